package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the overviewDoc complex type.
 */
public interface OverviewDocType {

    java.util.List getDescription();

    OverviewURLType getOverviewURL();

    void setOverviewURL(OverviewURLType value);

}
