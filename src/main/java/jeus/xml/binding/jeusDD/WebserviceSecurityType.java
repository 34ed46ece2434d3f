/*
 * Holds the optional security settings for a web service as two nested parts: one for receiving
 * responses and one for sending requests. JAXB fills the two fields straight from XML. Either
 * field may stay null when its element is absent, and each isSet method reports that presence. The
 * jaxb2-commons equals and copy methods walk both fields in the same order. They hand each value
 * to a pluggable strategy, and the plain equals and clone entry points supply the default JAXB
 * strategies.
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
 * Field access means JAXB reads and writes the fields directly rather than calling the setters.
 * propOrder makes marshalled output list response-receiver before request-sender.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webserviceSecurityType", propOrder = {
    "responseReceiver",
    "requestSender"
})
public class WebserviceSecurityType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Bound to the response-receiver child element; it stays null when that element is missing
    // from the document.
    @XmlElement(name = "response-receiver")
    protected SecurityReceiverType responseReceiver;
    @XmlElement(name = "request-sender")
    protected SecuritySenderType requestSender;

    public SecurityReceiverType getResponseReceiver() {
        return responseReceiver;
    }

    public void setResponseReceiver(SecurityReceiverType value) {
        this.responseReceiver = value;
    }

    // Presence is judged only by non-null, so calling setResponseReceiver(null) makes this report
    // false again.
    public boolean isSetResponseReceiver() {
        return (this.responseReceiver!= null);
    }

    public SecuritySenderType getRequestSender() {
        return requestSender;
    }

    public void setRequestSender(SecuritySenderType value) {
        this.requestSender = value;
    }

    public boolean isSetRequestSender() {
        return (this.requestSender!= null);
    }

    // Returns false for any non-WebserviceSecurityType argument, including null, before the
    // identity shortcut. The two fields are then compared in declaration order, and the first
    // mismatch ends the check. The strategy decides how nulls and the nested types compare.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebserviceSecurityType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebserviceSecurityType that = ((WebserviceSecurityType) object);
        {
            SecurityReceiverType lhsResponseReceiver = this.getResponseReceiver();
            SecurityReceiverType rhsResponseReceiver = that.getResponseReceiver();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "responseReceiver", lhsResponseReceiver), LocatorUtils.property(thatLocator, "responseReceiver", rhsResponseReceiver), lhsResponseReceiver, rhsResponseReceiver)) {
                return false;
            }
        }
        {
            SecuritySenderType lhsRequestSender = this.getRequestSender();
            SecuritySenderType rhsRequestSender = that.getRequestSender();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "requestSender", lhsRequestSender), LocatorUtils.property(thatLocator, "requestSender", rhsRequestSender), lhsRequestSender, rhsRequestSender)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with null locators and the shared default JAXB equals strategy.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a fresh instance and fills it through copyTo instead of using Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance. A target of another type is returned unchanged with
    // nothing copied. Set fields are copied through the strategy, with the property locator naming
    // the field.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebserviceSecurityType) {
            final WebserviceSecurityType copy = ((WebserviceSecurityType) draftCopy);
            if (this.isSetResponseReceiver()) {
                SecurityReceiverType sourceResponseReceiver = this.getResponseReceiver();
                SecurityReceiverType copyResponseReceiver = ((SecurityReceiverType) strategy.copy(LocatorUtils.property(locator, "responseReceiver", sourceResponseReceiver), sourceResponseReceiver));
                copy.setResponseReceiver(copyResponseReceiver);
            } else {
                // Clearing unset fields keeps a reused target from holding values left over from
                // an earlier copy.
                copy.responseReceiver = null;
            }
            if (this.isSetRequestSender()) {
                SecuritySenderType sourceRequestSender = this.getRequestSender();
                SecuritySenderType copyRequestSender = ((SecuritySenderType) strategy.copy(LocatorUtils.property(locator, "requestSender", sourceRequestSender), sourceRequestSender));
                copy.setRequestSender(copyRequestSender);
            } else {
                copy.requestSender = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebserviceSecurityType();
    }

}
