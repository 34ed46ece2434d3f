/*
 * Runs one configured JMS service port for the local broker. Construction fixes the published
 * address and the blocking flag from the descriptor. init builds the name, the network endpoint
 * and the management bean, start exports the endpoint, and shutdown unexports it and stops the
 * broker. Each accepted socket gets a JMSRemoteEntryAcceptor built by this factory. Client
 * registration is passed to the local broker, and this channel keeps its own client count, which
 * checkAvailable compares with the bean's limit. The blocking flag chooses both the IO creator for
 * the endpoint and the message writer type, so the two always match.
 */
package jeus.jms.server.comm;

import static jeus.jms.common.JeusJMSProperties.isUpperJDK4;
import static jeus.jms.common.JeusJMSProperties.isUpperJDK5;
import static jeus.jms.common.logger.JMSLevel.FATAL;
import static jeus.jms.server.util.JaxbUtil.getWithDefault;
import static jeus.util.message.JeusMessage_JMS5._5801;
import static jeus.util.message.JeusMessage_JMS5._5801_LEVEL;
import static jeus.util.message.JeusMessage_JMS5._5802;
import static jeus.util.message.JeusMessage_JMS5._5802_LEVEL;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.InvalidDestinationException;
import javax.jms.ResourceAllocationException;
import javax.management.ObjectName;

import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.helper.IOComponentCreator;
import jeus.io.helper.JeusIOComponentCreator;
import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.LifeCycle;
import jeus.jms.common.comm.JMSContentHandlerCreator;
import jeus.jms.common.comm.MessageWriter;
import jeus.jms.common.comm.SSLParameterFactory;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.JMSRemoteClientEntry;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.mbean.JMSServiceChannelMo;
import jeus.net.ConnectionListener;
import jeus.net.ConnectionListenerFactory;
import jeus.net.Endpoint;
import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.Journal;
import jeus.util.logging.LogUtils;
import jeus.util.oneport.OnePortServer;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.util.properties.JeusSslProperties;
import jeus.xml.binding.jeusDD.JmsServerSslType;
import jeus.xml.binding.jeusDD.ServiceConfig;

public class JMSServiceChannel implements JMSEntryRegistry, LifeCycle, ConnectionListenerFactory {
    /**
     * The wildcard address: an InetSocketAddress built from a port alone holds the any-local
     * address. It is used only to spot a host that clients could not connect to.
     */
    private static InetAddress ANY_INETADDRESS = new InetSocketAddress(1).getAddress();
    private static InetAddress LOOPBACK_INETADDRESS;

    static {
        try {
            LOOPBACK_INETADDRESS = InetAddress.getByName(null);
        } catch (UnknownHostException e) {
            LOOPBACK_INETADDRESS = new InetSocketAddress("127.0.0.1", 1).getAddress();
        }
    }

    private static final String NAME_PREFIX = "JMSServiceChannel-";

    public static final String JMX_PATH = "/JMX";

    private static final JeusLogger logger = LogUtils.getLogger(JMSServiceChannel.class);

    private final JMSResource jmsResource;
    private final ServiceConfig descriptor;
    private final boolean blocking;
    private final SerialExecutor processorExecutor;

    private JMSServiceChannelMo mbean;
    private final AtomicInteger numOfClients = new AtomicInteger(0);
    private AtomicBoolean shutdown;

    private final JMSServiceChannelAddress address;
    private String name;
    private Endpoint endpoint;
    private Journal accessLog;

    /**
     * The address is built here, before init, so getServiceChannelAddress works on an object that
     * has not been initialized yet. The blocking flag is also fixed here and does not change
     * later.
     */
    JMSServiceChannel(JMSResource engine, ServiceConfig descriptor) {
        this.jmsResource = engine;
        this.descriptor = descriptor;
        this.blocking = getWithDefault(descriptor.isBlockingSocket(), descriptor.getDefaultBlockingSocket());
        this.processorExecutor = JMSBroker.getLocalBroker().getSerialExecutor();
        this.address = createAddress();
    }

    @Override
    public void init() throws Exception {
        // The name has to be set before createEndpoint, because the IO creator and the endpoint
        // take their names from it. toString returns null until this line runs.
        name = NAME_PREFIX + descriptor.getName();
        createEndpoint();
        accessLog = jmsResource.getAccessLogger();
        // The flag is created here, so shutdown needs init to have run first.
        shutdown = new AtomicBoolean(false);
        // The bean is created after the endpoint and the flag. Client limit, keep-alive and
        // security checks read from it, so those getters need init too.
        mbean = JMSServiceChannelMo.createMBean(name, jmsResource, this, descriptor);
        if (LogUtils.isLoggable(logger, _5801_LEVEL))
            LogUtils.log(logger, _5801_LEVEL, _5801, name);
    }

    private JMSServiceChannelAddress createAddress() {
        JMSServiceChannelAddress address;
        int port;
        String host;
        String vid = null;
        if (descriptor.isSetServerUrl()) {
            String url = descriptor.getServerUrl();
            if (url.startsWith("oneport")) {
                InetSocketAddress isa = OnePortServer.getInstance().getAddress();
                port = isa.getPort();
                host = isa.getHostName();
                // A wildcard, loopback or localhost host is replaced by the machine's local
                // address, so the published address points at this machine.
                if (host.equals(ANY_INETADDRESS.getHostAddress()) || host.equals(LOOPBACK_INETADDRESS.getHostAddress()) || host.equals("localhost")) {
                    host = JeusNetPropertyValues.getLocalInetAddress().getHostAddress();
                }
                // Only the oneport case sets a virtual ID, built from the broker name. The other
                // two cases leave it null.
                vid = JMSServiceChannelAddress.createVirtualID(getBroker().getBrokerName());
            } else if (url.startsWith("tcp://")) {
                String value = descriptor.getServerUrl().substring("tcp://".length());
                int idx = value.lastIndexOf(":");
                port = Integer.parseInt(value.substring(idx + 1));
                host = value.substring(0, idx);
            } else {
                throw new IllegalArgumentException("Unsupported transport");
            }
        } else {
            host = descriptor.getServerAddress();
            // Without a URL, a missing port becomes 0.
            port = getWithDefault(descriptor.getPort(), 0);
        }
        address = new JMSServiceChannelAddress(getBroker().getBrokerID(), getBroker().getBrokerName(), host, port, vid);
        return address;
    }

    private void createEndpoint() {
        // Below JDK 1.4 only blocking sockets are allowed.
        if (!isUpperJDK4()) {
            if (!getWithDefault(descriptor.isBlockingSocket(), descriptor.getDefaultBlockingSocket())) {
                throw new IllegalArgumentException("Non-blocking socket channel is not supported under jdk 1.4.");
            }
        }
        // On JDK 1.4 SSL is refused only together with non-blocking sockets. Here SSL means the
        // use-ssl flag alone; no SSL configuration is needed to trigger this check.
        if (isUpperJDK4() && !isUpperJDK5()) {
            if (getWithDefault(descriptor.isUseSsl(), descriptor.getDefaultUseSsl()) && !getWithDefault(descriptor.isBlockingSocket(), descriptor.getDefaultBlockingSocket())) {
                throw new IllegalArgumentException("Unable to create ssl endpoint in jdk1.4 and non-blocking environment.");
            }
        }
        // From JDK 5 upward, any channel for which isSupportSSL holds (flag set and SSL
        // configuration present) is refused.
        if (isUpperJDK5()) {
            if (isSupportSSL()) {
                // TODO : Not supported yet in jdk5
                throw new IllegalArgumentException("SSL is not supported in java5 environment yet.");
            }
        }
        IOComponentCreator ioComCreator;
        if (blocking) {
            ioComCreator = JeusIOComponentCreator.createSocketBlockingCreator(name, 0);
        } else {
            ioComCreator = JeusIOComponentCreator.createNIOCreator(name);
        }
        StreamContentHandlerCreator handlerCreator = new JMSContentHandlerCreator();
        // Without SSL this is NULL_PARAMETER, and its context and server socket factory go
        // straight into the Endpoint.
        SSLParameterFactory.SSLParameter param = createSSLParameter();
        // The channel passes itself as the connection listener factory, so
        // createConnectionListener is called for each accepted socket. The backlog falls back to
        // the descriptor default.
        endpoint = new Endpoint(name + "-Endpoint", ioComCreator, address, handlerCreator, this, param.getSSLContext(), param.getSSLServerSocketFactory(), true, getWithDefault(descriptor.getBacklogSize(), descriptor.getDefaultBacklogSize()));
        endpoint.setConnectTimeout(getWithDefault(descriptor.getConnectionTimeout(), descriptor.getDefaultConnectionTimeout()));
    }

    private SSLParameterFactory.SSLParameter createSSLParameter() {
        // Both the use-ssl flag and an SSL configuration are needed. If either is missing, the
        // endpoint gets no SSL parameters.
        if (!isSupportSSL())
            return SSLParameterFactory.NULL_PARAMETER;
        JmsServerSslType sslDescriptor = descriptor.getSslConfiguration();
        Properties props = new Properties();
        props.put("jeus.jms.ssl.keystore.type", sslDescriptor.getKeyStoreType());
        props.put("jeus.jms.ssl.keystore.passphrase", sslDescriptor.getKeyStorePass());
        // The keystore file is required, but only after the type and passphrase have already been
        // put into the properties.
        if (sslDescriptor.getKeyStoreFile() == null)
            throw new IllegalArgumentException("Key store path must be set.");
        props.put("jeus.jms.ssl.keystore.file", sslDescriptor.getKeyStoreFile());
        props.put("jeus.jms.ssl.keymanagement.algorithm", sslDescriptor.getKeyManagementAlgorithm());
        if (sslDescriptor.isSetClientAuth()) {
            // client-auth names only the mode (NEED/WANT); the trust store is the process-wide one
            if (JeusSslProperties.SSL_TRUST_STORE_PATH == null)
                throw new IllegalArgumentException("Trust store path must be set.");
            // The trust store password is optional, while the trust store path is required once
            // client-auth is set.
            if (JeusSslProperties.SSL_TRUST_STORE_PASSWORD != null)
                props.put("jeus.jms.ssl.truststore.passphrase", JeusSslProperties.SSL_TRUST_STORE_PASSWORD);
            props.put("jeus.jms.ssl.truststore.file", JeusSslProperties.SSL_TRUST_STORE_PATH);
            props.put("jeus.jms.ssl.trustmanagement.algorithm", JeusSslProperties.SSL_TRUST_MANAGEMENT_ALGO);
        }
        // The second argument tells the factory whether client authentication was configured.
        return SSLParameterFactory.getFactory().createSSLParameter(props, sslDescriptor.isSetClientAuth());
    }

    public void start() throws Exception {
        endpoint.export();
    }

    public void prepareShutdown() {
    }

    @Override
    public void shutdown() {
        // compareAndSet makes sure the body runs at most once, even if several threads call
        // shutdown or shutdownAll.
        if (shutdown.compareAndSet(false, true)) {
            // The endpoint is exported only by start, so a channel that was initialized but never
            // started skips unexport.
            if (endpoint.isExported())
                endpoint.unexport();
            // Stopping a channel also stops the whole local broker.
            getBroker().shutdown();
            numOfClients.set(0);
            try { // open and close a dummy connection to the service port
                // This always connects to localhost on the base port, whatever host was
                // configured. Any failure, including a refused connection, is swallowed.
                Socket dummy = new Socket("localhost", address.getBasePort());
                dummy.close();
            } catch (Throwable th) { // Do nothing.
            }
            mbean.destroyMBean();
        }
    }

    @Override
    public void shutdownAll() {
        shutdown();
    }

    @Override
    public boolean registerClientEntry(JMSClientEntry entry) {
        // The access log line is written before the broker call, so a registration that fails is
        // logged too.
        if (accessLog.isLoggable(FATAL))
            accessLog.directLog("local client " + entry + " is registered to " + this);
        // The count changes only when the broker accepts the entry. A duplicate or rejected entry
        // leaves it unchanged. The same rule holds for the other three register and unregister
        // methods.
        if (getBroker().registerClientEntry(entry)) {
            numOfClients.incrementAndGet();
            return true;
        }
        return false;
    }

    @Override
    public boolean unregisterClientEntry(JMSClientEntry client) {
        if (accessLog.isLoggable(FATAL))
            accessLog.directLog("local client " + client + " is unregistered from " + this);
        if (getBroker().unregisterClientEntry(client)) {
            numOfClients.decrementAndGet();
            return true;
        }
        return false;
    }

    @Override
    public boolean registerRemoteClientEntry(JMSRemoteClientEntry client) {
        if (accessLog.isLoggable(FATAL))
            accessLog.directLog("remote client " + client + " from " + client.getAddress() + " is registered to " + this);
        if (getBroker().registerRemoteClientEntry(client)) {
            numOfClients.incrementAndGet();
            return true;
        }
        return false;
    }

    @Override
    public boolean unregisterRemoteClientEntry(JMSRemoteClientEntry client) {
        if (accessLog.isLoggable(FATAL))
            accessLog.directLog("remote client " + client + " from " + client.getAddress() + " is unregistered from " + this);
        if (getBroker().unregisterRemoteClientEntry(client)) {
            numOfClients.decrementAndGet();
            return true;
        }
        return false;
    }

    @Override
    public JMSClientEntry findClientEntry(long connectionID) {
        return getBroker().findClientEntry(connectionID);
    }

    @Override
    public JMSClientEntry getClientEntry(long connectionID) throws InvalidDestinationException {
        return getBroker().getClientEntry(connectionID);
    }

    @Override
    public JMSRemoteClientEntry findRemoteClientEntry(long connectionID) {
        return getBroker().findRemoteClientEntry(connectionID);
    }

    @Override
    public void runMessageProcessor(Runnable processor) {
        // The processor runs synchronously on the calling thread; no executor is used.
        processor.run();
    }

    @Override
    public ConnectionListener createConnectionListener(Socket socket, SocketID socketID) {
        // Only accepted server sockets are handled: a null socket, or a non-null socket ID, is
        // rejected.
        if (socket == null)
            throw new IllegalArgumentException("local connection is not allowed yet.");
        if (socketID != null)
            throw new IllegalArgumentException("this factory is not an client connection listener factory.");
        // Each accepted socket gets its own acceptor, which reaches the broker through this
        // channel.
        return new JMSRemoteEntryAcceptor(this);
    }

    @Override
    public void cancelClientChannel(JMSRemoteEntry handler) {
        if (LogUtils.isLoggable(logger, _5802_LEVEL))
            LogUtils.log(logger, _5802_LEVEL, _5802, handler);
    }

    @Override
    public void failedClusterChannel(JMSRemoteEntry entry) {
        // A failed cluster channel is handled by shutting down the whole entry.
        entry.shutdownAll();
    }

    private JMSBroker getBroker() {
        return JMSBroker.getLocalBroker();
    }

    public JMSServiceChannelMo getMBean() {
        return mbean;
    }

    public int getConnectionTimeout() {
        return getWithDefault(descriptor.getConnectionTimeout(), descriptor.getDefaultConnectionTimeout());
    }

    public boolean isSupportSSL() {
        // Both the use-ssl flag (or its default) and an SSL configuration are needed.
        return getWithDefault(descriptor.isUseSsl(), descriptor.getDefaultUseSsl()) && descriptor.isSetSslConfiguration();
    }

    public int getClientLimit() {
        return mbean.getClientLimit();
    }

    public int getKeepAliveTime() {
        return mbean.getKeepAliveTime();
    }

    public boolean isCheckSecurity() {
        return mbean.isCheckSecurity();
    }

    /**
     * The count is read without a lock, so registrations made at the same time may not show up
     * yet.
     */
    public void checkAvailable() throws ResourceAllocationException {
        int clientNum = numOfClients.get();
        int clientLimit = mbean.getClientLimit();
        // This throws only when the count is strictly above the limit. For example, with a limit
        // of 10, a count of 10 passes and a count of 11 throws.
        if (clientNum > clientLimit) {
            throw new ResourceAllocationException("unable to accept more client, current client : " + clientNum + ", limit : " + clientLimit);
        }
    }

    public JMSServiceChannelAddress getServiceChannelAddress() {
        return address;
    }

    public ObjectName getObjectName() {
        return mbean.getObjectName();
    }

    @Override
    public String toString() {
        return name;
    }

    public MessageWriter createMessageWriter(JMSRemoteEntry entry, SocketStream stream) {
        // The writer type follows the same blocking flag as the endpoint's IO creator.
        if (blocking) {
            return new ServerBlockingMessageWriter(entry, stream);
        }
        return new ServerNIOMessageWriter(entry, stream);
    }
}
