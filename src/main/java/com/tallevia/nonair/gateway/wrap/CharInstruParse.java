/*
 * An InstruParse that does no parsing: Instru2Map always returns null and wrapResult always
 * returns an empty string, whatever it is given.
 */
package com.tallevia.nonair.gateway.wrap;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.util.Map;

public class CharInstruParse implements InstruParse {
    public CharInstruParse() {
    }

    public Map Instru2Map(String strInstru) throws InstructionWrongException{
        return null;
    }

    public String wrapResult(Map mapResult){
        return "";
    }
}
