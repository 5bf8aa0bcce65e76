/*
 * Mutable holder for one socket pool's settings: key, target address and port, min and max values,
 * strategy and timeout. Every field is a string that starts null, so numeric-looking values are
 * stored unparsed and any conversion is left to callers.
 */
package com.tallevia.nonair.gateway.config;

import java.io.Serializable;

public class SocketPoolValObj implements Serializable {

    private String key = null;
    private String toIp = null;
    private String toPort = null;
    private String min = null;
    private String max = null;
    private String strategy = null;
    private String timeout = null;

    public String getKey() {
        return key;
    }
    public String getMax() {
        return max;
    }
    public String getMin() {
        return min;
    }
    public String getStrategy() {
        return strategy;
    }
    public String getTimeout() {
        return timeout;
    }
    public String getToIp() {
        return toIp;
    }
    public String getToPort() {
        return toPort;
    }

    public String printValue() {

        return "key=" + key + ",toIP=" + toIp + ",toPort=" + toPort + ",min=" + min + ",max=" + max + ",strategy=" + strategy;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setToIp(String toIp) {
        this.toIp = toIp;
    }

    public void setToPort(String toPort) {
        this.toPort = toPort;
    }


}
