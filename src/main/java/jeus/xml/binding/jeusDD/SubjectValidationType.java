/*
 * Binds subject validation settings: the name of a default validation service plus a list of
 * custom security service entries. The list follows the lazy JAXB pattern, where the getter
 * creates it on demand and an empty list counts as unset. Because of this, equals and copyTo treat
 * an empty list and a missing one as the same value, so merely calling the getter on one side
 * never changes how two instances compare.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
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
@XmlType(name = "subjectValidationType", propOrder = {
    "defaultSubjectValidationService",
    "customSubjectValidationService"
})
public class SubjectValidationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Whitespace in the element text is collapsed on unmarshal; null means the element was absent.
    @XmlElement(name = "default-subject-validation-service")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String defaultSubjectValidationService;
    // The field may be null, empty or populated, and code reading it directly must allow for all
    // three, whereas the getter hides the null case.
    @XmlElement(name = "custom-subject-validation-service")
    protected List<SecurityServiceType> customSubjectValidationService;

    public String getDefaultSubjectValidationService() {
        return defaultSubjectValidationService;
    }

    public void setDefaultSubjectValidationService(String value) {
        this.defaultSubjectValidationService = value;
    }

    public boolean isSetDefaultSubjectValidationService() {
        return (this.defaultSubjectValidationService!= null);
    }

    // Returns the live list rather than a copy, so callers add entries through it. The first call
    // on an unset instance installs an empty ArrayList, which isSet still reports as unset.
    public List<SecurityServiceType> getCustomSubjectValidationService() {
        if (customSubjectValidationService == null) {
            customSubjectValidationService = new ArrayList<SecurityServiceType>();
        }
        return this.customSubjectValidationService;
    }

    // False for both null and empty, so calling the getter alone does not make this true.
    public boolean isSetCustomSubjectValidationService() {
        return ((this.customSubjectValidationService!= null)&&(!this.customSubjectValidationService.isEmpty()));
    }

    // Resets the field to null; the next getter call will create a fresh empty list.
    public void unsetCustomSubjectValidationService() {
        this.customSubjectValidationService = null;
    }

    // Stores the given reference as it is, including null.
    public void setCustomSubjectValidationService(List<SecurityServiceType> value) {
        this.customSubjectValidationService = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SubjectValidationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SubjectValidationType that = ((SubjectValidationType) object);
        {
            String lhsDefaultSubjectValidationService = this.getDefaultSubjectValidationService();
            String rhsDefaultSubjectValidationService = that.getDefaultSubjectValidationService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultSubjectValidationService", lhsDefaultSubjectValidationService), LocatorUtils.property(thatLocator, "defaultSubjectValidationService", rhsDefaultSubjectValidationService), lhsDefaultSubjectValidationService, rhsDefaultSubjectValidationService)) {
                return false;
            }
        }
        {
            // Empty lists become null before comparison, so an instance whose list is empty equals
            // one whose list was never created. Example: if a's getter was called once and b was
            // never touched, the two still compare equal on this field.
            List<SecurityServiceType> lhsCustomSubjectValidationService = (this.isSetCustomSubjectValidationService()?this.getCustomSubjectValidationService():null);
            List<SecurityServiceType> rhsCustomSubjectValidationService = (that.isSetCustomSubjectValidationService()?that.getCustomSubjectValidationService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customSubjectValidationService", lhsCustomSubjectValidationService), LocatorUtils.property(thatLocator, "customSubjectValidationService", rhsCustomSubjectValidationService), lhsCustomSubjectValidationService, rhsCustomSubjectValidationService)) {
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
        // A null target gets a new instance, and a target of another class is returned with
        // nothing written.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SubjectValidationType) {
            final SubjectValidationType copy = ((SubjectValidationType) draftCopy);
            if (this.isSetDefaultSubjectValidationService()) {
                String sourceDefaultSubjectValidationService = this.getDefaultSubjectValidationService();
                String copyDefaultSubjectValidationService = ((String) strategy.copy(LocatorUtils.property(locator, "defaultSubjectValidationService", sourceDefaultSubjectValidationService), sourceDefaultSubjectValidationService));
                copy.setDefaultSubjectValidationService(copyDefaultSubjectValidationService);
            } else {
                copy.defaultSubjectValidationService = null;
            }
            // An empty source list counts as unset, so the target ends up with a null list rather
            // than an empty one. A populated list goes through the strategy, and the result is
            // stored with the setter.
            if (this.isSetCustomSubjectValidationService()) {
                List<SecurityServiceType> sourceCustomSubjectValidationService = (this.isSetCustomSubjectValidationService()?this.getCustomSubjectValidationService():null);
                List<SecurityServiceType> copyCustomSubjectValidationService = ((List<SecurityServiceType>) strategy.copy(LocatorUtils.property(locator, "customSubjectValidationService", sourceCustomSubjectValidationService), sourceCustomSubjectValidationService));
                copy.setCustomSubjectValidationService(copyCustomSubjectValidationService);
            } else {
                copy.unsetCustomSubjectValidationService();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SubjectValidationType();
    }

}
