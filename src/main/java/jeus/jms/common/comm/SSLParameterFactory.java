/*
 * Gives access to one shared factory, created when the class loads, whose createSSLParameter turns
 * settings into an SSLParameter holding client and server socket factories; NULL_PARAMETER stands
 * for a channel with neither.
 */
package jeus.jms.common.comm;

import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * Builds the SSL material of a service channel from the jeus.jms.ssl.* settings.
 */
public abstract class SSLParameterFactory {
    /**
     * No SSL.
     */
    public static final SSLParameter NULL_PARAMETER = new SSLParameter(null, null);

    /**
     * Every getFactory call returns this same instance.
     */
    private static final SSLParameterFactory factory = new JDK13SSLParameterFactory();

    public static SSLParameterFactory getFactory() {
        return factory;
    }

    public abstract SSLParameter createSSLParameter(Properties properties, boolean needClientAuth);

    /**
     * The socket factories of a channel, and its SSL context when one is kept.
     */
    public static class SSLParameter {
        private final SSLSocketFactory socketFactory;
        private final SSLServerSocketFactory serverSocketFactory;
        private final SSLContext sslContext;

        public SSLParameter(SSLSocketFactory socketFactory, SSLServerSocketFactory serverSocketFactory) {
            this.socketFactory = socketFactory;
            this.serverSocketFactory = serverSocketFactory;
            // The only constructor leaves the context null, so getSSLContext returns null for
            // every SSLParameter.
            this.sslContext = null;
        }

        public SSLSocketFactory getSSLSocketFactory() {
            return socketFactory;
        }

        public SSLServerSocketFactory getSSLServerSocketFactory() {
            return serverSocketFactory;
        }

        public SSLContext getSSLContext() {
            return sslContext;
        }
    }
}
