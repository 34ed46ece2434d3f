package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the serviceInfos element.
 */
public interface ServiceInfos extends javax.xml.bind.Element, ServiceInfosType {
}
