/*
 * Binds an auditType element: one optional default audit service followed by a repeatable list of
 * custom audit services. The getter creates the list lazily. The isSet check, equality and copying
 * all treat an empty list the same as a missing one. Each property is compared and copied through
 * a jaxb2-commons strategy, with a locator that names it.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "auditType", propOrder = {
    "defaultAuditService",
    "customAuditService"
})
public class AuditType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "default-audit-service")
    protected DefaultAuditServiceType defaultAuditService;
    // Null until the getter creates it or a caller sets one. It holds one entry per
    // custom-audit-service element, in XML order.
    @XmlElement(name = "custom-audit-service")
    protected List<SecurityServiceType> customAuditService;

    public DefaultAuditServiceType getDefaultAuditService() {
        return defaultAuditService;
    }

    public void setDefaultAuditService(DefaultAuditServiceType value) {
        this.defaultAuditService = value;
    }

    public boolean isSetDefaultAuditService() {
        return (this.defaultAuditService!= null);
    }

    // Returns the live list and creates an empty ArrayList on the first call, so callers add
    // entries by changing the result. A plain read therefore leaves a non-null empty list behind,
    // yet isSetCustomAuditService still reports it as unset.
    public List<SecurityServiceType> getCustomAuditService() {
        if (customAuditService == null) {
            customAuditService = new ArrayList<SecurityServiceType>();
        }
        return this.customAuditService;
    }

    // Returns false for both null and an empty list, so a list that was never touched and a list
    // that was emptied count alike.
    public boolean isSetCustomAuditService() {
        return ((this.customAuditService!= null)&&(!this.customAuditService.isEmpty()));
    }

    public void unsetCustomAuditService() {
        this.customAuditService = null;
    }

    // Stores the caller's list reference itself, so later changes to that list show through this
    // object. Passing null has the same effect as unsetCustomAuditService.
    public void setCustomAuditService(List<SecurityServiceType> value) {
        this.customAuditService = value;
    }

    // Before comparing, each side's custom list is normalized: an unset list, whether null or
    // empty, becomes null. As a result, an instance whose getter was merely called still equals a
    // fresh one. Example: this holds [] after a getter call and that holds null, so both sides
    // compare as null and match.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AuditType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AuditType that = ((AuditType) object);
        {
            DefaultAuditServiceType lhsDefaultAuditService = this.getDefaultAuditService();
            DefaultAuditServiceType rhsDefaultAuditService = that.getDefaultAuditService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultAuditService", lhsDefaultAuditService), LocatorUtils.property(thatLocator, "defaultAuditService", rhsDefaultAuditService), lhsDefaultAuditService, rhsDefaultAuditService)) {
                return false;
            }
        }
        {
            List<SecurityServiceType> lhsCustomAuditService = (this.isSetCustomAuditService()?this.getCustomAuditService():null);
            List<SecurityServiceType> rhsCustomAuditService = (that.isSetCustomAuditService()?that.getCustomAuditService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAuditService", lhsCustomAuditService), LocatorUtils.property(thatLocator, "customAuditService", rhsCustomAuditService), lhsCustomAuditService, rhsCustomAuditService)) {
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

    // Copies through createNewInstance and copyTo rather than Object.clone, so the factory decides
    // the class of the result.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another class is returned untouched. In a
    // matching target each property is replaced or cleared, never merged with what the target
    // already held.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AuditType) {
            final AuditType copy = ((AuditType) draftCopy);
            if (this.isSetDefaultAuditService()) {
                DefaultAuditServiceType sourceDefaultAuditService = this.getDefaultAuditService();
                DefaultAuditServiceType copyDefaultAuditService = ((DefaultAuditServiceType) strategy.copy(LocatorUtils.property(locator, "defaultAuditService", sourceDefaultAuditService), sourceDefaultAuditService));
                copy.setDefaultAuditService(copyDefaultAuditService);
            } else {
                copy.defaultAuditService = null;
            }
            // An empty source list is not copied; the copy's list is cleared through
            // unsetCustomAuditService instead. So a source holding [] produces a copy whose field
            // stays null until its getter runs.
            if (this.isSetCustomAuditService()) {
                List<SecurityServiceType> sourceCustomAuditService = (this.isSetCustomAuditService()?this.getCustomAuditService():null);
                List<SecurityServiceType> copyCustomAuditService = ((List<SecurityServiceType>) strategy.copy(LocatorUtils.property(locator, "customAuditService", sourceCustomAuditService), sourceCustomAuditService));
                copy.setCustomAuditService(copyCustomAuditService);
            } else {
                copy.unsetCustomAuditService();
            }
        }
        return draftCopy;
    }

    // Factory shared by clone and by copyTo when the target is null. It decides the class of the
    // copy.
    public Object createNewInstance() {
        return new AuditType();
    }

}
