/*
 * Its entry point only builds a JoltTest, and that constructor does nothing.
 */
package com.tallevia.nonair.gateway.test;

public class JoltTest {
    public JoltTest(){
    }

    public static void main(String[] args){
        JoltTest mytest=new JoltTest();
    }
}
