/*
 * JAXB maps this bean to a find_service element, reading and writing fields directly rather than
 * through the accessors. Its six child elements are ordered by propOrder, while maxRows,
 * businessKey and listHead are attributes. Besides names and bags, it can carry a whole nested
 * find_tModel request as findTModel. On unmarshal, each interface-typed field is filled with the
 * Impl class named in its annotation.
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
import jeus.uddi.xmlbinding.v3.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v3.datatype.FindService;
import jeus.uddi.xmlbinding.v3.datatype.FindTModelType;
import jeus.uddi.xmlbinding.v3.datatype.NameType;
import jeus.uddi.xmlbinding.v3.datatype.TModelBagType;

/**
 * Java class for the find_service complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "find_service", propOrder = {
    "authInfo",
    "findQualifiers",
    "name",
    "categoryBag",
    "tModelBag",
    "findTModel"
})
@XmlRootElement(name = "find_service")
public class FindServiceImpl implements FindService {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    @XmlElement(name = "findQualifiers", type = FindQualifiersImpl.class)
    protected FindQualifiersType findQualifiers;
    // Unlike the single name in FindTModelImpl, several name elements are kept here, one per list
    // entry in list order. The list starts empty, so a fresh object writes no name element.
    @XmlElement(name = "name", type = NameImpl.class)
    protected List<NameType> name = new ArrayList<NameType>();
    @XmlElement(name = "categoryBag", type = CategoryBagImpl.class)
    protected CategoryBagType categoryBag;
    @XmlElement(name = "tModelBag", type = TModelBagImpl.class)
    protected TModelBagType tModelBag;
    // The element name find_tModel differs from the field name, and unmarshalling builds a
    // FindTModelImpl for it.
    @XmlElement(name = "find_tModel", type = FindTModelImpl.class)
    protected FindTModelType findTModel;
    @XmlAttribute(name = "maxRows")
    protected Integer maxRows;
    // Here businessKey is an attribute, not a child element as in FindRelatedBusinessesImpl.
    @XmlAttribute(name = "businessKey")
    protected String businessKey;
    @XmlAttribute(name = "listHead")
    protected Integer listHead;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    public FindQualifiersType getFindQualifiers() {
        return findQualifiers;
    }

    public void setFindQualifiers(FindQualifiersType value) {
        this.findQualifiers = value;
    }

    // Returns the live list rather than a copy, and there is no setter, so callers add or remove
    // names through it. The raw type means the compiler does not check what goes in, though only
    // NameType entries match the field.
    public List getName() {
        return name;
    }

    public CategoryBagType getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBagType value) {
        this.categoryBag = value;
    }

    public TModelBagType getTModelBag() {
        return tModelBag;
    }

    public void setTModelBag(TModelBagType value) {
        this.tModelBag = value;
    }

    public FindTModelType getFindTModel() {
        return findTModel;
    }

    public void setFindTModel(FindTModelType value) {
        this.findTModel = value;
    }

    // A missing maxRows attribute and an explicit 0 both return 0.
    public int getMaxRows() {
        return (maxRows == null) ? 0 : maxRows.intValue();
    }

    // Boxing makes the field non-null, so maxRows is written on every later marshal, even for 0.
    public void setMaxRows(int value) {
        this.maxRows = value;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String value) {
        this.businessKey = value;
    }

    // Same null-to-0 mapping as getMaxRows.
    public int getListHead() {
        return (listHead == null) ? 0 : listHead.intValue();
    }

    public void setListHead(int value) {
        this.listHead = value;
    }

}
