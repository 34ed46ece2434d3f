/*
 * Holds one persistence unit reference that JAXB maps through field access, in the element order
 * given by propOrder. Its single values are nullable fields, and its description and
 * injection-target lists are created on first getter call. A list counts as set only when it is
 * non-null and non-empty. The locator-based equals and copyTo visit the five properties in
 * propOrder and treat an unset list as null. clone and the one-argument copyTo feed a new instance
 * or the shared JAXB copy strategy into the three-argument copyTo.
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
 * <p>Java class for persistence-unit-refType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "persistence-unit-refType", propOrder = {
    "description",
    "persistenceUnitRefName",
    "persistenceUnitName",
    "mappedName",
    "injectionTarget"
})
public class PersistenceUnitRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null until getDescription creates it. With no XmlElement annotation, it is bound under the
    // field name.
    protected List<DescriptionType> description;
    // Required by the schema, though nothing here rejects null. The setter and copyTo store it as
    // given.
    @XmlElement(name = "persistence-unit-ref-name", required = true)
    protected String persistenceUnitRefName;
    @XmlElement(name = "persistence-unit-name")
    protected String persistenceUnitName;
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    @XmlElement(name = "injection-target")
    protected List<InjectionTargetType> injectionTarget;

    // The returned list is the stored one, so additions change this object. An empty list is
    // created and kept on first call when the field is null.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Keeps the caller's list itself, not a copy. A null or empty list reads as unset.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Empty and null lists both report unset here, and equals and copyTo rely on that.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public String getPersistenceUnitRefName() {
        return persistenceUnitRefName;
    }

    public void setPersistenceUnitRefName(String value) {
        this.persistenceUnitRefName = value;
    }

    // Only null means unset, so an empty string is treated as present.
    public boolean isSetPersistenceUnitRefName() {
        return (this.persistenceUnitRefName!= null);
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

    public XsdStringType getMappedName() {
        return mappedName;
    }

    public void setMappedName(XsdStringType value) {
        this.mappedName = value;
    }

    public boolean isSetMappedName() {
        return (this.mappedName!= null);
    }

    // Creates and keeps an empty list when none exists, then returns the stored list for direct
    // editing.
    public List<InjectionTargetType> getInjectionTarget() {
        if (injectionTarget == null) {
            injectionTarget = new ArrayList<InjectionTargetType>();
        }
        return this.injectionTarget;
    }

    public void setInjectionTarget(List<InjectionTargetType> value) {
        this.injectionTarget = value;
    }

    // False for both a null and an empty list.
    public boolean isSetInjectionTarget() {
        return ((this.injectionTarget!= null)&&(!this.injectionTarget.isEmpty()));
    }

    // Drops the list; a later getInjectionTarget starts again from an empty one.
    public void unsetInjectionTarget() {
        this.injectionTarget = null;
    }

    // Checks the type, then identity, then each property in propOrder through the strategy,
    // stopping at the first difference. Locators gain the property name at each step. A null or
    // foreign-typed argument gives false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PersistenceUnitRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PersistenceUnitRefType that = ((PersistenceUnitRefType) object);
        {
            // An unset list is passed as null, so empty and absent lists are equal. Checking
            // isSetDescription first also keeps getDescription from adding a list to either
            // object.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // Single values are compared as they are, nulls included.
            String lhsPersistenceUnitRefName = this.getPersistenceUnitRefName();
            String rhsPersistenceUnitRefName = that.getPersistenceUnitRefName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceUnitRefName", lhsPersistenceUnitRefName), LocatorUtils.property(thatLocator, "persistenceUnitRefName", rhsPersistenceUnitRefName), lhsPersistenceUnitRefName, rhsPersistenceUnitRefName)) {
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
            XsdStringType lhsMappedName = this.getMappedName();
            XsdStringType rhsMappedName = that.getMappedName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mappedName", lhsMappedName), LocatorUtils.property(thatLocator, "mappedName", rhsMappedName), lhsMappedName, rhsMappedName)) {
                return false;
            }
        }
        {
            // Null-for-unset again: for example, an empty list on one side and a null field on the
            // other both become null and pass.
            List<InjectionTargetType> lhsInjectionTarget = (this.isSetInjectionTarget()?this.getInjectionTarget():null);
            List<InjectionTargetType> rhsInjectionTarget = (that.isSetInjectionTarget()?that.getInjectionTarget():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "injectionTarget", lhsInjectionTarget), LocatorUtils.property(thatLocator, "injectionTarget", rhsInjectionTarget), lhsInjectionTarget, rhsInjectionTarget)) {
                return false;
            }
        }
        return true;
    }

    // Calls the locator form with null locators and the shared JAXBEqualsStrategy.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy into createNewInstance's result using JAXBCopyStrategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Starts the copy with a null locator and the shared JAXBCopyStrategy.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Uses target, or a new instance when target is null, and returns it. A target of another type
    // is returned unchanged. Set properties are copied through the strategy and unset ones are
    // cleared on the copy, so a reused target keeps nothing from before.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PersistenceUnitRefType) {
            final PersistenceUnitRefType copy = ((PersistenceUnitRefType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // An empty source list also lands here, so the copy holds null instead of an empty
                // list.
                copy.unsetDescription();
            }
            if (this.isSetPersistenceUnitRefName()) {
                String sourcePersistenceUnitRefName = this.getPersistenceUnitRefName();
                String copyPersistenceUnitRefName = ((String) strategy.copy(LocatorUtils.property(locator, "persistenceUnitRefName", sourcePersistenceUnitRefName), sourcePersistenceUnitRefName));
                copy.setPersistenceUnitRefName(copyPersistenceUnitRefName);
            } else {
                // Single-valued properties lack an unset method, so the field is nulled directly.
                copy.persistenceUnitRefName = null;
            }
            if (this.isSetPersistenceUnitName()) {
                String sourcePersistenceUnitName = this.getPersistenceUnitName();
                String copyPersistenceUnitName = ((String) strategy.copy(LocatorUtils.property(locator, "persistenceUnitName", sourcePersistenceUnitName), sourcePersistenceUnitName));
                copy.setPersistenceUnitName(copyPersistenceUnitName);
            } else {
                copy.persistenceUnitName = null;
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

    // The object clone fills, and the one copyTo creates when target is null.
    public Object createNewInstance() {
        return new PersistenceUnitRefType();
    }

}
