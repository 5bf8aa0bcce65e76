/*
 * Holds a MsgSender field and a Communicator field, with a constructor that sets neither.
 */
package com.tallevia.nonair.gateway.service;

import com.tallevia.nonair.gateway.connect.Communicator;

/**
 * TODO to use
 */

public class ProxyThread
{
    private MsgSender sender;
    private Communicator communicator;

    public ProxyThread()
    {
    }
}
