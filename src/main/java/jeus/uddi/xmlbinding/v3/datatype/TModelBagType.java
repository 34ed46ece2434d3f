package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelBag complex type.
 */
public interface TModelBagType {

    java.util.List getTModelKey();

}
