/*
 * Binds the sessionClusterConfigType schema type, which holds at most one jeus-login-manager child
 * in a nullable field. Presence is defined by null through the setter and the isSet check; the
 * copy and equality methods read that presence and hand the nested value to a jaxb2-commons
 * strategy. equals(Object), clone() and copyTo(Object) only supply the default JAXB strategy or a
 * fresh instance, then delegate to the locator-taking overloads, which do the actual work.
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
@XmlType(name = "sessionClusterConfigType", propOrder = {
    "jeusLoginManager"
})
public class SessionClusterConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Read and written directly through field access. Null means the element was absent or
    // cleared, which isSetJeusLoginManager reports as false.
    @XmlElement(name = "jeus-login-manager")
    protected JeusLoginManagerType jeusLoginManager;

    public JeusLoginManagerType getJeusLoginManager() {
        return jeusLoginManager;
    }

    public void setJeusLoginManager(JeusLoginManagerType value) {
        this.jeusLoginManager = value;
    }

    public boolean isSetJeusLoginManager() {
        return (this.jeusLoginManager!= null);
    }

    // The instanceof test runs before the identity test, so null gives false. The nested values,
    // null or not, are then passed to the strategy, which decides whether they match.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SessionClusterConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SessionClusterConfigType that = ((SessionClusterConfigType) object);
        {
            JeusLoginManagerType lhsJeusLoginManager = this.getJeusLoginManager();
            JeusLoginManagerType rhsJeusLoginManager = that.getJeusLoginManager();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jeusLoginManager", lhsJeusLoginManager), LocatorUtils.property(thatLocator, "jeusLoginManager", rhsJeusLoginManager), lhsJeusLoginManager, rhsJeusLoginManager)) {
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

    // A target of another class is returned untouched. When the source field is unset, the copy's
    // field is explicitly nulled, so reusing a target that already held a login manager does not
    // leave it behind.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SessionClusterConfigType) {
            final SessionClusterConfigType copy = ((SessionClusterConfigType) draftCopy);
            if (this.isSetJeusLoginManager()) {
                JeusLoginManagerType sourceJeusLoginManager = this.getJeusLoginManager();
                // The strategy decides how the nested object is duplicated; the locator only names
                // the property path for it.
                JeusLoginManagerType copyJeusLoginManager = ((JeusLoginManagerType) strategy.copy(LocatorUtils.property(locator, "jeusLoginManager", sourceJeusLoginManager), sourceJeusLoginManager));
                copy.setJeusLoginManager(copyJeusLoginManager);
            } else {
                copy.jeusLoginManager = null;
            }
        }
        return draftCopy;
    }

    // Factory hook used by clone and by copyTo when it is given a null target.
    public Object createNewInstance() {
        return new SessionClusterConfigType();
    }

}
