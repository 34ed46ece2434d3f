/*
 * Wraps a connection factory as a managed object. createMBean builds the object and registers it
 * under the given name, with the JMS resource as its parent. start binds the factory under its
 * export name and sets bound; destroy unbinds only if bound is set and then removes the MBean. The
 * getters read the factory's type, client id and address on each call.
 */
package jeus.jms.server.mbean;

import javax.jms.JMSException;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.server.manager.AdministeredObjectBinder;
import jeus.management.j2ee.J2EEManagedObjectSupport;

/**
 * The managed object of a connection factory; starting it binds the factory under its export
 * name.
 */
public class JMSConnectionFactoryResource extends J2EEManagedObjectSupport implements JMSConnectionFactoryResourceMBean {
    public static final String J2EE_TYPE = "JMSConnectionFactoryResource";

    private final String exportName;
    private final JeusConnectionFactory factory;
    /**
     * Records whether start has bound the factory, so destroy unbinds only what was bound; it is
     * volatile so that each thread sees the latest write.
     */
    private volatile boolean bound;

    private JMSConnectionFactoryResource(String exportName, JeusConnectionFactory factory) {
        this.exportName = exportName;
        this.factory = factory;
    }

    public static JMSConnectionFactoryResource createMBean(String name, String exportName, JeusConnectionFactory factory,
                                                           JMSResource parent) throws JMSException {
        JMSConnectionFactoryResource resource = new JMSConnectionFactoryResource(exportName, factory);
        try {
            // A null parent gives a null parent object name; a name that is already registered
            // becomes a JMSException naming it.
            resource.createMBean(name, J2EE_TYPE, parent == null ? null : parent.getObjectName(), parentKeyMap, J2EE_TYPE);
        } catch (InstanceAlreadyExistsException e) {
            throw new JMSException("connection factory MBean of '" + name + "' already exists");
        }
        return resource;
    }

    protected String initPermissionName() {
        return initDefaultPermission();
    }

    public String getExportName() {
        return exportName;
    }

    public JeusConnectionFactory getFactory() {
        return factory;
    }

    public String getFactoryType() {
        return factory.getFactoryType();
    }

    public String getClientID() {
        return factory.getClientID();
    }

    public String getAddress() {
        // String.valueOf turns a null address into "null" instead of throwing.
        return String.valueOf(factory.getAddress());
    }

    public void start() throws JMSException {
        AdministeredObjectBinder.rebind(exportName, factory);
        // Set only after rebind returns, so a rebind that throws leaves bound false.
        bound = true;
    }

    /**
     * Unbinds the factory and removes its MBean.
     */
    public void destroy() {
        if (bound)
            AdministeredObjectBinder.unbindGracefully(exportName);
        // Cleared even when no unbind was needed, so a second destroy does not unbind again.
        bound = false;
        destroyMBean();
    }

    public String toString() {
        return "JMSConnectionFactoryResource[" + exportName + " " + factory + "]";
    }
}
