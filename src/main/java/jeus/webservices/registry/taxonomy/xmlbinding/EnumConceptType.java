package jeus.webservices.registry.taxonomy.xmlbinding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A concept of a taxonomy file: its id, name and value, the id of its parent (a scheme or a
 * concept) when it is not nested in it, and its child concepts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnumConceptType", propOrder = {"enumConcept"})
public class EnumConceptType {

    @XmlElement(name = "EnumConcept")
    protected List<EnumConceptType> enumConcept;

    @XmlAttribute(name = "id")
    protected String id;

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "value")
    protected String value;

    @XmlAttribute(name = "parent")
    protected String parent;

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

    public String getValue() {
        return value;
    }

    public String getParent() {
        return parent;
    }
}
