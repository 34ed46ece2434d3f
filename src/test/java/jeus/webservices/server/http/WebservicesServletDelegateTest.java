/*
 * Builds the Echo web module once per class in a temporary folder, adds a handler and a
 * WS-Security receiver to its descriptors, and gets the registered EndpointTie. The tie is wrapped
 * in a WebservicesServletDelegate whose ServletContext is a proxy answering only the module's home
 * directory. Each test feeds the delegate an Exchange, an in-memory HTTP request and response
 * built from dynamic proxies, calls doPost or doGet directly, and reads back status and body.
 * EjbEndpointRouteTest reuses Exchange. The tie is destroyed once, after the last test.
 */
package jeus.webservices.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jeus.webservices.deploy.service.EchoModule;
import jeus.webservices.server.EndpointTie;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From just behind the licence check of WebservicesServlet.init: the delegate it builds serves
 * the tie that WebservicesContextListener registers for the Echo endpoint of a generated web module.
 * The port's WS-Security receiver leaves observe-action-order out.
 */
public class WebservicesServletDelegateTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set once in deployEndpoint, shared by all tests, destroyed in undeploy.
     */
    private static EndpointTie tie;
    private static WebservicesServletDelegate delegate;

    @BeforeClass
    public static void deployEndpoint() throws Exception {
        File dir = EchoModule.write(tmp.newFolder("work"), tmp.newFolder("echo"));
        Path webservicesXml = dir.toPath().resolve("WEB-INF/webservices.xml");
        // Inserts a handler with init-param mark=seen before each closing port-component;
        // String.replace changes every occurrence, so each port in the file gets MarkHandler.
        Files.write(webservicesXml, new String(Files.readAllBytes(webservicesXml), StandardCharsets.UTF_8).replace("</ns2:port-component>",
                "<ns2:handler><ns2:handler-name>mark</ns2:handler-name><ns2:handler-class>" + MarkHandler.class.getName()
                        + "</ns2:handler-class><ns2:init-param><ns2:param-name>mark</ns2:param-name><ns2:param-value>seen"
                        + "</ns2:param-value></ns2:init-param></ns2:handler></ns2:port-component>").getBytes(StandardCharsets.UTF_8));
        // A WS-Security receiver without the optional observe-action-order
        Path jeusDd = dir.toPath().resolve("WEB-INF/jeus-webservices-dd.xml");
        Files.write(jeusDd, new String(Files.readAllBytes(jeusDd), StandardCharsets.UTF_8).replace("</port-component-name>",
                "</port-component-name><security><request-receiver><action-list>NoSecurity</action-list></request-receiver></security>")
                .getBytes(StandardCharsets.UTF_8));
        // Must come after both edits, since the tie is built from the module files as they stand
        // now.
        tie = EchoModule.tie(dir, "/echo/Echo");
        // the module's root, where WebservicesContextListener tells the servlets it lies
        ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(), new Class[] {ServletContext.class},
                (p, m, a) -> m.getName().equals("getAttribute") && WebservicesContextListener.HOME_DIR.equals(a[0])
                        ? dir.getPath() : null);
        // The context proxy answers getAttribute of HOME_DIR with the module folder; every other
        // call, other attributes included, gives null.
        delegate = new WebservicesServletDelegate(tie, servletContext, "http", new WebservicesServlet());
    }

    @AfterClass
    public static void undeploy() throws Exception {
        // Releases what the tie holds, once for the whole class.
        tie.destroy();
    }

    /**
     * A canned exchange: the request answers from its fixed values and the given method, query,
     * type and body; the response records status, headers and written bytes.
     */
    static final class Exchange {
        /**
         * Headers the response was given; a later value for the same name replaces an earlier one.
         */
        final Map<String, String> headers = new HashMap<String, String>();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        /**
         * Stays 200 unless the delegate calls setStatus or sendError.
         */
        int status = 200;
        /**
         * Read by getRequestURI at call time, so a caller may change it between construction and
         * the call.
         */
        String uri = "/echo/Echo";
        HttpServletRequest request;
        HttpServletResponse response;

        Exchange(String method, String query, String contentType, String body) {
            Map<String, String> in = new HashMap<String, String>();
            // Every request carries Basic credentials for user:pw.
            in.put("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("user:pw".getBytes(StandardCharsets.UTF_8)));
            // Only requests with a content type also get an empty quoted SOAPAction, so a GET
            // carries neither header.
            if (contentType != null) {
                in.put("Content-Type", contentType);
                in.put("SOAPAction", "\"\"");
            }
            // A null body reads as empty, so read() returns -1 at once.
            ByteArrayInputStream bytes = new ByteArrayInputStream(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
            ServletInputStream input = new ServletInputStream() {
                public int read() {
                    return bytes.read();
                }

                public boolean isFinished() {
                    // Finished once the buffer has nothing left available.
                    return bytes.available() == 0;
                }

                public boolean isReady() {
                    return true;
                }

                public void setReadListener(ReadListener l) {
                }
            };
            ServletOutputStream output = new ServletOutputStream() {
                public void write(int b) {
                    out.write(b);
                }

                public boolean isReady() {
                    return true;
                }

                public void setWriteListener(WriteListener l) {
                }
            };
            // Auto-flush applies only to println, printf and format; text from write or print
            // stays in the OutputStreamWriter until flushed.
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8), true);
            request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletRequest.class},
                    (p, m, a) -> {
                        // Methods not listed answer false for boolean, 0 for int and null
                        // otherwise, so getContentLength gives 0 and getAttribute null.
                        switch (m.getName()) {
                            case "getMethod": return method;
                            case "getHeader": return in.get(a[0]);
                            case "getHeaderNames": return Collections.enumeration(in.keySet());
                            // A one-element enumeration, holding null when the header is absent.
                            case "getHeaders": return Collections.enumeration(Collections.singleton(in.get(a[0])));
                            case "getInputStream": return input;
                            case "getQueryString": return query;
                            case "getRequestURI": return uri;
                            // Stays fixed at the Echo endpoint even when uri is changed.
                            case "getRequestURL": return new StringBuffer("http://localhost:8088/echo/Echo");
                            case "getContextPath": return "/echo";
                            case "getServletPath": return "/Echo";
                            case "getScheme": return "http";
                            case "getServerName": return "localhost";
                            case "getServerPort": return 8088;
                            default: return m.getReturnType() == boolean.class ? Boolean.FALSE
                                    : m.getReturnType() == int.class ? Integer.valueOf(0) : null;
                        }
                    });
            response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletResponse.class},
                    (p, m, a) -> {
                        switch (m.getName()) {
                            // Both overloads of sendError land here; only the code is kept and no
                            // text reaches the body.
                            case "setStatus": case "sendError": status = (Integer) a[0]; return null;
                            case "setContentType": headers.put("Content-Type", (String) a[0]); return null;
                            // addHeader also replaces, so a repeated header keeps only its last
                            // value.
                            case "setHeader": case "addHeader": headers.put((String) a[0], (String) a[1]); return null;
                            case "getOutputStream": return output;
                            case "getWriter": return writer;
                            case "getCharacterEncoding": return "UTF-8";
                            // Other calls, such as setCharacterEncoding or isCommitted, do nothing
                            // and answer false or null.
                            default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }
                    });
        }

        /**
         * Decodes every byte written so far, through the stream or through a flushed writer.
         */
        String body() {
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The operation name becomes the body element and its single in0 carries an explicit xsi:type
     * of xsd:string; the call goes straight to the delegate, with no servlet.
     */
    private static Exchange post(String contentType, String operation) throws Exception {
        Exchange x = new Exchange("POST", null, contentType,
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                        + "<ns:" + operation + " xmlns:ns=\"urn:echo\"><in0 xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                        + " xsi:type=\"xsd:string\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">x</in0></ns:" + operation
                        + "></soapenv:Body></soapenv:Envelope>");
        delegate.doPost(x.request, x.response);
        return x;
    }

    /** The call runs through the handler chain that webservices.xml gives the port. */
    @Test
    public void soapCallIsDispatchedToTheEndpointClassThroughItsHandlers() throws Exception {
        Exchange x = post("text/xml; charset=utf-8", "echo");
        assertEquals(200, x.status);
        // echo:x is EchoImpl's answer, and the mark header holding seen shows MarkHandler's
        // handleResponse ran.
        assertTrue(x.body(), x.body().contains(">echo:x</") && x.body().contains(">seen</m:mark>"));
    }


    @Test
    public void unknownOperationAnswersAFault() throws Exception {
        // shout is neither of Echo's operations, echo and add, so dispatch finds no match.
        Exchange x = post("text/xml; charset=utf-8", "shout");
        assertEquals(500, x.status);
        assertTrue(x.body(), x.body().contains("Fault"));
    }

    /** A body that can't be made into a SOAP message is refused, not accepted. */
    @Test
    public void requestThatIsNoSoapMessageAnswers500() throws Exception {
        // text/plain still gets a SOAPAction header, since Exchange adds one for any content type.
        Exchange x = new Exchange("POST", null, "text/plain", "hello");
        delegate.doPost(x.request, x.response);
        assertEquals(500, x.status);
    }

    @Test
    public void wsdlQueryAndServicePage() throws Exception {
        // A query string of wsdl asks for the WSDL document rather than the service page.
        Exchange wsdl = new Exchange("GET", "wsdl", null, null);
        delegate.doGet(wsdl.request, wsdl.response);
        assertTrue(wsdl.body(), wsdl.body().contains("<wsdl:service name=\"EchoService\">"));

        Exchange page = new Exchange("GET", null, null, null);
        delegate.doGet(page.request, page.response);
        // With no query the page lists both of Echo's operations.
        assertTrue(page.body(), page.body().contains("<li>echo</li>") && page.body().contains("<li>add</li>"));
    }
}
