/*
 * Shares one static GenericObjectPool of TuxedoCon sessions across the whole process. getInstance
 * borrows and freeTuxedoCon returns, both locking the class; the factory opens sessions with
 * TuxedoCon's no-arg constructor, so each uses the gateway2tuxedo config address.
 */
package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.exception.CommunicateException;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

public class TuxedoConPool {

	private static PoolableObjectFactory factory = new PoolableObjectFactory() {

		public Object makeObject() throws CommunicateException {
			// A CommunicateException here reaches getInstance through borrowObject and is
			// rewrapped with its message.
			return new TuxedoCon();
		}

		public void activateObject(Object obj) {
		}

		public void passivateObject(Object obj) {
		}

		public boolean validateObject(Object obj) {
			// Run on each borrow because testOnBorrow is true, so an idle session that has died is
			// destroyed instead of handed out.
			return ((TuxedoCon) obj).isAlive();
		}

		public void destroyObject(Object obj) {
			((TuxedoCon) obj).close();
			obj = null;
		}
	};

	/**
	 * Static initializers run in text order, so factory is already set when the block below passes
	 * it to the pool.
	 */
	static private ObjectPool pool = null;
	static {

		// 连接池初始化设定
		int _maxIdle = 8;
		int _maxActive = 8;
		long _maxWait = -1;
		// A borrow past 8 active sessions creates another rather than waiting; the evictor stays
		// off because the run interval is negative.
		byte _whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_GROW;
		boolean _testOnBorrow = true;
		boolean _testOnReturn = false;
		boolean _testWhileIdle = false;
		long _timeBetweenEvictionRunsMillis = -1;
		int _numTestsPerEvictionRun = 3;
		long _minEvictableIdleTimeMillis = 1800000;

		// 生成连接池对象
		pool = new GenericObjectPool(factory, _maxActive, _whenExhaustedAction,
				_maxWait, _maxIdle, _testOnBorrow, _testOnReturn,
				_timeBetweenEvictionRunsMillis, _numTestsPerEvictionRun,
				_minEvictableIdleTimeMillis, _testWhileIdle);
	}

	// *****************************************************************//
	// ********************* 公共类函数 *********************//
	// *****************************************************************//

	/**
	 * <p>
	 * 构造函数
	 * </p>
	 */
	public TuxedoConPool() {

	}

	/**
	 * <p>
	 * 释放连接池
	 * </p>
	 * 
	 * @param tuxCon
	 *            TuxedoCon
	 */
	public synchronized static void freeTuxedoCon(TuxedoCon tuxCon) {
		try {
			// Failures are printed, not thrown, so the caller never sees them.
			pool.returnObject(tuxCon);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 取得连接池对象
	 * </p>
	 * 
	 * @return TuxedoCon
	 */
	public synchronized static TuxedoCon getInstance()
			throws CommunicateException {
		TuxedoCon con = null;

		try {
			con = (TuxedoCon) pool.borrowObject();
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

		TuxedoConPool pool = new TuxedoConPool();

		try {
			TuxedoCon con = pool.getInstance();

			con.getService("aaa");
		} catch (CommunicateException ex) {

		}

	}

}
