package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the keyBag complex type.
 */
public interface KeyBagType {

    boolean isDeleted();

    void setDeleted(boolean value);

    java.util.List getTModelKey();

    java.util.List getBusinessKey();

    java.util.List getServiceKey();

    java.util.List getBindingKey();

}
