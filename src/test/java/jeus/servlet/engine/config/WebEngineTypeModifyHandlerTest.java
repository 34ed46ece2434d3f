package jeus.servlet.engine.config;

import static org.junit.Assert.assertEquals;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import jeus.servlet.WebTestServer;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.junit.Test;

/** A change of the web engine's settings, activated by the administrator, applies at once. */
public class WebEngineTypeModifyHandlerTest {

    @Test
    public void activatedMonitoringPeriodReachesTheRunningEngine() throws Exception {
        WebTestServer server = WebTestServer.get();
        try (JMXConnector c = server.jmx()) {
            MBeanServerConnection mbs = c.getMBeanServerConnection();
            ObjectName config = one(mbs, "JEUS:jeusType=ConfigurationManager,*");
            ObjectName engine = one(mbs, "JEUS:jeusType=WebEngine,*");
            assertEquals(Long.valueOf(300), mbs.getAttribute(engine, "checkThreadPool"));

            mbs.invoke(config, "tryLock", null, null);
            DomainType domain = (DomainType) mbs.getAttribute(config, "EditingDomainType");
            ServerType adminServer = domain.getServers().getServer().get(0);
            adminServer.getWebEngine().getMonitoring().setCheckThreadPool(Long.valueOf(777));
            mbs.invoke(config, "saveDomainType", new Object[] {domain},
                    new String[] {"jeus.xml.binding.util.JeusBindingInterface"});
            mbs.invoke(config, "activate", null, null);

            assertEquals(Long.valueOf(777), mbs.getAttribute(engine, "checkThreadPool"));
        }
    }

    private static ObjectName one(MBeanServerConnection mbs, String pattern) throws Exception {
        return mbs.queryNames(new ObjectName(pattern), null).iterator().next();
    }
}
