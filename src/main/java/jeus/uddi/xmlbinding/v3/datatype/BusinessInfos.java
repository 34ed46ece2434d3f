package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessInfos element.
 */
public interface BusinessInfos extends javax.xml.bind.Element, BusinessInfosType {
}
