/*
 * Lazily creates and caches one SocketCmmPool per connection key; getInstance locks the class, so
 * concurrent first calls share one pool.
 */
package com.tallevia.nonair.gateway.connect;

import java.util.HashMap;

public class SocketCmmPoolManager {

	private static HashMap pools = new HashMap();
	
	static public synchronized SocketCmmPool getInstance(String connKey) {
		Object	obj = pools.get(connKey);
		
		if (obj != null)
			return (SocketCmmPool) obj;
		else {
			SocketCmmPool pool = new SocketCmmPool(connKey);
			pools.put(connKey, pool);
			return pool;
		}
	}
	
	
}
