/*
 * Binds securityType, which pairs an optional request-receiver element with an optional
 * response-sender element, each held as a nested binding object. Both are plain nullable
 * references, and set means non-null. equals compares requestReceiver and then responseSender
 * through the given strategy. copyTo passes each nested object to the copy strategy and stores
 * whatever it returns. The no-argument equals and copyTo supply the stock JAXB strategies with
 * null locators, and clone copies into a fresh instance.
 */
package jeus.xml.binding.jeusDD;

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
 * propOrder names the Java fields; each maps to its hyphenated element name below, and the
 * receiver is marshalled before the sender.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityType", propOrder = {
    "requestReceiver",
    "responseSender"
})
public class SecurityType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A null field means the element is left out on marshalling and was absent on unmarshalling.
    @XmlElement(name = "request-receiver")
    protected SecurityReceiverType requestReceiver;
    @XmlElement(name = "response-sender")
    protected SecuritySenderType responseSender;

    public SecurityReceiverType getRequestReceiver() {
        return requestReceiver;
    }

    public void setRequestReceiver(SecurityReceiverType value) {
        this.requestReceiver = value;
    }

    // Only a null check: a receiver object with nothing inside it still counts as set.
    public boolean isSetRequestReceiver() {
        return (this.requestReceiver!= null);
    }

    public SecuritySenderType getResponseSender() {
        return responseSender;
    }

    public void setResponseSender(SecuritySenderType value) {
        this.responseSender = value;
    }

    public boolean isSetResponseSender() {
        return (this.responseSender!= null);
    }

    // Properties are compared in propOrder order, and the first difference returns false without
    // looking at responseSender.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityType that = ((SecurityType) object);
        {
            SecurityReceiverType lhsRequestReceiver = this.getRequestReceiver();
            SecurityReceiverType rhsRequestReceiver = that.getRequestReceiver();
            // The strategy receives the nested objects themselves, so how deep the comparison goes
            // depends on the strategy and on SecurityReceiverType.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "requestReceiver", lhsRequestReceiver), LocatorUtils.property(thatLocator, "requestReceiver", rhsRequestReceiver), lhsRequestReceiver, rhsRequestReceiver)) {
                return false;
            }
        }
        {
            SecuritySenderType lhsResponseSender = this.getResponseSender();
            SecuritySenderType rhsResponseSender = that.getResponseSender();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "responseSender", lhsResponseSender), LocatorUtils.property(thatLocator, "responseSender", rhsResponseSender), lhsResponseSender, rhsResponseSender)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a new SecurityType through copyTo with the JAXB copy strategy rather than
        // Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means allocate a new one; a target of another type comes back unchanged,
        // with none of its state written.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SecurityType) {
            final SecurityType copy = ((SecurityType) draftCopy);
            if (this.isSetRequestReceiver()) {
                SecurityReceiverType sourceRequestReceiver = this.getRequestReceiver();
                // The cast assumes the strategy returns a SecurityReceiverType for a
                // SecurityReceiverType source; any other result throws ClassCastException here.
                SecurityReceiverType copyRequestReceiver = ((SecurityReceiverType) strategy.copy(LocatorUtils.property(locator, "requestReceiver", sourceRequestReceiver), sourceRequestReceiver));
                copy.setRequestReceiver(copyRequestReceiver);
            } else {
                // Clearing the target's field when the source has none makes copyTo a full
                // overwrite, so a reused target cannot keep its previous receiver.
                copy.requestReceiver = null;
            }
            if (this.isSetResponseSender()) {
                SecuritySenderType sourceResponseSender = this.getResponseSender();
                SecuritySenderType copyResponseSender = ((SecuritySenderType) strategy.copy(LocatorUtils.property(locator, "responseSender", sourceResponseSender), sourceResponseSender));
                copy.setResponseSender(copyResponseSender);
            } else {
                // Same overwrite rule for the sender: an unset source sender nulls the target's
                // sender.
                copy.responseSender = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SecurityType();
    }

}
