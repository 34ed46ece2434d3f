/*
 * Holds the settings of one listener connection as a serializable bean: names and ids, address and
 * port, timeouts, request size and count limits, keep-alive, compression, NIO and reconnect
 * settings. It also carries a thread pool descriptor and an optional list of backup connection
 * descriptors. Callers fill it through setters and read it back through getters. Most setters
 * store the value as given, while a few clamp or filter it: read timeout, reconnect interval, Tmax
 * version, allowed servers and compression MIME types. getScheme derives its value from the secure
 * flag and caches it, so setSecure has to come before the first getScheme call.
 */
package jeus.servlet.engine.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import jeus.util.StringUtil;
import jeus.util.net.NetworkConstants;

public class ConnectionDescriptor implements Serializable {
	/**
	 * Default for postdataReadTimeout: 30 * 1000 = 30000, kept until setPostdataReadTimeout
	 * replaces it.
	 */
	public static final int DEFAULT_POSTDATA_READ_TIMEOUT = 30 * 1000;

	public static final String PLAIN_SCHEME = "http";
	public static final String SSL_SCHEME = "https";

	private String listenerId;
	private String serverListenerRefName;
	private String listenerType;
	private String dispatcherConfigClass;
	private String serverGroupName;
	private String serverName;
	private String serverType;
	/**
	 * Default that stays in place when setTmaxVersion is given null.
	 */
	private String tmaxVersion = "3X";
	private String tmaxBackupAddress;
	private String webServerAddress = NetworkConstants.LOCAL_LOOPBACK_ADDRESS;
	private String XAResourceClass;

	private String scheme;

	/**
	 * These int limits start at 0 unless a default is written beside them; their setters store
	 * values unchecked, except setReadTimeout.
	 */
	private int port;
	private int tmaxBackupPort;
	private int readTimeout;
	private int outputBufferSize;
	private int maxKeepAliveRequests;
	private int maxParameterCount;
	private int maxHeaderCount;
	private int maxHeaderSize;
	private int maxQueryStringSize;
	private int reconnectCountForBackup = Integer.MAX_VALUE;
	private int selectorCount = 1;
	private int postdataReadTimeout = DEFAULT_POSTDATA_READ_TIMEOUT;
	private int maxNonChunkedCompressSize;

	/**
	 * Default 5000; setReconnectInterval never stores less than 1000.
	 */
	private long reconnectInterval = 5000;
	private long maxPostSize;

	private boolean accessControlEnabled;
	private boolean useNio;
	private boolean isAdminHttp;
	private boolean upgradeSupported;
	private boolean isClientAuth;

	// default value of fetching request data early 
	private boolean requestPrefetch = true;
	private boolean isSecure;

	private ThreadPoolDescriptor tpoolDesc;
	/**
	 * Stays null until the first addBackupServerDescriptor call creates it.
	 */
	private List<ConnectionDescriptor> backupServerDescs;

	/**
	 * Final and created here, so it is never null; it only grows through addAllowedServer.
	 */
	private final List<String> allowedServers = new ArrayList<String>();
	private List<String> compressMimeTypeList;
	/**
	 * Null until setKeepAlive is called, and getKeepAlive returns it as is, so callers can see
	 * null as well as true or false.
	 */
	private Boolean keepAlive;

	public ConnectionDescriptor() {
		requestPrefetch = true;
	}
	
	@Override
	public String toString() {
		// Formats as type[id(address:port)]; string fields that were never set print as the text
		// null.
		return listenerType + "[" + listenerId + "(" + webServerAddress + ":" + port + ")" + "]";
	}

	public void setListenerId(String id) {
		this.listenerId = id;
	}

	public String getListenerId() {
		return listenerId;
	}

	public void setServerListenerRefName(String serverListenerRefName) {
		this.serverListenerRefName = serverListenerRefName;
	}

	public String getServerListenerRefName() {
		return serverListenerRefName;
	}

	public void setListenerType(String type) {
		this.listenerType = type;
	}

	public String getListenerType() {
		return listenerType;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setAccessControlEnabled(boolean b) {
		this.accessControlEnabled = b;
	}

	public void setWebServerAddress(String addr) {
		this.webServerAddress = addr;
	}

	public void addAllowedServer(String addr) {
		// the wildcard address allows every server, so it is not listed
		if (addr == null || "*.*.*.*".equals(addr)) {
			return;
		}

		// Duplicates are not filtered, so adding the same address twice lists it twice.
		allowedServers.add(addr);
	}

	public void setThreadPoolDescriptor(ThreadPoolDescriptor desc) {
		this.tpoolDesc = desc;
	}

	public void addBackupServerDescriptor(ConnectionDescriptor desc) {
		// Because the list is created lazily, getBackupServerDescriptor returns null, not an empty
		// list, when no backup was added.
		if (backupServerDescs == null) {
			backupServerDescs = new ArrayList<ConnectionDescriptor>();
		}
		backupServerDescs.add(desc);
	}

	public void setRequestPrefetch(boolean value) {
		this.requestPrefetch = value;
	}

	public void setDispatcherConfigClass(String value) {
		this.dispatcherConfigClass = value;
	}

	public void setMaxKeepAliveRequests(int maxKeepAliveRequests) {
		this.maxKeepAliveRequests = maxKeepAliveRequests;
	}

	public int getMaxKeepAliveRequests() {
		return maxKeepAliveRequests;
	}

	public String getIp() {
		return null;
	}

	public int getPort() {
		return port;
	}

	public boolean isAccessControlEnabled() {
		return accessControlEnabled;
	}

	public String getWebServerAddress() {
		return webServerAddress;
	}

	public Collection<String> getAllowedServers() {
		// Read-only view backed by allowedServers: addresses added later show up in it, but
		// callers cannot change it through the view.
		return Collections.unmodifiableCollection(allowedServers);
	}

	public ThreadPoolDescriptor getThreadPoolDescriptor() {
		return tpoolDesc;
	}

	public List<ConnectionDescriptor> getBackupServerDescriptor() {
		return backupServerDescs;
	}

	public int getOutputBufferSize() {
		return outputBufferSize;
	}

	public void setOutputBufferSize(int size) {
		outputBufferSize = size;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int timeout) {
		// Positive values below 1000 are raised to 1000, so 250 becomes 1000, while 0 and
		// negatives pass through unchanged.
		if (timeout > 0 && timeout < 1000) {
			timeout = 1000;
		}
		readTimeout = timeout;
	}

	public int getPostdataReadTimeout() {
		return postdataReadTimeout;
	}

	public void setPostdataReadTimeout(int timeout) {
		postdataReadTimeout = timeout;
	}

	public boolean getRequestPrefetch() {
		return requestPrefetch;
	}

	public String getDispatcherConfigClass() {
		return dispatcherConfigClass;
	}

	public String getScheme() {
		// The scheme is computed once from isSecure and then cached, so a setSecure call made
		// after the first getScheme does not change the returned value.
		if (scheme == null) {
			if (isSecure) {
				scheme = SSL_SCHEME;
			} else {
				scheme = PLAIN_SCHEME;
			}
		}
		return scheme;
	}

	public boolean isSecure() {
		return isSecure;
	}

	public void setSecure(boolean secure) {
		this.isSecure = secure;
	}

	public String getServerGroupName() {
		return serverGroupName;
	}

	public void setServerGroupName(String serverGroupName) {
		this.serverGroupName = serverGroupName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerType() {
		return serverType;
	}

	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	public String getTmaxBackupAddress() {
		return tmaxBackupAddress;
	}

	public void setTmaxBackupAddress(String tmaxBackupAddress) {
		this.tmaxBackupAddress = tmaxBackupAddress;
	}

	public int getTmaxBackupPort() {
		return tmaxBackupPort;
	}

	public void setTmaxBackupPort(int tmaxBackupPort) {
		this.tmaxBackupPort = tmaxBackupPort;
	}

	public void setTmaxVersion(String tmaxVersion) {
		// Null is ignored, leaving the current value in place, which is initially "3X".
		if (tmaxVersion != null) {
			this.tmaxVersion = tmaxVersion;
		}
	}

	public String getTmaxVersion() {
		return tmaxVersion;
	}

	public String getXAResourceClass() {
		return XAResourceClass;
	}

	public void setXAResourceClass(String s) {
		XAResourceClass = s;
	}

	public void setUseNIO(boolean useNio) {
		this.useNio = useNio;
	}

	public boolean isUseNio() {
		return useNio;
	}

	public void setSelectorCount(int selectorCount) {
		this.selectorCount = selectorCount;
	}

	public int getSelectorCount() {
		return selectorCount;
	}

	public void setReconnectCountForBackup(int i) {
		this.reconnectCountForBackup = i;
	}

	public int getReconnectCountForBackup() {
		return reconnectCountForBackup;
	}

	public long getReconnectInterval() {
		return reconnectInterval;
	}

	public void setReconnectInterval(long reconnectInterval) {
		// Every value below 1000 becomes 1000, including 0 and negatives; for example, 300 is
		// stored as 1000 and 5000 as 5000.
		if (reconnectInterval < 1000) {
			reconnectInterval = 1000;
		}
		this.reconnectInterval = reconnectInterval;
	}

	public void setAdminHttp(boolean b) {
		this.isAdminHttp = b;
	}

	public boolean isAdminHttp() {
		return isAdminHttp;
	}

	public long getMaxPostSize() {
		return maxPostSize;
	}

	public void setMaxPostSize(long maxPostSize) {
		this.maxPostSize = maxPostSize;
	}

	public int getMaxParameterCount() {
		return maxParameterCount;
	}

	public void setMaxParameterCount(int maxParameterCount) {
		this.maxParameterCount = maxParameterCount;
	}

	public int getMaxHeaderCount() {
		return maxHeaderCount;
	}

	public void setMaxHeaderCount(int maxHeaderCount) {
		this.maxHeaderCount = maxHeaderCount;
	}

	public int getMaxHeaderSize() {
		return maxHeaderSize;
	}

	public void setMaxHeaderSize(int maxHeaderSize) {
		this.maxHeaderSize = maxHeaderSize;
	}

	public int getMaxQueryStringSize() {
		return maxQueryStringSize;
	}

	public void setMaxQueryStringSize(int maxQueryStringSize) {
		this.maxQueryStringSize = maxQueryStringSize;
	}

	public boolean isUpgradeSupported() {
		return upgradeSupported;
	}

	public void setUpgradeSupported(boolean upgradeSupported) {
		this.upgradeSupported = upgradeSupported;
	}

	public boolean isClientAuth() {
		return isClientAuth;
	}

	public void setClientAuth(boolean isClientAuth) {
		this.isClientAuth = isClientAuth;
	}

	public void setKeepAlive(Boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	public Boolean getKeepAlive() {
		return keepAlive;
	}

	public void setCompressMimeTypeList(List<String> compressMimeTypeList) {
		// Copies the entries into a new list, lower-casing each through StringUtil.toLowerCase, so
		// later changes to the caller's list do not reach this descriptor; a null argument throws
		// NullPointerException in the loop.
		List<String> toLowerCaseCompressMimeTypeList = new ArrayList<String>();
		for (String compressMimeType : compressMimeTypeList) {
			toLowerCaseCompressMimeTypeList.add(StringUtil.toLowerCase(compressMimeType));
		}
		this.compressMimeTypeList = toLowerCaseCompressMimeTypeList;
	}

	public List<String> getCompressMimeTypeList() {
		// Returns the stored list itself, or null if setCompressMimeTypeList was never called.
		return compressMimeTypeList;
	}

	public int getMaxNonChunkedCompressSize() {
		return maxNonChunkedCompressSize;
	}

	public void setMaxNonChunkedCompressSize(int maxNonChunkedCompressSize) {
		this.maxNonChunkedCompressSize = maxNonChunkedCompressSize;
	}
}
