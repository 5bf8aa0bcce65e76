/*
 * Prints binary forms of integers and splits a ten-bit value into a high and a low byte.
 */
package com.tallevia.nonair.gateway.test;

public class Class1 {
    private Interface1 interface1;

    String s=("\r\n");


    public static void main(String[] args) {
        int n1=0x141;
        String strN1=Integer.toBinaryString(n1);
        System.out.println("n1:"+strN1);
        String strN2="1111111001";
        int n2=Integer.valueOf(strN2,2).intValue();
        System.out.println("n2:"+strN2+", n2:"+n2);
        byte bh=(byte)(n2>>8);
        byte bl=(byte)(n2);
        String strLow=Integer.toBinaryString(bl);
        // Example: "1111111001" is 1017, so bh is 3 and bl is (byte)0xF9, which is -7;
        // toBinaryString(-7) has 32 digits and the last 8 are "11111001". A low byte of zero or
        // above gives fewer than 8 digits, and then substring throws.
        strLow=strLow.substring(strLow.length()-8);
        System.out.println("h:"+Integer.toBinaryString(bh)+", l:"+strLow);
    }
}
