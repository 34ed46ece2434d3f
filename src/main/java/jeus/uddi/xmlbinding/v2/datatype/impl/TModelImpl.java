/*
 * Models a full tModel: one name, any number of descriptions, and optional overviewDoc,
 * identifierBag and categoryBag children, with tModelKey, operator and authorizedName as
 * attributes. JAXB maps the fields directly and writes the children in the propOrder sequence.
 * Only the description list is exposed by a getter alone and changed in place; every other
 * property has a setter.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v2.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v2.datatype.NameType;
import jeus.uddi.xmlbinding.v2.datatype.OverviewDocType;
import jeus.uddi.xmlbinding.v2.datatype.TModel;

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

    // Single-valued here, unlike the name list in ServiceInfoImpl. JAXB creates a NameImpl when
    // reading, and a null name is left out on output.
    @XmlElement(name = "name", type = NameImpl.class)
    protected NameType name;
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    // The three optional children are single objects, and each is omitted when null. The type
    // attribute names the class JAXB instantiates when reading.
    @XmlElement(name = "overviewDoc", type = OverviewDocImpl.class)
    protected OverviewDocType overviewDoc;
    @XmlElement(name = "identifierBag", type = IdentifierBagImpl.class)
    protected IdentifierBagType identifierBag;
    @XmlElement(name = "categoryBag", type = CategoryBagImpl.class)
    protected CategoryBagType categoryBag;
    // Required in the schema sense only. A null key drops the attribute from the output.
    @XmlAttribute(name = "tModelKey", required = true)
    protected String tModelKey;
    @XmlAttribute(name = "operator")
    protected String operator;
    // An optional attribute, written only when set.
    @XmlAttribute(name = "authorizedName")
    protected String authorizedName;

    public NameType getName() {
        return name;
    }

    public void setName(NameType value) {
        this.name = value;
    }

    // Returns the live list. Descriptions are added to it directly because there is no setter.
    public List getDescription() {
        return description;
    }

    public OverviewDocType getOverviewDoc() {
        return overviewDoc;
    }

    public void setOverviewDoc(OverviewDocType value) {
        this.overviewDoc = value;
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

    public String getOperator() {
        return operator;
    }

    public void setOperator(String value) {
        this.operator = value;
    }

    public String getAuthorizedName() {
        return authorizedName;
    }

    public void setAuthorizedName(String value) {
        this.authorizedName = value;
    }

}
