/*
 * Parses a request XML string into a map with Commons Digester and renders a response map as an
 * XML string. In xml2hashmap the rules call back into this object: build stores six header fields,
 * instrus appends each instruction, and add puts the instruction list into the map. Results stay
 * in fields and are read afterwards through getHashMap and getString. A reused instance keeps the
 * entries from earlier calls.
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

public class InstruParseHelper {
    private HashMap values=new HashMap();
    private ArrayList instruList;
    private String resultString=null;

    public InstruParseHelper() {
        instruList=new ArrayList();
    }

    public void add(String instrus){
        // Stores the list reference, so the map sees every instruction appended to it, whether
        // before or after this call.
        values.put("instrus",instruList);
    }

    public void build(String gds,String officeId,String username,String password,String serNo, String type){
        values.put("gds",gds);
        values.put("officeId",officeId);
        values.put("username",username);
        values.put("password",password);
        values.put("serNo",serNo);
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
        String serNo=(String)hp.get("serNo");
        String result=(String)hp.get("result");

        // Values are escaped as XML text, and a missing key shows as "null": flag "0", no serNo
        // and result "ok" give
        // <response><flag>0</flag><serNo>null</serNo><result>ok</result></response>.
        resultString="<response><flag>"+XMLParseGW2Tux_Helper.escapeText(flag)+"</flag><serNo>"
        +XMLParseGW2Tux_Helper.escapeText(serNo)+"</serNo><result>"+XMLParseGW2Tux_Helper.escapeText(result)+"</result></response>";
    }

    public void instrus(String instru){
        instruList.add(instru);
    }

    public void xml2hashmap(String str) throws InstructionWrongException{
        try{
            Digester digester=new Digester();
            // reject DOCTYPE declarations so no external entities are resolved
            digester.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

            // Making this helper the root object is what lets the rules below call build, add and
            // instrus on it.
            digester.push(this);

            // build fires when request ends, with the body text of each listed child as arguments
            // 0 to 5 in this order.
            digester.addCallMethod("request","build",6);
            digester.addCallParam("request/gds",0);
            digester.addCallParam("request/officeId",1);
            digester.addCallParam("request/username",2);
            digester.addCallParam("request/password",3);
            digester.addCallParam("request/serNo",4);
            digester.addCallParam("request/type",5);

            // With zero parameters, the element's own body text is passed as the single argument.
            digester.addCallMethod("request/instrus","add",0);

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
