/*
 * Runs two members of cluster c in separate JVMs and checks that details published by one reach
 * the other. Both processes call join with the same two ports, which fills static state: a server
 * context, a domain descriptor, an SCF group service and the cluster peer table. The child,
 * through main, then starts its JeusGMSImpl, publishes count=7 and prints READY. Only after READY
 * does the test start m1's JeusGMSImpl and poll for m2's details, so m1 joins late.
 */
package jeus.server.cluster.shoal;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.net.SocketID;
import jeus.net.impl.NodeInfo;
import jeus.scf.SCFBase;
import jeus.scf.SCFConfig;
import jeus.server.ServerContextImpl;
import jeus.server.cluster.comm.ClusterConfiguration;
import jeus.server.cluster.comm.PeerInfo;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;

import org.junit.Test;

/**
 * Members of one cluster on the domain's group (loopback, free ports; the second member in a JVM
 * of its own): a member whose group service starts after a peer published its details still gets them.
 */
public class JeusGMSImplTest {
    /** Joins the domain's group as m1 or m2 of the cluster m1, m2. */
    private static void join(String name, int port1, int port2) throws Exception {
        // This setup lands in static fields and singletons, which is why m2 runs in a JVM of its
        // own.
        ServerContextImpl context = new ServerContextImpl();
        context.setServerName(name);
        JeusEnvironment.init(context, JeusEnvironment.ContextType.ServerContext);
        // The runtime domain descriptor is set by reflection to an empty domain1 DomainType, so no
        // configuration file is read.
        Field runtime = JEUSConfigurationRoot.class.getDeclaredField("runtimeDomainDescriptor");
        runtime.setAccessible(true);
        runtime.set(JEUSConfigurationRoot.getInstance(), new JEUSDomainDescriptor("domain1", new DomainType()));
        Map<String, SocketID> members = new HashMap<String, SocketID>();
        members.put("m1", new NodeInfo("127.0.0.1", port1, "SCF", false));
        members.put("m2", new NodeInfo("127.0.0.1", port2, "SCF", false));
        SCFConfig config = new SCFConfig();
        // Both members receive the same port1 and port2, so the group name matches in both
        // processes; for port1 50123 it is gms_50123.
        config.setGroupName("gms_" + port1);
        config.setInstanceName(name);
        config.setInterfaceAddress("127.0.0.1");
        // Each member listens on its own port from the pair, m1 on port1 and m2 on port2, the same
        // ports the member map gives out.
        config.setTcpPort(name.equals("m1") ? port1 : port2);
        Field scf = JEUSGroupManagementService.class.getDeclaredField("scf");
        scf.setAccessible(true);
        // The static scf field is replaced before startService, so the service runs over this
        // config and this member map.
        scf.set(null, new SCFBase(config, new JEUSGroupManagementService.SocketIDProviderImpl(members)));
        JEUSGroupManagementService.getInstance().startService();
        Map<String, PeerInfo> peers = new HashMap<String, PeerInfo>();
        peers.put("m1", new PeerInfo("1", "m1", "127.0.0.1", port1));
        peers.put("m2", new PeerInfo("2", "m2", "127.0.0.1", port2));
        // Registers this member's own PeerInfo together with the full table of both peers.
        ClusterConfiguration.initialize(peers.get(name), peers);
    }

    /** The peer m2: starts its group service, publishes a detail and runs until its input closes. */
    public static void main(String[] args) throws Exception {
        join("m2", Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        JeusGMSImpl gms = new JeusGMSImpl("c", "m2");
        gms.start(null);
        gms.updateMemberDetails("m2", "count", "7");
        gms.reportJoinedAndReadyState();
        System.out.println("READY");
        System.out.flush();
        // Reads stdin until end of stream, which keeps m2 in the group; after that the process
        // exits with 0.
        while (System.in.read() >= 0) {
        }
        System.exit(0);
    }

    private static int freePort() throws Exception {
        // Binding port 0 makes the OS pick a free port, and the socket is closed on return so a
        // member can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void memberStartedLaterGetsThePublishedDetailsOfAPeer() throws Exception {
        int port1 = freePort(), port2 = freePort();
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        // Only flags beginning with -- are passed on, so the child runs with the same such options
        // as this JVM; other input arguments are left out.
        for (String flag : ManagementFactory.getRuntimeMXBean().getInputArguments())
            if (flag.startsWith("--"))
                command.add(flag);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(JeusGMSImplTest.class.getName());
        command.add(String.valueOf(port1));
        command.add(String.valueOf(port2));
        // m1's group service starts before the child, but m1's JeusGMSImpl starts only after m2
        // has published.
        join("m1", port1, port2);
        Process peer = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(peer.getInputStream()));
            String line;
            // Echoes the child's merged output, prefixed with "m2: ", until READY. If the child
            // ends first, line is null and the assert fails.
            while ((line = out.readLine()) != null && !line.equals("READY")) {
                System.out.println("m2: " + line);
            }
            assertEquals("READY", line);

            // The poll below retries up to 100 times with 100 ms between tries, about 10 s, before
            // the final assert reads m2's count.
            JeusGMSImpl gms = new JeusGMSImpl("c", "m1");
            gms.start(null);
            // m2 has no details here until m1 has heard of it
            for (int i = 0; i < 100 && (gms.getMemberDetails("m2") == null
                    || !"7".equals(gms.getMemberDetails("m2").get("count"))); i++)
                Thread.sleep(100);
            assertEquals("7", gms.getMemberDetails("m2").get("count"));
        } finally {
            // destroy ends the child even though its stdin is still open; the local group service
            // is stopped as well.
            peer.destroy();
            JEUSGroupManagementService.getInstance().stopService();
        }
    }
}
