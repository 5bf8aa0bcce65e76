package com.tallevia.nonair.gateway.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

        GatewayContext.updateProperty();
        property = GatewayContext.getProperty();
        assertEquals("9009", property.getService("ConnectService").getListenport());
        assertEquals("1590", property.getSocketPool("gateway2szaair").getToPort());
        assertTrue(property.getXMLString().contains("<gds><gdsname>Hapix</gdsname><proxy>HapixProxy</proxy>"
                + "<socketpoolkey>gateway2hapix</socketpoolkey></gds>"));
    }
}
