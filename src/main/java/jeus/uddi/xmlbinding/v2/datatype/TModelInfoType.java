package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelInfo complex type.
 */
public interface TModelInfoType {

    NameType getName();

    void setName(NameType value);

    String getTModelKey();

    void setTModelKey(String value);

}
