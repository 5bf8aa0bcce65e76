/*
 * An XML InstruParse that hands both directions to a new XMLParseClient2GW_Helper on each call.
 * Instru2Map returns the helper's map of request fields, and wrapResult returns the helper's
 * response string.
 */
package com.tallevia.nonair.gateway.wrap;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.util.HashMap;
import java.util.Map;

public class XMLParseClient2GW extends XMLInstruParse {
    private XMLParseClient2GW_Helper helper;

    public Map Instru2Map(String strInstru) throws InstructionWrongException{
        try{
            // A new helper for each call keeps fields and instructions from an earlier request out
            // of this map, and the helper field holds only the latest one.
            helper=new XMLParseClient2GW_Helper();
            helper.xml2hashmap(strInstru);
        }catch(InstructionWrongException e){
            throw e;
        }

        HashMap hp=helper.getHashMap();

        if(hp==null){
            throw new InstructionWrongException("return hashmap null");
        }
        return hp;
    }

    public String wrapResult(Map mapResult) throws InstructionWrongException{
        helper=new XMLParseClient2GW_Helper();

        helper.hashmap2xml(mapResult);
        String res=helper.getString();

        if(res==null){
            throw new InstructionWrongException("return string null");
        }
        return res;
    }

    public XMLParseClient2GW() {
    }

}
