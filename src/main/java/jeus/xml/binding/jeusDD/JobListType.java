/*
 * Wraps the repeatable job element list of the XML type jobListType. The list is created on first
 * access by getJob. equals and copyTo both treat a null list and an empty one alike, so to callers
 * the two states are interchangeable.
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
@XmlType(name = "jobListType", propOrder = {
    "job"
})
public class JobListType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    protected List<JobType> job;

    // Returns the live list, creating and storing an empty ArrayList when none exists, so jobs are
    // added by modifying the returned list.
    public List<JobType> getJob() {
        if (job == null) {
            job = new ArrayList<JobType>();
        }
        return this.job;
    }

    // False for both null and empty, so calling getJob() alone on a fresh object still leaves this
    // reporting unset.
    public boolean isSetJob() {
        return ((this.job!= null)&&(!this.job.isEmpty()));
    }

    public void unsetJob() {
        this.job = null;
    }

    public void setJob(List<JobType> value) {
        this.job = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JobListType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JobListType that = ((JobListType) object);
        {
            // Empty and missing lists are both mapped to null before comparison, so an instance
            // whose getJob() was merely called equals one whose list was never created.
            List<JobType> lhsJob = (this.isSetJob()?this.getJob():null);
            List<JobType> rhsJob = (that.isSetJob()?that.getJob():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "job", lhsJob), LocatorUtils.property(thatLocator, "job", rhsJob), lhsJob, rhsJob)) {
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
        if (draftCopy instanceof JobListType) {
            final JobListType copy = ((JobListType) draftCopy);
            // An empty source list counts as unset, so the copy gets a null list rather than an
            // empty one, and its getJob() will still return a new empty list. The repeated isSet
            // check on the next line always holds here.
            if (this.isSetJob()) {
                List<JobType> sourceJob = (this.isSetJob()?this.getJob():null);
                List<JobType> copyJob = ((List<JobType>) strategy.copy(LocatorUtils.property(locator, "job", sourceJob), sourceJob));
                copy.setJob(copyJob);
            } else {
                copy.unsetJob();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JobListType();
    }

}
