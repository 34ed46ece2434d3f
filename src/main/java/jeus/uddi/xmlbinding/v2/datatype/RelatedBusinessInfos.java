package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the relatedBusinessInfos element.
 */
public interface RelatedBusinessInfos extends javax.xml.bind.Element, RelatedBusinessInfosType {
}
