package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the relatedBusinessesList element.
 */
public interface RelatedBusinessesList extends javax.xml.bind.Element, RelatedBusinessesListType {
}
