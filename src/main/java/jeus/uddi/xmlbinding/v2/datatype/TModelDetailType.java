package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelDetail complex type.
 */
public interface TModelDetailType {

    java.util.List getTModel();

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
