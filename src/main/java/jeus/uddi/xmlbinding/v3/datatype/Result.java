package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the result element.
 */
public interface Result extends javax.xml.bind.Element, ResultType {
}
