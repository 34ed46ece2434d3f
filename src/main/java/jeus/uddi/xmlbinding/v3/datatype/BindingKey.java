package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the bindingKey element.
 */
public interface BindingKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
