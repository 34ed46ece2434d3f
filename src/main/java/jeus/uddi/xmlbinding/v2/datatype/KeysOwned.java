package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the keysOwned element.
 */
public interface KeysOwned extends javax.xml.bind.Element, KeysOwnedType {
}
