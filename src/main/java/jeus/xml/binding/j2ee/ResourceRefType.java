/*
 * Binds one resource-refType element to a JAXB bean whose fields map by field access to child
 * elements, marshalled in the propOrder sequence. Single-valued properties count as present when
 * non-null. The two list properties, description and injectionTarget, count as present only when
 * non-null and non-empty. Both equals and copyTo decide each property through these isSet checks,
 * so an empty list and an absent one are treated alike. The no-argument equals and copyTo supply
 * the JAXB default strategies with null locators, and clone fills a fresh instance from
 * createNewInstance through copyTo.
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
 * <p>Java class for resource-refType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resource-refType", propOrder = {
    "description",
    "resRefName",
    "resType",
    "resAuth",
    "resSharingScope",
    "mappedName",
    "injectionTarget",
    "lookupName"
})
public class ResourceRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // This field has no @XmlElement, so under field access its element name defaults to the field
    // name, description; a null list and an empty one both mean no description elements are
    // present.
    protected List<DescriptionType> description;
    // required = true marks the element as mandatory in the binding, yet setResRefName still
    // accepts null, and isSetResRefName then reports the property unset.
    @XmlElement(name = "res-ref-name", required = true)
    protected String resRefName;
    @XmlElement(name = "res-type")
    protected FullyQualifiedClassType resType;
    @XmlElement(name = "res-auth")
    protected String resAuth;
    @XmlElement(name = "res-sharing-scope")
    protected String resSharingScope;
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    @XmlElement(name = "injection-target")
    protected List<InjectionTargetType> injectionTarget;
    @XmlElement(name = "lookup-name")
    protected XsdStringType lookupName;

    // Creates the list on first call, so callers never get null and add entries straight into the
    // returned live list; calling this on an unset property leaves isSetDescription false until
    // something is added.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Returns false for null and for an empty list, e.g. right after getDescription() alone the
    // list has size 0 and this still returns false.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // Drops only the reference; a list obtained earlier from getDescription is no longer linked to
    // this object, and the next getDescription call creates a new empty one.
    public void unsetDescription() {
        this.description = null;
    }

    public String getResRefName() {
        return resRefName;
    }

    public void setResRefName(String value) {
        this.resRefName = value;
    }

    public boolean isSetResRefName() {
        return (this.resRefName!= null);
    }

    public FullyQualifiedClassType getResType() {
        return resType;
    }

    public void setResType(FullyQualifiedClassType value) {
        this.resType = value;
    }

    public boolean isSetResType() {
        return (this.resType!= null);
    }

    public String getResAuth() {
        return resAuth;
    }

    public void setResAuth(String value) {
        this.resAuth = value;
    }

    public boolean isSetResAuth() {
        return (this.resAuth!= null);
    }

    public String getResSharingScope() {
        return resSharingScope;
    }

    public void setResSharingScope(String value) {
        this.resSharingScope = value;
    }

    public boolean isSetResSharingScope() {
        return (this.resSharingScope!= null);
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

    // Same lazy creation as getDescription: the returned list is the field itself, so edits to it
    // change this object.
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

    public XsdStringType getLookupName() {
        return lookupName;
    }

    public void setLookupName(XsdStringType value) {
        this.lookupName = value;
    }

    public boolean isSetLookupName() {
        return (this.lookupName!= null);
    }

    // Compares the eight properties in propOrder order and returns false at the first mismatch.
    // The type test comes before the identity test, so a null argument yields false. Each
    // comparison hands the strategy locators named after the property, so it can track the path
    // being compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ResourceRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ResourceRefType that = ((ResourceRefType) object);
        {
            // Unset lists become null on both sides before the strategy sees them, so a size-0
            // list here and a null list there compare equal.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // Single values are passed to the strategy as they are, including null on either side.
            String lhsResRefName = this.getResRefName();
            String rhsResRefName = that.getResRefName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resRefName", lhsResRefName), LocatorUtils.property(thatLocator, "resRefName", rhsResRefName), lhsResRefName, rhsResRefName)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsResType = this.getResType();
            FullyQualifiedClassType rhsResType = that.getResType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resType", lhsResType), LocatorUtils.property(thatLocator, "resType", rhsResType), lhsResType, rhsResType)) {
                return false;
            }
        }
        {
            String lhsResAuth = this.getResAuth();
            String rhsResAuth = that.getResAuth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resAuth", lhsResAuth), LocatorUtils.property(thatLocator, "resAuth", rhsResAuth), lhsResAuth, rhsResAuth)) {
                return false;
            }
        }
        {
            String lhsResSharingScope = this.getResSharingScope();
            String rhsResSharingScope = that.getResSharingScope();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resSharingScope", lhsResSharingScope), LocatorUtils.property(thatLocator, "resSharingScope", rhsResSharingScope), lhsResSharingScope, rhsResSharingScope)) {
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

    // Uses JAXBEqualsStrategy with null locators, so it applies the same per-property rules as the
    // four-argument equals.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Does not go through Object.clone. It fills a new instance from createNewInstance via copyTo
    // with JAXBCopyStrategy, so each property of the result is whatever that strategy returns for
    // it.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance, and a target that is not a ResourceRefType is returned
    // untouched. Because the test is instanceof, a subclass instance passed in is filled as well.
    // Set properties are copied through the strategy, and unset ones clear the target's field, so
    // a reused target keeps no stale values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ResourceRefType) {
            final ResourceRefType copy = ((ResourceRefType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // The strategy returns Object, so its result is cast back to the list type without
                // a type check.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Clears rather than skips, e.g. a target whose description held 2 items ends with
                // none when this object's list is empty or null.
                copy.unsetDescription();
            }
            if (this.isSetResRefName()) {
                String sourceResRefName = this.getResRefName();
                String copyResRefName = ((String) strategy.copy(LocatorUtils.property(locator, "resRefName", sourceResRefName), sourceResRefName));
                copy.setResRefName(copyResRefName);
            } else {
                // The field is set to null directly, which is the state isSetResRefName reports as
                // unset.
                copy.resRefName = null;
            }
            if (this.isSetResType()) {
                FullyQualifiedClassType sourceResType = this.getResType();
                FullyQualifiedClassType copyResType = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "resType", sourceResType), sourceResType));
                copy.setResType(copyResType);
            } else {
                copy.resType = null;
            }
            if (this.isSetResAuth()) {
                String sourceResAuth = this.getResAuth();
                String copyResAuth = ((String) strategy.copy(LocatorUtils.property(locator, "resAuth", sourceResAuth), sourceResAuth));
                copy.setResAuth(copyResAuth);
            } else {
                copy.resAuth = null;
            }
            if (this.isSetResSharingScope()) {
                String sourceResSharingScope = this.getResSharingScope();
                String copyResSharingScope = ((String) strategy.copy(LocatorUtils.property(locator, "resSharingScope", sourceResSharingScope), sourceResSharingScope));
                copy.setResSharingScope(copyResSharingScope);
            } else {
                copy.resSharingScope = null;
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
                // An empty or null source list leaves the target with no injection targets,
                // whatever the target held before.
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

    // Factory used by clone, and by copyTo when the target is null.
    public Object createNewInstance() {
        return new ResourceRefType();
    }

}
