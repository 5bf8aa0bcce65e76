/*
 * Plug-in contract that SocketPool delegates to: it first receives its pool via setPool, then
 * hands out and takes back sockets.
 */
package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.net.Socket;

public interface PoolStrategy {
	/**
	 * 提供获得socket的方法
	 * @return socket对象
	 */
	public Socket getSocket()throws CommunicateException;
	/**
	 * 提供释放socket的方法
	 */
	public void releaseSocket(Socket conn);
    /**
     * 设置socket的连接池
     */
	public void setPool(SocketPool socketPool);
  
}
