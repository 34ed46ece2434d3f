/*
 * Keeps each listener setting as a string property under the jeus.transport.unification. prefix,
 * read back with a default when absent, while the SSL settings and the bare SSL context live in
 * plain fields. The server reads it when it starts and for each connection, and getSSLContext
 * decides whether connections are wrapped in SSL.
 */
package jeus.transport.unification;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;

import jeus.transport.TransportConfig;
import jeus.util.protocol.ssl.SSLConfig;

/**
 * Settings of a unified transport server (a listener): where it listens, its selectors and its
 * SSL settings. The read timeout is in seconds, the keep-alive timeout in ms.
 */
public class UnifiedTransportConfig extends TransportConfig {
    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_PREFIX = "jeus.transport.unification.";
    public static final String NAME = PROPERTY_PREFIX + "name";
    public static final String HOST_NAME = PROPERTY_PREFIX + "host-name";
    public static final String PORT = PROPERTY_PREFIX + "port";
    public static final String BACKLOG = PROPERTY_PREFIX + "backlog";
    public static final String RESERVED_THREADS = PROPERTY_PREFIX + "reserved-threads";
    public static final String READ_TIMEOUT = PROPERTY_PREFIX + "read-timeout";
    public static final String KEEP_ALIVE_TIMEOUT = PROPERTY_PREFIX + "keep-alive-timeout";
    public static final String SELECTORS = PROPERTY_PREFIX + "selectors";
    public static final String USE_DUAL_SELECTOR = PROPERTY_PREFIX + "use-dual-selector";
    public static final String IO_TYPE = PROPERTY_PREFIX + "io-type";

    private SSLConfig sslConfig;
    private SSLContext sslContext;

    @Override
    protected boolean accept(String name) {
        // Only property names that start with the prefix after trimming belong to this config;
        // null is refused.
        return name != null && name.trim().startsWith(PROPERTY_PREFIX);
    }

    public void setName(String name) {
        // A null name is ignored, so any name set before stays.
        if (name != null) {
            setProperty(NAME, name);
        }
    }

    public String getName() {
        // Without a name, the port fills in the default: port 8088 gives listener-8088, and an
        // unset port gives listener-0.
        return getProperty(NAME, "listener-" + getPort());
    }

    public void setHostName(String hostName) {
        if (hostName != null) {
            setProperty(HOST_NAME, hostName);
        }
    }

    public String getHostName() {
        // The default is the IPv4 wildcard address, so the server binds all interfaces.
        return getProperty(HOST_NAME, "0.0.0.0");
    }

    public InetAddress getInetAddress() {
        try {
            return InetAddress.getByName(getHostName());
        } catch (UnknownHostException e) {
            // An unknown host comes out as an unchecked IllegalStateException, both here and
            // wherever the server binds or reports its address.
            throw new IllegalStateException("unknown listen address " + getHostName(), e);
        }
    }

    public void setPort(int port) {
        setIntProperty(PORT, port);
    }

    public int getPort() {
        // Zero lets the operating system choose a free port at bind.
        return getIntProperty(PORT, 0);
    }

    public void setBackLog(int backLog) {
        setIntProperty(BACKLOG, backLog);
    }

    public int getBackLog() {
        return getIntProperty(BACKLOG, 128);
    }

    public void setReservedThreads(int reservedThreads) {
        setIntProperty(RESERVED_THREADS, reservedThreads);
    }

    public int getReservedThreads() {
        return getIntProperty(RESERVED_THREADS, 0);
    }

    public void setReadTimeout(long readTimeout) {
        setProperty(READ_TIMEOUT, String.valueOf(readTimeout));
    }

    /**
     * Seconds; the server multiplies this by 1000 for the socket timeout, and 0 means no timeout.
     */
    public long getReadTimeout() {
        return getLongProperty(READ_TIMEOUT, 0L);
    }

    public void setKeepAliveTimeout(long keepAliveTimeout) {
        setProperty(KEEP_ALIVE_TIMEOUT, String.valueOf(keepAliveTimeout));
    }

    /**
     * Milliseconds, passed to the selector as they are.
     */
    public long getKeepAliveTimeout() {
        return getLongProperty(KEEP_ALIVE_TIMEOUT, 0L);
    }

    public void setSelectors(int selectors) {
        setIntProperty(SELECTORS, selectors);
    }

    public int getSelectors() {
        return getIntProperty(SELECTORS, 1);
    }

    public void setUseDualSelector(boolean useDualSelector) {
        setBooleanProperty(USE_DUAL_SELECTOR, useDualSelector);
    }

    public boolean isUseDualSelector() {
        return getBooleanProperty(USE_DUAL_SELECTOR, false);
    }

    public void setIoType(UnifiedTransportIoType ioType) {
        // Stored by constant name, so a null type throws NullPointerException here.
        setProperty(IO_TYPE, ioType.name());
    }

    public UnifiedTransportIoType getIoType() {
        // valueOf throws IllegalArgumentException when the stored text names no constant, for
        // example lower-case non_blocking.
        return UnifiedTransportIoType.valueOf(getProperty(IO_TYPE, UnifiedTransportIoType.NON_BLOCKING.name()));
    }

    public void setSSLConfig(SSLConfig sslConfig) {
        this.sslConfig = sslConfig;
    }

    public SSLConfig getSSLConfig() {
        return sslConfig;
    }

    /**
     * An SSL context to use as it is, when there are no SSL settings.
     */
    public void setSSLContext(SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    public SSLContext getSSLContext() {
        // SSL settings take precedence: when both are set, the settings' context is returned and
        // the bare one is ignored.
        if (sslConfig != null) {
            return sslConfig.getSSLContext();
        }
        return sslContext;
    }

    public boolean isEnableSSL() {
        // Looks only at which of the two is set, not at the context the settings would build.
        return sslConfig != null || sslContext != null;
    }
}
