/*
 * Holds the repeated service entries of webServicesConfigType as a list of ServiceConfigType, one
 * entry per service element in document order. A null list and an empty one are treated alike:
 * isSetService reports neither as set, equals compares both as null, and copyTo turns either into
 * an unset list on the target. The getter creates the list on first use so callers can add entries
 * straight to it.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "webServicesConfigType", propOrder = {
    "service"
})
public class WebServicesConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    protected List<ServiceConfigType> service;

    // Returns the live list, not a copy, so adding to it changes this object. After this call the
    // field is non-null, yet isSetService stays false until an entry is added.
    public List<ServiceConfigType> getService() {
        if (service == null) {
            service = new ArrayList<ServiceConfigType>();
        }
        return this.service;
    }

    public boolean isSetService() {
        return ((this.service!= null)&&(!this.service.isEmpty()));
    }

    public void unsetService() {
        this.service = null;
    }

    public void setService(List<ServiceConfigType> value) {
        this.service = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebServicesConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebServicesConfigType that = ((WebServicesConfigType) object);
        {
            // An unset list is mapped to null so that null and empty lists compare equal. For
            // example, with service null here and an empty ArrayList on the other side, both sides
            // pass null to the strategy.
            List<ServiceConfigType> lhsService = (this.isSetService()?this.getService():null);
            List<ServiceConfigType> rhsService = (that.isSetService()?that.getService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "service", lhsService), LocatorUtils.property(thatLocator, "service", rhsService), lhsService, rhsService)) {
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
        if (draftCopy instanceof WebServicesConfigType) {
            final WebServicesConfigType copy = ((WebServicesConfigType) draftCopy);
            // An empty source list takes the else branch, so the target's list is dropped rather
            // than replaced with an empty one.
            if (this.isSetService()) {
                List<ServiceConfigType> sourceService = (this.isSetService()?this.getService():null);
                List<ServiceConfigType> copyService = ((List<ServiceConfigType>) strategy.copy(LocatorUtils.property(locator, "service", sourceService), sourceService));
                copy.setService(copyService);
            } else {
                copy.unsetService();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebServicesConfigType();
    }

}
