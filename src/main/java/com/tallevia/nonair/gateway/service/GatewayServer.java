/*
 * Entry point: it builds a ConnectService, whose constructor reads its port from configuration,
 * and starts that service's accept-loop thread.
 */
package com.tallevia.nonair.gateway.service;

/**
 * GatewayServer
 */

public class GatewayServer
{

    private GatewayService service, otherService;

    public static void main(String[] args)
    {
        GatewayServer server = new GatewayServer();
        server.startGateway();
    }
    public void startGateway(){

        service = new ConnectService();        
        service.start();
    }
}
