/*
 * Holds optional timer settings bound by JAXB: two Long intervals and an Integer count read from
 * string elements, plus nested pool and durable-setting elements, each null until set. Field
 * access means JAXB fills the fields directly, in propOrder order. Value equality and copying run
 * field by field through the overloads of equals and copyTo that take a locator and a strategy.
 * The one-argument overloads and clone supply JAXB's default strategies and null locators.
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
@XmlType(name = "timerServiceType", propOrder = {
    "minDeliveryInterval",
    "maxRedeliveryCount",
    "redeliveryInterval",
    "threadPool",
    "durableSetting"
})
public class TimerServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The element is declared with type String, so in XML the value is carried as text, and
    // Adapter1 turns it into this Long when reading and back when writing. The same adapter serves
    // redeliveryInterval.
    @XmlElement(name = "min-delivery-interval", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long minDeliveryInterval;
    // Same scheme, but Adapter3 produces an Integer from the element text.
    @XmlElement(name = "max-redelivery-count", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxRedeliveryCount;
    @XmlElement(name = "redelivery-interval", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long redeliveryInterval;
    // Nested JAXB types; how they are compared and copied is left to the strategy passed to equals
    // and copyTo.
    @XmlElement(name = "thread-pool")
    protected PoolingType threadPool;
    @XmlElement(name = "durable-setting")
    protected DurableSettingType durableSetting;

    public Long getMinDeliveryInterval() {
        return minDeliveryInterval;
    }

    public void setMinDeliveryInterval(Long value) {
        this.minDeliveryInterval = value;
    }

    // Presence check only, so a value of 0 counts as set.
    public boolean isSetMinDeliveryInterval() {
        return (this.minDeliveryInterval!= null);
    }

    public Integer getMaxRedeliveryCount() {
        return maxRedeliveryCount;
    }

    public void setMaxRedeliveryCount(Integer value) {
        this.maxRedeliveryCount = value;
    }

    public boolean isSetMaxRedeliveryCount() {
        return (this.maxRedeliveryCount!= null);
    }

    public Long getRedeliveryInterval() {
        return redeliveryInterval;
    }

    public void setRedeliveryInterval(Long value) {
        this.redeliveryInterval = value;
    }

    public boolean isSetRedeliveryInterval() {
        return (this.redeliveryInterval!= null);
    }

    public PoolingType getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(PoolingType value) {
        this.threadPool = value;
    }

    public boolean isSetThreadPool() {
        return (this.threadPool!= null);
    }

    public DurableSettingType getDurableSetting() {
        return durableSetting;
    }

    public void setDurableSetting(DurableSettingType value) {
        this.durableSetting = value;
    }

    public boolean isSetDurableSetting() {
        return (this.durableSetting!= null);
    }

    // A null or non-TimerServiceType argument fails the instanceof test and yields false.
    // Otherwise the fields are compared in propOrder order, and the first mismatch ends the walk,
    // so later fields are never examined.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TimerServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TimerServiceType that = ((TimerServiceType) object);
        {
            Long lhsMinDeliveryInterval = this.getMinDeliveryInterval();
            Long rhsMinDeliveryInterval = that.getMinDeliveryInterval();
            // Locators are built per property from the given parent locators; when called through
            // equals(Object), both parents are null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minDeliveryInterval", lhsMinDeliveryInterval), LocatorUtils.property(thatLocator, "minDeliveryInterval", rhsMinDeliveryInterval), lhsMinDeliveryInterval, rhsMinDeliveryInterval)) {
                return false;
            }
        }
        {
            Integer lhsMaxRedeliveryCount = this.getMaxRedeliveryCount();
            Integer rhsMaxRedeliveryCount = that.getMaxRedeliveryCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxRedeliveryCount", lhsMaxRedeliveryCount), LocatorUtils.property(thatLocator, "maxRedeliveryCount", rhsMaxRedeliveryCount), lhsMaxRedeliveryCount, rhsMaxRedeliveryCount)) {
                return false;
            }
        }
        {
            Long lhsRedeliveryInterval = this.getRedeliveryInterval();
            Long rhsRedeliveryInterval = that.getRedeliveryInterval();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "redeliveryInterval", lhsRedeliveryInterval), LocatorUtils.property(thatLocator, "redeliveryInterval", rhsRedeliveryInterval), lhsRedeliveryInterval, rhsRedeliveryInterval)) {
                return false;
            }
        }
        {
            PoolingType lhsThreadPool = this.getThreadPool();
            PoolingType rhsThreadPool = that.getThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadPool", lhsThreadPool), LocatorUtils.property(thatLocator, "threadPool", rhsThreadPool), lhsThreadPool, rhsThreadPool)) {
                return false;
            }
        }
        {
            DurableSettingType lhsDurableSetting = this.getDurableSetting();
            DurableSettingType rhsDurableSetting = that.getDurableSetting();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "durableSetting", lhsDurableSetting), LocatorUtils.property(thatLocator, "durableSetting", rhsDurableSetting), lhsDurableSetting, rhsDurableSetting)) {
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
        // Starts from createNewInstance, not super.clone, so the result is always a new
        // TimerServiceType filled by copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the shared JAXBCopyStrategy instance and a null root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // If target is null, a new instance is made. If it is some other type, it is returned as is
    // with nothing copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TimerServiceType) {
            final TimerServiceType copy = ((TimerServiceType) draftCopy);
            if (this.isSetMinDeliveryInterval()) {
                Long sourceMinDeliveryInterval = this.getMinDeliveryInterval();
                Long copyMinDeliveryInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "minDeliveryInterval", sourceMinDeliveryInterval), sourceMinDeliveryInterval));
                copy.setMinDeliveryInterval(copyMinDeliveryInterval);
            } else {
                copy.minDeliveryInterval = null;
            }
            if (this.isSetMaxRedeliveryCount()) {
                Integer sourceMaxRedeliveryCount = this.getMaxRedeliveryCount();
                Integer copyMaxRedeliveryCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxRedeliveryCount", sourceMaxRedeliveryCount), sourceMaxRedeliveryCount));
                copy.setMaxRedeliveryCount(copyMaxRedeliveryCount);
            } else {
                copy.maxRedeliveryCount = null;
            }
            if (this.isSetRedeliveryInterval()) {
                Long sourceRedeliveryInterval = this.getRedeliveryInterval();
                Long copyRedeliveryInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "redeliveryInterval", sourceRedeliveryInterval), sourceRedeliveryInterval));
                copy.setRedeliveryInterval(copyRedeliveryInterval);
            } else {
                copy.redeliveryInterval = null;
            }
            // Each set field is passed through the strategy, and its result replaces the value on
            // the copy. For the nested threadPool and durableSetting, this is what decides whether
            // the copy shares the source objects.
            if (this.isSetThreadPool()) {
                PoolingType sourceThreadPool = this.getThreadPool();
                PoolingType copyThreadPool = ((PoolingType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                // Assigning null directly, rather than leaving the field alone, clears any value a
                // reused target already holds, so the copy matches the source even where the
                // source is unset.
                copy.threadPool = null;
            }
            if (this.isSetDurableSetting()) {
                DurableSettingType sourceDurableSetting = this.getDurableSetting();
                DurableSettingType copyDurableSetting = ((DurableSettingType) strategy.copy(LocatorUtils.property(locator, "durableSetting", sourceDurableSetting), sourceDurableSetting));
                copy.setDurableSetting(copyDurableSetting);
            } else {
                copy.durableSetting = null;
            }
        }
        // Returns the target itself, or the new instance, typed as Object, so callers must cast.
        return draftCopy;
    }

    // Factory for clone and for copyTo when no target is given.
    public Object createNewInstance() {
        return new TimerServiceType();
    }

}
