package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessDetail complex type.
 */
public interface BusinessDetailType {

    java.util.List getBusinessEntity();

    boolean isTruncated();

    void setTruncated(boolean value);

}
