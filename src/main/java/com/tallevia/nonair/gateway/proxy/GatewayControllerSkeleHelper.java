/*
 * Turns one XML instruction fragment into a configuration value object using Commons Digester.
 * parseValObj registers rules so that a root element named service, gds, socketpool or error calls
 * the matching Build method on this helper with the text of its child elements. The Build method
 * stores the new object in a field, and the caller then reads it through the getter of the same
 * type. Fields are not cleared between parses, so a getter returns the object from the latest
 * matching parse, or null if none has run.
 */
package com.tallevia.nonair.gateway.proxy;

import com.tallevia.nonair.gateway.config.ErrorValObj;
import com.tallevia.nonair.gateway.config.GdsValObj;
import com.tallevia.nonair.gateway.config.ServiceValObj;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.io.StringReader;

import org.apache.commons.digester.Digester;

public class GatewayControllerSkeleHelper {
	/**
	 * These fields last as long as the helper, which its skeleton keeps for every instruction.
	 */
	private SocketPoolValObj socketPoolValObj ;
	private ServiceValObj serviceValObj;
	private GdsValObj gdsValObj;
	private ErrorValObj errorValObj;
	
	public GatewayControllerSkeleHelper() {
	}
	
	/**
	 * Digester calls the Build methods by reflection, so they must stay public and keep these
	 * names and String parameter lists.
	 */
	public void ErrorBuild(String errorcode,String errordesc)	{
		ErrorValObj error = new ErrorValObj();
		
		error.setErrorcode(errorcode);
		error.setErrordesc(errordesc);
		
		errorValObj = error;
	}
	
	public void GdsBuild(String gdsname,String	proxy,String socketpoolkey)	{
		GdsValObj gds = new GdsValObj();
		
		gds.setGdsname(gdsname);
		gds.setProxy(proxy);
		gds.setSocketpoolkey(socketpoolkey);
		
		gdsValObj = gds;
	}

	public void ServiceBuild(String desc,String	servicename,
	String listenport)	{
		ServiceValObj service = new ServiceValObj();
		
		service.setDesc(desc);
		service.setServicename(servicename);
		service.setListenport(listenport);
		
		serviceValObj = service;
	}

	/**
	 * All seven values stay the raw element text; nothing here checks that ports, sizes or
	 * timeouts are numeric.
	 */
	public void SocketPoolBuild(String key,String strategy,String toIp,
		String toPort,String min,String max,String timeout)	{
		SocketPoolValObj sp =
			new SocketPoolValObj();
		
		sp.setKey(key);
		sp.setStrategy(strategy);
		sp.setToIp(toIp);
		sp.setToPort(toPort);
		sp.setMin(min);
		sp.setMax(max);
		sp.setTimeout(timeout);
		
		socketPoolValObj = sp;
	}
    
    public ErrorValObj getErrorValObj(){
    	return errorValObj;
    }
    
	public GdsValObj getGdsValObj(){
		return gdsValObj;
	}

	public ServiceValObj getServiceValObj(){
		return serviceValObj;
	}

    public SocketPoolValObj getSocketPoolValObj(){
    	return socketPoolValObj;
    }
    
    /**
     * A parse error, or a failure in a rule or a Build call, becomes InstructionWrongException
     * carrying only the original message.
     */
    public void parseValObj(String str) throws InstructionWrongException{
    	try	{
			Digester digester = new Digester();
			// reject DOCTYPE declarations so no external entities are resolved
			digester.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// With the helper on top of the stack, every call rule invokes its Build method on
			// this object.
			digester.push(this);
			digester.addCallMethod("service",
							"ServiceBuild",3);
			digester.addCallParam("service/desc",0);
			digester.addCallParam("service/servicename",1);
			// The element name must be exactly "listenPort"; a differently cased element is
			// ignored and its argument stays empty.
			digester.addCallParam("service/listenPort",2);

			// The patterns have no wildcard, so they match only a root element of that name; the
			// same element nested deeper triggers no Build call.
			digester.addCallMethod("gds",
							"GdsBuild",3);
			digester.addCallParam("gds/gdsname",0);
			digester.addCallParam("gds/proxy",1);
			digester.addCallParam("gds/socketpoolkey",2);

			digester.addCallMethod("socketpool",
							"SocketPoolBuild",7);
			digester.addCallParam("socketpool/key",0);
			digester.addCallParam("socketpool/strategy",1);
			digester.addCallParam("socketpool/toIp",2);	
			digester.addCallParam("socketpool/toPort",3);
			digester.addCallParam("socketpool/min",4);
			digester.addCallParam("socketpool/max",5);
			digester.addCallParam("socketpool/timeout",6);

		    digester.addCallMethod("error",
		                    "ErrorBuild",2);
	        digester.addCallParam("error/errorcode",0);
	        digester.addCallParam("error/errordesc",1);

			digester.parse(new StringReader(str));
		}	catch (Exception e)	{
			throw new InstructionWrongException(e.getMessage());
		}
    }
}
