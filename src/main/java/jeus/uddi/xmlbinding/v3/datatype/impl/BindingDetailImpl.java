/*
 * Binds a bindingDetail result: an optional list description, then the binding templates, plus a
 * truncated flag attribute.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.BindingDetail;
import jeus.uddi.xmlbinding.v3.datatype.BindingTemplateType;
import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;

/**
 * Java class for the bindingDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bindingDetail", propOrder = {
    "listDescription",
    "bindingTemplate"
})
@XmlRootElement(name = "bindingDetail")
public class BindingDetailImpl implements BindingDetail {

    @XmlElement(name = "listDescription", type = ListDescriptionImpl.class)
    protected ListDescriptionType listDescription;
    // Created empty and returned live by getBindingTemplate, which has no setter; children
    // unmarshal as BindingTemplateImpl.
    @XmlElement(name = "bindingTemplate", type = BindingTemplateImpl.class)
    protected List<BindingTemplateType> bindingTemplate = new ArrayList<BindingTemplateType>();
    // Boxed so that an absent attribute can be told apart from false: null means the attribute was
    // missing, and it is then omitted on output.
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public ListDescriptionType getListDescription() {
        return listDescription;
    }

    public void setListDescription(ListDescriptionType value) {
        this.listDescription = value;
    }

    public List getBindingTemplate() {
        return bindingTemplate;
    }

    // Maps a missing attribute to false, so a new object reports false without writing any
    // attribute.
    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    // Autoboxes into the field, so after setTruncated(false) the field is no longer null and
    // truncated="false" is written.
    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
