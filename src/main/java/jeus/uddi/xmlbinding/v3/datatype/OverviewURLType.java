package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the overviewURL complex type.
 */
public interface OverviewURLType {

    String getValue();

    void setValue(String value);

    String getUseType();

    void setUseType(String value);

}
