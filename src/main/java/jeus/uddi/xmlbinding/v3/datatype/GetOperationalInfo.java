package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_operationalInfo element.
 */
public interface GetOperationalInfo extends javax.xml.bind.Element, GetOperationalInfoType {
}
