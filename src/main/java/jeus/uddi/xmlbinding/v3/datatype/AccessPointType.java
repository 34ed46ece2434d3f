package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the accessPoint complex type.
 */
public interface AccessPointType {

    String getValue();

    void setValue(String value);

    String getUseType();

    void setUseType(String value);

}
