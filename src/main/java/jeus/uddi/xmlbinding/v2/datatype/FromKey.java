package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the fromKey element.
 */
public interface FromKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
