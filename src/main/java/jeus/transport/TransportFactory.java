package jeus.transport;

import jeus.transport.jeus.JEUSTransportFactory;
import jeus.transport.unification.UnifiedTransportFactory;

/**
 * Makes transports of one kind: "unification" for the listeners that share a port, "jeus" for a
 * client connection to one of their virtual servers.
 */
public abstract class TransportFactory {

    public static TransportFactory getTransportFactory(String name) throws TransportException {
        if ("unification".equals(name)) {
            return UnifiedTransportFactory.getInstance();
        }
        if ("jeus".equals(name)) {
            return JEUSTransportFactory.getInstance();
        }
        throw new TransportException("unknown transport factory: " + name);
    }

    public abstract TransportConfig createTransportConfig();

    /**
     * A server for the config, not yet started.
     */
    public abstract TransportServer bind(TransportConfig config) throws TransportException;

    /**
     * A connection for the config, not yet started.
     */
    public abstract Transport connect(TransportConfig config) throws TransportException;
}
