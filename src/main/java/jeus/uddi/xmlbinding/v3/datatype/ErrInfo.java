package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the errInfo element.
 */
public interface ErrInfo extends javax.xml.bind.Element, ErrInfoType {
}
