package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the find_service element.
 */
public interface FindService extends javax.xml.bind.Element, FindServiceType {
}
