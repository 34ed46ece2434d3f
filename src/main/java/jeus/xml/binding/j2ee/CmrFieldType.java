/*
 * Binds the cmr-fieldType complex type: optional descriptions, then a cmr-field-name value, then
 * an optional cmr-field-type value, in that element order. The description list is created lazily
 * and counts as absent when empty, while both single values stay null until set. Equality and
 * copying visit the three properties in order through jaxb2-commons strategies, and the
 * no-argument equals, clone and copyTo supply default strategy singletons and null locators.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * <p>Java class for cmr-fieldType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmr-fieldType", propOrder = {
    "description",
    "cmrFieldName",
    "cmrFieldType"
})
public class CmrFieldType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // No @XmlElement, so under field access JAXB uses the default element name taken from the
    // field name.
    protected List<DescriptionType> description;
    // Marked required in the binding, but it is null until set, and copyTo and equals handle null.
    @XmlElement(name = "cmr-field-name", required = true)
    protected String cmrFieldName;
    // Optional value that stays null when the element is absent.
    @XmlElement(name = "cmr-field-type")
    protected CmrFieldTypeType cmrFieldType;

    // Never null: the first call installs an empty ArrayList and returns that stored list.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Both null and an empty list count as unset.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public String getCmrFieldName() {
        return cmrFieldName;
    }

    public void setCmrFieldName(String value) {
        this.cmrFieldName = value;
    }

    // For single values null is the only unset state, unlike the description list.
    public boolean isSetCmrFieldName() {
        return (this.cmrFieldName!= null);
    }

    public CmrFieldTypeType getCmrFieldType() {
        return cmrFieldType;
    }

    public void setCmrFieldType(CmrFieldTypeType value) {
        this.cmrFieldType = value;
    }

    public boolean isSetCmrFieldType() {
        return (this.cmrFieldType!= null);
    }

    // Checks descriptions, then the name, then the type, returning false at the first mismatch the
    // strategy reports. Example: two instances with the same name where only one has a
    // cmrFieldType; the first two blocks pass, and the third passes a value against null to the
    // strategy to decide.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CmrFieldType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CmrFieldType that = ((CmrFieldType) object);
        {
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            String lhsCmrFieldName = this.getCmrFieldName();
            String rhsCmrFieldName = that.getCmrFieldName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cmrFieldName", lhsCmrFieldName), LocatorUtils.property(thatLocator, "cmrFieldName", rhsCmrFieldName), lhsCmrFieldName, rhsCmrFieldName)) {
                return false;
            }
        }
        {
            CmrFieldTypeType lhsCmrFieldType = this.getCmrFieldType();
            CmrFieldTypeType rhsCmrFieldType = that.getCmrFieldType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cmrFieldType", lhsCmrFieldType), LocatorUtils.property(thatLocator, "cmrFieldType", rhsCmrFieldType), lhsCmrFieldType, rhsCmrFieldType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Delegates with null locators and the shared JAXBEqualsStrategy.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a fresh instance from createNewInstance via the default copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Overwrites every property on the target, so values unset here are cleared there; a target of
    // another type is returned untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CmrFieldType) {
            final CmrFieldType copy = ((CmrFieldType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetCmrFieldName()) {
                String sourceCmrFieldName = this.getCmrFieldName();
                // The cast assumes the strategy returns the same type it was given.
                String copyCmrFieldName = ((String) strategy.copy(LocatorUtils.property(locator, "cmrFieldName", sourceCmrFieldName), sourceCmrFieldName));
                copy.setCmrFieldName(copyCmrFieldName);
            } else {
                // Single values have no unset method here, so the field is assigned null directly
                // so an old target value does not remain.
                copy.cmrFieldName = null;
            }
            if (this.isSetCmrFieldType()) {
                CmrFieldTypeType sourceCmrFieldType = this.getCmrFieldType();
                CmrFieldTypeType copyCmrFieldType = ((CmrFieldTypeType) strategy.copy(LocatorUtils.property(locator, "cmrFieldType", sourceCmrFieldType), sourceCmrFieldType));
                copy.setCmrFieldType(copyCmrFieldType);
            } else {
                copy.cmrFieldType = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank instance for clone and for copyTo with a null target.
    public Object createNewInstance() {
        return new CmrFieldType();
    }

}
