/*
 * Holds an identifier value together with its identification scheme and a back-reference to the
 * registry object that carries it. The scheme and value come from the constructor or setters, and
 * the back-reference is filled in by RegistryObjectImpl.addExternalIdentifier.
 */
package jeus.webservices.registry.uddi.infomodel;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.ExternalIdentifier;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * An identifier of a registry object in an identification scheme (a keyedReference of a UDDI
 * identifierBag).
 */
public class ExternalIdentifierImpl extends RegistryObjectImpl implements ExternalIdentifier {

    private ClassificationScheme identificationScheme;

    private String value;

    /**
     * Null until the identifier is added to a registry object; the setter is package-private, so
     * only classes in this package set it.
     */
    private RegistryObject registryObject;

    public ExternalIdentifierImpl() {
    }

    public ExternalIdentifierImpl(ClassificationScheme identificationScheme, String name, String value) throws JAXRException {
        // The name is wrapped as an InternationalStringImpl in the default locale.
        this(identificationScheme, new InternationalStringImpl(name), value);
    }

    public ExternalIdentifierImpl(ClassificationScheme identificationScheme, InternationalString name, String value)
            throws JAXRException {
        this.identificationScheme = identificationScheme;
        setName(name);
        this.value = value;
    }

    public RegistryObject getRegistryObject() {
        return registryObject;
    }

    void setRegistryObject(RegistryObject registryObject) {
        this.registryObject = registryObject;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ClassificationScheme getIdentificationScheme() {
        return identificationScheme;
    }

    public void setIdentificationScheme(ClassificationScheme identificationScheme) {
        this.identificationScheme = identificationScheme;
    }
}
