package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the relatedBusinessInfo element.
 */
public interface RelatedBusinessInfo extends javax.xml.bind.Element, RelatedBusinessInfoType {
}
