/*
 * Holds the gateway's configuration as four keyed collections (services, GDS entries, socket pools
 * and error definitions) and converts it both ways. Either constructor, or a later update call,
 * passes the input to a fresh ConfigHelper and takes the four collections from it. Name lookups
 * then delegate to those collections. For output, serializeXML builds a JDOM tree that
 * getXMLString prints compactly and saveToFile writes indented to the configuration file. The four
 * *_XMLString methods each build one section by string concatenation instead.
 */
package com.tallevia.nonair.gateway.config;

import cj.java2xml.util.ResourceLocator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class GatewayProperty{
    //info of all services
    private ServicesValObj services = null;
    //info of all gdses
    private GdsesValObj gdses = null;
    //info of all socketPools
    private SocketPoolsValObj socketPools = null;
    //error definition
    private ErrorsValObj errors = null;
    /**
     * Construction runs update, so any exception thrown while loading propagates out of the
     * constructor.
     */
    public GatewayProperty(String xmlstring)
    {
        update(xmlstring);
    }
    
    public GatewayProperty(File file)
    {
        update(file);
    }

    public ErrorValObj getError(String errorCode) {
        return errors.getError(errorCode);
    }

    public String getError_XMLString() {
        // Builds one section inside its own gateway root. For a single code E1 with description
        // bad the result is
        // <gateway><errors><error><errorcode>E1</errorcode><errordesc>bad</errordesc></error></errors></gateway>.
        // With no errors it is just <gateway><errors></errors></gateway>.
        String res = "<gateway><errors>";
        Enumeration AllErrors = errors.getAllErrorValObj();
        while (AllErrors.hasMoreElements()) {
            ErrorValObj evo = (ErrorValObj) AllErrors.nextElement();
            res = res + "<error>" +
                    "<errorcode>" + evo.getErrorcode() + "</errorcode>" +
                    "<errordesc>" + evo.getErrordesc() + "</errordesc></error>";
        }
        res = res + "</errors></gateway>";
        return res;
    }

    public ErrorsValObj getErrors() {
        return errors;
    }

    public String getGDS_XMLString() {
        String res = "<gateway><gdses>";
        // getAllGdsValObj copies the map into a Hashtable first, so gds entries come out in hash
        // order, not in load order.
        Enumeration AllGdses = gdses.getAllGdsValObj();
        while (AllGdses.hasMoreElements()) {
            GdsValObj gvo = (GdsValObj) AllGdses.nextElement();
            res = res + "<gds>" +
                    "<gdsname>" + gvo.getGdsname() + "</gdsname>" +
                    "<proxy>" + gvo.getProxy() + "</proxy>" +
                    "<socketpoolkey>" + gvo.getSocketpoolkey() + "</socketpoolkey></gds>";

        }
        res = res + "</gdses></gateway>";
        return res;
    }

    public GdsValObj getGds(String gdsName) {
        return gdses.getGds(gdsName);
    }

    public GdsesValObj getGdses() {
        return gdses;
    }

    public ServiceValObj getService(String serviceName) {
        return services.getService(serviceName);
    }

    public String getService_XMLString() {
        String res = "<gateway><services>";
        Enumeration AllServices = services.getAllServiceValObj();
        while (AllServices.hasMoreElements()) {
            ServiceValObj svo = (ServiceValObj) AllServices.nextElement();
            // desc is written before servicename here, while serializeXML puts servicename first,
            // so the two outputs differ in child order.
            res = res + "<service><desc>" + svo.getDesc() + "</desc>" +
                    "<servicename>" + svo.getServicename() + "</servicename>" +
                    "<listenPort>" + svo.getListenport() + "</listenPort></service>";

        }
        res = res + "</services></gateway>";
        return res;
    }

    public ServicesValObj getServices() {
        return services;
    }

    public SocketPoolValObj getSocketPool(String poolName) {
        return socketPools.getSocketPool(poolName);
    }

    public String getSocketPool_XMLString() {
        String res = "<gateway><socketpools>";
        Enumeration AllSocketpools = socketPools.getAllSocketPoolValObj();
        while (AllSocketpools.hasMoreElements()) {
            SocketPoolValObj spvo = (SocketPoolValObj) AllSocketpools.nextElement();
            // Emits all seven pool fields, including timeout, in the same order serializeXML uses.
            res = res + "<socketpool><key>" + spvo.getKey() + "</key>" +
                    "<strategy>" + spvo.getStrategy() + "</strategy>" +
                    "<toIp>" + spvo.getToIp() + "</toIp>" +
                    "<toPort>" + spvo.getToPort() + "</toPort>" +
                    "<min>" + spvo.getMin() + "</min>" +
                    "<max>" + spvo.getMax() + "</max>" +
                    "<timeout>" + spvo.getTimeout() + "</timeout></socketpool>";
        }
        res = res + "</socketpools></gateway>";
        return res;
    }

    public SocketPoolsValObj getSocketPools() {
        return socketPools;
    }
    
    public String getXMLString(){
        // The tree is rebuilt from the current fields on each call, so it reflects any update made
        // since construction.
        Document doc = serializeXML();
        // Uses default outputter settings, unlike the two-space indent with line breaks in
        // saveToFile.
        XMLOutputter outputter = new XMLOutputter();
        return outputter.outputString(doc);
    }

    public boolean saveToFile() {
        Document doc = serializeXML();
        XMLOutputter outputter = new XMLOutputter("  ", true);

        // The whole document is echoed to standard output before the file is written.
        System.out.println("contents: " + outputter.outputString(doc));

        // The target is the file ResourceLocator resolves for GatewayContext.CONFIG_FILE, and
        // FileWriter truncates any existing content there. Try-with-resources closes the writer on
        // both success and failure.
        try (FileWriter fwriter = new FileWriter(ResourceLocator.getResourceAsFile(GatewayContext.CONFIG_FILE))) {
            outputter.output(doc, fwriter);
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
            return false;
        }

        return true;
    }

    public Document serializeXML() {
        // The root gets four section elements in the fixed order services, gdses, socketpools,
        // errors. A section with no entries still appears as an empty element.
        Element rootElement = new Element("gateway");
        Document doc = new Document(rootElement);

        Element sE = new Element("services");
        Element gE = new Element("gdses");
        Element socketE = new Element("socketpools");
        Element eE = new Element("errors");

        rootElement.addContent(sE);
        rootElement.addContent(gE);
        rootElement.addContent(socketE);
        rootElement.addContent(eE);

        //Services
        Enumeration AllServices = services.getAllServiceValObj();
        while (AllServices.hasMoreElements()) {
            ServiceValObj svo = (ServiceValObj) AllServices.nextElement();
            Element service = new Element("service");
            // Each value becomes the text of its own child element.
            service.addContent(new Element("servicename").addContent(svo.getServicename()));
            service.addContent(new Element("desc").addContent(svo.getDesc()));
            service.addContent(new Element("listenPort").addContent(svo.getListenport()));
            sE.addContent(service);
        }
        //Gdses
        Enumeration AllGdses = gdses.getAllGdsValObj();
        while (AllGdses.hasMoreElements()) {
            GdsValObj gvo = (GdsValObj) AllGdses.nextElement();
            Element gds = new Element("gds");

            gds.addContent(new Element("gdsname").addContent(gvo.getGdsname()));
            gds.addContent(new Element("proxy").addContent(gvo.getProxy()));
            gds.addContent(new Element("socketpoolkey").addContent(gvo.getSocketpoolkey()));
            gE.addContent(gds);
        }
        //SocketPools
        Enumeration AllSocketpools = socketPools.getAllSocketPoolValObj();
        while (AllSocketpools.hasMoreElements()) {
            SocketPoolValObj spvo = (SocketPoolValObj) AllSocketpools.nextElement();
            Element socketpool = new Element("socketpool");
            socketpool.addContent(new Element("key").addContent(spvo.getKey()));
            socketpool.addContent(new Element("strategy").addContent(spvo.getStrategy()));
            socketpool.addContent(new Element("toIp").addContent(spvo.getToIp()));
            // Port, min, max and timeout are held as strings, so they go in as text without any
            // conversion.
            socketpool.addContent(new Element("toPort").addContent(spvo.getToPort()));
            socketpool.addContent(new Element("min").addContent(spvo.getMin()));
            socketpool.addContent(new Element("max").addContent(spvo.getMax()));
            socketpool.addContent(new Element("timeout").addContent(spvo.getTimeout()));
            socketE.addContent(socketpool);
        }
        //errors
        Enumeration AllErrors = errors.getAllErrorValObj();
        while (AllErrors.hasMoreElements()) {
            ErrorValObj evo = (ErrorValObj) AllErrors.nextElement();
            Element error = new Element("error");
            error.addContent(new Element("errorcode").addContent(evo.getErrorcode()));
            error.addContent(new Element("errordesc").addContent(evo.getErrordesc()));
            eE.addContent(error);
        }
        return doc;
    }

    public void update(String xmlstring)
    {
        // All four fields are cleared before loading. If helper.load throws, the object is left
        // with null collections instead of keeping the previous configuration.
        services = null;
        gdses = null;
        socketPools = null;
        errors = null;

        // A new helper on each call means nothing from an earlier load carries over.
        ConfigHelper helper = new ConfigHelper();
        helper.load(xmlstring);
        // The collections are read only after load returns and are used exactly as ConfigHelper
        // built them.
        services = helper.getServicesValObj();
        gdses = helper.getGdsesValObj();
        socketPools = helper.getSocketPoolsValObj();
        errors = helper.getErrorsValObj();
    }
    
    /**
     * Same sequence as the string overload, but the helper reads from a file.
     */
    public void update(File file)
    {
        services = null;
        gdses = null;
        socketPools = null;
        errors = null;

        ConfigHelper helper = new ConfigHelper();
        helper.load(file);
        services = helper.getServicesValObj();
        gdses = helper.getGdsesValObj();
        socketPools = helper.getSocketPoolsValObj();
        errors = helper.getErrorsValObj();
    }
}
