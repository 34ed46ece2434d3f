/*
 * Models the content of a JMS server configuration: lists of service configs, destinations,
 * connection factories and durable subscribers, plus single storage, access log, server cluster
 * and thread pool settings. List properties are created lazily by their getters and count as unset
 * when null or empty; single properties are unset when null. Equality compares all eight
 * properties in propOrder and stops at the first mismatch. Copying sends each set property through
 * a copy strategy and clears each unset one. JmsServer extends this class and reuses both routines
 * for the jms-server root element.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

/**
 * propOrder fixes the order of the eight child elements on output; equals and copyTo visit
 * properties in the same order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jmsServerType", propOrder = {
    "serviceConfig",
    "destination",
    "connectionFactory",
    "storage",
    "accessLog",
    "jmsServerCluster",
    "durableSubscriber",
    "threadPool"
})
public class JmsServerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each repeated service-config element becomes one entry, in document order.
    @XmlElement(name = "service-config")
    protected List<ServiceConfig> serviceConfig;
    // Neither this field nor storage has @XmlElement, so with field access their element names
    // default to the field names, destination and storage.
    protected List<DestinationType> destination;
    @XmlElement(name = "connection-factory")
    protected List<ConnectionFactoryType> connectionFactory;
    protected StorageType storage;
    @XmlElement(name = "access-log")
    protected AccessLogType accessLog;
    // Holds the cluster member list as a nested JmsServerClusterType, which applies its own rule
    // that an empty list counts as unset.
    @XmlElement(name = "jms-server-cluster")
    protected JmsServerClusterType jmsServerCluster;
    @XmlElement(name = "durable-subscriber")
    protected List<DurableSubscriberType> durableSubscriber;
    @XmlElement(name = "thread-pool")
    protected JmsThreadPoolType threadPool;

    public List<ServiceConfig> getServiceConfig() {
        // Each list getter returns the live list, creating an empty one on first use, so callers
        // add entries through it; the setter stores the given list reference as is.
        if (serviceConfig == null) {
            serviceConfig = new ArrayList<ServiceConfig>();
        }
        return this.serviceConfig;
    }

    public boolean isSetServiceConfig() {
        // An empty list reports false: after getServiceConfig() on a fresh object the field is
        // non-null, but this still says unset.
        return ((this.serviceConfig!= null)&&(!this.serviceConfig.isEmpty()));
    }

    public void unsetServiceConfig() {
        // Resets to null; the next getServiceConfig() call then yields a new empty list rather
        // than the old entries.
        this.serviceConfig = null;
    }

    public void setServiceConfig(List<ServiceConfig> value) {
        this.serviceConfig = value;
    }

    public List<DestinationType> getDestination() {
        // Same lazy pattern as serviceConfig: the first call on a fresh object creates and keeps
        // an empty list.
        if (destination == null) {
            destination = new ArrayList<DestinationType>();
        }
        return this.destination;
    }

    public boolean isSetDestination() {
        return ((this.destination!= null)&&(!this.destination.isEmpty()));
    }

    public void unsetDestination() {
        this.destination = null;
    }

    public void setDestination(List<DestinationType> value) {
        this.destination = value;
    }

    public List<ConnectionFactoryType> getConnectionFactory() {
        if (connectionFactory == null) {
            connectionFactory = new ArrayList<ConnectionFactoryType>();
        }
        return this.connectionFactory;
    }

    public boolean isSetConnectionFactory() {
        return ((this.connectionFactory!= null)&&(!this.connectionFactory.isEmpty()));
    }

    public void unsetConnectionFactory() {
        this.connectionFactory = null;
    }

    public void setConnectionFactory(List<ConnectionFactoryType> value) {
        this.connectionFactory = value;
    }

    // Single-valued properties have no lazy creation and no unset method; null is the absent
    // state, and setStorage(null) clears it.
    public StorageType getStorage() {
        return storage;
    }

    public void setStorage(StorageType value) {
        this.storage = value;
    }

    public boolean isSetStorage() {
        return (this.storage!= null);
    }

    public AccessLogType getAccessLog() {
        return accessLog;
    }

    public void setAccessLog(AccessLogType value) {
        this.accessLog = value;
    }

    public boolean isSetAccessLog() {
        return (this.accessLog!= null);
    }

    public JmsServerClusterType getJmsServerCluster() {
        return jmsServerCluster;
    }

    public void setJmsServerCluster(JmsServerClusterType value) {
        this.jmsServerCluster = value;
    }

    public boolean isSetJmsServerCluster() {
        return (this.jmsServerCluster!= null);
    }

    public List<DurableSubscriberType> getDurableSubscriber() {
        if (durableSubscriber == null) {
            durableSubscriber = new ArrayList<DurableSubscriberType>();
        }
        return this.durableSubscriber;
    }

    public boolean isSetDurableSubscriber() {
        return ((this.durableSubscriber!= null)&&(!this.durableSubscriber.isEmpty()));
    }

    public void unsetDurableSubscriber() {
        this.durableSubscriber = null;
    }

    public void setDurableSubscriber(List<DurableSubscriberType> value) {
        this.durableSubscriber = value;
    }

    public JmsThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(JmsThreadPoolType value) {
        this.threadPool = value;
    }

    public boolean isSetThreadPool() {
        return (this.threadPool!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and other types fail here before any field is read, so the cast below cannot fail.
        if (!(object instanceof JmsServerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JmsServerType that = ((JmsServerType) object);
        {
            // Unset lists are mapped to null on both sides, so an empty list equals one never
            // created: an object whose getServiceConfig() was merely called equals a fresh object.
            List<ServiceConfig> lhsServiceConfig = (this.isSetServiceConfig()?this.getServiceConfig():null);
            List<ServiceConfig> rhsServiceConfig = (that.isSetServiceConfig()?that.getServiceConfig():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceConfig", lhsServiceConfig), LocatorUtils.property(thatLocator, "serviceConfig", rhsServiceConfig), lhsServiceConfig, rhsServiceConfig)) {
                return false;
            }
        }
        {
            List<DestinationType> lhsDestination = (this.isSetDestination()?this.getDestination():null);
            List<DestinationType> rhsDestination = (that.isSetDestination()?that.getDestination():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "destination", lhsDestination), LocatorUtils.property(thatLocator, "destination", rhsDestination), lhsDestination, rhsDestination)) {
                return false;
            }
        }
        {
            List<ConnectionFactoryType> lhsConnectionFactory = (this.isSetConnectionFactory()?this.getConnectionFactory():null);
            List<ConnectionFactoryType> rhsConnectionFactory = (that.isSetConnectionFactory()?that.getConnectionFactory():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionFactory", lhsConnectionFactory), LocatorUtils.property(thatLocator, "connectionFactory", rhsConnectionFactory), lhsConnectionFactory, rhsConnectionFactory)) {
                return false;
            }
        }
        {
            // Single-valued properties are passed to the strategy exactly as read, null included.
            StorageType lhsStorage = this.getStorage();
            StorageType rhsStorage = that.getStorage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "storage", lhsStorage), LocatorUtils.property(thatLocator, "storage", rhsStorage), lhsStorage, rhsStorage)) {
                return false;
            }
        }
        {
            AccessLogType lhsAccessLog = this.getAccessLog();
            AccessLogType rhsAccessLog = that.getAccessLog();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "accessLog", lhsAccessLog), LocatorUtils.property(thatLocator, "accessLog", rhsAccessLog), lhsAccessLog, rhsAccessLog)) {
                return false;
            }
        }
        {
            // The nested cluster object is handed to the strategy as a whole, and the strategy
            // decides how far into its member list the comparison goes.
            JmsServerClusterType lhsJmsServerCluster = this.getJmsServerCluster();
            JmsServerClusterType rhsJmsServerCluster = that.getJmsServerCluster();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jmsServerCluster", lhsJmsServerCluster), LocatorUtils.property(thatLocator, "jmsServerCluster", rhsJmsServerCluster), lhsJmsServerCluster, rhsJmsServerCluster)) {
                return false;
            }
        }
        {
            // Because every block returns at the first mismatch, this list is reached only when
            // all earlier properties matched.
            List<DurableSubscriberType> lhsDurableSubscriber = (this.isSetDurableSubscriber()?this.getDurableSubscriber():null);
            List<DurableSubscriberType> rhsDurableSubscriber = (that.isSetDurableSubscriber()?that.getDurableSubscriber():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "durableSubscriber", lhsDurableSubscriber), LocatorUtils.property(thatLocator, "durableSubscriber", rhsDurableSubscriber), lhsDurableSubscriber, rhsDurableSubscriber)) {
                return false;
            }
        }
        {
            JmsThreadPoolType lhsThreadPool = this.getThreadPool();
            JmsThreadPoolType rhsThreadPool = that.getThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadPool", lhsThreadPool), LocatorUtils.property(thatLocator, "threadPool", rhsThreadPool), lhsThreadPool, rhsThreadPool)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Object.equals routes here with the default strategy and null locators, so both forms
        // agree.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // createNewInstance is overridden in JmsServer, so cloning a JmsServer yields a JmsServer
        // filled by this method.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A supplied target is filled in place; only a null target gets a new instance from
        // createNewInstance.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A JmsServer target passes this check, which is how JmsServer.copyTo gets its inherited
        // fields copied; a target of an unrelated type is returned untouched.
        if (draftCopy instanceof JmsServerType) {
            final JmsServerType copy = ((JmsServerType) draftCopy);
            // An empty source list takes the unset branch: copying a source that holds an empty
            // serviceConfig list leaves the copy with a null list, and isSetServiceConfig() is
            // false on both.
            if (this.isSetServiceConfig()) {
                List<ServiceConfig> sourceServiceConfig = (this.isSetServiceConfig()?this.getServiceConfig():null);
                // The copied list is whatever the strategy returns for the source list, cast back
                // to the element type; the setter stores it directly.
                List<ServiceConfig> copyServiceConfig = ((List<ServiceConfig>) strategy.copy(LocatorUtils.property(locator, "serviceConfig", sourceServiceConfig), sourceServiceConfig));
                copy.setServiceConfig(copyServiceConfig);
            } else {
                // unsetServiceConfig clears a reused target, so entries from an earlier copy do
                // not survive.
                copy.unsetServiceConfig();
            }
            if (this.isSetDestination()) {
                List<DestinationType> sourceDestination = (this.isSetDestination()?this.getDestination():null);
                List<DestinationType> copyDestination = ((List<DestinationType>) strategy.copy(LocatorUtils.property(locator, "destination", sourceDestination), sourceDestination));
                copy.setDestination(copyDestination);
            } else {
                copy.unsetDestination();
            }
            if (this.isSetConnectionFactory()) {
                List<ConnectionFactoryType> sourceConnectionFactory = (this.isSetConnectionFactory()?this.getConnectionFactory():null);
                List<ConnectionFactoryType> copyConnectionFactory = ((List<ConnectionFactoryType>) strategy.copy(LocatorUtils.property(locator, "connectionFactory", sourceConnectionFactory), sourceConnectionFactory));
                copy.setConnectionFactory(copyConnectionFactory);
            } else {
                copy.unsetConnectionFactory();
            }
            if (this.isSetStorage()) {
                StorageType sourceStorage = this.getStorage();
                StorageType copyStorage = ((StorageType) strategy.copy(LocatorUtils.property(locator, "storage", sourceStorage), sourceStorage));
                copy.setStorage(copyStorage);
            } else {
                // Single-valued properties are cleared by direct field writes, since they have no
                // unset method; a target that had storage, copied from a source without it, ends
                // with none.
                copy.storage = null;
            }
            if (this.isSetAccessLog()) {
                AccessLogType sourceAccessLog = this.getAccessLog();
                AccessLogType copyAccessLog = ((AccessLogType) strategy.copy(LocatorUtils.property(locator, "accessLog", sourceAccessLog), sourceAccessLog));
                copy.setAccessLog(copyAccessLog);
            } else {
                copy.accessLog = null;
            }
            if (this.isSetJmsServerCluster()) {
                JmsServerClusterType sourceJmsServerCluster = this.getJmsServerCluster();
                // The nested cluster is copied through the strategy as one object and cast back to
                // JmsServerClusterType.
                JmsServerClusterType copyJmsServerCluster = ((JmsServerClusterType) strategy.copy(LocatorUtils.property(locator, "jmsServerCluster", sourceJmsServerCluster), sourceJmsServerCluster));
                copy.setJmsServerCluster(copyJmsServerCluster);
            } else {
                copy.jmsServerCluster = null;
            }
            if (this.isSetDurableSubscriber()) {
                List<DurableSubscriberType> sourceDurableSubscriber = (this.isSetDurableSubscriber()?this.getDurableSubscriber():null);
                // Durable subscribers follow the same copy-or-unset rule as the other three lists.
                List<DurableSubscriberType> copyDurableSubscriber = ((List<DurableSubscriberType>) strategy.copy(LocatorUtils.property(locator, "durableSubscriber", sourceDurableSubscriber), sourceDurableSubscriber));
                copy.setDurableSubscriber(copyDurableSubscriber);
            } else {
                copy.unsetDurableSubscriber();
            }
            if (this.isSetThreadPool()) {
                JmsThreadPoolType sourceThreadPool = this.getThreadPool();
                JmsThreadPoolType copyThreadPool = ((JmsThreadPoolType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                copy.threadPool = null;
            }
        }
        return draftCopy;
    }

    // Overridden by JmsServer so that clone, and copyTo with a null target, create the subclass.
    public Object createNewInstance() {
        return new JmsServerType();
    }

}
