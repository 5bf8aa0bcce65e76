/*
 * Checks each request and response converter of the wrap package on fixed inputs.
 * XMLParseClient2GW handles client requests and replies; XMLParseGW2Hapix and XMLParseGW2Tux
 * handle the gateway's outbound requests and their responses; the rest are InstruParseHelper, the
 * DOM and SAX parsers, XML2Map and CharInstruParse. REQUEST holds all six request fields and two
 * instructions, one of them markup in CDATA, so each parser's handling of escaped content shows in
 * its result.
 */
package com.tallevia.nonair.gateway.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tallevia.nonair.gateway.exception.InstructionWrongException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class ParsersTest
{
    private static final String REQUEST = "<request><gds>Msn</gds><officeId>o</officeId><username>u</username>"
            + "<password>p</password><serNo>7</serNo><type>t</type><instrus><instru>i1</instru><instru><![CDATA[<i2/>]]></instru></instrus></request>";

    /**
     * Pairs alternating keys and values, so {"flag","0","result","ok"} gives flag=0 and result=ok;
     * an odd-length array throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static HashMap map(String[] keysAndValues)
    {
        HashMap map = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void client2GatewayParsesRequestsAndWrapsResults() throws Exception
    {
        XMLParseClient2GW parser = new XMLParseClient2GW();
        // Each field is stored under its element name, and the instructions as a list under
        // instrus with their CDATA unwrapped.
        Map request = parser.Instru2Map(REQUEST);
        assertEquals("Msn", request.get("gds"));
        assertEquals("p", request.get("password"));
        assertEquals("t", request.get("type"));
        assertEquals(Arrays.asList(new String[] {"i1", "<i2/>"}), request.get("instrus"));
        // wrapResult puts the result in CDATA, so markup passes through unescaped.
        assertEquals("<response><flag>0</flag><result><![CDATA[<a/>]]></result></response>",
                parser.wrapResult(map(new String[] {"flag", "0", "result", "<a/>"})));
        try
        {
            parser.Instru2Map("<request><gds>x</gds>");
            fail("a cut request is not well-formed");
        } catch (InstructionWrongException ex)
        {
            assertEquals("Instruction string is not a well-formed xml string", ex.getMessage());
        }
        try
        {
            // The entity declared in the DOCTYPE is never expanded: any document carrying a
            // DOCTYPE is refused.
            parser.Instru2Map("<!DOCTYPE request [<!ENTITY e SYSTEM \"file:///etc/passwd\">]><request><gds>&e;</gds></request>");
            fail("a DOCTYPE is refused");
        } catch (InstructionWrongException ex)
        {
        }
    }

    @Test
    public void gatewayToHapixSendsEveryInstructionAndReadsItsResponse() throws Exception
    {
        XMLParseGW2Hapix parser = new XMLParseGW2Hapix();
        HashMap request = new HashMap();
        request.put("instrus", new ArrayList(Arrays.asList(new String[] {"one", "two"})));
        // Only the instructions are sent to Hapix, joined with no separator.
        assertEquals("onetwo", parser.wrapResult(request));
        Map response = parser.Instru2Map("<response><flag>0</flag><serNo>9</serNo><result>ab</result></response>");
        // All three keys are present even when their elements are absent, as the next check shows.
        assertEquals(map(new String[] {"flag", "0", "serNo", "9", "result", "ab"}), response);
        // an error reply without a result
        assertEquals(map(new String[] {"flag", "1", "serNo", null, "result", null}),
                parser.Instru2Map("<response><flag>1</flag></response>"));
    }

    @Test
    public void gatewayToTuxedoEscapesTheRequestAndReadsItsResponse() throws Exception
    {
        XMLParseGW2Tux parser = new XMLParseGW2Tux();
        HashMap request = map(new String[] {"officeId", "a&b", "username", "u", "password", "<p>", "serNo", "1]]>2", "type", "t"});
        request.put("instrus", new ArrayList(Arrays.asList(new String[] {"i1"})));
        // Text fields are escaped. The serNo 1]]>2 is split over two CDATA sections so its ]]>
        // doesn't close the first. The instruction goes in CDATA.
        String xml = parser.wrapResult(request);
        assertEquals("<request><officeId>a&amp;b</officeId><username>u</username><password>&lt;p&gt;</password>"
                + "<serNo><![CDATA[1]]]]><![CDATA[>2]]></serNo><type>t</type><instrus><instru><![CDATA[i1]]></instru></instrus></request>", xml);
        InstruParseHelper reader = new InstruParseHelper();
        // Reading the wrapped request back gives the original values, so the escaping round-trips.
        reader.xml2hashmap(xml);
        assertEquals("a&b", reader.getHashMap().get("officeId"));
        assertEquals("<p>", reader.getHashMap().get("password"));
        assertEquals("1]]>2", reader.getHashMap().get("serNo"));
        assertEquals(map(new String[] {"flag", "S", "serNo", "3", "result", "r"}),
                parser.Instru2Map("<response><flag>S</flag><serNo>3</serNo><result>r</result></response>"));
    }

    @Test
    public void instruParseHelperReadsSixFieldsAndRendersAResponse() throws Exception
    {
        InstruParseHelper helper = new InstruParseHelper();
        helper.xml2hashmap(REQUEST);
        HashMap values = helper.getHashMap();
        assertEquals("7", values.get("serNo"));
        assertEquals(Arrays.asList(new String[] {"i1", "<i2/>"}), values.get("instrus"));
        // The response lists flag, serNo and result in that order; a serNo missing from the map is
        // written as the text null.
        helper.hashmap2xml(map(new String[] {"flag", "0", "result", "ok"}));
        assertEquals("<response><flag>0</flag><serNo>null</serNo><result>ok</result></response>", helper.getString());
        helper.hashmap2xml(map(new String[] {"flag", "0", "result", "a<b&c"}));
        // The result is escaped here instead of being put in CDATA.
        assertEquals("<response><flag>0</flag><serNo>null</serNo><result>a&lt;b&amp;c</result></response>", helper.getString());
    }

    @Test
    public void domAndSaxParsersReadTheRequestFields() throws Exception
    {
        InstruDomParser dom = new InstruDomParser();
        // The DOM parser keeps only the first instruction, under instru, and reads no serNo.
        assertEquals(map(new String[] {"gds", "Msn", "officeId", "o", "username", "u", "password", "p", "type", "t", "instru", "i1"}),
                dom.getHashMap(REQUEST));
        assertNull("an absent element gives null", dom.getHashMap("<request><gds>Msn</gds></request>"));
        // getString escapes the < in the result.
        String response = dom.getString(map(new String[] {"flag", "0", "result", "a<b"}));
        assertTrue(response, response.contains("<flag>0</flag>") && response.contains("<result>a&lt;b</result>"));

        InstruSaxParser sax = new InstruSaxParser();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // The handler is fed by a plain SAX parser; with several instru elements the last one
        // wins, so instru is <i2/>.
        factory.newSAXParser().parse(new InputSource(new StringReader(REQUEST)), sax);
        assertEquals("<i2/>", sax.getHashMap().get("instru"));
        assertEquals("u", sax.getHashMap().get("username"));
        sax = new InstruSaxParser();
        // Whitespace between elements adds no keys; only gds and type appear.
        factory.newSAXParser().parse(new InputSource(new StringReader("<request>\n  <gds>Msn</gds>\n  <type>t</type>\n</request>")), sax);
        assertEquals(map(new String[] {"gds", "Msn", "type", "t"}), sax.getHashMap());
    }

    @Test
    public void xml2MapRendersNestedMapsAndCharParseDoesNothing() throws Exception
    {
        HashMap inner = map(new String[] {"name", "n"});
        HashMap outer = new HashMap();
        outer.put("request", inner);
        // A nested map becomes nested elements named by its keys.
        assertEquals("<request><name>n</name></request>", new XML2Map().wrapResult(outer));
        CharInstruParse chars = new CharInstruParse();
        // CharInstruParse returns null for the request and an empty string for the result.
        assertNull(chars.Instru2Map(REQUEST));
        assertEquals("", chars.wrapResult(outer));
    }
}
