/*
 * Keeps GDS entries in a HashMap keyed by name, where setGds adds or replaces an entry.
 */
package com.tallevia.nonair.gateway.config;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class GdsesValObj {

    private HashMap gdses = new HashMap();

    public GdsesValObj() {
    }

    public Enumeration getAllGdsValObj(){
       // The Hashtable copy gives an Enumeration over a snapshot, but its constructor throws
       // NullPointerException if any key or value is null.
       Hashtable ht = new Hashtable(gdses);
       return ht.elements();
    }

    public GdsValObj getGds(String gdsName){
        try{
           return (GdsValObj) gdses.get(gdsName);
        }catch(Exception e){
            System.out.println("no gdsname");
            return null;
        }
    }

    public HashMap getGdses() {
        return gdses;
    }

     public void setGds(String gdsName,GdsValObj gobj){
         gdses.put(gdsName,gobj);
     }

}
