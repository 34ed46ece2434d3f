package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the instanceDetails complex type.
 */
public interface InstanceDetailsType {

    java.util.List getDescription();

    java.util.List getOverviewDoc();

    String getInstanceParms();

    void setInstanceParms(String value);

}
