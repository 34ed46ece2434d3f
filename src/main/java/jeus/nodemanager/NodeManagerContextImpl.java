/*
 * Builds the file-system paths the node manager uses, as strings or File objects derived from the
 * inherited jeusHome. The methods nest: domain config, security and server paths build on
 * getDomainNameDir, per-server files sit in each server's nodemanager directory, and patch
 * directories sit under lib. Nothing here checks that a path exists or creates it.
 */
package jeus.nodemanager;

import java.io.File;

import jeus.client.container.ClientContextImpl;
import jeus.util.nodemanager.NodeManagerContext;

public class NodeManagerContextImpl extends ClientContextImpl implements NodeManagerContext {
    private static final String DIR_NODEMANAGER = "nodemanager";
    private static final String DIR_DOMAINS = "domains";
    private static final String DIR_SERVERS = "servers";
    private static final String DIR_CONFIG = "config";
    private static final String DIR_SECURITY = "security";
    private static final String DIR_LOGS = "logs";
    private static final String DIR_LIB = "lib";
    private static final String DIR_JEXT = "jext";
    private static final String DIR_JNEXT="jnext";
    private static final String DIR_JLEXT="jlext";
    private static final String NM_CONFIG_FILE="jeusnm.xml";
    private static final String CONFIG_FILE = "domain.xml";
    private static final String SECURITY_FILE = "security.key";
    private static final String TEMP_PASSWORD_FILE_NAME = ".password.temp";

    /**
     * Computed once when the class is initialized, from the value jeusHome has at that moment.
     */
    private static final String domainsDirPath = jeusHome + File.separator + DIR_DOMAINS;

    /*
     * nodemanager/jeusnm.xml
     * nodemanager/security.key
     */
    @Override
    public String getNodeManagerHome() {
    	// Root for jeusnm.xml and security.key; with jeusHome /opt/jeus this returns
    	// /opt/jeus/nodemanager.
    	return jeusHome + File.separator + DIR_NODEMANAGER ;
    }
    
    @Override
    public String getNodeManagerSecuritPath() {
    	return getNodeManagerHome() + File.separator + SECURITY_FILE ;
    }
    
    @Override
    public String getNodeManagerConfigFilePath() {
    	return getNodeManagerHome() + File.separator + NM_CONFIG_FILE ; 
    }
    
    /*
     * domains/[DOMAINNAME]/config/configFile
     */
    @Override
    public String getConfigDirPath(String domainName) {
        // For domain1 this is the domain directory plus config; getConfigFilePath and
        // getSecurityDirPath both extend this path, giving config/domain.xml and config/security.
        return getDomainNameDir(domainName) + File.separator + DIR_CONFIG;
    }

    @Override
    public String getConfigFilePath(String domainName) {
        return getConfigDirPath(domainName) + File.separator + CONFIG_FILE;
    }

    @Override
    public String getSecurityDirPath(String domainName) {
        return getConfigDirPath(domainName) + File.separator + DIR_SECURITY;
    }

    /*
     * domains/[DOMAINNAME]/servers
     */
    @Override
    public String getServersDir(String domainName) {
        return getDomainNameDir(domainName) + File.separator + DIR_SERVERS;
    }

    @Override
    public String getServerNameDir(String domainName, String serverName) {
        return getServersDir(domainName) + File.separator + serverName;
    }

    /*
     * domains/[DOMAINNAME]/servers/[SERVERNAME]/nodemanager
     */
    @Override
    public String getServerNodeManagerDir(String domainName, String serverName) {
        return getServerNameDir(domainName, serverName) + File.separator + DIR_NODEMANAGER;
    }

    /*
     * domains/[DOMAINNAME]/servers/[SERVERNAME]/logs
     */
    @Override
    public String getServerLogDirPath(String domainName, String serverName) {
        return getServerNameDir(domainName, serverName) + File.separator + DIR_LOGS;
    }

    /*
     * lib/jext, lib/jnext, lib/jlext
     */
    @Override
    public String[] getAllPatchDirPath() {
        // Builds a new array on each call, in the order jext, jnext, jlext, so a caller may change
        // it without affecting later calls.
        String[] dirs = { getPatchDirPath(), getNodeManagerPatchDirPath(), getLauncherPatchDirPath()};
        return dirs;
    }

    /*
     * lib
     */
    @Override
    public String getLibDirPath() {
        return jeusHome + File.separator + DIR_LIB;
    }

    /*
     * lib/jext
     */
    @Override
    public String getPatchDirPath() {
        return jeusHome + File.separator + DIR_LIB + File.separator + DIR_JEXT;
    }
    
    /*
     * lib/jnext
     */
    @Override
    public String getNodeManagerPatchDirPath(){
    	return jeusHome + File.separator + DIR_LIB + File.separator + DIR_JNEXT;
    }

    /*
     * lib/jlext
     */
    @Override
    public String getLauncherPatchDirPath(){
        return jeusHome + File.separator + DIR_LIB + File.separator + DIR_JLEXT;
    }
    
    /**
     * Maps a file name to its patch directory by prefix: "jext1.jar" goes to lib/jext,
     * "jlext1.jar" to lib/jlext and "jnext1.jar" to lib/jnext. None of the three prefixes starts
     * another, so the order of the checks does not change the result. A name with none of them
     * returns null, which callers must handle.
     */
    @Override
    public String getPatchDirForFileName(String filename) {
        if (filename.startsWith("jext")) {
            return getPatchDirPath();
        }

        if (filename.startsWith("jlext")){
            return getLauncherPatchDirPath();
        }

        if (filename.startsWith("jnext")) {
            return getNodeManagerPatchDirPath();
        }

        return null;
    }
    
    /*
     * domains/[DOMAINNAME]/servers/[SERVERNAME]/nodemanager/[SERVERNAME].lck
     * domains/domain1/servers/server1/nodemanager/server1.lck
     */
    @Override
    public File getLockFile(String domainName, String serverName) {
        // Only builds the File; nothing is created or locked here. For domain1 and server1, the
        // name is server1.lck in that server's nodemanager directory.
        String serverLockFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".lck";

        return new File(serverLockFileName);
    }

    /*
     * domains/[DOMAINNAME]/servers/[SERVERNAME]/nodemanager/[SERVERNAME].pid
     * domains/domain1/servers/server1/nodemanager/server1.pid
     */
    @Override
    public File getPidFile(String domainName, String serverName) {
        String serverPIDFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".pid";

        return new File(serverPIDFileName);
    }

    /*
     * domains/[DOMAINNAME]/servers/[SERVERNAME]/nodemanager/[SERVERNAME].state
     * domains/domain1/servers/server1/nodemanager/server1.state
     */
    @Override
    public File getStateFile(String domainName, String serverName) {
        String serverStateFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".state";

        return new File(serverStateFileName);
    }

    /**
     * Follows the same pattern as the lock, pid and state files, giving server1.address for
     * server1.
     */
    @Override
    public File getAddressFile(String domainName, String serverName) {
        String serverAddressFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".address";

        return new File(serverAddressFileName);
    }

    /**
     * A per-server properties file in the server's nodemanager directory, separate from the node
     * manager's own jeusnm.xml.
     */
    @Override
    public File getServerPropertiesFile(String domainName, String serverName) {
        String serverPropertiesFileName = getServerNodeManagerDir(domainName, serverName) + File.separator + serverName + ".properties";

        return new File(serverPropertiesFileName);
    }
    
    /*
     * domains/[DOMAINNAME]/config/security/[SERVERNAME].password.temp
     * domains/domain1/config/security/server1.password.temp
     */
    @Override
    public String getPasswordFilePath(String domainName, String serverName) {
        // The server name is joined straight to ".password.temp" with no separator, so server1
        // gives server1.password.temp inside config/security.
        return getSecurityDirPath(domainName) + File.separator + serverName + TEMP_PASSWORD_FILE_NAME;
    }

	/**
	 * Unlike getServersDir(String), this returns the bare relative name "servers", without
	 * jeusHome or a domain.
	 */
	@Override
	public String getServersDir() {
		return "servers";
	}
}
