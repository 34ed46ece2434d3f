package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the operationalInfo element.
 */
public interface OperationalInfo extends javax.xml.bind.Element, OperationalInfoType {
}
