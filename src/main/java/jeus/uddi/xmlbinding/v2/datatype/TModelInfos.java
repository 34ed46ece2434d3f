package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelInfos element.
 */
public interface TModelInfos extends javax.xml.bind.Element, TModelInfosType {
}
