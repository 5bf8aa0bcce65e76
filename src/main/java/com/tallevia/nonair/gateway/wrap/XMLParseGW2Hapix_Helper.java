/*
 * Holds the fields for one conversion in either direction. xml2hashmap runs Commons Digester over
 * a response document, and its rule calls build to fill map with flag, serNo and result.
 * hashmap2xml joins the strings of an instrus list into result, appending to any earlier value, so
 * one instance should serve one conversion.
 */
package com.tallevia.nonair.gateway.wrap;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;
import com.tallevia.nonair.gateway.log.Logging;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLParseGW2Hapix_Helper {

    private HashMap map;
    private ArrayList instruList;
    private Logger logger = Logging.getLogger();

    private String result;

    public XMLParseGW2Hapix_Helper() {

        map = new HashMap();
        result = null;
        instruList = new ArrayList();

    }

    public void add(String instrus){
        // Stores the instruList reference itself, so strings later appended by instrus() show up
        // in the map under instrus.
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
        // Only CRLF pairs are removed: "a\r\nb" becomes "ab", while a lone "\n" stays.
        if (result != null)
            result = result.replaceAll("\r\n", "");
        map.put("result", result);
    }






    public HashMap getHashMap() {
        return map;
    }

    public String getString() {
        return result;
    }

    public void hashmap2xml(Map instrumap){

        ArrayList list;
        String instru;

        HashMap hp = (HashMap)instrumap;


        list = (ArrayList)hp.get("instrus");
        // The first string replaces the initial null and later ones are appended, so
        // ["<a/>","<b/>"] gives "<a/><b/>". An empty list leaves result null. A missing instrus
        // entry throws NullPointerException at list.size().
        for(int i=0;i<list.size();i++){
             instru = (String)(list.get(i));
             result = (result == null) ? instru : result + instru;
        }

    }
    public void instrus(String instru){
       instruList.add(instru);
    }
    /**
     * xml2hashmap(): 使用digester类库进行xml解析。
     * 打开一个StringReader对象来启动解析过程。
     * 使用rules，指定遭遇到特殊标签时候要调用方法。
     * @param xml
     * @throws com.tallevia.nonair.gateway.exception.InstructionWrongException
     */
    public void xml2hashmap(String xml) throws InstructionWrongException {


        try {
            /* Parse our input XML: */
            Digester digester = new Digester();
            // Pushing this makes the helper the object on which the response rule invokes build.
            digester.push(this);

            /* external entities resolve to empty content */
            digester.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Each external entity or DTD reference reads as empty text, so parsing loads
                    // no outside content.
                    return new InputSource(new StringReader(""));
                }
            });

            /* add rules */
            digester.addCallMethod("response", "build", 3);

            // Indexes route the text bodies of the flag, serNo and result children to build's
            // three arguments in that order.
            digester.addCallParam("response/flag", 0);
            digester.addCallParam("response/serNo", 1);
            digester.addCallParam("response/result", 2);

            digester.parse(new StringReader(xml));

        } catch (SAXParseException e) {
            // SAXParseException extends SAXException, so this clause must come first to log the
            // input and report malformed XML.
            logger.info("request:" + xml);
            throw new InstructionWrongException(
                    "Instruction string is not a well-formed xml string");
        } catch (SAXException se) {
            throw new InstructionWrongException("Instruction string parse error");
        } catch (IOException ioe) {
            throw new InstructionWrongException("Instruction string error");
        }


    }


}
