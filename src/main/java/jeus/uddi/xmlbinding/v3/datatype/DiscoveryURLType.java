package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the discoveryURL complex type.
 */
public interface DiscoveryURLType {

    String getValue();

    void setValue(String value);

    String getUseType();

    void setUseType(String value);

}
