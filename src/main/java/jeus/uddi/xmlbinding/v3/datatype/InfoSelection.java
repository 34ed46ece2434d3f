package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the infoSelection element.
 */
public interface InfoSelection extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
