package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelInstanceInfo complex type.
 */
public interface TModelInstanceInfoType {

    java.util.List getDescription();

    InstanceDetailsType getInstanceDetails();

    void setInstanceDetails(InstanceDetailsType value);

    String getTModelKey();

    void setTModelKey(String value);

}
