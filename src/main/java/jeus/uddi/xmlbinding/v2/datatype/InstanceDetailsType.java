package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the instanceDetails complex type.
 */
public interface InstanceDetailsType {

    java.util.List getDescription();

    OverviewDocType getOverviewDoc();

    void setOverviewDoc(OverviewDocType value);

    String getInstanceParms();

    void setInstanceParms(String value);

}
