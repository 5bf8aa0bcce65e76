/*
 * Parses request XML into a map with Commons Digester and builds response XML from a map.
 * xml2hashmap makes this object the Digester root, so its rules call build with five header
 * fields, instrus for each instruction and add to put the instruction list into the map;
 * getHashMap then returns that map. hashmap2xml builds a response with flag and result, the result
 * inside a CDATA section, and getString reads it back.
 */
package com.tallevia.nonair.gateway.wrap;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLParseClient2GW_Helper {
    private HashMap values=new HashMap();
    private ArrayList instruList;
    private String resultString=null;

    public XMLParseClient2GW_Helper() {
        instruList=new ArrayList();
    }

    public void add(String instrus){
        // Puts the list reference into the map, so the map shows every instruction appended to the
        // list.
        values.put("instrus",instruList);
    }

    public void build(String gds,String officeId,String username,String password, String type){
        values.put("gds",gds);
        values.put("officeId",officeId);
        values.put("username",username);
        values.put("password",password);
        values.put("type",type);
    }

    public HashMap getHashMap(){
        return values;
    }

    public String getString(){
        return resultString;
    }

    public void hashmap2xml(Map instrumap){
        HashMap hp=(HashMap)instrumap;
        String flag=(String)hp.get("flag");
        String result=(String)hp.get("result");

        // CDATA keeps markup in result from being parsed by the reader, and a "]]>" in result is
        // split across two sections. flag is escaped, and a missing key appears as "null".
        resultString="<response><flag>"+XMLParseGW2Tux_Helper.escapeText(flag)+"</flag><result><![CDATA["+XMLParseGW2Tux_Helper.cdataContent(result)+"]]></result></response>";
    }

    public void instrus(String instru){
        instruList.add(instru);
    }

    public void xml2hashmap(String str) throws InstructionWrongException{
        try{
            Digester digester=new Digester();
            // reject DOCTYPE declarations so no external entities are resolved
            digester.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

            digester.push(this);

            // Five arguments, one for each listed child of request, go to build in index order
            // when request ends.
            digester.addCallMethod("request","build",5);
            digester.addCallParam("request/gds",0);
            digester.addCallParam("request/officeId",1);
            digester.addCallParam("request/username",2);
            digester.addCallParam("request/password",3);
            digester.addCallParam("request/type",4);

            digester.addCallMethod("request/instrus","add",0);

            // Fires once for each instru element and appends its body text in document order.
            digester.addCallMethod("request/instrus/instru","instrus",0);
            digester.parse(new StringReader(str));
        }catch(SAXParseException e){
            throw new InstructionWrongException("Instruction string is not a well-formed xml string");
        }
        catch(SAXException se){
            throw new InstructionWrongException("Instruction string parse error");
        }catch(ParserConfigurationException pce){
            throw new InstructionWrongException("Instruction string parse error");
        }catch(IOException ioe){
            throw new InstructionWrongException("Instruction string error");
        }
    }
}
