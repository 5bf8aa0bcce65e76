/*
 * Keeps SocketPoolValObj entries in a HashMap keyed by pool name. setSocketPool adds or replaces
 * an entry, getSocketPool looks one up and getAllSocketPoolValObj enumerates a Hashtable copy.
 */
package com.tallevia.nonair.gateway.config;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class SocketPoolsValObj {

    private HashMap socketPools = new HashMap();

    public SocketPoolsValObj() {
    }

    public Enumeration getAllSocketPoolValObj(){
       Hashtable ht = new Hashtable(socketPools);
       return ht.elements();
    }

    public SocketPoolValObj getSocketPool(String socketPoolName){
        try{
           return (SocketPoolValObj) socketPools.get(socketPoolName);
        }catch(Exception e){
            System.out.println("no socketpool");
            return null;
        }
    }

    /**
     * Returns the live map, so entries the caller adds or removes change this collection directly.
     */
    public HashMap getSocketPools() {
        return socketPools;
    }

     public void setSocketPool(String socketPoolName,SocketPoolValObj sobj){
         socketPools.put(socketPoolName,sobj);
     }


}
