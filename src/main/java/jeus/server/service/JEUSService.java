package jeus.server.service;

import java.io.IOException;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.j2ee.J2EEManagedObjectSupport;

/**
 * Base of the services that the server starts from its service list. Each service is a managed
 * object; the server creates its MBean under the parent that getParentType() names (0: none, 1: the
 * domain MBean, 2: the server MBean, the default).
 */
public abstract class JEUSService extends J2EEManagedObjectSupport implements JEUSServiceMBean {

    protected JEUSService() {
        setParentType(2);
    }

    /**
     * Registers this service's MBean.
     *
     * @param srvName the name of the server the service runs in
     * @param parent the parent MBean, or null
     */
    public abstract void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException,
            IOException;
}
