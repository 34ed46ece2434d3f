/*
 * Holds one message destination entry bound from XML through JAXB field access, with five
 * properties written in the propOrder sequence. Repeatable elements are lists that their getters
 * create lazily. For those lists, an empty list counts the same as an absent one in isSet, equals
 * and copyTo. The equals and copy methods run the same property-by-property pass, handing each
 * value and a locator path to a strategy. A new property therefore has to be added to the fields,
 * propOrder, equals and copyTo together.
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
 * <p>Java class for message-destinationType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "message-destinationType", propOrder = {
    "description",
    "displayName",
    "messageDestinationName",
    "mappedName",
    "lookupName"
})
public class MessageDestinationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no @XmlElement, field access takes the element name from the field name. The field
    // stays null until getDescription is first called or a list is set, and binding reads the
    // field directly, so a null field simply writes no elements.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    // The required flag is schema metadata only: setMessageDestinationName still accepts null, and
    // isSetMessageDestinationName then reports false.
    @XmlElement(name = "message-destination-name", required = true)
    protected String messageDestinationName;
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    @XmlElement(name = "lookup-name")
    protected XsdStringType lookupName;

    // Returns the live list, creating it on the first call, so callers add entries through the
    // returned list. A get alone leaves the property unset, because isSetDescription also needs at
    // least one entry.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the caller's list itself, so later changes to that list show through this object.
    // Null is accepted, and the next get call replaces it with a new empty list.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Treats an empty list as not set. equals and copyTo rely on this to make an empty description
    // and an absent one indistinguishable.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // After this call the field is null again, so the next getDescription allocates a fresh list.
    public void unsetDescription() {
        this.description = null;
    }

    public List<DisplayNameType> getDisplayName() {
        if (displayName == null) {
            displayName = new ArrayList<DisplayNameType>();
        }
        return this.displayName;
    }

    public void setDisplayName(List<DisplayNameType> value) {
        this.displayName = value;
    }

    public boolean isSetDisplayName() {
        return ((this.displayName!= null)&&(!this.displayName.isEmpty()));
    }

    public void unsetDisplayName() {
        this.displayName = null;
    }

    public String getMessageDestinationName() {
        return messageDestinationName;
    }

    public void setMessageDestinationName(String value) {
        this.messageDestinationName = value;
    }

    public boolean isSetMessageDestinationName() {
        return (this.messageDestinationName!= null);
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

    public XsdStringType getLookupName() {
        return lookupName;
    }

    public void setLookupName(XsdStringType value) {
        this.lookupName = value;
    }

    public boolean isSetLookupName() {
        return (this.lookupName!= null);
    }

    // Compares property by property in propOrder and returns at the first mismatch. Any
    // non-instance, null included, fails the type check before the identity shortcut is reached.
    // Each value goes to the strategy with a locator path named after the property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MessageDestinationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MessageDestinationType that = ((MessageDestinationType) object);
        {
            // Reading through isSet keeps the comparison from calling the getter on an unset list,
            // which would otherwise allocate a list on either object. An empty list reaches the
            // strategy as null, so it matches a list that was never created.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            List<DisplayNameType> lhsDisplayName = (this.isSetDisplayName()?this.getDisplayName():null);
            List<DisplayNameType> rhsDisplayName = (that.isSetDisplayName()?that.getDisplayName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "displayName", lhsDisplayName), LocatorUtils.property(thatLocator, "displayName", rhsDisplayName), lhsDisplayName, rhsDisplayName)) {
                return false;
            }
        }
        {
            // Single-valued properties go to the strategy exactly as stored, null included.
            String lhsMessageDestinationName = this.getMessageDestinationName();
            String rhsMessageDestinationName = that.getMessageDestinationName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestinationName", lhsMessageDestinationName), LocatorUtils.property(thatLocator, "messageDestinationName", rhsMessageDestinationName), lhsMessageDestinationName, rhsMessageDestinationName)) {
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
            XsdStringType lhsLookupName = this.getLookupName();
            XsdStringType rhsLookupName = that.getLookupName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lookupName", lhsLookupName), LocatorUtils.property(thatLocator, "lookupName", rhsLookupName), lhsLookupName, rhsLookupName)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXB equals strategy with null locators, so the comparison carries no root
    // path.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Hashes only the name, which equals also compares, so equal objects get equal hashes. Objects
    // that differ only in other properties share a hash, and a null name hashes to 0.
    @Override
    public int hashCode() {
        return ((messageDestinationName == null)?0:messageDestinationName.hashCode());
    }

    // Builds a fresh instance and fills it through copyTo with the JAXB copy strategy. The result
    // is typed Object, so callers cast it.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of any other type is returned untouched.
    // Every property is either copied through the strategy or cleared, so a reused target keeps
    // none of its old values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MessageDestinationType) {
            final MessageDestinationType copy = ((MessageDestinationType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // The strategy returns Object, hence the unchecked cast back to the list type.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // A source list that is null or empty leaves the copy with a null list, not an
                // empty one.
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetMessageDestinationName()) {
                String sourceMessageDestinationName = this.getMessageDestinationName();
                String copyMessageDestinationName = ((String) strategy.copy(LocatorUtils.property(locator, "messageDestinationName", sourceMessageDestinationName), sourceMessageDestinationName));
                copy.setMessageDestinationName(copyMessageDestinationName);
            } else {
                // Single-valued properties have no unset method, so the field is cleared directly.
                copy.messageDestinationName = null;
            }
            if (this.isSetMappedName()) {
                XsdStringType sourceMappedName = this.getMappedName();
                XsdStringType copyMappedName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "mappedName", sourceMappedName), sourceMappedName));
                copy.setMappedName(copyMappedName);
            } else {
                copy.mappedName = null;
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

    // Factory used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new MessageDestinationType();
    }

}
