package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the email complex type.
 */
public interface EmailType {

    String getValue();

    void setValue(String value);

    String getUseType();

    void setUseType(String value);

}
