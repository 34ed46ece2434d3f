/*
 * Declares the accessors of a tModel record: a name, description and overview-doc lists,
 * identifier and category bags, the tModel key and a deleted flag.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModel complex type.
 */
public interface TModelType {

    NameType getName();

    void setName(NameType value);

    java.util.List getDescription();

    java.util.List getOverviewDoc();

    IdentifierBagType getIdentifierBag();

    void setIdentifierBag(IdentifierBagType value);

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    String getTModelKey();

    void setTModelKey(String value);

    boolean isDeleted();

    void setDeleted(boolean value);

}
