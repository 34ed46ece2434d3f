/*
 * Content interface for a find_binding query: auth info, find qualifiers, a tModel bag or nested
 * tModel search, a category bag, the service key and paging values.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the find_binding complex type.
 */
public interface FindBindingType {

    String getAuthInfo();

    void setAuthInfo(String value);

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    TModelBagType getTModelBag();

    void setTModelBag(TModelBagType value);

    FindTModelType getFindTModel();

    void setFindTModel(FindTModelType value);

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    /**
     * Primitive int here and for listHead, so these accessors cannot express an absent value.
     */
    int getMaxRows();

    void setMaxRows(int value);

    String getServiceKey();

    void setServiceKey(String value);

    int getListHead();

    void setListHead(int value);

}
