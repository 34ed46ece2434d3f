package jeus.net;

import javax.net.ssl.SSLContext;

import jeus.util.protocol.ssl.SSLConfig;

/**
 * The SSL context of the endpoints that use SSL, built from the jeus.io.protocol.ssl.* system
 * properties when first used.
 */
public final class JeusSSLConfiguration {

    public static final SSLContext sslContext = SSLConfig.createWithSystemProperties().getSSLContext();

    private JeusSSLConfiguration() {
    }
}
