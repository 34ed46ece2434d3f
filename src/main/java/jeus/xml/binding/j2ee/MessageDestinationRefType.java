/*
 * Binds message-destination-refType. It has a required reference name; optional destination type,
 * usage, link, mapped name and lookup name; and repeatable description and injection-target lists.
 * Single-valued parts count as set when non-null, and list parts only when non-null and non-empty.
 * Both equals and copyTo rely on that test, so an empty list and a missing list look the same to
 * them. equals walks the eight parts in schema order through the EqualsStrategy. copyTo fills a
 * new or reused target part by part and clears whatever this object lacks. hashCode, by contrast,
 * reads only the three plain string fields.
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
 * <p>Java class for message-destination-refType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "message-destination-refType", propOrder = {
    "description",
    "messageDestinationRefName",
    "messageDestinationType",
    "messageDestinationUsage",
    "messageDestinationLink",
    "mappedName",
    "injectionTarget",
    "lookupName"
})
public class MessageDestinationRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no @XmlElement, so under field access JAXB binds it under its default name, description.
    // Like injectionTarget, it holds a repeatable element in a list that is created lazily.
    protected List<DescriptionType> description;
    // Required only in the XML binding. The Java setter accepts null, and
    // isSetMessageDestinationRefName then reports false.
    @XmlElement(name = "message-destination-ref-name", required = true)
    protected String messageDestinationRefName;
    // Held as the FullyQualifiedClassType binding rather than a plain string, so the equals and
    // copy strategies receive a bound object for this part.
    @XmlElement(name = "message-destination-type")
    protected FullyQualifiedClassType messageDestinationType;
    @XmlElement(name = "message-destination-usage")
    protected String messageDestinationUsage;
    @XmlElement(name = "message-destination-link")
    protected String messageDestinationLink;
    // Both mappedName and lookupName are XsdStringType objects, so they are compared and copied as
    // objects by the strategies rather than as raw strings.
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    @XmlElement(name = "injection-target")
    protected List<InjectionTargetType> injectionTarget;
    @XmlElement(name = "lookup-name")
    protected XsdStringType lookupName;

    // Creates the list on first access and returns the live list, so callers add descriptions by
    // changing it in place.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the given list by reference without copying it. Null puts the part back in its unset
    // state.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        // An empty list counts as unset, which is what lets equals and copyTo treat an empty list
        // like a missing one.
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public String getMessageDestinationRefName() {
        return messageDestinationRefName;
    }

    public void setMessageDestinationRefName(String value) {
        this.messageDestinationRefName = value;
    }

    public boolean isSetMessageDestinationRefName() {
        return (this.messageDestinationRefName!= null);
    }

    public FullyQualifiedClassType getMessageDestinationType() {
        return messageDestinationType;
    }

    public void setMessageDestinationType(FullyQualifiedClassType value) {
        this.messageDestinationType = value;
    }

    public boolean isSetMessageDestinationType() {
        return (this.messageDestinationType!= null);
    }

    public String getMessageDestinationUsage() {
        return messageDestinationUsage;
    }

    public void setMessageDestinationUsage(String value) {
        this.messageDestinationUsage = value;
    }

    public boolean isSetMessageDestinationUsage() {
        return (this.messageDestinationUsage!= null);
    }

    public String getMessageDestinationLink() {
        return messageDestinationLink;
    }

    public void setMessageDestinationLink(String value) {
        this.messageDestinationLink = value;
    }

    public boolean isSetMessageDestinationLink() {
        return (this.messageDestinationLink!= null);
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

    // Same lazy creation as getDescription. The returned list is the field itself, not a copy.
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
        // Empty counts as unset here too, so a list the getter created but never filled reports
        // false.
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

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MessageDestinationRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast is guaranteed by the instanceof test above. From here, each block compares one
        // part and returns false on its first mismatch.
        final MessageDestinationRefType that = ((MessageDestinationRefType) object);
        {
            // Unset description lists reach the strategy as null. For example, an instance with an
            // empty description list equals one whose list was never created.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // The required reference name is compared like any optional string, so two instances
            // that both lack it can still be equal.
            String lhsMessageDestinationRefName = this.getMessageDestinationRefName();
            String rhsMessageDestinationRefName = that.getMessageDestinationRefName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestinationRefName", lhsMessageDestinationRefName), LocatorUtils.property(thatLocator, "messageDestinationRefName", rhsMessageDestinationRefName), lhsMessageDestinationRefName, rhsMessageDestinationRefName)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsMessageDestinationType = this.getMessageDestinationType();
            FullyQualifiedClassType rhsMessageDestinationType = that.getMessageDestinationType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestinationType", lhsMessageDestinationType), LocatorUtils.property(thatLocator, "messageDestinationType", rhsMessageDestinationType), lhsMessageDestinationType, rhsMessageDestinationType)) {
                return false;
            }
        }
        {
            String lhsMessageDestinationUsage = this.getMessageDestinationUsage();
            String rhsMessageDestinationUsage = that.getMessageDestinationUsage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestinationUsage", lhsMessageDestinationUsage), LocatorUtils.property(thatLocator, "messageDestinationUsage", rhsMessageDestinationUsage), lhsMessageDestinationUsage, rhsMessageDestinationUsage)) {
                return false;
            }
        }
        {
            String lhsMessageDestinationLink = this.getMessageDestinationLink();
            String rhsMessageDestinationLink = that.getMessageDestinationLink();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestinationLink", lhsMessageDestinationLink), LocatorUtils.property(thatLocator, "messageDestinationLink", rhsMessageDestinationLink), lhsMessageDestinationLink, rhsMessageDestinationLink)) {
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
            // Same null-for-unset rule as for descriptions, so empty and absent injection-target
            // lists compare equal.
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

    @Override
    public boolean equals(Object object) {
        // Uses the JAXB default strategy with null locators, so java.lang.Object equality follows
        // the same part-by-part rules as the locator-aware version.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((messageDestinationRefName == null) ? 0 : messageDestinationRefName.hashCode());
        result = 31 * result + ((messageDestinationUsage == null) ? 0 : messageDestinationUsage.hashCode());
        result = 31 * result + ((messageDestinationLink == null) ? 0 : messageDestinationLink.hashCode());
        return result;
    }

    @Override
    public Object clone() {
        // Fills a new instance through copyTo with the JAXB copy strategy rather than relying on
        // Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of another type skips the copying block and
        // is returned as passed.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MessageDestinationRefType) {
            final MessageDestinationRefType copy = ((MessageDestinationRefType) draftCopy);
            // Lists are handed to the strategy whole. A source list that is empty counts as unset,
            // so the copy's list ends up null.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetMessageDestinationRefName()) {
                String sourceMessageDestinationRefName = this.getMessageDestinationRefName();
                String copyMessageDestinationRefName = ((String) strategy.copy(LocatorUtils.property(locator, "messageDestinationRefName", sourceMessageDestinationRefName), sourceMessageDestinationRefName));
                copy.setMessageDestinationRefName(copyMessageDestinationRefName);
            } else {
                // Writes null straight into the field, as every single-valued branch below does,
                // so values already present in a reused target do not survive the copy.
                copy.messageDestinationRefName = null;
            }
            if (this.isSetMessageDestinationType()) {
                FullyQualifiedClassType sourceMessageDestinationType = this.getMessageDestinationType();
                // The strategy's copy of the nested class-type object is cast back and stored
                // through the setter.
                FullyQualifiedClassType copyMessageDestinationType = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "messageDestinationType", sourceMessageDestinationType), sourceMessageDestinationType));
                copy.setMessageDestinationType(copyMessageDestinationType);
            } else {
                copy.messageDestinationType = null;
            }
            if (this.isSetMessageDestinationUsage()) {
                String sourceMessageDestinationUsage = this.getMessageDestinationUsage();
                String copyMessageDestinationUsage = ((String) strategy.copy(LocatorUtils.property(locator, "messageDestinationUsage", sourceMessageDestinationUsage), sourceMessageDestinationUsage));
                copy.setMessageDestinationUsage(copyMessageDestinationUsage);
            } else {
                copy.messageDestinationUsage = null;
            }
            if (this.isSetMessageDestinationLink()) {
                String sourceMessageDestinationLink = this.getMessageDestinationLink();
                String copyMessageDestinationLink = ((String) strategy.copy(LocatorUtils.property(locator, "messageDestinationLink", sourceMessageDestinationLink), sourceMessageDestinationLink));
                copy.setMessageDestinationLink(copyMessageDestinationLink);
            } else {
                copy.messageDestinationLink = null;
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
                // Whatever list the strategy returns for the injection targets becomes the copy's
                // list. The copy does not receive the source list object itself unless the
                // strategy returns that same object.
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
                // The last part is cleared the same way, so after this block every part of the
                // target reflects this object.
                copy.lookupName = null;
            }
        }
        // Returns the filled target, which is the caller's own object when a non-null target was
        // supplied.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MessageDestinationRefType();
    }

}
