/*
 * Client stub that sends instructions to the gateway through pooled connections instead of a new
 * socket per call. The "gateway" GDS entry supplies the proxy name written as <gds>, and setGds
 * can replace it. Requests carry the optional fields that are set, and each instruction goes into
 * a CDATA <instru>. The pool is fetched from SocketCmmPoolManager on the first send, under the
 * object's lock. After a good reply the connection goes back to the pool. Any CommunicateException
 * yields a fixed response with flag E.
 */
package com.tallevia.nonair.gateway.service;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.GatewayProperty;
import com.tallevia.nonair.gateway.config.GdsValObj;
import com.tallevia.nonair.gateway.connect.SocketCmm;
import com.tallevia.nonair.gateway.connect.SocketCmmPool;
import com.tallevia.nonair.gateway.connect.SocketCmmPoolManager;
import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.util.Iterator;
import java.util.List;

/**
 * Client Stub
 */

public class MsgStub extends MsgSender
{
    private GdsValObj gds;
    private GatewayProperty property = GatewayContext.getProperty();
    private SocketCmmPool socketPool;
    private String proxy, officeId, password, type, username;


    public MsgStub(String OfficeId, String Username, String Password, String Type)
    {
        // This constructor also leaves socketPool null, so both constructors defer the pool lookup
        // to the first sendRaw.
        gds = property.getGds("gateway");
        proxy = gds.getProxy();
        officeId = OfficeId;
        username = Username;
        password = Password;
		type=Type;
    }
    public MsgStub()
	{
		gds = property.getGds("gateway");
		proxy = gds.getProxy();
		officeId = null;
		username = null;
		password = null;
		type = null;
        socketPool = null;
	}
    /**
     * Synchronized with the setters so one request sees consistent fields; each optional field
     * that is null is omitted.
     */
    private synchronized StringBuffer buildRequestHead()
    {
        StringBuffer strHead = new StringBuffer("<request><gds>");
        strHead.append(escapeXml(proxy)).append("</gds>");
        if (officeId != null)strHead.append("<officeId>").append(escapeXml(officeId)).
            append("</officeId>");
        if (username != null)strHead.append("<username>").append(escapeXml(username)).
            append("</username>");
        if (password != null)strHead.append("<password>").append(escapeXml(password)).
            append("</password>");
        if (type != null) strHead.append("<type>").append(escapeXml(type)).append("</type>");
        return strHead;
    }

    /**
     * Escapes XML special characters inside element text; for example, O'Hara becomes O&apos;Hara.
     */
    private static String escapeXml(String value)
    {
        if (value == null) return null;
        StringBuffer out = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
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
     * Splits each ]]> across two CDATA sections; for example, a]]>b becomes a]]]]><![CDATA[>b,
     * which parses back to a]]>b.
     */
    private static String escapeCdata(String value)
    {
        if (value == null) return null;
        return value.replaceAll("\\]\\]>", "]]]]><![CDATA[>");
    }

    public static void main(String[] argsc)
    {
        // Demo: the first message goes out with the "gateway" proxy; setGds then switches <gds> to
        // "ICBC" for the remaining 99 messages.
        MsgStub sender = new MsgStub();
        for(int i=0;i<100;i++)
        {
            sender.sendMsg("abc");
            sender.setGds("ICBC");
            try
            {
                Thread.sleep(100);
            } catch (InterruptedException ex)
            {
            }
        }
    }

    private String sendRaw(String Instruction)
    {
        // keep the password out of the console output
        System.out.println("Message:"+Instruction.replaceAll("(?s)<password>.*?</password>", "<password>***</password>"));
        String strReturn=null;
        try{
        SocketCmm comm=null;
        // Locking makes concurrent first sends on one stub assign the pool only once.
        synchronized(this){
            if(socketPool==null){
                socketPool=SocketCmmPoolManager.getInstance("gateway");
            }
        }
        // If no connection can be obtained, the CommunicateException is caught below and there is
        // nothing to return to the pool.
        comm = socketPool.getInstance();
        //send msg
        comm.write(Instruction);
        //receive result
        strReturn = comm.read();
        // A null read closes the connection instead of returning it, so the pool does not hand it
        // out again.
        if (strReturn == null)
        {
            // the gateway closed the connection: close ours too
            comm.close();
            throw new CommunicateException("Cann\'t connect to server");
        }
        socketPool.freeSocketCmm(comm);
        }catch(CommunicateException ce){
            strReturn = "<response><flag>E</flag><result>Can\'t connect to server!</result></response>";
        }
        return strReturn;
    }

    public String sendBatchMsg(List MessageList)
    {
        //wrap msg into xml string
        StringBuffer strRequest = buildRequestHead();
        strRequest.append("<instrus>");
        Iterator iter = MessageList.iterator();
        while (iter.hasNext())
        {
            strRequest.append("<instru><![CDATA[").append(escapeCdata( (String) iter.next())).
                append("]]></instru>");
        }
        strRequest.append("</instrus></request>");

        return sendRaw(strRequest.toString());
    }

    /**
     * wraps the msg into the request format and sends it
     * @param Message Msg
     * @return String
     */
    public String sendMsg(String Message)
    {
        //wrap msg
        StringBuffer strRequest = buildRequestHead();
        strRequest.append("<instrus><instru><![CDATA[").append(escapeCdata(Message)).append(
            "]]></instru></instrus></request>");
        //connect with the gateway
        return sendRaw(strRequest.toString());
    }
    /**
     * Changes only the <gds> value written in requests; the pool is still the one obtained under
     * the name "gateway".
     */
    public synchronized void setGds(String strGds)
    {
        proxy=strGds;
    }
    public synchronized void setOfficeId(String strOfficeId)
    {
        officeId = strOfficeId;
    }

    public synchronized void setPassword(String strPassword)
    {
        password = strPassword;
    }

    public synchronized void setType(String strType)
	{
		type=strType;		
	}

    public synchronized void setUsername(String strUsername)
    {
        username = strUsername;
    }

}
