package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelInstanceInfo element.
 */
public interface TModelInstanceInfo extends javax.xml.bind.Element, TModelInstanceInfoType {
}
