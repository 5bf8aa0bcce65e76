/*
 * Sends whole request strings to InstruTransaction.handInstru and compares the wrapped responses.
 * The SZAair route is backed by an H2 TCP server on port 1590, and the Hapix route by an HTTP
 * server on port 8088. Each test starts its server and stops it in a finally block. The Hapix test
 * sends the same request again once its server is down, to see the failure reply.
 */
package com.tallevia.nonair.gateway.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tallevia.nonair.gateway.service.InstruTransaction;

import java.io.File;

import org.h2.tools.Server;
import org.junit.Test;

import standin.HapixServer;

/**
 * The SZAair and Hapix routes, through the gateway's own request handling
 */
public class RemoteRoutesTest
{
    private InstruTransaction transaction = new InstruTransaction();

    /**
     * Builds a SZAair request: type picks the operation, BatchSql or SelectSerialNo, and each
     * instru element carries one SQL statement.
     */
    private String szaair(String type, String instrus)
    {
        return transaction.handInstru("<request><gds>SZAair</gds><username>sa</username><password>pw</password><type>"
                + type + "</type><instrus>" + instrus + "</instrus></request>");
    }

    @Test
    public void szaairRunsBatchSqlAndSelectsSerialNumbers() throws Exception
    {
        File dir = new File("target/h2-test");
        // Deletes the database file of an earlier run, so the tables are created anew and the
        // serial numbers come only from the rows inserted here.
        new File(dir, "szaair.mv.db").delete();
        // -ifNotExists lets the server create the database on the first connection.
        Server server = Server.createTcpServer("-tcpPort", "1590", "-ifNotExists", "-baseDir", dir.getPath()).start();
        try
        {
            assertEquals("<response><flag>0</flag><result><![CDATA[BatchSql$$COMMITTED]]></result></response>", szaair("BatchSql",
                    "<instru>create table sz_contract(contractno varchar(40))</instru>"
                    + "<instru>create table sz_ticket(ticketno varchar(40))</instru>"
                    + "<instru>create table sz_flight(flightno varchar(40))</instru>"
                    + "<instru>insert into sz_contract values('00200612180000017'),('00200612180000018'),('1020061218999')</instru>"
                    + "<instru>insert into sz_ticket values('0020061218000000123')</instru>"
                    + "<instru>insert into sz_flight values('0020061218000000456')</instru>"));
            // The three values are joined by $$ after the operation name: 00018 from contract
            // 00200612180000018, 00123 from ticket 0020061218000000123, 00456 from flight
            // 0020061218000000456, each cut to its last five digits.
            assertEquals("<response><flag>0</flag><result><![CDATA[SelectSerialNo$$00018$$00123$$00456]]></result></response>",
                    szaair("SelectSerialNo", "<instru/>"));
            // the batch is rolled back as a whole when a statement fails
            assertEquals("<response><flag>1</flag><result><![CDATA[ERROR:OnSubmitDataToSZDB]]></result></response>", szaair("BatchSql",
                    "<instru>insert into sz_contract values('00200612180000099')</instru><instru>insert into nosuch values(1)</instru>"));
            // The 00200612180000099 insert was rolled back with the failed batch, so the contract
            // part still reads 00018.
            assertTrue(szaair("SelectSerialNo", "<instru/>").contains("SelectSerialNo$$00018$$"));
        } finally
        {
            server.stop();
        }
    }

    @Test
    public void hapixAnswersThroughItsServlet() throws Exception
    {
        // The second instruction holds markup, an ampersand, plus and percent signs and non-ASCII
        // text in CDATA, to show they survive the HTTP round trip unchanged.
        String request = "<request><gds>Hapix</gds><instrus><instru>first</instru><instru><![CDATA[<q>a&b+c%d 中文</q>]]></instru></instrus></request>";
        HttpServer hapix = HapixServer.start(8088);
        try
        {
            // The Hapix reply comes back whole inside the outer CDATA; both instructions arrive
            // joined, with the markup escaped.
            assertEquals("<response><flag>0</flag><result><![CDATA[<response><flag>0</flag><serNo/>"
                    + "<result>Hapix received: first&lt;q&gt;a&amp;b+c%d 中文&lt;/q&gt;</result></response>]]></result></response>",
                    transaction.handInstru(request));
        } finally
        {
            hapix.stop(0);
        }
        // With the server stopped, the route answers with flag 1 instead of throwing.
        assertTrue(transaction.handInstru(request).startsWith("<response><flag>1</flag>"));
    }
}
