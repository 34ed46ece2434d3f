package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelList element.
 */
public interface TModelList extends javax.xml.bind.Element, TModelListType {
}
