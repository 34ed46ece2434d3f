/*
 * Holds one listener entry of a deployment descriptor as a JAXB-bound object, with one field for
 * each child element of the tmaxListenerType schema type and a nested thread pool element. Every
 * field is a reference type, so null stands for an element that was absent. The isSet methods
 * report that absence, and the copy logic keeps it by nulling the matching field on the target.
 * Equality walks the fields in schema order through a pluggable EqualsStrategy. Cloning runs
 * through the same locator-aware copyTo that external copy code can call with its own strategy.
 * The only state is the instance fields; the methods need no particular call order.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.Arrays;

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
 * FIELD access makes JAXB read and write the protected fields directly, bypassing the setters, so
 * logic added to a setter would not run during unmarshalling. propOrder fixes the order in which
 * child elements are written, and its entries are Java field names, so renaming a field means
 * updating that list too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmaxListenerType", propOrder = {
    "listenerId",
    "port",
    "outputBufferSize",
    "postdataReadTimeout",
    "reconnectTimeout",
    "tmaxAddress",
    "serverGroupName",
    "serverType",
    "tmaxVersion",
    "xaresourceClass",
    "serverName",
    "tmaxBackupAddress",
    "tmaxBackupPort",
    "backupServerGroupName",
    "threadPool"
})
public class TmaxListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Bound to listener-id; CollapsedStringAdapter trims leading and trailing whitespace and turns
    // each inner run of whitespace into a single space, so "  a   b " is stored as "a b".
    @XmlElement(name = "listener-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listenerId;
    // No element name is given, so the element takes the field name port; type = String.class
    // makes JAXB treat the content as text, and Adapter3 converts between that text and the
    // Integer kept here.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    // Same text-to-Integer handling through Adapter3 as port, under the element
    // output-buffer-size.
    @XmlElement(name = "output-buffer-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer outputBufferSize;
    // Text-to-Integer through Adapter3 under postdata-read-timeout; no unit is applied or checked
    // here.
    @XmlElement(name = "postdata-read-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer postdataReadTimeout;
    // Text-to-Integer through Adapter3 under reconnect-timeout; the field stays null when the
    // element is missing.
    @XmlElement(name = "reconnect-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer reconnectTimeout;
    // Whitespace-collapsed text from tmax-address, stored as a plain string with no parsing or
    // validation.
    @XmlElement(name = "tmax-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tmaxAddress;
    // Whitespace-collapsed text from server-group-name.
    @XmlElement(name = "server-group-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverGroupName;
    // Whitespace-collapsed text from server-type; any value is accepted, since nothing here
    // restricts it to a set.
    @XmlElement(name = "server-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverType;
    // Whitespace-collapsed text from tmax-version, kept as a string rather than a number.
    @XmlElement(name = "tmax-version")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tmaxVersion;
    // Whitespace-collapsed text from xaresource-class; it is only stored here and never loaded or
    // checked.
    @XmlElement(name = "xaresource-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String xaresourceClass;
    // Whitespace-collapsed text from server-name.
    @XmlElement(name = "server-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverName;
    // Whitespace-collapsed text from tmax-backup-address; it is independent of tmaxAddress, so
    // either can be set without the other.
    @XmlElement(name = "tmax-backup-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tmaxBackupAddress;
    // Backup port handled like port: text in the document, Integer here through Adapter3.
    @XmlElement(name = "tmax-backup-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer tmaxBackupPort;
    // Whitespace-collapsed text from backup-server-group-name.
    @XmlElement(name = "backup-server-group-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String backupServerGroupName;
    // Nested complex element with no adapter; JAXB builds a ThreadPoolType for it, and the field
    // stays null if thread-pool is absent.
    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;

    public String getListenerId() {
        return listenerId;
    }

    // Passing null clears the value, which makes isSetListenerId false and makes copyTo null this
    // field on a target.
    public void setListenerId(String value) {
        this.listenerId = value;
    }

    // Presence means non-null only, so an empty string counts as set; a whitespace-only element
    // collapses to "" and still returns true.
    public boolean isSetListenerId() {
        return (this.listenerId!= null);
    }

    // Returns the boxed value, which may be null; assigning it straight to an int throws
    // NullPointerException when the element was absent.
    public Integer getPort() {
        return port;
    }

    // Stores the value as given; no range check is made, so negative or zero ports are kept.
    public void setPort(Integer value) {
        this.port = value;
    }

    public boolean isSetPort() {
        return (this.port!= null);
    }

    public Integer getOutputBufferSize() {
        return outputBufferSize;
    }

    public void setOutputBufferSize(Integer value) {
        this.outputBufferSize = value;
    }

    public boolean isSetOutputBufferSize() {
        return (this.outputBufferSize!= null);
    }

    public Integer getPostdataReadTimeout() {
        return postdataReadTimeout;
    }

    public void setPostdataReadTimeout(Integer value) {
        this.postdataReadTimeout = value;
    }

    public boolean isSetPostdataReadTimeout() {
        return (this.postdataReadTimeout!= null);
    }

    public Integer getReconnectTimeout() {
        return reconnectTimeout;
    }

    public void setReconnectTimeout(Integer value) {
        this.reconnectTimeout = value;
    }

    public boolean isSetReconnectTimeout() {
        return (this.reconnectTimeout!= null);
    }

    public String getTmaxAddress() {
        return tmaxAddress;
    }

    public void setTmaxAddress(String value) {
        this.tmaxAddress = value;
    }

    public boolean isSetTmaxAddress() {
        return (this.tmaxAddress!= null);
    }

    public String getServerGroupName() {
        return serverGroupName;
    }

    public void setServerGroupName(String value) {
        this.serverGroupName = value;
    }

    public boolean isSetServerGroupName() {
        return (this.serverGroupName!= null);
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String value) {
        this.serverType = value;
    }

    public boolean isSetServerType() {
        return (this.serverType!= null);
    }

    public String getTmaxVersion() {
        return tmaxVersion;
    }

    public void setTmaxVersion(String value) {
        this.tmaxVersion = value;
    }

    public boolean isSetTmaxVersion() {
        return (this.tmaxVersion!= null);
    }

    public String getXaresourceClass() {
        return xaresourceClass;
    }

    public void setXaresourceClass(String value) {
        this.xaresourceClass = value;
    }

    public boolean isSetXaresourceClass() {
        return (this.xaresourceClass!= null);
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String value) {
        this.serverName = value;
    }

    public boolean isSetServerName() {
        return (this.serverName!= null);
    }

    public String getTmaxBackupAddress() {
        return tmaxBackupAddress;
    }

    public void setTmaxBackupAddress(String value) {
        this.tmaxBackupAddress = value;
    }

    public boolean isSetTmaxBackupAddress() {
        return (this.tmaxBackupAddress!= null);
    }

    // Null when tmax-backup-port was absent; as with getPort, unboxing that null throws.
    public Integer getTmaxBackupPort() {
        return tmaxBackupPort;
    }

    public void setTmaxBackupPort(Integer value) {
        this.tmaxBackupPort = value;
    }

    public boolean isSetTmaxBackupPort() {
        return (this.tmaxBackupPort!= null);
    }

    public String getBackupServerGroupName() {
        return backupServerGroupName;
    }

    public void setBackupServerGroupName(String value) {
        this.backupServerGroupName = value;
    }

    public boolean isSetBackupServerGroupName() {
        return (this.backupServerGroupName!= null);
    }

    public ThreadPoolType getThreadPool() {
        return threadPool;
    }

    // Stores the given object itself, so later changes made through the caller's reference are
    // seen here; use clone for an independent copy.
    public void setThreadPool(ThreadPoolType value) {
        this.threadPool = value;
    }

    public boolean isSetThreadPool() {
        return (this.threadPool!= null);
    }

    // Field-by-field comparison in propOrder order through the given strategy. The locators carry
    // property paths, so a strategy can report where two objects differ; null locators are passed
    // through to LocatorUtils.property unchanged.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes first, so a null argument or an object of another class returns
        // false; an instance of a subclass passes this test.
        if (!(object instanceof TmaxListenerType)) {
            return false;
        }
        // The identity shortcut runs only after the type check and skips the fifteen strategy
        // calls when both sides are the same object.
        if (this == object) {
            return true;
        }
        final TmaxListenerType that = ((TmaxListenerType) object);
        {
            // Each block reads both sides through the getters and asks the strategy; the first
            // mismatch returns false, so later fields are never compared. For example, a differing
            // listenerId ends the check before port is read.
            String lhsListenerId = this.getListenerId();
            String rhsListenerId = that.getListenerId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "listenerId", lhsListenerId), LocatorUtils.property(thatLocator, "listenerId", rhsListenerId), lhsListenerId, rhsListenerId)) {
                return false;
            }
        }
        {
            // Integers go through the strategy, not ==, so two separate Integer objects holding
            // the same number can compare equal.
            Integer lhsPort = this.getPort();
            Integer rhsPort = that.getPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "port", lhsPort), LocatorUtils.property(thatLocator, "port", rhsPort), lhsPort, rhsPort)) {
                return false;
            }
        }
        {
            Integer lhsOutputBufferSize = this.getOutputBufferSize();
            Integer rhsOutputBufferSize = that.getOutputBufferSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "outputBufferSize", lhsOutputBufferSize), LocatorUtils.property(thatLocator, "outputBufferSize", rhsOutputBufferSize), lhsOutputBufferSize, rhsOutputBufferSize)) {
                return false;
            }
        }
        {
            Integer lhsPostdataReadTimeout = this.getPostdataReadTimeout();
            Integer rhsPostdataReadTimeout = that.getPostdataReadTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "postdataReadTimeout", lhsPostdataReadTimeout), LocatorUtils.property(thatLocator, "postdataReadTimeout", rhsPostdataReadTimeout), lhsPostdataReadTimeout, rhsPostdataReadTimeout)) {
                return false;
            }
        }
        {
            Integer lhsReconnectTimeout = this.getReconnectTimeout();
            Integer rhsReconnectTimeout = that.getReconnectTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reconnectTimeout", lhsReconnectTimeout), LocatorUtils.property(thatLocator, "reconnectTimeout", rhsReconnectTimeout), lhsReconnectTimeout, rhsReconnectTimeout)) {
                return false;
            }
        }
        {
            String lhsTmaxAddress = this.getTmaxAddress();
            String rhsTmaxAddress = that.getTmaxAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmaxAddress", lhsTmaxAddress), LocatorUtils.property(thatLocator, "tmaxAddress", rhsTmaxAddress), lhsTmaxAddress, rhsTmaxAddress)) {
                return false;
            }
        }
        {
            String lhsServerGroupName = this.getServerGroupName();
            String rhsServerGroupName = that.getServerGroupName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverGroupName", lhsServerGroupName), LocatorUtils.property(thatLocator, "serverGroupName", rhsServerGroupName), lhsServerGroupName, rhsServerGroupName)) {
                return false;
            }
        }
        {
            String lhsServerType = this.getServerType();
            String rhsServerType = that.getServerType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverType", lhsServerType), LocatorUtils.property(thatLocator, "serverType", rhsServerType), lhsServerType, rhsServerType)) {
                return false;
            }
        }
        {
            String lhsTmaxVersion = this.getTmaxVersion();
            String rhsTmaxVersion = that.getTmaxVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmaxVersion", lhsTmaxVersion), LocatorUtils.property(thatLocator, "tmaxVersion", rhsTmaxVersion), lhsTmaxVersion, rhsTmaxVersion)) {
                return false;
            }
        }
        {
            String lhsXaresourceClass = this.getXaresourceClass();
            String rhsXaresourceClass = that.getXaresourceClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xaresourceClass", lhsXaresourceClass), LocatorUtils.property(thatLocator, "xaresourceClass", rhsXaresourceClass), lhsXaresourceClass, rhsXaresourceClass)) {
                return false;
            }
        }
        {
            String lhsServerName = this.getServerName();
            String rhsServerName = that.getServerName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverName", lhsServerName), LocatorUtils.property(thatLocator, "serverName", rhsServerName), lhsServerName, rhsServerName)) {
                return false;
            }
        }
        {
            String lhsTmaxBackupAddress = this.getTmaxBackupAddress();
            String rhsTmaxBackupAddress = that.getTmaxBackupAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmaxBackupAddress", lhsTmaxBackupAddress), LocatorUtils.property(thatLocator, "tmaxBackupAddress", rhsTmaxBackupAddress), lhsTmaxBackupAddress, rhsTmaxBackupAddress)) {
                return false;
            }
        }
        {
            Integer lhsTmaxBackupPort = this.getTmaxBackupPort();
            Integer rhsTmaxBackupPort = that.getTmaxBackupPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmaxBackupPort", lhsTmaxBackupPort), LocatorUtils.property(thatLocator, "tmaxBackupPort", rhsTmaxBackupPort), lhsTmaxBackupPort, rhsTmaxBackupPort)) {
                return false;
            }
        }
        {
            String lhsBackupServerGroupName = this.getBackupServerGroupName();
            String rhsBackupServerGroupName = that.getBackupServerGroupName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backupServerGroupName", lhsBackupServerGroupName), LocatorUtils.property(thatLocator, "backupServerGroupName", rhsBackupServerGroupName), lhsBackupServerGroupName, rhsBackupServerGroupName)) {
                return false;
            }
        }
        {
            // The nested thread pool is passed to the same strategy under the property name
            // threadPool, so how deep the comparison goes depends on that strategy.
            ThreadPoolType lhsThreadPool = this.getThreadPool();
            ThreadPoolType rhsThreadPool = that.getThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadPool", lhsThreadPool), LocatorUtils.property(thatLocator, "threadPool", rhsThreadPool), lhsThreadPool, rhsThreadPool)) {
                return false;
            }
        }
        // Reached only when all fifteen properties matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The shared JAXBEqualsStrategy instance is used with null locators, so no property path
        // is built for this plain equality check.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // Hashes fourteen fields in propOrder order; threadPool is not in the array, so two
        // instances that differ only in their thread pool get the same hash. Arrays.hashCode
        // treats each null element as 0, so absent fields still add to the result.
        return Arrays.hashCode(new Object[] {listenerId, port, outputBufferSize, postdataReadTimeout, reconnectTimeout, tmaxAddress, serverGroupName, serverType, tmaxVersion, xaresourceClass, serverName, tmaxBackupAddress, tmaxBackupPort, backupServerGroupName});
    }

    @Override
    public Object clone() {
        // Builds a fresh instance through createNewInstance and fills it with the default
        // strategy; Object.clone is never called, so no CloneNotSupportedException can arise.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the shared JAXBCopyStrategy with a null root locator, so property paths start from
        // nothing.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; otherwise the given object is filled in place and
        // is the one returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not a TmaxListenerType is returned untouched, with nothing copied into
        // it.
        if (draftCopy instanceof TmaxListenerType) {
            final TmaxListenerType copy = ((TmaxListenerType) draftCopy);
            // Set fields are copied through the strategy and written through the setter. Unset
            // fields are nulled directly, so a reused target does not keep stale values: if the
            // target had listenerId "x" and this object has none, the target ends with null.
            if (this.isSetListenerId()) {
                String sourceListenerId = this.getListenerId();
                String copyListenerId = ((String) strategy.copy(LocatorUtils.property(locator, "listenerId", sourceListenerId), sourceListenerId));
                copy.setListenerId(copyListenerId);
            } else {
                copy.listenerId = null;
            }
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
                // The strategy result is cast back to Integer; a strategy that returned another
                // type would throw ClassCastException here.
                Integer copyPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                copy.port = null;
            }
            if (this.isSetOutputBufferSize()) {
                Integer sourceOutputBufferSize = this.getOutputBufferSize();
                Integer copyOutputBufferSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "outputBufferSize", sourceOutputBufferSize), sourceOutputBufferSize));
                copy.setOutputBufferSize(copyOutputBufferSize);
            } else {
                copy.outputBufferSize = null;
            }
            if (this.isSetPostdataReadTimeout()) {
                Integer sourcePostdataReadTimeout = this.getPostdataReadTimeout();
                Integer copyPostdataReadTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "postdataReadTimeout", sourcePostdataReadTimeout), sourcePostdataReadTimeout));
                copy.setPostdataReadTimeout(copyPostdataReadTimeout);
            } else {
                copy.postdataReadTimeout = null;
            }
            if (this.isSetReconnectTimeout()) {
                Integer sourceReconnectTimeout = this.getReconnectTimeout();
                Integer copyReconnectTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "reconnectTimeout", sourceReconnectTimeout), sourceReconnectTimeout));
                copy.setReconnectTimeout(copyReconnectTimeout);
            } else {
                copy.reconnectTimeout = null;
            }
            if (this.isSetTmaxAddress()) {
                String sourceTmaxAddress = this.getTmaxAddress();
                String copyTmaxAddress = ((String) strategy.copy(LocatorUtils.property(locator, "tmaxAddress", sourceTmaxAddress), sourceTmaxAddress));
                copy.setTmaxAddress(copyTmaxAddress);
            } else {
                copy.tmaxAddress = null;
            }
            if (this.isSetServerGroupName()) {
                String sourceServerGroupName = this.getServerGroupName();
                String copyServerGroupName = ((String) strategy.copy(LocatorUtils.property(locator, "serverGroupName", sourceServerGroupName), sourceServerGroupName));
                copy.setServerGroupName(copyServerGroupName);
            } else {
                copy.serverGroupName = null;
            }
            if (this.isSetServerType()) {
                String sourceServerType = this.getServerType();
                String copyServerType = ((String) strategy.copy(LocatorUtils.property(locator, "serverType", sourceServerType), sourceServerType));
                copy.setServerType(copyServerType);
            } else {
                copy.serverType = null;
            }
            if (this.isSetTmaxVersion()) {
                String sourceTmaxVersion = this.getTmaxVersion();
                String copyTmaxVersion = ((String) strategy.copy(LocatorUtils.property(locator, "tmaxVersion", sourceTmaxVersion), sourceTmaxVersion));
                copy.setTmaxVersion(copyTmaxVersion);
            } else {
                copy.tmaxVersion = null;
            }
            if (this.isSetXaresourceClass()) {
                String sourceXaresourceClass = this.getXaresourceClass();
                String copyXaresourceClass = ((String) strategy.copy(LocatorUtils.property(locator, "xaresourceClass", sourceXaresourceClass), sourceXaresourceClass));
                copy.setXaresourceClass(copyXaresourceClass);
            } else {
                copy.xaresourceClass = null;
            }
            if (this.isSetServerName()) {
                String sourceServerName = this.getServerName();
                String copyServerName = ((String) strategy.copy(LocatorUtils.property(locator, "serverName", sourceServerName), sourceServerName));
                copy.setServerName(copyServerName);
            } else {
                copy.serverName = null;
            }
            if (this.isSetTmaxBackupAddress()) {
                String sourceTmaxBackupAddress = this.getTmaxBackupAddress();
                String copyTmaxBackupAddress = ((String) strategy.copy(LocatorUtils.property(locator, "tmaxBackupAddress", sourceTmaxBackupAddress), sourceTmaxBackupAddress));
                copy.setTmaxBackupAddress(copyTmaxBackupAddress);
            } else {
                copy.tmaxBackupAddress = null;
            }
            if (this.isSetTmaxBackupPort()) {
                Integer sourceTmaxBackupPort = this.getTmaxBackupPort();
                Integer copyTmaxBackupPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "tmaxBackupPort", sourceTmaxBackupPort), sourceTmaxBackupPort));
                copy.setTmaxBackupPort(copyTmaxBackupPort);
            } else {
                copy.tmaxBackupPort = null;
            }
            if (this.isSetBackupServerGroupName()) {
                String sourceBackupServerGroupName = this.getBackupServerGroupName();
                String copyBackupServerGroupName = ((String) strategy.copy(LocatorUtils.property(locator, "backupServerGroupName", sourceBackupServerGroupName), sourceBackupServerGroupName));
                copy.setBackupServerGroupName(copyBackupServerGroupName);
            } else {
                copy.backupServerGroupName = null;
            }
            // The nested pool is copied through the strategy and cast to ThreadPoolType, so
            // whether the copy shares the source object depends on the strategy used.
            if (this.isSetThreadPool()) {
                ThreadPoolType sourceThreadPool = this.getThreadPool();
                ThreadPoolType copyThreadPool = ((ThreadPoolType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                copy.threadPool = null;
            }
        }
        // Returns the filled target, or the fresh instance when the target was null, or an
        // untouched non-matching target.
        return draftCopy;
    }

    // clone and copyTo with a null target both get their fresh object here, so a subclass override
    // decides the runtime type they produce.
    public Object createNewInstance() {
        return new TmaxListenerType();
    }

}
