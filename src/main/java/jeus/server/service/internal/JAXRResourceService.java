/*
 * Binds JAXR registry connection factories named in the domain descriptor into JNDI and registers
 * an MBean for each; a management client can also bind one more entry later. For each entry,
 * createBindingObject chooses the factory class, falling back to a default when none is named.
 * newConnectionFactory loads and instantiates that class, and its properties are filled from the
 * entry's URLs, authentication method and extra properties. The factory is then rebound under the
 * entry's export name. startService fails as a whole on any error, whereas bindJaxrResource
 * swallows errors and returns null.
 */
package jeus.server.service.internal;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.JAXRResource;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.JeusServerException;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.JeusException;
import jeus.util.message.JeusMessage_Server;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JaxrEntryType;
import jeus.xml.binding.jeusDD.JaxrPropertyType;
import jeus.xml.binding.jeusDD.JaxrSourceType;
import jeus.xml.binding.jeusDD.ResourcesType;

public class JAXRResourceService extends JEUSService implements JAXRResourceServiceMBean, JeusLifeCycleService {
    /**
     * Made in makePermissions; bindJaxrResource checks the calling code subject against it before
     * it touches JNDI.
     */
    private ResourcePermission jaxrResourcePermission;
    /**
     * Shared empty list returned when the descriptor has no resources or JAXR source, so
     * startService loops zero times; because it is shared, it must never be added to.
     */
    private static final List NULL_JAXR_ENTRY = new ArrayList();

    /**
     * Read by isStartOnBoot; true until setStartOnBoot changes it.
     */
    private boolean startOnBoot = true;
    private static final JAXRResourceService instance = new JAXRResourceService();

    private static final String ServiceName = "JAXRResourceService";
    @Override
    public String getServiceName() {
        return ServiceName;
    }

    public static JAXRResourceService getInstance() {
        return instance;
    }

    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException {
        // Always registers the shared instance, whichever object this is called on.
        instance.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
    }

    protected String initPermissionName() throws JMXManagerException {
        J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
        // Example: a parent permission name "P" gives "P.JAXRResourceService." followed by
        // myNameString.
        return parent.getPermissionName() + "." + getJeusType() + "." + myNameString;
    }

    protected void makePermissions() {
        super.makePermissions();
        jaxrResourcePermission = PermissionMaker.makeResourcePermission(permissionName, "jaxrResource");
    }

    public String getJeusType() {
        return JEUS_TYPE;
    }

    public ObjectName bindJaxrResource(JaxrEntryType jaxrEntry) {
    	SecurityCommonService.checkPermissionWithCodeSubject(jaxrResourcePermission);
        Hashtable env = new Hashtable();
        // Both values are built by string concatenation, so the environment holds the Strings
        // "true" and "false", not Booleans.
        env.put("jeus.jndi.jns.forcedbindings", "" + true);
        env.put("jeus.jndi.jns.replicatebindings", "" + false);
        ObjectName objName = null;
        InitialContext ctx = null;
        try {
            ctx = new InitialContext(env);
            // rebind replaces any object already bound under that export name.
            ctx.rebind(jaxrEntry.getExportName(), createBindingObject(jaxrEntry));
            // This local variable hides the static singleton field; it holds the MBean recreated
            // under this service's object name.
            JAXRResource instance = (JAXRResource) JAXRResource.reCreateMBean(jaxrEntry.getExportName(), getObjectName(), jaxrEntry);
            objName = instance.getObjectName();
        } catch (InstanceAlreadyExistsException iae) {
            // just ignore this case.
        } catch (Throwable t) {
            // Any other failure, including a factory class that cannot be loaded, is printed and
            // swallowed, so the caller receives null.
            t.printStackTrace();
        } finally {
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (Exception ignore) {
                }
            }
        	// Logout runs after the context is closed, on every path once the permission check has
        	// passed.
        	SecurityCommonService.logoutWithRuntimeException();
        }
        return objName;
    }

    public void startService() throws JeusException {

        Hashtable env = new Hashtable();
        env.put("jeus.jndi.jns.forcedbindings", "" + true);
        env.put("jeus.jndi.jns.replicatebindings", "" + false);
        InitialContext ctx;
        try {
            ctx = new InitialContext(env);

            JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot.getInstance().getDomainDescriptor();

            // Returns an empty list when the resources or JAXR source section is missing.
            List jaxrEntries = getJaxrEntries(domainDesc);

            for (int i = 0; i < jaxrEntries.size(); i++) {
                JaxrEntryType jaxrEntry = (JaxrEntryType) jaxrEntries.get(i);
                // Binding comes before MBean creation, so an entry whose factory cannot be built
                // fails before any MBean exists for it.
                ctx.rebind(jaxrEntry.getExportName(), createBindingObject(jaxrEntry));
                try {
                    // Unlike bindJaxrResource, which recreates, this keeps an MBean that already
                    // exists, while its binding is still replaced.
                    JAXRResource.createMBean(jaxrEntry.getExportName(), getObjectName(), jaxrEntry);
                } catch (InstanceAlreadyExistsException iae) {
                    // just ignore this case.
                }
            }

        } catch (Throwable e) {
            // Any Throwable from the loop unregisters this service's MBean and fails startup with
            // the cause attached; entries bound earlier in the loop are not unbound here.
            destroyMBean();
            throw new JeusServerException(JeusMessage_Server._167, e);
        }
    }

    public void stopService() throws JeusException {

    }

    private List getJaxrEntries(JEUSDomainDescriptor desc) {
        DomainType domainType = desc.getDomainType();
        // Only resources and the JAXR source are checked for null; the domain type is used as
        // returned.
        ResourcesType resources = domainType.getResources();
        if (resources == null)
            return NULL_JAXR_ENTRY;
        JaxrSourceType jaxrSource = resources.getJaxrSource();
        if (jaxrSource == null)
            return NULL_JAXR_ENTRY;
        return jaxrSource.getJaxrEntry();
    }

    private Object createBindingObject(JaxrEntryType jaxrEntry) throws JAXRException {
        String factoryClassName = jaxrEntry.getConnectionFactoryClassName();
        // A null, empty or whitespace-only class name, such as "  ", falls back to the bundled
        // ConnectionFactoryImpl.
        if (factoryClassName == null || factoryClassName.trim().length() == 0) {
            factoryClassName = "jeus.webservices.registry.ConnectionFactoryImpl";
        }
        ConnectionFactory connectionFactory = newConnectionFactory(factoryClassName);

        Properties confProps = new Properties();
        // Each standard key is set only when its value is non-null, because Properties, being a
        // Hashtable, throws NullPointerException on null values.
        if (jaxrEntry.getQueryManagerURL() != null)
            confProps.put("javax.xml.registry.queryManagerURL", jaxrEntry.getQueryManagerURL());
        if (jaxrEntry.getLifeCycleManagerURL() != null)
            confProps.put("javax.xml.registry.lifeCycleManagerURL", jaxrEntry.getLifeCycleManagerURL());

        if (jaxrEntry.getAuthenticationMethod() != null)
            confProps.put("javax.xml.registry.security.authenticationMethod", jaxrEntry.getAuthenticationMethod());

        if (jaxrEntry.getJaxrProperty() != null) {
            List jaxrProperties = jaxrEntry.getJaxrProperty();

            // Extra properties are applied after the standard keys, so a property named
            // "javax.xml.registry.queryManagerURL" overrides the entry's URL field; a null name or
            // value throws and fails the binding.
            for (int i = 0; i < jaxrProperties.size(); i++) {
                JaxrPropertyType jaxrProperty = (JaxrPropertyType) jaxrProperties.get(i);
                confProps.put(jaxrProperty.getName(), jaxrProperty.getValue());
            }
        }

        connectionFactory.setProperties(confProps);
        return connectionFactory;
    }

    /**
     * Gets a new instance of ConnectionFactory without JNDI lookup using the
     * fully qualified Java class name.
     *
     * @param factoryClassName A String fully qualified Java class name
     * @return A ConnectionFactory instance created without JNDI lookup
     *         using the fully qualified Java class name.
     */
    private ConnectionFactory newConnectionFactory(String factoryClassName) throws JAXRException {
        ClassLoader classLoader;
        try {
            // Fetching the context class loader may throw a SecurityException; that is reported as
            // a JAXRException.
            classLoader = Thread.currentThread().getContextClassLoader();
        } catch (Exception x) {
            throw new JAXRException(x.toString(), x);
        }

        try {
            Class spiClass;
            // With no context loader, Class.forName resolves the name through the loader of this
            // class.
            if (classLoader == null) {
                spiClass = Class.forName(factoryClassName);
            } else {
                spiClass = classLoader.loadClass(factoryClassName);
            }
            // Needs an accessible no-argument constructor; a class that is not a ConnectionFactory
            // fails the cast, and that is reported by the generic branch as "could not be
            // instantiated".
            return (ConnectionFactory) spiClass.newInstance();
        } catch (ClassNotFoundException x) {
            throw new JAXRException("Provider " + factoryClassName + " not found", x);
        } catch (Exception x) {
            throw new JAXRException("Provider " + factoryClassName + " could not be instantiated: " + x, x);
        }
    }


    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        this.startOnBoot = start;
    }
}
