package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelInstanceInfo element.
 */
public interface TModelInstanceInfo extends javax.xml.bind.Element, TModelInstanceInfoType {
}
