/*
 * Holds one persistence context reference that JAXB reads and writes through its fields, with the
 * element order fixed by propOrder. Single values are plain nullable fields. The three repeating
 * elements are lists that their getters create lazily, and a list that is null or empty counts as
 * unset. The locator-based equals and copyTo walk the seven properties in propOrder and treat an
 * unset list as null, so an empty list and a missing one compare and copy alike. clone and the
 * one-argument copyTo pass a fresh instance or the shared JAXB copy strategy into the
 * three-argument copyTo.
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
 * <p>Java class for persistence-context-refType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "persistence-context-refType", propOrder = {
    "description",
    "persistenceContextRefName",
    "persistenceUnitName",
    "persistenceContextType",
    "persistenceProperty",
    "mappedName",
    "injectionTarget"
})
public class PersistenceContextRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Stays null until getDescription is first called. With no XmlElement annotation, JAXB maps it
    // under the field's own name.
    protected List<DescriptionType> description;
    // Marked required for the schema, yet the setter and copyTo still store null.
    // isSetPersistenceContextRefName reports whether a value is present.
    @XmlElement(name = "persistence-context-ref-name", required = true)
    protected String persistenceContextRefName;
    @XmlElement(name = "persistence-unit-name")
    protected String persistenceUnitName;
    @XmlElement(name = "persistence-context-type")
    protected String persistenceContextType;
    @XmlElement(name = "persistence-property")
    protected List<PropertyType> persistenceProperty;
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    @XmlElement(name = "injection-target")
    protected List<InjectionTargetType> injectionTarget;

    // Returns the live list, creating and storing an empty one on first call, so callers add to it
    // directly. The call alone never makes isSetDescription true, because an empty list still
    // counts as unset.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the given reference without copying it, so later changes through either reference are
    // shared. Passing null or an empty list leaves the property unset.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // True only for a non-null, non-empty list. equals and copyTo use this test so that empty and
    // missing lists behave the same.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // After this, the next getDescription call creates a new empty list.
    public void unsetDescription() {
        this.description = null;
    }

    public String getPersistenceContextRefName() {
        return persistenceContextRefName;
    }

    public void setPersistenceContextRefName(String value) {
        this.persistenceContextRefName = value;
    }

    // A null check only, so an empty string counts as set.
    public boolean isSetPersistenceContextRefName() {
        return (this.persistenceContextRefName!= null);
    }

    public String getPersistenceUnitName() {
        return persistenceUnitName;
    }

    public void setPersistenceUnitName(String value) {
        this.persistenceUnitName = value;
    }

    public boolean isSetPersistenceUnitName() {
        return (this.persistenceUnitName!= null);
    }

    public String getPersistenceContextType() {
        return persistenceContextType;
    }

    public void setPersistenceContextType(String value) {
        this.persistenceContextType = value;
    }

    public boolean isSetPersistenceContextType() {
        return (this.persistenceContextType!= null);
    }

    // Same lazy creation as getDescription: the stored list is returned, or a new empty one is
    // stored first when the field is null.
    public List<PropertyType> getPersistenceProperty() {
        if (persistenceProperty == null) {
            persistenceProperty = new ArrayList<PropertyType>();
        }
        return this.persistenceProperty;
    }

    public void setPersistenceProperty(List<PropertyType> value) {
        this.persistenceProperty = value;
    }

    // Non-null and non-empty, matching the rule used for description.
    public boolean isSetPersistenceProperty() {
        return ((this.persistenceProperty!= null)&&(!this.persistenceProperty.isEmpty()));
    }

    public void unsetPersistenceProperty() {
        this.persistenceProperty = null;
    }

    public XsdStringType getMappedName() {
        return mappedName;
    }

    public void setMappedName(XsdStringType value) {
        this.mappedName = value;
    }

    public boolean isSetMappedName() {
        return (this.mappedName!= null);
    }

    // Lazily creates the list on first access, like the other list getters.
    public List<InjectionTargetType> getInjectionTarget() {
        if (injectionTarget == null) {
            injectionTarget = new ArrayList<InjectionTargetType>();
        }
        return this.injectionTarget;
    }

    public void setInjectionTarget(List<InjectionTargetType> value) {
        this.injectionTarget = value;
    }

    public boolean isSetInjectionTarget() {
        return ((this.injectionTarget!= null)&&(!this.injectionTarget.isEmpty()));
    }

    public void unsetInjectionTarget() {
        this.injectionTarget = null;
    }

    // Compares property by property with the given strategy and returns false at the first
    // mismatch. Each locator is extended with the property name so the strategy can tell where
    // values differ. Any argument that is not a PersistenceContextRefType, null included, gives
    // false before the identity check.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PersistenceContextRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PersistenceContextRefType that = ((PersistenceContextRefType) object);
        {
            // Unset lists become null on both sides, so an empty list on this and a null one on
            // that both give null and compare equal. Testing isSetDescription first also stops
            // getDescription from creating a list on either object during the comparison.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // Single-valued properties go to the strategy as they are, null included, with no set
            // check.
            String lhsPersistenceContextRefName = this.getPersistenceContextRefName();
            String rhsPersistenceContextRefName = that.getPersistenceContextRefName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceContextRefName", lhsPersistenceContextRefName), LocatorUtils.property(thatLocator, "persistenceContextRefName", rhsPersistenceContextRefName), lhsPersistenceContextRefName, rhsPersistenceContextRefName)) {
                return false;
            }
        }
        {
            String lhsPersistenceUnitName = this.getPersistenceUnitName();
            String rhsPersistenceUnitName = that.getPersistenceUnitName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceUnitName", lhsPersistenceUnitName), LocatorUtils.property(thatLocator, "persistenceUnitName", rhsPersistenceUnitName), lhsPersistenceUnitName, rhsPersistenceUnitName)) {
                return false;
            }
        }
        {
            String lhsPersistenceContextType = this.getPersistenceContextType();
            String rhsPersistenceContextType = that.getPersistenceContextType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceContextType", lhsPersistenceContextType), LocatorUtils.property(thatLocator, "persistenceContextType", rhsPersistenceContextType), lhsPersistenceContextType, rhsPersistenceContextType)) {
                return false;
            }
        }
        {
            // Same null-for-unset rule as description, so empty and missing property lists match.
            List<PropertyType> lhsPersistenceProperty = (this.isSetPersistenceProperty()?this.getPersistenceProperty():null);
            List<PropertyType> rhsPersistenceProperty = (that.isSetPersistenceProperty()?that.getPersistenceProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceProperty", lhsPersistenceProperty), LocatorUtils.property(thatLocator, "persistenceProperty", rhsPersistenceProperty), lhsPersistenceProperty, rhsPersistenceProperty)) {
                return false;
            }
        }
        {
            XsdStringType lhsMappedName = this.getMappedName();
            XsdStringType rhsMappedName = that.getMappedName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mappedName", lhsMappedName), LocatorUtils.property(thatLocator, "mappedName", rhsMappedName), lhsMappedName, rhsMappedName)) {
                return false;
            }
        }
        {
            // Same null-for-unset rule as the other lists.
            List<InjectionTargetType> lhsInjectionTarget = (this.isSetInjectionTarget()?this.getInjectionTarget():null);
            List<InjectionTargetType> rhsInjectionTarget = (that.isSetInjectionTarget()?that.getInjectionTarget():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "injectionTarget", lhsInjectionTarget), LocatorUtils.property(thatLocator, "injectionTarget", rhsInjectionTarget), lhsInjectionTarget, rhsInjectionTarget)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with null locators as the starting paths.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Fills a new instance from createNewInstance. JAXBCopyStrategy decides how each property
    // value is produced.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Passes the shared JAXBCopyStrategy and a null root locator. A null target makes the
    // three-argument form create one.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance when target is null, and returns it. A target that is not a
    // PersistenceContextRefType comes back untouched. Each property set on this is copied through
    // the strategy and stored with its setter. Each unset one is cleared on the copy, so stale
    // values in a reused target do not survive.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PersistenceContextRefType) {
            final PersistenceContextRefType copy = ((PersistenceContextRefType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Unset includes an empty source list, so the copy ends up with null rather than
                // an empty list.
                copy.unsetDescription();
            }
            if (this.isSetPersistenceContextRefName()) {
                String sourcePersistenceContextRefName = this.getPersistenceContextRefName();
                String copyPersistenceContextRefName = ((String) strategy.copy(LocatorUtils.property(locator, "persistenceContextRefName", sourcePersistenceContextRefName), sourcePersistenceContextRefName));
                copy.setPersistenceContextRefName(copyPersistenceContextRefName);
            } else {
                // Assigns the field directly, because single-valued properties have no unset
                // method.
                copy.persistenceContextRefName = null;
            }
            if (this.isSetPersistenceUnitName()) {
                String sourcePersistenceUnitName = this.getPersistenceUnitName();
                String copyPersistenceUnitName = ((String) strategy.copy(LocatorUtils.property(locator, "persistenceUnitName", sourcePersistenceUnitName), sourcePersistenceUnitName));
                copy.setPersistenceUnitName(copyPersistenceUnitName);
            } else {
                copy.persistenceUnitName = null;
            }
            if (this.isSetPersistenceContextType()) {
                String sourcePersistenceContextType = this.getPersistenceContextType();
                String copyPersistenceContextType = ((String) strategy.copy(LocatorUtils.property(locator, "persistenceContextType", sourcePersistenceContextType), sourcePersistenceContextType));
                copy.setPersistenceContextType(copyPersistenceContextType);
            } else {
                copy.persistenceContextType = null;
            }
            if (this.isSetPersistenceProperty()) {
                List<PropertyType> sourcePersistenceProperty = this.getPersistenceProperty();
                List<PropertyType> copyPersistenceProperty = ((List<PropertyType>) strategy.copy(LocatorUtils.property(locator, "persistenceProperty", sourcePersistenceProperty), sourcePersistenceProperty));
                copy.setPersistenceProperty(copyPersistenceProperty);
            } else {
                copy.unsetPersistenceProperty();
            }
            if (this.isSetMappedName()) {
                XsdStringType sourceMappedName = this.getMappedName();
                XsdStringType copyMappedName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "mappedName", sourceMappedName), sourceMappedName));
                copy.setMappedName(copyMappedName);
            } else {
                copy.mappedName = null;
            }
            if (this.isSetInjectionTarget()) {
                List<InjectionTargetType> sourceInjectionTarget = this.getInjectionTarget();
                List<InjectionTargetType> copyInjectionTarget = ((List<InjectionTargetType>) strategy.copy(LocatorUtils.property(locator, "injectionTarget", sourceInjectionTarget), sourceInjectionTarget));
                copy.setInjectionTarget(copyInjectionTarget);
            } else {
                copy.unsetInjectionTarget();
            }
        }
        return draftCopy;
    }

    // Gives clone, and copyTo with a null target, their new object, so a subclass overriding it
    // changes what those return.
    public Object createNewInstance() {
        return new PersistenceContextRefType();
    }

}
