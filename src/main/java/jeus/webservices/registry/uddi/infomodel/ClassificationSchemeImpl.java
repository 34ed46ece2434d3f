/*
 * Keeps an ordered list of top-level concepts with no duplicates, and makes this scheme the owner
 * of each ConceptImpl added. Child concepts are added singly, or in bulk through addChildConcepts,
 * which also backs the root-concept constructor. Reads hand out a copy of the list or a flattened,
 * depth-first walk of the whole tree. Whether the scheme counts as external is not stored; it
 * follows from the list being empty, so adding or removing concepts can switch it.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;

/**
 * A classification scheme: a taxonomy of concepts (internal), or only a name for values kept
 * elsewhere (external, a UDDI categorization tModel).
 */
public class ClassificationSchemeImpl extends RegistryEntryImpl implements ClassificationScheme {

    /**
     * Duplicates are judged by equals through contains, and the list keeps the order in which
     * concepts were added.
     */
    private final Vector childConcepts = new Vector();

    /**
     * Defaults to VALUE_TYPE_UNIQUE until setValueType is called.
     */
    private int valueType = VALUE_TYPE_UNIQUE;

    public ClassificationSchemeImpl() {
    }

    public ClassificationSchemeImpl(String name, String description) throws JAXRException {
        this(new InternationalStringImpl(name), new InternationalStringImpl(description));
    }

    public ClassificationSchemeImpl(InternationalString name, InternationalString description) throws JAXRException {
        setName(name);
        setDescription(description);
    }

    /**
     * A scheme made of a root concept: the concept's key, name, description and children.
     */
    public ClassificationSchemeImpl(Concept concept) throws JAXRException {
        // Takes over the root concept's key, so the new scheme shares its identity.
        setKey(concept.getKey());
        setName(concept.getName());
        setDescription(concept.getDescription());
        // The root's children become this scheme's children, and each ConceptImpl among them is
        // re-pointed at this scheme.
        addChildConcepts(concept.getChildrenConcepts());
    }

    /**
     * A predefined scheme of the taxonomy files.
     */
    public ClassificationSchemeImpl(String id, String description, String name) throws JAXRException {
        // The arguments come in the order id, description, name, and are reordered here into the
        // (name, description) constructor.
        this(name, description);
        setKey(new KeyImpl(id));
    }

    /**
     * A concept already among the children is not added again.
     */
    public void addChildConcept(Concept concept) {
        if (concept != null && !childConcepts.contains(concept)) {
            // Sets the concept's back-reference before adding it; a concept of another class is
            // added without one.
            if (concept instanceof ConceptImpl) {
                ((ConceptImpl) concept).setClassificationScheme(this);
            }
            childConcepts.add(concept);
        }
    }

    public void addChildConcepts(Collection concepts) throws JAXRException {
        if (concepts != null) {
            for (Iterator i = check(concepts, Concept.class).iterator(); i.hasNext();) {
                addChildConcept((Concept) i.next());
            }
        }
    }

    public void removeChildConcept(Concept concept) {
        // Removal matches by equals and leaves the removed concept's scheme reference as it was.
        childConcepts.remove(concept);
    }

    public void removeChildConcepts(Collection concepts) {
        if (concepts != null) {
            childConcepts.removeAll(concepts);
        }
    }

    public int getChildConceptCount() {
        return childConcepts.size();
    }

    public Collection getChildrenConcepts() {
        // A shallow copy: adding to or removing from the returned collection does not change this
        // scheme, but its elements are the same concept objects.
        return (Collection) childConcepts.clone();
    }

    /**
     * A pre-order walk: each child is followed by its own descendants. For example, children B and
     * D, where B has a child C, give [B, C, D].
     */
    public Collection getDescendantConcepts() throws JAXRException {
        Vector all = new Vector();
        for (Iterator i = childConcepts.iterator(); i.hasNext();) {
            Concept c = (Concept) i.next();
            all.add(c);
            all.addAll(c.getDescendantConcepts());
        }
        return all;
    }

    /**
     * A scheme without concepts of its own is external.
     */
    public boolean isExternal() {
        // Adding a single concept makes the scheme internal, and removing every concept makes it
        // external again.
        return childConcepts.isEmpty();
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
}
