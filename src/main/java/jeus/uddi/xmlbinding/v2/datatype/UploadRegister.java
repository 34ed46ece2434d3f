package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the uploadRegister element.
 */
public interface UploadRegister extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
