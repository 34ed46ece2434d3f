package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the identifierBag complex type.
 */
public interface IdentifierBagType {

    java.util.List getKeyedReference();

}
