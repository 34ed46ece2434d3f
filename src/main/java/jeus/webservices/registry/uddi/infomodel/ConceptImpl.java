/*
 * Models one node of a concept tree: a value, an optional parent concept or classification scheme,
 * and an ordered list of children. Adding a child links it back to this concept when it is a
 * ConceptImpl. The scheme and path are then found by walking those parent links upward, and
 * descendants by walking the child lists downward.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * A concept: a value in a classification scheme's tree, or (without a scheme) a UDDI tModel.
 */
public class ConceptImpl extends RegistryObjectImpl implements Concept {

    private String value;

    /**
     * Set by the constructor, by setParentConcept, or by a parent ConceptImpl's addChildConcept;
     * when set, it outranks classificationScheme in getParent and is the next step upward for
     * getClassificationScheme and getPath.
     */
    private Concept parentConcept;

    private ClassificationScheme classificationScheme;

    /**
     * Children in insertion order; for ConceptImpl children, contains uses RegistryObjectImpl
     * equality, so a concept with the same key id as a present child counts as already there,
     * while keyless concepts match only themselves.
     */
    private final Vector childConcepts = new Vector();

    public ConceptImpl() {
    }

    public ConceptImpl(RegistryObject parent, String name, String value) throws JAXRException {
        this(parent, new InternationalStringImpl(name), value);
    }

    /**
     * A Concept parent becomes the parent concept and a ClassificationScheme parent the scheme; a
     * null or other parent leaves both unset, making this a root with no scheme.
     */
    public ConceptImpl(RegistryObject parent, InternationalString name, String value) throws JAXRException {
        setName(name);
        this.value = value;
        if (parent instanceof Concept) {
            parentConcept = (Concept) parent;
        } else if (parent instanceof ClassificationScheme) {
            classificationScheme = (ClassificationScheme) parent;
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setParentConcept(Concept parentConcept) {
        this.parentConcept = parentConcept;
    }

    public void setClassificationScheme(ClassificationScheme classificationScheme) {
        this.classificationScheme = classificationScheme;
    }

    /**
     * A concept already among the children is not added again.
     */
    public void addChildConcept(Concept concept) throws JAXRException {
        if (concept != null && !childConcepts.contains(concept)) {
            if (concept instanceof ConceptImpl) {
                ((ConceptImpl) concept).parentConcept = this;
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
        return (Collection) childConcepts.clone();
    }

    /**
     * Depth-first and pre-order: each child is followed by all of its own descendants, e.g.
     * children A and B where A has A1 give [A, A1, B].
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

    public Concept getParentConcept() {
        return parentConcept;
    }

    /**
     * The scheme of the root concept of this concept's tree.
     */
    public ClassificationScheme getClassificationScheme() throws JAXRException {
        // An own scheme wins even when a parent exists; otherwise the lookup climbs, e.g. child C
        // of root P with scheme S returns S.
        if (classificationScheme == null && parentConcept != null) {
            return parentConcept.getClassificationScheme();
        }
        return classificationScheme;
    }

    public RegistryObject getParent() {
        return parentConcept != null ? (RegistryObject) parentConcept : classificationScheme;
    }

    /**
     * "/" + scheme id, then the values from the root concept down to this one.
     */
    public String getPath() throws JAXRException {
        String parentPath;
        if (parentConcept != null) {
            parentPath = parentConcept.getPath();
        } else if (classificationScheme != null && classificationScheme.getKey() != null) {
            parentPath = "/" + classificationScheme.getKey().getId();
        } else {
            parentPath = "";
        }
        return parentPath + "/" + value;
    }
}
