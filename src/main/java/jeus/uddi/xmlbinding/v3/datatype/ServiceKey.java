package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the serviceKey element.
 */
public interface ServiceKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
