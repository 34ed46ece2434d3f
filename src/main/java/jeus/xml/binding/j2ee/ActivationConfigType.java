/*
 * Binds activation-configType as two lazily created lists, one of descriptions and one of
 * activation-config-property entries, each kept in document order. For both lists an empty list
 * counts the same as none. The isSet checks need a non-null, non-empty list, equals passes unset
 * lists as null, and copyTo clears the target's list rather than copying an empty one. hashCode
 * folds in only the two list sizes, so it never walks the elements.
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
 * <p>Java class for activation-configType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "activation-configType", propOrder = {
    "description",
    "activationConfigProperty"
})
public class ActivationConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no @XmlElement, JAXB takes the element name from the field name, description.
    protected List<DescriptionType> description;
    @XmlElement(name = "activation-config-property")
    protected List<ActivationConfigPropertyType> activationConfigProperty;

    // The first call turns the null field into an empty list, yet isSetDescription stays false
    // until an entry is added.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Keeps a reference to the caller's list, so later edits to it show up here and in equals and
    // copyTo.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // Resets to null; the next getter call makes a fresh empty list instead of reviving the old
    // one.
    public void unsetDescription() {
        this.description = null;
    }

    public List<ActivationConfigPropertyType> getActivationConfigProperty() {
        if (activationConfigProperty == null) {
            activationConfigProperty = new ArrayList<ActivationConfigPropertyType>();
        }
        return this.activationConfigProperty;
    }

    public void setActivationConfigProperty(List<ActivationConfigPropertyType> value) {
        this.activationConfigProperty = value;
    }

    public boolean isSetActivationConfigProperty() {
        return ((this.activationConfigProperty!= null)&&(!this.activationConfigProperty.isEmpty()));
    }

    public void unsetActivationConfigProperty() {
        this.activationConfigProperty = null;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ActivationConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ActivationConfigType that = ((ActivationConfigType) object);
        {
            // An empty description list on this side and a null one on the other both become null
            // here and therefore match.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // The same null-for-unset rule applies to the property list. Two objects that differ
            // only by an empty versus an absent property list are equal.
            List<ActivationConfigPropertyType> lhsActivationConfigProperty = (this.isSetActivationConfigProperty()?this.getActivationConfigProperty():null);
            List<ActivationConfigPropertyType> rhsActivationConfigProperty = (that.isSetActivationConfigProperty()?that.getActivationConfigProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "activationConfigProperty", lhsActivationConfigProperty), LocatorUtils.property(thatLocator, "activationConfigProperty", rhsActivationConfigProperty), lhsActivationConfigProperty, rhsActivationConfigProperty)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // Starts at 1 and mixes in each size with factor 31, and an unset list adds 0. For
        // example, 2 descriptions and 3 properties give 31*1+2 = 33, then 31*33+3 = 1026.
        int result = 1;
        result = 31 * result + (this.isSetDescription()?this.description.size():0);
        result = 31 * result + (this.isSetActivationConfigProperty()?this.activationConfigProperty.size():0);
        return result;
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // Only an ActivationConfigType target is filled. The result is always the target passed
        // in, or the new instance when the target was null.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ActivationConfigType) {
            final ActivationConfigType copy = ((ActivationConfigType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Clearing makes a reused target lose its old descriptions when this object has
                // none.
                copy.unsetDescription();
            }
            if (this.isSetActivationConfigProperty()) {
                List<ActivationConfigPropertyType> sourceActivationConfigProperty = this.getActivationConfigProperty();
                List<ActivationConfigPropertyType> copyActivationConfigProperty = ((List<ActivationConfigPropertyType>) strategy.copy(LocatorUtils.property(locator, "activationConfigProperty", sourceActivationConfigProperty), sourceActivationConfigProperty));
                copy.setActivationConfigProperty(copyActivationConfigProperty);
            } else {
                copy.unsetActivationConfigProperty();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ActivationConfigType();
    }

}
