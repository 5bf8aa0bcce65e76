/*
 * Manual check that sets a GDS name, user, password and type on a MsgStub, sends one gds XML
 * message that names a socket pool key and prints the reply.
 */
package com.tallevia.nonair.gateway.test;

import com.tallevia.nonair.gateway.service.MsgStub;

public class WrapTest1 {

    public WrapTest1() {
    }

    public static void main(String []args){
        MsgStub stub=new MsgStub();
        String strResult=null;
        String msgIcbc="<gds><gdsname>Hapix</gdsname><proxy>HapixProxy</proxy><socketpoolkey>ICBC</socketpoolkey></gds>";
        String msgGateway="<gds><gdsname>Hapix</gdsname><proxy>HapixProxy</proxy><socketpoolkey>Gateway</socketpoolkey></gds>";

        stub.setGds("Hapix");
        stub.setUsername("Gds");
        stub.setPassword("Hapix");
        stub.setType("EDIT");

        String res=stub.sendMsg(msgIcbc);
        System.out.println("Response:"+res);
    }
}
