package jeus.server;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import jeus.management.JMXManager;
import jeus.management.enterprise.agent.MBeanServerConnectionClientManager2;
import jeus.transport.unification.UnifiedTransportConfig;
import jeus.transport.unification.UnifiedTransportServer;

/**
 * For the tests of the parts a server hosts on its base listener (naming, class download, remote
 * JMX, ...): a real base listener on a free loopback port, and this JVM's Server answering with it,
 * as a started server does. Nothing else of the server runs.
 */
public class ServerHost {
    public final UnifiedTransportServer transport;
    public final int port;
    private final Server previous;
    private boolean jmx;

    public ServerHost() throws Throwable {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        UnifiedTransportConfig c = new UnifiedTransportConfig();
        c.setName("base");
        c.setHostName("127.0.0.1");
        c.setPort(port);
        transport = new UnifiedTransportServer(c);
        transport.start();
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Server host = (Server) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Server.class);
        Field base = Server.class.getDeclaredField("baseUnifiedTransportServer");
        base.setAccessible(true);
        base.set(host, transport);
        previous = Server.server;
        Server.server = host;
    }

    /**
     * The name of the host's MBean server (the JMXManager key of the MBeans it makes): an engine
     * container's name, node1_c1, unless the MBean server of this JVM was started before.
     */
    public static final String SERVER_NAME = "node1_c1";

    /**
     * Starts the server's MBean server and its remote JMX connector on the base listener, as a
     * started server has them (clients log in against the security that is installed).
     */
    public void exportJMX() throws Exception {
        JMXManager.init(null, SERVER_NAME);
        JMXManager.exportJMXManager();
        jmx = true;
        // ready once a client gets an answer
        MBeanServerConnectionClientManager2 clients = MBeanServerConnectionClientManager2.getInstance();
        for (int i = 0;; i++) {
            javax.management.MBeanServerConnection c = clients.get(
                    jeus.util.HostInfo.fromServerAddressToHostInfo("127.0.0.1:" + port), null);
            try {
                c.getMBeanCount();
                return;
            } catch (java.io.IOException e) {
                if (i == 20)
                    throw e;
                Thread.sleep(100);
            } finally {
                clients.close(c);
            }
        }
    }

    public void stop() throws Throwable {
        if (jmx)
            JMXManager.unexportJMXManager();
        Server.server = previous;
        transport.stop();
    }
}
