/*
 * Parses the hex digit "d" with radix 16 and prints 13.
 */
package com.tallevia.nonair.gateway.test;

public class Code {
    public Code() {
    }

    public static  void main(String []args){
        int n1=0x0d;
        String s1="d";
        int n2=Integer.parseInt(s1,16);

        System.out.println("n:"+n2);
    }
}
