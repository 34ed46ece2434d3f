/*
 * Makes connections to a UDDI registry from a Properties object. Only the query manager URL is
 * required before a connection is made. Federated connections are not supported.
 */
package jeus.webservices.registry.uddi;

import java.util.Collection;
import java.util.Properties;

import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.FederatedConnection;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;

/**
 * The connection factory of the JAXR provider on UDDI: connections to the UDDI registry that
 * the properties name (javax.xml.registry.queryManagerURL and lifeCycleManagerURL).
 */
public class ConnectionFactoryImpl extends ConnectionFactory {

    private Properties properties = new Properties();

    public void setProperties(Properties properties) {
        // A null argument resets to an empty Properties. createConnection then always has an
        // object to read, and fails with the missing-URL error rather than a null pointer.
        this.properties = properties == null ? new Properties() : properties;
    }

    public Properties getProperties() {
        return properties;
    }

    public Connection createConnection() throws JAXRException {
        // Only this property is required. The life cycle manager URL falls back to it inside the
        // connection.
        if (properties.getProperty(ConnectionImpl.QUERY_MANAGER_URL) == null) {
            throw new InvalidRequestException("ConnectionFactory: createConnection(): Missing connection property "
                    + ConnectionImpl.QUERY_MANAGER_URL);
        }
        // The connection keeps this same Properties object. Later changes made to that object are
        // therefore seen by connections already created.
        return new ConnectionImpl(properties);
    }

    public FederatedConnection createFederatedConnection(Collection connections) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }
}
