package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelDetail complex type.
 */
public interface TModelDetailType {

    java.util.List getTModel();

    boolean isTruncated();

    void setTruncated(boolean value);

}
