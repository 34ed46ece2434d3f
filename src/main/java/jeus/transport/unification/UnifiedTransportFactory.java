/*
 * One shared factory that makes unified configs and servers but refuses outbound connections.
 */
package jeus.transport.unification;

import jeus.transport.Transport;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;
import jeus.transport.TransportFactory;
import jeus.transport.TransportServer;

public class UnifiedTransportFactory extends TransportFactory {
    /**
     * Created eagerly with the class, so getInstance always returns this same object.
     */
    private static final UnifiedTransportFactory instance = new UnifiedTransportFactory();

    public static UnifiedTransportFactory getInstance() {
        return instance;
    }

    public TransportConfig createTransportConfig() {
        return new UnifiedTransportConfig();
    }

    public TransportServer bind(TransportConfig config) throws TransportException {
        // The config must be a UnifiedTransportConfig, or the cast throws ClassCastException; the
        // server is only constructed here and binds its port when started.
        return new UnifiedTransportServer((UnifiedTransportConfig) config);
    }

    /**
     * Clients reach a unified server through the "jeus" transport or jeus.net.SocketProxy.
     */
    public Transport connect(TransportConfig config) throws TransportException {
        throw new TransportException("the unification transport only accepts connections");
    }
}
