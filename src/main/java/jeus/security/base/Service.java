package jeus.security.base;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

/**
 * One service of a security domain: a login service, a repository, a verification service and so
 * on. A service gets its settings as properties, is added to a domain, and is then created; the
 * static methods of the service kinds (LoginService, AuthorizationService, ...) find the created
 * services of a domain by their kind.
 */
public abstract class Service {
    private final Map<String, String> properties = new HashMap<String, String>();
    private Domain domain;
    private boolean created;

    /**
     * A null value removes the property; any other value is kept as its text.
     */
    public synchronized void setProperty(String name, Object value) {
        if (value == null)
            properties.remove(name);
        else
            properties.put(name, String.valueOf(value));
    }

    public synchronized String getProperty(String name) {
        return properties.get(name);
    }

    public synchronized String getProperty(String name, String defaultValue) {
        String value = properties.get(name);
        return value == null ? defaultValue : value;
    }

    public Domain getDomain() {
        return domain;
    }

    void setDomain(Domain domain) {
        this.domain = domain;
    }

    public boolean isCreated() {
        return created;
    }

    /**
     * Creates the service in its domain.
     *
     * @param registerMBean also registers the service's management beans under the domain's
     *                      bean, when the domain has one
     */
    public void create(boolean registerMBean) throws ServiceException, SecurityException {
        if (domain == null)
            throw new ServiceException("The service " + getClass().getName() + " belongs to no security domain");
        // Marked first, so a service that finds in doCreate that it cannot work may destroy itself.
        created = true;
        try {
            doCreate();
        } catch (ServiceException e) {
            created = false;
            throw e;
        } catch (SecurityException e) {
            created = false;
            throw e;
        } catch (RuntimeException e) {
            created = false;
            throw e;
        }
        if (created && registerMBean && domain.getObjectName() != null)
            doRegisterMBean(domain.getObjectName());
    }

    public void destroy() {
        if (!created)
            return;
        created = false;
        doDestroy();
    }

    protected abstract void doCreate() throws ServiceException, SecurityException;

    protected abstract void doDestroy();

    /**
     * Registers the service's management beans, if it has any, under the given parent.
     */
    public abstract void doRegisterMBean(ObjectName parent);
}
