/*
 * JAXB binding for a tModel: an optional name, lists of descriptions and overview documents,
 * optional identifier and category bags, and tModelKey and deleted attributes. Fields are bound
 * directly, so child elements are written in the propOrder sequence whatever the getters do, and
 * null single-valued fields are left out of the output.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v3.datatype.NameType;
import jeus.uddi.xmlbinding.v3.datatype.OverviewDocType;
import jeus.uddi.xmlbinding.v3.datatype.TModel;

/**
 * Java class for the tModel complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tModel", propOrder = {
    "name",
    "description",
    "overviewDoc",
    "identifierBag",
    "categoryBag"
})
@XmlRootElement(name = "tModel")
public class TModelImpl implements TModel {

    // Each interface-typed field names its concrete class so JAXB can instantiate it on unmarshal;
    // changing an Impl class here changes what objects callers receive.
    @XmlElement(name = "name", type = NameImpl.class)
    protected NameType name;
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    @XmlElement(name = "overviewDoc", type = OverviewDocImpl.class)
    protected List<OverviewDocType> overviewDoc = new ArrayList<OverviewDocType>();
    @XmlElement(name = "identifierBag", type = IdentifierBagImpl.class)
    protected IdentifierBagType identifierBag;
    @XmlElement(name = "categoryBag", type = CategoryBagImpl.class)
    protected CategoryBagType categoryBag;
    // Null until set or read from input; a null key produces no tModelKey attribute.
    @XmlAttribute(name = "tModelKey")
    protected String tModelKey;
    @XmlAttribute(name = "deleted")
    protected Boolean deleted;

    public NameType getName() {
        return name;
    }

    public void setName(NameType value) {
        this.name = value;
    }

    // Returns the live list; descriptions and overview documents are added through these list
    // getters, as neither has a setter.
    public List getDescription() {
        return description;
    }

    public List getOverviewDoc() {
        return overviewDoc;
    }

    public IdentifierBagType getIdentifierBag() {
        return identifierBag;
    }

    public void setIdentifierBag(IdentifierBagType value) {
        this.identifierBag = value;
    }

    public CategoryBagType getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBagType value) {
        this.categoryBag = value;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String value) {
        this.tModelKey = value;
    }

    // A missing deleted attribute leaves the field null, which reads as false; setDeleted always
    // stores a non-null value.
    public boolean isDeleted() {
        return (deleted == null) ? false : deleted.booleanValue();
    }

    public void setDeleted(boolean value) {
        this.deleted = value;
    }

}
