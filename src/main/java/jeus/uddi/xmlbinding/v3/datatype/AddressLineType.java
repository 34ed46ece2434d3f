package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the addressLine complex type.
 */
public interface AddressLineType {

    String getValue();

    void setValue(String value);

    String getKeyName();

    void setKeyName(String value);

    String getKeyValue();

    void setKeyValue(String value);

}
