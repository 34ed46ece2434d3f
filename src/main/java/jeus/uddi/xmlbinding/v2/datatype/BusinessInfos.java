package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessInfos element.
 */
public interface BusinessInfos extends javax.xml.bind.Element, BusinessInfosType {
}
