package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the address complex type.
 */
public interface AddressType {

    java.util.List getAddressLine();

    String getUseType();

    void setUseType(String value);

    String getSortCode();

    void setSortCode(String value);

    String getTModelKey();

    void setTModelKey(String value);

}
