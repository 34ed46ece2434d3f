package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the name complex type.
 */
public interface NameType {

    String getValue();

    void setValue(String value);

    String getLang();

    void setLang(String value);

}
