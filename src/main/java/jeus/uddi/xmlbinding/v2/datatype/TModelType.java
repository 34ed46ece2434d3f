/*
 * Describes a tModel: a single name, a description list, an overview document, identifier and
 * category bags, and key, operator and authorizedName strings.
 */
package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModel complex type.
 */
public interface TModelType {

    NameType getName();

    void setName(NameType value);

    /**
     * Descriptions are reached only through this list getter; there is no setter, so the list
     * object itself cannot be replaced through this interface.
     */
    java.util.List getDescription();

    OverviewDocType getOverviewDoc();

    void setOverviewDoc(OverviewDocType value);

    IdentifierBagType getIdentifierBag();

    void setIdentifierBag(IdentifierBagType value);

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    String getTModelKey();

    void setTModelKey(String value);

    String getOperator();

    void setOperator(String value);

    String getAuthorizedName();

    void setAuthorizedName(String value);

}
