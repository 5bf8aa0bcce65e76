/*
 * Listening service whose port comes from the ProxyService configuration entry; its startListenner
 * takes no action on accepted sockets.
 */
package com.tallevia.nonair.gateway.service;

import java.net.Socket;

/**
 * Proxy listening service
 */

public class ProxyService extends GatewayService
{
    public ProxyService()
    {
        super();
        System.out.println("-----------ProxyService begin....---------");
    }
    public void startListenner(Socket socket){

    }
}
