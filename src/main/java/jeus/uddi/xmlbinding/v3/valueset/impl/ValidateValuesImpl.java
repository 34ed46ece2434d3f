/*
 * Binds a validate_values request to XML with JAXB: an optional authInfo string followed by five
 * repeating lists of registry entities, written in propOrder order. The root element takes the
 * package namespace urn:uddi-org:vs_v3, while every child names urn:uddi-org:api_v3. Each list
 * starts empty and is exposed live through its getter with no setter, so callers add entries in
 * place.
 */
package jeus.uddi.xmlbinding.v3.valueset.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.BindingTemplateType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessEntityType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessServiceType;
import jeus.uddi.xmlbinding.v3.datatype.PublisherAssertionType;
import jeus.uddi.xmlbinding.v3.datatype.TModelType;
import jeus.uddi.xmlbinding.v3.valueset.ValidateValues;

/**
 * Java class for the validate_values complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "validate_values", propOrder = {
    "authInfo",
    "businessEntity",
    "businessService",
    "bindingTemplate",
    "tModel",
    "publisherAssertion"
})
@XmlRootElement(name = "validate_values")
public class ValidateValuesImpl implements ValidateValues {

    @XmlElement(name = "authInfo", namespace = "urn:uddi-org:api_v3")
    protected String authInfo;
    // The list is declared by interface, so the type attribute tells JAXB to build a
    // BusinessEntityImpl for each businessEntity element. An empty list writes no businessEntity
    // elements.
    @XmlElement(name = "businessEntity", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.BusinessEntityImpl.class)
    protected List<BusinessEntityType> businessEntity = new ArrayList<BusinessEntityType>();
    @XmlElement(name = "businessService", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.BusinessServiceImpl.class)
    protected List<BusinessServiceType> businessService = new ArrayList<BusinessServiceType>();
    @XmlElement(name = "bindingTemplate", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.BindingTemplateImpl.class)
    protected List<BindingTemplateType> bindingTemplate = new ArrayList<BindingTemplateType>();
    @XmlElement(name = "tModel", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.TModelImpl.class)
    protected List<TModelType> tModel = new ArrayList<TModelType>();
    @XmlElement(name = "publisherAssertion", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.PublisherAssertionImpl.class)
    protected List<PublisherAssertionType> publisherAssertion = new ArrayList<PublisherAssertionType>();

    // Null until set, and a null authInfo writes no authInfo element.
    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live list, not a copy. Its raw type lets any object be added, so callers have to
    // keep to BusinessEntityType themselves.
    public List getBusinessEntity() {
        return businessEntity;
    }

    public List getBusinessService() {
        return businessService;
    }

    public List getBindingTemplate() {
        return bindingTemplate;
    }

    public List getTModel() {
        return tModel;
    }

    public List getPublisherAssertion() {
        return publisherAssertion;
    }

}
