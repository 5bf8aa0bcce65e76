package com.tallevia.nonair.gateway.exception;

/**
 * Fault in the communication with a client or a GDS
 */

public class CommunicateException extends Exception
{
    public CommunicateException(String message)
    {
        super(message);
    }
}
