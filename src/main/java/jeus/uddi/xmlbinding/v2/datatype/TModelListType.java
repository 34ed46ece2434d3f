package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelList complex type.
 */
public interface TModelListType {

    TModelInfosType getTModelInfos();

    void setTModelInfos(TModelInfosType value);

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
