/*
 * Contract for turning gateway instruction strings into maps and result maps back into strings.
 * CharInstruParse and the XMLInstruParse subclasses implement it, and both methods may report bad
 * input with InstructionWrongException.
 */
package com.tallevia.nonair.gateway.wrap;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.util.Map;

public interface InstruParse {
    /*
    Instru2Map: 调用适当的方法实现instru string到map的解析
    在实现instru string parse时，鉴于它的结构和特性可以采用如下的表示:
    hashmap(<string,instruValObj>)
    instruValObj{
        officeId;
        userName;
        password;
        serialNum;
        sessionID;
        GDSType;
        instru;   var instrus[]=<xx/xxx/xxxx>;
    }
    */
    public Map Instru2Map(String strInstru) throws InstructionWrongException;


    /*
     *wrapResult: 调用适当方法实现map到字符串的转化
     *hashmap(<string,String>)
     *eg: <xx><flag>xx</flag><result>yyy</result></xx>
     */
    public String wrapResult(Map mapResult) throws InstructionWrongException;
}
