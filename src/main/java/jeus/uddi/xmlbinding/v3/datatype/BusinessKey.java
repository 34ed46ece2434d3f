package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessKey element.
 */
public interface BusinessKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
