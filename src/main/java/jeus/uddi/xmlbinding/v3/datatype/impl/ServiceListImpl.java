/*
 * Binds serviceList, an optional listDescription followed by a serviceInfos container, with a
 * truncated attribute on the outer element. JAXB fills the fields directly, creating
 * ListDescriptionImpl and ServiceInfosImpl for the interface-typed fields. It writes the two
 * elements in that order.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceInfosType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceList;

/**
 * Java class for the serviceList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceList", propOrder = {
    "listDescription",
    "serviceInfos"
})
@XmlRootElement(name = "serviceList")
public class ServiceListImpl implements ServiceList {

    @XmlElement(name = "listDescription", type = ListDescriptionImpl.class)
    protected ListDescriptionType listDescription;
    // Null until set. A null value writes no serviceInfos element at all, unlike an empty
    // container.
    @XmlElement(name = "serviceInfos", type = ServiceInfosImpl.class)
    protected ServiceInfosType serviceInfos;
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public ListDescriptionType getListDescription() {
        return listDescription;
    }

    public void setListDescription(ListDescriptionType value) {
        this.listDescription = value;
    }

    public ServiceInfosType getServiceInfos() {
        return serviceInfos;
    }

    public void setServiceInfos(ServiceInfosType value) {
        this.serviceInfos = value;
    }

    // Null reads as false, as with an incoming serviceList that has no truncated attribute.
    // setTruncated stores a boxed value, so after it runs the attribute is always written.
    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
