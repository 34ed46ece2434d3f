/*
 * Describes one scheduled job: a class name, optional begin and end times as XML calendar values,
 * and two Long values, interval and count, each null when its element is absent. JAXB binds the
 * fields directly in the order class-name, begin-time, end-time, interval, count. equals and
 * copyTo visit the five fields in that same order and hand each value to an equals or copy
 * strategy. clone reuses copyTo on a fresh instance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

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
@XmlType(name = "jobType", propOrder = {
    "className",
    "beginTime",
    "endTime",
    "interval",
    "count"
})
public class JobType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "class-name")
    protected String className;
    @XmlElement(name = "begin-time")
    protected XMLGregorianCalendar beginTime;
    @XmlElement(name = "end-time")
    protected XMLGregorianCalendar endTime;
    // Interval and count are carried as strings in the XML and converted to and from Long by
    // Adapter1 during binding.
    @XmlElement(name = "interval", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long interval;
    @XmlElement(name = "count", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long count;

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public boolean isSetClassName() {
        return (this.className!= null);
    }

    // Returns the stored calendar itself, not a copy, so changes a caller makes to it also change
    // this job.
    public XMLGregorianCalendar getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(XMLGregorianCalendar value) {
        this.beginTime = value;
    }

    public boolean isSetBeginTime() {
        return (this.beginTime!= null);
    }

    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    public boolean isSetEndTime() {
        return (this.endTime!= null);
    }

    public Long getInterval() {
        return interval;
    }

    public void setInterval(Long value) {
        this.interval = value;
    }

    public boolean isSetInterval() {
        return (this.interval!= null);
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long value) {
        this.count = value;
    }

    public boolean isSetCount() {
        return (this.count!= null);
    }

    // Null or a non-JobType object gives false. The five fields are compared in order and the
    // method returns at the first one the strategy finds unequal, so two jobs with different class
    // names are rejected before their times are looked at.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JobType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JobType that = ((JobType) object);
        {
            String lhsClassName = this.getClassName();
            String rhsClassName = that.getClassName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "className", lhsClassName), LocatorUtils.property(thatLocator, "className", rhsClassName), lhsClassName, rhsClassName)) {
                return false;
            }
        }
        {
            // The strategy receives both calendars along with locators naming the property, so the
            // strategy, not this class, decides how calendar values match.
            XMLGregorianCalendar lhsBeginTime = this.getBeginTime();
            XMLGregorianCalendar rhsBeginTime = that.getBeginTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "beginTime", lhsBeginTime), LocatorUtils.property(thatLocator, "beginTime", rhsBeginTime), lhsBeginTime, rhsBeginTime)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsEndTime = this.getEndTime();
            XMLGregorianCalendar rhsEndTime = that.getEndTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endTime", lhsEndTime), LocatorUtils.property(thatLocator, "endTime", rhsEndTime), lhsEndTime, rhsEndTime)) {
                return false;
            }
        }
        {
            // Interval and count are Long wrappers, so one side null and the other holding a value
            // is a legal input, and the strategy judges it.
            Long lhsInterval = this.getInterval();
            Long rhsInterval = that.getInterval();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "interval", lhsInterval), LocatorUtils.property(thatLocator, "interval", rhsInterval), lhsInterval, rhsInterval)) {
                return false;
            }
        }
        {
            Long lhsCount = this.getCount();
            Long rhsCount = that.getCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "count", lhsCount), LocatorUtils.property(thatLocator, "count", rhsCount), lhsCount, rhsCount)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Delegates to the four-argument equals with the shared JAXB equals strategy and no
        // locators.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the clone by copying into createNewInstance(), so the clone holds exactly the
        // fields that copyTo carries over.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Returns the target itself, or a new JobType when target is null; a target that is not a
    // JobType comes back untouched. Each set field is passed through the copy strategy and each
    // unset one is nulled on the target. For example, copying a job with no endTime over one that
    // had an endTime clears that endTime.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JobType) {
            final JobType copy = ((JobType) draftCopy);
            if (this.isSetClassName()) {
                String sourceClassName = this.getClassName();
                String copyClassName = ((String) strategy.copy(LocatorUtils.property(locator, "className", sourceClassName), sourceClassName));
                copy.setClassName(copyClassName);
            } else {
                copy.className = null;
            }
            if (this.isSetBeginTime()) {
                XMLGregorianCalendar sourceBeginTime = this.getBeginTime();
                // The strategy result is cast back to XMLGregorianCalendar, so the strategy must
                // return the type it receives or a ClassCastException follows.
                XMLGregorianCalendar copyBeginTime = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "beginTime", sourceBeginTime), sourceBeginTime));
                copy.setBeginTime(copyBeginTime);
            } else {
                copy.beginTime = null;
            }
            if (this.isSetEndTime()) {
                XMLGregorianCalendar sourceEndTime = this.getEndTime();
                XMLGregorianCalendar copyEndTime = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "endTime", sourceEndTime), sourceEndTime));
                copy.setEndTime(copyEndTime);
            } else {
                copy.endTime = null;
            }
            if (this.isSetInterval()) {
                Long sourceInterval = this.getInterval();
                Long copyInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "interval", sourceInterval), sourceInterval));
                copy.setInterval(copyInterval);
            } else {
                copy.interval = null;
            }
            if (this.isSetCount()) {
                Long sourceCount = this.getCount();
                Long copyCount = ((Long) strategy.copy(LocatorUtils.property(locator, "count", sourceCount), sourceCount));
                copy.setCount(copyCount);
            } else {
                // Assigned directly instead of through setCount; either way the copy's count ends
                // null, matching the source.
                copy.count = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JobType();
    }

}
