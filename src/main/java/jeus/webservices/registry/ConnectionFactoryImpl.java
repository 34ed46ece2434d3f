/*
 * A front-end JAXR connection factory that holds connection properties. On createConnection it
 * loads a provider factory class by name, hands that provider the same properties and returns the
 * connection the provider creates. It also implements Referenceable so it can be bound in JNDI:
 * getReference stores each property as a string address, and ConnectionFactoryFactory reads them
 * back. setProperties must be called before createConnection or getReference, because both read
 * the properties without a null check.
 */
package jeus.webservices.registry;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.FederatedConnection;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;

public class ConnectionFactoryImpl extends ConnectionFactory implements Referenceable {
    /**
     * Provider used when the ConnectionFactoryClass property is absent.
     */
    private static final String DEFAULT_CONNECTION_FACTORY_CLASS = "jeus.webservices.registry.uddi.ConnectionFactoryImpl";

    private Properties properties;

    public void setProperties(Properties properties) throws JAXRException {
        this.properties = properties;
    }

    public Properties getProperties() throws JAXRException {
        return properties;
    }

    public Connection createConnection() throws JAXRException {
        // The query manager URL is the only required property; without it no provider is loaded.
        String queryManagerURLString = properties.getProperty("javax.xml.registry.queryManagerURL");
        if (queryManagerURLString == null)
            throw new InvalidRequestException("ConnectionFactory: createConnection(): Missing connection property javax.xml.registry.queryManagerURL");
        String connectionFactoryClassString = properties.getProperty("javax.xml.registry.ConnectionFactoryClass", DEFAULT_CONNECTION_FACTORY_CLASS);
        try {
            // The provider is looked up through the loader that loaded this class; a null loader
            // means the bootstrap loader, and in that case Class.forName is used instead.
            ClassLoader classLoader = this.getClass().getClassLoader();
            Class connectionFactoryClass;
            if (classLoader != null) {
                connectionFactoryClass = classLoader.loadClass(connectionFactoryClassString);
            } else {
                connectionFactoryClass = Class.forName(connectionFactoryClassString);
            }
            // A fresh provider factory is made on every call and given this object's own
            // Properties instance, not a copy.
            ConnectionFactory connectionFactory = (ConnectionFactory) connectionFactoryClass.newInstance();
            connectionFactory.setProperties(properties);
            return connectionFactory.createConnection();
        } catch (ClassNotFoundException cnfe) {
            throw new JAXRException("ConnectionFactory: createConnection(): Unable to Create Connection: ", cnfe);
        } catch (InstantiationException ie) {
            throw new JAXRException("ConnectionFactory: createConnection(): Unable to Create Connection: ", ie);
        } catch (IllegalAccessException iae) {
            throw new JAXRException("ConnectionFactory: createConnection(): Unable to Create Connection: ", iae);
        } catch (Exception e) {
            throw new JAXRException(e.toString(), e);
        }
    }

    public FederatedConnection createFederatedConnection(Collection connections) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public Reference getReference() throws NamingException {
        // Both class names are resolved lazily and cached in the static fields below; JNDI
        // instantiates the factory class named here on lookup.
        Reference reference = new Reference((connectionFactoryImplClass == null ? (connectionFactoryImplClass = loadClassOrFail("jeus.webservices.registry.ConnectionFactoryImpl")) : connectionFactoryImplClass).getName(),
                (connectionFactoryFactoryClass == null ? (connectionFactoryFactoryClass = loadClassOrFail("jeus.webservices.registry.ConnectionFactoryFactory")) : connectionFactoryFactoryClass).getName(),
                null);
        // propertyNames also lists keys that come from the Properties defaults, so those are
        // stored too.
        for (Enumeration names = properties.propertyNames(); names.hasMoreElements(); ) {
            String name = (String) names.nextElement();
            reference.add(new StringRefAddr(name, properties.getProperty(name)));
        }
        return reference;
    }

    static Class connectionFactoryImplClass;

    static Class connectionFactoryFactoryClass;

    /**
     * Loads the named class, turning a missing class into a NoClassDefFoundError.
     */
    static Class loadClassOrFail(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
