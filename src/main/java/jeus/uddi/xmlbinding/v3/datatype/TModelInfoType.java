package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelInfo complex type.
 */
public interface TModelInfoType {

    NameType getName();

    void setName(NameType value);

    java.util.List getDescription();

    String getTModelKey();

    void setTModelKey(String value);

}
