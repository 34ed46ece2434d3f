/*
 * Binds the sessionConfigType schema type: the shared, timeout, max-session-count,
 * reload-persistent and persistent settings, plus an optional nested session-cookie element, each
 * held in a nullable field. Integer fields travel through XML as strings and are converted by
 * Adapter3. The schema defaults recorded in the annotations are never assigned as field
 * initializers, so an unset field reads as null. Comparison and copying visit the six fields in
 * propOrder sequence. The Object-level equals, clone and copyTo overloads only pick default JAXB
 * strategies or a fresh instance before delegating.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionConfigType", propOrder = {
    "shared",
    "timeout",
    "maxSessionCount",
    "reloadPersistent",
    "sessionCookie",
    "persistent"
})
public class SessionConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The defaultValue is schema metadata for JAXB. The field has no initializer, so a newly
    // constructed object reports isSetShared false rather than holding false.
    @XmlElement(defaultValue = "false")
    protected Boolean shared;
    // type = String.class makes JAXB treat the element text as a string, which Adapter3 converts
    // to and from the Integer held here. The declared default is 30, yet a new instance holds
    // null.
    @XmlElement(type = String.class, defaultValue = "30")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer timeout;
    // Uses the same string-to-Integer conversion as timeout; the declared default is -1.
    @XmlElement(name = "max-session-count", type = String.class, defaultValue = "-1")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxSessionCount;
    @XmlElement(name = "reload-persistent", defaultValue = "false")
    protected Boolean reloadPersistent;
    @XmlElement(name = "session-cookie")
    protected SessionCookieConfigType sessionCookie;
    // Unlike shared and reloadPersistent, persistent declares no default value, and its element
    // name comes from the field name.
    protected Boolean persistent;

    public Boolean getShared() {
        return shared;
    }

    public void setShared(Boolean value) {
        this.shared = value;
    }

    public boolean isSetShared() {
        return (this.shared!= null);
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer value) {
        this.timeout = value;
    }

    public boolean isSetTimeout() {
        return (this.timeout!= null);
    }

    public Integer getMaxSessionCount() {
        return maxSessionCount;
    }

    public void setMaxSessionCount(Integer value) {
        this.maxSessionCount = value;
    }

    public boolean isSetMaxSessionCount() {
        return (this.maxSessionCount!= null);
    }

    public Boolean getReloadPersistent() {
        return reloadPersistent;
    }

    public void setReloadPersistent(Boolean value) {
        this.reloadPersistent = value;
    }

    public boolean isSetReloadPersistent() {
        return (this.reloadPersistent!= null);
    }

    public SessionCookieConfigType getSessionCookie() {
        return sessionCookie;
    }

    public void setSessionCookie(SessionCookieConfigType value) {
        this.sessionCookie = value;
    }

    public boolean isSetSessionCookie() {
        return (this.sessionCookie!= null);
    }

    public Boolean getPersistent() {
        return persistent;
    }

    public void setPersistent(Boolean value) {
        this.persistent = value;
    }

    public boolean isSetPersistent() {
        return (this.persistent!= null);
    }

    // Compares shared, timeout, maxSessionCount, reloadPersistent, sessionCookie and persistent in
    // that order, returning false at the first pair the strategy rejects. Timeouts of 30 and 30
    // pass, while 30 against null fails before maxSessionCount is examined. The nested
    // sessionCookie values are handed to the strategy, which can reach SessionCookieConfigType's
    // own equals.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SessionConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SessionConfigType that = ((SessionConfigType) object);
        {
            Boolean lhsShared = this.getShared();
            Boolean rhsShared = that.getShared();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "shared", lhsShared), LocatorUtils.property(thatLocator, "shared", rhsShared), lhsShared, rhsShared)) {
                return false;
            }
        }
        {
            Integer lhsTimeout = this.getTimeout();
            Integer rhsTimeout = that.getTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeout", lhsTimeout), LocatorUtils.property(thatLocator, "timeout", rhsTimeout), lhsTimeout, rhsTimeout)) {
                return false;
            }
        }
        {
            Integer lhsMaxSessionCount = this.getMaxSessionCount();
            Integer rhsMaxSessionCount = that.getMaxSessionCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxSessionCount", lhsMaxSessionCount), LocatorUtils.property(thatLocator, "maxSessionCount", rhsMaxSessionCount), lhsMaxSessionCount, rhsMaxSessionCount)) {
                return false;
            }
        }
        {
            Boolean lhsReloadPersistent = this.getReloadPersistent();
            Boolean rhsReloadPersistent = that.getReloadPersistent();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reloadPersistent", lhsReloadPersistent), LocatorUtils.property(thatLocator, "reloadPersistent", rhsReloadPersistent), lhsReloadPersistent, rhsReloadPersistent)) {
                return false;
            }
        }
        {
            SessionCookieConfigType lhsSessionCookie = this.getSessionCookie();
            SessionCookieConfigType rhsSessionCookie = that.getSessionCookie();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionCookie", lhsSessionCookie), LocatorUtils.property(thatLocator, "sessionCookie", rhsSessionCookie), lhsSessionCookie, rhsSessionCookie)) {
                return false;
            }
        }
        {
            Boolean lhsPersistent = this.getPersistent();
            Boolean rhsPersistent = that.getPersistent();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistent", lhsPersistent), LocatorUtils.property(thatLocator, "persistent", rhsPersistent), lhsPersistent, rhsPersistent)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXBEqualsStrategy instance with null locators for both sides.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy through createNewInstance rather than Object.clone, so the result is a new
    // SessionConfigType filled in by copyTo.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Worked case: copy a source with timeout 45 and no maxSessionCount into a reused target
    // holding timeout 30 and maxSessionCount 100. The target ends with timeout 45 and
    // maxSessionCount null, because unset source fields are written as null instead of skipped. A
    // target of another class comes back unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SessionConfigType) {
            final SessionConfigType copy = ((SessionConfigType) draftCopy);
            if (this.isSetShared()) {
                Boolean sourceShared = this.getShared();
                Boolean copyShared = ((Boolean) strategy.copy(LocatorUtils.property(locator, "shared", sourceShared), sourceShared));
                copy.setShared(copyShared);
            } else {
                copy.shared = null;
            }
            if (this.isSetTimeout()) {
                Integer sourceTimeout = this.getTimeout();
                Integer copyTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "timeout", sourceTimeout), sourceTimeout));
                copy.setTimeout(copyTimeout);
            } else {
                copy.timeout = null;
            }
            if (this.isSetMaxSessionCount()) {
                Integer sourceMaxSessionCount = this.getMaxSessionCount();
                Integer copyMaxSessionCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxSessionCount", sourceMaxSessionCount), sourceMaxSessionCount));
                copy.setMaxSessionCount(copyMaxSessionCount);
            } else {
                copy.maxSessionCount = null;
            }
            if (this.isSetReloadPersistent()) {
                Boolean sourceReloadPersistent = this.getReloadPersistent();
                Boolean copyReloadPersistent = ((Boolean) strategy.copy(LocatorUtils.property(locator, "reloadPersistent", sourceReloadPersistent), sourceReloadPersistent));
                copy.setReloadPersistent(copyReloadPersistent);
            } else {
                copy.reloadPersistent = null;
            }
            if (this.isSetSessionCookie()) {
                SessionCookieConfigType sourceSessionCookie = this.getSessionCookie();
                // The nested cookie settings are copied by the strategy, which decides how deep
                // the copy goes.
                SessionCookieConfigType copySessionCookie = ((SessionCookieConfigType) strategy.copy(LocatorUtils.property(locator, "sessionCookie", sourceSessionCookie), sourceSessionCookie));
                copy.setSessionCookie(copySessionCookie);
            } else {
                copy.sessionCookie = null;
            }
            if (this.isSetPersistent()) {
                Boolean sourcePersistent = this.getPersistent();
                Boolean copyPersistent = ((Boolean) strategy.copy(LocatorUtils.property(locator, "persistent", sourcePersistent), sourcePersistent));
                copy.setPersistent(copyPersistent);
            } else {
                copy.persistent = null;
            }
        }
        return draftCopy;
    }

    // Factory hook used by clone and by copyTo when it is given a null target.
    public Object createNewInstance() {
        return new SessionConfigType();
    }

}
