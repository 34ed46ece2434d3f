/*
 * Declares the accessors of a find_binding request, which FindBinding joins with
 * javax.xml.bind.Element: qualifiers, a tModel bag, a serviceKey string and a row limit.
 */
package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the find_binding complex type.
 */
public interface FindBindingType {

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    TModelBagType getTModelBag();

    void setTModelBag(TModelBagType value);

    String getGeneric();

    void setGeneric(String value);

    int getMaxRows();

    void setMaxRows(int value);

    String getServiceKey();

    void setServiceKey(String value);

}
