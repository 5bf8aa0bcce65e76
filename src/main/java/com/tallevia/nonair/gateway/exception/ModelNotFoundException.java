package com.tallevia.nonair.gateway.exception;

/**
 * A configured model (such as a pool strategy) that doesn't exist
 */

public class ModelNotFoundException extends CommonException
{
    public ModelNotFoundException(String message)
    {
        super(message);
    }
}
