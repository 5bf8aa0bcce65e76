package com.tallevia.nonair.gateway.service;

import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.net.Socket;

/**
 * Listenning Service that hands every connection to a ConnectThread
 */

public class ConnectService extends GatewayService
{
    
    public ConnectService()
    {
        super();
        System.out.println("----start Connect Service----");

    }
    //startlisterner
    public void startListenner(Socket sock) throws CommunicateException
    {
		new ConnectThread(sock).start();
    }
}
