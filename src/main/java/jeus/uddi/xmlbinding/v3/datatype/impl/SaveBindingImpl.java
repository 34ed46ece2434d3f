/*
 * Binds save_binding, an authInfo string followed by any number of bindingTemplate elements.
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
import jeus.uddi.xmlbinding.v3.datatype.SaveBinding;

/**
 * Java class for the save_binding complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "save_binding", propOrder = {
    "authInfo",
    "bindingTemplate"
})
@XmlRootElement(name = "save_binding")
public class SaveBindingImpl implements SaveBinding {

    // Null leaves the authInfo element out; otherwise it is written before the templates, per
    // propOrder.
    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Starts as an empty list and is exposed through getBindingTemplate rather than a setter, so
    // callers add templates to the returned list. JAXB creates a BindingTemplateImpl for each
    // element read.
    @XmlElement(name = "bindingTemplate", type = BindingTemplateImpl.class)
    protected List<BindingTemplateType> bindingTemplate = new ArrayList<BindingTemplateType>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    public List getBindingTemplate() {
        return bindingTemplate;
    }

}
