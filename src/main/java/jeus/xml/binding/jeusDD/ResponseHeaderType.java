/*
 * Binds a response-header section with two optional child elements, a custom header and a
 * session-id cookie, to fields that JAXB reads and writes directly. Each property is present when
 * non-null, as its isSet method reports. The four-argument equals compares, and the three-argument
 * copyTo copies, the two properties one after the other through jaxb2-commons strategies. The
 * plain equals, one-argument copyTo and clone supply the default JAXB strategies and a null root
 * locator.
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
 * FIELD access binds the two protected fields directly, and propOrder writes custom-header before
 * session-id-cookie.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseHeaderType", propOrder = {
    "customHeader",
    "sessionIdCookie"
})
public class ResponseHeaderType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "custom-header")
    protected CustomHeaderType customHeader;
    @XmlElement(name = "session-id-cookie")
    protected SessionIdCookieType sessionIdCookie;

    public CustomHeaderType getCustomHeader() {
        return customHeader;
    }

    public void setCustomHeader(CustomHeaderType value) {
        this.customHeader = value;
    }

    public boolean isSetCustomHeader() {
        return (this.customHeader!= null);
    }

    public SessionIdCookieType getSessionIdCookie() {
        return sessionIdCookie;
    }

    // Passing null removes the element, and copyTo then clears it on any target too.
    public void setSessionIdCookie(SessionIdCookieType value) {
        this.sessionIdCookie = value;
    }

    public boolean isSetSessionIdCookie() {
        return (this.sessionIdCookie!= null);
    }

    // Returns false for null or any other type, and true for the same instance. Otherwise it is
    // true only if the strategy finds customHeader and then sessionIdCookie equal, stopping at the
    // first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ResponseHeaderType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ResponseHeaderType that = ((ResponseHeaderType) object);
        {
            CustomHeaderType lhsCustomHeader = this.getCustomHeader();
            CustomHeaderType rhsCustomHeader = that.getCustomHeader();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customHeader", lhsCustomHeader), LocatorUtils.property(thatLocator, "customHeader", rhsCustomHeader), lhsCustomHeader, rhsCustomHeader)) {
                return false;
            }
        }
        {
            SessionIdCookieType lhsSessionIdCookie = this.getSessionIdCookie();
            SessionIdCookieType rhsSessionIdCookie = that.getSessionIdCookie();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionIdCookie", lhsSessionIdCookie), LocatorUtils.property(thatLocator, "sessionIdCookie", rhsSessionIdCookie), lhsSessionIdCookie, rhsSessionIdCookie)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Delegates to the strategy form with the shared default JAXB equals strategy and null
        // locators.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds a fresh instance and fills it through copyTo, so the clone follows the default
        // copy strategy rather than Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of another type is returned unchanged, with
        // nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ResponseHeaderType) {
            final ResponseHeaderType copy = ((ResponseHeaderType) draftCopy);
            // Each property is copied through the strategy or cleared on the target, so an
            // existing target ends up matching this object rather than keeping its old values.
            if (this.isSetCustomHeader()) {
                CustomHeaderType sourceCustomHeader = this.getCustomHeader();
                CustomHeaderType copyCustomHeader = ((CustomHeaderType) strategy.copy(LocatorUtils.property(locator, "customHeader", sourceCustomHeader), sourceCustomHeader));
                copy.setCustomHeader(copyCustomHeader);
            } else {
                copy.customHeader = null;
            }
            if (this.isSetSessionIdCookie()) {
                SessionIdCookieType sourceSessionIdCookie = this.getSessionIdCookie();
                SessionIdCookieType copySessionIdCookie = ((SessionIdCookieType) strategy.copy(LocatorUtils.property(locator, "sessionIdCookie", sourceSessionIdCookie), sourceSessionIdCookie));
                copy.setSessionIdCookie(copySessionIdCookie);
            } else {
                copy.sessionIdCookie = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank instance used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new ResponseHeaderType();
    }

}
