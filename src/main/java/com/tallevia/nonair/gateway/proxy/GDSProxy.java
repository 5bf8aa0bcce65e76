/*
 * Hands out one shared GDSProxy per name, caching each in a static map so later calls reuse the
 * same object. The name "Controller" yields the built-in nested controller, while any other name
 * is looked up in the gateway configuration, and the proxy class named there is loaded and
 * instantiated by reflection. The controller passes each instruction, together with the cache map,
 * to a skeleton, so configuration edits can evict cached proxies. Both getInstance and the
 * controller's processing lock on the GDSProxy class, so cache reads and edits never overlap.
 */
package com.tallevia.nonair.gateway.proxy;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.GdsValObj;
import com.tallevia.nonair.gateway.exception.CommonException;
import com.tallevia.nonair.gateway.exception.CommunicateException;
import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.util.HashMap;
import java.util.Map;

public abstract class GDSProxy{
	
	private static HashMap proxyMap = new HashMap();

	public static void main(String[] args) {

	}
	
	public abstract Map processInstruction(Map m_Instru)throws CommunicateException,CommonException;
	
	/**
	 * A cached proxy is returned as is, and a proxy is put in the cache only after it was built. A
	 * name that fails lookup is therefore never cached, and the next call tries again.
	 */
	public static synchronized GDSProxy getInstance(String gdsProxyName) throws InstructionWrongException{
		Object obj = null;
		GDSProxy object = null;
		if ((obj = proxyMap.get(gdsProxyName)) != null){
			object = (GDSProxy) obj;
		}
		else {
			if (gdsProxyName.equals("Controller")) {			
				object = new GatewayController();
				proxyMap.put("Controller",object);
				
			}
			else {
				// A name missing from the configuration ends here with InstructionWrongException,
				// before any class loading is tried.
				GdsValObj gdsVO = GatewayContext.getProperty().getGds(gdsProxyName);
			if (gdsVO == null) {
				System.out.println("Can not find GDS from configuration");
				throw new InstructionWrongException(
					"The GDS which name is ["
						+ gdsProxyName
						+ "]"
						+ " isn't exist!");
			}
			String strProxy = gdsVO.getProxy();
				
				// This prefix appears only in the printed message; loadProxy receives the
				// configured class name unchanged.
				String strPackage = "com.tallevia.nonair.gateway.proxy.";
				System.out.println(
					"\nstate:"
						+ strPackage
						+ strProxy);
				try {

					System.out.println(
					"new proxy:"
						+ strProxy);
				obj = loadProxy(strProxy);

				} catch (Exception ex) {
				ex.printStackTrace();
				throw new InstructionWrongException(
				"The GDS whose name is ["
					+ gdsProxyName
					+ "]"
					+ " isn't exist!");				}
				// The cast sits outside the try block. A loaded class that is not a GDSProxy
				// surfaces as ClassCastException instead of InstructionWrongException, and nothing
				// is cached.
				object = (GDSProxy) obj;
				proxyMap.put(gdsProxyName,object);
									}
			
				}
		return object;
}

	private static Object loadProxy(String strProxy) throws ClassNotFoundException ,
		IllegalAccessException , 
		InstantiationException {
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		SimpleClassLoader myloader = new SimpleClassLoader(loader);
		// newInstance needs an accessible no-argument constructor; otherwise the checked
		// exceptions declared above reach the catch in getInstance.
		return myloader.findClass(strProxy).newInstance();
	}
	
	/**
	 * The controller is created only through getInstance("Controller") and has one skeleton, which
	 * keeps state between instructions.
	 */
	private static class GatewayController extends GDSProxy{
		private GatewayControllerSkele skeleton = 
			new GatewayControllerSkele();
			
		public Map processInstruction(Map mapInstru)
			throws CommunicateException,CommonException{
			// edits proxyMap and the shared skeleton, so it holds the lock of getInstance
			synchronized(GDSProxy.class){
				return skeleton.processInstruction(mapInstru,
					GDSProxy.proxyMap);
			}
		}
	
	}
}
