/*
 * Declares the accessors of a find_tModel request, which FindTModel joins with
 * javax.xml.bind.Element.
 */
package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the find_tModel complex type.
 */
public interface FindTModelType {

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    /**
     * Unlike the other find types, the name here is a single NameType with a setter rather than a
     * List.
     */
    NameType getName();

    void setName(NameType value);

    IdentifierBagType getIdentifierBag();

    void setIdentifierBag(IdentifierBagType value);

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    String getGeneric();

    void setGeneric(String value);

    int getMaxRows();

    void setMaxRows(int value);

}
