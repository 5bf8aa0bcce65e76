/*
 * Stand-in for the outside utility cj.java2xml.util.ResourceLocator, which no registry serves:
 * finds a resource on the classpath and hands it back as a File.
 */
package cj.java2xml.util;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

public class ResourceLocator {
    public static File getResourceAsFile(String name) throws IOException {
        URL url = Thread.currentThread().getContextClassLoader().getResource(name);
        if (url == null)
            throw new IOException("Resource " + name + " not found in the classpath");
        try {
            return new File(url.toURI());
        } catch (URISyntaxException ex) {
            throw new IOException(ex.getMessage());
        }
    }
}
