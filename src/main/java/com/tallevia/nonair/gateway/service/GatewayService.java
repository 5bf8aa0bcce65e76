/*
 * Base class of the listening services. The constructor looks up the subclass's simple class name
 * in GatewayContext's service configuration and parses its listen port. run loops without end,
 * accepting connections and handing each socket to the subclass's startListenner. The server
 * socket is created lazily inside the loop. If a failure happens before any socket is accepted,
 * the server socket is closed and rebuilt on the next round. If a failure happens after accept,
 * only that client's socket is closed.
 */
package com.tallevia.nonair.gateway.service;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.ServiceValObj;
import com.tallevia.nonair.gateway.config.ServicesValObj;
import com.tallevia.nonair.gateway.exception.CommunicateException;
import com.tallevia.nonair.gateway.log.Logging;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

/**
 * Listenning Service Object's super class
 */

public abstract class GatewayService extends Thread
{
    private int listenPort = 9008;    
    private static Logger logger = Logging.getLogger();
    private ServerSocket serverSocket = null;
    
    public GatewayService()
    {
        String strClsName = this.getClass().getName();
        // For example, com.tallevia.nonair.gateway.service.ConnectService becomes ConnectService,
        // the key passed to getService below.
        strClsName=strClsName.substring(strClsName.lastIndexOf('.')+1);
        System.out.println("ClassName:"+strClsName);
        ServicesValObj so=   GatewayContext.getProperty().getServices();
        System.out.println("name:"+so);
        ServiceValObj sos =GatewayContext.getProperty().getService(strClsName);        
        System.out.println("sos: name:"+sos.getServicename()+", port:"+sos.getListenport()+", desc:"+sos.getDesc());
        String strPort = sos.getListenport();
        System.out.println("listen port:"+strPort);
        // parseInt throws NumberFormatException for a non-numeric port, which fails construction;
        // the 9008 initializer is overwritten whenever construction succeeds.
        listenPort=Integer.parseInt(strPort);
    }
    private void destroyServerSocket(ServerSocket serverSocket){
        if (serverSocket == null) return;
		try
		{
            logger.info("[GatewayService.destroyServerSocket]Trying to destroy serverSocket");
            serverSocket.close();
            // This clears only the local parameter; run resets the field itself right after the
            // call.
            serverSocket = null;
		} catch (IOException ex)
		{
			logger.info("[GatewayService.destroyServerSocket]Destroying serverSocket isn\'t succeeded!");
			try
			{
				// After a failed close, this waits ten seconds before the loop tries to create a
				// new server socket, so a persistent failure does not spin.
				Thread.sleep(10000);
			} catch (InterruptedException ex1)
			{
			}
		}        
    }
	public abstract void startListenner(Socket sock) throws CommunicateException;	
    public void run()
    {
		boolean isRun = true;
		
		while (isRun)
		{
            Socket sock = null;
			try
			{
                if(serverSocket == null){
                    System.out.println("serverSocket:"+serverSocket);                    
                    System.out.println("create server socket");
                    serverSocket = new ServerSocket(listenPort);
                    System.out.println	("serverSocket:"+serverSocket);                    
                }
                sock = serverSocket.accept();
				// startListenner runs on this accept thread, so it must return quickly or further
				// connections wait to be accepted.
				startListenner(sock);
			} catch (Exception e)
			{
                logger.error("************GatewayService["+"Faltal"+"]**************");                
				if (sock != null)
				{
					// the handler of an accepted client failed: drop that client, keep listening
					try
					{
						sock.close();
					} catch (IOException ex)
					{
					}
				} else
				{
					destroyServerSocket(serverSocket);
					// let the next round create a fresh server socket
					serverSocket = null;
				}
				logger.error(ExceptionUtils.getStackTrace(e));
				logger.error("************************************************");				
			}
		}
    }
}
