package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the categoryBag complex type.
 */
public interface CategoryBagType {

    java.util.List getKeyedReference();

    java.util.List getKeyedReferenceGroup();

}
