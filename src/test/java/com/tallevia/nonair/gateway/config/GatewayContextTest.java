/*
 * Checks that GatewayContext builds a property from an XML string, replaces it by reloading the
 * configuration file from the classpath, and reports a failed reload or save. CONFIG_FILE is a
 * static setting read by other tests, so the finally block puts back sysconfig.xml whatever
 * happens.
 */
package com.tallevia.nonair.gateway.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GatewayContextTest
{
    @Test
    public void propertyComesFromAStringAndIsUpdatedFromTheFile()
    {
        GatewayProperty property = GatewayContext.getPropertyFromXMLString("<gateway><gdses><gds><gdsname>X</gdsname>"
                + "<proxy>XProxy</proxy><socketpoolkey>x</socketpoolkey></gds></gdses></gateway>");
        assertEquals("XProxy", property.getGds("X").getProxy());
        assertEquals("<gateway><gdses><gds><gdsname>X</gdsname><proxy>XProxy</proxy><socketpoolkey>x</socketpoolkey></gds></gdses></gateway>",
                property.getGDS_XMLString());

        // updateProperty reads the configured file and replaces the current property, so the X
        // entry parsed above is absent from what getProperty then returns.
        GatewayContext.updateProperty();
        property = GatewayContext.getProperty();
        assertEquals("9009", property.getService("ConnectService").getListenport());
        assertEquals("1590", property.getSocketPool("gateway2szaair").getToPort());
        assertTrue(property.getXMLString().contains("<gds><gdsname>Hapix</gdsname><proxy>HapixProxy</proxy>"
                + "<socketpoolkey>gateway2hapix</socketpoolkey></gds>"));
        // the reload holds only what the file holds
        assertNull(property.getGds("X"));

        // a failed reload or save is reported
        try
        {
            // A file missing from the classpath makes updateProperty throw an unchecked
            // IllegalStateException that names the file.
            GatewayContext.CONFIG_FILE = "nosuch.xml";
            try
            {
                GatewayContext.updateProperty();
                fail("a missing file can't be reloaded");
            } catch (IllegalStateException ex)
            {
                assertEquals("Config File:nosuch.xml can't be found in the classpath.", ex.getMessage());
            }
            // a folder can't be written as a file
            GatewayContext.CONFIG_FILE = "com";
            // saveToFile reports failure by returning false rather than throwing.
            assertFalse(property.saveToFile());
        } finally
        {
            GatewayContext.CONFIG_FILE = "sysconfig.xml";
        }
        // The failed reload left the earlier property in place, so getProperty still returns the
        // same object.
        assertSame(property, GatewayContext.getProperty());
    }
}
