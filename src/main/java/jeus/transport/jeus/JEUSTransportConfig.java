/*
 * Stores each setting as a string property under the jeus.transport.jeus. prefix through the
 * Config base class. The SSL config and the class loader are the exceptions, kept as plain fields.
 * Each getter supplies its own default when its property is absent. JEUSMessageTransport reads
 * these values when it starts and while its reader and ping task run.
 */
package jeus.transport.jeus;

import jeus.transport.TransportConfig;
import jeus.util.protocol.ssl.SSLConfig;

/**
 * Settings of a client connection to a virtual listener of a server's shared port. Times are in
 * ms.
 */
public class JEUSTransportConfig extends TransportConfig {
    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_PREFIX = "jeus.transport.jeus.";
    public static final String NAME = PROPERTY_PREFIX + "name";
    public static final String HOST = PROPERTY_PREFIX + "host";
    public static final String PORT = PROPERTY_PREFIX + "port";
    public static final String VIRTUAL_ID = PROPERTY_PREFIX + "virtual-id";
    public static final String IO_TYPE = PROPERTY_PREFIX + "io-type";
    public static final String CONNECT_TIMEOUT = PROPERTY_PREFIX + "connect-timeout";
    public static final String READ_TIMEOUT = PROPERTY_PREFIX + "read-timeout";
    public static final String ENABLE_PING = PROPERTY_PREFIX + "enable-ping";
    public static final String PING_PERIOD = PROPERTY_PREFIX + "ping-period";
    public static final String PING_TIMEOUT = PROPERTY_PREFIX + "ping-timeout";
    public static final String SELECTOR_GROUP_NAME = PROPERTY_PREFIX + "selector-group-name";
    public static final String GRACEFUL_CLOSE = PROPERTY_PREFIX + "graceful-close";

    private SSLConfig sslConfig;
    private ClassLoader contentHandlerClassLoader;

    @Override
    protected boolean accept(String name) {
        // Leading blanks are ignored for the check, so " jeus.transport.jeus.port" is accepted.
        // Null and names without the prefix are refused.
        return name != null && name.trim().startsWith(PROPERTY_PREFIX);
    }

    public void setName(String name) {
        // A null name is ignored, leaving any earlier value in place.
        if (name != null) {
            setProperty(NAME, name);
        }
    }

    public String getName() {
        // Without a name, the default is host:port, for example "localhost:0" when neither host
        // nor port is set.
        return getProperty(NAME, getHost() + ":" + getPort());
    }

    public void setHost(String host) {
        if (host != null) {
            setProperty(HOST, host);
        }
    }

    public String getHost() {
        return getProperty(HOST, "localhost");
    }

    public void setPort(int port) {
        setIntProperty(PORT, port);
    }

    public int getPort() {
        return getIntProperty(PORT, 0);
    }

    public void setVirtualID(String virtualID) {
        if (virtualID != null) {
            setProperty(VIRTUAL_ID, virtualID);
        }
    }

    public String getVirtualID() {
        return getProperty(VIRTUAL_ID);
    }

    public void setIoType(IoType ioType) {
        // ioType must not be null. Its enum name is stored, for example "NON_BLOCKING".
        setProperty(IO_TYPE, ioType.name());
    }

    public IoType getIoType() {
        // A stored value that is no IoType name, such as lower-case "blocking", makes valueOf
        // throw IllegalArgumentException.
        return IoType.valueOf(getProperty(IO_TYPE, IoType.BLOCKING.name()));
    }

    public void setConnectTimeout(int connectTimeout) {
        setIntProperty(CONNECT_TIMEOUT, connectTimeout);
    }

    public int getConnectTimeout() {
        return getIntProperty(CONNECT_TIMEOUT, 0);
    }

    public void setReadTimeout(int readTimeout) {
        setIntProperty(READ_TIMEOUT, readTimeout);
    }

    public int getReadTimeout() {
        // 0 when unset, which Socket.setSoTimeout takes as no limit.
        return getIntProperty(READ_TIMEOUT, 0);
    }

    public void setEnablePing(boolean enablePing) {
        setBooleanProperty(ENABLE_PING, enablePing);
    }

    public boolean isEnablePing() {
        return getBooleanProperty(ENABLE_PING, false);
    }

    public void setPingPeriod(long pingPeriod) {
        setProperty(PING_PERIOD, String.valueOf(pingPeriod));
    }

    public long getPingPeriod() {
        // 30000 ms by default; this is also the delay before the first ping.
        return getLongProperty(PING_PERIOD, 30000L);
    }

    public void setPingTimeout(long pingTimeout) {
        setProperty(PING_TIMEOUT, String.valueOf(pingTimeout));
    }

    public long getPingTimeout() {
        // 30000 ms by default; this is the time past one period that the peer gets before the
        // connection fails.
        return getLongProperty(PING_TIMEOUT, 30000L);
    }

    public void setSelectorGroupName(String selectorGroupName) {
        if (selectorGroupName != null) {
            setProperty(SELECTOR_GROUP_NAME, selectorGroupName);
        }
    }

    public String getSelectorGroupName() {
        return getProperty(SELECTOR_GROUP_NAME);
    }

    /**
     * With graceful close, stopping tells the peer before the socket closes.
     */
    public void setGracefulClose(boolean gracefulClose) {
        setBooleanProperty(GRACEFUL_CLOSE, gracefulClose);
    }

    public boolean isGracefulClose() {
        // On by default, so doStop writes a CLOSE frame unless this is set to false.
        return getBooleanProperty(GRACEFUL_CLOSE, true);
    }

    public void setSSLConfig(SSLConfig sslConfig) {
        this.sslConfig = sslConfig;
    }

    public SSLConfig getSSLConfig() {
        return sslConfig;
    }

    /**
     * Finds the classes of received objects (after the thread's context class loader is tried).
     */
    public void setContentHandlerClassLoader(ClassLoader contentHandlerClassLoader) {
        // When set, JEUSMessageTransport uses this loader for each received object. It falls back
        // to the reader thread's context class loader only while this is null.
        this.contentHandlerClassLoader = contentHandlerClassLoader;
    }

    public ClassLoader getContentHandlerClassLoader() {
        return contentHandlerClassLoader;
    }
}
