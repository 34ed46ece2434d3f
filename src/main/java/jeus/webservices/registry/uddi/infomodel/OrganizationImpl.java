/*
 * Holds an organization's postal address, users, telephone numbers and services, and links added
 * services, and UserImpl users, back to this organization. The primary contact is kept alongside
 * the user list: setting it adds it as a user, removing that user clears it, and reading it falls
 * back to the first user. Telephone numbers are replaced as a whole and filtered on read, while
 * every child-organization method throws UnsupportedCapabilityException.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

/**
 * An organization: a UDDI businessEntity, with its contacts as users and its businessServices
 * as services. Organization hierarchies are capability level 1.
 */
public class OrganizationImpl extends RegistryObjectImpl implements Organization {

    private PostalAddress postalAddress;

    private User primaryContact;

    /**
     * Users in insertion order; addUser makes no duplicate check, so the same user can appear
     * twice.
     */
    private final Vector users = new Vector();

    private final Vector telephoneNumbers = new Vector();

    private final Vector services = new Vector();

    public OrganizationImpl() {
    }

    public OrganizationImpl(String name) throws JAXRException {
        setName(new InternationalStringImpl(name));
    }

    public OrganizationImpl(InternationalString name) throws JAXRException {
        setName(name);
    }

    public PostalAddress getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        this.postalAddress = postalAddress;
    }

    /**
     * The first user when none is set as primary contact.
     */
    public User getPrimaryContact() {
        // With no explicit contact, e.g. users [U1, U2] yield U1; with no users either, the result
        // is null.
        if (primaryContact == null && !users.isEmpty()) {
            return (User) users.firstElement();
        }
        return primaryContact;
    }

    public void setPrimaryContact(User primaryContact) throws JAXRException {
        this.primaryContact = primaryContact;
        // The membership test uses equals, so a user equal by key id to a present one is not added
        // again.
        if (primaryContact != null && !users.contains(primaryContact)) {
            addUser(primaryContact);
        }
    }

    public void addUser(User user) throws JAXRException {
        if (user != null) {
            // Only UserImpl users are told their organization; other User implementations are
            // added without that link.
            if (user instanceof UserImpl) {
                ((UserImpl) user).setOrganization(this);
            }
            users.add(user);
        }
    }

    public void addUsers(Collection users) throws JAXRException {
        if (users != null) {
            for (Iterator i = check(users, User.class).iterator(); i.hasNext();) {
                addUser((User) i.next());
            }
        }
    }

    public void removeUser(User user) {
        // Vector.remove drops only the first equal occurrence, and the primary contact is cleared
        // only when it is this very instance.
        users.remove(user);
        if (user == primaryContact) {
            primaryContact = null;
        }
    }

    public void removeUsers(Collection users) {
        if (users != null) {
            for (Iterator i = users.iterator(); i.hasNext();) {
                removeUser((User) i.next());
            }
        }
    }

    public Collection getUsers() {
        return (Collection) users.clone();
    }

    /**
     * @param phoneType the type of the numbers; null for all
     */
    public Collection getTelephoneNumbers(String phoneType) throws JAXRException {
        Vector numbers = new Vector();
        for (Iterator i = telephoneNumbers.iterator(); i.hasNext();) {
            TelephoneNumber number = (TelephoneNumber) i.next();
            // Types are matched with case-sensitive equals; a null filter returns every number,
            // including those with a null type.
            if (phoneType == null || phoneType.equals(number.getType())) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    /**
     * Replaces the whole list; a null collection leaves it empty, and other collections are
     * checked to hold only TelephoneNumber instances.
     */
    public void setTelephoneNumbers(Collection phoneNumbers) throws JAXRException {
        telephoneNumbers.clear();
        if (phoneNumbers != null) {
            telephoneNumbers.addAll(check(phoneNumbers, TelephoneNumber.class));
        }
    }

    public void addService(Service service) throws JAXRException {
        if (service != null) {
            // Unlike addUser, the back-link is set through the Service interface, so any
            // implementation receives it.
            service.setProvidingOrganization(this);
            services.add(service);
        }
    }

    public void addServices(Collection services) throws JAXRException {
        if (services != null) {
            for (Iterator i = check(services, Service.class).iterator(); i.hasNext();) {
                addService((Service) i.next());
            }
        }
    }

    public void removeService(Service service) {
        services.remove(service);
    }

    public void removeServices(Collection services) {
        if (services != null) {
            // removeAll drops every occurrence equal to an element of the collection, whereas
            // removeService drops only the first.
            this.services.removeAll(services);
        }
    }

    public Collection getServices() {
        return (Collection) services.clone();
    }

    /**
     * Each child-organization method throws UnsupportedCapabilityException whatever its argument,
     * so hierarchies cannot be built with this class.
     */
    public void addChildOrganization(Organization organization) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void addChildOrganizations(Collection organizations) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void removeChildOrganization(Organization organization) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void removeChildOrganizations(Collection organizations) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public int getChildOrganizationCount() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public Collection getChildOrganizations() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public Collection getDescendantOrganizations() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public Organization getParentOrganization() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public Organization getRootOrganization() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }
}
