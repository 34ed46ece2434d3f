/*
 * Binds a resolution number and a list of session-manager elements, and compares and copies them
 * through jaxb2-commons strategies. resolution is read and written as element text and converted
 * to an Integer by Adapter3, and null means unset. The session-manager list is created lazily by
 * its getter, and an empty list counts as unset in isSet, equals and copyTo. copyTo clears any
 * property on the target that is unset here, so a reused target ends up matching this object.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
@XmlType(name = "jeusmainSessionServerType", propOrder = {
    "resolution",
    "sessionManager"
})
public class JeusmainSessionServerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Declared with type String, so the element is handled as text, and Adapter3 converts between
    // that text and this Integer.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer resolution;
    @XmlElement(name = "session-manager")
    protected List<SessionManagerType> sessionManager;

    // Returns null when the element was absent or never set.
    public Integer getResolution() {
        return resolution;
    }

    public void setResolution(Integer value) {
        this.resolution = value;
    }

    public boolean isSetResolution() {
        return (this.resolution!= null);
    }

    // Creates and stores an empty list on the first call, so callers can add entries to the result
    // directly.
    public List<SessionManagerType> getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new ArrayList<SessionManagerType>();
        }
        return this.sessionManager;
    }

    // False for both a missing list and an empty one.
    public boolean isSetSessionManager() {
        return ((this.sessionManager!= null)&&(!this.sessionManager.isEmpty()));
    }

    public void unsetSessionManager() {
        this.sessionManager = null;
    }

    public void setSessionManager(List<SessionManagerType> value) {
        this.sessionManager = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JeusmainSessionServerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JeusmainSessionServerType that = ((JeusmainSessionServerType) object);
        {
            // resolution is compared first, and a mismatch returns before the list is looked at.
            Integer lhsResolution = this.getResolution();
            Integer rhsResolution = that.getResolution();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resolution", lhsResolution), LocatorUtils.property(thatLocator, "resolution", rhsResolution), lhsResolution, rhsResolution)) {
                return false;
            }
        }
        {
            // Empty and missing lists both become null here, so they compare equal.
            List<SessionManagerType> lhsSessionManager = (this.isSetSessionManager()?this.getSessionManager():null);
            List<SessionManagerType> rhsSessionManager = (that.isSetSessionManager()?that.getSessionManager():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionManager", lhsSessionManager), LocatorUtils.property(thatLocator, "sessionManager", rhsSessionManager), lhsSessionManager, rhsSessionManager)) {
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another class skips both properties and is returned as given.
        if (draftCopy instanceof JeusmainSessionServerType) {
            final JeusmainSessionServerType copy = ((JeusmainSessionServerType) draftCopy);
            if (this.isSetResolution()) {
                Integer sourceResolution = this.getResolution();
                Integer copyResolution = ((Integer) strategy.copy(LocatorUtils.property(locator, "resolution", sourceResolution), sourceResolution));
                copy.setResolution(copyResolution);
            } else {
                // Assigned directly because resolution has no unset method. This drops a value
                // left in a reused target.
                copy.resolution = null;
            }
            if (this.isSetSessionManager()) {
                List<SessionManagerType> sourceSessionManager = (this.isSetSessionManager()?this.getSessionManager():null);
                List<SessionManagerType> copySessionManager = ((List<SessionManagerType>) strategy.copy(LocatorUtils.property(locator, "sessionManager", sourceSessionManager), sourceSessionManager));
                copy.setSessionManager(copySessionManager);
            } else {
                // Nulls the target's list rather than leaving its old entries in place.
                copy.unsetSessionManager();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JeusmainSessionServerType();
    }

}
