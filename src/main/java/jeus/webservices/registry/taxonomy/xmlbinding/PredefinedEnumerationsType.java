/*
 * JAXB root type of a taxonomy file, bound to the PredefinedEnumerations element, holding its
 * EnumClassificationScheme children in document order in a field-bound list.
 */
package jeus.webservices.registry.taxonomy.xmlbinding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A taxonomy file of the JAXR provider: the classification schemes it defines.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PredefinedEnumerationsType", propOrder = {"enumClassificationScheme"})
@XmlRootElement(name = "PredefinedEnumerations")
public class PredefinedEnumerationsType {

    @XmlElement(name = "EnumClassificationScheme")
    protected List<EnumClassificationSchemeType> enumClassificationScheme;

    // The list is created on first call, so a file without schemes gives an empty list rather than
    // null. The list returned is the live field.
    public List<EnumClassificationSchemeType> getEnumClassificationScheme() {
        if (enumClassificationScheme == null) {
            enumClassificationScheme = new ArrayList<EnumClassificationSchemeType>();
        }
        return enumClassificationScheme;
    }
}
