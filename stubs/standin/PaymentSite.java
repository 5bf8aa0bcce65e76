/*
 * Stand-in for the bank's net-payment site, a billing service that is not rebuilt here. One small
 * program on 127.0.0.1:8080 that plays the HTTP proxy: it answers a CONNECT with 200, then serves
 * TLS itself on that socket with the key store named by javax.net.ssl.keyStore and
 * javax.net.ssl.keyStorePassword, reads the GET and answers 200 with a short body built from the
 * CoNo and OperMode it received. It never reports a payment as made.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class PaymentSite {
    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(8080, 50, InetAddress.getByName("127.0.0.1"));
        SSLSocketFactory tls = (SSLSocketFactory) SSLSocketFactory.getDefault();
        System.out.println("Payment site stand-in listening on 127.0.0.1:8080");
        while (true) {
            Socket plain = server.accept();
            try {
                String connect = readHead(plain.getInputStream());
                OutputStream out = plain.getOutputStream();
                if (!connect.startsWith("CONNECT ")) {
                    out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
                    plain.close();
                    continue;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.createSocket(plain, "127.0.0.1", plain.getPort(), true);
                ssl.setUseClientMode(false);
                String get = readHead(ssl.getInputStream());
                String target = get.split(" ")[1];
                String body = "CoNo=" + param(target, "CoNo") + " OperMode=" + param(target, "OperMode")
                        + ": request received, no payment made";
                byte[] bytes = body.getBytes("UTF-8");
                OutputStream tlsOut = ssl.getOutputStream();
                tlsOut.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: "
                        + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                tlsOut.write(bytes);
                tlsOut.flush();
                ssl.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                plain.close();
            }
        }
    }

    /** Reads a request head up to its blank line, byte by byte so nothing after it is taken. */
    private static String readHead(InputStream in) throws IOException {
        StringBuffer head = new StringBuffer();
        int c;
        while ((c = in.read()) >= 0) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n"))
                break;
        }
        return head.toString();
    }

    private static String param(String target, String name) throws IOException {
        int q = target.indexOf('?');
        String[] pairs = q < 0 ? new String[0] : target.substring(q + 1).split("&");
        for (int i = 0; i < pairs.length; i++)
            if (pairs[i].startsWith(name + "="))
                return URLDecoder.decode(pairs[i].substring(name.length() + 1), "UTF-8");
        return "";
    }
}
