/*
 * Serves SOAP over the JDK's built-in HTTP server on a free loopback port, handling every path
 * through the root context. For each POST the handler reads the body and parses the envelope.
 * Under the registry's lock it records the path and the first Body child element and picks the
 * reply: the responder if set, otherwise the next queued answer, otherwise nothing. The reply is
 * wrapped in a SOAP envelope and sent with status 200. Tests build addresses with url, queue
 * replies with answer, read what was sent from requests, paths or lastRequest, and stop the server
 * with close.
 */
package jeus.uddi.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Test support: a UDDI registry on a free loopback port that answers each SOAP POST with the
 * next queued body, or with what the responder makes of the request, and keeps the UDDI request
 * element and the path it came to.
 */
public class LoopbackRegistry implements AutoCloseable {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer server;
    /**
     * Reply bodies in order; each request without a responder removes one from the front.
     */
    private final LinkedList<String> answers = new LinkedList<>();
    public final List<Element> requests = new ArrayList<>();
    public final List<String> paths = new ArrayList<>();
    /**
     * Volatile because tests set it while the server thread reads it.
     */
    public volatile Function<Element, String> responder;

    public LoopbackRegistry() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] in = readAll(exchange.getRequestBody());
            String answer;
            // Same monitor as answer and lastRequest, so recording and dequeuing never interleave
            // with them.
            synchronized (this) {
                paths.add(exchange.getRequestURI().getPath());
                Element request = firstBodyElement(in);
                requests.add(request);
                // When nothing is queued the answer is empty, giving an empty SOAP Body.
                answer = responder != null ? responder.apply(request) : answers.isEmpty() ? "" : answers.removeFirst();
            }
            byte[] out = ("<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + answer
                    + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    /** Queues a UDDI response element (XML text) as the body of the next reply. */
    public synchronized void answer(String body) {
        answers.add(body);
    }

    public URL url(String path) throws IOException {
        return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), server.getAddress().getPort(), "/" + path);
    }

    public synchronized Element lastRequest() {
        // Throws IndexOutOfBoundsException when no request has arrived yet, since size minus one
        // is -1.
        return requests.get(requests.size() - 1);
    }

    public void close() {
        // A delay of 0 stops at once, without waiting for exchanges still open.
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads until the stream reports its end; read on a non-empty buffer blocks until it
        // returns at least one byte or -1, so 0 does not occur.
        for (int n; (n = in.read(b)) > 0;) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /**
     * Skips whitespace text and returns the first element child of the first SOAP Body, or null
     * when the Body has none. Parse errors, and a missing Body, surface as IllegalStateException.
     */
    private static Element firstBodyElement(byte[] soap) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(soap)).getDocumentElement();
            Element body = (Element) env.getElementsByTagNameNS(ENV, "Body").item(0);
            for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    return (Element) n;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
