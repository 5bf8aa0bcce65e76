/*
 * Abstract base with the same getSocket and releaseSocket behaviour as ConcreteStrategy, leaving
 * setPool to subclasses.
 */
package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.net.Socket;

/**
 * TODO 关于conn的处理应交给conn自己解决
 * TODO 关于conn的谁使用谁释放，不能由pool暴露方法
 */
abstract public class ConcreteStrategy1 implements PoolStrategy{

	/* (non-Javadoc)
	 * @see com.tallevia.nonair.gateway.connect.PoolStrategy#getSocket()
	 */
	public Socket getSocket() throws CommunicateException {
		
		throw new UnsupportedOperationException("Method getSocket() not yet implemented.");
	}

	/* (non-Javadoc)
	 * @see com.tallevia.nonair.gateway.connect.PoolStrategy#releaseSocket(java.net.Socket)
	 */
	public void releaseSocket(Socket conn) {
		//do nothing
	}
	/**
	 * Because this stays abstract, naming this class itself as a pool strategy makes SocketPool's
	 * newInstance fail, which it reports as ModelNotFoundException.
	 */
	abstract public void setPool(SocketPool socketPool);
}
