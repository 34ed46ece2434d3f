/*
 * Implements the JAXR RegistryService over a ConnectionImpl. It creates its life-cycle manager,
 * query manager and UDDI proxy lazily on first request and reuses them afterwards. It keeps a
 * table of pending asynchronous bulk responses keyed by request ID: query managers add entries
 * through putBulkResponse, and getBulkResponse hands each one out at most once. send posts an XML
 * request string to the connection's life-cycle manager URL or query manager URL through the
 * transport from TransportFactory, and returns the reply element. Declarative queries are not
 * supported.
 */
package jeus.webservices.registry.uddi;

import com.sun.net.ssl.internal.ssl.Provider;

import java.net.URL;
import java.security.Security;
import java.util.Hashtable;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.CapabilityProfile;
import javax.xml.registry.DeclarativeQueryManager;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.ClassificationScheme;

import jeus.uddi.client.transport.Transport;
import jeus.uddi.client.transport.TransportFactory;

import org.w3c.dom.Element;

import sun.security.provider.Sun;

public class RegistryServiceImpl implements RegistryService {

    private BusinessLifeCycleManager businessLifeCycleManager;
    private BusinessQueryManager businessQueryManager;
    private UDDIProxy uddiProxy;
    private ConnectionImpl connection;
    /**
     * Maps request ID to BulkResponse; Hashtable methods are synchronized, so adds from query
     * managers and removals by callers do not interleave within a call.
     */
    private Hashtable bulkResponses = new Hashtable();
    /**
     * Overwritten on every getDefaultPostalScheme call, so it only mirrors the connection's
     * current setting.
     */
    private String defaultPostalSchemeId;

    public RegistryServiceImpl() {
    }

    public RegistryServiceImpl(ConnectionImpl connection) {
        this.connection = connection;
    }

    public CapabilityProfile getCapabilityProfile() throws JAXRException {
        return CapabilityProfileImpl.getInstance();
    }

    public BusinessLifeCycleManager getBusinessLifeCycleManager() throws JAXRException {
        if (businessLifeCycleManager == null)
            businessLifeCycleManager = new BusinessLifeCycleManagerImpl(this);
        return businessLifeCycleManager;
    }

    public BusinessQueryManager getBusinessQueryManager() throws JAXRException {
        if (businessQueryManager == null)
            businessQueryManager = new BusinessQueryManagerImpl(this);
        return businessQueryManager;
    }

    public DeclarativeQueryManager getDeclarativeQueryManager() throws JAXRException, UnsupportedCapabilityException {
        throw new UnsupportedCapabilityException();
    }

    public BulkResponse getBulkResponse(String requestId)
            throws InvalidRequestException, JAXRException {
        // The entry is removed rather than read, so a response can be collected once; a second
        // call with the same ID throws InvalidRequestException.
        BulkResponse bulkResponse = (BulkResponse) bulkResponses.remove(requestId);
        if (bulkResponse == null) {
            throw new InvalidRequestException("RegistryService: getBulkResponse(): " + "No responses exist for specified requestId");
        }
        return bulkResponse;
    }

    protected void putBulkResponse(BulkResponse bulkResponse) throws JAXRException {
        // Keyed by the response's own request ID, so that ID must be set before this call. A
        // repeated ID replaces the earlier entry, and a null ID makes Hashtable throw
        // NullPointerException.
        bulkResponses.put(bulkResponse.getRequestId(), bulkResponse);
    }

    public ClassificationScheme getDefaultPostalScheme() throws JAXRException {
        // Read from the connection each time, so a changed setting shows up on the next call; a
        // null ID means no default scheme and the method returns null.
        defaultPostalSchemeId = connection.getPostalAddressScheme();
        if (defaultPostalSchemeId != null)
            return getUDDIProxy().findClassificationSchemeById(defaultPostalSchemeId);
        return null;
    }

    public String makeRegistrySpecificRequest(String request)
            throws JAXRException {
        return getUDDIProxy().makeRegistrySpecificRequest(request);
    }

    protected ConnectionImpl getConnection() {
        return connection;
    }

    /**
     * Created lazily with this service as its owner and then reused, so callers of this service
     * share one proxy.
     */
    protected UDDIProxy getUDDIProxy() {
        if (uddiProxy == null)
            uddiProxy = new UDDIProxy(this);
        return uddiProxy;
    }

    public String getUser() throws JAXRException {
        ConnectionImpl connection = getConnection();
        // With the no-argument constructor there is no connection, and the user is reported as
        // null.
        if (connection != null) {
            return connection.getUser();
        }
        return null;
    }

    protected Element send(String stringXML, boolean secure)
            throws JAXRException {
        String urlString = null;
        // secure selects the life-cycle manager URL and the SSL provider setup; otherwise the
        // query manager URL is used.
        if (secure) {
            // Using the SUN's SSLSocket.
            System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
            // Security.addProvider does nothing when a provider with the same name is already
            // installed, so repeated sends do not stack providers.
            Security.addProvider(new Provider());
            urlString = connection.getLifeCycleManagerURL();
        } else {
            Security.addProvider(new Sun());
            urlString = connection.getQueryManagerURL();
        }

        TransportFactory transportFactory = TransportFactory.newInstance();
        try {
            Transport transport = transportFactory.getTransport();
            return transport.send(stringXML, new URL(urlString));
        } catch (Exception ex) {
            throw new JAXRException(ex);
        }
    }
}
