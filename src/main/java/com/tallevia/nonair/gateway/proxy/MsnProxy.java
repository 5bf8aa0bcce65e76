/*
 * Proxy adapter that ignores the instruction map and always answers with flag "0" and a fixed
 * result text, without any external call.
 */
package com.tallevia.nonair.gateway.proxy;

import com.tallevia.nonair.gateway.exception.CommonException;
import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.util.HashMap;
import java.util.Map;

public class MsnProxy extends GDSProxy
{
	@SuppressWarnings("rawtypes")
	public Map processInstruction(Map mapInstru) throws CommunicateException,
			CommonException
	{
		Map rs = new HashMap();
		
		rs.put("flag", "0");
		rs.put("result", "Return from MsnProxy");
		
		return rs;

	}
}
