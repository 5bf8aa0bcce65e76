package com.tallevia.nonair.gateway.proxy;

import com.tallevia.nonair.gateway.exception.CommonException;
import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.util.Map;

/**
 * 当所请求的代理对象无效时，返回本代理
 * 
 */
public class UnknowProxy extends GDSProxy
{

	/**
	 * 发送请求到<B>UnknowProxy</B>,
	 * 
	 * @param mapInstru
	 *            发送内容
	 * @return 始终返回null
	 * @throws CommunicateException
	 *             GDS代理与GDS之间通讯中发生错误时抛出本异常
	 * @throws CommonException
	 *             本对象处理逻辑中除通讯错误外的任何异常均抛出此异常
	 */
	@SuppressWarnings("rawtypes")
	public Map processInstruction(Map mapInstru) throws CommunicateException,
			CommonException
	{
		// 返回的map
		Map rs = null;
		
		return rs;

	}

}
