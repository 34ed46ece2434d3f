package jeus.server;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import jeus.transport.unification.UnifiedTransportConfig;
import jeus.transport.unification.UnifiedTransportServer;

/**
 * For the tests of the parts a server hosts on its base listener (naming, file transfer, ...): a real
 * base listener on a free loopback port, and this JVM's Server answering with it, as a started
 * server does. Nothing else of the server runs.
 */
public class ServerHost {
    public final UnifiedTransportServer transport;
    public final int port;
    private final Server previous;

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

    public void stop() throws Throwable {
        Server.server = previous;
        transport.stop();
    }
}
