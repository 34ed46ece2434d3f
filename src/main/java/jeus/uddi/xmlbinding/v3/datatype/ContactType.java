package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the contact complex type.
 */
public interface ContactType {

    java.util.List getDescription();

    java.util.List getPersonName();

    java.util.List getPhone();

    java.util.List getEmail();

    java.util.List getAddress();

    String getUseType();

    void setUseType(String value);

}
