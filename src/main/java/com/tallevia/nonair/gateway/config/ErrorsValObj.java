/*
 * Keeps error value objects in a map keyed by error code; setting an existing code replaces its
 * entry.
 */
package com.tallevia.nonair.gateway.config;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class ErrorsValObj {
    private HashMap errors = new HashMap();

    public Enumeration getAllErrorValObj() {
        // Copies into a Hashtable to get an Enumeration; a null code or value in the map makes
        // this copy throw NullPointerException.
        Hashtable ht = new Hashtable(errors);

        return ht.elements();
    }

    public ErrorValObj getError(String errorCode) {
        try {
            return (ErrorValObj) errors.get(errorCode);
        } catch (Exception e) {
            System.out.println("no errorcode");
        }

        return null;
    }

    public HashMap getErrors() {
        return errors;
    }

    public void setError(String errorCode, ErrorValObj eobj) {
        errors.put(errorCode, eobj);
    }
}
