package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the relatedBusinessesList element.
 */
public interface RelatedBusinessesList extends javax.xml.bind.Element, RelatedBusinessesListType {
}
