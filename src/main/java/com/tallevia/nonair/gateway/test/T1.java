/*
 * Prints where its own class file and a classpath resource are found, then turns a hex string into
 * text.
 */
package com.tallevia.nonair.gateway.test;

public class T1 {
    public T1(){
        System.out.println("package:"+getClass().getPackage().getName());
        System.out.println("dir:"+getClass().getResource("T1.class").getPath());
        // Prints null when a.txt is not on the class loader's path.
        System.out.println("dir:"+T1.class.getClassLoader().getResource("a.txt"));
    }

    public static void main(String []args){
        T1 t=new T1();
        String str="4d4353535f335f3100000000000000000000000000000000";
        char []by=new char[str.length()/2];
        int i=0,j=0;
        String ss=null;
        // Each pair of hex digits becomes one char, so the string must have an even length; trim
        // then removes the trailing zero chars.
        while(i<str.length()){
            ss=str.substring(i,i+2);
            by[j]=(char)Integer.parseInt(ss,16);
            i=i+2;
            j++;
        }
        String str2=new String(by);
        System.out.println("str:"+str2.trim());
    }
}
