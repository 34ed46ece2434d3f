/*
 * Declares the accessors of a businessService, which BusinessService joins with
 * javax.xml.bind.Element; it carries its own serviceKey and a businessKey string, plus binding
 * templates and a category bag.
 */
package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessService complex type.
 */
public interface BusinessServiceType {

    java.util.List getName();

    java.util.List getDescription();

    BindingTemplatesType getBindingTemplates();

    void setBindingTemplates(BindingTemplatesType value);

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    String getServiceKey();

    void setServiceKey(String value);

    String getBusinessKey();

    void setBusinessKey(String value);

}
