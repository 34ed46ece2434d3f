package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the name complex type.
 */
public interface NameType {

    String getValue();

    void setValue(String value);

    String getLang();

    void setLang(String value);

}
