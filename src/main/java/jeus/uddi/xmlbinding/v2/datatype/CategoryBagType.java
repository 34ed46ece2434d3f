package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the categoryBag complex type.
 */
public interface CategoryBagType {

    java.util.List getKeyedReference();

}
