/*
 * SAX handler that collects the text of six known request elements into a map keyed by element
 * name. startElement remembers the latest known element, characters stores the trimmed text under
 * that name and skips text that is only whitespace, and the other callbacks print progress. The
 * map is read through getHashMap after parsing.
 */
package com.tallevia.nonair.gateway.wrap;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class InstruSaxParser extends DefaultHandler{

    private String currentElement;
    private HashMap map;

    public InstruSaxParser() {
        currentElement="";
        map=new HashMap();
    }

    public void characters(char[] buf,int start,int end)throws SAXException{
        // The third argument is a character count, not an end index. Text that is only whitespace,
        // such as the indentation between elements, holds no value.
        String temp=new String(buf,start,end).trim();

        if(temp.equals("")){
            return;
        }else{
            // Later text under the same name overwrites earlier text, so only the last instru
            // survives.
            map.put(currentElement,temp);
        }
    }

    public void endDocument()throws SAXException{
        System.out.println("parse whole string stop");
    }

    public void endElement(String name,String local,String raw)throws SAXException{
        System.out.println("parse element "+local+" stop");
    }

    /**
     * Only prints, and returning normally lets the parser go on after a recoverable error.
     */
    public void error(SAXParseException ex)throws SAXException{
        System.out.println("[Error] : "+ex.getMessage());
    }

    public void fatalError(SAXParseException ex)throws SAXException{
        System.out.println("[Fatal Error] : "+ex.getMessage());
    }

    public HashMap getHashMap(){
        return map;
    }

    public void ignorableWhitespace(char[] buffer,int start,int length)throws SAXException{
    }

    public void startDocument(){
        System.out.println("Start parse document");
    }

    /**
     * Matches on the local name. Unknown elements leave currentElement as it was, so their text is
     * stored under the previous known name.
     */
    public void startElement(String name,String local,String raw,Attributes attrs)throws SAXException{

        if(local.equals("gds")){
            currentElement="gds";
        }
        if(local.equals("officeId")){
            currentElement="officeId";
        }
        if(local.equals("username")){
            currentElement="username";
        }
        if(local.equals("password")){
            currentElement="password";
        }
        if(local.equals("type")){
            currentElement="type";
        }
        if(local.equals("instru")){
            currentElement="instru";
        }
    }

}
