/*
 * Binds the ejb-local-refType schema type: a required ejb-ref-name, optional ejb-ref-type,
 * local-home, local, ejb-link, mapped-name and lookup-name elements, and repeatable description
 * and injection-target lists. Access is by field, so JAXB reads and writes these fields directly,
 * while other code goes through the getters, setters and isSet checks. Equality and copying walk
 * the same nine properties in schema order, and each property goes through a caller-supplied
 * strategy with a locator that names it. equals(Object), copyTo(Object) and clone supply the
 * default JAXB strategies, and an empty list counts as absent throughout.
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
 * <p>Java class for ejb-local-refType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ejb-local-refType", propOrder = {
    "description",
    "ejbRefName",
    "ejbRefType",
    "localHome",
    "local",
    "ejbLink",
    "mappedName",
    "injectionTarget",
    "lookupName"
})
public class EjbLocalRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Repeatable element. The getter creates it lazily, and isSetDescription, equals and copyTo
    // all treat an empty list the same as null.
    protected List<DescriptionType> description;
    // The required flag exists only in the schema mapping. The setter accepts null, and
    // isSetEjbRefName then reports false.
    @XmlElement(name = "ejb-ref-name", required = true)
    protected String ejbRefName;
    @XmlElement(name = "ejb-ref-type")
    protected String ejbRefType;
    @XmlElement(name = "local-home")
    protected LocalHomeType localHome;
    // Has no @XmlElement, so JAXB maps it to an element named after the field, local.
    protected LocalType local;
    @XmlElement(name = "ejb-link")
    protected EjbLinkType ejbLink;
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    // Repeatable element handled like description: it is created lazily, and empty counts as
    // unset.
    @XmlElement(name = "injection-target")
    protected List<InjectionTargetType> injectionTarget;
    @XmlElement(name = "lookup-name")
    protected XsdStringType lookupName;

    // Creates and stores an empty list on the first call, so callers never get null and add
    // entries straight to the returned live list. Calling the getter alone makes the field
    // non-null, but isSetDescription stays false until an entry is added.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the caller's list itself, so later changes to that list show up in this object.
    // Passing null makes the next getDescription start a fresh list.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // True only for a non-null, non-empty list. For example, after only getDescription() the list
    // is [] and this returns false.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // Drops the list entirely, and the next getDescription call returns a new empty one.
    public void unsetDescription() {
        this.description = null;
    }

    public String getEjbRefName() {
        return ejbRefName;
    }

    public void setEjbRefName(String value) {
        this.ejbRefName = value;
    }

    // Single-valued properties count as unset only when null.
    public boolean isSetEjbRefName() {
        return (this.ejbRefName!= null);
    }

    public String getEjbRefType() {
        return ejbRefType;
    }

    public void setEjbRefType(String value) {
        this.ejbRefType = value;
    }

    public boolean isSetEjbRefType() {
        return (this.ejbRefType!= null);
    }

    public LocalHomeType getLocalHome() {
        return localHome;
    }

    public void setLocalHome(LocalHomeType value) {
        this.localHome = value;
    }

    public boolean isSetLocalHome() {
        return (this.localHome!= null);
    }

    public LocalType getLocal() {
        return local;
    }

    public void setLocal(LocalType value) {
        this.local = value;
    }

    public boolean isSetLocal() {
        return (this.local!= null);
    }

    public EjbLinkType getEjbLink() {
        return ejbLink;
    }

    public void setEjbLink(EjbLinkType value) {
        this.ejbLink = value;
    }

    public boolean isSetEjbLink() {
        return (this.ejbLink!= null);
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

    // Same lazy creation as getDescription: the returned list is live, and adding to it changes
    // this object.
    public List<InjectionTargetType> getInjectionTarget() {
        if (injectionTarget == null) {
            injectionTarget = new ArrayList<InjectionTargetType>();
        }
        return this.injectionTarget;
    }

    public void setInjectionTarget(List<InjectionTargetType> value) {
        this.injectionTarget = value;
    }

    // An empty injection-target list reports false here, so equals and copyTo skip it.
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

    // Compares the nine properties in schema order and returns false at the first one the strategy
    // reports unequal. Each LocatorUtils.property call tells the strategy which property and value
    // it is comparing.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Anything that is not an EjbLocalRefType, null included, is unequal before any field is
        // read.
        if (!(object instanceof EjbLocalRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EjbLocalRefType that = ((EjbLocalRefType) object);
        {
            // An empty list is replaced by null on each side, so an object whose description is []
            // equals one whose description list was never created.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // Single-valued properties are passed as stored, null included, so the strategy
            // decides how nulls compare.
            String lhsEjbRefName = this.getEjbRefName();
            String rhsEjbRefName = that.getEjbRefName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRefName", lhsEjbRefName), LocatorUtils.property(thatLocator, "ejbRefName", rhsEjbRefName), lhsEjbRefName, rhsEjbRefName)) {
                return false;
            }
        }
        {
            String lhsEjbRefType = this.getEjbRefType();
            String rhsEjbRefType = that.getEjbRefType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRefType", lhsEjbRefType), LocatorUtils.property(thatLocator, "ejbRefType", rhsEjbRefType), lhsEjbRefType, rhsEjbRefType)) {
                return false;
            }
        }
        {
            LocalHomeType lhsLocalHome = this.getLocalHome();
            LocalHomeType rhsLocalHome = that.getLocalHome();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "localHome", lhsLocalHome), LocatorUtils.property(thatLocator, "localHome", rhsLocalHome), lhsLocalHome, rhsLocalHome)) {
                return false;
            }
        }
        {
            LocalType lhsLocal = this.getLocal();
            LocalType rhsLocal = that.getLocal();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "local", lhsLocal), LocatorUtils.property(thatLocator, "local", rhsLocal), lhsLocal, rhsLocal)) {
                return false;
            }
        }
        {
            EjbLinkType lhsEjbLink = this.getEjbLink();
            EjbLinkType rhsEjbLink = that.getEjbLink();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbLink", lhsEjbLink), LocatorUtils.property(thatLocator, "ejbLink", rhsEjbLink), lhsEjbLink, rhsEjbLink)) {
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
            // Same null-for-empty step as description, so an injection-target list of size 0
            // matches an absent one.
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
        // Reached only after every property passed.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Default entry point: uses JAXBEqualsStrategy with null locators, since no outer object
        // path exists.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds a fresh instance and fills it through copyTo with the default JAXB copy strategy,
        // rather than using Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Supplies JAXBCopyStrategy and a null locator for callers that need neither.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Overwrites every one of the nine properties on the target. Set properties receive the
    // strategy's copy and unset ones are cleared, so an existing target ends up matching this
    // object instead of merging with it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A non-null target of another type is returned untouched. For example, copyTo(new
        // Object()) gives back that same object with nothing copied.
        if (draftCopy instanceof EjbLocalRefType) {
            final EjbLocalRefType copy = ((EjbLocalRefType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // An empty source list leaves the copy's list null, not empty.
                copy.unsetDescription();
            }
            if (this.isSetEjbRefName()) {
                String sourceEjbRefName = this.getEjbRefName();
                String copyEjbRefName = ((String) strategy.copy(LocatorUtils.property(locator, "ejbRefName", sourceEjbRefName), sourceEjbRefName));
                copy.setEjbRefName(copyEjbRefName);
            } else {
                // Cleared by writing the field directly, because single-valued properties have no
                // unset method.
                copy.ejbRefName = null;
            }
            if (this.isSetEjbRefType()) {
                String sourceEjbRefType = this.getEjbRefType();
                String copyEjbRefType = ((String) strategy.copy(LocatorUtils.property(locator, "ejbRefType", sourceEjbRefType), sourceEjbRefType));
                copy.setEjbRefType(copyEjbRefType);
            } else {
                copy.ejbRefType = null;
            }
            if (this.isSetLocalHome()) {
                LocalHomeType sourceLocalHome = this.getLocalHome();
                LocalHomeType copyLocalHome = ((LocalHomeType) strategy.copy(LocatorUtils.property(locator, "localHome", sourceLocalHome), sourceLocalHome));
                copy.setLocalHome(copyLocalHome);
            } else {
                copy.localHome = null;
            }
            if (this.isSetLocal()) {
                LocalType sourceLocal = this.getLocal();
                LocalType copyLocal = ((LocalType) strategy.copy(LocatorUtils.property(locator, "local", sourceLocal), sourceLocal));
                copy.setLocal(copyLocal);
            } else {
                copy.local = null;
            }
            if (this.isSetEjbLink()) {
                EjbLinkType sourceEjbLink = this.getEjbLink();
                EjbLinkType copyEjbLink = ((EjbLinkType) strategy.copy(LocatorUtils.property(locator, "ejbLink", sourceEjbLink), sourceEjbLink));
                copy.setEjbLink(copyEjbLink);
            } else {
                copy.ejbLink = null;
            }
            if (this.isSetMappedName()) {
                XsdStringType sourceMappedName = this.getMappedName();
                XsdStringType copyMappedName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "mappedName", sourceMappedName), sourceMappedName));
                copy.setMappedName(copyMappedName);
            } else {
                copy.mappedName = null;
            }
            // Copied only when non-empty, so an empty source list again leaves the target's list
            // unset.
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
        // Either the caller's target or the instance made above, filled in when it is an
        // EjbLocalRefType.
        return draftCopy;
    }

    // Factory used by clone and copyTo when no target exists, and every field of the new object
    // starts null.
    public Object createNewInstance() {
        return new EjbLocalRefType();
    }

}
