/*
 * Declares the accessors of a find_service request, which FindService joins with
 * javax.xml.bind.Element; names form a list, while the category bag, tModel bag, row limit and
 * businessKey are single members.
 */
package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the find_service complex type.
 */
public interface FindServiceType {

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    java.util.List getName();

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    TModelBagType getTModelBag();

    void setTModelBag(TModelBagType value);

    String getGeneric();

    void setGeneric(String value);

    int getMaxRows();

    void setMaxRows(int value);

    String getBusinessKey();

    void setBusinessKey(String value);

}
