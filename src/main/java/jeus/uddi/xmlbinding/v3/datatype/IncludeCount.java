package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the includeCount element.
 */
public interface IncludeCount extends javax.xml.bind.Element {

    int getValue();

    void setValue(int value);

}
