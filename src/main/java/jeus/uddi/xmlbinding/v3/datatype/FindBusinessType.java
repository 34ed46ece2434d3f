/*
 * Content interface for a find_business query: auth info and find qualifiers, name list,
 * identifier, category and tModel bags, a nested tModel search, discovery URLs, a nested
 * related-businesses search and paging values.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the find_business complex type.
 */
public interface FindBusinessType {

    String getAuthInfo();

    void setAuthInfo(String value);

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    /**
     * Names are a list without a setter, unlike the single-valued criteria, and are filled through
     * the returned list.
     */
    java.util.List getName();

    IdentifierBagType getIdentifierBag();

    void setIdentifierBag(IdentifierBagType value);

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    TModelBagType getTModelBag();

    void setTModelBag(TModelBagType value);

    FindTModelType getFindTModel();

    void setFindTModel(FindTModelType value);

    DiscoveryURLsType getDiscoveryURLs();

    void setDiscoveryURLs(DiscoveryURLsType value);

    /**
     * Nests a full find_relatedBusinesses request, including its own auth info and paging fields.
     */
    FindRelatedBusinessesType getFindRelatedBusinesses();

    void setFindRelatedBusinesses(FindRelatedBusinessesType value);

    int getMaxRows();

    void setMaxRows(int value);

    int getListHead();

    void setListHead(int value);

}
