package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the errInfo element.
 */
public interface ErrInfo extends javax.xml.bind.Element, ErrInfoType {
}
