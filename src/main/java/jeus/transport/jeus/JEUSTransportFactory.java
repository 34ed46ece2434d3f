package jeus.transport.jeus;

import jeus.transport.Transport;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;
import jeus.transport.TransportFactory;
import jeus.transport.TransportServer;

/**
 * Client connections to the virtual listeners of servers' shared ports; the server side of them
 * is the unified transport server.
 */
public class JEUSTransportFactory extends TransportFactory {
    private static final JEUSTransportFactory instance = new JEUSTransportFactory();

    public static JEUSTransportFactory getInstance() {
        return instance;
    }

    public TransportConfig createTransportConfig() {
        return new JEUSTransportConfig();
    }

    public TransportServer bind(TransportConfig config) throws TransportException {
        throw new TransportException("the jeus transport only connects; listeners are unification transport servers");
    }

    public Transport connect(TransportConfig config) throws TransportException {
        return new JEUSMessageTransport((JEUSTransportConfig) config);
    }
}
