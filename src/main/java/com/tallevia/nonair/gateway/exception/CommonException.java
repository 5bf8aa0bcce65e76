package com.tallevia.nonair.gateway.exception;

/**
 * Any fault of the gateway but a communication one
 */

public class CommonException extends Exception
{
    public CommonException(String message)
    {
        super(message);
    }
}
