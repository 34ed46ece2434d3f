package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelInfos element.
 */
public interface TModelInfos extends javax.xml.bind.Element, TModelInfosType {
}
