/*
 * JAXB binds instanceDetails: any number of description elements, then any number of overviewDoc
 * elements, then an optional instanceParms, in propOrder order. Unmarshalling builds the list
 * entries as DescriptionImpl and OverviewDocImpl objects.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.InstanceDetails;
import jeus.uddi.xmlbinding.v3.datatype.OverviewDocType;

/**
 * Java class for the instanceDetails complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "instanceDetails", propOrder = {
    "description",
    "overviewDoc",
    "instanceParms"
})
@XmlRootElement(name = "instanceDetails")
public class InstanceDetailsImpl implements InstanceDetails {

    // Both lists start empty and have no setters, so content is added through the getters.
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    @XmlElement(name = "overviewDoc", type = OverviewDocImpl.class)
    protected List<OverviewDocType> overviewDoc = new ArrayList<OverviewDocType>();
    // A plain String here, not an InstanceParmsImpl, and null leaves the element out.
    @XmlElement(name = "instanceParms")
    protected String instanceParms;

    // Returns the live field. The raw List type means element types are not compiler-checked, and
    // getOverviewDoc behaves the same way.
    public List getDescription() {
        return description;
    }

    public List getOverviewDoc() {
        return overviewDoc;
    }

    public String getInstanceParms() {
        return instanceParms;
    }

    public void setInstanceParms(String value) {
        this.instanceParms = value;
    }

}
