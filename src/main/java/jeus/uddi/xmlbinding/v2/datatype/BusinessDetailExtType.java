package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessDetailExt complex type.
 */
public interface BusinessDetailExtType {

    java.util.List getBusinessEntityExt();

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
