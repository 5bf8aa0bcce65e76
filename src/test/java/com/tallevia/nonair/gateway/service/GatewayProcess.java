/*
 * Runs GatewayServer as a child JVM with the test class path, writes its output to
 * target/gateway.log, and returns once port 9009 accepts connections. send opens a fresh
 * connection for each request, writes the request with SocketCmm, and returns the one reply it
 * reads.
 */
package com.tallevia.nonair.gateway.service;

import com.tallevia.nonair.gateway.connect.SocketCmm;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Starts GatewayServer in a process of its own, as a user would, and sends it request lines
 */
public class GatewayProcess
{
    public static Process start() throws Exception
    {
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), GatewayServer.class.getName());
        builder.redirectErrorStream(true).redirectOutput(new File("target/gateway.log"));
        Process process = builder.start();
        // Polls up to 200 times, 100 ms apart, about 20 seconds in all, before giving up.
        for (int i = 0; i < 200; i++)
        {
            try
            {
                new Socket("127.0.0.1", 9009).close();
                return process;
            } catch (IOException ex)
            {
                Thread.sleep(100);
            }
        }
        // Kills the child so that a failed start leaves no JVM running.
        process.destroy();
        throw new IllegalStateException("the gateway did not start listening");
    }

    public static String send(String strRequest) throws Exception
    {
        Socket socket = new Socket("127.0.0.1", 9009);
        // A 10 second read timeout keeps a silent gateway from hanging the test.
        socket.setSoTimeout(10000);
        try
        {
            SocketCmm comm = new SocketCmm(socket);
            comm.write(strRequest);
            return comm.read();
        } finally
        {
            socket.close();
        }
    }
}
