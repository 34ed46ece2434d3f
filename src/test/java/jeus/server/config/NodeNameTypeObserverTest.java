/*
 * Exercises NodeNameTypeObserver on an admin server whose managed server ms1 is RUNNING. Changing
 * the node name of that running server must be recorded only as a pending child change, even when
 * a second change arrives, and the new node must not be added to the domain's node set. The class
 * setup builds the admin-server state the observer reads, through JeusEnvironment and reflection
 * on static fields.
 */
package jeus.server.config;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Map;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.node.NodeManagerService;
import jeus.server.Server;
import jeus.server.ServerContextImpl;
import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.ManagedServerState;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A new node name for a managed server, as the admin server takes it.
 */
public class NodeNameTypeObserverTest {
    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void adminServer() throws Exception {
        ServerContextImpl context = new ServerContextImpl();
        context.setServerName("adminServer");
        context.setAdminServer();
        JeusEnvironment.init(context, JeusEnvironment.ContextType.ServerContext);
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Field s = Server.class.getDeclaredField("server");
        s.setAccessible(true);
        // allocateInstance makes a Server without running any constructor. It is stored in the
        // static server field so that code asking for the current server finds one.
        s.set(null, ((sun.misc.Unsafe) f.get(null)).allocateInstance(Server.class));
        Field runtime = JEUSConfigurationRoot.class.getDeclaredField("runtimeDomainDescriptor");
        runtime.setAccessible(true);
        // The runtime domain descriptor is an empty domain1 DomainType.
        runtime.set(JEUSConfigurationRoot.getInstance(), new JEUSDomainDescriptor("domain1", new DomainType()));
        // ms1 is marked RUNNING in the static state map, which is the case under test for a
        // pending change.
        Field states = ManagedServerManager.class.getDeclaredField("serverStates");
        states.setAccessible(true);
        ((Map<String, ManagedServerState>) states.get(null)).put("ms1", ManagedServerState.RUNNING);
    }

    @Test
    public void aRunningServerOnlyGetsAPendingChange() {
        NodeNameTypeObserver observer = new NodeNameTypeObserver("ms1");
        Observable observable = new Observable();
        observable.setRootChange(new ConfigurationChange("domain"));
        observer.update(observable, "node1", "node2");
        assertTrue(observable.getChange().getChildChange(observer.getQuery()).isPending());

        // a second change while the first is pending
        observer.update(observable, "node1", "node3");
        assertTrue(observable.getChange().getChildChange(observer.getQuery()).isPending());
        // node3, the second new name, must not reach NodeManagerService's domain node set while
        // the change is pending.
        assertFalse(NodeManagerService.getInstance().getNodeSetOnDomain().contains("node3"));
    }
}
