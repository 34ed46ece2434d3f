package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the relatedBusinessInfo element.
 */
public interface RelatedBusinessInfo extends javax.xml.bind.Element, RelatedBusinessInfoType {
}
