/*
 * Exports a JMX connector server for the JMXMP protocol on top of an existing unified transport
 * listener rather than a socket of its own. The method finds the transport by listener reference
 * and builds the service URL from that transport's address and port. It wraps the transport in a
 * message connection server with a synchronous nonblocking layer, then starts the connector with
 * an access controller placed in front of the MBean server.
 */
package jeus.management.remote;

import java.io.IOException;
import java.util.Hashtable;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.generic.MessageConnectionServer;

import jeus.management.JMXManagerStateInterceptor;
import jeus.management.JeusMBeanServerAccessController;
import jeus.management.remote.generic.SynchroMessageNonblockingConnectionServerImpl;
import jeus.management.remote.jeusmp.UnifiedTransportConnectionServer;
import jeus.server.Server;
import jeus.transport.unification.UnifiedTransportConfig;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.util.message.JeusMessage_JMXRemote;
import jeus.util.properties.JeusJMXPropertyValues;

/*
 * To give a server side interface export utility method for Jeus JMX Manager.
 */
public class JeusMPUtility extends ClientSideJeusMPUtility {

    public static JMXConnectorServer exportJeusMPConnector(String listenerRef, String urlPath) throws IOException {
        // When no transport is registered under listenerRef, the server's base transport is used,
        // so an unknown reference still yields a connector.
        UnifiedTransportServer transportServer = UnifiedTransportServer.getUnifiedTransportServer(listenerRef);
        if(transportServer == null) {
            transportServer = Server.getInstance().getBaseUnifiedTransportServer();
        }

        UnifiedTransportConfig transportConfig = transportServer.getConfig();
        JMXServiceURL jmxConnectorURL = new JMXServiceURL("jmxmp", transportConfig.getInetAddress().getHostAddress(), transportConfig.getPort(), urlPath);
        MessageConnectionServer messageConnectionServer = new UnifiedTransportConnectionServer(jmxConnectorURL, transportServer);
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        env.put("jmx.remote.profiles", "JEUS/PLAIN");
        env.put("jmx.remote.protocol.provider.pkgs", "jeus.management.remote.protocol");
        env.put("jmx.remote.profile.provider.pkgs", "jeus.management.remote.profile");
        env.put("jmx.remote.server.address.wildcard", "true");
        SynchroMessageNonblockingConnectionServerImpl smcs = new SynchroMessageNonblockingConnectionServerImpl(messageConnectionServer, env);

        smcs.setInterceptor(new JMXManagerStateInterceptor());
        // The prebuilt synchronous server goes into env only after its interceptor is set, and env
        // is read by the factory call below, so this must happen before newJMXConnectorServer.
        env.put("com.sun.jmx.remote.generic.synchro.server", smcs);

        JMXConnectorServer jmxConnectorServer = JMXConnectorServerFactory.newJMXConnectorServer(jmxConnectorURL, env, JeusJMXPropertyValues.mBeanServer);

        // The forwarder is installed before start, so remote calls pass through the access
        // controller from the first connection on.
        jmxConnectorServer.setMBeanServerForwarder(new JeusMBeanServerAccessController());
        jmxConnectorServer.start();
        if(logger.isLoggable(JeusMessage_JMXRemote.JMX_138_LEVEL)) {
            logger.log(JeusMessage_JMXRemote.JMX_138_LEVEL, JeusMessage_JMXRemote.JMX_138, jmxConnectorURL.toString());
        }
        return jmxConnectorServer;
    }

}
