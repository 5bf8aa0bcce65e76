/*
 * Lazily builds and caches one SocketPool per key from the gateway configuration, holding the
 * map's lock for the whole lookup-or-create step.
 */
package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.exception.ModelNotFoundException;

import java.util.HashMap;
import java.util.Map;

public class SocketPoolManager {

	static private SocketPool socketPool = null;
	
	/**
	 * <p>
	 * socket连接池相关信息的缓冲池
	 * </p>
	 */
	private static Map socketPools = new HashMap();
	
	/**
	 * 获取指定类型的socket池
	 * 
	 * @param key
	 * @return
	 */
	static public SocketPool getSocketPool(String key)
			throws ModelNotFoundException {
		synchronized (socketPools) {
			Object obj = socketPools.get(key);

			if (obj != null) {
				return (SocketPool) obj;
			}
			// 先从上下文中获取此连接池的配置信息
			SocketPoolValObj pov = GatewayContext.getProperty().getSocketPool(
					key);

			// If construction throws, nothing is stored, so the next call for that key tries
			// again.
			SocketPool pool = new SocketPool(pov);

			socketPools.put(key, pool);

			return pool;
		}
	}

}
