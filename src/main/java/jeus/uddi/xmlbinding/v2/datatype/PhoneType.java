package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the phone complex type.
 */
public interface PhoneType {

    String getValue();

    void setValue(String value);

    String getUseType();

    void setUseType(String value);

}
