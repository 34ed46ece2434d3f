package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the find_relatedBusinesses element.
 */
public interface FindRelatedBusinesses extends javax.xml.bind.Element, FindRelatedBusinessesType {
}
