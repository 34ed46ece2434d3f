package jeus.security.base;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Makes a credential from a set of properties. A subject keeps its factories beside its
 * credentials, so a repository can store the properties and make the credential again later.
 */
public abstract class CredentialFactory implements PropertyHolder, Serializable {
    private final Hashtable<String, String> properties = new Hashtable<String, String>();

    /**
     * A null value removes the property.
     */
    public void setProperty(String name, String value) {
        if (value == null)
            properties.remove(name);
        else
            properties.put(name, value);
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public Enumeration propertyNames() {
        return properties.keys();
    }

    /**
     * @return a new credential made from the current properties
     */
    public abstract Object getCredential() throws CredentialFactoryException;
}
