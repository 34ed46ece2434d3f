/*
 * Binds a bindingTemplates element, a wrapper holding zero or more bindingTemplate children.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.BindingTemplateType;
import jeus.uddi.xmlbinding.v3.datatype.BindingTemplates;

/**
 * Java class for the bindingTemplates complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bindingTemplates", propOrder = {
    "bindingTemplate"
})
@XmlRootElement(name = "bindingTemplates")
public class BindingTemplatesImpl implements BindingTemplates {

    // Initialised empty, so an object with no templates marshals as an empty wrapper; each
    // unmarshalled child is a BindingTemplateImpl.
    @XmlElement(name = "bindingTemplate", type = BindingTemplateImpl.class)
    protected List<BindingTemplateType> bindingTemplate = new ArrayList<BindingTemplateType>();

    // Returns the live list and has no setter, so callers add templates through it.
    public List getBindingTemplate() {
        return bindingTemplate;
    }

}
