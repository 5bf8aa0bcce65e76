/*
 * Reads the gateway's XML configuration and collects it into four keyed containers for services,
 * GDS entries, socket pools and errors. Both load methods register the same Commons Digester rules
 * with this object as the root. Each matching element therefore ends with a call to addService,
 * addGds, addSocketPool or addError, whose arguments are the text of its child elements. Each add
 * method builds one value object and stores it under its key, and the getters hand out the
 * containers afterwards. The containers are created once per helper, so a second load adds to what
 * earlier loads stored.
 */
package com.tallevia.nonair.gateway.config;

import java.io.File;
import java.io.StringReader;

import org.apache.commons.digester.Digester;

public class ConfigHelper {
    private Digester digester;
    private ErrorsValObj errorsValObj;
    private GdsesValObj gdsesValObj;
    /**
     * Created at declaration while the other three are created in the constructor; all four exist
     * before any load runs.
     */
    private ServicesValObj servicesValObj = new ServicesValObj();
    private SocketPoolsValObj socketPoolsValObj;

    public ConfigHelper() {
        gdsesValObj = new GdsesValObj();
        socketPoolsValObj = new SocketPoolsValObj();
        errorsValObj = new ErrorsValObj();
    }

    public void addError(String code, String desc) {
        ErrorValObj obj = new ErrorValObj();
        obj.setErrorcode(code);
        obj.setErrordesc(desc);

        try {
            // A later error with the same code replaces the earlier one in the map. Failures while
            // storing are printed and dropped, so parsing goes on with the next element.
            errorsValObj.setError(code, obj);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void addGds(String gdsname, String proxy, String socketpoolkey) {
        GdsValObj obj = new GdsValObj();
        obj.setGdsname(gdsname);
        obj.setProxy(proxy);
        obj.setSocketpoolkey(socketpoolkey);

        try {
            gdsesValObj.setGds(gdsname, obj);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void addService(String desc, String servicename, String listenport) {
        ServiceValObj obj = new ServiceValObj();
        obj.setDesc(desc);
        obj.setServicename(servicename);
        obj.setListenport(listenport);

        try {
            servicesValObj.setService(servicename, obj);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * All seven values arrive as element text, in the order of call-parameter indexes 0 to 6 set
     * up in load, and this method passes the strings on unchanged.
     */
    public void addSocketPool(String key, String strategy, String toIP,
        String toPort, String min, String max, String timeout) {
        SocketPoolValObj obj = new SocketPoolValObj();
        obj.setKey(key);
        obj.setStrategy(strategy);
        obj.setToIp(toIP);
        obj.setToPort(toPort);
        obj.setMin(min);
        obj.setMax(max);
        obj.setTimeout(timeout);

        try {
            socketPoolsValObj.setSocketPool(key, obj);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public ErrorsValObj getErrorsValObj() {
        return errorsValObj;
    }

    public GdsesValObj getGdsesValObj() {
        return gdsesValObj;
    }

    public ServicesValObj getServicesValObj() {
        return servicesValObj;
    }

    public SocketPoolsValObj getSocketPoolsValObj() {
        return socketPoolsValObj;
    }

    public void load(File file) {
        try {
            digester = new Digester();
            // Pushing this helper puts it on top of the object stack, which is where the
            // call-method rules below invoke addService and the other add methods.
            digester.push(this);

            // The call fires when the service element closes, with arguments taken from the bodies
            // of its desc, servicename and listenPort children. Paths are case-sensitive, so names
            // such as listenPort and toIp must be spelled exactly so in the file.
            digester.addCallMethod("gateway/services/service", "addService", 3);

            digester.addCallParam("gateway/services/service/desc", 0);
            digester.addCallParam("gateway/services/service/servicename", 1);
            digester.addCallParam("gateway/services/service/listenPort", 2);

            digester.addCallMethod("gateway/gdses/gds", "addGds", 3);
            digester.addCallParam("gateway/gdses/gds/gdsname", 0);
            digester.addCallParam("gateway/gdses/gds/proxy", 1);
            digester.addCallParam("gateway/gdses/gds/socketpoolkey", 2);

            digester.addCallMethod("gateway/socketpools/socketpool",
                "addSocketPool", 7);
            digester.addCallParam("gateway/socketpools/socketpool/key", 0);
            digester.addCallParam("gateway/socketpools/socketpool/strategy", 1);
            digester.addCallParam("gateway/socketpools/socketpool/toIp", 2);
            digester.addCallParam("gateway/socketpools/socketpool/toPort", 3);
            digester.addCallParam("gateway/socketpools/socketpool/min", 4);
            digester.addCallParam("gateway/socketpools/socketpool/max", 5);
            digester.addCallParam("gateway/socketpools/socketpool/timeout", 6);

            digester.addCallMethod("gateway/errors/error", "addError", 2);
            digester.addCallParam("gateway/errors/error/errorcode", 0);
            digester.addCallParam("gateway/errors/error/errordesc", 1);

            digester.parse(file);
        } catch (Exception e) {
            // Any parse or rule failure is rethrown as IllegalStateException carrying only the
            // message, so the original exception and its stack trace are not kept.
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Registers the same rules as load(File) and parses the given XML text instead of a file; both
     * rule lists must be changed together to keep the two loads alike.
     */
    public void load(String xmlstring) {
        try {
            digester = new Digester();
            digester.push(this);

            digester.addCallMethod("gateway/services/service", "addService", 3);

            digester.addCallParam("gateway/services/service/desc", 0);
            digester.addCallParam("gateway/services/service/servicename", 1);
            digester.addCallParam("gateway/services/service/listenPort", 2);

            digester.addCallMethod("gateway/gdses/gds", "addGds", 3);
            digester.addCallParam("gateway/gdses/gds/gdsname", 0);
            digester.addCallParam("gateway/gdses/gds/proxy", 1);
            digester.addCallParam("gateway/gdses/gds/socketpoolkey", 2);

            digester.addCallMethod("gateway/socketpools/socketpool",
                "addSocketPool", 7);
            digester.addCallParam("gateway/socketpools/socketpool/key", 0);
            digester.addCallParam("gateway/socketpools/socketpool/strategy", 1);
            digester.addCallParam("gateway/socketpools/socketpool/toIp", 2);
            digester.addCallParam("gateway/socketpools/socketpool/toPort", 3);
            digester.addCallParam("gateway/socketpools/socketpool/min", 4);
            digester.addCallParam("gateway/socketpools/socketpool/max", 5);
            digester.addCallParam("gateway/socketpools/socketpool/timeout", 6);

            digester.addCallMethod("gateway/errors/error", "addError", 2);
            digester.addCallParam("gateway/errors/error/errorcode", 0);
            digester.addCallParam("gateway/errors/error/errordesc", 1);

            digester.parse(new StringReader(xmlstring));
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
