package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the actualCount element.
 */
public interface ActualCount extends javax.xml.bind.Element {

    int getValue();

    void setValue(int value);

}
