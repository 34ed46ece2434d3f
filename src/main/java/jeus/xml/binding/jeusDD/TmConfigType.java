/*
 * Holds ten optional settings bound by JAXB, each null until set: six Long timeouts, a directory
 * string, a Boolean flag, a nested pooling object and an Integer capacity. Field access lets JAXB
 * write the fields directly, in the element order given by propOrder, and the timeouts and
 * capacity are converted from string elements through their adapters. equals and copyTo with a
 * locator and a strategy do the field-by-field work. equals(Object), copyTo(Object) and clone
 * supply JAXB's default strategies and null locators. clone and copyTo with a null target start
 * from createNewInstance.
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
 * propOrder lists the fields in declaration order and fixes the XML element order. A new field has
 * to be added here, to equals and to copyTo; otherwise comparison and copying skip it without any
 * error.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmConfigType", propOrder = {
    "activeTimeout",
    "prepareTimeout",
    "preparedTimeout",
    "commitTimeout",
    "recoveryTimeout",
    "uncompletedTimeout",
    "txLogDir",
    "automaticRecovery",
    "pooling",
    "capacity"
})
public class TmConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The element text is a string that Adapter1 turns into this Long and back. All six timeouts
    // use the same adapter, so any change to it affects every one of them.
    @XmlElement(name = "active-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long activeTimeout;
    @XmlElement(name = "prepare-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long prepareTimeout;
    @XmlElement(name = "prepared-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long preparedTimeout;
    @XmlElement(name = "commit-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long commitTimeout;
    @XmlElement(name = "recovery-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long recoveryTimeout;
    @XmlElement(name = "uncompleted-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long uncompletedTimeout;
    // When reading, CollapsedStringAdapter trims leading and trailing whitespace and collapses
    // inner runs of whitespace to one space, so "  logs   dir " is held as "logs dir".
    @XmlElement(name = "tx-log-dir")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String txLogDir;
    // Boxed so that an absent element stays null, distinct from false.
    @XmlElement(name = "automatic-recovery")
    protected Boolean automaticRecovery;
    // Has no XmlElement annotation, so with field access the element is named pooling after the
    // field.
    protected ThreadPoolingType pooling;
    // No name is given, so the element is named capacity. It is read as a string and turned into
    // an Integer by Adapter3.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer capacity;

    public Long getActiveTimeout() {
        return activeTimeout;
    }

    // Stores the value as given, with no range check; passing null makes the field unset.
    public void setActiveTimeout(Long value) {
        this.activeTimeout = value;
    }

    // Returns true for any non-null value, including 0.
    public boolean isSetActiveTimeout() {
        return (this.activeTimeout!= null);
    }

    public Long getPrepareTimeout() {
        return prepareTimeout;
    }

    public void setPrepareTimeout(Long value) {
        this.prepareTimeout = value;
    }

    public boolean isSetPrepareTimeout() {
        return (this.prepareTimeout!= null);
    }

    public Long getPreparedTimeout() {
        return preparedTimeout;
    }

    public void setPreparedTimeout(Long value) {
        this.preparedTimeout = value;
    }

    public boolean isSetPreparedTimeout() {
        return (this.preparedTimeout!= null);
    }

    public Long getCommitTimeout() {
        return commitTimeout;
    }

    public void setCommitTimeout(Long value) {
        this.commitTimeout = value;
    }

    public boolean isSetCommitTimeout() {
        return (this.commitTimeout!= null);
    }

    public Long getRecoveryTimeout() {
        return recoveryTimeout;
    }

    public void setRecoveryTimeout(Long value) {
        this.recoveryTimeout = value;
    }

    public boolean isSetRecoveryTimeout() {
        return (this.recoveryTimeout!= null);
    }

    public Long getUncompletedTimeout() {
        return uncompletedTimeout;
    }

    public void setUncompletedTimeout(Long value) {
        this.uncompletedTimeout = value;
    }

    public boolean isSetUncompletedTimeout() {
        return (this.uncompletedTimeout!= null);
    }

    public String getTxLogDir() {
        return txLogDir;
    }

    public void setTxLogDir(String value) {
        this.txLogDir = value;
    }

    public boolean isSetTxLogDir() {
        return (this.txLogDir!= null);
    }

    // Named with get rather than is; JAXB does not depend on the name, since access is by field.
    public Boolean getAutomaticRecovery() {
        return automaticRecovery;
    }

    public void setAutomaticRecovery(Boolean value) {
        this.automaticRecovery = value;
    }

    public boolean isSetAutomaticRecovery() {
        return (this.automaticRecovery!= null);
    }

    // Returns the held object itself, so changes made through it alter this configuration.
    public ThreadPoolingType getPooling() {
        return pooling;
    }

    public void setPooling(ThreadPoolingType value) {
        this.pooling = value;
    }

    public boolean isSetPooling() {
        return (this.pooling!= null);
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer value) {
        this.capacity = value;
    }

    public boolean isSetCapacity() {
        return (this.capacity!= null);
    }

    // A null or foreign argument fails the instanceof test and returns false before the identity
    // check. The ten fields are then compared in propOrder order, and the first mismatch returns
    // false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TmConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast cannot fail, since the instanceof test above has passed.
        final TmConfigType that = ((TmConfigType) object);
        {
            Long lhsActiveTimeout = this.getActiveTimeout();
            Long rhsActiveTimeout = that.getActiveTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "activeTimeout", lhsActiveTimeout), LocatorUtils.property(thatLocator, "activeTimeout", rhsActiveTimeout), lhsActiveTimeout, rhsActiveTimeout)) {
                return false;
            }
        }
        {
            Long lhsPrepareTimeout = this.getPrepareTimeout();
            Long rhsPrepareTimeout = that.getPrepareTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "prepareTimeout", lhsPrepareTimeout), LocatorUtils.property(thatLocator, "prepareTimeout", rhsPrepareTimeout), lhsPrepareTimeout, rhsPrepareTimeout)) {
                return false;
            }
        }
        {
            Long lhsPreparedTimeout = this.getPreparedTimeout();
            Long rhsPreparedTimeout = that.getPreparedTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "preparedTimeout", lhsPreparedTimeout), LocatorUtils.property(thatLocator, "preparedTimeout", rhsPreparedTimeout), lhsPreparedTimeout, rhsPreparedTimeout)) {
                return false;
            }
        }
        {
            Long lhsCommitTimeout = this.getCommitTimeout();
            Long rhsCommitTimeout = that.getCommitTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "commitTimeout", lhsCommitTimeout), LocatorUtils.property(thatLocator, "commitTimeout", rhsCommitTimeout), lhsCommitTimeout, rhsCommitTimeout)) {
                return false;
            }
        }
        {
            Long lhsRecoveryTimeout = this.getRecoveryTimeout();
            Long rhsRecoveryTimeout = that.getRecoveryTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "recoveryTimeout", lhsRecoveryTimeout), LocatorUtils.property(thatLocator, "recoveryTimeout", rhsRecoveryTimeout), lhsRecoveryTimeout, rhsRecoveryTimeout)) {
                return false;
            }
        }
        {
            Long lhsUncompletedTimeout = this.getUncompletedTimeout();
            Long rhsUncompletedTimeout = that.getUncompletedTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "uncompletedTimeout", lhsUncompletedTimeout), LocatorUtils.property(thatLocator, "uncompletedTimeout", rhsUncompletedTimeout), lhsUncompletedTimeout, rhsUncompletedTimeout)) {
                return false;
            }
        }
        {
            String lhsTxLogDir = this.getTxLogDir();
            String rhsTxLogDir = that.getTxLogDir();
            // The strategy sees the values as held, that is after collapsing on read, so
            // whitespace differences in tx-log-dir in the XML are already gone by this point.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "txLogDir", lhsTxLogDir), LocatorUtils.property(thatLocator, "txLogDir", rhsTxLogDir), lhsTxLogDir, rhsTxLogDir)) {
                return false;
            }
        }
        {
            Boolean lhsAutomaticRecovery = this.getAutomaticRecovery();
            Boolean rhsAutomaticRecovery = that.getAutomaticRecovery();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "automaticRecovery", lhsAutomaticRecovery), LocatorUtils.property(thatLocator, "automaticRecovery", rhsAutomaticRecovery), lhsAutomaticRecovery, rhsAutomaticRecovery)) {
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
            Integer lhsCapacity = this.getCapacity();
            Integer rhsCapacity = that.getCapacity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "capacity", lhsCapacity), LocatorUtils.property(thatLocator, "capacity", rhsCapacity), lhsCapacity, rhsCapacity)) {
                return false;
            }
        }
        // Reached only when all ten pairs matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Passes JAXBEqualsStrategy.INSTANCE with null locators on both sides.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a new instance from createNewInstance rather than calling super.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Uses JAXBCopyStrategy.INSTANCE and a null root locator. Passing null as target makes
        // this a plain copy into a new instance.
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned unchanged with
    // nothing copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TmConfigType) {
            final TmConfigType copy = ((TmConfigType) draftCopy);
            // For each set field, the strategy's copy of the value is stored through the setter.
            // Unset fields are assigned null straight to the target's field, which clears whatever
            // a reused target held.
            if (this.isSetActiveTimeout()) {
                Long sourceActiveTimeout = this.getActiveTimeout();
                Long copyActiveTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "activeTimeout", sourceActiveTimeout), sourceActiveTimeout));
                copy.setActiveTimeout(copyActiveTimeout);
            } else {
                copy.activeTimeout = null;
            }
            if (this.isSetPrepareTimeout()) {
                Long sourcePrepareTimeout = this.getPrepareTimeout();
                Long copyPrepareTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "prepareTimeout", sourcePrepareTimeout), sourcePrepareTimeout));
                copy.setPrepareTimeout(copyPrepareTimeout);
            } else {
                copy.prepareTimeout = null;
            }
            if (this.isSetPreparedTimeout()) {
                Long sourcePreparedTimeout = this.getPreparedTimeout();
                Long copyPreparedTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "preparedTimeout", sourcePreparedTimeout), sourcePreparedTimeout));
                copy.setPreparedTimeout(copyPreparedTimeout);
            } else {
                copy.preparedTimeout = null;
            }
            if (this.isSetCommitTimeout()) {
                Long sourceCommitTimeout = this.getCommitTimeout();
                Long copyCommitTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "commitTimeout", sourceCommitTimeout), sourceCommitTimeout));
                copy.setCommitTimeout(copyCommitTimeout);
            } else {
                copy.commitTimeout = null;
            }
            if (this.isSetRecoveryTimeout()) {
                Long sourceRecoveryTimeout = this.getRecoveryTimeout();
                Long copyRecoveryTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "recoveryTimeout", sourceRecoveryTimeout), sourceRecoveryTimeout));
                copy.setRecoveryTimeout(copyRecoveryTimeout);
            } else {
                copy.recoveryTimeout = null;
            }
            if (this.isSetUncompletedTimeout()) {
                Long sourceUncompletedTimeout = this.getUncompletedTimeout();
                Long copyUncompletedTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "uncompletedTimeout", sourceUncompletedTimeout), sourceUncompletedTimeout));
                copy.setUncompletedTimeout(copyUncompletedTimeout);
            } else {
                copy.uncompletedTimeout = null;
            }
            // The strategy returns Object, so each result is cast back to its field's type; a cast
            // that does not match the field type would throw ClassCastException.
            if (this.isSetTxLogDir()) {
                String sourceTxLogDir = this.getTxLogDir();
                String copyTxLogDir = ((String) strategy.copy(LocatorUtils.property(locator, "txLogDir", sourceTxLogDir), sourceTxLogDir));
                copy.setTxLogDir(copyTxLogDir);
            } else {
                copy.txLogDir = null;
            }
            if (this.isSetAutomaticRecovery()) {
                Boolean sourceAutomaticRecovery = this.getAutomaticRecovery();
                Boolean copyAutomaticRecovery = ((Boolean) strategy.copy(LocatorUtils.property(locator, "automaticRecovery", sourceAutomaticRecovery), sourceAutomaticRecovery));
                copy.setAutomaticRecovery(copyAutomaticRecovery);
            } else {
                copy.automaticRecovery = null;
            }
            // pooling is the one nested object here, and whether the copy shares the source's
            // ThreadPoolingType is up to the strategy.
            if (this.isSetPooling()) {
                ThreadPoolingType sourcePooling = this.getPooling();
                ThreadPoolingType copyPooling = ((ThreadPoolingType) strategy.copy(LocatorUtils.property(locator, "pooling", sourcePooling), sourcePooling));
                copy.setPooling(copyPooling);
            } else {
                copy.pooling = null;
            }
            if (this.isSetCapacity()) {
                Integer sourceCapacity = this.getCapacity();
                Integer copyCapacity = ((Integer) strategy.copy(LocatorUtils.property(locator, "capacity", sourceCapacity), sourceCapacity));
                copy.setCapacity(copyCapacity);
            } else {
                // When capacity is unset on the source, it is cleared on the target too, so
                // copying onto a populated instance can remove values there.
                copy.capacity = null;
            }
        }
        // Returns the same object that was filled, so copyTo(existing) both changes and returns
        // existing.
        return draftCopy;
    }

    // Factory for clone and for copyTo when no target is given.
    public Object createNewInstance() {
        return new TmConfigType();
    }

}
