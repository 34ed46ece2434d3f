/*
 * Models one binding of a service: an access URI, an optional target binding, the owning service
 * and an ordered list of specification links. Adding a link that is a SpecificationLinkImpl also
 * points that link back at this binding, so the link's getServiceBinding returns its latest owner.
 * A link of any other SpecificationLink class is stored without that back-reference. The list is
 * private and reads return a shallow copy, so callers change it only through the add and remove
 * methods.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

/**
 * A service binding: a UDDI bindingTemplate, whose access point is the access URI and whose
 * hosting redirector is the target binding; its tModelInstanceInfos are the specification
 * links.
 */
public class ServiceBindingImpl extends RegistryObjectImpl implements ServiceBinding {

    private String accessURI;

    private ServiceBinding targetBinding;

    private Service service;

    /**
     * Starts true and is only stored and returned here, for whatever code reads getValidateURI.
     */
    private boolean validateURI = true;

    /**
     * Keeps insertion order and can hold the same link twice, since adding does no duplicate
     * check.
     */
    private final Vector specificationLinks = new Vector();

    public String getAccessURI() {
        return accessURI;
    }

    public void setAccessURI(String accessURI) {
        this.accessURI = accessURI;
    }

    public ServiceBinding getTargetBinding() {
        return targetBinding;
    }

    public void setTargetBinding(ServiceBinding targetBinding) {
        this.targetBinding = targetBinding;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * A null link is ignored, and the back-reference is set before the link is appended.
     */
    public void addSpecificationLink(SpecificationLink link) {
        if (link != null) {
            if (link instanceof SpecificationLinkImpl) {
                ((SpecificationLinkImpl) link).setServiceBinding(this);
            }
            specificationLinks.add(link);
        }
    }

    public void addSpecificationLinks(Collection links) throws JAXRException {
        if (links != null) {
            // The collection first goes through the inherited check against SpecificationLink.
            // Each element is then passed to addSpecificationLink, so the null skip and the
            // back-reference apply to every element.
            for (Iterator i = check(links, SpecificationLink.class).iterator(); i.hasNext();) {
                addSpecificationLink((SpecificationLink) i.next());
            }
        }
    }

    public void removeSpecificationLink(SpecificationLink link) {
        specificationLinks.remove(link);
    }

    public void removeSpecificationLinks(Collection links) {
        if (links != null) {
            specificationLinks.removeAll(links);
        }
    }

    public Collection getSpecificationLinks() {
        // Returns a shallow copy, so adding to or removing from it leaves this binding's list
        // unchanged, though the elements are the same link objects.
        return (Collection) specificationLinks.clone();
    }

    public void setValidateURI(boolean validateURI) {
        this.validateURI = validateURI;
    }

    public boolean getValidateURI() {
        return validateURI;
    }
}
