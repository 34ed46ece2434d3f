package jeus.security.base;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.ObjectName;

import jeus.security.impl.login.JeusSecurityConfiguration;
import jeus.security.resource.CacheInfo;
import jeus.security.spi.SecurityInstaller;

/**
 * A security domain: a named set of services (login, repositories, verification, authorization)
 * with its key stores and cache settings. The installed domains are kept by name. Each thread has
 * a current domain, which is the installer's default domain unless the thread has set another.
 */
public class Domain {
    public static final String DEFAULT_APPLICATION_DOMAIN_NAME = "SYSTEM_DOMAIN";

    private static final Map<String, Domain> domains = new Hashtable<String, Domain>();

    private static final ThreadLocal<LinkedList<String>> currentDomains = new ThreadLocal<LinkedList<String>>() {
        protected LinkedList<String> initialValue() {
            return new LinkedList<String>();
        }
    };

    private final String name;
    private final String description;
    private final List<Service> services = new CopyOnWriteArrayList<Service>();
    private ObjectName objectName;

    private KeyStore keyStore;
    private char[] keyStorePass;
    private char[] keyStoreKeyPass;
    private String keyStorePath;
    private String keyStoreAlias;
    private KeyStore trustStore;
    private char[] trustStorePass;
    private String trustStorePath;
    private CacheInfo cacheInfo;
    private JeusSecurityConfiguration loginConfig;
    private boolean jaccUsed;
    private boolean enableDigistService;
    private boolean enableClientCertService;

    public Domain(String name, String description) {
        this.name = name;
        this.description = description;
    }

    // ------------------------------------------------------------------ installed domains

    /**
     * Makes the domain known by its name; an installed domain of the same name is replaced.
     */
    public static void addDomain(Domain domain) {
        domains.put(domain.getName(), domain);
    }

    public static Domain removeDomain(String name) {
        return domains.remove(name);
    }

    public static Domain getDomain(String name) throws ServiceException {
        Domain d = name == null ? null : domains.get(name);
        if (d == null)
            throw new ServiceException("The security domain " + name + " is not installed");
        return d;
    }

    /**
     * @return the thread's current domain, else the default domain, or null when neither is
     *         installed
     */
    public static Domain getCurrentDomain() {
        LinkedList<String> stack = currentDomains.get();
        String current = stack.isEmpty() ? SecurityInstaller.getDefaultDomainName() : stack.getLast();
        return current == null ? null : domains.get(current);
    }

    /**
     * Makes the named domain current for this thread until the matching unsetCurrentDomain.
     */
    public static void setCurrentDomain(String name) throws ServiceException {
        getDomain(name);
        currentDomains.get().addLast(name);
    }

    public static void unsetCurrentDomain() {
        LinkedList<String> stack = currentDomains.get();
        if (!stack.isEmpty())
            stack.removeLast();
    }

    // ------------------------------------------------------------------ services

    public void addService(Service service) {
        service.setDomain(this);
        services.add(service);
    }

    public void removeService(Service service) {
        services.remove(service);
    }

    /**
     * @return the created services of the given kind, in the order they were added
     */
    public <T> List<T> getServices(Class<T> kind) {
        List<T> result = new ArrayList<T>();
        for (Service s : services) {
            if (kind.isInstance(s) && s.isCreated())
                result.add(kind.cast(s));
        }
        return result;
    }

    /**
     * @return the first created service of the given kind
     */
    public <T> T getService(Class<T> kind) throws ServiceException {
        List<T> list = getServices(kind);
        if (list.isEmpty())
            throw new ServiceException("The security domain " + name + " has no " + kind.getName());
        return list.get(0);
    }

    public List<Service> getAllServices() {
        return new ArrayList<Service>(services);
    }

    // ------------------------------------------------------------------ settings

    public String getName() {
        return name;
    }

    public ObjectName getObjectName() {
        return objectName;
    }

    public void setObjectName(ObjectName objectName) {
        this.objectName = objectName;
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public void setKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    public char[] getKeyStorePass() {
        return keyStorePass;
    }

    public void setKeyStorePass(char[] keyStorePass) {
        this.keyStorePass = keyStorePass;
    }

    public void setKeyStoreKeyPass(char[] keyStoreKeyPass) {
        this.keyStoreKeyPass = keyStoreKeyPass;
    }

    public void setKeyStorePath(String keyStorePath) {
        this.keyStorePath = keyStorePath;
    }

    public void setKeyStoreAlias(String keyStoreAlias) {
        this.keyStoreAlias = keyStoreAlias;
    }

    public KeyStore getTrustStore() {
        return trustStore;
    }

    public void setTrustStore(KeyStore trustStore) {
        this.trustStore = trustStore;
    }

    public void setTrustStorePass(char[] trustStorePass) {
        this.trustStorePass = trustStorePass;
    }

    public void setTrustStorePath(String trustStorePath) {
        this.trustStorePath = trustStorePath;
    }

    public CacheInfo getCacheInfo() {
        return cacheInfo;
    }

    public void setCacheInfo(CacheInfo cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public JeusSecurityConfiguration getLoginConfig() {
        return loginConfig;
    }

    public void setLoginConfig(JeusSecurityConfiguration loginConfig) {
        this.loginConfig = loginConfig;
    }

    public void setJACCUsed(boolean jaccUsed) {
        this.jaccUsed = jaccUsed;
    }

    /**
     * @return whether the JACC provider decides for the domain, so its modules' policies are
     *         configured through the provider
     */
    public boolean isJACCUsed() {
        return jaccUsed;
    }

    public boolean isEnableDigistService() {
        return enableDigistService;
    }

    public void setEnableDigistService(boolean enable) {
        this.enableDigistService = enable;
    }

    public boolean isEnableClientCertService() {
        return enableClientCertService;
    }

    public void setEnableClientCertService(boolean enable) {
        this.enableClientCertService = enable;
    }
}
