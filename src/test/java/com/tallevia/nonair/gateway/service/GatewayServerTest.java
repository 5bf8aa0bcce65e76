/*
 * Exercises a gateway running in its own process over its socket on port 9009; the process is
 * started once for the class and destroyed after the last test. The tests cover routing to GDS
 * proxies and the error flags, the Controller's query, read, reload, edit and save actions, the
 * MsgStub and MsgClient senders, the client socket pools, and the in-process SocketPool with its
 * strategy lookup. All tests share the one gateway and its configuration, so the test that edits
 * the configuration writes the shipped sysconfig.xml bytes back in finally.
 */
package com.tallevia.nonair.gateway.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cj.java2xml.util.ResourceLocator;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.connect.ConnectionManager;
import com.tallevia.nonair.gateway.connect.SocketCmm;
import com.tallevia.nonair.gateway.connect.SocketCmmPool;
import com.tallevia.nonair.gateway.connect.SocketCmmPoolManager;
import com.tallevia.nonair.gateway.connect.SocketPool;
import com.tallevia.nonair.gateway.connect.SocketPoolManager;
import com.tallevia.nonair.gateway.exception.ModelNotFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GatewayServerTest
{
    /**
     * Held for the whole class, since each start launches a JVM and waits for its port.
     */
    private static Process gateway;

    @BeforeClass
    public static void startGateway() throws Exception
    {
        gateway = GatewayProcess.start();
    }

    @AfterClass
    public static void stopGateway()
    {
        gateway.destroy();
    }

    /**
     * Builds a Controller request with the action in username. Only when a key is given are the
     * key sent in password and the entry kind in type. For example, controller("QUERY", null,
     * null, "") sends neither. The value goes in CDATA, so entry XML can be passed as it is.
     */
    private static String controller(String action, String type, String key, String value) throws Exception
    {
        return GatewayProcess.send("<request><gds>Controller</gds><username>" + action + "</username>"
                + (key == null ? "" : "<password>" + key + "</password><type>" + type + "</type>")
                + "<instrus><instru><![CDATA[" + value + "]]></instru></instrus></request>");
    }

    @Test
    public void routesRequestsToTheNamedProxy() throws Exception
    {
        // flag 0 marks a reply from a proxy; a GDS name not in the configuration gives flag 101
        // and names the GDS.
        assertEquals("<response><flag>0</flag><result><![CDATA[Return from MsnProxy]]></result></response>",
                GatewayProcess.send("<request><gds>Msn</gds><instrus><instru>abc</instru></instrus></request>"));
        assertEquals("<response><flag>101</flag><result><![CDATA[The GDS which name is [Nope] isn't exist!]]></result></response>",
                GatewayProcess.send("<request><gds>Nope</gds><instrus><instru>abc</instru></instrus></request>"));
        // configured, but its proxy class doesn't exist
        assertTrue(GatewayProcess.send("<request><gds>Amadeus</gds><instrus><instru>a</instru></instrus></request>")
                .startsWith("<response><flag>101</flag><result><![CDATA[The GDS whose name is [Amadeus]"));
        // Input that isn't XML is refused before any routing, with the same flag 101.
        assertEquals("<response><flag>101</flag><result><![CDATA[Instruction string is not a well-formed xml string]]></result></response>",
                GatewayProcess.send("not xml"));
        // ICBCProxy answers null: the connection ends instead of leaving the client waiting
        assertNull(GatewayProcess.send("<request><gds>ICBC</gds><instrus><instru>a</instru></instrus></request>"));
    }

    @Test
    public void controllerReadsQueriesAndReloads() throws Exception
    {
        // QUERY takes no key and answers with flag S.
        assertEquals("<response><flag>S</flag><result><![CDATA[Gateway is running.]]></result></response>",
                controller("QUERY", null, null, ""));
        // READ/ALL returns the whole configuration; the word after the slash picks one section, as
        // the next four checks show.
        String all = controller("READ/ALL", null, null, "");
        assertTrue(all, all.startsWith("<response><flag>S</flag>"));
        assertTrue(all, all.contains("<servicename>ConnectService</servicename>") && all.contains("<errorcode>102</errorcode>"));
        assertTrue(controller("READ/Gds", null, null, "").contains("<gdsname>Msn</gdsname><proxy>MsnProxy</proxy>"));
        assertTrue(controller("READ/SocketPool", null, null, "").contains("<key>gateway2tuxedo</key>"));
        assertTrue(controller("READ/Error", null, null, "").contains("<errorcode>101</errorcode>"));
        assertTrue(controller("READ/Service", null, null, "").contains("<listenPort>9009</listenPort>"));
        assertTrue(controller("RELOAD", null, null, "").contains("Gateway reload property success."));
        // An unknown action gets flag 101 and is named in the message.
        assertEquals("<response><flag>101</flag><result><![CDATA[[Gateway]:Unknown action FOO received.]]></result></response>",
                controller("FOO", null, null, ""));
    }

    @Test
    public void controllerEditsAndSavesTheConfiguration() throws Exception
    {
        // The gateway saves its edits to this file, found through the class path; its bytes are
        // kept so finally can write them back.
        File file = ResourceLocator.getResourceAsFile("sysconfig.xml");
        byte[] shipped = Files.readAllBytes(file.toPath());
        try
        {
            // NEW adds the GDS, saves the file and makes the name routable at once, as the next
            // two checks show.
            assertTrue(controller("NEW", "Gds", "Tmp",
                    "<gds><gdsname>Tmp</gdsname><proxy>MsnProxy</proxy><socketpoolkey>gateway</socketpoolkey></gds>")
                    .contains("<flag>S</flag>"));
            assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<gdsname>Tmp</gdsname>"));
            assertTrue(GatewayProcess.send("<request><gds>Tmp</gds><instrus><instru>a</instru></instrus></request>")
                    .contains("Return from MsnProxy"));
            // EDIT replaces the ICBC socket pool with the given entry; the saved file then shows
            // the new port 9010.
            assertTrue(controller("EDIT", "SocketPool", "ICBC",
                    "<socketpool><key>ICBC</key><strategy>TimeStampStrategy</strategy><toIp>127.0.0.1</toIp>"
                    + "<toPort>9010</toPort><min>1</min><max>8</max><timeout>100</timeout></socketpool>")
                    .contains("SocketPool ICBC EDIT success."));
            assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<toPort>9010</toPort>"));
            // The UPDATE reply joins the GDS name and the action, as in GDS TmpUPDATE.
            assertTrue(controller("UPDATE", "Gds", "Tmp", "").contains("GDS TmpUPDATE success."));
            assertTrue(controller("DEL", "Gds", "Tmp", "").contains("GDS TmpDEL success."));
            assertTrue(controller("NEW", "Error", "103",
                    "<error><errorcode>103</errorcode><errordesc>x</errordesc></error>").contains("<flag>S</flag>"));
            assertTrue(controller("DEL", "Error", "103", "").contains("<flag>S</flag>"));
            assertTrue(controller("NEW", "Service", "S2",
                    "<service><desc>d</desc><servicename>S2</servicename><listenPort>1</listenPort></service>")
                    .contains("<flag>S</flag>"));
            assertTrue(controller("DEL", "Service", "S2", "").contains("<flag>S</flag>"));
            // After the deletes, no Tmp remains anywhere in the saved file.
            assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("Tmp"));
            // gone from the configuration, and the proxy no longer loaded
            assertTrue(GatewayProcess.send("<request><gds>Tmp</gds><instrus><instru>a</instru></instrus></request>")
                    .startsWith("<response><flag>101</flag>"));
            // Deleting a key that is already gone gives flag E and names the key.
            assertEquals("<response><flag>E</flag><result><![CDATA[The key Tmp is not found in property.]]></result></response>",
                    controller("DEL", "Gds", "Tmp", ""));
            // UPDATE on a socket pool gives flag E here.
            assertTrue(controller("UPDATE", "SocketPool", "ICBC", "").contains("<flag>E</flag>"));
        } finally
        {
            // Puts the shipped file back even when an assertion failed, since the other tests read
            // it.
            Files.write(file.toPath(), shipped);
        }
    }

    @Test
    public void clientStubsSendThroughTheGateway() throws Exception
    {
        // A MsgStub with no settings reaches the Msn proxy, as its reply shows.
        MsgStub stub = new MsgStub();
        assertEquals("<response><flag>0</flag><result><![CDATA[Return from MsnProxy]]></result></response>", stub.sendMsg("abc"));
        stub.setGds("Controller");
        stub.setUsername("READ/Gds");
        stub.setOfficeId("office");
        stub.setType("Gds");
        // sendBatchMsg sends a list of instructions; with the Controller set to READ/Gds the reply
        // is the GDS section whatever the instructions are.
        assertTrue(stub.sendBatchMsg(Arrays.asList(new String[] {"a", "b"})).contains("<gdsname>Msn</gdsname>"));

        MsgClient client = new MsgClient("gateway");
        client.setUsername("user");
        // The password holds markup and the batch item holds ]]>, so MsgClient has to escape both
        // for the request to stay well-formed XML.
        client.setPassword("<secret>");
        assertTrue(client.sendMsg("abc").contains("Return from MsnProxy"));
        assertTrue(client.sendBatchMsg(Arrays.asList(new String[] {"a]]>b"})).contains("Return from MsnProxy"));
    }

    @Test
    public void clientConnectionsGoToTheirOwnServerAndAreClosed() throws Exception
    {
        // 8088 is the address of the gateway2hapix pool; the test listens there itself to see what
        // the client sends.
        ServerSocket server = new ServerSocket(8088);
        server.setSoTimeout(5000);
        try
        {
            SocketCmmPool gatewayPool = SocketCmmPoolManager.getInstance("gateway");
            gatewayPool.freeSocketCmm(gatewayPool.getInstance());
            SocketCmm hapix = SocketCmmPoolManager.getInstance("gateway2hapix").getInstance();
            // The connection's toString shows port 8088, so it went to the Hapix address and not
            // to the gateway.
            assertTrue(hapix.toString(), hapix.toString().contains("port=8088,"));
            // Accepts and drops the pooled connection, so the next accept gets the MsgClient's.
            server.accept().close();

            final String[] response = new String[1];
            Thread client = new Thread()
            {
                public void run()
                {
                    // Runs in a thread because sendMsg blocks until the peer answers or closes.
                    response[0] = new MsgClient("Hapix").sendMsg("abc");
                }
            };
            client.start();
            Socket peer = server.accept();
            peer.setSoTimeout(5000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(peer.getInputStream()));
            // The request arrives as one line, with the instruction in CDATA.
            assertTrue(reader.readLine().contains("<instru><![CDATA[abc]]></instru>"));
            // no answer: the client gives up and closes its socket
            peer.shutdownOutput();
            // read returns -1 only after the client has closed its end of the socket.
            assertEquals(-1, reader.read());
            client.join(5000);
            // With no reply, the client answers with its E response instead of throwing.
            assertEquals("<response><flag>E</flag><result>Can't connect to server!</result></response>", response[0]);
        } finally
        {
            server.close();
        }
    }

    @Test
    public void socketPoolsConnectToTheirAddress() throws Exception
    {
        // The gateway pool connects to the gateway itself on 9009 and sets a 30 second read
        // timeout on each socket.
        SocketPool pool = SocketPoolManager.getSocketPool("gateway");
        Socket socket = pool.getSocket();
        assertTrue(socket.isConnected());
        assertEquals(9009, socket.getPort());
        assertEquals(30000, socket.getSoTimeout());
        // a socket in use isn't handed out again; a released fresh one is, once
        assertNotSame(socket, pool.getSocket());
        // Releasing the same socket twice must not put it in the pool twice: it comes back once,
        // and the next request gets a new socket.
        pool.releaseSocket(socket);
        pool.releaseSocket(socket);
        assertSame(socket, pool.getSocket());
        assertNotSame(socket, pool.getSocket());
        socket.close();

        // Adds to the live property a pool whose strategy doesn't exist, so ConnectionManager has
        // to look the strategy up and fail.
        SocketPoolValObj bogus = new SocketPoolValObj();
        bogus.setKey("bogus");
        bogus.setStrategy("NoSuchStrategy");
        GatewayContext.getProperty().getSocketPools().setSocketPool("bogus", bogus);
        try
        {
            ConnectionManager.getSocketPool("bogus");
            fail("an unknown strategy must not make a pool");
        } catch (ModelNotFoundException ex)
        {
            // The message names both the pool key and the strategy.
            assertEquals("The Strategy which name is [bogus:NoSuchStrategy] doesn't exist!", ex.getMessage());
        }
    }
}
