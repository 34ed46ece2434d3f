package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the personName element.
 */
public interface PersonName extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
