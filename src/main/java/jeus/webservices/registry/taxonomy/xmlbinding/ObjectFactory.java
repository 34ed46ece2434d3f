/*
 * JAXB registry for the taxonomy binding, with one factory method per bound type, each returning a
 * new empty instance.
 */
package jeus.webservices.registry.taxonomy.xmlbinding;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public PredefinedEnumerationsType createPredefinedEnumerationsType() {
        return new PredefinedEnumerationsType();
    }

    public EnumClassificationSchemeType createEnumClassificationSchemeType() {
        return new EnumClassificationSchemeType();
    }

    public EnumConceptType createEnumConceptType() {
        return new EnumConceptType();
    }
}
