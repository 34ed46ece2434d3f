package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the personName complex type.
 */
public interface PersonNameType {

    String getValue();

    void setValue(String value);

    String getLang();

    void setLang(String value);

}
