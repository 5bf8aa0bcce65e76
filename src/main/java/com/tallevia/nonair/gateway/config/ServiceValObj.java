/*
 * Mutable holder for one service: its name, its description and its listen port, the port kept as
 * an unparsed string. All fields start null and are set one by one.
 */
package com.tallevia.nonair.gateway.config;

import java.io.Serializable;

public class ServiceValObj implements Serializable {

    private String servicename = null;
    private String desc = null;
    private String listenport = null;

    public String getDesc() {
        return desc;
    }

    public String getListenport() {
        return listenport;
    }

    public String getServicename() {
        return servicename;
    }

    public String printValue() {

        // For name A, port 9000 and desc d this gives servicename=A,listenport=9000,desc=d.
        return "servicename=" + servicename + ",listenport=" + listenport + ",desc=" + desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setListenport(String listenport) {
        this.listenport = listenport;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }


}
