package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelBag complex type.
 */
public interface TModelBagType {

    java.util.List getTModelKey();

}
