/*
 * Binds the schema type schedulerType, which groups three optional child elements, a job list, a
 * pooling setting and a thread pool, each held as a single nested object. A property is unset
 * exactly when its field is null. equals compares the three values in schema order and stops at
 * the first mismatch. copyTo copies each value onto the target through the copy strategy or nulls
 * it. equals(Object) and clone() supply the default JAXB strategies and delegate to these
 * overloads.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "schedulerType", propOrder = {
    "jobList",
    "pooling",
    "threadPool"
})
public class SchedulerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Mapped to the job-list element; null when the element is absent.
    @XmlElement(name = "job-list")
    protected JobListType jobList;
    // Has no element annotation, so with field access it maps to an element named pooling and
    // holds a ThreadPoolingType.
    protected ThreadPoolingType pooling;
    // Mapped to thread-pool and typed PoolingType, while the pooling field above holds a
    // ThreadPoolingType.
    @XmlElement(name = "thread-pool")
    protected PoolingType threadPool;

    public JobListType getJobList() {
        return jobList;
    }

    public void setJobList(JobListType value) {
        this.jobList = value;
    }

    public boolean isSetJobList() {
        return (this.jobList!= null);
    }

    public ThreadPoolingType getPooling() {
        return pooling;
    }

    public void setPooling(ThreadPoolingType value) {
        this.pooling = value;
    }

    public boolean isSetPooling() {
        return (this.pooling!= null);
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

    // Properties are checked in propOrder. A difference in jobList returns false without the other
    // two being compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SchedulerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SchedulerType that = ((SchedulerType) object);
        {
            // Null is a legal value on either side, and the strategy receives both values along
            // with locators named after the property.
            JobListType lhsJobList = this.getJobList();
            JobListType rhsJobList = that.getJobList();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jobList", lhsJobList), LocatorUtils.property(thatLocator, "jobList", rhsJobList), lhsJobList, rhsJobList)) {
                return false;
            }
        }
        {
            ThreadPoolingType lhsPooling = this.getPooling();
            ThreadPoolingType rhsPooling = that.getPooling();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pooling", lhsPooling), LocatorUtils.property(thatLocator, "pooling", rhsPooling), lhsPooling, rhsPooling)) {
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

    // When the target is null a fresh SchedulerType is made. When the target is of some other
    // class it is returned unchanged, because the instanceof check skips all copying.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SchedulerType) {
            final SchedulerType copy = ((SchedulerType) draftCopy);
            // Each set property is copied through the strategy and stored with the setter, and
            // each unset one is nulled directly on the target, so copying into an existing object
            // leaves no stale children. For example, a source with only jobList set yields a
            // target whose pooling and threadPool are null.
            if (this.isSetJobList()) {
                JobListType sourceJobList = this.getJobList();
                JobListType copyJobList = ((JobListType) strategy.copy(LocatorUtils.property(locator, "jobList", sourceJobList), sourceJobList));
                copy.setJobList(copyJobList);
            } else {
                copy.jobList = null;
            }
            if (this.isSetPooling()) {
                ThreadPoolingType sourcePooling = this.getPooling();
                ThreadPoolingType copyPooling = ((ThreadPoolingType) strategy.copy(LocatorUtils.property(locator, "pooling", sourcePooling), sourcePooling));
                copy.setPooling(copyPooling);
            } else {
                copy.pooling = null;
            }
            if (this.isSetThreadPool()) {
                PoolingType sourceThreadPool = this.getThreadPool();
                PoolingType copyThreadPool = ((PoolingType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                copy.threadPool = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SchedulerType();
    }

}
