package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the nodeID element.
 */
public interface NodeID extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
