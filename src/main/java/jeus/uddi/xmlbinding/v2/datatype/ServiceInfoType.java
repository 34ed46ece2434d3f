package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the serviceInfo complex type.
 */
public interface ServiceInfoType {

    java.util.List getName();

    String getServiceKey();

    void setServiceKey(String value);

    String getBusinessKey();

    void setBusinessKey(String value);

}
