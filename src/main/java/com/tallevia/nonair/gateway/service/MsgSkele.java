package com.tallevia.nonair.gateway.service;

import java.util.List;

/**
 * TODO: To use for other client stub
 */

public class MsgSkele extends MsgSender
{
    public MsgSkele()
    {
    }

    public String sendBatchMsg(List MessageList)
    {
        return null;
    }

    public String sendMsg(String Message)
    {
        return null;
    }
}
