package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelKey element.
 */
public interface TModelKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
