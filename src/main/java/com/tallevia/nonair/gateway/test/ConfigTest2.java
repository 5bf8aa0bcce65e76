/*
 * JUnit 3 tests that read gateway configuration through GatewayContext and check one known entry
 * in each section: an error code, the proxy named for a GDS, a service listen port and the target
 * address of a socket pool. Each test looks up one key and compares one field of the value object
 * it gets back.
 */
package com.tallevia.nonair.gateway.test;

import com.tallevia.nonair.gateway.config.ErrorValObj;
import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.GatewayProperty;
import com.tallevia.nonair.gateway.config.GdsValObj;
import com.tallevia.nonair.gateway.config.ServiceValObj;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ConfigTest2 extends TestCase {
    /**
     * JUnit 3 builds a new instance for each test method, so each test calls getProperty again.
     */
    protected GatewayProperty property=GatewayContext.getProperty();

    public static void main(String[] args){
        TestRunner.run(suite());
    }

    protected void setUp(){
    }

    /**
     * Collects every public void test* method of this class by reflection.
     */
    public static Test suite(){
        return new TestSuite(ConfigTest2.class);
    }

    public void testError(){
        ErrorValObj sobj=property.getError("101");
        Assert.assertEquals(sobj.getErrorcode(),"101");
    }

    public void testGds(){
        GdsValObj sobj=property.getGds("Amadeus");
        Assert.assertEquals(sobj.getProxy(),"AmadeusProxy");
    }

    public void testService(){
        ServiceValObj sobj=property.getService("ProxyService");
        Assert.assertEquals(sobj.getListenport(),"9008");
    }

    public void testSocketPool(){
        SocketPoolValObj sobj=property.getSocketPool("ICBC");
        Assert.assertEquals(sobj.getToIp(),"127.0.0.1");
    }
}
