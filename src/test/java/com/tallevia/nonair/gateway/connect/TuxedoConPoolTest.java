/*
 * Borrows a pooled Tuxedo connection, calls the TOUPPER service through it, checks that an unknown
 * service name turns into a CommunicateException, and returns the connection to the pool.
 */
package com.tallevia.nonair.gateway.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import bea.jolt.JoltRemoteService;

import com.tallevia.nonair.gateway.exception.CommunicateException;

import org.junit.Test;

public class TuxedoConPoolTest
{
    @Test
    public void pooledSessionCallsTuxedoServices() throws Exception
    {
        TuxedoCon con = TuxedoConPool.getInstance();
        JoltRemoteService toupper = con.getService("TOUPPER");
        toupper.setString("request", "<request>abc</request>");
        // call writes the upper-cased request field into response; no transaction is given, so
        // null is passed.
        toupper.call(null);
        assertEquals("<REQUEST>ABC</REQUEST>", toupper.getStringDef("response", null));
        try
        {
            con.getService("aaa");
            fail("an unknown service must not be found");
        } catch (CommunicateException ex)
        {
            assertEquals("Cann't find the service[aaa]", ex.getMessage());
        }
        TuxedoConPool.freeTuxedoCon(con);
        // The freed connection is the next one handed out, so the pool reuses its sessions.
        assertEquals(con, TuxedoConPool.getInstance());
    }
}
