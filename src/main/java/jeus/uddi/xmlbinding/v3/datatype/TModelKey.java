package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelKey element.
 */
public interface TModelKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
