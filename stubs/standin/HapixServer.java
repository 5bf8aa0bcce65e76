/*
 * Stand-in for the Hapix business platform, a remote server that is not rebuilt here. A small HTTP
 * server on 127.0.0.1 that serves the platform's servlet path, reads the form field "freq" of the
 * posted body, URL-decoded in GB2312, and answers, in GB2312, a
 * <response><flag>0</flag><serNo/><result>...</result></response> whose result quotes the request
 * it received.
 * Start: java -cp target/classes standin.HapixServer [port], the port of socketpool gateway2hapix.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class HapixServer implements HttpHandler {
    public static final String PATH = "/hapix2/servlet/com.hapix_2_0.SrvHapix2HRC";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, new HapixServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Hapix stand-in listening on 127.0.0.1" + PATH);
    }

    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n = in.read(buf); n > 0; n = in.read(buf))
            body.write(buf, 0, n);
        String freq = "";
        for (String field : new String(body.toByteArray(), "ISO-8859-1").trim().split("&"))
            if (field.startsWith("freq="))
                freq = URLDecoder.decode(field.substring("freq=".length()), "GB2312");
        String reply = "<response><flag>0</flag><serNo/><result>Hapix received: "
                + freq.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
                + "</result></response>";
        byte[] bytes = reply.getBytes("GB2312");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=GB2312");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
