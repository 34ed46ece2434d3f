package jeus.deploy.deployer;

import static org.junit.Assert.assertEquals;

import java.io.PrintWriter;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.naming.InitialContext;
import javax.naming.Reference;
import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.resource.spi.work.Work;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.management.j2ee.StateManageable;
import jeus.servlet.WebTestServer;

import org.junit.Test;

/**
 * On the running server: a resource adapter module deployed through the server's
 * deployment service starts its adapter, whose work (on the work manager) looks up the connection
 * factory bound under the module name and gets and closes a connection from its pool; the JCA
 * MBeans are there while it is deployed, and undeploy stops the adapter and removes them.
 */
public class ConnectorModuleDeployerTest {

    /** Writes what happens into the file of its resultFile property. */
    public static class Adapter implements ResourceAdapter {
        private String resultFile;

        public void setResultFile(String resultFile) { this.resultFile = resultFile; }

        void write(String line) {
            try {
                Files.write(Paths.get(resultFile), (line + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (Exception ignored) {
            }
        }

        public void start(BootstrapContext context) throws javax.resource.spi.ResourceAdapterInternalException {
            try {
                context.getWorkManager().scheduleWork(new Work() {
                    public void run() {
                        long end = System.currentTimeMillis() + 20000;
                        Throwable last = null;
                        while (System.currentTimeMillis() < end) {
                            try {
                                Factory factory = (Factory) new InitialContext().lookup("rarmod");
                                Handle handle = factory.getConnection();
                                handle.close();
                                write("connected");
                                return;
                            } catch (Throwable notYet) {
                                last = notYet;
                                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                            }
                        }
                        write("no connection " + last);
                    }
                    public void release() { }
                });
            } catch (Exception e) {
                throw new javax.resource.spi.ResourceAdapterInternalException(e);
            }
        }
        public void stop() { write("stopped"); }
        public void endpointActivation(MessageEndpointFactory f, ActivationSpec s) { }
        public void endpointDeactivation(MessageEndpointFactory f, ActivationSpec s) { }
        public XAResource[] getXAResources(ActivationSpec[] specs) { return new XAResource[0]; }
    }

    public static class Factory implements javax.resource.Referenceable, Serializable {
        final transient ConnectionManager cm;
        final transient MCF mcf;
        private Reference reference;
        Factory(ConnectionManager cm, MCF mcf) { this.cm = cm; this.mcf = mcf; }
        public Handle getConnection() throws ResourceException { return (Handle) cm.allocateConnection(mcf, null); }
        public void setReference(Reference reference) { this.reference = reference; }
        public Reference getReference() { return reference; }
    }

    public static class Handle {
        final MC mc;
        Handle(MC mc) { this.mc = mc; }
        public void close() {
            ConnectionEvent e = new ConnectionEvent(mc, ConnectionEvent.CONNECTION_CLOSED);
            e.setConnectionHandle(this);
            for (ConnectionEventListener l : mc.listeners) l.connectionClosed(e);
        }
    }

    static class MC implements ManagedConnection {
        final Set<ConnectionEventListener> listeners = new HashSet<ConnectionEventListener>();
        public Object getConnection(Subject s, ConnectionRequestInfo i) { return new Handle(this); }
        public void destroy() { }
        public void cleanup() { }
        public void associateConnection(Object c) { }
        public void addConnectionEventListener(ConnectionEventListener l) { listeners.add(l); }
        public void removeConnectionEventListener(ConnectionEventListener l) { listeners.remove(l); }
        public XAResource getXAResource() { return null; }
        public LocalTransaction getLocalTransaction() { return null; }
        public ManagedConnectionMetaData getMetaData() { return null; }
        public void setLogWriter(PrintWriter w) { }
        public PrintWriter getLogWriter() { return null; }
    }

    public static class MCF implements ManagedConnectionFactory {
        public Object createConnectionFactory(ConnectionManager cm) { return new Factory(cm, this); }
        public Object createConnectionFactory() { return new Factory(null, this); }
        public ManagedConnection createManagedConnection(Subject s, ConnectionRequestInfo i) { return new MC(); }
        public ManagedConnection matchManagedConnections(Set set, Subject s, ConnectionRequestInfo i) {
            return set.isEmpty() ? null : (ManagedConnection) set.iterator().next();
        }
        public void setLogWriter(PrintWriter w) { }
        public PrintWriter getLogWriter() { return null; }
    }

    @Test
    public void resourceAdapterModuleIsDeployedServesConnectionsAndIsUndeployed() throws Exception {
        WebTestServer server = WebTestServer.get();
        Path dir = server.appDir.resolveSibling("rarmod");
        Path result = server.appDir.resolveSibling("rarmod.txt");
        Files.createDirectories(dir.resolve("META-INF"));
        Files.write(dir.resolve("META-INF").resolve("ra.xml"), ("<connector xmlns=\"http://java.sun.com/xml/ns/javaee\""
                + " version=\"1.6\"><resourceadapter><resourceadapter-class>" + Adapter.class.getName()
                + "</resourceadapter-class><config-property><config-property-name>resultFile</config-property-name>"
                + "<config-property-type>java.lang.String</config-property-type><config-property-value>" + result
                + "</config-property-value></config-property><outbound-resourceadapter><connection-definition>"
                + "<managedconnectionfactory-class>" + MCF.class.getName() + "</managedconnectionfactory-class>"
                + "</connection-definition><transaction-support>NoTransaction</transaction-support>"
                + "</outbound-resourceadapter></resourceadapter></connector>").getBytes(StandardCharsets.UTF_8));
        ApplicationDeploymentDescription dd = new ApplicationDeploymentDescription();
        dd.setApplicationId("rarmod");
        dd.setApplicationName("rarmod");
        dd.setApplicationType(JeusModuleType.RAR);
        dd.setApplicationPath(dir.toString());
        dd.setDASApplicationPath(dir.toString());
        dd.setServerNames(new HashSet<String>(Collections.singleton("adminServer")));

        JMXConnector connector = server.jmx();
        try {
            MBeanServerConnection mbs = connector.getMBeanServerConnection();
            ObjectName service = mbs.queryNames(new ObjectName("JEUS:jeusType=ServerDeploymentService,*"), null)
                    .iterator().next();
            String[] sig = {ApplicationDeploymentDescription.class.getName()};
            ObjectName factories = new ObjectName("JEUS:j2eeType=JCAConnectionFactory,name=rarmod,*");

            mbs.invoke(service, "deploy", new Object[] {dd}, sig);
            assertEquals(1, mbs.queryNames(factories, null).size());
            assertEquals(1, mbs.queryNames(new ObjectName("JEUS:j2eeType=JCAResource,name=rarmod,*"), null).size());
            // the module's JSR-77 state follows its deployment
            ObjectName module = mbs.queryNames(new ObjectName("JEUS:j2eeType=ResourceAdapterModule,name=rarmod,*"), null)
                    .iterator().next();
            assertEquals(StateManageable.RUNNING, mbs.getAttribute(module, "state"));
            long end = System.currentTimeMillis() + 30000;
            while (!Files.exists(result) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertEquals("[connected]", Files.readAllLines(result).toString());

            mbs.invoke(service, "undeploy", new Object[] {dd}, sig);
            assertEquals(0, mbs.queryNames(factories, null).size());
            assertEquals("[connected, stopped]", Files.readAllLines(result).toString());
        } finally {
            connector.close();
        }
    }
}
