package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the save_service element.
 */
public interface SaveService extends javax.xml.bind.Element, SaveServiceType {
}
