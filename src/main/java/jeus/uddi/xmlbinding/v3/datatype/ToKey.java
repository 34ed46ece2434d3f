package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the toKey element.
 */
public interface ToKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
