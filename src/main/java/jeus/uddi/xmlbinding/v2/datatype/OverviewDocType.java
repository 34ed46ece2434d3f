package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the overviewDoc complex type.
 */
public interface OverviewDocType {

    java.util.List getDescription();

    String getOverviewURL();

    void setOverviewURL(String value);

}
