/*
 * Binds the ejb-relationType schema type, made of repeatable description and ejb-relationship-role
 * lists around an optional ejb-relation-name. JAXB fills the fields directly through field access,
 * and code reads them through lazily creating getters. equals and copyTo handle the three
 * properties in schema order through a supplied strategy, and both treat an empty list as if it
 * were absent. The one-argument equals, copyTo and clone use the default JAXB strategies.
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
 * <p>Java class for ejb-relationType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ejb-relationType", propOrder = {
    "description",
    "ejbRelationName",
    "ejbRelationshipRole"
})
public class EjbRelationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Lazily created list, where empty means unset.
    protected List<DescriptionType> description;
    // Optional element, and null means unset.
    @XmlElement(name = "ejb-relation-name")
    protected String ejbRelationName;
    // Repeatable element holding the relationship roles. It is handled like description: lazily
    // created and unset when empty.
    @XmlElement(name = "ejb-relationship-role")
    protected List<EjbRelationshipRoleType> ejbRelationshipRole;

    // Stores a new empty list on the first call, so the returned live list is never null and
    // entries go straight into this object.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Keeps the caller's list reference, and null lets the getter recreate the list later.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Needs at least one entry, so an empty list gives false.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public String getEjbRelationName() {
        return ejbRelationName;
    }

    public void setEjbRelationName(String value) {
        this.ejbRelationName = value;
    }

    public boolean isSetEjbRelationName() {
        return (this.ejbRelationName!= null);
    }

    // Same lazy creation as getDescription.
    public List<EjbRelationshipRoleType> getEjbRelationshipRole() {
        if (ejbRelationshipRole == null) {
            ejbRelationshipRole = new ArrayList<EjbRelationshipRoleType>();
        }
        return this.ejbRelationshipRole;
    }

    public void setEjbRelationshipRole(List<EjbRelationshipRoleType> value) {
        this.ejbRelationshipRole = value;
    }

    // False for null and for an empty list. For example, a relation holding two roles gives true.
    public boolean isSetEjbRelationshipRole() {
        return ((this.ejbRelationshipRole!= null)&&(!this.ejbRelationshipRole.isEmpty()));
    }

    // Discards the role list, and the next getEjbRelationshipRole call returns a new empty one.
    public void unsetEjbRelationshipRole() {
        this.ejbRelationshipRole = null;
    }

    // Compares the description list, the name and the role list in that order, and returns false
    // at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and objects of other types are unequal straight away.
        if (!(object instanceof EjbRelationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EjbRelationType that = ((EjbRelationType) object);
        {
            // Empty lists are turned into null on both sides, so [] matches a list that was never
            // created.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            String lhsEjbRelationName = this.getEjbRelationName();
            String rhsEjbRelationName = that.getEjbRelationName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRelationName", lhsEjbRelationName), LocatorUtils.property(thatLocator, "ejbRelationName", rhsEjbRelationName), lhsEjbRelationName, rhsEjbRelationName)) {
                return false;
            }
        }
        {
            // Same null-for-empty step for the role list.
            List<EjbRelationshipRoleType> lhsEjbRelationshipRole = (this.isSetEjbRelationshipRole()?this.getEjbRelationshipRole():null);
            List<EjbRelationshipRoleType> rhsEjbRelationshipRole = (that.isSetEjbRelationshipRole()?that.getEjbRelationshipRole():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRelationshipRole", lhsEjbRelationshipRole), LocatorUtils.property(thatLocator, "ejbRelationshipRole", rhsEjbRelationshipRole), lhsEjbRelationshipRole, rhsEjbRelationshipRole)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses JAXBEqualsStrategy with null locators.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a new instance through the default copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Overwrites all three properties on the target, so a reused target matches this object
    // afterwards. A non-matching target type is returned untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EjbRelationType) {
            final EjbRelationType copy = ((EjbRelationType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetEjbRelationName()) {
                String sourceEjbRelationName = this.getEjbRelationName();
                String copyEjbRelationName = ((String) strategy.copy(LocatorUtils.property(locator, "ejbRelationName", sourceEjbRelationName), sourceEjbRelationName));
                copy.setEjbRelationName(copyEjbRelationName);
            } else {
                // Written directly, because the name has no unset method.
                copy.ejbRelationName = null;
            }
            // An empty role list leaves the copy's list null, not empty.
            if (this.isSetEjbRelationshipRole()) {
                List<EjbRelationshipRoleType> sourceEjbRelationshipRole = this.getEjbRelationshipRole();
                List<EjbRelationshipRoleType> copyEjbRelationshipRole = ((List<EjbRelationshipRoleType>) strategy.copy(LocatorUtils.property(locator, "ejbRelationshipRole", sourceEjbRelationshipRole), sourceEjbRelationshipRole));
                copy.setEjbRelationshipRole(copyEjbRelationshipRole);
            } else {
                copy.unsetEjbRelationshipRole();
            }
        }
        return draftCopy;
    }

    // Supplies the blank instance used when no target exists, with every field null.
    public Object createNewInstance() {
        return new EjbRelationType();
    }

}
