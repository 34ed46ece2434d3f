package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the relatedBusinessInfos element.
 */
public interface RelatedBusinessInfos extends javax.xml.bind.Element, RelatedBusinessInfosType {
}
