/*
 * Holds one error code with its description as read from configuration.
 */
package com.tallevia.nonair.gateway.config;

import java.io.Serializable;

public class ErrorValObj implements Serializable {
    private String errorcode;
    private String errordesc;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrordesc() {
        return errordesc;
    }

    /**
     * Formats both fields on one line, for example errorcode=E01,errordesc=timeout; a missing
     * field prints as null.
     */
    public String printValue() {
        return "errorcode=" + this.errorcode + ",errordesc=" +
            this.errordesc;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrordesc(String errordesc) {
        this.errordesc = errordesc;
    }
}
