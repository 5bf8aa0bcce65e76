/*
 * Carries out administrative instructions on the gateway's in-memory configuration.
 * processInstruction reads the action from the "username" entry. NEW, EDIT, DEL and UPDATE go to a
 * section handler chosen by "type"; READ actions return a section's XML text, QUERY returns a
 * fixed liveness message, RELOAD re-reads the configuration, and the shutdown token ends the JVM.
 * The change handlers take the entry key from "password" and build a value object by having the
 * helper parse the first element of the "instrus" list. They then change the section map and write
 * the whole property out through saveToFile. Each reply is a map with "flag" ("S" or "E") and
 * "result".
 */
package com.tallevia.nonair.gateway.proxy;

import com.tallevia.nonair.gateway.config.ErrorValObj;
import com.tallevia.nonair.gateway.config.ErrorsValObj;
import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.GatewayProperty;
import com.tallevia.nonair.gateway.config.GdsValObj;
import com.tallevia.nonair.gateway.config.GdsesValObj;
import com.tallevia.nonair.gateway.config.ServiceValObj;
import com.tallevia.nonair.gateway.config.ServicesValObj;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.config.SocketPoolsValObj;
import com.tallevia.nonair.gateway.exception.CommonException;
import com.tallevia.nonair.gateway.exception.CommunicateException;
import com.tallevia.nonair.gateway.exception.InstructionWrongException;
import com.tallevia.nonair.gateway.log.Logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class GatewayControllerSkele {

	/**
	 * Each holds the value object taken from the helper by the latest change of its section; it is
	 * read only right after it is set.
	 */
	private SocketPoolValObj socketPoolValObj ;
	private ServiceValObj serviceValObj;
	private GdsValObj gdsValObj;
	private ErrorValObj errorValObj;
	/**
	 * One helper serves every instruction, and its fields keep the last parsed objects. An
	 * instruction whose XML root does not match the section gets the previous object of that
	 * section, or null if there is none.
	 */
	private GatewayControllerSkeleHelper helper;
	private Logger logger = Logging.getLogger();
	
	public GatewayControllerSkele(){
		helper = new GatewayControllerSkeleHelper();
	}
	
	/**
	 * DEL needs an existing key. EDIT and NEW both put the new object, so NEW on an existing key
	 * replaces the old entry. Any failure comes back as CommonException carrying only the message.
	 */
	private Map processErrorInstruction(Map mapInstru)
		throws CommonException{
			HashMap hp = new HashMap();
			String action = null ;
			String key = null;
			try{
				// get arguments from map
				action = (String)mapInstru.get("username");
				key = (String)mapInstru.get("password");
				
				logger.info("GatewayControllerSkele:Error_process,action is "+action + ",key is " +key);

				//get the updating target from gateway's property
				ErrorsValObj errors = GatewayContext.getProperty().getErrors();

				// check if key exists in property then update or remove it,or key is new,
				// add it to errors
				HashMap errors_map = errors.getErrors();
				// The map is changed before saving, so a failed save leaves the in-memory change
				// in place while the caller gets an error.
				if(action.equals("DEL")){
					if(errors_map.containsKey(key)){
						errors_map.remove(key);
						saveToFile();
					}
					else
						throw new Exception("The key "+key+
							" is not found in property.");
				}
				else if(action.equals("EDIT") || action.equals("NEW")){
					// get ValObj from instructions
					ArrayList list = (ArrayList)mapInstru.get ("instrus");
					// Only the first instruction in the list is used. A missing list or an empty
					// one throws, which the catch below wraps.
					String instruction = (String)list.get(0);

					logger.info("GatewayControllerSkele:Error_process,instruction is "+instruction);
					
					helper.parseValObj(instruction);
					errorValObj = helper.getErrorValObj();
					
					errors_map.put(key,errorValObj);
					saveToFile();
				}
				else 
					throw new Exception("Action "+action+" error.No such action allowed");
			}
			catch(InstructionWrongException iwe){
				throw new CommonException(iwe.getMessage());
			}
			catch(Exception e){
				throw new CommonException(e.getMessage());
			}
			hp.put("flag","S");
			// Key and action are joined with no space: key "E01" with action "DEL" gives "Error
			// E01DEL success.".
			hp.put("result","Error "+key+action+" success.");
			return hp;
	}
	
	/**
	 * mapProxy is the cache of built proxies from GDSProxy. DEL removes the configuration entry
	 * and the cached proxy. UPDATE only evicts the cached proxy, so the next getInstance rebuilds
	 * it from the current configuration; it saves nothing. EDIT replaces the entry and evicts. NEW
	 * adds or replaces the entry but leaves any cached proxy for that key in place.
	 */
	private Map processGdsInstruction(Map mapInstru,Map mapProxy)
		throws CommonException{
		HashMap hp = new HashMap();
		String action = null;
		String key = null;
		try{
			// get arguments from map
			action = (String)mapInstru.get("username");
			key = (String)mapInstru.get("password");
			
logger.info("GatewayControllerSkele:Gds_process,action is "+action + ",key is " +key);
			//get the updating target from gateway's property
			GdsesValObj gdses = GatewayContext.getProperty().getGdses();
			HashMap gdses_map = gdses.getGdses();
			
			if(action.equals("DEL")){
				if(gdses_map.containsKey(key)){
					gdses_map.remove(key);
					saveToFile();
					// Eviction follows the save. If the save fails, the exception skips this line
					// and the old proxy stays cached although the entry is already gone from
					// memory.
					mapProxy.remove(key);
				}
				else
					throw new Exception("The key "+key +
						" is not found in property.");
			}
			else if(action.equals("UPDATE")){
				if(gdses_map.containsKey(key)){
				
					mapProxy.remove(key);
				}
				else
					throw new Exception("The key "+key +
						" is not found in property.");
			}
			else if(action.equals("EDIT")){
				// get ValObj from instructions
				ArrayList list = (ArrayList)mapInstru.get ("instrus");
				String instruction = (String)list.get(0);
				
		logger.info("GatewayControllerSkele:Gds_process,instruction is "+instruction);
				
				helper.parseValObj(instruction);
				gdsValObj = helper.getGdsValObj();
				
				gdses_map.put(key,gdsValObj);
				saveToFile();

					// Evicting after an edit makes the next getInstance for this key build a proxy
					// from the new proxy class and socket pool key.
					mapProxy.remove(key);
								
			}
			else if(action.equals("NEW")){
				// get ValObj from instructions
				ArrayList list = (ArrayList)mapInstru.get ("instrus");
				String instruction = (String)list.get(0);
				
				helper.parseValObj(instruction);
				gdsValObj = helper.getGdsValObj();
				logger.info("[Gds:NEW]:"+gdsValObj.printValue());
				gdses_map.put(key,gdsValObj);
				saveToFile();
				
			}
			else 
				throw new Exception("Action "+action+" error.No such action allowed");
			
		}
		catch(InstructionWrongException iwe){
			throw new CommonException(iwe.getMessage());
		}
		catch(Exception e){
			throw new CommonException(e.getMessage());
		}
		hp.put("flag","S");
		hp.put("result","GDS "+key+action+" success.");
		return hp;
	}

	/**
	 * Returns a constant reply so a client can check that the gateway answers; it reads no
	 * configuration.
	 */
	public Map Query_process()throws CommonException{	 
		HashMap hp = new HashMap();
		hp.put("flag","S");
		hp.put("result","Gateway is running.");
		return hp;		
	}
	
	/**
	 * Only a failure of updateProperty is caught here; the message is prefixed so the client can
	 * tell a reload failure apart.
	 */
	public Map ReLoad_process()throws CommonException{
		HashMap hp = new HashMap();
		try{
			GatewayContext.updateProperty();
			logger.info("GatewayControllerSkele:ReLoad property!");
			hp.put("flag","S");
			hp.put("result","Gateway reload property success.");
			return hp;
		}
		catch(Exception e){
			throw new CommonException( "Gateway reload property failed. "+e.getMessage());
	
}
	}

	public Map Read_all_process()throws CommonException{
		HashMap hp = new HashMap();	
		String str = null;
		try{
			GatewayProperty property = GatewayContext.getProperty();
			str = property.getXMLString();
			if(str == null)
				throw new Exception("Can not get Gateway property");
			// Only CRLF pairs are removed, so a lone "\n" stays in the returned XML.
			str = str.replaceAll("\r\n","");
			logger.info("GatewayControllerSkele:Read Gateway property:"+str);		
		}
		catch(Exception e){
			throw new CommonException(e.getMessage());
		}
		hp.put("flag","S");
		hp.put("result",str);
		return hp;
	}
	
	/**
	 * Unlike Read_all_process, the section readers return the XML text without removing line
	 * breaks; a null from the property becomes CommonException.
	 */
	public Map Read_error_process()throws CommonException{
		HashMap hp = new HashMap();	
		String str = null;
		try{
			GatewayProperty property = GatewayContext.getProperty();

			str = property.getError_XMLString();
			if(str == null)
				throw new Exception("Can not get Error property");
			logger.info("GatewayControllerSkele:Read Error property:"+str);		
		}
		catch(Exception e){
			throw new CommonException(e.getMessage());
		}
		hp.put("flag","S");
		hp.put("result",str);
		return hp;
	}

	public Map Read_gds_process()throws CommonException{
		HashMap hp = new HashMap();	
		String str = null;
		try{
			GatewayProperty property = GatewayContext.getProperty();

			str = property.getGDS_XMLString();
			if(str == null)
				throw new Exception("Can not get GDS property");
			logger.info("GatewayControllerSkele:Read GDS property:"+str);		
		}
		catch(Exception e){
			throw new CommonException(e.getMessage());
		}
		hp.put("flag","S");
		hp.put("result",str);
		return hp;
	}
	
	public Map Read_service_process()throws CommonException{
		HashMap hp = new HashMap();	
		String str = null;
		try{
			GatewayProperty property = GatewayContext.getProperty();

			str = property.getService_XMLString();
			if(str == null)
				throw new Exception("Can not get Service property");
			logger.info("GatewayControllerSkele:Read Service property:"+str);		
		}
		catch(Exception e){
			throw new CommonException(e.getMessage());
		}
		hp.put("flag","S");
		hp.put("result",str);
		return hp;
	}
	
	public Map Read_socketpool_process()throws CommonException{
		HashMap hp = new HashMap();	
		String str = null;
		try{
			GatewayProperty property = GatewayContext.getProperty();

			str = property.getSocketPool_XMLString();
			if(str == null)
				throw new Exception("Can not get SocketPool property");
			logger.info("GatewayControllerSkele:Read SocketPool property:"+str);		
		}
		catch(Exception e){
			throw new CommonException(e.getMessage());
		}
		hp.put("flag","S");
		hp.put("result",str);
		return hp;
	}

	
	/**
	 * Follows the same DEL, EDIT and NEW rules as processErrorInstruction, applied to the services
	 * map.
	 */
	private Map processServiceInstruction(Map mapInstru)
		throws CommonException{
			HashMap hp = new HashMap();
			String action = null;
			String key = null;
			try{
				// get arguments from map
				action = (String)mapInstru.get("username");
				key = (String)mapInstru.get("password");
				
				logger.info("GatewayControllerSkele:Service_process,action is "+action + ",key is " +key);

				//get the updating target from gateway's property
				ServicesValObj Services = GatewayContext.getProperty().getServices();

				// check if key exists in property then update or remove it,or key is new,
				// add it to services
				HashMap Services_map = Services.getServices();
				if(action.equals("DEL")){
					if(Services_map.containsKey(key)){
						Services_map.remove(key);
						saveToFile();
					}
					else
						throw new Exception("The key "+key+
							" is not found in property.");
				}
				else if(action.equals("EDIT") || action.equals("NEW")){
					// get ValObj from instructions
					ArrayList list = (ArrayList)mapInstru.get ("instrus");
					String instruction = (String)list.get(0);

					logger.info("GatewayControllerSkele:Service_process,instruction is "+instruction);
				
					helper.parseValObj(instruction);
					serviceValObj = helper.getServiceValObj();
					
					Services_map.put(key,serviceValObj);
					saveToFile();
				}
				else 
					throw new Exception("Action "+action+" error.No such action allowed");
			}
			catch(InstructionWrongException iwe){
				throw new CommonException(iwe.getMessage());
			}
			catch(Exception e){
				throw new CommonException(e.getMessage());
			}
			hp.put("flag","S");
			hp.put("result","Service "+key+action+" success.");
			return hp;
		}
			
	
	/**
	 * Same rules as the service handler. The reply puts a space between key and action: key "P1"
	 * with action "DEL" gives "SocketPool P1 DEL success.".
	 */
	private Map processSocketPoolInstruction(Map mapInstru)
		throws CommonException{
		HashMap hp = new HashMap();
		String action = null;
		String key = null;
		try{
			// get arguments from map
			action = (String)mapInstru.get("username");
			key = (String)mapInstru.get("password");
			
			logger.info("GatewayControllerSkele:SocketPool_process,action is "+action + ",key is " +key);

			//get the updating target from gateway's property
			SocketPoolsValObj socketPools = GatewayContext.getProperty().getSocketPools();

			// check if key exists in property then update or remove it,or key is new,
			// add it to socketPools
			HashMap socketPools_map = socketPools.getSocketPools();
			if(action.equals("DEL")){
				if(socketPools_map.containsKey(key)){
					socketPools_map.remove(key);
					saveToFile();
				}
				else
					throw new Exception("The key "+key+
						" is not found in property.");
			}
			else if(action.equals("EDIT") || action.equals("NEW")){
				// get ValObj from instructions
				ArrayList list = (ArrayList)mapInstru.get ("instrus");
				String instruction = (String)list.get(0);

				logger.info("GatewayControllerSkele:SocketPool_process,instruction is "+instruction);
				
				helper.parseValObj(instruction);
				socketPoolValObj = helper.getSocketPoolValObj();
				
				socketPools_map.put(key,socketPoolValObj);
				saveToFile();
			}
			else 
				throw new Exception("Action "+action+" error.No such action allowed");
		}
		catch(InstructionWrongException iwe){
			throw new CommonException(iwe.getMessage());
		}
		catch(Exception e){
			throw new CommonException(e.getMessage());
		}
		hp.put("flag","S");
		hp.put("result","SocketPool "+key+" "+action+" success.");
		return hp;
	}
	
	private void startProxy(String ProxyName){
	
	}
	
	private void stopProxy(String ProxyName){
	
	}
	
	private void reset(){
	}

	/**
	 * Only exceptions from the four change handlers are turned into an "E" reply. READ and RELOAD
	 * failures, and unknown actions, reach the caller as CommonException.
	 */
	public Map processInstruction(Map mapInstru,Map mapProxy)
		throws CommunicateException,CommonException{
		Map resultMap = new HashMap();	
		// Distribute action 《==》ACTIONS of gui
		String _action = (String)mapInstru.get ("username");
		logger.debug(
		"###############################Action:"+_action);
		
	if(_action.equals("NEW") || 
		_action.equals("EDIT") ||
		_action.equals("DEL") || _action.equals("UPDATE"))
		{
		// check the parameter, process 
		String type = (String)mapInstru.get ("type");
		try{
			// An action such as UPDATE that a section does not handle makes its handler throw,
			// which gives flag "E". A type outside these four leaves resultMap empty, with no
			// flag.
			if(type.equals("SocketPool"))
				resultMap = processSocketPoolInstruction(mapInstru);
			else if(type.equals("Gds"))
				resultMap = processGdsInstruction(mapInstru,mapProxy);			
			else if(type.equals("Service"))
				resultMap = processServiceInstruction(mapInstru);
			else if(type.equals("Error"))
				resultMap = processErrorInstruction(mapInstru);
		
			
		  }catch(Exception e){
			// After a handler throws, resultMap is still the empty map created above, so the error
			// reply holds only these two entries.
			resultMap.put("flag","E");	
			resultMap.put("result",e.getMessage());
}
}else if(_action.equals("READ/Gds"))
	resultMap = Read_gds_process();
	else if(_action.equals("READ/SocketPool"))
		resultMap = Read_socketpool_process();
	else if(_action.equals("READ/Error"))
		resultMap = Read_error_process();
	else if(_action.equals("READ/Service"))
		resultMap = Read_service_process();
	else if(_action.equals("READ/ALL"))
		resultMap = Read_all_process();
	else if(_action.equals("QUERY"))
		resultMap = Query_process();
	else if(_action.equals("@#$%SHUTDOWN@#$%"))		
		System.exit(1);
	else if(_action.equals("RELOAD"))
		resultMap = ReLoad_process();
	
	else{
	throw new CommonException(
			"[Gateway]:Unknown action " + _action
			 + " received.");}
			
		return resultMap;
		}
//save the property to file
public void saveToFile() throws CommonException{
	// A false return from the property's own save is the only failure checked. It becomes
	// CommonException, which the handlers wrap again with the same message.
	GatewayProperty property =
					GatewayContext.getProperty();
	if(!property.saveToFile())
		throw new CommonException("Can not save Gateway property");
	}	

}
