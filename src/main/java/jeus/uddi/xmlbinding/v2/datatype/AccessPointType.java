package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the accessPoint complex type.
 */
public interface AccessPointType {

    String getValue();

    void setValue(String value);

    String getURLType();

    void setURLType(String value);

}
