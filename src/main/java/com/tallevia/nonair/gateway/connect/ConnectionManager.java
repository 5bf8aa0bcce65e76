package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.exception.ModelNotFoundException;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>cjk.0.activeTimeOut 连接最长的可用的时间</p>
 * <p>cjk.0.atPerTime 每次just-in-time连接的连接数</p>
 * <p>cjk.0.clientPerSocket 客户端连接上限</p>
 * <p>cjk.0.fromIp 本地IP</p>
 * <p>cjk.0.fromPort 本地Port</p>
 * <p>cjk.0.initPoolSize 初始连接数</p>
 * <p>cjk.0.key 本连接池的关键字</p>
 * <p>cjk.0.maxPoolSize 最大连接数</p>
 * <p>cjk.0.name 连接池的名字</p>
 * <p>cjk.0.strategy 连接池决策</p>
 * <p>cjk.0.timeStamp 检查是否超时的时间间隔</p>
 * <p>cjk.0.timeout 超时定义时间</p>
 * <p>cjk.0.toClass 服务器类别</p>
 * <p>cjk.0.toIp 服务器IP</p>
 * <p>cjk.0.toPort 服务器端口</p>
 */
public class ConnectionManager {
	/**
	 * 获取指定类型的socket池
	 * @param key
	 * @return
	 */
	static public SocketPool getSocketPool(String key)throws ModelNotFoundException{
	    synchronized (socketPools) {
			Object obj = socketPools.get(key);
	
			if (obj != null) {
				return (SocketPool) obj;
			}
			// 先从上下文中获取此连接池的配置信息
			SocketPoolValObj pov = GatewayContext.getProperty().getSocketPool(
					key);
	
			SocketPool pool = new SocketPool(pov);
	
			socketPools.put(key, pool);
	
			return pool;
	    } 
	}
	/**
	 * <p>
	 * 和后台进行连接的数据对象的缓冲池
	 * </p>
	 * <p>
	 * key是连接池的关键字，value是SocketPool对象
	 * </p>
	 */
	private static Map socketPools = new HashMap();

}
