/*
 * Binds webContainerManagedThreadPoolType, which holds six optional settings: name, min, max,
 * keep-alive-time, queue-size and a nested stuck-thread-handling object. The numeric elements are
 * strings in XML, and adapter classes turn them into Integer or Long fields. The schema defaults
 * appear only in the annotations. Fields stay null when their element is missing, and equals and
 * copyTo walk all six properties in propOrder through the supplied strategies.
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
@XmlType(name = "webContainerManagedThreadPoolType", propOrder = {
    "name",
    "min",
    "max",
    "keepAliveTime",
    "queueSize",
    "stuckThreadHandling"
})
public class WebContainerManagedThreadPoolType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // No annotation, so it maps to an element called name. Unlike the other fields, it has no
    // adapter and no default.
    protected String name;
    // type = String.class makes the XML form a string, which Adapter3 converts to and from this
    // Integer. The defaultValue of 1 is JAXB metadata only: nothing here fills it in, so a missing
    // min element leaves the field null.
    @XmlElement(type = String.class, defaultValue = "1")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer min;
    @XmlElement(type = String.class, defaultValue = "10")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer max;
    // Uses Adapter1 rather than Adapter3 because the field is a Long. The default of 60000 is
    // likewise left to JAXB and is not applied by getKeepAliveTime.
    @XmlElement(name = "keep-alive-time", type = String.class, defaultValue = "60000")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long keepAliveTime;
    // The default of 4096 exists in the annotation only; getQueueSize returns null when the
    // element is absent.
    @XmlElement(name = "queue-size", type = String.class, defaultValue = "4096")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer queueSize;
    @XmlElement(name = "stuck-thread-handling")
    protected StuckThreadHandlingType stuckThreadHandling;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    // Returns the stored value, not the annotation default. A document without min unmarshals to
    // null here, not 1, so callers need their own fallback.
    public Integer getMin() {
        return min;
    }

    public void setMin(Integer value) {
        this.min = value;
    }

    public boolean isSetMin() {
        return (this.min!= null);
    }

    // The setters do not relate max to min. Both values are stored as given, so max can end up
    // below min.
    public Integer getMax() {
        return max;
    }

    public void setMax(Integer value) {
        this.max = value;
    }

    public boolean isSetMax() {
        return (this.max!= null);
    }

    public Long getKeepAliveTime() {
        return keepAliveTime;
    }

    public void setKeepAliveTime(Long value) {
        this.keepAliveTime = value;
    }

    public boolean isSetKeepAliveTime() {
        return (this.keepAliveTime!= null);
    }

    public Integer getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(Integer value) {
        this.queueSize = value;
    }

    public boolean isSetQueueSize() {
        return (this.queueSize!= null);
    }

    public StuckThreadHandlingType getStuckThreadHandling() {
        return stuckThreadHandling;
    }

    public void setStuckThreadHandling(StuckThreadHandlingType value) {
        this.stuckThreadHandling = value;
    }

    public boolean isSetStuckThreadHandling() {
        return (this.stuckThreadHandling!= null);
    }

    // Compares name, min, max, keepAliveTime, queueSize and stuckThreadHandling in that order and
    // returns false at the first mismatch. A pool with min explicitly set to 1 differs from one
    // whose min is null, even though 1 is the schema default.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebContainerManagedThreadPoolType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebContainerManagedThreadPoolType that = ((WebContainerManagedThreadPoolType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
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
            Long lhsKeepAliveTime = this.getKeepAliveTime();
            Long rhsKeepAliveTime = that.getKeepAliveTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keepAliveTime", lhsKeepAliveTime), LocatorUtils.property(thatLocator, "keepAliveTime", rhsKeepAliveTime), lhsKeepAliveTime, rhsKeepAliveTime)) {
                return false;
            }
        }
        {
            Integer lhsQueueSize = this.getQueueSize();
            Integer rhsQueueSize = that.getQueueSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "queueSize", lhsQueueSize), LocatorUtils.property(thatLocator, "queueSize", rhsQueueSize), lhsQueueSize, rhsQueueSize)) {
                return false;
            }
        }
        {
            StuckThreadHandlingType lhsStuckThreadHandling = this.getStuckThreadHandling();
            StuckThreadHandlingType rhsStuckThreadHandling = that.getStuckThreadHandling();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "stuckThreadHandling", lhsStuckThreadHandling), LocatorUtils.property(thatLocator, "stuckThreadHandling", rhsStuckThreadHandling), lhsStuckThreadHandling, rhsStuckThreadHandling)) {
                return false;
            }
        }
        return true;
    }

    // Runs the same comparison with the default JAXB strategy and no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a new instance through createNewInstance, and copyTo fills all six properties.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Returns the target, or a new instance when it is null; a target of another class is returned
    // untouched. For each of the six properties, a set value goes through the strategy into the
    // setter, and an unset one nulls the copy's field, so a reused target never keeps a value this
    // object lacks. For example, a source with max 20 and queueSize null, copied onto a target
    // with queueSize 100, leaves the target with max 20 and queueSize null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebContainerManagedThreadPoolType) {
            final WebContainerManagedThreadPoolType copy = ((WebContainerManagedThreadPoolType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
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
            if (this.isSetKeepAliveTime()) {
                Long sourceKeepAliveTime = this.getKeepAliveTime();
                Long copyKeepAliveTime = ((Long) strategy.copy(LocatorUtils.property(locator, "keepAliveTime", sourceKeepAliveTime), sourceKeepAliveTime));
                copy.setKeepAliveTime(copyKeepAliveTime);
            } else {
                copy.keepAliveTime = null;
            }
            if (this.isSetQueueSize()) {
                Integer sourceQueueSize = this.getQueueSize();
                Integer copyQueueSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "queueSize", sourceQueueSize), sourceQueueSize));
                copy.setQueueSize(copyQueueSize);
            } else {
                copy.queueSize = null;
            }
            // The nested object is handed to the strategy like the scalar fields, and the strategy
            // decides how deep that copy goes.
            if (this.isSetStuckThreadHandling()) {
                StuckThreadHandlingType sourceStuckThreadHandling = this.getStuckThreadHandling();
                StuckThreadHandlingType copyStuckThreadHandling = ((StuckThreadHandlingType) strategy.copy(LocatorUtils.property(locator, "stuckThreadHandling", sourceStuckThreadHandling), sourceStuckThreadHandling));
                copy.setStuckThreadHandling(copyStuckThreadHandling);
            } else {
                copy.stuckThreadHandling = null;
            }
        }
        return draftCopy;
    }

    // Returns an instance with every field null, so none of the annotation defaults are present
    // until values are set.
    public Object createNewInstance() {
        return new WebContainerManagedThreadPoolType();
    }

}
