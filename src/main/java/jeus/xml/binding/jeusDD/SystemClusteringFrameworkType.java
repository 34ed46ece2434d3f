/*
 * Holds eight optional values bound to the systemClusteringFrameworkType XML type: an address
 * string, three Integers, a Boolean and three Longs. A null field means the element was absent,
 * which the isSet methods report and which copying carries over. Equality walks the fields in
 * propOrder order through a pluggable equals strategy and stops at the first mismatch. Copying
 * walks them in the same order through a copy strategy and overwrites every field of the target,
 * nulling those unset here. clone and the one-argument equals and copyTo only supply the default
 * JAXB strategies and null locators to these two workers.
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
 * Field access means JAXB reads and writes the fields directly rather than through the getters and
 * setters, and propOrder fixes the order in which the elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "systemClusteringFrameworkType", propOrder = {
    "heartbeatAddress",
    "heartbeatPort",
    "maxThreadPoolSize",
    "minThreadPoolSize",
    "useVirtualMulticast",
    "failureDetectionTimeout",
    "failureVerificationTimeout",
    "leaderDiscoveryTimeout"
})
public class SystemClusteringFrameworkType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner runs to a
    // single space, so the text "  a   b " is stored as "a b".
    @XmlElement(name = "heartbeat-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String heartbeatAddress;
    // The element is bound as text (type = String.class), and Adapter3 converts that text to and
    // from the Integer held here; the two thread-pool sizes below use the same pairing.
    @XmlElement(name = "heartbeat-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer heartbeatPort;
    @XmlElement(name = "max-thread-pool-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxThreadPoolSize;
    @XmlElement(name = "min-thread-pool-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer minThreadPoolSize;
    // Bound through JAXB's built-in boolean mapping with no adapter; null means the element was
    // absent, which is distinct from false.
    @XmlElement(name = "use-virtual-multicast")
    protected Boolean useVirtualMulticast;
    // Adapter1 converts the element text to and from the Long held here, as for the two other
    // timeouts; this class does no unit conversion on any of them.
    @XmlElement(name = "failure-detection-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long failureDetectionTimeout;
    @XmlElement(name = "failure-verification-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long failureVerificationTimeout;
    @XmlElement(name = "leader-discovery-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long leaderDiscoveryTimeout;

    // Getters return the raw field, null when unset; no default is substituted anywhere in this
    // class.
    public String getHeartbeatAddress() {
        return heartbeatAddress;
    }

    // Setters accept null, which makes the matching isSet method return false and leaves the
    // element out of marshalled output.
    public void setHeartbeatAddress(String value) {
        this.heartbeatAddress = value;
    }

    // Every isSet method tests only for null, so an empty string, for example from an empty
    // element, still counts as set.
    public boolean isSetHeartbeatAddress() {
        return (this.heartbeatAddress!= null);
    }

    public Integer getHeartbeatPort() {
        return heartbeatPort;
    }

    public void setHeartbeatPort(Integer value) {
        this.heartbeatPort = value;
    }

    public boolean isSetHeartbeatPort() {
        return (this.heartbeatPort!= null);
    }

    public Integer getMaxThreadPoolSize() {
        return maxThreadPoolSize;
    }

    public void setMaxThreadPoolSize(Integer value) {
        this.maxThreadPoolSize = value;
    }

    public boolean isSetMaxThreadPoolSize() {
        return (this.maxThreadPoolSize!= null);
    }

    public Integer getMinThreadPoolSize() {
        return minThreadPoolSize;
    }

    public void setMinThreadPoolSize(Integer value) {
        this.minThreadPoolSize = value;
    }

    public boolean isSetMinThreadPoolSize() {
        return (this.minThreadPoolSize!= null);
    }

    public Boolean getUseVirtualMulticast() {
        return useVirtualMulticast;
    }

    public void setUseVirtualMulticast(Boolean value) {
        this.useVirtualMulticast = value;
    }

    public boolean isSetUseVirtualMulticast() {
        return (this.useVirtualMulticast!= null);
    }

    public Long getFailureDetectionTimeout() {
        return failureDetectionTimeout;
    }

    public void setFailureDetectionTimeout(Long value) {
        this.failureDetectionTimeout = value;
    }

    public boolean isSetFailureDetectionTimeout() {
        return (this.failureDetectionTimeout!= null);
    }

    public Long getFailureVerificationTimeout() {
        return failureVerificationTimeout;
    }

    public void setFailureVerificationTimeout(Long value) {
        this.failureVerificationTimeout = value;
    }

    public boolean isSetFailureVerificationTimeout() {
        return (this.failureVerificationTimeout!= null);
    }

    public Long getLeaderDiscoveryTimeout() {
        return leaderDiscoveryTimeout;
    }

    public void setLeaderDiscoveryTimeout(Long value) {
        this.leaderDiscoveryTimeout = value;
    }

    public boolean isSetLeaderDiscoveryTimeout() {
        return (this.leaderDiscoveryTimeout!= null);
    }

    // Compares the eight properties of this object and object in propOrder order and returns false
    // at the first pair the strategy rejects; the locators only label each property for the
    // strategy, and the one-argument equals passes null for both.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument or one of another type returns false before any field is read.
        if (!(object instanceof SystemClusteringFrameworkType)) {
            return false;
        }
        // When both references are the same object, the per-field comparison is skipped.
        if (this == object) {
            return true;
        }
        final SystemClusteringFrameworkType that = ((SystemClusteringFrameworkType) object);
        {
            String lhsHeartbeatAddress = this.getHeartbeatAddress();
            String rhsHeartbeatAddress = that.getHeartbeatAddress();
            // Each property is read through its getter on both sides and handed to the strategy
            // together with a locator that names the property, so the strategy sees the property
            // path as well as the two values.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "heartbeatAddress", lhsHeartbeatAddress), LocatorUtils.property(thatLocator, "heartbeatAddress", rhsHeartbeatAddress), lhsHeartbeatAddress, rhsHeartbeatAddress)) {
                return false;
            }
        }
        {
            Integer lhsHeartbeatPort = this.getHeartbeatPort();
            Integer rhsHeartbeatPort = that.getHeartbeatPort();
            // Example: ports 7000 and 7001 fail here, and the remaining six properties are never
            // compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "heartbeatPort", lhsHeartbeatPort), LocatorUtils.property(thatLocator, "heartbeatPort", rhsHeartbeatPort), lhsHeartbeatPort, rhsHeartbeatPort)) {
                return false;
            }
        }
        {
            Integer lhsMaxThreadPoolSize = this.getMaxThreadPoolSize();
            Integer rhsMaxThreadPoolSize = that.getMaxThreadPoolSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxThreadPoolSize", lhsMaxThreadPoolSize), LocatorUtils.property(thatLocator, "maxThreadPoolSize", rhsMaxThreadPoolSize), lhsMaxThreadPoolSize, rhsMaxThreadPoolSize)) {
                return false;
            }
        }
        {
            Integer lhsMinThreadPoolSize = this.getMinThreadPoolSize();
            Integer rhsMinThreadPoolSize = that.getMinThreadPoolSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minThreadPoolSize", lhsMinThreadPoolSize), LocatorUtils.property(thatLocator, "minThreadPoolSize", rhsMinThreadPoolSize), lhsMinThreadPoolSize, rhsMinThreadPoolSize)) {
                return false;
            }
        }
        {
            Boolean lhsUseVirtualMulticast = this.getUseVirtualMulticast();
            Boolean rhsUseVirtualMulticast = that.getUseVirtualMulticast();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useVirtualMulticast", lhsUseVirtualMulticast), LocatorUtils.property(thatLocator, "useVirtualMulticast", rhsUseVirtualMulticast), lhsUseVirtualMulticast, rhsUseVirtualMulticast)) {
                return false;
            }
        }
        {
            Long lhsFailureDetectionTimeout = this.getFailureDetectionTimeout();
            Long rhsFailureDetectionTimeout = that.getFailureDetectionTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "failureDetectionTimeout", lhsFailureDetectionTimeout), LocatorUtils.property(thatLocator, "failureDetectionTimeout", rhsFailureDetectionTimeout), lhsFailureDetectionTimeout, rhsFailureDetectionTimeout)) {
                return false;
            }
        }
        {
            Long lhsFailureVerificationTimeout = this.getFailureVerificationTimeout();
            Long rhsFailureVerificationTimeout = that.getFailureVerificationTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "failureVerificationTimeout", lhsFailureVerificationTimeout), LocatorUtils.property(thatLocator, "failureVerificationTimeout", rhsFailureVerificationTimeout), lhsFailureVerificationTimeout, rhsFailureVerificationTimeout)) {
                return false;
            }
        }
        {
            Long lhsLeaderDiscoveryTimeout = this.getLeaderDiscoveryTimeout();
            Long rhsLeaderDiscoveryTimeout = that.getLeaderDiscoveryTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "leaderDiscoveryTimeout", lhsLeaderDiscoveryTimeout), LocatorUtils.property(thatLocator, "leaderDiscoveryTimeout", rhsLeaderDiscoveryTimeout), lhsLeaderDiscoveryTimeout, rhsLeaderDiscoveryTimeout)) {
                return false;
            }
        }
        // Reached only when all eight properties matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Plain Java equality takes this path, using the shared JAXBEqualsStrategy instance with
        // null locators.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Clones without Object.clone: a fresh instance from createNewInstance is filled by
        // copyTo, so no CloneNotSupportedException can arise and every field goes through
        // JAXBCopyStrategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Delegates to the three-argument copyTo with the shared JAXBCopyStrategy and no locator;
        // a null target yields a new instance.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; a non-null target is reused, modified in place and
        // returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type fails this test and is returned unchanged, with nothing copied
        // into it.
        if (draftCopy instanceof SystemClusteringFrameworkType) {
            final SystemClusteringFrameworkType copy = ((SystemClusteringFrameworkType) draftCopy);
            // Set fields are copied through the strategy and stored via the setter, and unset ones
            // are nulled on the target, so no stale value of a reused target survives. Example: a
            // source with heartbeatPort 7000 and maxThreadPoolSize null, copied onto a target
            // holding maxThreadPoolSize 20, leaves the target with port 7000 and maxThreadPoolSize
            // null.
            if (this.isSetHeartbeatAddress()) {
                String sourceHeartbeatAddress = this.getHeartbeatAddress();
                String copyHeartbeatAddress = ((String) strategy.copy(LocatorUtils.property(locator, "heartbeatAddress", sourceHeartbeatAddress), sourceHeartbeatAddress));
                copy.setHeartbeatAddress(copyHeartbeatAddress);
            } else {
                // The unset branch writes the field directly, while the set branch goes through
                // the setter; both end in the same field.
                copy.heartbeatAddress = null;
            }
            if (this.isSetHeartbeatPort()) {
                Integer sourceHeartbeatPort = this.getHeartbeatPort();
                Integer copyHeartbeatPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "heartbeatPort", sourceHeartbeatPort), sourceHeartbeatPort));
                copy.setHeartbeatPort(copyHeartbeatPort);
            } else {
                copy.heartbeatPort = null;
            }
            if (this.isSetMaxThreadPoolSize()) {
                Integer sourceMaxThreadPoolSize = this.getMaxThreadPoolSize();
                Integer copyMaxThreadPoolSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxThreadPoolSize", sourceMaxThreadPoolSize), sourceMaxThreadPoolSize));
                copy.setMaxThreadPoolSize(copyMaxThreadPoolSize);
            } else {
                copy.maxThreadPoolSize = null;
            }
            if (this.isSetMinThreadPoolSize()) {
                Integer sourceMinThreadPoolSize = this.getMinThreadPoolSize();
                Integer copyMinThreadPoolSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "minThreadPoolSize", sourceMinThreadPoolSize), sourceMinThreadPoolSize));
                copy.setMinThreadPoolSize(copyMinThreadPoolSize);
            } else {
                copy.minThreadPoolSize = null;
            }
            if (this.isSetUseVirtualMulticast()) {
                Boolean sourceUseVirtualMulticast = this.getUseVirtualMulticast();
                Boolean copyUseVirtualMulticast = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useVirtualMulticast", sourceUseVirtualMulticast), sourceUseVirtualMulticast));
                copy.setUseVirtualMulticast(copyUseVirtualMulticast);
            } else {
                copy.useVirtualMulticast = null;
            }
            if (this.isSetFailureDetectionTimeout()) {
                Long sourceFailureDetectionTimeout = this.getFailureDetectionTimeout();
                Long copyFailureDetectionTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "failureDetectionTimeout", sourceFailureDetectionTimeout), sourceFailureDetectionTimeout));
                copy.setFailureDetectionTimeout(copyFailureDetectionTimeout);
            } else {
                copy.failureDetectionTimeout = null;
            }
            if (this.isSetFailureVerificationTimeout()) {
                Long sourceFailureVerificationTimeout = this.getFailureVerificationTimeout();
                Long copyFailureVerificationTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "failureVerificationTimeout", sourceFailureVerificationTimeout), sourceFailureVerificationTimeout));
                copy.setFailureVerificationTimeout(copyFailureVerificationTimeout);
            } else {
                copy.failureVerificationTimeout = null;
            }
            if (this.isSetLeaderDiscoveryTimeout()) {
                Long sourceLeaderDiscoveryTimeout = this.getLeaderDiscoveryTimeout();
                Long copyLeaderDiscoveryTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "leaderDiscoveryTimeout", sourceLeaderDiscoveryTimeout), sourceLeaderDiscoveryTimeout));
                copy.setLeaderDiscoveryTimeout(copyLeaderDiscoveryTimeout);
            } else {
                copy.leaderDiscoveryTimeout = null;
            }
        }
        // Returns the filled target, or the new instance, as an Object, which callers must cast
        // back.
        return draftCopy;
    }

    // clone, and copyTo with a null target, both get their fresh object here, so whatever this
    // returns is the object that gets filled.
    public Object createNewInstance() {
        return new SystemClusteringFrameworkType();
    }

}
