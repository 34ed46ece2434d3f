/*
 * Holds an overviewDoc as zero or more description elements followed by an optional overviewURL
 * element. The descriptions are changed through the live list returned by getDescription, while
 * the URL is a single string with a setter.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v2.datatype.OverviewDoc;

/**
 * Java class for the overviewDoc complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "overviewDoc", propOrder = {
    "description",
    "overviewURL"
})
@XmlRootElement(name = "overviewDoc")
public class OverviewDocImpl implements OverviewDoc {

    // Initialised empty so the getter never returns null; each description unmarshals to a
    // DescriptionImpl.
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    // A plain string element, so the URL text is stored without parsing or checking.
    @XmlElement(name = "overviewURL")
    protected String overviewURL;

    public List getDescription() {
        return description;
    }

    public String getOverviewURL() {
        return overviewURL;
    }

    public void setOverviewURL(String value) {
        this.overviewURL = value;
    }

}
