/*
 * Models a service offered by an organization: the providing organization and an ordered list of
 * service bindings. Adding a ServiceBindingImpl sets that binding's service to this one, so the
 * binding can reach its service. A binding of another class is stored as is. The name constructors
 * set the inherited name, wrapping a plain string in an InternationalStringImpl.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;

/**
 * A service: a UDDI businessService, with its bindingTemplates as service bindings.
 */
public class ServiceImpl extends RegistryEntryImpl implements Service {

    private Organization providingOrganization;

    private final Vector serviceBindings = new Vector();

    public ServiceImpl() {
    }

    public ServiceImpl(String name) throws JAXRException {
        setName(new InternationalStringImpl(name));
    }

    public ServiceImpl(InternationalString name) throws JAXRException {
        setName(name);
    }

    public Organization getProvidingOrganization() {
        return providingOrganization;
    }

    public void setProvidingOrganization(Organization providingOrganization) {
        this.providingOrganization = providingOrganization;
    }

    /**
     * A null binding is skipped, and a binding added twice appears twice in the list.
     */
    public void addServiceBinding(ServiceBinding binding) {
        if (binding != null) {
            if (binding instanceof ServiceBindingImpl) {
                ((ServiceBindingImpl) binding).setService(this);
            }
            serviceBindings.add(binding);
        }
    }

    public void addServiceBindings(Collection bindings) throws JAXRException {
        if (bindings != null) {
            // Each element returned by the inherited check is handed to addServiceBinding, so the
            // null skip and the back-reference apply to every one.
            for (Iterator i = check(bindings, ServiceBinding.class).iterator(); i.hasNext();) {
                addServiceBinding((ServiceBinding) i.next());
            }
        }
    }

    public void removeServiceBinding(ServiceBinding binding) {
        serviceBindings.remove(binding);
    }

    public void removeServiceBindings(Collection bindings) {
        if (bindings != null) {
            serviceBindings.removeAll(bindings);
        }
    }

    /**
     * Returns a shallow copy of the list, so changes made to the returned collection do not reach
     * this service.
     */
    public Collection getServiceBindings() {
        return (Collection) serviceBindings.clone();
    }
}
