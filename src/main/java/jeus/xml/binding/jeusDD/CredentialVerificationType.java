/*
 * Models an element that names an optional default credential verification service plus a list of
 * custom SecurityServiceType services. The single reference counts as present when non-null. The
 * list counts as present only when it is non-null and holds at least one entry, and both equals
 * and copyTo decide through those isSet methods. Comparison goes through the strategy-based
 * four-argument equals. Copies are built by the three-argument copyTo, which clone and the
 * one-argument copyTo both call with the default JAXB copy strategy.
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
 * The elements are written in propOrder sequence: the default service first, then every custom
 * service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "credentialVerificationType", propOrder = {
    "defaultCredentialVerificationService",
    "customCredentialVerificationService"
})
public class CredentialVerificationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "default-credential-verification-service")
    protected DefaultCredentialVerificationServiceType defaultCredentialVerificationService;
    // Each custom-credential-verification-service element in the document becomes one entry of
    // this list, kept in document order.
    @XmlElement(name = "custom-credential-verification-service")
    protected List<SecurityServiceType> customCredentialVerificationService;

    public DefaultCredentialVerificationServiceType getDefaultCredentialVerificationService() {
        return defaultCredentialVerificationService;
    }

    public void setDefaultCredentialVerificationService(DefaultCredentialVerificationServiceType value) {
        this.defaultCredentialVerificationService = value;
    }

    // A null check only, since the default service is a single optional element.
    public boolean isSetDefaultCredentialVerificationService() {
        return (this.defaultCredentialVerificationService!= null);
    }

    // Lazily creates the list, so the result is never null and changes to it change this object.
    // Calling it on an unset object leaves the field non-null but empty, which isSet still reports
    // as unset.
    public List<SecurityServiceType> getCustomCredentialVerificationService() {
        if (customCredentialVerificationService == null) {
            customCredentialVerificationService = new ArrayList<SecurityServiceType>();
        }
        return this.customCredentialVerificationService;
    }

    public boolean isSetCustomCredentialVerificationService() {
        // Requires both a non-null reference and at least one entry. A list with one service
        // returns true, and a list with zero returns false.
        return ((this.customCredentialVerificationService!= null)&&(!this.customCredentialVerificationService.isEmpty()));
    }

    public void unsetCustomCredentialVerificationService() {
        // After this the field is null again, and the next getter call creates a new list.
        this.customCredentialVerificationService = null;
    }

    public void setCustomCredentialVerificationService(List<SecurityServiceType> value) {
        this.customCredentialVerificationService = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null or foreign argument fails the instanceof test and returns false before any field
        // is read.
        if (!(object instanceof CredentialVerificationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CredentialVerificationType that = ((CredentialVerificationType) object);
        {
            DefaultCredentialVerificationServiceType lhsDefaultCredentialVerificationService = this.getDefaultCredentialVerificationService();
            DefaultCredentialVerificationServiceType rhsDefaultCredentialVerificationService = that.getDefaultCredentialVerificationService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultCredentialVerificationService", lhsDefaultCredentialVerificationService), LocatorUtils.property(thatLocator, "defaultCredentialVerificationService", rhsDefaultCredentialVerificationService), lhsDefaultCredentialVerificationService, rhsDefaultCredentialVerificationService)) {
                return false;
            }
        }
        {
            // Only a non-empty list is passed on, so an empty list on one side and a null field on
            // the other both reach the strategy as null and are treated the same. Because the
            // getter runs only when isSet holds, the check adds no list to either object.
            List<SecurityServiceType> lhsCustomCredentialVerificationService = (this.isSetCustomCredentialVerificationService()?this.getCustomCredentialVerificationService():null);
            List<SecurityServiceType> rhsCustomCredentialVerificationService = (that.isSetCustomCredentialVerificationService()?that.getCustomCredentialVerificationService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customCredentialVerificationService", lhsCustomCredentialVerificationService), LocatorUtils.property(thatLocator, "customCredentialVerificationService", rhsCustomCredentialVerificationService), lhsCustomCredentialVerificationService, rhsCustomCredentialVerificationService)) {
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
        // Creates a fresh instance for a null target, and returns a target of any other class as
        // it was.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CredentialVerificationType) {
            final CredentialVerificationType copy = ((CredentialVerificationType) draftCopy);
            if (this.isSetDefaultCredentialVerificationService()) {
                DefaultCredentialVerificationServiceType sourceDefaultCredentialVerificationService = this.getDefaultCredentialVerificationService();
                DefaultCredentialVerificationServiceType copyDefaultCredentialVerificationService = ((DefaultCredentialVerificationServiceType) strategy.copy(LocatorUtils.property(locator, "defaultCredentialVerificationService", sourceDefaultCredentialVerificationService), sourceDefaultCredentialVerificationService));
                copy.setDefaultCredentialVerificationService(copyDefaultCredentialVerificationService);
            } else {
                // Written directly to the field so a reused target cannot keep a stale default
                // service when the source has none.
                copy.defaultCredentialVerificationService = null;
            }
            // The copied list comes from the strategy under a locator for this property and is
            // installed through the setter.
            if (this.isSetCustomCredentialVerificationService()) {
                List<SecurityServiceType> sourceCustomCredentialVerificationService = (this.isSetCustomCredentialVerificationService()?this.getCustomCredentialVerificationService():null);
                List<SecurityServiceType> copyCustomCredentialVerificationService = ((List<SecurityServiceType>) strategy.copy(LocatorUtils.property(locator, "customCredentialVerificationService", sourceCustomCredentialVerificationService), sourceCustomCredentialVerificationService));
                copy.setCustomCredentialVerificationService(copyCustomCredentialVerificationService);
            } else {
                // Unsetting, rather than leaving the target's list alone, makes a source with zero
                // custom services produce a target with none as well.
                copy.unsetCustomCredentialVerificationService();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new CredentialVerificationType();
    }

}
