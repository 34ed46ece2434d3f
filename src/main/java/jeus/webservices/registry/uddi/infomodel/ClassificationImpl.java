/*
 * Models a classification that is either internal, backed by a concept, or external, backed by a
 * scheme, a name and a value. Whichever constructor runs decides which fields get filled. The
 * scheme and value getters look at the concept first, so once a concept is set, the stored scheme
 * and value fields are ignored until the concept is cleared again.
 */
package jeus.webservices.registry.uddi.infomodel;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * A classification of a registry object: by a concept of an internal scheme, or by a name and
 * value of an external scheme (a UDDI keyedReference).
 */
public class ClassificationImpl extends RegistryObjectImpl implements Classification {

    private Concept concept;

    private ClassificationScheme classificationScheme;

    private String value;

    private RegistryObject classifiedObject;

    public ClassificationImpl() {
    }

    public ClassificationImpl(ClassificationScheme scheme, String name, String value) throws JAXRException {
        // Wraps the plain name in an InternationalStringImpl and hands off to the
        // InternationalString constructor.
        this(scheme, new InternationalStringImpl(name), value);
    }

    public ClassificationImpl(ClassificationScheme scheme, InternationalString name, String value) throws JAXRException {
        classificationScheme = scheme;
        setName(name);
        this.value = value;
    }

    /**
     * The concept must not be null, because its name is read right away to name this
     * classification.
     */
    public ClassificationImpl(Concept concept) throws JAXRException {
        this.concept = concept;
        setName(concept.getName());
    }

    public Concept getConcept() {
        return concept;
    }

    public void setConcept(Concept concept) {
        this.concept = concept;
    }

    /**
     * The concept wins: while a concept is set, a scheme given through setClassificationScheme is
     * not returned.
     */
    public ClassificationScheme getClassificationScheme() throws JAXRException {
        return concept != null ? concept.getClassificationScheme() : classificationScheme;
    }

    public void setClassificationScheme(ClassificationScheme classificationScheme) {
        this.classificationScheme = classificationScheme;
    }

    public String getValue() throws JAXRException {
        // The same rule applies as for the scheme: with a concept set, the concept's value is
        // returned and the stored value field is ignored.
        return concept != null ? concept.getValue() : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public RegistryObject getClassifiedObject() {
        return classifiedObject;
    }

    public void setClassifiedObject(RegistryObject classifiedObject) {
        this.classifiedObject = classifiedObject;
    }

    /**
     * Depends only on whether a concept is set; a classification that has neither a concept nor a
     * scheme still counts as external.
     */
    public boolean isExternal() {
        return concept == null;
    }
}
