package jeus.security.spi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import jeus.security.base.Domain;
import jeus.security.base.Environment;
import jeus.security.base.SecurityException;
import jeus.security.base.SecurityNetworkServer;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.impl.installer.XMLSecurityConverterFromJeusDD;
import jeus.security.management.SecurityDomainMo;
import jeus.security.management.SecurityMo;
import jeus.security.util.LoggerUtil;
import jeus.xml.binding.jeusDD.SecurityDomainType;

/**
 * Installs the security service of the process from an Environment: one Domain per configured
 * security domain (and the default application domain), each built from its descriptor, or with
 * the default services when it has none, and every service created. Until security is installed,
 * and after it is switched off, no permission is checked.
 */
public class SecurityInstaller {
    private static Environment environment;
    private static boolean installed;
    private static final List<Domain> installedDomains = new ArrayList<Domain>();

    private SecurityInstaller() {
    }

    public static synchronized void installSecurity(Environment env) throws ServiceException, SecurityException {
        if (installed)
            uninstallSecurity();
        environment = env;
        env.startTime = System.currentTimeMillis();
        try {
            List<String> names = new ArrayList<String>();
            if (env.domains != null) {
                for (String name : env.domains) {
                    if (name != null && !names.contains(name))
                        names.add(name);
                }
            }
            if (env.defaultDomainName != null && !names.contains(env.defaultDomainName))
                names.add(env.defaultDomainName);
            if (!names.contains(Domain.DEFAULT_APPLICATION_DOMAIN_NAME))
                names.add(Domain.DEFAULT_APPLICATION_DOMAIN_NAME);

            XMLSecurityConverterFromJeusDD converter = new XMLSecurityConverterFromJeusDD();
            for (String name : names) {
                Map infos = env.getDomainsInfoMap();
                if (!infos.containsKey(name)) {
                    // a domain without a descriptor gets the default services
                    SecurityDomainType type = new SecurityDomainType();
                    type.setName(name);
                    infos.put(name, type);
                }
                Domain domain = converter.createDomain(infos, name, name);
                Domain.addDomain(domain);
                installedDomains.add(domain);
                for (Service s : domain.getAllServices())
                    s.create(false);
            }
            SecurityNetworkServer.start(env);
            installed = true;
        } catch (ServiceException e) {
            uninstallSecurity();
            throw e;
        } catch (SecurityException e) {
            uninstallSecurity();
            throw e;
        } catch (Exception e) {
            uninstallSecurity();
            throw new ServiceException(e.getMessage(), e);
        }
    }

    /**
     * Destroys the services and forgets the domains. Safe to call when nothing is installed.
     */
    public static synchronized void uninstallSecurity() {
        SecurityNetworkServer.stop();
        for (Domain domain : installedDomains) {
            for (Service s : domain.getAllServices()) {
                try {
                    s.destroy();
                } catch (Throwable t) {
                    if (LoggerUtil.logger.isLoggable(java.util.logging.Level.FINE))
                        LoggerUtil.logger.log(java.util.logging.Level.FINE, "destroying " + s.getClass().getName(), t);
                }
            }
            Domain.removeDomain(domain.getName());
        }
        installedDomains.clear();
        installed = false;
    }

    public static boolean isSecurityInstalled() {
        return installed;
    }

    /**
     * @return the environment installed last, or null before any installation
     */
    public static Environment getEnvironment() {
        return environment;
    }

    public static String getDefaultDomainName() {
        return environment == null ? "SYSTEM_DOMAIN" : environment.defaultDomainName;
    }

    /**
     * @return true when no permission is checked: security is not installed or is switched off
     */
    public static boolean isSecurityOff() {
        return !installed || environment == null || !environment.securitySwitch;
    }

    /**
     * Switches every permission check off for the rest of the installation.
     */
    public static void disableSecurity() {
        if (environment != null)
            environment.securitySwitch = false;
    }

    /**
     * Registers the management beans of the security service, its domains and their services
     * under the given parent.
     */
    public static synchronized void registerMBean(ObjectName parent) {
        try {
            ObjectName security = SecurityMo.createMBean("security", parent, null).getObjectName();
            for (Domain domain : installedDomains) {
                ObjectName name = SecurityDomainMo.createMBean(domain.getName(), security, domain).getObjectName();
                domain.setObjectName(name);
                for (Service s : domain.getAllServices()) {
                    if (s.isCreated())
                        s.doRegisterMBean(name);
                }
            }
        } catch (Exception e) {
            if (LoggerUtil.logger.isLoggable(java.util.logging.Level.WARNING))
                LoggerUtil.logger.log(java.util.logging.Level.WARNING, "registering the security MBeans", e);
        }
    }
}
