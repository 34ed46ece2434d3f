package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the delete_service element.
 */
public interface DeleteService extends javax.xml.bind.Element, DeleteServiceType {
}
