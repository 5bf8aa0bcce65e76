/*
 * Proxy adapter whose processInstruction ignores its argument, makes no external call and returns
 * null. Callers therefore get null instead of the flag/result map that other proxies return.
 */
package com.tallevia.nonair.gateway.proxy;

import com.tallevia.nonair.gateway.exception.CommonException;
import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.util.Map;

/**
 * ICBC平台的处理代理适配器
 *
 */
public class ICBCProxy extends GDSProxy
{
        /**
         * 发送请求到<B>ICBCProxy</B>平台,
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
		public Map processInstruction(Map mapInstru)
                        throws CommunicateException, CommonException
        {
                // 返回的map
                Map rs = null;
                // Nothing here raises the exceptions declared in the throws clause.
                return rs;
        }
}
