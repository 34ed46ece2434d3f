package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the authInfo element.
 */
public interface AuthInfo extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
