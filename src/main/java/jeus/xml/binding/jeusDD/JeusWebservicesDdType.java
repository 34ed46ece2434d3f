/*
 * Binds a service list, a service-info-page string and an ejb-context-path string, and compares
 * and copies them through jaxb2-commons strategies. The service list is created lazily and counts
 * as unset when empty, while each string counts as set whenever it is non-null. equals compares
 * the three properties in order and stops at the first mismatch. copyTo sets each property on the
 * target from the strategy's copy when it is set here and clears it otherwise, so a reused target
 * ends up mirroring this object.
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
@XmlType(name = "jeusWebservicesDdType", propOrder = {
    "service",
    "serviceInfoPage",
    "ejbContextPath"
})
public class JeusWebservicesDdType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no @XmlElement, so under field access JAXB binds it to elements named after the field,
    // service.
    protected List<ServiceType> service;
    // The collapsed-string adapter trims the text and folds inner runs of whitespace into one
    // space on reading, so "  a   b " is stored as "a b".
    @XmlElement(name = "service-info-page")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serviceInfoPage;
    @XmlElement(name = "ejb-context-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ejbContextPath;

    // Never returns null. The stored list is live, so changing it changes this object.
    public List<ServiceType> getService() {
        if (service == null) {
            service = new ArrayList<ServiceType>();
        }
        return this.service;
    }

    // An empty list reports false, just as a missing list does.
    public boolean isSetService() {
        return ((this.service!= null)&&(!this.service.isEmpty()));
    }

    public void unsetService() {
        this.service = null;
    }

    public void setService(List<ServiceType> value) {
        this.service = value;
    }

    public String getServiceInfoPage() {
        return serviceInfoPage;
    }

    public void setServiceInfoPage(String value) {
        this.serviceInfoPage = value;
    }

    public boolean isSetServiceInfoPage() {
        return (this.serviceInfoPage!= null);
    }

    public String getEjbContextPath() {
        return ejbContextPath;
    }

    public void setEjbContextPath(String value) {
        this.ejbContextPath = value;
    }

    public boolean isSetEjbContextPath() {
        return (this.ejbContextPath!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JeusWebservicesDdType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JeusWebservicesDdType that = ((JeusWebservicesDdType) object);
        {
            // Unset lists become null on both sides, so an empty list equals a missing one.
            List<ServiceType> lhsService = (this.isSetService()?this.getService():null);
            List<ServiceType> rhsService = (that.isSetService()?that.getService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "service", lhsService), LocatorUtils.property(thatLocator, "service", rhsService), lhsService, rhsService)) {
                return false;
            }
        }
        {
            // Unlike the list, a null string is passed through as is, and the strategy decides how
            // null compares.
            String lhsServiceInfoPage = this.getServiceInfoPage();
            String rhsServiceInfoPage = that.getServiceInfoPage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceInfoPage", lhsServiceInfoPage), LocatorUtils.property(thatLocator, "serviceInfoPage", rhsServiceInfoPage), lhsServiceInfoPage, rhsServiceInfoPage)) {
                return false;
            }
        }
        {
            String lhsEjbContextPath = this.getEjbContextPath();
            String rhsEjbContextPath = that.getEjbContextPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbContextPath", lhsEjbContextPath), LocatorUtils.property(thatLocator, "ejbContextPath", rhsEjbContextPath), lhsEjbContextPath, rhsEjbContextPath)) {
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
        // A target of another class is returned without any property written.
        if (draftCopy instanceof JeusWebservicesDdType) {
            final JeusWebservicesDdType copy = ((JeusWebservicesDdType) draftCopy);
            if (this.isSetService()) {
                List<ServiceType> sourceService = (this.isSetService()?this.getService():null);
                List<ServiceType> copyService = ((List<ServiceType>) strategy.copy(LocatorUtils.property(locator, "service", sourceService), sourceService));
                copy.setService(copyService);
            } else {
                copy.unsetService();
            }
            if (this.isSetServiceInfoPage()) {
                String sourceServiceInfoPage = this.getServiceInfoPage();
                String copyServiceInfoPage = ((String) strategy.copy(LocatorUtils.property(locator, "serviceInfoPage", sourceServiceInfoPage), sourceServiceInfoPage));
                copy.setServiceInfoPage(copyServiceInfoPage);
            } else {
                // There is no unset method for the strings, so the field is cleared directly. This
                // drops any value a reused target still held.
                copy.serviceInfoPage = null;
            }
            if (this.isSetEjbContextPath()) {
                String sourceEjbContextPath = this.getEjbContextPath();
                String copyEjbContextPath = ((String) strategy.copy(LocatorUtils.property(locator, "ejbContextPath", sourceEjbContextPath), sourceEjbContextPath));
                copy.setEjbContextPath(copyEjbContextPath);
            } else {
                copy.ejbContextPath = null;
            }
        }
        return draftCopy;
    }

    // Called by clone and by copyTo when the target is null. Because the call is virtual, a
    // subclass override decides the class of the new object.
    public Object createNewInstance() {
        return new JeusWebservicesDdType();
    }

}
