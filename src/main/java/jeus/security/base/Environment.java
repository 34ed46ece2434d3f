package jeus.security.base;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings with which the security service is installed in a process: whether the process is
 * the master that keeps the repositories, the security domains and their descriptors, the
 * directory of the domains' security files, and where the security servers of other processes
 * are. A configuration is made by one of the static factories and changed before it is passed to
 * SecurityInstaller.installSecurity.
 */
public class Environment implements Serializable {
    /**
     * The master keeps the repositories and is the only one that writes them back to their files.
     */
    public boolean master;
    /**
     * When the process installed its security, in ms; -1 for a configuration not installed yet.
     */
    public long startTime = -1;
    /**
     * False turns every permission check off.
     */
    public boolean securitySwitch = true;
    public String defaultDomainName = "SYSTEM_DOMAIN";
    public String[] domains = new String[] { "SYSTEM_DOMAIN" };
    /**
     * The directory that holds one sub-directory of security files per domain, for example
     * JEUS_HOME/domains/domain1/config/security with SYSTEM_DOMAIN/accounts.xml below it.
     */
    public String baseSecurityConfigurationDirectory = defaultSecurityDirectory();
    /**
     * Class of the JAAS callback handler: the one the login modules of a domain that logs in
     * through JAAS are given, and the one subject factories ask for a name and password.
     */
    public String jaasCallbackHandler = "jeus.security.impl.login.SubjectCallbackHandler";
    public String[] hostNames = new String[] { "localhost" };
    public int baseSecurityPort = -1;
    public int[] remoteBaseSecurityPorts = new int[0];
    public boolean requiresSecureConnection = false;
    public boolean enableNIO = false;
    public int retries = 0;
    /**
     * A tool's configuration: its base security port is the port of the security server it talks
     * to, not one to serve on.
     */
    boolean client;

    private transient Map domainsInfoMap = new HashMap();

    public boolean isClient() {
        return client;
    }

    protected Environment() {
    }

    /**
     * The security directory of the domain this process runs in,
     * JEUS_HOME/domains/DOMAIN/config/security from the system properties jeus.home and
     * jeus.domain.name.
     */
    private static String defaultSecurityDirectory() {
        String home = System.getProperty("jeus.home");
        String domain = System.getProperty("jeus.domain.name");
        if (home == null || domain == null)
            return null;
        return home + File.separator + "domains" + File.separator + domain + File.separator + "config"
                + File.separator + "security";
    }

    /**
     * The server that keeps the domain's repositories.
     */
    public static Environment getMasterConfiguration() {
        Environment env = new Environment();
        env.master = true;
        return env;
    }

    /**
     * A process of the domain that reads the repositories without writing them back.
     */
    public static Environment getSlaveConfiguration() {
        return new Environment();
    }

    /**
     * The security administration console: it works on the domain's security files and saves
     * what it changes, so it is master of them.
     */
    public static Environment getSecurityManagementClientConfiguration() {
        Environment env = new Environment();
        env.master = true;
        env.client = true;
        return env;
    }

    /**
     * A client tool. It checks a login against the domain's files when it can read them here;
     * otherwise the server that gets the subject checks it.
     */
    public static Environment getBasicLocalAuthClientConfiguration() {
        Environment env = new Environment();
        env.client = true;
        return env;
    }

    /**
     * Security domain name to its descriptor (jeus.xml.binding.jeusDD.SecurityDomainType).
     */
    public Map getDomainsInfoMap() {
        if (domainsInfoMap == null)
            domainsInfoMap = new HashMap();
        return domainsInfoMap;
    }

    public void setRetries(Integer retries) {
        this.retries = retries == null ? 0 : retries.intValue();
    }
}
