/*
 * Holds the values of an ejbEngineType element for JAXB. These are a Long resolution that is
 * carried as a string in XML, a Boolean flag and three nested bound objects, emitted in propOrder
 * order. Each property is null until set or unmarshalled, as the isSet methods report. EjbEngine
 * extends this class and relies on these equals and copyTo methods, which accept any
 * EjbEngineType, to handle every field.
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
@XmlType(name = "ejbEngineType", propOrder = {
    "resolution",
    "activeManagement",
    "enableUserNotify",
    "invokeHttp",
    "timerService"
})
public class EjbEngineType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // In XML the value is declared as a string, and Adapter1 converts between that string and this
    // Long when marshalling and unmarshalling. The field stays null when the element is absent.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long resolution;
    // Nested bound objects are held by reference and the getters return them directly, so changing
    // a returned object changes this instance.
    @XmlElement(name = "active-management")
    protected ActiveManagementType activeManagement;
    @XmlElement(name = "enable-user-notify")
    protected Boolean enableUserNotify;
    @XmlElement(name = "invoke-http")
    protected InvokeHttpType invokeHttp;
    @XmlElement(name = "timer-service")
    protected TimerServiceType timerService;

    public Long getResolution() {
        return resolution;
    }

    public void setResolution(Long value) {
        this.resolution = value;
    }

    public boolean isSetResolution() {
        return (this.resolution!= null);
    }

    public ActiveManagementType getActiveManagement() {
        return activeManagement;
    }

    public void setActiveManagement(ActiveManagementType value) {
        this.activeManagement = value;
    }

    public boolean isSetActiveManagement() {
        return (this.activeManagement!= null);
    }

    // This accessor returns a Boolean that is null when unset; check isSetEnableUserNotify()
    // before unboxing it.
    public Boolean isEnableUserNotify() {
        return enableUserNotify;
    }

    public void setEnableUserNotify(Boolean value) {
        this.enableUserNotify = value;
    }

    public boolean isSetEnableUserNotify() {
        return (this.enableUserNotify!= null);
    }

    public InvokeHttpType getInvokeHttp() {
        return invokeHttp;
    }

    public void setInvokeHttp(InvokeHttpType value) {
        this.invokeHttp = value;
    }

    public boolean isSetInvokeHttp() {
        return (this.invokeHttp!= null);
    }

    public TimerServiceType getTimerService() {
        return timerService;
    }

    public void setTimerService(TimerServiceType value) {
        this.timerService = value;
    }

    public boolean isSetTimerService() {
        return (this.timerService!= null);
    }

    // Accepts any EjbEngineType, an EjbEngine included, and compares only the five properties
    // declared here, in propOrder order. The first mismatch returns false and the rest are
    // skipped. Null or another type gives false, and the same reference gives true.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EjbEngineType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EjbEngineType that = ((EjbEngineType) object);
        {
            Long lhsResolution = this.getResolution();
            Long rhsResolution = that.getResolution();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resolution", lhsResolution), LocatorUtils.property(thatLocator, "resolution", rhsResolution), lhsResolution, rhsResolution)) {
                return false;
            }
        }
        {
            ActiveManagementType lhsActiveManagement = this.getActiveManagement();
            ActiveManagementType rhsActiveManagement = that.getActiveManagement();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "activeManagement", lhsActiveManagement), LocatorUtils.property(thatLocator, "activeManagement", rhsActiveManagement), lhsActiveManagement, rhsActiveManagement)) {
                return false;
            }
        }
        {
            Boolean lhsEnableUserNotify = this.isEnableUserNotify();
            Boolean rhsEnableUserNotify = that.isEnableUserNotify();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableUserNotify", lhsEnableUserNotify), LocatorUtils.property(thatLocator, "enableUserNotify", rhsEnableUserNotify), lhsEnableUserNotify, rhsEnableUserNotify)) {
                return false;
            }
        }
        {
            InvokeHttpType lhsInvokeHttp = this.getInvokeHttp();
            InvokeHttpType rhsInvokeHttp = that.getInvokeHttp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "invokeHttp", lhsInvokeHttp), LocatorUtils.property(thatLocator, "invokeHttp", rhsInvokeHttp), lhsInvokeHttp, rhsInvokeHttp)) {
                return false;
            }
        }
        {
            TimerServiceType lhsTimerService = this.getTimerService();
            TimerServiceType rhsTimerService = that.getTimerService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timerService", lhsTimerService), LocatorUtils.property(thatLocator, "timerService", rhsTimerService), lhsTimerService, rhsTimerService)) {
                return false;
            }
        }
        return true;
    }

    // Default entry point: the shared JAXBEqualsStrategy with null root locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // createNewInstance is overridable, so a subclass that overrides it gets a clone of its own
    // type.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // EjbEngine.copyTo also calls this method and passes an EjbEngine as the target, which passes
    // the instanceof test and receives all five properties. A null target is replaced by
    // createNewInstance(), and an unrelated target is returned with nothing written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EjbEngineType) {
            final EjbEngineType copy = ((EjbEngineType) draftCopy);
            if (this.isSetResolution()) {
                Long sourceResolution = this.getResolution();
                Long copyResolution = ((Long) strategy.copy(LocatorUtils.property(locator, "resolution", sourceResolution), sourceResolution));
                copy.setResolution(copyResolution);
            } else {
                // Writing null straight to the field clears any value a reused target already
                // holds. Copying a source with no resolution onto a target whose resolution is 5
                // leaves that target's resolution null.
                copy.resolution = null;
            }
            if (this.isSetActiveManagement()) {
                ActiveManagementType sourceActiveManagement = this.getActiveManagement();
                ActiveManagementType copyActiveManagement = ((ActiveManagementType) strategy.copy(LocatorUtils.property(locator, "activeManagement", sourceActiveManagement), sourceActiveManagement));
                copy.setActiveManagement(copyActiveManagement);
            } else {
                copy.activeManagement = null;
            }
            if (this.isSetEnableUserNotify()) {
                Boolean sourceEnableUserNotify = this.isEnableUserNotify();
                Boolean copyEnableUserNotify = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableUserNotify", sourceEnableUserNotify), sourceEnableUserNotify));
                copy.setEnableUserNotify(copyEnableUserNotify);
            } else {
                copy.enableUserNotify = null;
            }
            if (this.isSetInvokeHttp()) {
                InvokeHttpType sourceInvokeHttp = this.getInvokeHttp();
                // strategy.copy decides whether the nested object is shared with the target or
                // duplicated.
                InvokeHttpType copyInvokeHttp = ((InvokeHttpType) strategy.copy(LocatorUtils.property(locator, "invokeHttp", sourceInvokeHttp), sourceInvokeHttp));
                copy.setInvokeHttp(copyInvokeHttp);
            } else {
                copy.invokeHttp = null;
            }
            if (this.isSetTimerService()) {
                TimerServiceType sourceTimerService = this.getTimerService();
                TimerServiceType copyTimerService = ((TimerServiceType) strategy.copy(LocatorUtils.property(locator, "timerService", sourceTimerService), sourceTimerService));
                copy.setTimerService(copyTimerService);
            } else {
                copy.timerService = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; EjbEngine overrides it to
    // return its own type.
    public Object createNewInstance() {
        return new EjbEngineType();
    }

}
