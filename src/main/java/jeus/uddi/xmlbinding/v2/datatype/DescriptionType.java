package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the description complex type.
 */
public interface DescriptionType {

    String getValue();

    void setValue(String value);

    String getLang();

    void setLang(String value);

}
