package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the overviewURL element.
 */
public interface OverviewURL extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
