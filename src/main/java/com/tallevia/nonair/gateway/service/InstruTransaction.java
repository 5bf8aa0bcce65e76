/*
 * Turns one client request string into one response string. The parser converts the request into a
 * map, and the map's "gds" entry selects the GDSProxy that processes it. The parser then wraps the
 * result map back into a response. Failures become result maps holding a flag and the exception
 * message: "101" for a wrong instruction or a CommonException, and "102" for a communication
 * failure.
 */
package com.tallevia.nonair.gateway.service;

import com.tallevia.nonair.gateway.exception.CommonException;
import com.tallevia.nonair.gateway.exception.CommunicateException;
import com.tallevia.nonair.gateway.exception.InstructionWrongException;
import com.tallevia.nonair.gateway.log.Logging;
import com.tallevia.nonair.gateway.proxy.GDSProxy;
import com.tallevia.nonair.gateway.wrap.InstruParse;
import com.tallevia.nonair.gateway.wrap.XMLParseClient2GW;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * from gateway to gds in process every instruction
 */

public class InstruTransaction
{
    private InstruParse parser = new XMLParseClient2GW();
    private Logger logger = Logging.getLogger();

    public String handInstru(String strInstru)
    {               
        String strResult = null ;
        String strResponse = null;
        try
        {
            Map mapInstru = parser.Instru2Map(strInstru);
            String strGdsName = (String) mapInstru.get("gds");
            Map mapResult = null;
            try
            {
                mapResult = GDSProxy.getInstance(strGdsName).processInstruction(mapInstru);
                strResult = (String) mapResult.get("result");
                strResponse= parser.wrapResult(mapResult);
            }catch (InstructionWrongException iwe)
            {
                HashMap ihp = new HashMap();
				ihp.put("flag","101");
				ihp.put("result",iwe.getMessage());
				logger.info(ihp);
				strResponse = parser.wrapResult(ihp);
			}catch (CommunicateException cmme)
            {
                HashMap chp = new HashMap();
                chp.put("flag", "102");
                chp.put("result", cmme.getMessage());
                strResponse = parser.wrapResult(chp);
            }catch(CommonException ex)
            {
				HashMap ehp = new HashMap();
				ehp.put("flag","101");
				ehp.put("result",ex.getMessage());
                strResponse = parser.wrapResult(ehp);
            }

        }catch(InstructionWrongException ex)
        {
			// InstructionWrongException thrown while parsing the request with Instru2Map lands
			// here. If wrapping this error fails too, the exception is discarded, strResponse
			// stays null and null is returned to the caller.
			try{
				HashMap hp = new HashMap();
				hp.put("flag","101");
				hp.put("result",ex.getMessage());
				strResponse = parser.wrapResult(hp);
			}catch(Exception e){e=null;}
        }
        return strResponse;
    }
}
