/*
 * Checks that GDSProxy keeps one proxy per GDS name, and that an UPDATE sent to the Controller
 * proxy replaces it with an instance of a freshly loaded class.
 */
package com.tallevia.nonair.gateway.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.HashMap;

import org.junit.Test;

public class GDSProxyTest
{
    @Test
    public void gdsUpdateLoadsTheProxyAfresh() throws Exception
    {
        GDSProxy first = GDSProxy.getInstance("Msn");
        assertSame(first, GDSProxy.getInstance("Msn"));

        // The Controller reads the action from username, the kind of entry from type and the
        // entry's key from password.
        HashMap update = new HashMap();
        update.put("username", "UPDATE");
        update.put("type", "Gds");
        update.put("password", "Msn");
        assertEquals("S", GDSProxy.getInstance("Controller").processInstruction(update).get("flag"));

        GDSProxy second = GDSProxy.getInstance("Msn");
        assertEquals("com.tallevia.nonair.gateway.proxy.MsnProxy", second.getClass().getName());
        // The name is the same but the Class object differs, so the class was defined again.
        assertNotSame(first.getClass(), second.getClass());
        assertEquals("Return from MsnProxy", second.processInstruction(new HashMap()).get("result"));
    }
}
