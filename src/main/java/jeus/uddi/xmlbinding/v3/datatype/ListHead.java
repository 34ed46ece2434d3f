package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the listHead element.
 */
public interface ListHead extends javax.xml.bind.Element {

    int getValue();

    void setValue(int value);

}
