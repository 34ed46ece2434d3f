/*
 * Maps the discoveryURLs element to a list of discoveryURL children, which JAXB fills directly
 * through the field.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLType;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLs;

/**
 * Java class for the discoveryURLs complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discoveryURLs", propOrder = {
    "discoveryURL"
})
@XmlRootElement(name = "discoveryURLs")
public class DiscoveryURLsImpl implements DiscoveryURLs {

    // Each child is created as a DiscoveryURLImpl, because JAXB cannot instantiate the interface
    // type.
    @XmlElement(name = "discoveryURL", type = DiscoveryURLImpl.class)
    protected List<DiscoveryURLType> discoveryURL = new ArrayList<DiscoveryURLType>();

    // Returns the live list, not a copy; there is no setter, so URLs are added here.
    public List getDiscoveryURL() {
        return discoveryURL;
    }

}
