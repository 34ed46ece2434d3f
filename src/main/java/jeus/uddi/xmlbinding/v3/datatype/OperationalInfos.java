package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the operationalInfos element.
 */
public interface OperationalInfos extends javax.xml.bind.Element, OperationalInfosType {
}
