/*
 * Binds one thread-pool settings element for JAXB: five numeric settings held as text in XML and
 * converted through adapters, plus an optional nested thread-state-notify element. Every property
 * is a nullable field, so an absent element stays distinct from a set one, and the isSet methods
 * test exactly that. equals(Object), clone() and copyTo(Object) plug the shared JAXB strategies
 * into the locator-aware equals and copyTo. Those two walk the same six properties in propOrder
 * sequence, and copyTo makes the target mirror the source, clearing whatever the source leaves
 * unset.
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

/**
 * With field access JAXB reads and writes the protected fields directly and never calls the
 * setters, so logic added to a setter would not run during unmarshalling. propOrder fixes the
 * element order on output and has to name every bound field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobThreadPoolType", propOrder = {
    "min",
    "max",
    "number",
    "maxIdleTime",
    "maxQueue",
    "threadStateNotify"
})
public class WebtobThreadPoolType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each numeric field is typed String on the XML side, and the named adapter converts between
    // the text and the wrapper on read and write. A null field means the element was absent, and
    // it is left out when marshalling.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer min;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer max;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer number;
    // The field has no initializer, so the default here can only enter through JAXB unmarshalling;
    // a freshly constructed instance returns null from getMaxIdleTime until something sets it.
    @XmlElement(name = "max-idle-time", type = String.class, defaultValue = "300000")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long maxIdleTime;
    // Same rule as the element above: -1 only comes from the XML default, never from construction,
    // so code reading this field must still handle null.
    @XmlElement(name = "max-queue", type = String.class, defaultValue = "-1")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxQueue;
    // The nested element is bound as its own type and held by reference; the getter returns the
    // live object, so changes made through it change this instance.
    @XmlElement(name = "thread-state-notify")
    protected ThreadStateNotifyType threadStateNotify;

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer value) {
        this.min = value;
    }

    // Being set means being non-null, so setMin(null) is the way to unset the property. copyTo
    // branches on these checks to decide between copying and clearing.
    public boolean isSetMin() {
        return (this.min!= null);
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer value) {
        this.max = value;
    }

    public boolean isSetMax() {
        return (this.max!= null);
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer value) {
        this.number = value;
    }

    public boolean isSetNumber() {
        return (this.number!= null);
    }

    public Long getMaxIdleTime() {
        return maxIdleTime;
    }

    public void setMaxIdleTime(Long value) {
        this.maxIdleTime = value;
    }

    public boolean isSetMaxIdleTime() {
        return (this.maxIdleTime!= null);
    }

    public Integer getMaxQueue() {
        return maxQueue;
    }

    public void setMaxQueue(Integer value) {
        this.maxQueue = value;
    }

    public boolean isSetMaxQueue() {
        return (this.maxQueue!= null);
    }

    public ThreadStateNotifyType getThreadStateNotify() {
        return threadStateNotify;
    }

    public void setThreadStateNotify(ThreadStateNotifyType value) {
        this.threadStateNotify = value;
    }

    public boolean isSetThreadStateNotify() {
        return (this.threadStateNotify!= null);
    }

    // Compares min, max, number, maxIdleTime, maxQueue and threadStateNotify in that order and
    // returns false at the first pair the strategy rejects. The strategy decides equality per
    // value, including how two nulls compare; the locators only label each property's path. A null
    // or foreign-type argument fails the instanceof test before the identity shortcut is reached.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebtobThreadPoolType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebtobThreadPoolType that = ((WebtobThreadPoolType) object);
        {
            Integer lhsMin = this.getMin();
            Integer rhsMin = that.getMin();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "min", lhsMin), LocatorUtils.property(thatLocator, "min", rhsMin), lhsMin, rhsMin)) {
                return false;
            }
        }
        {
            Integer lhsMax = this.getMax();
            Integer rhsMax = that.getMax();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "max", lhsMax), LocatorUtils.property(thatLocator, "max", rhsMax), lhsMax, rhsMax)) {
                return false;
            }
        }
        {
            Integer lhsNumber = this.getNumber();
            Integer rhsNumber = that.getNumber();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "number", lhsNumber), LocatorUtils.property(thatLocator, "number", rhsNumber), lhsNumber, rhsNumber)) {
                return false;
            }
        }
        {
            Long lhsMaxIdleTime = this.getMaxIdleTime();
            Long rhsMaxIdleTime = that.getMaxIdleTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxIdleTime", lhsMaxIdleTime), LocatorUtils.property(thatLocator, "maxIdleTime", rhsMaxIdleTime), lhsMaxIdleTime, rhsMaxIdleTime)) {
                return false;
            }
        }
        {
            Integer lhsMaxQueue = this.getMaxQueue();
            Integer rhsMaxQueue = that.getMaxQueue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxQueue", lhsMaxQueue), LocatorUtils.property(thatLocator, "maxQueue", rhsMaxQueue), lhsMaxQueue, rhsMaxQueue)) {
                return false;
            }
        }
        {
            ThreadStateNotifyType lhsThreadStateNotify = this.getThreadStateNotify();
            ThreadStateNotifyType rhsThreadStateNotify = that.getThreadStateNotify();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadStateNotify", lhsThreadStateNotify), LocatorUtils.property(thatLocator, "threadStateNotify", rhsThreadStateNotify), lhsThreadStateNotify, rhsThreadStateNotify)) {
                return false;
            }
        }
        return true;
    }

    // Starts from null root locators with the shared JAXB strategy, so two distinct instances
    // holding the same settings compare equal.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Goes through createNewInstance rather than a constructor, so a subclass that overrides the
    // factory gets a copy of its own type.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance, and a target of some other type is returned with
    // nothing written to it. Each set property passes through the strategy, and each unset one is
    // forced to null on the copy, so no stale value survives. Example: source min=4 with max
    // unset, target min=1 and max=8, gives target min=4 and max=null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebtobThreadPoolType) {
            final WebtobThreadPoolType copy = ((WebtobThreadPoolType) draftCopy);
            if (this.isSetMin()) {
                Integer sourceMin = this.getMin();
                Integer copyMin = ((Integer) strategy.copy(LocatorUtils.property(locator, "min", sourceMin), sourceMin));
                copy.setMin(copyMin);
            } else {
                copy.min = null;
            }
            if (this.isSetMax()) {
                Integer sourceMax = this.getMax();
                Integer copyMax = ((Integer) strategy.copy(LocatorUtils.property(locator, "max", sourceMax), sourceMax));
                copy.setMax(copyMax);
            } else {
                copy.max = null;
            }
            if (this.isSetNumber()) {
                Integer sourceNumber = this.getNumber();
                Integer copyNumber = ((Integer) strategy.copy(LocatorUtils.property(locator, "number", sourceNumber), sourceNumber));
                copy.setNumber(copyNumber);
            } else {
                copy.number = null;
            }
            if (this.isSetMaxIdleTime()) {
                Long sourceMaxIdleTime = this.getMaxIdleTime();
                Long copyMaxIdleTime = ((Long) strategy.copy(LocatorUtils.property(locator, "maxIdleTime", sourceMaxIdleTime), sourceMaxIdleTime));
                copy.setMaxIdleTime(copyMaxIdleTime);
            } else {
                copy.maxIdleTime = null;
            }
            if (this.isSetMaxQueue()) {
                Integer sourceMaxQueue = this.getMaxQueue();
                Integer copyMaxQueue = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxQueue", sourceMaxQueue), sourceMaxQueue));
                copy.setMaxQueue(copyMaxQueue);
            } else {
                copy.maxQueue = null;
            }
            // The nested element goes through the strategy instead of being assigned, so whether
            // the copy shares the source's object depends on how the strategy treats that type.
            if (this.isSetThreadStateNotify()) {
                ThreadStateNotifyType sourceThreadStateNotify = this.getThreadStateNotify();
                ThreadStateNotifyType copyThreadStateNotify = ((ThreadStateNotifyType) strategy.copy(LocatorUtils.property(locator, "threadStateNotify", sourceThreadStateNotify), sourceThreadStateNotify));
                copy.setThreadStateNotify(copyThreadStateNotify);
            } else {
                copy.threadStateNotify = null;
            }
        }
        // When the caller supplied a target, that same object is returned, not a new one.
        return draftCopy;
    }

    // Factory used by clone and by copyTo whenever no target is passed.
    public Object createNewInstance() {
        return new WebtobThreadPoolType();
    }

}
