/*
 * Contract for client senders: send one instruction or a list of them, and get the response
 * string.
 */
package com.tallevia.nonair.gateway.service;

import java.util.List;

/**
 * abstract sender
 */

public abstract class MsgSender
{
	public abstract String sendBatchMsg(List Message);
	public abstract String sendMsg(String Message);
}
