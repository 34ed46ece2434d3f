package jeus.servlet.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import jeus.servlet.WebTestServer;

import org.junit.Test;

/** The domain's web container service on the admin server acts on a server's web modules. */
public class WebContainerServiceInternalTest {
    private static final String[] SIG = {String.class.getName(), String.class.getName(), String.class.getName()};

    @Test
    @SuppressWarnings("unchecked")
    public void servletSuspendedThroughTheDomainServiceRefusesUntilResumed() throws Exception {
        WebTestServer server = WebTestServer.get();
        try (JMXConnector c = server.jmx()) {
            MBeanServerConnection mbs = c.getMBeanServerConnection();
            ObjectName service = mbs.queryNames(new ObjectName("JEUS:jeusType=WebContainerService,*"), null).iterator()
                    .next();
            Object[] args = {"adminServer", "webtest", "echo"};
            Map<String, Map<String, String>> r = (Map<String, Map<String, String>>) mbs.invoke(service, "suspendServlet",
                    args, SIG);
            assertTrue(r.toString(), r.get("SUCCEEDED").containsKey("adminServer"));
            try {
                assertEquals(503, server.get(WebTestServer.CONTEXT + "/echo").status);
            } finally {
                r = (Map<String, Map<String, String>>) mbs.invoke(service, "resumeServlet", args, SIG);
            }
            assertTrue(r.toString(), r.get("SUCCEEDED").containsKey("adminServer"));
            assertEquals(200, server.get(WebTestServer.CONTEXT + "/echo").status);

            args = new Object[] {"adminServer", "webtest", "nosuchservlet"};
            r = (Map<String, Map<String, String>>) mbs.invoke(service, "suspendServlet", args, SIG);
            assertTrue(r.toString(), r.get("FAILDED").containsKey("adminServer"));
        }
    }
}
