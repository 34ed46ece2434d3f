/*
 * Binds the sessionClusterType schema type: an optional session-routing flag, an optional shared
 * flag and an optional nested session-server element, each kept in a nullable field. Presence is
 * tracked purely by null through the isSet methods, and both comparison and copying walk the three
 * fields in propOrder sequence. equals(Object), clone() and copyTo(Object) supply the default JAXB
 * strategies or a fresh instance, then delegate to the locator-taking overloads.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionClusterType", propOrder = {
    "sessionRouting",
    "shared",
    "sessionServer"
})
public class SessionClusterType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Boolean wrappers rather than primitives, so an absent element stays distinguishable, as
    // null, from an explicit false.
    @XmlElement(name = "session-routing")
    protected Boolean sessionRouting;
    // This field has no @XmlElement, so under field access JAXB maps it to an element named after
    // the field.
    protected Boolean shared;
    @XmlElement(name = "session-server")
    protected SessionServerType sessionServer;

    public Boolean getSessionRouting() {
        return sessionRouting;
    }

    public void setSessionRouting(Boolean value) {
        this.sessionRouting = value;
    }

    public boolean isSetSessionRouting() {
        return (this.sessionRouting!= null);
    }

    public Boolean getShared() {
        return shared;
    }

    public void setShared(Boolean value) {
        this.shared = value;
    }

    public boolean isSetShared() {
        return (this.shared!= null);
    }

    public SessionServerType getSessionServer() {
        return sessionServer;
    }

    public void setSessionServer(SessionServerType value) {
        this.sessionServer = value;
    }

    public boolean isSetSessionServer() {
        return (this.sessionServer!= null);
    }

    // Fields are checked in propOrder order, and the first mismatch returns false. For example,
    // sessionRouting TRUE against null fails in the first block, and shared and sessionServer are
    // never compared. Null is rejected by the instanceof test before any field is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SessionClusterType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SessionClusterType that = ((SessionClusterType) object);
        {
            Boolean lhsSessionRouting = this.getSessionRouting();
            Boolean rhsSessionRouting = that.getSessionRouting();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionRouting", lhsSessionRouting), LocatorUtils.property(thatLocator, "sessionRouting", rhsSessionRouting), lhsSessionRouting, rhsSessionRouting)) {
                return false;
            }
        }
        {
            Boolean lhsShared = this.getShared();
            Boolean rhsShared = that.getShared();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "shared", lhsShared), LocatorUtils.property(thatLocator, "shared", rhsShared), lhsShared, rhsShared)) {
                return false;
            }
        }
        {
            SessionServerType lhsSessionServer = this.getSessionServer();
            SessionServerType rhsSessionServer = that.getSessionServer();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionServer", lhsSessionServer), LocatorUtils.property(thatLocator, "sessionServer", rhsSessionServer), lhsSessionServer, rhsSessionServer)) {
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
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Each field is either copied through the strategy or, when unset in the source, set to null
    // in the copy. A reused target therefore ends up matching the source field by field. A target
    // that is not a SessionClusterType is returned without changes.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SessionClusterType) {
            final SessionClusterType copy = ((SessionClusterType) draftCopy);
            if (this.isSetSessionRouting()) {
                Boolean sourceSessionRouting = this.getSessionRouting();
                Boolean copySessionRouting = ((Boolean) strategy.copy(LocatorUtils.property(locator, "sessionRouting", sourceSessionRouting), sourceSessionRouting));
                copy.setSessionRouting(copySessionRouting);
            } else {
                copy.sessionRouting = null;
            }
            if (this.isSetShared()) {
                Boolean sourceShared = this.getShared();
                Boolean copyShared = ((Boolean) strategy.copy(LocatorUtils.property(locator, "shared", sourceShared), sourceShared));
                copy.setShared(copyShared);
            } else {
                copy.shared = null;
            }
            if (this.isSetSessionServer()) {
                SessionServerType sourceSessionServer = this.getSessionServer();
                // The nested session server goes through the strategy like the flags, so how deep
                // the copy goes is the strategy's choice.
                SessionServerType copySessionServer = ((SessionServerType) strategy.copy(LocatorUtils.property(locator, "sessionServer", sourceSessionServer), sourceSessionServer));
                copy.setSessionServer(copySessionServer);
            } else {
                copy.sessionServer = null;
            }
        }
        return draftCopy;
    }

    // Factory hook used by clone and by copyTo when it is given a null target.
    public Object createNewInstance() {
        return new SessionClusterType();
    }

}
