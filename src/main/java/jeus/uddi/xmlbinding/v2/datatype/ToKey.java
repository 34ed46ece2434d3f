package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the toKey element.
 */
public interface ToKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
