package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the contacts complex type.
 */
public interface ContactsType {

    java.util.List getContact();

}
