/*
 * Keeps one GatewayProperty for the whole process in a static field. It is built on first request
 * from the resource named by CONFIG_FILE, or from an XML string. All access goes through
 * synchronized static methods, so loads and swaps of the cached object happen one at a time.
 */
package com.tallevia.nonair.gateway.config;

import cj.java2xml.util.ResourceLocator;

import java.io.File;
import java.io.IOException;

public class GatewayContext {
    public static String CONFIG_FILE = "sysconfig.xml";
    private static GatewayProperty property;

    public static synchronized GatewayProperty getProperty() {
        if (property == null) {
            File file = null;

            try {
                // A lookup failure becomes IllegalStateException naming the file, and the cache
                // stays null so the next call tries again.
                file = ResourceLocator.getResourceAsFile(CONFIG_FILE);
            } catch (IOException ex) {
                throw new IllegalStateException(new StringBuffer().append("Config File:")
                                                     .append(CONFIG_FILE)
                                                     .append(" can't be found in the classpath.")
                                                     .toString());
            }

            property = new GatewayProperty(file);
        }

        return property;
    }

    public static synchronized GatewayProperty getProperty(
        String ConfigFileName) {
        // The cache is dropped only when the name changes; asking again for the current name
        // returns the cached object without rereading.
        if (!ConfigFileName.equals(CONFIG_FILE)) {
            property = null;
        }
        CONFIG_FILE = ConfigFileName;

        return getProperty();
    }

    public static synchronized GatewayProperty getPropertyFromXMLString(
        String XMLString) {
        // If a property is already cached, from a file or an earlier string, the given XML is
        // ignored; updateProperty(String) replaces it instead.
        if (property == null) {
            property = new GatewayProperty(XMLString);
        }

        return property;
    }

    public static synchronized void updateProperty() {
        File file = null;

        try {
            file = ResourceLocator.getResourceAsFile(CONFIG_FILE);
        } catch (IOException ex) {
            throw new IllegalStateException(new StringBuffer().append("Config File:")
                                                 .append(CONFIG_FILE)
                                                 .append(" can't be found in the classpath.")
                                                 .toString());
        }

        property = new GatewayProperty(file);
    }

    public static synchronized void updateProperty(String XMLString) {
        property = new GatewayProperty(XMLString);
    }
}
