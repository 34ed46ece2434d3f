package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelList element.
 */
public interface TModelList extends javax.xml.bind.Element, TModelListType {
}
