/*
 * Holds UDP transport settings as named properties under the jeus.transport.udp. prefix, with
 * typed getters that supply defaults and setters that check or ignore some values. It covers the
 * socket's address, buffer sizes, read timeout, multicast TTL and interface, and the receiver's
 * thread pool. The name does double duty: it identifies this node in packet headers and is the key
 * under which the shared ManagedThreadPool is looked up or created. A name is generated on first
 * read if none was set, so every later use sees the same one.
 */
package jeus.transport.udp;

import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.net.SocketIDParser;
import jeus.transport.TransportConfig;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.properties.JeusClientProperties;
import jeus.util.properties.JeusThreadPoolProperties;

public class UDPTransportConfig extends TransportConfig {
	
	public static final String PROPERTY_PREFIX = "jeus.transport.udp.";
	
	// Basic property for Blocking, Non-Blocking, UDP, TCP
	public static final String NAME = PROPERTY_PREFIX + "name";
	public static final String BLOCKING_USE_DEAMON = PROPERTY_PREFIX + "blocking.use-deamon";
	
	public static final String HOST = PROPERTY_PREFIX + "host";
	public static final String PORT = PROPERTY_PREFIX + "port";
	public static final String LOCAL_HOST = PROPERTY_PREFIX + "local-host";
	public static final String LOCAL_PORT = PROPERTY_PREFIX + "local-port";
	
	// UDP Socket property
	public static final String ONLY_BYTE_TRANSFER = PROPERTY_PREFIX + "only-byte-transfer";
	public static final String READ_TIMEOUT = PROPERTY_PREFIX + "read-timeout";
	public static final String RECV_BUFFER_SIZE = PROPERTY_PREFIX + "recv-buffer-size";
	public static final String SEND_BUFFER_SIZE = PROPERTY_PREFIX + "send-buffer-size";
	
	public static final String BUFFER_SIZE = PROPERTY_PREFIX + "buffer-size";
	public static final String RECEIVER_SIZE = PROPERTY_PREFIX + "receiver-size";
	
	public static final String MULTICAST_TTL = PROPERTY_PREFIX + "multicast-ttl";
	public static final String IP_MULTICAST_IF = PROPERTY_PREFIX + "multicast-interface";
	
	// Thread pool configuration of ReceiverTransport
	public static final String THREADPOOL_MIN_POOL_SIZE = PROPERTY_PREFIX + "threadpool.min-pool-size";
	public static final String THREADPOOL_MAX_POOL_SIZE = PROPERTY_PREFIX + "threadpool.max-pool-size";
	public static final String THREADPOOL_KEEP_ALIVE_TIME = PROPERTY_PREFIX + "threadpool.keep-alive-time";
	public static final String THREADPOOL_QUEUE_SIZE = PROPERTY_PREFIX + "threadpool.queue-size";
	
	/**
	 * Shared by all configs, so generated names are unique within this JVM: the first config read
	 * without a name becomes UDPTransport0, the next UDPTransport1.
	 */
	private static AtomicInteger idGenerator = new AtomicInteger(0);
	
	public UDPTransportConfig() {
	}
	
	public UDPTransportConfig(String address) {
		// The first element is the host and the second the port; a non-numeric port throws
		// NumberFormatException.
		String[] results = SocketIDParser.parse(address);
		
		setHost(results[0]);
		setPort(Integer.parseInt(results[1]));
	}
	
	public UDPTransportConfig(String host, int port) {
		setHost(host);
		setPort(port);
	}
	
	@Override
	protected boolean accept(String name) {
		// Only names with this prefix, ignoring surrounding spaces, belong to this config.
		return name != null && name.trim().startsWith(PROPERTY_PREFIX);
	}
	
	public void setName(String name) {
		// A null name is ignored, so an earlier name or a later generated one stays in effect.
		if(name != null) {
			setProperty(NAME, name);
		}
	}
	
	public String getName() {
		if(!containsKey(NAME)) {
			// The generated name is stored, so later calls and the thread pool lookup all use the
			// same value.
			setProperty(NAME, "UDPTransport" + idGenerator.getAndIncrement());
		}
		return getProperty(NAME);
	}
	
	public void setBlockingUseDeamon(boolean useDeamon) {
		setBooleanProperty(BLOCKING_USE_DEAMON, useDeamon);
	}
	
	public boolean isBlockingUseDeamon() {
		// Defaults to true, which the created thread pool receives as its daemon setting.
		return getBooleanProperty(BLOCKING_USE_DEAMON, true);
	}
	
	public void setHost(String host) {
		if(host != null) {
			setProperty(HOST, host);
		}
	}
	
	public String getHost() {
		return getProperty(HOST);
	}
	
	public void setPort(int port) {
		setIntProperty(PORT, port);
	}
	
	public int getPort() {
		return getIntProperty(PORT);
	}
	
	public void setLocalHost(String host) {
		if(host != null) {
			setProperty(LOCAL_HOST, host);
		}
	}
	
	public String getLocalHost() {
		return getProperty(LOCAL_HOST);
	}
	
	public void setLocalPort(int port) {
		setIntProperty(LOCAL_PORT, port);
	}
	
	public int getLocalPort() {
		return getIntProperty(LOCAL_PORT);
	}
	
	public void setOnlyByteTransfer(boolean onlyByteTransfer) {
		setBooleanProperty(ONLY_BYTE_TRANSFER, onlyByteTransfer);
	}
	
	public boolean isOnlyByteTransfer() {
		return getBooleanProperty(ONLY_BYTE_TRANSFER, false);
	}
	
	public void setReadTimeout(int timeout) {
		setIntProperty(READ_TIMEOUT, timeout);
	}
	
	public int getReadTimeout() {
		// Defaults to 0 when the property is unset.
		return getIntProperty(READ_TIMEOUT, 0);
	}
	
	public void setRecvBufferSize(int size) {
		setIntProperty(RECV_BUFFER_SIZE, size);
	}
	
	public void setRecvBufferSize(Socket socket) throws SocketException {
		// Applies a size to the given socket only when one was configured, leaving the socket's
		// own default otherwise.
		if(containsKey(RECV_BUFFER_SIZE)) {
			socket.setReceiveBufferSize(getIntProperty(RECV_BUFFER_SIZE));
		}
	}
	
	public void setSendBufferSize(int size) {
		setIntProperty(SEND_BUFFER_SIZE, size);
	}
	
	public void setSendBufferSize(Socket socket) throws SocketException {
		if(containsKey(SEND_BUFFER_SIZE)) {
			socket.setSendBufferSize(getIntProperty(SEND_BUFFER_SIZE));
		}
	}
	
	public void setBufferSize(int size) {
		// Accepts 9 through 65536 bytes; the receiver allocates one array of this size per
		// datagram, 10240 bytes by default.
		if(size < 9 || size > 64 * 1024) {
			throw new IllegalArgumentException("Invalid buffer size(" + size +"). Buffer size must be 1024 ~ 64 * 1024");
		}
		setIntProperty(BUFFER_SIZE, size);
	}
	
	public int getBufferSize() {
		return getIntProperty(BUFFER_SIZE, 10 * 1024);
	}
	
	public void setReceiverSize(int size) {
		// Accepts 1 through 32767; the default is 1024.
		if(size <= 0 || size >= 32 * 1024) {
			throw new IllegalArgumentException("Invalid receiver size(" + size +"). Receiver size must be 512 ~ 32 * 1024");
		}
		setIntProperty(RECEIVER_SIZE, size);
	}
	
	public int getReceiverSize() {
		return getIntProperty(RECEIVER_SIZE, 1024);
	}
	
	public void setMulticastTimeToLive(int multicastTimeToLive) {
		// Values outside 1 to 255 are ignored silently rather than rejected, leaving the previous
		// value or the default of 4.
		if(multicastTimeToLive < 1 || multicastTimeToLive > 255) {
			return;
		} else {
			setIntProperty(MULTICAST_TTL, multicastTimeToLive);
		}
	}
	
	public int getMulticastTimeToLive() {
		return getIntProperty(MULTICAST_TTL, 4);
	}
	
	public void setMulticastInterface(InetAddress addr) {
		// Stores the textual address, so addr must not be null.
		setProperty(IP_MULTICAST_IF, addr.getHostAddress());
	}
	
	public InetAddress getMulticastInterface() {
		InetAddress result = null;
		
		try {
			result = InetAddress.getByName(getProperty(IP_MULTICAST_IF));
		} catch (UnknownHostException e) {
			result = null;
		}
		
		return result;
	}
	
	public ManagedThreadPool getManagedTheadPool() {
		// Pools are keyed by name, so configs sharing a name also share one pool, and the settings
		// below matter only for the first config to create it.
		ManagedThreadPool threadPool = ManagedThreadPoolFactory.getManagedThreadPool(getName());
		if (threadPool == null) {
			threadPool = createManagedThreadPool();
		}
		return threadPool;
	}
	
	private ManagedThreadPool createManagedThreadPool() {
		// The minimum defaults to 0, and the maximum, keep-alive and queue size default to the
		// client and thread pool property values.
		int minPoolSize = getIntProperty(THREADPOOL_MIN_POOL_SIZE, 0);
		int maxPoolSize = getIntProperty(THREADPOOL_MAX_POOL_SIZE, JeusClientProperties.CLIENT_THREAD_POOL_MAX_SIZE);
		long keepAliveTime = getLongProperty(THREADPOOL_KEEP_ALIVE_TIME, JeusClientProperties.CLIENT_THREAD_POOL_KEEP_ALIVE_TIME);
		int queueSize = getIntProperty(THREADPOOL_QUEUE_SIZE, JeusThreadPoolProperties.THREAD_POOL_QUEUE_SIZE);
		
		return ManagedThreadPoolFactory.createManagedThreadPool(getName(), minPoolSize, maxPoolSize, keepAliveTime, queueSize, isBlockingUseDeamon());
	}
	
}
