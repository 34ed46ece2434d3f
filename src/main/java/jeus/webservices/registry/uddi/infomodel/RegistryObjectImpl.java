/*
 * Gives each registry object of this package its common state: a key, a name and a description,
 * slots keyed by name, and ordered lists of classifications, associations, external identifiers
 * and external links. The list add methods link the item back to this object where its type
 * allows, each bulk add first validates the whole collection with check, and each list setter
 * clears the list before re-adding. List getters hand out copies. Equality and hash codes follow
 * the key, so list membership tests across the package depend on keys. Audit trail, registry
 * packages and XML output throw UnsupportedCapabilityException.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.UnexpectedObjectException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalIdentifier;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import jeus.webservices.registry.taxonomy.ConceptsManager;
import jeus.webservices.registry.uddi.LifeCycleManagerImpl;

/**
 * The common part of the registry objects of the JAXR provider (capability level 0): key, name,
 * description, slots, classifications, associations, external identifiers and links. Two
 * registry objects with the same key id are equal.
 */
public class RegistryObjectImpl implements RegistryObject, Serializable {

    /**
     * Null until setKey; while null, the object equals only itself and hashes by identity.
     */
    private Key key;

    /**
     * Starts as an empty InternationalStringImpl, so getName and getDescription return a non-null
     * value unless null is set explicitly.
     */
    private InternationalString name = new InternationalStringImpl();

    private InternationalString description = new InternationalStringImpl();

    /**
     * One slot per name in first-insertion order; a slot added under an existing name replaces the
     * old one.
     */
    private final LinkedHashMap slots = new LinkedHashMap();

    private final Vector classifications = new Vector();

    private final Vector associations = new Vector();

    private final Vector externalIdentifiers = new Vector();

    private final Vector externalLinks = new Vector();

    /**
     * Transient, so it is null after deserialization until setLifeCycleManager is called again.
     */
    private transient LifeCycleManager lifeCycleManager;

    public void setLifeCycleManager(LifeCycleManagerImpl lifeCycleManager) {
        this.lifeCycleManager = lifeCycleManager;
    }

    public LifeCycleManager getLifeCycleManager() {
        return lifeCycleManager;
    }

    public Key getKey() throws JAXRException {
        return key;
    }

    public void setKey(Key key) throws JAXRException {
        this.key = key;
    }

    public InternationalString getName() throws JAXRException {
        return name;
    }

    public void setName(InternationalString name) throws JAXRException {
        this.name = name;
    }

    public InternationalString getDescription() throws JAXRException {
        return description;
    }

    public void setDescription(InternationalString description) throws JAXRException {
        this.description = description;
    }

    public String toXML() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    // slots

    public void addSlot(Slot slot) throws JAXRException {
        if (slot != null) {
            slots.put(slot.getName(), slot);
        }
    }

    public void addSlots(Collection slots) throws JAXRException {
        if (slots != null) {
            for (Iterator i = check(slots, Slot.class).iterator(); i.hasNext();) {
                addSlot((Slot) i.next());
            }
        }
    }

    public void removeSlot(String slotName) throws JAXRException {
        slots.remove(slotName);
    }

    public void removeSlots(Collection slotNames) throws JAXRException {
        if (slotNames != null) {
            for (Iterator i = slotNames.iterator(); i.hasNext();) {
                slots.remove(i.next());
            }
        }
    }

    public Slot getSlot(String slotName) throws JAXRException {
        return (Slot) slots.get(slotName);
    }

    public Collection getSlots() throws JAXRException {
        // A new Vector of the slots in first-insertion order, detached from the map.
        return new Vector(slots.values());
    }

    // classifications

    public void addClassification(Classification classification) throws JAXRException {
        if (classification != null) {
            // The classification is told its classified object before it is stored; no duplicate
            // check is made, so adding it twice lists it twice.
            classification.setClassifiedObject(this);
            classifications.add(classification);
        }
    }

    public void addClassifications(Collection classifications) throws JAXRException {
        if (classifications != null) {
            for (Iterator i = check(classifications, Classification.class).iterator(); i.hasNext();) {
                addClassification((Classification) i.next());
            }
        }
    }

    public void removeClassification(Classification classification) throws JAXRException {
        classifications.remove(classification);
    }

    public void removeClassifications(Collection classifications) throws JAXRException {
        if (classifications != null) {
            // removeAll drops every equal occurrence, while removeClassification drops only the
            // first.
            this.classifications.removeAll(classifications);
        }
    }

    public void setClassifications(Collection classifications) throws JAXRException {
        // Clearing first makes this a replacement; a null collection leaves the list empty.
        this.classifications.clear();
        addClassifications(classifications);
    }

    public Collection getClassifications() throws JAXRException {
        // Shallow copy: the caller may change the returned collection, but the classifications in
        // it are the same objects.
        return (Collection) classifications.clone();
    }

    public Collection getAuditTrail() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    // associations

    public void addAssociation(Association association) throws JAXRException {
        if (association != null) {
            // This object becomes the association's source before the association is stored.
            association.setSourceObject(this);
            associations.add(association);
        }
    }

    public void addAssociations(Collection associations) throws JAXRException {
        if (associations != null) {
            for (Iterator i = check(associations, Association.class).iterator(); i.hasNext();) {
                addAssociation((Association) i.next());
            }
        }
    }

    public void removeAssociation(Association association) throws JAXRException {
        // Only the first equal occurrence is removed.
        associations.remove(association);
    }

    public void removeAssociations(Collection associations) throws JAXRException {
        if (associations != null) {
            this.associations.removeAll(associations);
        }
    }

    public void setAssociations(Collection associations) throws JAXRException {
        this.associations.clear();
        addAssociations(associations);
    }

    public Collection getAssociations() throws JAXRException {
        return (Collection) associations.clone();
    }

    /**
     * The target objects of this object's associations.
     */
    public Collection getAssociatedObjects() throws JAXRException {
        // Targets in association order; associations without a target are skipped, and a target
        // reached twice appears twice.
        Vector objects = new Vector();
        for (Iterator i = associations.iterator(); i.hasNext();) {
            RegistryObject target = ((Association) i.next()).getTargetObject();
            if (target != null) {
                objects.add(target);
            }
        }
        return objects;
    }

    // external identifiers

    public void addExternalIdentifier(ExternalIdentifier identifier) throws JAXRException {
        if (identifier != null) {
            // Only ExternalIdentifierImpl receives the back-reference, because its setter is
            // package-private and not part of the interface.
            if (identifier instanceof ExternalIdentifierImpl) {
                ((ExternalIdentifierImpl) identifier).setRegistryObject(this);
            }
            externalIdentifiers.add(identifier);
        }
    }

    public void addExternalIdentifiers(Collection identifiers) throws JAXRException {
        if (identifiers != null) {
            for (Iterator i = check(identifiers, ExternalIdentifier.class).iterator(); i.hasNext();) {
                addExternalIdentifier((ExternalIdentifier) i.next());
            }
        }
    }

    public void removeExternalIdentifier(ExternalIdentifier identifier) throws JAXRException {
        externalIdentifiers.remove(identifier);
    }

    public void removeExternalIdentifiers(Collection identifiers) throws JAXRException {
        if (identifiers != null) {
            externalIdentifiers.removeAll(identifiers);
        }
    }

    public void setExternalIdentifiers(Collection identifiers) throws JAXRException {
        externalIdentifiers.clear();
        addExternalIdentifiers(identifiers);
    }

    public Collection getExternalIdentifiers() throws JAXRException {
        return (Collection) externalIdentifiers.clone();
    }

    // external links

    public void addExternalLink(ExternalLink link) throws JAXRException {
        if (link != null) {
            // The link records this object among its linked objects without duplicates, whereas
            // this object's own list accepts the same link more than once.
            if (link instanceof ExternalLinkImpl) {
                ((ExternalLinkImpl) link).addLinkedObject(this);
            }
            externalLinks.add(link);
        }
    }

    public void addExternalLinks(Collection links) throws JAXRException {
        if (links != null) {
            for (Iterator i = check(links, ExternalLink.class).iterator(); i.hasNext();) {
                addExternalLink((ExternalLink) i.next());
            }
        }
    }

    public void removeExternalLink(ExternalLink link) throws JAXRException {
        externalLinks.remove(link);
    }

    public void removeExternalLinks(Collection links) throws JAXRException {
        if (links != null) {
            externalLinks.removeAll(links);
        }
    }

    public void setExternalLinks(Collection links) throws JAXRException {
        externalLinks.clear();
        addExternalLinks(links);
    }

    public Collection getExternalLinks() throws JAXRException {
        return (Collection) externalLinks.clone();
    }

    /**
     * The concept of the ObjectType enumeration named after this object's interface.
     */
    public Concept getObjectType() throws JAXRException {
        String type = getClass().getName();
        // Takes the simple class name and drops its last four characters, e.g. OrganizationImpl
        // gives Organization and the path /ObjectType/Organization; getClass() is the runtime
        // class, so each subclass looks up its own name.
        type = type.substring(type.lastIndexOf('.') + 1, type.length() - "Impl".length());
        return ConceptsManager.getInstance().findConceptByPath("/ObjectType/" + type);
    }

    /**
     * UDDI does not tell which organization submitted an object.
     */
    public Organization getSubmittingOrganization() throws JAXRException {
        return null;
    }

    public Collection getRegistryPackages() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    /**
     * Checks that every object of the collection is of the type, before any is used.
     */
    static Collection check(Collection objects, Class type) throws UnexpectedObjectException {
        // A null element fails isInstance and is rejected too; an empty collection passes, and the
        // same collection is returned for iteration.
        for (Iterator i = objects.iterator(); i.hasNext();) {
            if (!type.isInstance(i.next())) {
                throw new UnexpectedObjectException("Objects in collection must be " + type.getName());
            }
        }
        return objects;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Keyless objects are equal only to themselves, matching the identity hash code below.
        if (!(o instanceof RegistryObjectImpl) || key == null) {
            return false;
        }
        Key other = ((RegistryObjectImpl) o).key;
        // Keys are compared by toString(), which is the id for KeyImpl, and the classes of the
        // objects are not compared, so an OrganizationImpl and a ConceptImpl with the same key id
        // are equal.
        return other != null && key.toString().equals(other.toString());
    }

    public int hashCode() {
        // Setting or changing the key changes the hash code, so an object should receive its key
        // before it is put into a hash-based collection.
        return key == null ? System.identityHashCode(this) : key.toString().hashCode();
    }
}
