/*
 * Binds one worker-pool settings element for JAXB: three integer sizes, a pre-allocation flag and
 * four timeouts. The integers and timeouts travel as text and are converted by adapters, while the
 * flag is bound directly as a Boolean. Each property is a nullable field with a getter, setter and
 * non-null isSet test. The locator-aware equals and copyTo visit all eight properties in propOrder
 * sequence. equals(Object), clone() and copyTo(Object) only supply the shared JAXB strategies and
 * null root locators to those two methods.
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
 * Field access binds the protected fields directly, skipping the setters during unmarshalling.
 * propOrder sets the output order min, max, step, pre-allocation and then the four timeouts, and
 * has to list every bound field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "workerPoolType", propOrder = {
    "min",
    "max",
    "step",
    "preAllocation",
    "pooledTimeout",
    "releaseTimeout",
    "submitTimeout",
    "shutdownTimeout"
})
public class WorkerPoolType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The XML type is String and the adapter handles conversion both ways. An empty field is null,
    // not zero, so callers reading min must handle null themselves.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer min;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer max;
    // Bound the same way as min and max. No annotation here supplies a default, so an absent
    // element leaves step null.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer step;
    // Unlike the numeric fields, this has no adapter, so JAXB maps the element's text straight to
    // a Boolean; a missing element leaves null rather than false.
    @XmlElement(name = "pre-allocation")
    protected Boolean preAllocation;
    // All four timeouts use the Long adapter and carry no defaultValue, so each stays null until
    // the XML supplies it or a setter runs.
    @XmlElement(name = "pooled-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long pooledTimeout;
    @XmlElement(name = "release-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long releaseTimeout;
    @XmlElement(name = "submit-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long submitTimeout;
    @XmlElement(name = "shutdown-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long shutdownTimeout;

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer value) {
        this.min = value;
    }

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

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer value) {
        this.step = value;
    }

    public boolean isSetStep() {
        return (this.step!= null);
    }

    // The getter uses the is-prefix because the type is Boolean. equals and copyTo call this
    // method, so renaming it means changing both of them.
    public Boolean isPreAllocation() {
        return preAllocation;
    }

    public void setPreAllocation(Boolean value) {
        this.preAllocation = value;
    }

    // True only when a value was given; a stored false still counts as set, so this tells an
    // explicit false apart from absence.
    public boolean isSetPreAllocation() {
        return (this.preAllocation!= null);
    }

    public Long getPooledTimeout() {
        return pooledTimeout;
    }

    public void setPooledTimeout(Long value) {
        this.pooledTimeout = value;
    }

    public boolean isSetPooledTimeout() {
        return (this.pooledTimeout!= null);
    }

    public Long getReleaseTimeout() {
        return releaseTimeout;
    }

    public void setReleaseTimeout(Long value) {
        this.releaseTimeout = value;
    }

    public boolean isSetReleaseTimeout() {
        return (this.releaseTimeout!= null);
    }

    public Long getSubmitTimeout() {
        return submitTimeout;
    }

    public void setSubmitTimeout(Long value) {
        this.submitTimeout = value;
    }

    public boolean isSetSubmitTimeout() {
        return (this.submitTimeout!= null);
    }

    public Long getShutdownTimeout() {
        return shutdownTimeout;
    }

    public void setShutdownTimeout(Long value) {
        this.shutdownTimeout = value;
    }

    public boolean isSetShutdownTimeout() {
        return (this.shutdownTimeout!= null);
    }

    // Checks the eight properties in order and stops at the first mismatch, which makes the order
    // matter only for how much work is done, not for the result. The strategy decides equality per
    // value, including how nulls pair up. A null or foreign-type argument returns false before the
    // identity check.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WorkerPoolType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WorkerPoolType that = ((WorkerPoolType) object);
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
            Integer lhsStep = this.getStep();
            Integer rhsStep = that.getStep();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "step", lhsStep), LocatorUtils.property(thatLocator, "step", rhsStep), lhsStep, rhsStep)) {
                return false;
            }
        }
        {
            // Both sides may be null here; the comparison is left to the strategy instead of
            // unboxing, which would throw on null.
            Boolean lhsPreAllocation = this.isPreAllocation();
            Boolean rhsPreAllocation = that.isPreAllocation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "preAllocation", lhsPreAllocation), LocatorUtils.property(thatLocator, "preAllocation", rhsPreAllocation), lhsPreAllocation, rhsPreAllocation)) {
                return false;
            }
        }
        {
            Long lhsPooledTimeout = this.getPooledTimeout();
            Long rhsPooledTimeout = that.getPooledTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pooledTimeout", lhsPooledTimeout), LocatorUtils.property(thatLocator, "pooledTimeout", rhsPooledTimeout), lhsPooledTimeout, rhsPooledTimeout)) {
                return false;
            }
        }
        {
            Long lhsReleaseTimeout = this.getReleaseTimeout();
            Long rhsReleaseTimeout = that.getReleaseTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "releaseTimeout", lhsReleaseTimeout), LocatorUtils.property(thatLocator, "releaseTimeout", rhsReleaseTimeout), lhsReleaseTimeout, rhsReleaseTimeout)) {
                return false;
            }
        }
        {
            Long lhsSubmitTimeout = this.getSubmitTimeout();
            Long rhsSubmitTimeout = that.getSubmitTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "submitTimeout", lhsSubmitTimeout), LocatorUtils.property(thatLocator, "submitTimeout", rhsSubmitTimeout), lhsSubmitTimeout, rhsSubmitTimeout)) {
                return false;
            }
        }
        {
            Long lhsShutdownTimeout = this.getShutdownTimeout();
            Long rhsShutdownTimeout = that.getShutdownTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "shutdownTimeout", lhsShutdownTimeout), LocatorUtils.property(thatLocator, "shutdownTimeout", rhsShutdownTimeout), lhsShutdownTimeout, rhsShutdownTimeout)) {
                return false;
            }
        }
        return true;
    }

    // Null root locators plus the shared JAXB strategy, so equality means equal settings, not
    // identity. For example, two pools both with min=2 and max=10 and everything else unset
    // compare equal.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Delegates to copyTo on a factory-made instance, so the clone gets its own copies of every
    // set property and null for every unset one.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Convenience entry that supplies the shared JAXB copy strategy and a null root locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance, and a target of another type is returned without any
    // writes. Each set property is copied through the strategy, and each unset one is cleared with
    // a direct field write. Example: source step=5 and pooledTimeout unset, target step=1 and
    // pooledTimeout=200, gives target step=5 and pooledTimeout=null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WorkerPoolType) {
            final WorkerPoolType copy = ((WorkerPoolType) draftCopy);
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
            if (this.isSetStep()) {
                Integer sourceStep = this.getStep();
                Integer copyStep = ((Integer) strategy.copy(LocatorUtils.property(locator, "step", sourceStep), sourceStep));
                copy.setStep(copyStep);
            } else {
                copy.step = null;
            }
            // The set-check is what keeps a stored false being copied as false; only a null source
            // leaves the copy null.
            if (this.isSetPreAllocation()) {
                Boolean sourcePreAllocation = this.isPreAllocation();
                Boolean copyPreAllocation = ((Boolean) strategy.copy(LocatorUtils.property(locator, "preAllocation", sourcePreAllocation), sourcePreAllocation));
                copy.setPreAllocation(copyPreAllocation);
            } else {
                copy.preAllocation = null;
            }
            if (this.isSetPooledTimeout()) {
                Long sourcePooledTimeout = this.getPooledTimeout();
                Long copyPooledTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "pooledTimeout", sourcePooledTimeout), sourcePooledTimeout));
                copy.setPooledTimeout(copyPooledTimeout);
            } else {
                copy.pooledTimeout = null;
            }
            if (this.isSetReleaseTimeout()) {
                Long sourceReleaseTimeout = this.getReleaseTimeout();
                Long copyReleaseTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "releaseTimeout", sourceReleaseTimeout), sourceReleaseTimeout));
                copy.setReleaseTimeout(copyReleaseTimeout);
            } else {
                copy.releaseTimeout = null;
            }
            if (this.isSetSubmitTimeout()) {
                Long sourceSubmitTimeout = this.getSubmitTimeout();
                Long copySubmitTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "submitTimeout", sourceSubmitTimeout), sourceSubmitTimeout));
                copy.setSubmitTimeout(copySubmitTimeout);
            } else {
                copy.submitTimeout = null;
            }
            if (this.isSetShutdownTimeout()) {
                Long sourceShutdownTimeout = this.getShutdownTimeout();
                Long copyShutdownTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "shutdownTimeout", sourceShutdownTimeout), sourceShutdownTimeout));
                copy.setShutdownTimeout(copyShutdownTimeout);
            } else {
                copy.shutdownTimeout = null;
            }
        }
        // The caller's own target comes back when one was given, so callers can chain on the
        // returned object.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is supplied; overriding it changes what
    // both produce.
    public Object createNewInstance() {
        return new WorkerPoolType();
    }

}
