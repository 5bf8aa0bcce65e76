/*
 * Keeps ServiceValObj entries in a HashMap keyed by service name, adding or replacing them through
 * setService and enumerating them through a copy.
 */
package com.tallevia.nonair.gateway.config;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class ServicesValObj {

    private HashMap services = new HashMap();

    public ServicesValObj() {
    }

    public Enumeration getAllServiceValObj(){
       Hashtable ht = new Hashtable(services);
       return ht.elements();
    }

    public ServiceValObj getService(String serviceName){
        try{
           // A missing name makes get return null without reaching the catch. The catch only
           // covers an exception from the lookup or the cast.
           return (ServiceValObj) services.get(serviceName);
        }catch(Exception e){
            System.out.println("no servicename");
            return null;
        }
    }

    public HashMap getServices() {
        return services;
    }

     public void setService(String servicename , ServiceValObj sobj){
         services.put(servicename,sobj);
     }

}
