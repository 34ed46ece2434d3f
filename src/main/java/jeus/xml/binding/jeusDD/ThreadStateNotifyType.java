/*
 * Binds the threadStateNotifyType XML complex type to a JAXB bean of ten optional settings: five
 * integers read from text through Adapter3 and five whitespace-collapsed strings. Each property is
 * null until set or unmarshalled, and its isSet method is a null test, so an absent element and
 * one never assigned look alike. The class only stores the values: it applies no ranges, parses
 * none of the strings and relates no ratio to its threshold. equals and copyTo walk all ten fields
 * in declaration order through the supplied jaxb2-basics strategy, with no superclass part.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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

/**
 * Field access maps the protected fields directly, and propOrder lists all ten, which fixes the
 * element order on output; notify-threshold and restart-threshold come after interrupt-thread and
 * active-timeout-notification, not next to their ratios.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "threadStateNotifyType", propOrder = {
    "maxThreadActiveTime",
    "notifySubject",
    "notifyThresholdRatio",
    "restartSubject",
    "restartThresholdRatio",
    "interruptThread",
    "activeTimeoutNotification",
    "notifyThreshold",
    "restartThreshold",
    "notifierId"
})
public class ThreadStateNotifyType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The XML value is text converted to Integer by Adapter3; no unit or bound is applied in this
    // class.
    @XmlElement(name = "max-thread-active-time", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxThreadActiveTime;
    // Collapsed like every String here: outer whitespace removed and inner runs reduced to one
    // space.
    @XmlElement(name = "notify-subject")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String notifySubject;
    // Integer from text via Adapter3, independent of notifyThreshold; nothing here checks that the
    // two are consistent.
    @XmlElement(name = "notify-threshold-ratio", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer notifyThresholdRatio;
    // Collapsed the same way as notify-subject and stored without further checks.
    @XmlElement(name = "restart-subject")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String restartSubject;
    // Converted by Adapter3 like the notify ratio; setRestartThresholdRatio stores any Integer,
    // negative included, as given.
    @XmlElement(name = "restart-threshold-ratio", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer restartThresholdRatio;
    // Kept as a collapsed string rather than a Boolean, so whatever text the XML holds is stored
    // unparsed and compared as a string by equals.
    @XmlElement(name = "interrupt-thread")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String interruptThread;
    // Also stored as an unparsed collapsed string, like interrupt-thread.
    @XmlElement(name = "active-timeout-notification")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String activeTimeoutNotification;
    // Integer read through Adapter3; it and restart-threshold are separate elements from the ratio
    // fields declared above.
    @XmlElement(name = "notify-threshold", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer notifyThreshold;
    @XmlElement(name = "restart-threshold", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer restartThreshold;
    // Collapsed string that, like the others, is copied and compared but not resolved by this
    // class.
    @XmlElement(name = "notifier-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String notifierId;

    // Returns the stored Integer, possibly null; callers unboxing it must check
    // isSetMaxThreadActiveTime first, since unboxing null throws NullPointerException.
    public Integer getMaxThreadActiveTime() {
        return maxThreadActiveTime;
    }

    public void setMaxThreadActiveTime(Integer value) {
        this.maxThreadActiveTime = value;
    }

    // Each isSet method in this class follows this pattern: true for any assigned value, including
    // 0 or an empty string, false only for null.
    public boolean isSetMaxThreadActiveTime() {
        return (this.maxThreadActiveTime!= null);
    }

    public String getNotifySubject() {
        return notifySubject;
    }

    public void setNotifySubject(String value) {
        this.notifySubject = value;
    }

    public boolean isSetNotifySubject() {
        return (this.notifySubject!= null);
    }

    public Integer getNotifyThresholdRatio() {
        return notifyThresholdRatio;
    }

    public void setNotifyThresholdRatio(Integer value) {
        this.notifyThresholdRatio = value;
    }

    public boolean isSetNotifyThresholdRatio() {
        return (this.notifyThresholdRatio!= null);
    }

    public String getRestartSubject() {
        return restartSubject;
    }

    public void setRestartSubject(String value) {
        this.restartSubject = value;
    }

    public boolean isSetRestartSubject() {
        return (this.restartSubject!= null);
    }

    public Integer getRestartThresholdRatio() {
        return restartThresholdRatio;
    }

    public void setRestartThresholdRatio(Integer value) {
        this.restartThresholdRatio = value;
    }

    public boolean isSetRestartThresholdRatio() {
        return (this.restartThresholdRatio!= null);
    }

    // Returns the collapsed text as stored; reading it as a flag or any other value is left to the
    // caller.
    public String getInterruptThread() {
        return interruptThread;
    }

    public void setInterruptThread(String value) {
        this.interruptThread = value;
    }

    public boolean isSetInterruptThread() {
        return (this.interruptThread!= null);
    }

    public String getActiveTimeoutNotification() {
        return activeTimeoutNotification;
    }

    public void setActiveTimeoutNotification(String value) {
        this.activeTimeoutNotification = value;
    }

    public boolean isSetActiveTimeoutNotification() {
        return (this.activeTimeoutNotification!= null);
    }

    public Integer getNotifyThreshold() {
        return notifyThreshold;
    }

    public void setNotifyThreshold(Integer value) {
        this.notifyThreshold = value;
    }

    public boolean isSetNotifyThreshold() {
        return (this.notifyThreshold!= null);
    }

    public Integer getRestartThreshold() {
        return restartThreshold;
    }

    public void setRestartThreshold(Integer value) {
        this.restartThreshold = value;
    }

    public boolean isSetRestartThreshold() {
        return (this.restartThreshold!= null);
    }

    public String getNotifierId() {
        return notifierId;
    }

    public void setNotifierId(String value) {
        this.notifierId = value;
    }

    public boolean isSetNotifierId() {
        return (this.notifierId!= null);
    }

    // Compares the ten properties in declaration order and stops at the first one the strategy
    // reports as different; there is no superclass call.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Rejects null and unrelated types; a subclass instance passes and is compared on these
        // ten fields only.
        if (!(object instanceof ThreadStateNotifyType)) {
            return false;
        }
        // Identity shortcut skips the per-field walk when both references are the same object.
        if (this == object) {
            return true;
        }
        final ThreadStateNotifyType that = ((ThreadStateNotifyType) object);
        {
            Integer lhsMaxThreadActiveTime = this.getMaxThreadActiveTime();
            Integer rhsMaxThreadActiveTime = that.getMaxThreadActiveTime();
            // Each property path is built with LocatorUtils.property from the caller's locator and
            // the property name, letting a strategy tell which field it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxThreadActiveTime", lhsMaxThreadActiveTime), LocatorUtils.property(thatLocator, "maxThreadActiveTime", rhsMaxThreadActiveTime), lhsMaxThreadActiveTime, rhsMaxThreadActiveTime)) {
                return false;
            }
        }
        {
            // Strings are compared as the collapsed values stored in the fields, so XML text
            // differing only in surrounding whitespace compares equal after unmarshalling.
            String lhsNotifySubject = this.getNotifySubject();
            String rhsNotifySubject = that.getNotifySubject();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "notifySubject", lhsNotifySubject), LocatorUtils.property(thatLocator, "notifySubject", rhsNotifySubject), lhsNotifySubject, rhsNotifySubject)) {
                return false;
            }
        }
        {
            Integer lhsNotifyThresholdRatio = this.getNotifyThresholdRatio();
            Integer rhsNotifyThresholdRatio = that.getNotifyThresholdRatio();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "notifyThresholdRatio", lhsNotifyThresholdRatio), LocatorUtils.property(thatLocator, "notifyThresholdRatio", rhsNotifyThresholdRatio), lhsNotifyThresholdRatio, rhsNotifyThresholdRatio)) {
                return false;
            }
        }
        {
            String lhsRestartSubject = this.getRestartSubject();
            String rhsRestartSubject = that.getRestartSubject();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "restartSubject", lhsRestartSubject), LocatorUtils.property(thatLocator, "restartSubject", rhsRestartSubject), lhsRestartSubject, rhsRestartSubject)) {
                return false;
            }
        }
        {
            Integer lhsRestartThresholdRatio = this.getRestartThresholdRatio();
            Integer rhsRestartThresholdRatio = that.getRestartThresholdRatio();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "restartThresholdRatio", lhsRestartThresholdRatio), LocatorUtils.property(thatLocator, "restartThresholdRatio", rhsRestartThresholdRatio), lhsRestartThresholdRatio, rhsRestartThresholdRatio)) {
                return false;
            }
        }
        {
            String lhsInterruptThread = this.getInterruptThread();
            String rhsInterruptThread = that.getInterruptThread();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "interruptThread", lhsInterruptThread), LocatorUtils.property(thatLocator, "interruptThread", rhsInterruptThread), lhsInterruptThread, rhsInterruptThread)) {
                return false;
            }
        }
        {
            String lhsActiveTimeoutNotification = this.getActiveTimeoutNotification();
            String rhsActiveTimeoutNotification = that.getActiveTimeoutNotification();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "activeTimeoutNotification", lhsActiveTimeoutNotification), LocatorUtils.property(thatLocator, "activeTimeoutNotification", rhsActiveTimeoutNotification), lhsActiveTimeoutNotification, rhsActiveTimeoutNotification)) {
                return false;
            }
        }
        {
            // Threshold and ratio are compared as separate properties, so equal thresholds with
            // different ratios still make the objects unequal.
            Integer lhsNotifyThreshold = this.getNotifyThreshold();
            Integer rhsNotifyThreshold = that.getNotifyThreshold();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "notifyThreshold", lhsNotifyThreshold), LocatorUtils.property(thatLocator, "notifyThreshold", rhsNotifyThreshold), lhsNotifyThreshold, rhsNotifyThreshold)) {
                return false;
            }
        }
        {
            Integer lhsRestartThreshold = this.getRestartThreshold();
            Integer rhsRestartThreshold = that.getRestartThreshold();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "restartThreshold", lhsRestartThreshold), LocatorUtils.property(thatLocator, "restartThreshold", rhsRestartThreshold), lhsRestartThreshold, rhsRestartThreshold)) {
                return false;
            }
        }
        {
            String lhsNotifierId = this.getNotifierId();
            String rhsNotifierId = that.getNotifierId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "notifierId", lhsNotifierId), LocatorUtils.property(thatLocator, "notifierId", rhsNotifierId), lhsNotifierId, rhsNotifierId)) {
                return false;
            }
        }
        // Reached only when all ten properties matched.
        return true;
    }

    // Same rules as the method above, run with the default JAXB equals strategy and null locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Creates the copy via createNewInstance and copyTo instead of Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy with no locator; a null target yields a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies each set property and clears each unset one in the target, so the result mirrors this
    // object rather than merging into the target's old values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not a ThreadStateNotifyType is returned unchanged.
        if (draftCopy instanceof ThreadStateNotifyType) {
            final ThreadStateNotifyType copy = ((ThreadStateNotifyType) draftCopy);
            if (this.isSetMaxThreadActiveTime()) {
                Integer sourceMaxThreadActiveTime = this.getMaxThreadActiveTime();
                Integer copyMaxThreadActiveTime = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxThreadActiveTime", sourceMaxThreadActiveTime), sourceMaxThreadActiveTime));
                copy.setMaxThreadActiveTime(copyMaxThreadActiveTime);
            } else {
                // Cleared by direct assignment; for example a target with max-thread-active-time
                // 10 copied from a source without it ends with null.
                copy.maxThreadActiveTime = null;
            }
            // String properties go through the same strategy call as the Integer ones and are then
            // set on the target.
            if (this.isSetNotifySubject()) {
                String sourceNotifySubject = this.getNotifySubject();
                String copyNotifySubject = ((String) strategy.copy(LocatorUtils.property(locator, "notifySubject", sourceNotifySubject), sourceNotifySubject));
                copy.setNotifySubject(copyNotifySubject);
            } else {
                copy.notifySubject = null;
            }
            if (this.isSetNotifyThresholdRatio()) {
                Integer sourceNotifyThresholdRatio = this.getNotifyThresholdRatio();
                Integer copyNotifyThresholdRatio = ((Integer) strategy.copy(LocatorUtils.property(locator, "notifyThresholdRatio", sourceNotifyThresholdRatio), sourceNotifyThresholdRatio));
                copy.setNotifyThresholdRatio(copyNotifyThresholdRatio);
            } else {
                copy.notifyThresholdRatio = null;
            }
            if (this.isSetRestartSubject()) {
                String sourceRestartSubject = this.getRestartSubject();
                String copyRestartSubject = ((String) strategy.copy(LocatorUtils.property(locator, "restartSubject", sourceRestartSubject), sourceRestartSubject));
                copy.setRestartSubject(copyRestartSubject);
            } else {
                copy.restartSubject = null;
            }
            if (this.isSetRestartThresholdRatio()) {
                Integer sourceRestartThresholdRatio = this.getRestartThresholdRatio();
                Integer copyRestartThresholdRatio = ((Integer) strategy.copy(LocatorUtils.property(locator, "restartThresholdRatio", sourceRestartThresholdRatio), sourceRestartThresholdRatio));
                copy.setRestartThresholdRatio(copyRestartThresholdRatio);
            } else {
                copy.restartThresholdRatio = null;
            }
            // interrupt-thread is copied as text; nothing here parses or normalizes it beyond what
            // the adapter did on input.
            if (this.isSetInterruptThread()) {
                String sourceInterruptThread = this.getInterruptThread();
                String copyInterruptThread = ((String) strategy.copy(LocatorUtils.property(locator, "interruptThread", sourceInterruptThread), sourceInterruptThread));
                copy.setInterruptThread(copyInterruptThread);
            } else {
                copy.interruptThread = null;
            }
            if (this.isSetActiveTimeoutNotification()) {
                String sourceActiveTimeoutNotification = this.getActiveTimeoutNotification();
                String copyActiveTimeoutNotification = ((String) strategy.copy(LocatorUtils.property(locator, "activeTimeoutNotification", sourceActiveTimeoutNotification), sourceActiveTimeoutNotification));
                copy.setActiveTimeoutNotification(copyActiveTimeoutNotification);
            } else {
                copy.activeTimeoutNotification = null;
            }
            if (this.isSetNotifyThreshold()) {
                Integer sourceNotifyThreshold = this.getNotifyThreshold();
                Integer copyNotifyThreshold = ((Integer) strategy.copy(LocatorUtils.property(locator, "notifyThreshold", sourceNotifyThreshold), sourceNotifyThreshold));
                copy.setNotifyThreshold(copyNotifyThreshold);
            } else {
                copy.notifyThreshold = null;
            }
            if (this.isSetRestartThreshold()) {
                Integer sourceRestartThreshold = this.getRestartThreshold();
                Integer copyRestartThreshold = ((Integer) strategy.copy(LocatorUtils.property(locator, "restartThreshold", sourceRestartThreshold), sourceRestartThreshold));
                copy.setRestartThreshold(copyRestartThreshold);
            } else {
                copy.restartThreshold = null;
            }
            // Last property in the walk; after it the target holds all ten values of this object.
            if (this.isSetNotifierId()) {
                String sourceNotifierId = this.getNotifierId();
                String copyNotifierId = ((String) strategy.copy(LocatorUtils.property(locator, "notifierId", sourceNotifierId), sourceNotifierId));
                copy.setNotifierId(copyNotifierId);
            } else {
                copy.notifierId = null;
            }
        }
        // Returns the given target, or the new instance when target was null.
        return draftCopy;
    }

    // Blank instance used by clone and by copyTo without a target.
    public Object createNewInstance() {
        return new ThreadStateNotifyType();
    }

}
