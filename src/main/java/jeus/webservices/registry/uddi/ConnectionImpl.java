/*
 * Holds one connection's state for the JAXR provider on UDDI: its properties, its synchronous
 * flag, its closed flag, the credentials, the user name and the authentication token. Its registry
 * service is created with the connection and points back to it. The business managers read the
 * mode, and the login is done through the registry service's UDDI proxy. After close,
 * getRegistryService and setCredentials throw. The property getters decode settings for the rest
 * of the provider.
 */
package jeus.webservices.registry.uddi;

import java.net.PasswordAuthentication;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.registry.Connection;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;

/**
 * A connection to a UDDI registry. Setting credentials logs in at once (get_authToken); the
 * token is what the life cycle calls are authorized with.
 */
public class ConnectionImpl implements Connection {

    /**
     * Package-private so the connection factory can check for this key before creating a
     * connection.
     */
    static final String QUERY_MANAGER_URL = "javax.xml.registry.queryManagerURL";

    private static final String LIFE_CYCLE_MANAGER_URL = "javax.xml.registry.lifeCycleManagerURL";

    private static final String SEMANTIC_EQUIVALENCES = "javax.xml.registry.semanticEquivalences";

    private static final String POSTAL_ADDRESS_SCHEME = "javax.xml.registry.postalAddressScheme";

    private static final String MAX_ROWS = "javax.xml.registry.uddi.maxRows";

    private final Properties properties;

    private final RegistryServiceImpl registryService;

    /**
     * Starts synchronous. The business managers read this on every call, so it can be changed at
     * any time.
     */
    private boolean synchronous = true;

    private boolean closed;

    private Set credentials = new HashSet();

    /**
     * Null until setCredentials obtains a token, and set back to null by close.
     */
    private String authToken;

    private String user;

    public ConnectionImpl(Properties properties) {
        this.properties = properties;
        // Each connection gets its own registry service, which is given this connection. The
        // managers read the mode and the login state through it.
        this.registryService = new RegistryServiceImpl(this);
    }

    public RegistryService getRegistryService() throws JAXRException {
        checkOpen();
        return registryService;
    }

    public void close() {
        // close does not check the closed flag, so calling it twice is harmless. The credentials
        // and user name are kept.
        closed = true;
        authToken = null;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    /**
     * Logs in with the first PasswordAuthentication of the set.
     */
    public void setCredentials(Set credentials) throws JAXRException {
        checkOpen();
        this.credentials = credentials == null ? new HashSet() : credentials;
        user = null;
        // First means first in the set's iteration order, which a HashSet does not fix.
        // Credentials of other types are skipped, and with no PasswordAuthentication the user
        // stays null.
        for (Iterator i = this.credentials.iterator(); i.hasNext() && user == null;) {
            Object o = i.next();
            if (o instanceof PasswordAuthentication) {
                user = ((PasswordAuthentication) o).getUserName();
            }
        }
        // The token is requested after the credentials and user are replaced. If the proxy throws,
        // those two fields have already changed and authToken keeps its previous value.
        authToken = registryService.getUDDIProxy().getAuthenticationToken(this.credentials);
    }

    public Set getCredentials() {
        return credentials;
    }

    private void checkOpen() throws JAXRException {
        if (closed) {
            throw new InvalidRequestException("Connection: the connection is closed");
        }
    }

    String getAuthToken() {
        return authToken;
    }

    String getUser() {
        return user;
    }

    String getQueryManagerURL() {
        return properties.getProperty(QUERY_MANAGER_URL);
    }

    /**
     * The query manager's URL when none is given.
     */
    String getLifeCycleManagerURL() {
        return properties.getProperty(LIFE_CYCLE_MANAGER_URL, getQueryManagerURL());
    }

    String getPostalAddressScheme() {
        return properties.getProperty(POSTAL_ADDRESS_SCHEME);
    }

    String getMaxRows() {
        return properties.getProperty(MAX_ROWS);
    }

    /**
     * "id1,id2|id3,id4": each pair of concept ids, the first mapped to the second; null without
     * the property.
     */
    Hashtable getSemanticEquivalences() {
        // Example: " a , b |c" gives one entry, a mapped to b. The pair "c" has no comma and is
        // skipped, as is any pair whose comma comes first. A repeated first id keeps the value
        // from its last pair.
        String value = properties.getProperty(SEMANTIC_EQUIVALENCES);
        if (value == null) {
            return null;
        }
        Hashtable equivalences = new Hashtable();
        for (StringTokenizer pairs = new StringTokenizer(value, "|"); pairs.hasMoreTokens();) {
            String pair = pairs.nextToken();
            int comma = pair.indexOf(',');
            if (comma > 0) {
                equivalences.put(pair.substring(0, comma).trim(), pair.substring(comma + 1).trim());
            }
        }
        return equivalences;
    }
}
