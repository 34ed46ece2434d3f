/*
 * Holds one env-entry element of a deployment descriptor bound with JAXB. It has a required name,
 * an optional type, value, mapped name and lookup name, and repeatable description and
 * injection-target lists. JAXB reads and writes the fields directly, in the propOrder sequence, so
 * the accessors serve Java callers only. The list getters create their list on first call, while
 * the isSet checks treat an empty list like an absent one; equals and copyTo both rely on that
 * rule, so an empty list and a never-created list behave alike. Comparison and copying go property
 * by property through a jaxb2-basics strategy, and the plain equals, clone and copyTo overloads
 * supply the default strategy instances.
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
 * <p>Java class for env-entryType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "env-entryType", propOrder = {
    "description",
    "envEntryName",
    "envEntryType",
    "envEntryValue",
    "mappedName",
    "injectionTarget",
    "lookupName"
})
public class EnvEntryType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // No @XmlElement here, so JAXB names this element after the field. The field stays null until
    // getDescription or setDescription is called.
    protected List<DescriptionType> description;
    // Marked required in the binding, yet the setter and copyTo still accept and store null.
    @XmlElement(name = "env-entry-name", required = true)
    protected String envEntryName;
    @XmlElement(name = "env-entry-type")
    protected FullyQualifiedClassType envEntryType;
    @XmlElement(name = "env-entry-value")
    protected XsdStringType envEntryValue;
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    // Repeatable element that, like description, stays null until its getter or setter runs.
    @XmlElement(name = "injection-target")
    protected List<InjectionTargetType> injectionTarget;
    @XmlElement(name = "lookup-name")
    protected XsdStringType lookupName;

    // Returns the live list, creating an empty one on first call, so callers add entries through
    // it. After this call the field is non-null, but isSetDescription stays false until an entry
    // exists.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Replaces the list reference itself; passing null leaves the same state as unsetDescription.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // False for both null and an empty list; for example, a fresh object whose getDescription was
    // only read still gives false.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public String getEnvEntryName() {
        return envEntryName;
    }

    public void setEnvEntryName(String value) {
        this.envEntryName = value;
    }

    public boolean isSetEnvEntryName() {
        return (this.envEntryName!= null);
    }

    public FullyQualifiedClassType getEnvEntryType() {
        return envEntryType;
    }

    public void setEnvEntryType(FullyQualifiedClassType value) {
        this.envEntryType = value;
    }

    public boolean isSetEnvEntryType() {
        return (this.envEntryType!= null);
    }

    public XsdStringType getEnvEntryValue() {
        return envEntryValue;
    }

    public void setEnvEntryValue(XsdStringType value) {
        this.envEntryValue = value;
    }

    public boolean isSetEnvEntryValue() {
        return (this.envEntryValue!= null);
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

    // Same lazy creation as getDescription: the returned list is the one stored in the field, so
    // additions to it change this object.
    public List<InjectionTargetType> getInjectionTarget() {
        if (injectionTarget == null) {
            injectionTarget = new ArrayList<InjectionTargetType>();
        }
        return this.injectionTarget;
    }

    public void setInjectionTarget(List<InjectionTargetType> value) {
        this.injectionTarget = value;
    }

    // Counts an empty list as unset, which equals and copyTo depend on.
    public boolean isSetInjectionTarget() {
        return ((this.injectionTarget!= null)&&(!this.injectionTarget.isEmpty()));
    }

    public void unsetInjectionTarget() {
        this.injectionTarget = null;
    }

    public XsdStringType getLookupName() {
        return lookupName;
    }

    public void setLookupName(XsdStringType value) {
        this.lookupName = value;
    }

    public boolean isSetLookupName() {
        return (this.lookupName!= null);
    }

    // Returns false for null or any non-EnvEntryType, then true on identity. Otherwise it compares
    // the seven properties in propOrder and stops at the first mismatch. Each pair goes to the
    // strategy with a locator naming the property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EnvEntryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EnvEntryType that = ((EnvEntryType) object);
        {
            // Empty lists become null before comparing, so an object with an empty description
            // list and one whose list was never created pass the same null pair. Checking isSet
            // first also keeps the lazy getter from creating a list during comparison.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            String lhsEnvEntryName = this.getEnvEntryName();
            String rhsEnvEntryName = that.getEnvEntryName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "envEntryName", lhsEnvEntryName), LocatorUtils.property(thatLocator, "envEntryName", rhsEnvEntryName), lhsEnvEntryName, rhsEnvEntryName)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsEnvEntryType = this.getEnvEntryType();
            FullyQualifiedClassType rhsEnvEntryType = that.getEnvEntryType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "envEntryType", lhsEnvEntryType), LocatorUtils.property(thatLocator, "envEntryType", rhsEnvEntryType), lhsEnvEntryType, rhsEnvEntryType)) {
                return false;
            }
        }
        {
            XsdStringType lhsEnvEntryValue = this.getEnvEntryValue();
            XsdStringType rhsEnvEntryValue = that.getEnvEntryValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "envEntryValue", lhsEnvEntryValue), LocatorUtils.property(thatLocator, "envEntryValue", rhsEnvEntryValue), lhsEnvEntryValue, rhsEnvEntryValue)) {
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
            // Same empty-to-null rule as description, applied to injection targets.
            List<InjectionTargetType> lhsInjectionTarget = (this.isSetInjectionTarget()?this.getInjectionTarget():null);
            List<InjectionTargetType> rhsInjectionTarget = (that.isSetInjectionTarget()?that.getInjectionTarget():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "injectionTarget", lhsInjectionTarget), LocatorUtils.property(thatLocator, "injectionTarget", rhsInjectionTarget), lhsInjectionTarget, rhsInjectionTarget)) {
                return false;
            }
        }
        {
            XsdStringType lhsLookupName = this.getLookupName();
            XsdStringType rhsLookupName = that.getLookupName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lookupName", lhsLookupName), LocatorUtils.property(thatLocator, "lookupName", rhsLookupName), lhsLookupName, rhsLookupName)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXB equals strategy with null locators, so the comparison starts without a
    // parent path.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a new instance and fills it through copyTo; Object.clone is not used, so the result
    // is shaped by the copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies into target with the default JAXB copy strategy and no locator; a null target yields
    // a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Writes every property of this object into target, overwriting or clearing what the target
    // held; for example, a source without mappedName leaves the target's mappedName null. A target
    // that is not an EnvEntryType is returned untouched, and the return value is the object
    // written to or created.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EnvEntryType) {
            final EnvEntryType copy = ((EnvEntryType) draftCopy);
            // An unset or empty source list clears the target's list to null rather than copying
            // an empty list.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetEnvEntryName()) {
                String sourceEnvEntryName = this.getEnvEntryName();
                String copyEnvEntryName = ((String) strategy.copy(LocatorUtils.property(locator, "envEntryName", sourceEnvEntryName), sourceEnvEntryName));
                copy.setEnvEntryName(copyEnvEntryName);
            } else {
                // Assigns the field directly, with the same result as setEnvEntryName(null).
                copy.envEntryName = null;
            }
            if (this.isSetEnvEntryType()) {
                FullyQualifiedClassType sourceEnvEntryType = this.getEnvEntryType();
                FullyQualifiedClassType copyEnvEntryType = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "envEntryType", sourceEnvEntryType), sourceEnvEntryType));
                copy.setEnvEntryType(copyEnvEntryType);
            } else {
                copy.envEntryType = null;
            }
            if (this.isSetEnvEntryValue()) {
                XsdStringType sourceEnvEntryValue = this.getEnvEntryValue();
                XsdStringType copyEnvEntryValue = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "envEntryValue", sourceEnvEntryValue), sourceEnvEntryValue));
                copy.setEnvEntryValue(copyEnvEntryValue);
            } else {
                copy.envEntryValue = null;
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
            if (this.isSetLookupName()) {
                XsdStringType sourceLookupName = this.getLookupName();
                XsdStringType copyLookupName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "lookupName", sourceLookupName), sourceLookupName));
                copy.setLookupName(copyLookupName);
            } else {
                copy.lookupName = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new EnvEntryType();
    }

}
