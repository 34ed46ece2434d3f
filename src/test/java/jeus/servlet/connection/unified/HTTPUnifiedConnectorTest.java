/*
 * Drives the HTTP listeners with hand-written requests on raw and TLS sockets. It covers
 * keep-alive with chunked request and response bodies, TLS first requests split across records,
 * malformed and over-long request lines, and a Connection header that holds close. boot runs
 * before the tests so the shared server starts with the SSL listener, unless another class in this
 * JVM already started it without one. readResponse takes one response at a time off a kept-alive
 * stream, so it has to stop exactly at the end of the body.
 */
package jeus.servlet.connection.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import jeus.servlet.WebTestServer;

import org.junit.BeforeClass;
import org.junit.Test;

/** The HTTP listeners on the unified ports, spoken to on a plain socket and over SSL. */
public class HTTPUnifiedConnectorTest {
    private static WebTestServer server;

    @BeforeClass
    public static void boot() throws Exception {
        server = WebTestServer.withSsl();
    }

    @Test
    public void keepAliveConnectionServesRequestsInTurnAndReadsAChunkedBody() throws Exception {
        try (Socket s = new Socket("127.0.0.1", server.httpPort)) {
            s.setSoTimeout(20000);
            OutputStream out = s.getOutputStream();
            out.write(("GET " + WebTestServer.CONTEXT + "/echo?who=one HTTP/1.1\r\nHost: x\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            String first = readResponse(s.getInputStream());
            assertTrue(first, first.startsWith("HTTP/1.1 200"));
            assertTrue(first, first.endsWith("GET who=one from=null n=1 filtered=yes started=yes"));

            // The body who=two goes as a 4-byte chunk and a 3-byte chunk, then the zero chunk; the
            // second answer must come on the same socket after the first was read in full.
            out.write(("POST " + WebTestServer.CONTEXT + "/echo HTTP/1.1\r\nHost: x\r\n"
                    + "Content-Type: application/x-www-form-urlencoded\r\nTransfer-Encoding: chunked\r\n\r\n"
                    + "4\r\nwho=\r\n3\r\ntwo\r\n0\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            String second = readResponse(s.getInputStream());
            assertTrue(second, second.startsWith("HTTP/1.1 200"));
            assertTrue(second, second.endsWith("POST who=two from=null n=1 filtered=yes started=yes"));
        }
    }

    @Test
    public void keepAliveConnectionCarriesADynamicAnswerLargerThanTheBufferInChunks() throws Exception {
        StringBuilder text = new StringBuilder();
        // 28890 characters cycling through the 16 letters k to z. The assertions below expect the
        // /tcp path to answer with the text reversed, sent chunked.
        for (int i = 0; i < 28890; i++) {
            text.append((char) ('k' + i % 16));
        }
        try (Socket s = new Socket("127.0.0.1", server.httpPort)) {
            s.setSoTimeout(20000);
            OutputStream out = s.getOutputStream();
            out.write(("POST " + WebTestServer.CONTEXT + "/tcp HTTP/1.1\r\nHost: x\r\nContent-Length: " + text.length()
                    + "\r\n\r\n" + text).getBytes(StandardCharsets.ISO_8859_1));
            String big = readResponse(s.getInputStream());
            assertTrue(big, big.contains("Transfer-Encoding: chunked"));
            // readResponse strips the chunk size lines, so everything after the blank line is the
            // joined text; all of it is ASCII, so each char is one byte.
            String body = big.substring(big.indexOf("\r\n\r\n") + 4);
            assertEquals(text.length(), body.length());
            assertEquals(text.reverse().toString(), body);

            // A further request on the same socket shows that the chunked answer ended cleanly.
            out.write(("GET " + WebTestServer.CONTEXT + "/echo?who=next HTTP/1.1\r\nHost: x\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            String next = readResponse(s.getInputStream());
            assertTrue(next, next.endsWith("GET who=next from=null n=1 filtered=yes started=yes"));
        }
    }

    @Test
    public void firstRequestOfEachHttpsConnectionIsReadWholeInOneRecordOrTwo() throws Exception {
        // The test keystore serves as the trust store, so the client accepts the ssl-server
        // listener's certificate.
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = HTTPUnifiedConnectorTest.class.getResourceAsStream("/jeus/net/test.jks")) {
            keys.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        byte[] request = ("GET " + WebTestServer.CONTEXT + "/echo?who=tls HTTP/1.1\r\nHost: x\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1);
        // Twelve rounds. i % 4 picks TLSv1.2 for 0 and 1 and TLSv1.3 for 2 and 3, and i % 2 picks
        // a whole or a split request, so each protocol meets each shape three times.
        for (int i = 0; i < 12; i++) {
            try (SSLSocket s = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", server.sslPort)) {
                s.setSoTimeout(5000);
                s.setEnabledProtocols(new String[] {i % 4 < 2 ? "TLSv1.2" : "TLSv1.3"});
                s.startHandshake();
                // The pause after the handshake makes the request arrive apart from it.
                Thread.sleep(300);
                // every other request in two records: "GET " and, after a pause, the rest
                int first = i % 2 == 0 ? request.length : 4;
                OutputStream out = s.getOutputStream();
                out.write(request, 0, first);
                if (first < request.length) {
                    Thread.sleep(300);
                    out.write(request, first, request.length - first);
                }
                String answer = readResponse(s.getInputStream());
                assertTrue(i + ": " + answer, answer.endsWith("GET who=tls from=null n=1 filtered=yes started=yes"));
            }
        }
    }

    @Test
    public void malformedRequestsAreRefused() throws Exception {
        // An unparsable request line gets 400; an unknown HTTP version gets 505.
        assertTrue(send("GARBAGE\r\n\r\n").startsWith("HTTP/1.1 400"));
        assertTrue(send("GET / HTTP/3.7\r\nHost: x\r\n\r\n").startsWith("HTTP/1.1 505"));
    }

    @Test
    public void requestLineLongerThanTheLimitIsAnsweredWith414() throws Exception {
        // A 9000-character query makes the request line longer than 9000 bytes.
        assertTrue(send("GET " + WebTestServer.CONTEXT + "/echo?who=" + "a".repeat(9000) + " HTTP/1.1\r\nHost: x\r\n\r\n")
                .startsWith("HTTP/1.1 414"));
    }

    @Test
    public void closeTokenEndsTheConnectionAlsoBesideKeepAlive() throws Exception {
        try (Socket s = new Socket("127.0.0.1", server.httpPort)) {
            s.setSoTimeout(5000);
            s.getOutputStream().write(("GET " + WebTestServer.CONTEXT + "/echo HTTP/1.1\r\nHost: x\r\n"
                    + "Connection: keep-alive, close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            // the answer ends when the server closes the connection
            String answer = new String(s.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(answer, answer.startsWith("HTTP/1.1 200"));
            assertTrue(answer, answer.endsWith("GET who=null from=null n=1 filtered=yes started=yes"));
        }
    }

    /**
     * Sends one request on a fresh connection and returns the first response.
     */
    private static String send(String request) throws IOException {
        try (Socket s = new Socket("127.0.0.1", server.httpPort)) {
            s.setSoTimeout(20000);
            s.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
            return readResponse(s.getInputStream());
        }
    }

    /** Reads one response: the head, then a Content-Length or chunked body. */
    private static String readResponse(InputStream in) throws IOException {
        // The head is read one byte at a time so that no body byte is consumed; at end of stream,
        // whatever has arrived is returned.
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                return head.toString("ISO-8859-1");
            }
            head.write(b);
        }
        String h = head.toString("ISO-8859-1");
        String lower = h.toLowerCase();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Content-Length takes precedence over chunked when both appear; with neither, no body is
        // read.
        int cl = lower.indexOf("content-length:");
        if (cl >= 0) {
            // The value runs from after the 15-character name to the end of the line; for example,
            // content-length: 42 gives 42.
            int n = Integer.parseInt(lower.substring(cl + 15, lower.indexOf("\r\n", cl)).trim());
            for (int i = 0; i < n; i++) {
                body.write(in.read());
            }
        } else if (lower.contains("transfer-encoding: chunked")) {
            while (true) {
                String size = readLine(in);
                // The chunk size line is hex, so a gives 10; a zero chunk ends the body, and the
                // blank line after it is consumed.
                int n = Integer.parseInt(size.trim(), 16);
                if (n == 0) {
                    readLine(in);
                    break;
                }
                for (int i = 0; i < n; i++) {
                    body.write(in.read());
                }
                // Consumes the CRLF that follows each chunk's data.
                readLine(in);
            }
        }
        // The body is decoded as UTF-8 and appended to the head, so callers check both parts with
        // startsWith and endsWith.
        return h + body.toString("UTF-8");
    }

    /**
     * Reads up to LF and drops CR; at end of stream it returns what was read.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) >= 0 && c != '\n';) {
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
    }
}
