/*
 * Builds the file-system paths a node manager uses under the JEUS home held in the inherited
 * jeusHome field. These cover its own home, key and configuration files, each domain's config and
 * security directories, and each server's directory with its lock, pid, state, address and
 * properties files, plus the lib patch directories. Every path is joined with File.separator, and
 * each getter builds on a shorter one, so changing one directory constant moves every path derived
 * from it. Nothing is created on disk; the File-returning methods only wrap the path string.
 */
package jeus.nodemanager;

import java.io.File;

import jeus.client.container.ClientContextImpl;

public class NodeManagerContext extends ClientContextImpl {
	private static final String DIR_NODEMANAGER = "nodemanager";
	private static final String DIR_DOMAINS = "domains";
	private static final String DIR_SERVERS = "servers";
	
	private static final String DIR_CONFIG = "config";
	private static final String DIR_SECURITY = "security";
	private static final String DIR_LOGS = "logs";
	
	private static final String DIR_LIB = "lib";
	private static final String DIR_JEXT = "jext";
	private static final String DIR_JNEXT = "jnext";
	private static final String DIR_JLEXT = "jlext";
	public static final String JEXT = "jext";
	public static final String JLEXT = "jlext";
	public static final String JNEXT = "jnext";
		
	private static final String NM_CONFIG_FILE = "jeusnm.xml";
	private static final String CONFIG_FILE = "domain.xml";
	private static final String SECURITY_FILE = "security.key";	
	private static final String TEMP_PASSWORD_FILE_NAME = ".password.temp";

	private static final String domainsDirPath = jeusHome +  File.separator + DIR_DOMAINS;
	
	
	public NodeManagerContext() {
	}
	
	/**
	 * Example: with jeusHome "/opt/jeus" on a Unix system this yields "/opt/jeus/nodemanager",
	 * which is the base for the security.key and jeusnm.xml paths below.
	 */
	public String getNodeManagerHome() {
		return jeusHome + File.separator + DIR_NODEMANAGER;
	}
	
	public String getNodeManagerSecuritPath() {
		return getNodeManagerHome() + File.separator + SECURITY_FILE;
	}
	
	public String getNodeManagerConfigFilePath() {
		return getNodeManagerHome() + File.separator + NM_CONFIG_FILE;
	}
	
	// /JEUS_HOME/domains/<domainName>/config
	public String getConfigDirPath(String domainName) {
		return getDomainNameDir(domainName) + File.separator + DIR_CONFIG;
	}
	
	// /JEUS_HOME/domains/<domainName>/config/domain.xml
	public String getConfigFilePath(String domainName) {		
		return getConfigDirPath(domainName) + File.separator + CONFIG_FILE;
	}
	
	// /JEUS_HOME/domains/<domainName>/config/security
	public String getSecurityDirPath(String domainName) {
		return getConfigDirPath(domainName) + File.separator + DIR_SECURITY;
	}
	
	// /JEUS_HOME/domains/<domainName>/servers
	public String getServersDir(String domainName) {
		return getDomainNameDir(domainName) + File.separator + DIR_SERVERS;
	}
	
	// /JEUS_HOME/domains/<domainName>/servers/<serverName>
	public String getServerNameDir(String domainName, String serverName) {
		return getServersDir(domainName) + File.separator + serverName;
	}
	
	// /JEUS_HOME/domains/<domainName>/servers/<serverName>/nodemanager
	public String getServerNodeManagerDir(String domainName, String serverName) {
		return getServerNameDir(domainName, serverName) + File.separator + DIR_NODEMANAGER;
	}
	
	// /JEUS_HOME/domains/<domainName>/servers/<serverName>/logs
	public String getServerLogDirPath(String domainName, String serverName) {
		return getServerNameDir(domainName, serverName) + File.separator + DIR_LOGS;
	}
	
	// jext, jnext and jlext
	public String[] getAllPatchDirPath() {
		String[] dirs = { getPatchDirPath(), getNodeManagerPatchDirPath(), getLauncherPatchDirPath() };
		return dirs;
	}
	
	// /JEUS_HOME/lib
	public String getLibDirPath() {
		return jeusHome + File.separator + DIR_LIB;
	}	

	// /JEUS_HOME/lib/jext
	public String getPatchDirPath() {
		return jeusHome + File.separator + DIR_LIB + File.separator + DIR_JEXT;
	}
	
	// /JEUS_HOME/lib/jnext
	public String getNodeManagerPatchDirPath() {
		return jeusHome + File.separator + DIR_LIB + File.separator + DIR_JNEXT;
	}
	
	// /JEUS_HOME/lib/jlext
	public String getLauncherPatchDirPath() {
		return jeusHome + File.separator + DIR_LIB + File.separator + DIR_JLEXT;
	}
	
	/** Returns the patch directory path that matches the prefix of the given patch file name.
	 * @param filename the patch file name.
	 * @return the patch directory path, or {@code null} if the prefix is unknown.
	 */
	public String getPatchDirForFileName(String filename) {
		// None of the three prefixes is a prefix of another, so the order of the tests does not
		// change the result; e.g. "jlext_fix.jar" fails "jext" at its second character and maps to
		// lib/jlext. A name matching none, such as "patch.jar", yields null, and a null filename
		// throws NullPointerException.
		if (filename.startsWith(JEXT))
			return getPatchDirPath();
		else if (filename.startsWith(JLEXT))
			return getLauncherPatchDirPath();
		else if (filename.startsWith(JNEXT))
			return getNodeManagerPatchDirPath();
		else
			return null;
	}
	
	// /JEUS_HOME/domains/<domainName>/servers/<serverName>/nodemanager/<serverName>.lck
	public File getLockFile(String domainName, String serverName) {
		// The lock, pid, state, address and properties files below share one pattern: the server's
		// nodemanager directory, then the server name and a fixed extension. For example, domain
		// d1 and server s1 give <domain dir>/servers/s1/nodemanager/s1.lck.
		String serverLockFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".lck";
		return new File(serverLockFileName);
	}
	
	// /JEUS_HOME/domains/<domainName>/servers/<serverName>/nodemanager/<serverName>.pid
	public File getPidFile(String domainName, String serverName) {
		String serverPIDFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".pid";		
		return new File(serverPIDFileName);
	}
		
	// /JEUS_HOME/domains/<domainName>/servers/<serverName>/nodemanager/<serverName>.state
	public File getStateFile(String domainName, String serverName) {
		String serverStateFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".state";
		return new File(serverStateFileName);
	}
	
	// /JEUS_HOME/domains/<domainName>/servers/<serverName>/nodemanager/<serverName>.address
	public File getAddressFile(String domainName, String serverName) {
		String serverAddressFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".address";
		return new File(serverAddressFileName);
	}
	
	// /JEUS_HOME/domains/<domainName>/servers/<serverName>/nodemanager/<serverName>.properties
	public File getServerPropertiesFile(String domainName, String serverName) {
		String serverPropertiesFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".properties";
		return new File(serverPropertiesFileName);
	}

	public String getPasswordFilePath(String domainName, String serverName) {
		// Unlike the other per-server files, the temporary password file sits in the domain's
		// config/security directory and is named <serverName>.password.temp, e.g.
		// s1.password.temp.
		return getSecurityDirPath(domainName) + File.separator + serverName + TEMP_PASSWORD_FILE_NAME;
	}

	/**
	 * Returns only the bare directory name "servers", not a path; the overload taking a domain
	 * name returns the full path.
	 */
	public String getServersDir() {
		return DIR_SERVERS;
	}
}
