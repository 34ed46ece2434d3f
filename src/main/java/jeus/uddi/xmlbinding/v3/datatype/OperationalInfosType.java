package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the operationalInfos complex type.
 */
public interface OperationalInfosType {

    java.util.List getOperationalInfo();

    boolean isTruncated();

    void setTruncated(boolean value);

}
