package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the serviceDetail complex type.
 */
public interface ServiceDetailType {

    java.util.List getBusinessService();

    boolean isTruncated();

    void setTruncated(boolean value);

}
