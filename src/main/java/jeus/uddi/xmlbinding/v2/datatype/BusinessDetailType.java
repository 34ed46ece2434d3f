package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessDetail complex type.
 */
public interface BusinessDetailType {

    java.util.List getBusinessEntity();

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
