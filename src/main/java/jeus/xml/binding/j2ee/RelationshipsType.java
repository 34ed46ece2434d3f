/*
 * Binds the relationshipsType element as two repeatable children: descriptions and ejb-relation
 * entries, in that order. Both lists follow the same lazy rule: the getter creates an empty
 * ArrayList on demand, isSet is false for null or empty, and unset resets to null. equals turns
 * each unset list into null before handing it to the strategy, and copyTo clears the target's list
 * instead of copying an empty one, so empty and absent are treated as the same state throughout.
 * clone and the short overloads route through the full copyTo and equals with default JAXB
 * strategies.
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
 * <p>Java class for relationshipsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relationshipsType", propOrder = {
    "description",
    "ejbRelation"
})
public class RelationshipsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no XmlElement annotation, so under field access JAXB uses the field name as the element
    // name.
    protected List<DescriptionType> description;
    // No required flag, matching a child that may repeat zero or more times; an object with no
    // relations is valid here.
    @XmlElement(name = "ejb-relation")
    protected List<EjbRelationType> ejbRelation;

    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    // Returns the live backing list, so adding to the returned list changes this object. The first
    // call on an object with a null field installs a new empty list.
    public List<EjbRelationType> getEjbRelation() {
        if (ejbRelation == null) {
            ejbRelation = new ArrayList<EjbRelationType>();
        }
        return this.ejbRelation;
    }

    public void setEjbRelation(List<EjbRelationType> value) {
        this.ejbRelation = value;
    }

    // Only the field is inspected, so checking never creates a list. Null and an empty list both
    // report false.
    public boolean isSetEjbRelation() {
        return ((this.ejbRelation!= null)&&(!this.ejbRelation.isEmpty()));
    }

    // After this call the next getEjbRelation call creates a fresh empty list rather than
    // returning the old one.
    public void unsetEjbRelation() {
        this.ejbRelation = null;
    }

    // Compares descriptions, then relations, and stops at the first difference. A null or foreign
    // argument fails the instanceof test before any list is touched.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RelationshipsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RelationshipsType that = ((RelationshipsType) object);
        {
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // Replacing unset lists with null makes an empty relation list equal a missing one.
            // For example, a new object and one whose getEjbRelation was called but never filled
            // compare equal on this property.
            List<EjbRelationType> lhsEjbRelation = (this.isSetEjbRelation()?this.getEjbRelation():null);
            List<EjbRelationType> rhsEjbRelation = (that.isSetEjbRelation()?that.getEjbRelation():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRelation", lhsEjbRelation), LocatorUtils.property(thatLocator, "ejbRelation", rhsEjbRelation), lhsEjbRelation, rhsEjbRelation)) {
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
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A supplied target is filled in place, and a target of another class passes through
    // untouched. Copying uses locators named after the Java fields.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof RelationshipsType) {
            final RelationshipsType copy = ((RelationshipsType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetEjbRelation()) {
                List<EjbRelationType> sourceEjbRelation = this.getEjbRelation();
                // The strategy receives the whole list and decides how its elements are copied;
                // the cast only restores the element type.
                List<EjbRelationType> copyEjbRelation = ((List<EjbRelationType>) strategy.copy(LocatorUtils.property(locator, "ejbRelation", sourceEjbRelation), sourceEjbRelation));
                copy.setEjbRelation(copyEjbRelation);
            } else {
                // Resetting the target's relations to null when the source has none keeps a reused
                // target from keeping old entries.
                copy.unsetEjbRelation();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RelationshipsType();
    }

}
