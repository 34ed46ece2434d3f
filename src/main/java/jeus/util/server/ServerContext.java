/*
 * Declares what a server process exposes about itself: its identity, mode, directories, addresses
 * and the other servers' host info. JeusEnvironment.currentServerContext hands out this view only
 * when the context passed to init implements it, and JeusEnvironment.getCurrentServerName reads
 * getServerName through it. Each setter here (name, mode, admin role, rolling patch, listen port
 * and address) pairs with a getter. The address getters depend on setServerInfo, which per its own
 * contract runs after setListenAddress.
 */
package jeus.util.server;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.net.ssl.SSLContext;

import jeus.server.ServerModeType;
import jeus.util.HostInfo;
import jeus.util.RuntimeContext;
import jeus.util.protocol.ssl.SSLConfig;

/**
 * The context of a server process: its name and mode, its directories below JEUS_HOME and below
 * its domain, its addresses, and the addresses of the other servers of the domain.
 */
public interface ServerContext extends RuntimeContext {
	/**
	 * The directory of the system jars, below JEUS_HOME.
	 */
	String DIR_SYSTEM_LIB = "lib" + File.separator + "system";

	void setServerName(String serverName);

	/**
	 * JeusEnvironment.getCurrentServerName returns this value, so it is the name the rest of the
	 * process sees for the current server.
	 */
	String getServerName();

	boolean isIndependentMode();

	void setIndependentServerMode(boolean independentMode);

	void setServerMode(ServerModeType serverMode);

	void setAdminServer();

	boolean isAdminServer();

	boolean isRollingPatch();

	void setRollingPatch(boolean rollingPatch);

	String getClusterName();

	List<String> getServerNamesFromClusterName(String clusterName);

	String getDomainName();

	String getDomainAdminServerName();

	/**
	 * Both SSL getters declare RuntimeException, which is unchecked, so callers are not made to
	 * catch it; the clause only marks that these calls may throw.
	 */
	SSLContext getSSLContext() throws RuntimeException;

	SSLConfig getSSLConfig() throws RuntimeException;

	ObjectName getRuntimeObjectName();

	void setRuntimeObjectName(ObjectName objectName);

	String getSystemAppsDirPath();

	String getWebAdminPath();

	String getSharedLibDirPath();

	String getTemplatesDirPath();

	String getEjbTimerCommonsDirPath();

	String getSetupBinServerhomeWinDirPath();

	String getSetupBinServerhomeUnixDirPath();

	/**
	 * [domain]/servers/[server]
	 */
	String getServerRootPath();

	String getServerNMDirPath();

	String getServerLogDirPath();

	String getServerBinDirPath();

	String getServerWorkspaceDirPath();

	String getDeployedDirPath();

	String getSessionDirPath();

	String getTmLogDirPath();

	String getJeusMqJournalLogDirPath();

	String getTimerdbDirPath();

	String getWebNioDirPath();

	String getTmpDirPath();

	String getDownloadedDirPath();

	String getDeploymentplansDirPath();

	void setListenPort(int listenPort);

	int getListenPort();

	void setListenAddress(String address);

	String getListenAddress();

	/**
	 * Resolves the listen address and this host's address; call after setListenAddress.
	 */
	void setServerInfo() throws UnknownHostException;

	/**
	 * Holds the address that setServerInfo resolved from the value given to setListenAddress.
	 */
	InetAddress getListenInetAddress();

	InetAddress getLocalInetAddress();

	String getLocalAddress();

	String getLocalHostName();

	void initializeHostInfoMap(Map<String, HostInfo> hostInfoMap);

	HostInfo getServerHostInfo(String serverName);

	HostInfo getServerHostInfo(String serverName, int retry);

	HostInfo getLocalServerHostInfo();

	HostInfo getDasHostInfo();
}
