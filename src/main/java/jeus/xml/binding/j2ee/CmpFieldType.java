/*
 * Binds the cmp-fieldType complex type: an optional list of descriptions followed by a single
 * field-name value. The description list follows the lazy-list rule, so its getter never returns
 * null and an empty list counts as unset, while fieldName stays null until it is set. Equality and
 * copying walk the two properties in schema order through jaxb2-commons strategies, and the
 * no-argument forms supply the default strategies and null locators.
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
 * <p>Java class for cmp-fieldType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmp-fieldType", propOrder = {
    "description",
    "fieldName"
})
public class CmpFieldType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // No @XmlElement, so under field access JAXB binds this list with the default element name
    // derived from the field name.
    protected List<DescriptionType> description;
    // Marked required in the binding, yet the getter can still return null, and equals and copyTo
    // both handle that case.
    @XmlElement(name = "field-name", required = true)
    protected JavaIdentifierType fieldName;

    // Creates an empty list on first call and returns the stored list, so it is never null.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Empty counts as unset, matching how equals and copyTo treat the list.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    // Returns null until a value is set; this single value is not created lazily.
    public JavaIdentifierType getFieldName() {
        return fieldName;
    }

    public void setFieldName(JavaIdentifierType value) {
        this.fieldName = value;
    }

    public boolean isSetFieldName() {
        return (this.fieldName!= null);
    }

    // Descriptions are compared only after mapping empty lists to null, while fieldName, null or
    // not, goes straight to the strategy. Example: two instances holding the same fieldName, one
    // with no description list and one with an empty list, compare equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CmpFieldType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CmpFieldType that = ((CmpFieldType) object);
        {
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            JavaIdentifierType lhsFieldName = this.getFieldName();
            JavaIdentifierType rhsFieldName = that.getFieldName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fieldName", lhsFieldName), LocatorUtils.property(thatLocator, "fieldName", rhsFieldName), lhsFieldName, rhsFieldName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Plain equality uses the shared JAXBEqualsStrategy with null locators.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Makes the target mirror this object instead of merging into it; a target of another type is
    // returned with nothing copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CmpFieldType) {
            final CmpFieldType copy = ((CmpFieldType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // An empty or missing source list leaves the target with a null list, not an empty
                // one.
                copy.unsetDescription();
            }
            if (this.isSetFieldName()) {
                JavaIdentifierType sourceFieldName = this.getFieldName();
                JavaIdentifierType copyFieldName = ((JavaIdentifierType) strategy.copy(LocatorUtils.property(locator, "fieldName", sourceFieldName), sourceFieldName));
                copy.setFieldName(copyFieldName);
            } else {
                // No unset method exists for this single value, so it is cleared directly to keep
                // an old target value from surviving.
                copy.fieldName = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when target is null.
    public Object createNewInstance() {
        return new CmpFieldType();
    }

}
