/*
 * Mutable holder for one GDS entry: its name, its proxy and the key of its socket pool, all
 * strings that start null and are filled through setters.
 */
package com.tallevia.nonair.gateway.config;

import java.io.Serializable;

public class GdsValObj implements Serializable{

    private String gdsname = null;
    private String proxy = null;
    private String socketpoolkey = null;

    public String getGdsname() {
        return gdsname;
    }

    public String getProxy() {
        return proxy;
    }

    public String getSocketpoolkey() {
        return socketpoolkey;
    }

    public String printValue() {

        // Null fields print as null, e.g. gdsname=X,proxy=null,socketpoolkey=P.
        return "gdsname=" + gdsname + ",proxy=" + proxy + ",socketpoolkey=" + socketpoolkey;
    }

    public void setGdsname(String gdsname) {
        this.gdsname = gdsname;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setSocketpoolkey(String socketpoolkey) {
        this.socketpoolkey = socketpoolkey;
    }


}
