/*
 * Binds the operationalInfo XML element to a plain Java bean through JAXB field access. The
 * unmarshaller fills the protected fields directly and the marshaller reads them back, so the
 * getters and setters are only the Java-side view of the same state. Child elements are written in
 * propOrder sequence: created, modified, modifiedIncludingChildren, nodeID, authorizedName.
 * entityKey travels as an attribute instead.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.OperationalInfo;

/**
 * Java class for the operationalInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "operationalInfo", propOrder = {
    "created",
    "modified",
    "modifiedIncludingChildren",
    "nodeID",
    "authorizedName"
})
@XmlRootElement(name = "operationalInfo")
public class OperationalInfoImpl implements OperationalInfo {

    // The three Calendar fields map to xsd:dateTime under the default JAXB mapping. A null field
    // is left out of the output rather than written as an empty element.
    @XmlElement(name = "created")
    protected java.util.Calendar created;
    @XmlElement(name = "modified")
    protected java.util.Calendar modified;
    @XmlElement(name = "modifiedIncludingChildren")
    protected java.util.Calendar modifiedIncludingChildren;
    @XmlElement(name = "nodeID")
    protected String nodeID;
    @XmlElement(name = "authorizedName")
    protected String authorizedName;
    // Marked required for the generated schema, but this class gives it no value. A freshly built
    // instance therefore marshals without entityKey until setEntityKey is called.
    @XmlAttribute(name = "entityKey", required = true)
    protected String entityKey;

    public java.util.Calendar getCreated() {
        return created;
    }

    public void setCreated(java.util.Calendar value) {
        this.created = value;
    }

    public java.util.Calendar getModified() {
        return modified;
    }

    public void setModified(java.util.Calendar value) {
        this.modified = value;
    }

    public java.util.Calendar getModifiedIncludingChildren() {
        return modifiedIncludingChildren;
    }

    public void setModifiedIncludingChildren(java.util.Calendar value) {
        this.modifiedIncludingChildren = value;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String value) {
        this.nodeID = value;
    }

    public String getAuthorizedName() {
        return authorizedName;
    }

    public void setAuthorizedName(String value) {
        this.authorizedName = value;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String value) {
        this.entityKey = value;
    }

}
