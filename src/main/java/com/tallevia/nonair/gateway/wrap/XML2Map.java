/*
 * Renders a map, with maps nested to any depth, as XML-like text in which each key becomes an
 * element. The other direction is not supported and throws UnsupportedOperationException. main
 * builds a sample request map and prints what it renders to.
 */
package com.tallevia.nonair.gateway.wrap;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class XML2Map extends XMLInstruParse {
    public XML2Map() {
    }

    public Map Instru2Map(String strInstru) throws InstructionWrongException{
        throw new UnsupportedOperationException("Method Instru2Map() not yet implemented.");
    }

    public static void main(String []args){
        Map map=new HashMap();
        Map m1=new HashMap();
        Map m2=new HashMap();

        map.put("request", m1);
        m1.put("name", "sample_user");
        m1.put("pwd", "PASSWORD_PLACEHOLDER");
        m1.put("instrus", m2);

        m2.put("instru", "instru1");
        // The same key again replaces "instru1", so m2 ends with the single entry instru=instru2.
        m2.put("instru", "instru2");

        XML2Map a=new XML2Map();
        String strRs=null;
        try{
            strRs=a.wrapResult(map);
        }catch(InstructionWrongException ex){
        }
        System.out.println("rs:"+strRs);
    }

    // writes each entry as <key>value</key>, recursing into nested maps
    private StringBuffer toXml(Map map){
        // Keys must be Strings, a null value prints as "null" and an empty map gives an empty
        // buffer. Sibling order follows the map's iteration order, which for HashMap is not
        // insertion order.
        StringBuffer strRs=new StringBuffer();
        String strKey=null;
        Object val=null;

        for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
            strKey=(String)iter.next();
            strRs.append("<").append(strKey).append(">");

            val=map.get(strKey);
            if (val instanceof Map){
                strRs.append(toXml((Map)val));
            }else{
                strRs.append(val);
            }
            strRs.append("</").append(strKey).append(">");
        }
        return strRs;
    }

    public String wrapResult(Map mapResult) throws InstructionWrongException{
        // Example: {request={name=sample_user}} becomes
        // <request><name>sample_user</name></request>, and nothing here throws.
        return toXml(mapResult).toString();
    }
}
