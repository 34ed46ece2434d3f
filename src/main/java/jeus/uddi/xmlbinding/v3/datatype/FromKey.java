package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the fromKey element.
 */
public interface FromKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
