/*
 * Declares where the node manager finds things: directory paths come back as strings, mostly
 * looked up by domain name or by domain and server name, while a server's lock, pid, state,
 * address and properties files come back as File objects. Since it extends RuntimeContext, an
 * implementation can also be passed wherever that context is expected.
 */
package jeus.util.nodemanager;

import java.io.File;

import jeus.util.RuntimeContext;

/**
 * The context of the node manager: its home and the files it keeps for the servers it manages.
 */
public interface NodeManagerContext extends RuntimeContext {
	String getNodeManagerHome();

	String getNodeManagerSecuritPath();

	String getNodeManagerConfigFilePath();

	String getConfigDirPath(String domainName);

	String getConfigFilePath(String domainName);

	String getSecurityDirPath(String domainName);

	String getServersDir(String domainName);

	String getServerNameDir(String domainName, String serverName);

	String getServerNodeManagerDir(String domainName, String serverName);

	String getServerLogDirPath(String domainName, String serverName);

	String[] getAllPatchDirPath();

	String getLibDirPath();

	String getPatchDirPath();

	String getNodeManagerPatchDirPath();

	String getLauncherPatchDirPath();

	String getPatchDirForFileName(String filename);

	File getLockFile(String domainName, String serverName);

	File getPidFile(String domainName, String serverName);

	File getStateFile(String domainName, String serverName);

	File getAddressFile(String domainName, String serverName);

	File getServerPropertiesFile(String domainName, String serverName);

	String getPasswordFilePath(String domainName, String serverName);

	/**
	 * The form without a domain, beside the per-domain getServersDir above.
	 */
	String getServersDir();
}
