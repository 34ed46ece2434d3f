/*
 * Holds a web session configuration bound to the XML type session-configType: an optional timeout,
 * an optional cookie configuration and a list of tracking-mode strings. JAXB fills the fields
 * directly when unmarshalling, and the isSet methods report which parts were present. The equals
 * and copyTo methods walk the three properties in the same order. Each property goes through a
 * jaxb2-commons strategy with a locator that names it, so the strategy decides how each one is
 * compared or copied.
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
 * <p>Java class for session-configType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "session-configType", propOrder = {
    "sessionTimeout",
    "cookieConfig",
    "trackingMode"
})
public class SessionConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null when the element was absent, which isSetSessionTimeout reports.
    @XmlElement(name = "session-timeout")
    protected XsdIntegerType sessionTimeout;
    @XmlElement(name = "cookie-config")
    protected CookieConfigType cookieConfig;
    // A repeated element: each occurrence becomes one string in the list, in document order.
    @XmlElement(name = "tracking-mode")
    protected List<String> trackingMode;

    public XsdIntegerType getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(XsdIntegerType value) {
        this.sessionTimeout = value;
    }

    public boolean isSetSessionTimeout() {
        return (this.sessionTimeout!= null);
    }

    public CookieConfigType getCookieConfig() {
        return cookieConfig;
    }

    public void setCookieConfig(CookieConfigType value) {
        this.cookieConfig = value;
    }

    public boolean isSetCookieConfig() {
        return (this.cookieConfig!= null);
    }

    // Creates and stores an empty list on the first call so callers can add to it directly. A list
    // created this way still counts as unset by isSetTrackingMode until it holds an entry.
    public List<String> getTrackingMode() {
        if (trackingMode == null) {
            trackingMode = new ArrayList<String>();
        }
        return this.trackingMode;
    }

    public void setTrackingMode(List<String> value) {
        this.trackingMode = value;
    }

    // Treats an empty list the same as a null one, so either state reads as absent.
    public boolean isSetTrackingMode() {
        return ((this.trackingMode!= null)&&(!this.trackingMode.isEmpty()));
    }

    public void unsetTrackingMode() {
        this.trackingMode = null;
    }

    // Compares property by property and stops at the first mismatch. An argument that is not a
    // SessionConfigType, including null, gives false before any property is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SessionConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SessionConfigType that = ((SessionConfigType) object);
        {
            XsdIntegerType lhsSessionTimeout = this.getSessionTimeout();
            XsdIntegerType rhsSessionTimeout = that.getSessionTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionTimeout", lhsSessionTimeout), LocatorUtils.property(thatLocator, "sessionTimeout", rhsSessionTimeout), lhsSessionTimeout, rhsSessionTimeout)) {
                return false;
            }
        }
        {
            CookieConfigType lhsCookieConfig = this.getCookieConfig();
            CookieConfigType rhsCookieConfig = that.getCookieConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cookieConfig", lhsCookieConfig), LocatorUtils.property(thatLocator, "cookieConfig", rhsCookieConfig), lhsCookieConfig, rhsCookieConfig)) {
                return false;
            }
        }
        {
            // Empty and null lists both become null here. So an instance whose list was created by
            // getTrackingMode but left empty equals one that never had a list.
            List<String> lhsTrackingMode = (this.isSetTrackingMode()?this.getTrackingMode():null);
            List<String> rhsTrackingMode = (that.isSetTrackingMode()?that.getTrackingMode():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trackingMode", lhsTrackingMode), LocatorUtils.property(thatLocator, "trackingMode", rhsTrackingMode), lhsTrackingMode, rhsTrackingMode)) {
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
        // Copies into a fresh instance, so the result is a new SessionConfigType carrying copies
        // of each set property.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of any other type skips the block below and
        // is returned as is.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SessionConfigType) {
            final SessionConfigType copy = ((SessionConfigType) draftCopy);
            if (this.isSetSessionTimeout()) {
                XsdIntegerType sourceSessionTimeout = this.getSessionTimeout();
                // The strategy makes the copy, so how deep it goes depends on the strategy passed
                // in; the one-argument copyTo passes the default JAXB strategy.
                XsdIntegerType copySessionTimeout = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "sessionTimeout", sourceSessionTimeout), sourceSessionTimeout));
                copy.setSessionTimeout(copySessionTimeout);
            } else {
                // Clears the field on the target so a reused target does not keep a value the
                // source lacks.
                copy.sessionTimeout = null;
            }
            if (this.isSetCookieConfig()) {
                CookieConfigType sourceCookieConfig = this.getCookieConfig();
                CookieConfigType copyCookieConfig = ((CookieConfigType) strategy.copy(LocatorUtils.property(locator, "cookieConfig", sourceCookieConfig), sourceCookieConfig));
                copy.setCookieConfig(copyCookieConfig);
            } else {
                copy.cookieConfig = null;
            }
            if (this.isSetTrackingMode()) {
                List<String> sourceTrackingMode = this.getTrackingMode();
                List<String> copyTrackingMode = ((List<String>) strategy.copy(LocatorUtils.property(locator, "trackingMode", sourceTrackingMode), sourceTrackingMode));
                copy.setTrackingMode(copyTrackingMode);
            } else {
                // An empty source list also lands here, so the copy ends with a null list rather
                // than an empty one.
                copy.unsetTrackingMode();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SessionConfigType();
    }

}
