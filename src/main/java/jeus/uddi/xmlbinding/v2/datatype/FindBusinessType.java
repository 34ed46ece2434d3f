/*
 * Declares the accessors of a find_business request, which FindBusiness joins with
 * javax.xml.bind.Element; besides the qualifiers, bags, generic and maxRows members, it takes a
 * list of names and discovery URLs.
 */
package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the find_business complex type.
 */
public interface FindBusinessType {

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    java.util.List getName();

    IdentifierBagType getIdentifierBag();

    void setIdentifierBag(IdentifierBagType value);

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    TModelBagType getTModelBag();

    void setTModelBag(TModelBagType value);

    DiscoveryURLsType getDiscoveryURLs();

    void setDiscoveryURLs(DiscoveryURLsType value);

    String getGeneric();

    void setGeneric(String value);

    /**
     * maxRows is a primitive int, so no null value can mark it as unset.
     */
    int getMaxRows();

    void setMaxRows(int value);

}
