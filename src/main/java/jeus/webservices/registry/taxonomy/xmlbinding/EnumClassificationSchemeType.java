/*
 * JAXB binding of one classification scheme element of a taxonomy file. JAXB fills the fields
 * directly, since access is by field: the id, name and description come from attributes and the
 * concepts from nested EnumConcept elements, kept in document order.
 */
package jeus.webservices.registry.taxonomy.xmlbinding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A classification scheme of a taxonomy file and its top concepts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnumClassificationSchemeType", propOrder = {"enumConcept"})
public class EnumClassificationSchemeType {

    @XmlElement(name = "EnumConcept")
    protected List<EnumConceptType> enumConcept;

    @XmlAttribute(name = "id", required = true)
    protected String id;

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "description")
    protected String description;

    // The list is created on first call, so this never returns null: a scheme with no EnumConcept
    // child yields an empty list. The returned list is the field itself, so additions to it change
    // the scheme.
    public List<EnumConceptType> getEnumConcept() {
        if (enumConcept == null) {
            enumConcept = new ArrayList<EnumConceptType>();
        }
        return enumConcept;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
