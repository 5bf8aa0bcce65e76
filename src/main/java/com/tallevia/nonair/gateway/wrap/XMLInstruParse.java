/*
 * Abstract base for XML-based InstruParse implementations. It only declares both methods abstract
 * again, so XML2Map and XMLParseClient2GW must supply the string-to-map parse and the
 * map-to-string rendering.
 */
package com.tallevia.nonair.gateway.wrap;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.util.Map;

public abstract class XMLInstruParse implements InstruParse {
    /*
     * 调用适当的方法实现instru string到map的解析
     * 在实现instru string parse时，鉴于它的结构和特性可以采用如下的表示:
     * hashmap(<string,instruValObj>)
     * instruValObj{
     *   officeId;
     *   userName;
     *   password;
     *   serialNum;
     *   sessionID;
     *   GDSType;
     *   instru;   var instrus[]=<xx/xxx/xxxx>;
     * }
     */
    public abstract Map Instru2Map(String strInstru) throws InstructionWrongException;

    /*
     * 调用适当方法实现map到字符串的转化
     *hashmap(<string,String>)
     * eg: <xx><flag>xx</flag><result>yyy</result></xx>
     */
    public abstract String wrapResult(Map mapResult) throws InstructionWrongException;

    /**
     * Does nothing, so subclasses inherit no state from here.
     */
    public XMLInstruParse() {
    }
}
