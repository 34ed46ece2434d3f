package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the instanceParms element.
 */
public interface InstanceParms extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
