/*
 * Holds one role of a relationship between enterprise beans as a JAXB-bound object. The fields are
 * mapped by field access and written in the propOrder given on the class. Every property has a
 * getter, a setter and an isSet test. The description list also has an unset method and a getter
 * that creates the list lazily. equals walks the six properties in propOrder through an
 * EqualsStrategy and stops at the first mismatch. copyTo copies each set property onto a target
 * through a CopyStrategy, and clears the target's property when the source's is unset; clone and
 * the short overloads supply the JAXB default strategies.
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
 * <p>Java class for ejb-relationship-roleType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ejb-relationship-roleType", propOrder = {
    "description",
    "ejbRelationshipRoleName",
    "multiplicity",
    "cascadeDelete",
    "relationshipRoleSource",
    "cmrField"
})
public class EjbRelationshipRoleType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null until getDescription or setDescription runs; isSetDescription treats both null and an
    // empty list as "no description elements".
    protected List<DescriptionType> description;
    // Optional element (no required flag), so it may be absent and stay null.
    @XmlElement(name = "ejb-relationship-role-name")
    protected String ejbRelationshipRoleName;
    // Marked required for the schema, yet setMultiplicity accepts null and nothing in this class
    // checks it.
    @XmlElement(required = true)
    protected MultiplicityType multiplicity;
    // An EmptyType has no content, so a non-null value only records that the cascade-delete
    // element was present.
    @XmlElement(name = "cascade-delete")
    protected EmptyType cascadeDelete;
    // Required in the schema only; equals and copyTo handle a null here like any other unset
    // property.
    @XmlElement(name = "relationship-role-source", required = true)
    protected RelationshipRoleSourceType relationshipRoleSource;
    @XmlElement(name = "cmr-field")
    protected CmrFieldType cmrField;

    // Creates and stores an empty ArrayList on first call and returns the live list, so callers
    // add descriptions by changing the result. After this call the field is non-null, but
    // isSetDescription stays false until an element is added.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Keeps the caller's list itself, so later changes to that list show through this object;
    // passing null makes the property unset again.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Empty and null count alike as unset, and equals and copyTo both rely on this test.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // The next getDescription call after this makes a fresh empty list, so lists handed out
    // earlier no longer belong to this object.
    public void unsetDescription() {
        this.description = null;
    }

    public String getEjbRelationshipRoleName() {
        return ejbRelationshipRoleName;
    }

    public void setEjbRelationshipRoleName(String value) {
        this.ejbRelationshipRoleName = value;
    }

    public boolean isSetEjbRelationshipRoleName() {
        return (this.ejbRelationshipRoleName!= null);
    }

    public MultiplicityType getMultiplicity() {
        return multiplicity;
    }

    public void setMultiplicity(MultiplicityType value) {
        this.multiplicity = value;
    }

    public boolean isSetMultiplicity() {
        return (this.multiplicity!= null);
    }

    public EmptyType getCascadeDelete() {
        return cascadeDelete;
    }

    public void setCascadeDelete(EmptyType value) {
        this.cascadeDelete = value;
    }

    public boolean isSetCascadeDelete() {
        return (this.cascadeDelete!= null);
    }

    public RelationshipRoleSourceType getRelationshipRoleSource() {
        return relationshipRoleSource;
    }

    public void setRelationshipRoleSource(RelationshipRoleSourceType value) {
        this.relationshipRoleSource = value;
    }

    public boolean isSetRelationshipRoleSource() {
        return (this.relationshipRoleSource!= null);
    }

    public CmrFieldType getCmrField() {
        return cmrField;
    }

    public void setCmrField(CmrFieldType value) {
        this.cmrField = value;
    }

    public boolean isSetCmrField() {
        return (this.cmrField!= null);
    }

    // Returns false for null or any other class before the identity shortcut. It then compares
    // properties in propOrder and returns at the first one the strategy finds different; the
    // locators only label each property's path for the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EjbRelationshipRoleType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EjbRelationshipRoleType that = ((EjbRelationshipRoleType) object);
        {
            // Unset lists are passed as null on both sides, so an empty list and a null list
            // compare equal: this.description = [] and that.description = null both become null
            // here.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // Single-valued properties are compared straight from their getters, nulls included.
            String lhsEjbRelationshipRoleName = this.getEjbRelationshipRoleName();
            String rhsEjbRelationshipRoleName = that.getEjbRelationshipRoleName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRelationshipRoleName", lhsEjbRelationshipRoleName), LocatorUtils.property(thatLocator, "ejbRelationshipRoleName", rhsEjbRelationshipRoleName), lhsEjbRelationshipRoleName, rhsEjbRelationshipRoleName)) {
                return false;
            }
        }
        {
            MultiplicityType lhsMultiplicity = this.getMultiplicity();
            MultiplicityType rhsMultiplicity = that.getMultiplicity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "multiplicity", lhsMultiplicity), LocatorUtils.property(thatLocator, "multiplicity", rhsMultiplicity), lhsMultiplicity, rhsMultiplicity)) {
                return false;
            }
        }
        {
            EmptyType lhsCascadeDelete = this.getCascadeDelete();
            EmptyType rhsCascadeDelete = that.getCascadeDelete();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cascadeDelete", lhsCascadeDelete), LocatorUtils.property(thatLocator, "cascadeDelete", rhsCascadeDelete), lhsCascadeDelete, rhsCascadeDelete)) {
                return false;
            }
        }
        {
            RelationshipRoleSourceType lhsRelationshipRoleSource = this.getRelationshipRoleSource();
            RelationshipRoleSourceType rhsRelationshipRoleSource = that.getRelationshipRoleSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "relationshipRoleSource", lhsRelationshipRoleSource), LocatorUtils.property(thatLocator, "relationshipRoleSource", rhsRelationshipRoleSource), lhsRelationshipRoleSource, rhsRelationshipRoleSource)) {
                return false;
            }
        }
        {
            CmrFieldType lhsCmrField = this.getCmrField();
            CmrFieldType rhsCmrField = that.getCmrField();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cmrField", lhsCmrField), LocatorUtils.property(thatLocator, "cmrField", rhsCmrField), lhsCmrField, rhsCmrField)) {
                return false;
            }
        }
        // Reached only when all six properties matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB equality strategy with null root locators, so two roles are equal
        // when every property matches under that strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // A fresh instance is always passed, so the target-is-null branch of copyTo is not taken
        // and the result is a new EjbRelationshipRoleType.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With no target a new instance is made; a non-null target of another class skips every
        // copy step below and is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EjbRelationshipRoleType) {
            final EjbRelationshipRoleType copy = ((EjbRelationshipRoleType) draftCopy);
            // The list is copied through the strategy and the result is stored on the target. An
            // unset source calls unsetDescription instead, so copying onto an existing object
            // replaces its list rather than merging into it.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetEjbRelationshipRoleName()) {
                String sourceEjbRelationshipRoleName = this.getEjbRelationshipRoleName();
                String copyEjbRelationshipRoleName = ((String) strategy.copy(LocatorUtils.property(locator, "ejbRelationshipRoleName", sourceEjbRelationshipRoleName), sourceEjbRelationshipRoleName));
                copy.setEjbRelationshipRoleName(copyEjbRelationshipRoleName);
            } else {
                // Assigns the field directly rather than calling the setter; an unset source
                // erases any earlier name on the target.
                copy.ejbRelationshipRoleName = null;
            }
            if (this.isSetMultiplicity()) {
                MultiplicityType sourceMultiplicity = this.getMultiplicity();
                MultiplicityType copyMultiplicity = ((MultiplicityType) strategy.copy(LocatorUtils.property(locator, "multiplicity", sourceMultiplicity), sourceMultiplicity));
                copy.setMultiplicity(copyMultiplicity);
            } else {
                copy.multiplicity = null;
            }
            if (this.isSetCascadeDelete()) {
                EmptyType sourceCascadeDelete = this.getCascadeDelete();
                EmptyType copyCascadeDelete = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "cascadeDelete", sourceCascadeDelete), sourceCascadeDelete));
                copy.setCascadeDelete(copyCascadeDelete);
            } else {
                copy.cascadeDelete = null;
            }
            if (this.isSetRelationshipRoleSource()) {
                RelationshipRoleSourceType sourceRelationshipRoleSource = this.getRelationshipRoleSource();
                RelationshipRoleSourceType copyRelationshipRoleSource = ((RelationshipRoleSourceType) strategy.copy(LocatorUtils.property(locator, "relationshipRoleSource", sourceRelationshipRoleSource), sourceRelationshipRoleSource));
                copy.setRelationshipRoleSource(copyRelationshipRoleSource);
            } else {
                copy.relationshipRoleSource = null;
            }
            if (this.isSetCmrField()) {
                CmrFieldType sourceCmrField = this.getCmrField();
                CmrFieldType copyCmrField = ((CmrFieldType) strategy.copy(LocatorUtils.property(locator, "cmrField", sourceCmrField), sourceCmrField));
                copy.setCmrField(copyCmrField);
            } else {
                copy.cmrField = null;
            }
        }
        // Returns the filled target itself, or the new instance when none was given.
        return draftCopy;
    }

    // Factory that clone and copyTo use to get a blank target; every property of the result starts
    // null.
    public Object createNewInstance() {
        return new EjbRelationshipRoleType();
    }

}
