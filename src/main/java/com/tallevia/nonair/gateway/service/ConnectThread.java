/*
 * Serves one accepted client connection on its own thread. It reads each request string, passes it
 * to an InstruTransaction and writes the returned response back, logging both under the remote
 * host name pushed as log4j nested diagnostic context. The loop ends when a read returns null or a
 * CommunicateException is thrown. The finally block then pops the context and closes the
 * connection, ignoring any failure to close.
 */
package com.tallevia.nonair.gateway.service;

import com.tallevia.nonair.gateway.connect.Communicator;
import com.tallevia.nonair.gateway.connect.SocketCmm;
import com.tallevia.nonair.gateway.exception.CommunicateException;
import com.tallevia.nonair.gateway.log.Logging;

import java.net.Socket;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

/**
 * ServerThread
 */

public class ConnectThread extends Thread
{
    private Communicator communicator;
    private InstruTransaction instruTransaction;
    private Logger logger = Logging.getLogger();

    private String remoteHost = null;

    public ConnectThread(Socket socket) throws CommunicateException
    {
        super();
        instruTransaction = new InstruTransaction();
        communicator = new SocketCmm(socket);
        // getHostName may perform a reverse lookup, and it runs on the thread that constructs this
        // object, not in run.
        remoteHost = socket.getInetAddress().getHostName();
		logger.info("Remote Address:" + remoteHost);
    }

    public void run()
    {
		// NDC is per thread, so the push belongs in run; the pop in finally must match it so the
		// context does not leak.
		NDC.push(remoteHost);
        logger.info("------------start-----------");
        boolean isRun = true;
        String strRequest = null;
        String strResponse = null;
        try
		{
			while (isRun)
			{
				strRequest = communicator.read();
                if(strRequest == null)
                {
                    logger.debug("read strRequest null");
                    break;
                }
				// keep the password out of the log
				logger.info("Request:" + strRequest.replaceAll("(?s)<password>.*?</password>", "<password>***</password>"));
				strResponse = instruTransaction.handInstru(strRequest);
				communicator.write(strResponse);
				logger.info("Response:" + strResponse);
			}
        } catch (CommunicateException ex)
        {
            System.out.println("Client exits!");
        }finally{        
			logger.info("----finish----");
            NDC.pop();
            try
            {
                communicator.close();
            } catch (CommunicateException ex)
            {
            }
        }
    }

}
