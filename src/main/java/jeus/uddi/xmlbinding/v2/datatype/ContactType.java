package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the contact complex type.
 */
public interface ContactType {

    java.util.List getDescription();

    String getPersonName();

    void setPersonName(String value);

    java.util.List getPhone();

    java.util.List getEmail();

    java.util.List getAddress();

    String getUseType();

    void setUseType(String value);

}
