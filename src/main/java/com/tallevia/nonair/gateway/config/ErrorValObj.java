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

    public String printValue() {
        String x = "errorcode=" + this.errorcode + ",errordesc=" +
            this.errordesc;
        return x;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrordesc(String errordesc) {
        this.errordesc = errordesc;
    }
}
