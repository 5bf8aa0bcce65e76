/*
 * Pure Java client that sends instructions to a gateway over a new socket for each call. The
 * constructor resolves the named GDS entry from GatewayContext into its proxy name and its
 * socket-pool settings: target host, port and read timeout. Each send builds request XML with the
 * proxy as <gds>, any optional fields set through the synchronized setters, and one CDATA <instru>
 * per instruction. It then writes the request, reads one reply and closes the socket. Connection
 * failures return a fixed response with flag E instead of throwing.
 */
package com.tallevia.nonair.gateway.service;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.GatewayProperty;
import com.tallevia.nonair.gateway.config.GdsValObj;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.connect.Communicator;
import com.tallevia.nonair.gateway.connect.SocketCmm;
import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

/**
 * Use for Pure java Client Stub in using Gateway system.
 */

public class MsgClient
{
    private GdsValObj gds;
    private GatewayProperty property = GatewayContext.getProperty();
    private int toPort;
    private SocketPoolValObj socketPool;
    private String toIp, proxy, officeId, password, type, username;    
    private int timeout;
    public MsgClient(String gdsName)
    {
        proxy=null;
        gds=null;
        socketPool =null;
        toPort=0;
        toIp=null;
        timeout=0; 
        officeId=null;
        username = null; 
        password = null;
		type=null;
        init(gdsName);        
    }

	/**
	 * Synchronized with the setters so one request sees a consistent set of fields; each optional
	 * field that is null is left out entirely. A null proxy would be appended as the text null.
	 */
	private synchronized StringBuffer buildRequestHead(){				
		StringBuffer strHead = new StringBuffer("<request><gds>");
		strHead.append(escapeXml(proxy)).append("</gds>");
		if(officeId != null) strHead.append("<officeId>").append(escapeXml(officeId)).append("</officeId>");
		if(username != null) strHead.append("<username>").append(escapeXml(username)).append("</username>");
		if(password != null) strHead.append("<password>").append(escapeXml(password)).append("</password>");
		if(type != null) strHead.append("<type>").append(escapeXml(type)).append("</type>");
		return strHead;
	}

	/**
	 * Escapes the five XML special characters so a value cannot break the element structure; for
	 * example, the password a<b&c is written as a&lt;b&amp;c.
	 */
	private static String escapeXml(String value){
		if(value == null) return null;
		StringBuffer out = new StringBuffer(value.length());
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			switch(c){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * A CDATA section ends at ]]>, so each such sequence is split across two sections. For
	 * example, x]]>y becomes x]]]]><![CDATA[>y, which a parser reads back as x]]>y.
	 */
	private static String escapeCdata(String value){
		if(value == null) return null;
		return value.replaceAll("\\]\\]>", "]]]]><![CDATA[>");
	}
    /**
     * initialize the parameters
     * @param gdsName GDS
     */
    private void init(String gdsName) throws NumberFormatException
    {
        // The socket-pool values are strings; a non-numeric port or timeout throws
        // NumberFormatException out of the constructor.
        gds = property.getGds(gdsName);
        proxy=gds.getProxy();
        socketPool = property.getSocketPool(gds.getSocketpoolkey());
        toPort = Integer.parseInt(socketPool.getToPort());
        toIp=socketPool.getToIp();
        // The timeout is later passed to setSoTimeout in milliseconds, where 0 means a read waits
        // without limit.
        timeout=Integer.parseInt(socketPool.getTimeout());
    	
    }

    public static void main(String[] argsc)
    {
        // Demo: sends the instruction "abc" 100 times, 100 ms apart, to the "ICBC" entry.
        MsgClient sender = new MsgClient("ICBC");
        for(int i=0;i<100;i++)
        {
        sender.sendMsg("abc");        
            try
            {
                Thread.sleep(100);
            } catch (InterruptedException ex)
            {
            }
        }
    }
    /**
     * Opens and closes its own socket on every call, so no connection is shared between calls. An
     * unknown host, any other connect failure and a null read (the peer closed before replying)
     * all become the same CommunicateException. The finally block closes the socket whether the
     * write and read succeed or throw.
     */
    private String sendRaw(String Instruction)  throws CommunicateException
    {
        Socket socket=null;
        String strReturn=null;
        try
	    {
            socket = new Socket(toIp,toPort);
            //set timeout time
            socket.setSoTimeout(timeout);
	    } catch (UnknownHostException ex)
	    {
            throw new CommunicateException("Cann\'t connect to server");
        }catch(IOException ex){
            throw new CommunicateException("Cann\'t connect to server");
        }
        try{
            Communicator comm = new SocketCmm(socket);
            //send msg
            comm.write(Instruction);
            //receive result
            strReturn = comm.read();
            if(strReturn == null){            
                throw new CommunicateException("Cann\'t connect to server");
            }
        }finally{
            try{
                socket.close();                        
                socket = null;
            }catch(Exception ex){
                System.out.println("close connect with Gateway!");
            }        
        }
        return strReturn;
    }
	public String sendBatchMsg(List MessageList)
    {
        //wrap msg into xml string
        StringBuffer strRequest = buildRequestHead();
		strRequest.append("<instrus>");
		Iterator iter = MessageList.iterator();
        while(iter.hasNext())
        {
            // Each element is cast to String, so a non-String element throws ClassCastException,
            // which is not caught; an empty list sends an empty <instrus></instrus>.
            strRequest.append("<instru><![CDATA[").append(escapeCdata((String)iter.next())).append("]]></instru>");
        }
        strRequest.append("</instrus></request>");
        String strRs=null;
		try
		{
			strRs = sendRaw(strRequest.toString());
		} catch (CommunicateException ex)
		{            
			// Callers get this fixed error response with flag E instead of an exception.
			strRs = "<response><flag>E</flag><result>Can\'t connect to server!</result></response>";
		}
		return strRs;
    }
    public String sendMsg(String Message)
    {
        //wrap msg into xml string
        StringBuffer strRequest = buildRequestHead();
        strRequest.append("<instrus><instru><![CDATA[").append(escapeCdata(Message)).append("]]></instru></instrus></request>");
        String strRs=null;
        try
        {         
            strRs = sendRaw(strRequest.toString());
        } catch (CommunicateException ex)
        {                        
            strRs = "<response><flag>E</flag><result>Can\'t connect to server!</result></response>";
        }
        return strRs;
    }
    /**
     * Setters take effect from the next request head built.
     */
    public synchronized void setOfficeId(String strOfficeId)
    {
		officeId=strOfficeId;
    }
    public synchronized void setPassword(String strPassword)
    {
		password=strPassword;
    }
    public synchronized void setType(String strType)
	{
		type=strType;		
	}
    public synchronized void setUsername(String strUsername)
    {
		username=strUsername;
    }
    
}
