package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the authorizedName element.
 */
public interface AuthorizedName extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
