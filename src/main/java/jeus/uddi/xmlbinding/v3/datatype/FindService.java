package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the find_service element.
 */
public interface FindService extends javax.xml.bind.Element, FindServiceType {
}
