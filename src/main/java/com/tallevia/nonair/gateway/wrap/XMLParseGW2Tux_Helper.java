/*
 * Converts in both directions. xml2hashmap parses a response document with Commons Digester, and
 * its rule calls build to fill map with flag, serNo and result. hashmap2xml writes a request
 * document from a map's officeId, username, password, serNo, type and instrus entries. Plain
 * fields are entity-escaped by escapeText, while serNo and each instruction go into CDATA sections
 * guarded by cdataContent.
 */
package com.tallevia.nonair.gateway.wrap;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLParseGW2Tux_Helper {

    private HashMap map = new HashMap();
    private ArrayList instruList;
    private String result = null;

    public XMLParseGW2Tux_Helper() {

        instruList = new ArrayList();

    }

    public void add(String instrus){
        // Stores the live instruList reference, so later instrus() calls are visible through the
        // map.
        map.put("instrus",instruList);
    }
    /**
     * 针对<b>response</b>标签的处理函数
     * @param flag 执行标志。
     * @param serNo 表示请求序列号。
     * @param result 执行结果。
     */
    public void build(String flag, String serNo, String result) {
        map.put("flag", flag);
        map.put("serNo", serNo);


        System.out.println("Befor:"+result);
        // Unlike XMLParseGW2Hapix_Helper, the result is stored with any line breaks intact.
        map.put("result", result);
    }

    public HashMap getHashMap() {
        return map;
    }

    public String getString() {
        return result;
    }

    public void hashmap2xml(Map instrumap){

        /*
        <request>
        <officeId/>
        <username/>
        <password/>
        <serNo/>
        <type/>
        <instrus>
        <instru/>
        <instru/>
        .
        <instru/>        
        </instrus>
        </request>
        */
        ArrayList list;
        String instru;

        HashMap hp = (HashMap)instrumap;
        String officeId = (String)hp.get("officeId");
        String username = (String)hp.get("username");
        String password = (String)hp.get("password");
        String serNo = (String)hp.get("serNo");
        String type = (String)hp.get("type");

        // Assignment rather than append resets result, so each call yields exactly one request
        // element.
        result = "<request>";
        // A null field is written as the text null, for example a missing officeId gives
        // <officeId>null</officeId>.
        result += "<officeId>"+escapeText(officeId)+"</officeId>";
        result += "<username>"+escapeText(username)+"</username>";
        result += "<password>"+escapeText(password)+"</password>";
        result += "<serNo><![CDATA["+cdataContent(serNo)+"]]></serNo>";
        result += "<type>"+escapeText(type)+"</type>";
        result += "<instrus>";
        // A missing instrus entry throws NullPointerException at list.size(). An empty list yields
        // <instrus></instrus>.
        list = (ArrayList)hp.get("instrus");
        for(int i=0;i<list.size();i++){
             instru = (String)(list.get(i));
             result += "<instru><![CDATA["+cdataContent(instru)+"]]></instru>";
        }
        result += "</instrus></request>";

    }

    /**
     * Replaces the five XML special characters with entities, so a<b&c becomes a&lt;b&amp;c. Other
     * characters pass unchanged, and null returns the string null.
     */
    static String escapeText(String s) {
        if (s == null)
            return String.valueOf(s);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    static String cdataContent(String s) {
        if (s == null)
            return String.valueOf(s);
        StringBuffer sb = new StringBuffer(s.length());
        int start = 0;
        int idx;
        // Each ]]> is split so it cannot close the surrounding CDATA early: x]]>y becomes
        // x]]]]><![CDATA[>y, which a parser reads back as x]]>y across two sections.
        while ((idx = s.indexOf("]]>", start)) >= 0) {
            sb.append(s.substring(start, idx)).append("]]]]><![CDATA[>");
            // Skips the three matched characters so the search resumes after them.
            start = idx + 3;
        }
        // Appends the tail after the last match, or the whole string when there was no match.
        sb.append(s.substring(start));
        return sb.toString();
    }
    public void instrus(String instru){
       instruList.add(instru);
    }
    public void xml2hashmap(String xml) throws InstructionWrongException {


        try {
            /* Parse our input XML: */
            Digester digester = new Digester();
            // Makes this helper the target on which the response rule calls build.
            digester.push(this);

            /* external entities resolve to empty content */
            digester.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    // External entity and DTD references read as empty text instead of being
                    // fetched.
                    return new InputSource(new StringReader(""));
                }
            });

            /* add rules */
            digester.addCallMethod("response", "build", 3);

            // Maps the text bodies of the flag, serNo and result children to build's arguments 0,
            // 1 and 2.
            digester.addCallParam("response/flag", 0);
            digester.addCallParam("response/serNo", 1);
            digester.addCallParam("response/result", 2);

            digester.parse(new StringReader(xml));

        } catch (SAXParseException e) {
            throw new InstructionWrongException(
                    "Instruction string is not a well-formed xml string");
        } catch (SAXException se) {
            throw new InstructionWrongException("Instruction string parse error");
        } catch (IOException ioe) {
            throw new InstructionWrongException("Instruction string error");
        }


    }


}
