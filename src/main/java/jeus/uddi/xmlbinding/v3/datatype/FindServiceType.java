/*
 * Content interface for a find_service query: auth info, find qualifiers, names, a category bag, a
 * tModel bag or nested tModel search, the business key and paging values.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the find_service complex type.
 */
public interface FindServiceType {

    String getAuthInfo();

    void setAuthInfo(String value);

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    java.util.List getName();

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    TModelBagType getTModelBag();

    void setTModelBag(TModelBagType value);

    FindTModelType getFindTModel();

    void setFindTModel(FindTModelType value);

    int getMaxRows();

    void setMaxRows(int value);

    /**
     * Plain string; null is not rejected by the interface itself.
     */
    String getBusinessKey();

    void setBusinessKey(String value);

    int getListHead();

    void setListHead(int value);

}
