/*
 * Keeps a commons-pool GenericObjectPool of SocketCmm connections to the server address configured
 * under one key. The anonymous factory opens a socket on demand from the stored config, checks
 * liveness through isAlive and closes connections on destroy. Callers borrow with getInstance and
 * hand the same object back with freeSocketCmm; both lock the instance, so a borrow that must open
 * a socket holds the lock while connecting.
 */
package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.net.Socket;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

public class SocketCmmPool  {

	// each pool keeps the address of its own key
	private SocketPoolValObj poolValObj = null;

	/**
	 * Declared before the initializer block, so field initializers running in text order give it a
	 * value before GenericObjectPool receives it.
	 */
	private PoolableObjectFactory factory = new PoolableObjectFactory() {

		public Object makeObject() throws CommunicateException {
			try {
				// The port is parsed from its string form on every creation; a bad number or a
				// refused connection both become CommunicateException.
				return new SocketCmm(new Socket(poolValObj.getToIp(), Integer
						.parseInt(poolValObj.getToPort())));
			} catch (Exception ex) {
				throw new CommunicateException(ex.getMessage());

			}
		}

		public void activateObject(Object obj) {
		}

		public void passivateObject(Object obj) {
		}

		public boolean validateObject(Object obj) {
			return ((SocketCmm) obj).isAlive();
		}

		public void destroyObject(Object obj) {
			try {
				((SocketCmm) obj).close();
			} catch (CommunicateException ce) {

			}
			obj = null;
		}
	};

	private ObjectPool pool = null;
	{

		// 连接池初始化设定
		int _maxIdle = 8;
		int _maxActive = 8;
		long _maxWait = -1;
		// With WHEN_EXHAUSTED_GROW, a borrow when 8 are already out creates another rather than
		// waiting, so the maxWait of -1 does not come into play.
		byte _whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_GROW;
		boolean _testOnBorrow = false;//@todo 正式改场需打开改成TRUE
		boolean _testOnReturn = false;
		boolean _testWhileIdle = false;
		// A negative interval starts no evictor, so the 30-minute idle limit and the tests per run
		// are not applied.
		long _timeBetweenEvictionRunsMillis = -1;
		int _numTestsPerEvictionRun = 3;
		long _minEvictableIdleTimeMillis = 1800000;

		// 生成连接池对象
		pool = new GenericObjectPool(	factory, 
		                              _maxActive, 
		                              _whenExhaustedAction, 
		                              _maxWait, 
		                              _maxIdle, 
		                              _testOnBorrow, 
		                              _testOnReturn, 
		                              _timeBetweenEvictionRunsMillis, 
		                              _numTestsPerEvictionRun, 
		                              _minEvictableIdleTimeMillis, 
		                              _testWhileIdle);
	}

	// *****************************************************************//
	// ********************* 公共类函数 *********************//
	// *****************************************************************//
	
	/**
	 * <p>
	 * 构造函数
	 * </p>
	 * 
	 * @param connKey
	 *            连接池的关键字
	 */
	public SocketCmmPool(String connKey) {

		// 保存本连接池相关的信息
		poolValObj = GatewayContext.getProperty().getSocketPool(connKey);

	}

	/**
	 * <p>
	 * 释放连接池
	 * </p>
	 * 
	 * @param socketCmm
	 *            SocketCmm
	 */
	public synchronized void freeSocketCmm(SocketCmm socketCmm) {
		try {
			// Exceptions are printed, not thrown, so the caller never learns whether the return
			// failed.
			pool.returnObject(socketCmm);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 取得连接池对象
	 * </p>
	 * 
	 * @return SocketCmm
	 */
	public synchronized SocketCmm getInstance()
			throws CommunicateException {
		SocketCmm con = null;

		try {
			con = (SocketCmm) pool.borrowObject();
		} catch (Exception ex) {
			throw new CommunicateException(ex.getMessage());
		}
		return con;
	}

	// *****************************************************************//
	// ********************* 公共方法 *********************//
	// *****************************************************************//

	/**
	 * <p>
	 * 测试程序
	 * </p>
	 */
	public static void main(String[] args) {

		SocketCmmPool pool = new SocketCmmPool("gateway");

		try {
			SocketCmm con = pool.getInstance();

			con.write("How are you");
			String strLine = con.read();
			System.out.println("a:" + strLine);

		} catch (CommunicateException ex) {

			ex.printStackTrace();
		}

	}

}
