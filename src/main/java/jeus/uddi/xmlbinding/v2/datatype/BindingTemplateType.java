/*
 * Declares the accessors of a bindingTemplate, which BindingTemplate joins with
 * javax.xml.bind.Element; nested parts such as the access point, redirector and tModel instance
 * details are typed by their complex-type interfaces.
 */
package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the bindingTemplate complex type.
 */
public interface BindingTemplateType {

    /**
     * Descriptions come back as a raw List with no setter, so entries are reached only through
     * that list.
     */
    java.util.List getDescription();

    AccessPointType getAccessPoint();

    void setAccessPoint(AccessPointType value);

    HostingRedirectorType getHostingRedirector();

    void setHostingRedirector(HostingRedirectorType value);

    TModelInstanceDetailsType getTModelInstanceDetails();

    void setTModelInstanceDetails(TModelInstanceDetailsType value);

    String getServiceKey();

    void setServiceKey(String value);

    String getBindingKey();

    void setBindingKey(String value);

}
