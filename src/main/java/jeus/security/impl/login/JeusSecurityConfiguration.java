package jeus.security.impl.login;

import java.io.File;
import java.security.URIParameter;
import java.util.Hashtable;
import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

import jeus.security.base.Environment;
import jeus.security.spi.SecurityInstaller;
import jeus.xml.binding.jeusDD.JaasLoginConfigType;

/**
 * The JAAS login configuration of the process. It holds the entries the security domains add
 * and answers every other name from the JDK's own login configuration (the file that
 * java.security.auth.login.config names).
 */
public class JeusSecurityConfiguration extends Configuration {
    private static final Map<String, LoginModuleInfo> appConfigs = new Hashtable<String, LoginModuleInfo>();

    private Configuration fileConfiguration;

    public JeusSecurityConfiguration() {
    }

    /**
     * Adds or replaces an entry.
     */
    public static void addLoginConfig(String name, AppConfigurationEntry[] entries) {
        appConfigs.put(name, new LoginModuleInfo(entries, null));
    }

    /**
     * Takes the login modules of a domain that logs in through JAAS: the entry of the domain's
     * name in the login configuration file the type names (else the JDK's login configuration),
     * with the process's JAAS callback handler (Environment.jaasCallbackHandler, a class with a
     * no-argument constructor).
     */
    public void loadLoginConfig(String domainName, JaasLoginConfigType type) {
        Configuration file = null;
        if (type != null && type.isSetValue() && type.getValue().trim().length() > 0) {
            try {
                file = Configuration.getInstance("JavaLoginConfig",
                        new URIParameter(new File(type.getValue().trim()).toURI()));
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot read the JAAS login configuration " + type.getValue(), e);
            }
        }
        if (file == null)
            file = getFileConfiguration();
        AppConfigurationEntry[] entries = file == null ? null : file.getAppConfigurationEntry(domainName);
        if (entries != null)
            appConfigs.put(domainName, new LoginModuleInfo(entries, newCallbackHandler()));
    }

    private static CallbackHandler newCallbackHandler() {
        Environment env = SecurityInstaller.getEnvironment();
        if (env == null || env.jaasCallbackHandler == null)
            return null;
        try {
            return (CallbackHandler) Class.forName(env.jaasCallbackHandler).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot make the JAAS callback handler " + env.jaasCallbackHandler, e);
        }
    }

    /**
     * @return entry name to LoginModuleInfo
     */
    public Map getAppConfigs() {
        return appConfigs;
    }

    private synchronized Configuration getFileConfiguration() {
        if (fileConfiguration == null) {
            try {
                fileConfiguration = Configuration.getInstance("JavaLoginConfig", null);
            } catch (Exception e) {
                // no login configuration file: only the entries added here exist
            }
        }
        return fileConfiguration;
    }

    public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        LoginModuleInfo info = appConfigs.get(name);
        if (info != null)
            return info.getEntries();
        Configuration file = getFileConfiguration();
        return file == null ? null : file.getAppConfigurationEntry(name);
    }

    public void refresh() {
        Configuration file = getFileConfiguration();
        if (file != null)
            file.refresh();
    }
}
