/*
 * Models an element that names at most one default credential mapping service and any number of
 * custom ones. The default is held as a single reference and the custom services as a list of
 * SecurityServiceType. The list is created lazily by its getter and counts as set only when it is
 * non-empty. Both equals and copyTo read it through that isSet test, so an empty list behaves like
 * an absent one. clone and the one-argument copyTo end in the three-argument copyTo.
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

/**
 * propOrder writes the default service element before all custom service elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "credentialMappingType", propOrder = {
    "defaultCredentialMappingService",
    "customCredentialMappingService"
})
public class CredentialMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "default-credential-mapping-service")
    protected DefaultCredentialMappingServiceType defaultCredentialMappingService;
    // A repeated element: each custom-credential-mapping-service occurrence becomes one list
    // entry, in document order.
    @XmlElement(name = "custom-credential-mapping-service")
    protected List<SecurityServiceType> customCredentialMappingService;

    public DefaultCredentialMappingServiceType getDefaultCredentialMappingService() {
        return defaultCredentialMappingService;
    }

    public void setDefaultCredentialMappingService(DefaultCredentialMappingServiceType value) {
        this.defaultCredentialMappingService = value;
    }

    public boolean isSetDefaultCredentialMappingService() {
        return (this.defaultCredentialMappingService!= null);
    }

    // Returns the live list, creating an empty ArrayList on the first call. Callers add entries to
    // the returned list. Just calling this makes the field non-null, yet isSet still reports false
    // while the list is empty.
    public List<SecurityServiceType> getCustomCredentialMappingService() {
        if (customCredentialMappingService == null) {
            customCredentialMappingService = new ArrayList<SecurityServiceType>();
        }
        return this.customCredentialMappingService;
    }

    public boolean isSetCustomCredentialMappingService() {
        // Empty counts as unset, so a list with zero entries returns false exactly like a null
        // field.
        return ((this.customCredentialMappingService!= null)&&(!this.customCredentialMappingService.isEmpty()));
    }

    public void unsetCustomCredentialMappingService() {
        // Drops the list reference; the next getter call starts a new empty list.
        this.customCredentialMappingService = null;
    }

    public void setCustomCredentialMappingService(List<SecurityServiceType> value) {
        this.customCredentialMappingService = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CredentialMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CredentialMappingType that = ((CredentialMappingType) object);
        {
            DefaultCredentialMappingServiceType lhsDefaultCredentialMappingService = this.getDefaultCredentialMappingService();
            DefaultCredentialMappingServiceType rhsDefaultCredentialMappingService = that.getDefaultCredentialMappingService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultCredentialMappingService", lhsDefaultCredentialMappingService), LocatorUtils.property(thatLocator, "defaultCredentialMappingService", rhsDefaultCredentialMappingService), lhsDefaultCredentialMappingService, rhsDefaultCredentialMappingService)) {
                return false;
            }
        }
        {
            // The getter is reached only when isSet is true, so comparing creates no list on
            // either side. An empty list and a null field are both passed to the strategy as null,
            // and so are treated identically.
            List<SecurityServiceType> lhsCustomCredentialMappingService = (this.isSetCustomCredentialMappingService()?this.getCustomCredentialMappingService():null);
            List<SecurityServiceType> rhsCustomCredentialMappingService = (that.isSetCustomCredentialMappingService()?that.getCustomCredentialMappingService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customCredentialMappingService", lhsCustomCredentialMappingService), LocatorUtils.property(thatLocator, "customCredentialMappingService", rhsCustomCredentialMappingService), lhsCustomCredentialMappingService, rhsCustomCredentialMappingService)) {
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
        // A null target yields a new instance, and a target of another class is returned
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CredentialMappingType) {
            final CredentialMappingType copy = ((CredentialMappingType) draftCopy);
            if (this.isSetDefaultCredentialMappingService()) {
                DefaultCredentialMappingServiceType sourceDefaultCredentialMappingService = this.getDefaultCredentialMappingService();
                DefaultCredentialMappingServiceType copyDefaultCredentialMappingService = ((DefaultCredentialMappingServiceType) strategy.copy(LocatorUtils.property(locator, "defaultCredentialMappingService", sourceDefaultCredentialMappingService), sourceDefaultCredentialMappingService));
                copy.setDefaultCredentialMappingService(copyDefaultCredentialMappingService);
            } else {
                // Nulling the field stops a reused target from keeping a default service the
                // source does not have.
                copy.defaultCredentialMappingService = null;
            }
            if (this.isSetCustomCredentialMappingService()) {
                List<SecurityServiceType> sourceCustomCredentialMappingService = (this.isSetCustomCredentialMappingService()?this.getCustomCredentialMappingService():null);
                List<SecurityServiceType> copyCustomCredentialMappingService = ((List<SecurityServiceType>) strategy.copy(LocatorUtils.property(locator, "customCredentialMappingService", sourceCustomCredentialMappingService), sourceCustomCredentialMappingService));
                copy.setCustomCredentialMappingService(copyCustomCredentialMappingService);
            } else {
                // A source list that is null or empty leaves the copy's field null. For example, a
                // source holding zero entries produces a copy whose list is created fresh by its
                // own getter on first use.
                copy.unsetCustomCredentialMappingService();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // The factory used both by clone and by copyTo when the target is null.
        return new CredentialMappingType();
    }

}
