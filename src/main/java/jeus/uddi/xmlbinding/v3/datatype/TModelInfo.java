package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelInfo element.
 */
public interface TModelInfo extends javax.xml.bind.Element, TModelInfoType {
}
