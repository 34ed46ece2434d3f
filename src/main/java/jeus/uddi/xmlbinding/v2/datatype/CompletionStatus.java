package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the completionStatus element.
 */
public interface CompletionStatus extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
