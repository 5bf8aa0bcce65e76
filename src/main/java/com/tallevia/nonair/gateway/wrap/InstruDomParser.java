/*
 * Converts between request XML and maps using DOM. getHashMap reads six named elements from a
 * request string into a map, and getString builds a response document with flag and result
 * elements and serializes it to text. The two methods share no state. Both report failure by
 * printing the exception message and returning null instead of throwing.
 */
package com.tallevia.nonair.gateway.wrap;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class InstruDomParser {
    private String text;

    public InstruDomParser() {
    }


    /**
     * Finds each name anywhere in the document, not only directly under the root, and keeps the
     * first child value of the first match, so only the first of several instru elements is kept.
     */
    public HashMap getHashMap(String strInstru){
        NodeList nl=null;
        String nodevalue="";

        HashMap hp=new HashMap();
        try{
            InputSource ips=new InputSource(new StringReader(strInstru));
            DOMParser parser=new DOMParser();
            // reject DOCTYPE declarations so no external entities are resolved
            parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Any DOCTYPE makes parsing fail, so such input ends in a catch and yields null.
            parser.parse(ips);
            Document doc=parser.getDocument();
            nl=doc.getElementsByTagName("gds");
            // An element that is absent, or empty and so without a child, makes this throw, and
            // the catch then returns null instead of a partial map.
            nodevalue=nl.item(0).getFirstChild().getNodeValue();
            hp.put("gds", nodevalue);

            nl=doc.getElementsByTagName("officeId");
            nodevalue=nl.item(0).getFirstChild().getNodeValue();
            hp.put("officeId", nodevalue);

            nl=doc.getElementsByTagName("username");
            nodevalue=nl.item(0).getFirstChild().getNodeValue();
            hp.put("username", nodevalue);

            nl=doc.getElementsByTagName("password");
            nodevalue=nl.item(0).getFirstChild().getNodeValue();
            hp.put("password", nodevalue);

            nl=doc.getElementsByTagName("type");
            nodevalue=nl.item(0).getFirstChild().getNodeValue();
            hp.put("type", nodevalue);

            nl=doc.getElementsByTagName("instru");
            nodevalue=nl.item(0).getFirstChild().getNodeValue();
            hp.put("instru", nodevalue);
            return hp;
        }catch(IOException e){
            System.out.println(e.getMessage());
            return null;
        }catch(Exception e){
            System.out.println(e.getMessage());
            return null;
        }
    }

    /*
     *Note: this method didn't remove invalid char such as ',\r,\n.
     *  1. create new document
     *  2. append elements to document
     *  3. document to String
     *
     *Note: hashmap must contains Key, Value
     *Key        Value
     *flag       xxxx
     *result     xxxx
     */
    public String getString(Map inputMap){
        // The cast is outside the try, so a Map that is not a HashMap throws ClassCastException to
        // the caller instead of giving null.
        HashMap hp=(HashMap)inputMap;
        String flag=(String)hp.get("flag");
        String result=(String)hp.get("result");

        try{
            DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
            DocumentBuilder db=dbf.newDocumentBuilder();
            Document doc=db.newDocument();

            Element root=doc.createElement("response");

            Element child1=doc.createElement("flag");
            // Text nodes are escaped when serialized, so markup characters in flag or result come
            // out as entities.
            child1.appendChild(doc.createTextNode(flag));

            Element child2=doc.createElement("result");
            child2.appendChild(doc.createTextNode(result));

            root.appendChild(child1);
            root.appendChild(child2);
            doc.appendChild(root);

            // The third argument turns indenting on, so the output spans several lines.
            OutputFormat of=new OutputFormat("xml","UTF-8",true);
            StringWriter sw=new StringWriter();
            XMLSerializer xs=new XMLSerializer(sw,of);
            xs.serialize(doc);
            return sw.toString();

        }catch(Exception e){
            System.out.println(e.getMessage());
            return null;
        }
    }
}
