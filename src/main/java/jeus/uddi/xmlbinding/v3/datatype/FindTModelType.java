/*
 * Content interface for a find_tModel query: auth info, find qualifiers, a name, identifier and
 * category bags, and paging values.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the find_tModel complex type.
 */
public interface FindTModelType {

    String getAuthInfo();

    void setAuthInfo(String value);

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    /**
     * A single NameType with a setter, unlike the name lists in the other find queries.
     */
    NameType getName();

    void setName(NameType value);

    IdentifierBagType getIdentifierBag();

    void setIdentifierBag(IdentifierBagType value);

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    int getMaxRows();

    void setMaxRows(int value);

    int getListHead();

    void setListHead(int value);

}
