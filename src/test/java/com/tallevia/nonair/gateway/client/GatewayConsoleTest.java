/*
 * Drives the console end to end against a gateway running in its own process. Scripted commands
 * are fed through a replaced System.in and the screen is captured from System.out. The finally
 * block restores both streams even if the console throws. The test then checks the printed
 * replies, waits for sp to end the gateway process, and checks that a later client can no longer
 * connect.
 */
package com.tallevia.nonair.gateway.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tallevia.nonair.gateway.service.GatewayProcess;
import com.tallevia.nonair.gateway.service.MsgClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class GatewayConsoleTest
{
    @Test
    public void consoleCommandsReachTheGatewayAndStopIt() throws Exception
    {
        Process gateway = GatewayProcess.start();
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        try
        {
            // One command per line; the script ends with q, and the console's last output is then
            // "Quit Console...".
            System.setIn(new ByteArrayInputStream("h\nra\nrd\nup Msn\nde Nope\nde\nup\nrg\nrv\nre\nag\nxyz\nsp\nq\n".getBytes()));
            // Autoflush is on so every println reaches the buffer before it is read.
            System.setOut(new PrintStream(screen, true));
            new GatewayConsole();
        } finally
        {
            System.setIn(in);
            System.setOut(out);
        }
        // sp was sent before q, so the process should already be ending; destroy only removes it
        // if it hasn't.
        boolean ended = gateway.waitFor(10, TimeUnit.SECONDS);
        gateway.destroy();
        String text = screen.toString();
        assertTrue(text, text.contains("<servicename>ConnectService</servicename>"));
        assertTrue(text, text.contains("Gateway reload property success."));
        assertTrue(text, text.contains("GDS MsnUPDATE success."));
        assertTrue(text, text.contains("<flag>E</flag><result><![CDATA[The key Nope is not found in property.]]>"));
        // split yields one more piece than there are occurrences, so pieces minus one counts the
        // replies, here 4.
        assertEquals(4, text.split("Not supproted now!").length - 1);
        // de and up without a GDS show the usage
        assertEquals(4, text.split("Usage:").length - 1);
        assertTrue(text, text.contains("unknow command\n"));
        assertTrue(text, text.contains("shut down gateway!\n") && text.endsWith("Quit Console...\n"));
        assertTrue("sp ends the gateway process", ended);

        // With the gateway gone, MsgClient turns the refused connection into an E response and
        // does not throw.
        assertEquals("<response><flag>E</flag><result>Can't connect to server!</result></response>",
                new MsgClient("gateway").sendMsg("abc"));
    }
}
