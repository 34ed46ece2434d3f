/*
 * Holds the two child elements of a message-driven destination, bound by JAXB directly to its
 * fields, with destination-type written before subscription-durability. Each property has a
 * getter, a setter and an isSet test that is true when the field is not null. Equality and copying
 * go through the two properties in the same order. They pass each pair or value to a pluggable
 * strategy, together with a locator that names the property.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;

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
 * <p>Java class for message-driven-destinationType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "message-driven-destinationType", propOrder = {
    "destinationType",
    "subscriptionDurability"
})
public class MessageDrivenDestinationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required for the schema, yet nothing here stops it from being null in memory;
    // isSetDestinationType reports that case.
    @XmlElement(name = "destination-type", required = true)
    protected DestinationTypeType destinationType;
    // Optional element; a null value means it was not given, which isSetSubscriptionDurability and
    // copyTo both treat as unset.
    @XmlElement(name = "subscription-durability")
    protected SubscriptionDurabilityType subscriptionDurability;

    public DestinationTypeType getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(DestinationTypeType value) {
        this.destinationType = value;
    }

    public boolean isSetDestinationType() {
        return (this.destinationType!= null);
    }

    public SubscriptionDurabilityType getSubscriptionDurability() {
        return subscriptionDurability;
    }

    public void setSubscriptionDurability(SubscriptionDurabilityType value) {
        this.subscriptionDurability = value;
    }

    public boolean isSetSubscriptionDurability() {
        return (this.subscriptionDurability!= null);
    }

    // Compares property by property and returns false at the first pair the strategy rejects;
    // locators are extended with the property name so a strategy can tell where a mismatch lay.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Runs before the identity test, so a null or foreign-typed argument gives false at once.
        if (!(object instanceof MessageDrivenDestinationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MessageDrivenDestinationType that = ((MessageDrivenDestinationType) object);
        {
            DestinationTypeType lhsDestinationType = this.getDestinationType();
            DestinationTypeType rhsDestinationType = that.getDestinationType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "destinationType", lhsDestinationType), LocatorUtils.property(thatLocator, "destinationType", rhsDestinationType), lhsDestinationType, rhsDestinationType)) {
                return false;
            }
        }
        {
            SubscriptionDurabilityType lhsSubscriptionDurability = this.getSubscriptionDurability();
            SubscriptionDurabilityType rhsSubscriptionDurability = that.getSubscriptionDurability();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subscriptionDurability", lhsSubscriptionDurability), LocatorUtils.property(thatLocator, "subscriptionDurability", rhsSubscriptionDurability), lhsSubscriptionDurability, rhsSubscriptionDurability)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the stock JAXB strategy with null root locators, so no property path is tracked
        // from a known root.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // A fresh instance as target means every property is either copied through the strategy or
        // left null.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A target that is not this type is returned as is, with nothing written into it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MessageDrivenDestinationType) {
            final MessageDrivenDestinationType copy = ((MessageDrivenDestinationType) draftCopy);
            if (this.isSetDestinationType()) {
                DestinationTypeType sourceDestinationType = this.getDestinationType();
                DestinationTypeType copyDestinationType = ((DestinationTypeType) strategy.copy(LocatorUtils.property(locator, "destinationType", sourceDestinationType), sourceDestinationType));
                copy.setDestinationType(copyDestinationType);
            } else {
                // Assigned directly to clear any value an existing target already held; copying a
                // source with only destination-type set into a target that had both leaves the
                // target's subscription-durability null.
                copy.destinationType = null;
            }
            if (this.isSetSubscriptionDurability()) {
                SubscriptionDurabilityType sourceSubscriptionDurability = this.getSubscriptionDurability();
                SubscriptionDurabilityType copySubscriptionDurability = ((SubscriptionDurabilityType) strategy.copy(LocatorUtils.property(locator, "subscriptionDurability", sourceSubscriptionDurability), sourceSubscriptionDurability));
                copy.setSubscriptionDurability(copySubscriptionDurability);
            } else {
                copy.subscriptionDurability = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new MessageDrivenDestinationType();
    }

}
