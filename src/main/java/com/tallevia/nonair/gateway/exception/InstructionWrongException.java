package com.tallevia.nonair.gateway.exception;

/**
 * An instruction that can't be parsed or routed
 */

public class InstructionWrongException extends CommonException
{
    public InstructionWrongException(String message)
    {
        super(message);
    }
}
