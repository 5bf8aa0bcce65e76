/*
 * Contract for a text channel to a server: write a message, read a reply, close; failures raise
 * CommunicateException.
 */
package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.exception.CommunicateException;

public interface Communicator {
   // 写
   public void write(String strBufString) throws CommunicateException;
   // 读
   public String read() throws CommunicateException;

   // 关闭
   public void close() throws CommunicateException;
}
