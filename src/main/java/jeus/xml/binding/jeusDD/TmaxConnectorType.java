/*
 * Describes a connector for the JAXB type tmaxConnectorType. It adds seventeen optional settings
 * to the fields inherited from CommonWebListenerType, including NIO use, selector count, addresses
 * and ports, reconnect values and a nested thread pool. Each property follows the same pattern: a
 * nullable field, a plain getter and setter, and an isSet check that is true only when the field
 * is non-null. equals runs the parent's comparison first, then each own property in propOrder
 * order. copyTo likewise lets the parent copy its part, then copies or clears each own property on
 * the target.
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
 * propOrder fixes the order of this type's own elements, which follow the inherited ones. JAXB
 * rejects the class if a bound field is left out of this list, so a new field must be added here
 * too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmaxConnectorType", propOrder = {
    "dispatcherConfigClass",
    "useNio",
    "selectorCount",
    "port",
    "readTimeout",
    "tmaxAddress",
    "serverGroupName",
    "serverName",
    "serverType",
    "tmaxVersion",
    "xaresourceClass",
    "tmaxBackupAddress",
    "tmaxBackupPort",
    "connectionType",
    "reconnectCountForBackup",
    "reconnectInterval",
    "threadPool"
})
public class TmaxConnectorType extends CommonWebListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Collapsed like the other string elements: surrounding whitespace is dropped and inner runs
    // become single spaces.
    @XmlElement(name = "dispatcher-config-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dispatcherConfigClass;
    // A Boolean wrapper, so an absent use-nio element stays null and isSetUseNio can report it.
    @XmlElement(name = "use-nio")
    protected Boolean useNio;
    // type = String.class makes the element text, and Adapter3 converts between that text and the
    // Integer field. The same pairing is used for port, read-timeout, tmax-backup-port and
    // reconnect-count-for-backup.
    @XmlElement(name = "selector-count", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer selectorCount;
    // No name is given, so the element takes the field name, port.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    @XmlElement(name = "read-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer readTimeout;
    @XmlElement(name = "tmax-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tmaxAddress;
    @XmlElement(name = "server-group-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverGroupName;
    @XmlElement(name = "server-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverName;
    @XmlElement(name = "server-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverType;
    @XmlElement(name = "tmax-version")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tmaxVersion;
    @XmlElement(name = "xaresource-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String xaresourceClass;
    @XmlElement(name = "tmax-backup-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tmaxBackupAddress;
    @XmlElement(name = "tmax-backup-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer tmaxBackupPort;
    // Bound as a nested element whose content is defined by WebConnectionType.
    @XmlElement(name = "connection-type")
    protected WebConnectionType connectionType;
    @XmlElement(name = "reconnect-count-for-backup", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer reconnectCountForBackup;
    // Unlike the Integer fields, this one is a Long and goes through Adapter1 rather than
    // Adapter3.
    @XmlElement(name = "reconnect-interval", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long reconnectInterval;
    // A nested ThreadPoolType element; it is copied and compared through the strategies like the
    // scalar fields.
    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;

    public String getDispatcherConfigClass() {
        return dispatcherConfigClass;
    }

    public void setDispatcherConfigClass(String value) {
        this.dispatcherConfigClass = value;
    }

    public boolean isSetDispatcherConfigClass() {
        return (this.dispatcherConfigClass!= null);
    }

    // Returns the wrapper, so a caller that unboxes it must handle null when use-nio was absent.
    public Boolean getUseNio() {
        return useNio;
    }

    public void setUseNio(Boolean value) {
        this.useNio = value;
    }

    public boolean isSetUseNio() {
        return (this.useNio!= null);
    }

    // May be null when selector-count was absent. Unboxing without first checking
    // isSetSelectorCount throws NullPointerException.
    public Integer getSelectorCount() {
        return selectorCount;
    }

    // No range check is made: zero, negative or null values are stored as given.
    public void setSelectorCount(Integer value) {
        this.selectorCount = value;
    }

    public boolean isSetSelectorCount() {
        return (this.selectorCount!= null);
    }

    public Integer getPort() {
        return port;
    }

    // Stores any Integer, including null, zero or negative values. Null makes isSetPort false, and
    // JAXB then leaves the element out when marshalling.
    public void setPort(Integer value) {
        this.port = value;
    }

    public boolean isSetPort() {
        return (this.port!= null);
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(Integer value) {
        this.readTimeout = value;
    }

    public boolean isSetReadTimeout() {
        return (this.readTimeout!= null);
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

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String value) {
        this.serverName = value;
    }

    public boolean isSetServerName() {
        return (this.serverName!= null);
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

    public String getTmaxBackupAddress() {
        return tmaxBackupAddress;
    }

    public void setTmaxBackupAddress(String value) {
        this.tmaxBackupAddress = value;
    }

    public boolean isSetTmaxBackupAddress() {
        return (this.tmaxBackupAddress!= null);
    }

    public Integer getTmaxBackupPort() {
        return tmaxBackupPort;
    }

    public void setTmaxBackupPort(Integer value) {
        this.tmaxBackupPort = value;
    }

    // Checks the backup port independently of the backup address, so either can be present without
    // the other.
    public boolean isSetTmaxBackupPort() {
        return (this.tmaxBackupPort!= null);
    }

    public WebConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(WebConnectionType value) {
        this.connectionType = value;
    }

    public boolean isSetConnectionType() {
        return (this.connectionType!= null);
    }

    public Integer getReconnectCountForBackup() {
        return reconnectCountForBackup;
    }

    public void setReconnectCountForBackup(Integer value) {
        this.reconnectCountForBackup = value;
    }

    public boolean isSetReconnectCountForBackup() {
        return (this.reconnectCountForBackup!= null);
    }

    public Long getReconnectInterval() {
        return reconnectInterval;
    }

    // Like the other setters, it performs no validation; passing null unsets the value.
    public void setReconnectInterval(Long value) {
        this.reconnectInterval = value;
    }

    public boolean isSetReconnectInterval() {
        return (this.reconnectInterval!= null);
    }

    public ThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(ThreadPoolType value) {
        this.threadPool = value;
    }

    public boolean isSetThreadPool() {
        return (this.threadPool!= null);
    }

    // Fails fast on null or a foreign type and accepts identity. It then requires the parent's
    // properties to match before comparing this class's seventeen in propOrder order. The first
    // mismatch returns false, and the remaining properties are not examined.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TmaxConnectorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited properties are checked first, with the same locators and strategy, so a
        // difference there returns before any of this class's fields is read.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final TmaxConnectorType that = ((TmaxConnectorType) object);
        {
            String lhsDispatcherConfigClass = this.getDispatcherConfigClass();
            String rhsDispatcherConfigClass = that.getDispatcherConfigClass();
            // Each block wraps both values with LocatorUtils.property, so the strategy receives
            // the property name along with the values it compares.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dispatcherConfigClass", lhsDispatcherConfigClass), LocatorUtils.property(thatLocator, "dispatcherConfigClass", rhsDispatcherConfigClass), lhsDispatcherConfigClass, rhsDispatcherConfigClass)) {
                return false;
            }
        }
        {
            Boolean lhsUseNio = this.getUseNio();
            Boolean rhsUseNio = that.getUseNio();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useNio", lhsUseNio), LocatorUtils.property(thatLocator, "useNio", rhsUseNio), lhsUseNio, rhsUseNio)) {
                return false;
            }
        }
        {
            // Boxed numbers are passed to the strategy as objects rather than compared with ==.
            // With ==, two separately boxed values such as 1000 and 1000 would be compared by
            // reference.
            Integer lhsSelectorCount = this.getSelectorCount();
            Integer rhsSelectorCount = that.getSelectorCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "selectorCount", lhsSelectorCount), LocatorUtils.property(thatLocator, "selectorCount", rhsSelectorCount), lhsSelectorCount, rhsSelectorCount)) {
                return false;
            }
        }
        {
            Integer lhsPort = this.getPort();
            Integer rhsPort = that.getPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "port", lhsPort), LocatorUtils.property(thatLocator, "port", rhsPort), lhsPort, rhsPort)) {
                return false;
            }
        }
        {
            Integer lhsReadTimeout = this.getReadTimeout();
            Integer rhsReadTimeout = that.getReadTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "readTimeout", lhsReadTimeout), LocatorUtils.property(thatLocator, "readTimeout", rhsReadTimeout), lhsReadTimeout, rhsReadTimeout)) {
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
            String lhsServerName = this.getServerName();
            String rhsServerName = that.getServerName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverName", lhsServerName), LocatorUtils.property(thatLocator, "serverName", rhsServerName), lhsServerName, rhsServerName)) {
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
            // The nested WebConnectionType and ThreadPoolType values go through the same strategy,
            // which decides how deep the comparison goes.
            WebConnectionType lhsConnectionType = this.getConnectionType();
            WebConnectionType rhsConnectionType = that.getConnectionType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionType", lhsConnectionType), LocatorUtils.property(thatLocator, "connectionType", rhsConnectionType), lhsConnectionType, rhsConnectionType)) {
                return false;
            }
        }
        {
            Integer lhsReconnectCountForBackup = this.getReconnectCountForBackup();
            Integer rhsReconnectCountForBackup = that.getReconnectCountForBackup();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reconnectCountForBackup", lhsReconnectCountForBackup), LocatorUtils.property(thatLocator, "reconnectCountForBackup", rhsReconnectCountForBackup), lhsReconnectCountForBackup, rhsReconnectCountForBackup)) {
                return false;
            }
        }
        {
            Long lhsReconnectInterval = this.getReconnectInterval();
            Long rhsReconnectInterval = that.getReconnectInterval();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reconnectInterval", lhsReconnectInterval), LocatorUtils.property(thatLocator, "reconnectInterval", rhsReconnectInterval), lhsReconnectInterval, rhsReconnectInterval)) {
                return false;
            }
        }
        {
            ThreadPoolType lhsThreadPool = this.getThreadPool();
            ThreadPoolType rhsThreadPool = that.getThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadPool", lhsThreadPool), LocatorUtils.property(thatLocator, "threadPool", rhsThreadPool), lhsThreadPool, rhsThreadPool)) {
                return false;
            }
        }
        // Reached only when the parent's properties and all seventeen of this class's properties
        // matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators and the library's shared default strategy make this the plain entry point
        // for ordinary equality checks.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Creates an empty TmaxConnectorType and copies into it, so the clone receives both the
        // inherited values and this class's values.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Chooses the target, lets the parent copy inherited properties into it, then copies or clears
    // each own property. A target that is not a TmaxConnectorType receives at most the parent's
    // part.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by the result of createNewInstance, which is public and
        // overridable.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The same draftCopy is handed to the parent, so inherited fields are written onto the
        // object this method returns.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof TmaxConnectorType) {
            final TmaxConnectorType copy = ((TmaxConnectorType) draftCopy);
            // Set properties are copied through the strategy and assigned with the setter. Unset
            // ones are nulled directly on the target, so a reused target keeps no stale values.
            // For example, copying a source with no port onto a target whose port is 8080 leaves
            // the target's port null.
            if (this.isSetDispatcherConfigClass()) {
                String sourceDispatcherConfigClass = this.getDispatcherConfigClass();
                String copyDispatcherConfigClass = ((String) strategy.copy(LocatorUtils.property(locator, "dispatcherConfigClass", sourceDispatcherConfigClass), sourceDispatcherConfigClass));
                copy.setDispatcherConfigClass(copyDispatcherConfigClass);
            } else {
                copy.dispatcherConfigClass = null;
            }
            if (this.isSetUseNio()) {
                Boolean sourceUseNio = this.getUseNio();
                Boolean copyUseNio = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useNio", sourceUseNio), sourceUseNio));
                copy.setUseNio(copyUseNio);
            } else {
                copy.useNio = null;
            }
            if (this.isSetSelectorCount()) {
                Integer sourceSelectorCount = this.getSelectorCount();
                Integer copySelectorCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "selectorCount", sourceSelectorCount), sourceSelectorCount));
                copy.setSelectorCount(copySelectorCount);
            } else {
                copy.selectorCount = null;
            }
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
                Integer copyPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                copy.port = null;
            }
            if (this.isSetReadTimeout()) {
                Integer sourceReadTimeout = this.getReadTimeout();
                Integer copyReadTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "readTimeout", sourceReadTimeout), sourceReadTimeout));
                copy.setReadTimeout(copyReadTimeout);
            } else {
                copy.readTimeout = null;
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
            if (this.isSetServerName()) {
                String sourceServerName = this.getServerName();
                String copyServerName = ((String) strategy.copy(LocatorUtils.property(locator, "serverName", sourceServerName), sourceServerName));
                copy.setServerName(copyServerName);
            } else {
                copy.serverName = null;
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
            if (this.isSetTmaxBackupAddress()) {
                String sourceTmaxBackupAddress = this.getTmaxBackupAddress();
                String copyTmaxBackupAddress = ((String) strategy.copy(LocatorUtils.property(locator, "tmaxBackupAddress", sourceTmaxBackupAddress), sourceTmaxBackupAddress));
                copy.setTmaxBackupAddress(copyTmaxBackupAddress);
            } else {
                copy.tmaxBackupAddress = null;
            }
            // The backup port is copied independently of the backup address, so the copy mirrors
            // exactly which of the two the source has.
            if (this.isSetTmaxBackupPort()) {
                Integer sourceTmaxBackupPort = this.getTmaxBackupPort();
                Integer copyTmaxBackupPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "tmaxBackupPort", sourceTmaxBackupPort), sourceTmaxBackupPort));
                copy.setTmaxBackupPort(copyTmaxBackupPort);
            } else {
                copy.tmaxBackupPort = null;
            }
            if (this.isSetConnectionType()) {
                WebConnectionType sourceConnectionType = this.getConnectionType();
                WebConnectionType copyConnectionType = ((WebConnectionType) strategy.copy(LocatorUtils.property(locator, "connectionType", sourceConnectionType), sourceConnectionType));
                copy.setConnectionType(copyConnectionType);
            } else {
                copy.connectionType = null;
            }
            if (this.isSetReconnectCountForBackup()) {
                Integer sourceReconnectCountForBackup = this.getReconnectCountForBackup();
                Integer copyReconnectCountForBackup = ((Integer) strategy.copy(LocatorUtils.property(locator, "reconnectCountForBackup", sourceReconnectCountForBackup), sourceReconnectCountForBackup));
                copy.setReconnectCountForBackup(copyReconnectCountForBackup);
            } else {
                copy.reconnectCountForBackup = null;
            }
            // The Long interval is copied the same way as the Integer fields; an absent value
            // clears the target's interval.
            if (this.isSetReconnectInterval()) {
                Long sourceReconnectInterval = this.getReconnectInterval();
                Long copyReconnectInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "reconnectInterval", sourceReconnectInterval), sourceReconnectInterval));
                copy.setReconnectInterval(copyReconnectInterval);
            } else {
                copy.reconnectInterval = null;
            }
            // The nested thread pool is passed to the strategy, so whether the copy shares or
            // duplicates the ThreadPoolType object depends on that strategy.
            if (this.isSetThreadPool()) {
                ThreadPoolType sourceThreadPool = this.getThreadPool();
                ThreadPoolType copyThreadPool = ((ThreadPoolType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                copy.threadPool = null;
            }
        }
        // The target is returned on every path: the caller's object, or the new instance when the
        // caller passed null.
        return draftCopy;
    }

    // Used by clone and by copyTo for a null target. A subclass overrides it to make both of those
    // produce its own type.
    public Object createNewInstance() {
        return new TmaxConnectorType();
    }

}
