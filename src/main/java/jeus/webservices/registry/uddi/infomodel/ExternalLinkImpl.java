/*
 * Holds an external URI with a description and keeps the registry objects that link to it.
 * RegistryObjectImpl.addExternalLink registers each linking object through the package-private
 * addLinkedObject, and callers read them back as a copy.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.util.Collection;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * A link to content outside the registry (a UDDI discoveryURL or overviewDoc).
 */
public class ExternalLinkImpl extends RegistryObjectImpl implements ExternalLink {

    private String externalURI;

    /**
     * True unless setValidateURI(false) is called.
     */
    private boolean validateURI = true;

    private final Vector linkedObjects = new Vector();

    public ExternalLinkImpl() {
    }

    public ExternalLinkImpl(String externalURI, String description) throws JAXRException {
        this(externalURI, new InternationalStringImpl(description));
    }

    public ExternalLinkImpl(String externalURI, InternationalString description) throws JAXRException {
        this.externalURI = externalURI;
        setDescription(description);
    }

    void addLinkedObject(RegistryObject object) {
        // Duplicates are found with equals, so an object with the same key id as one already
        // linked is not added again.
        if (!linkedObjects.contains(object)) {
            linkedObjects.add(object);
        }
    }

    public Collection getLinkedObjects() {
        // Shallow copy, so changes to the returned collection do not alter the links.
        return (Collection) linkedObjects.clone();
    }

    public String getExternalURI() {
        return externalURI;
    }

    public void setExternalURI(String externalURI) {
        this.externalURI = externalURI;
    }

    public void setValidateURI(boolean validateURI) {
        this.validateURI = validateURI;
    }

    public boolean getValidateURI() {
        return validateURI;
    }
}
