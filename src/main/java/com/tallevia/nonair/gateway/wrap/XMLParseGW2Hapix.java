/*
 * Implements XMLInstruParse by handing each conversion to a fresh XMLParseGW2Hapix_Helper.
 * Instru2Map reads a response XML string into a map of flag, serNo and result. wrapResult joins
 * the strings in the map's instrus list.
 */
package com.tallevia.nonair.gateway.wrap;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.util.HashMap;
import java.util.Map;

public class XMLParseGW2Hapix extends XMLInstruParse {

    private XMLParseGW2Hapix_Helper helper = new XMLParseGW2Hapix_Helper();

    public Map Instru2Map(String strInstru) throws InstructionWrongException {

        HashMap hp;

        try {
            helper = new XMLParseGW2Hapix_Helper();
            helper.xml2hashmap(strInstru);
        } catch (InstructionWrongException se) {
            throw se;
        }
        hp = helper.getHashMap();
        if (hp == null)
            throw new InstructionWrongException(
                    "return hashmap null");
        return hp;
    }



    public String wrapResult(Map mapResult) throws InstructionWrongException {

        String res;

        // A new helper is needed because hashmap2xml appends to the helper's result, so a reused
        // helper would prefix the previous output.
        helper = new XMLParseGW2Hapix_Helper();
        helper.hashmap2xml(mapResult);
        res = helper.getString();
        // An empty instrus list leaves the helper result null, so zero instructions end in this
        // exception.
        if (res == null)
            throw new InstructionWrongException(
                    "return string null");
        return res;
    }




}
