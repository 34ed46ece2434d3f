/*
 * JAXB binds get_publisherAssertions, whose only content is an optional authInfo element. A new
 * object with authInfo unset marshals to an empty element.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.GetPublisherAssertions;

/**
 * Java class for the get_publisherAssertions complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_publisherAssertions", propOrder = {
    "authInfo"
})
@XmlRootElement(name = "get_publisherAssertions")
public class GetPublisherAssertionsImpl implements GetPublisherAssertions {

    // propOrder lists just this field, so it is the sole child written.
    @XmlElement(name = "authInfo")
    protected String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

}
