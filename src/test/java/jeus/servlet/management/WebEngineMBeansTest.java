package jeus.servlet.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import jeus.servlet.WebTestServer;

import org.junit.Test;

/**
 * The web engine's management beans (engine, listeners, their thread pools, modules and
 * servlets), read and changed over JMX.
 */
public class WebEngineMBeansTest {

    @Test
    public void engineListenerPoolModuleAndServletBeansAnswer() throws Exception {
        WebTestServer server = WebTestServer.get();
        try (JMXConnector c = server.jmx()) {
            MBeanServerConnection mbs = c.getMBeanServerConnection();
            assertFalse(mbs.queryNames(new ObjectName("JEUS:j2eeType=JeusService,jeusType=WebEngine,*"), null).isEmpty());
            assertFalse(mbs.queryNames(new ObjectName("JEUS:j2eeType=WebModule,name=webtest,*"), null).isEmpty());
            assertFalse(mbs.queryNames(new ObjectName("JEUS:j2eeType=Servlet,name=echo,WebModule=webtest,*"), null)
                    .isEmpty());

            ObjectName listener = one(mbs, "JEUS:jeusType=WebListener,name=http1,*");
            assertEquals(Integer.valueOf(server.httpPort), mbs.getAttribute(listener, "Port"));

            ObjectName pool = one(mbs, "JEUS:jeusType=ThreadPool_WEBC,name=http1,*");
            assertEquals(Integer.valueOf(2), mbs.getAttribute(pool, "min"));
            assertEquals(Integer.valueOf(10), mbs.getAttribute(pool, "max"));
            mbs.setAttribute(pool, new Attribute("max", Integer.valueOf(12)));
            assertEquals(Integer.valueOf(12), mbs.getAttribute(pool, "max"));
        }
    }

    private static ObjectName one(MBeanServerConnection mbs, String pattern) throws Exception {
        return mbs.queryNames(new ObjectName(pattern), null).iterator().next();
    }
}
