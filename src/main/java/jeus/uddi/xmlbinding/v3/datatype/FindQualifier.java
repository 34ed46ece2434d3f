package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the findQualifier element.
 */
public interface FindQualifier extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
