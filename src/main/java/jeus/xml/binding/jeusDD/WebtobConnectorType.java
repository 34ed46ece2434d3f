/*
 * Holds one connector configuration as bound by JAXB to the XML type webtobConnectorType, adding
 * 17 optional elements to the settings inherited from CommonWebListenerType. Each element is a
 * nullable field with a getter, a setter and an isSet test that is true only when the field is
 * non-null, so an absent element and an explicit value stay distinguishable. The four-argument
 * equals and three-argument copyTo first hand the inherited part to the superclass, then handle
 * the fields in propOrder sequence, each through a jaxb2-basics strategy with a locator named
 * after the property. The short equals, copyTo and clone forms only add the default strategy and
 * null locators.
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
 * FIELD access makes JAXB read and write the protected fields directly, so code added to a getter
 * or setter is bypassed during marshalling and unmarshalling. propOrder fixes the order of the
 * child elements in the XML sequence, and JAXB requires every element-mapped field to appear in
 * it, so a new field must be listed here as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobConnectorType", propOrder = {
    "wjpVersion",
    "readTimeout",
    "connectionType",
    "useNio",
    "threadPool",
    "domainSocketAddress",
    "networkAddress",
    "hthCount",
    "registrationId",
    "requestPrefetch",
    "reconnectInterval",
    "compression",
    "secure",
    "sendBufferSize",
    "receiveBufferSize",
    "reconnectCountForBackup",
    "webtobBackup"
})
public class WebtobConnectorType extends CommonWebListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The element is typed as String and Adapter3 converts between its text and an Integer in both
    // directions; the field stays null when the element is missing.
    @XmlElement(name = "wjp-version", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer wjpVersion;
    // Uses the same Adapter3 text-to-Integer conversion as wjpVersion; null means the element was
    // not given.
    @XmlElement(name = "read-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer readTimeout;
    // Nested element bound to WebConnectionType; null when absent.
    @XmlElement(name = "connection-type")
    protected WebConnectionType connectionType;
    // A Boolean wrapper, so a missing element (null) stays distinct from an explicit false.
    @XmlElement(name = "use-nio")
    protected Boolean useNio;
    // Nested thread-pool element, compared and copied as a whole object by the strategies below.
    @XmlElement(name = "thread-pool")
    protected WebtobThreadPoolType threadPool;
    // This class stores domainSocketAddress and networkAddress independently; nothing here
    // requires either one or rules out having both.
    @XmlElement(name = "domain-socket-address")
    protected WebtobDomainSocketAddressType domainSocketAddress;
    @XmlElement(name = "network-address")
    protected WebtobIpAddressType networkAddress;
    // Adapter3 converts the element text to an Integer here as well.
    @XmlElement(name = "hth-count", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer hthCount;
    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner whitespace
    // runs to one space, so "  a   b " unmarshals as "a b".
    @XmlElement(name = "registration-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String registrationId;
    // Kept as collapsed text; no numeric conversion is applied to this element here.
    @XmlElement(name = "request-prefetch")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String requestPrefetch;
    // Unlike the Integer elements, this one goes through Adapter1 into a Long, so its value may
    // exceed the int range.
    @XmlElement(name = "reconnect-interval", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long reconnectInterval;
    // compression and secure carry no @XmlElement, so JAXB uses the field names "compression" and
    // "secure" as element names.
    protected CompressionType compression;
    protected WebtobSecureType secure;
    // Buffer sizes are converted through Adapter3 like the other Integer elements, and each stays
    // null when absent.
    @XmlElement(name = "send-buffer-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer sendBufferSize;
    @XmlElement(name = "receive-buffer-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer receiveBufferSize;
    // Converted through Adapter3; null when the element is absent.
    @XmlElement(name = "reconnect-count-for-backup", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer reconnectCountForBackup;
    // Nested backup element, copied through the strategy like the other object-valued fields.
    @XmlElement(name = "webtob-backup")
    protected WebtobBackupType webtobBackup;

    public Integer getWjpVersion() {
        return wjpVersion;
    }

    // Stores the given reference as is; passing null unsets the element, so isSetWjpVersion
    // returns false and copyTo nulls the field on a target.
    public void setWjpVersion(Integer value) {
        this.wjpVersion = value;
    }

    // copyTo relies on this test to choose between copying a value and clearing the target field.
    public boolean isSetWjpVersion() {
        return (this.wjpVersion!= null);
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

    public WebConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(WebConnectionType value) {
        this.connectionType = value;
    }

    public boolean isSetConnectionType() {
        return (this.connectionType!= null);
    }

    // May return null; unboxing the result straight into a boolean throws NullPointerException
    // when the element is absent, so test isSetUseNio first.
    public Boolean getUseNio() {
        return useNio;
    }

    public void setUseNio(Boolean value) {
        this.useNio = value;
    }

    public boolean isSetUseNio() {
        return (this.useNio!= null);
    }

    public WebtobThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(WebtobThreadPoolType value) {
        this.threadPool = value;
    }

    public boolean isSetThreadPool() {
        return (this.threadPool!= null);
    }

    public WebtobDomainSocketAddressType getDomainSocketAddress() {
        return domainSocketAddress;
    }

    public void setDomainSocketAddress(WebtobDomainSocketAddressType value) {
        this.domainSocketAddress = value;
    }

    public boolean isSetDomainSocketAddress() {
        return (this.domainSocketAddress!= null);
    }

    public WebtobIpAddressType getNetworkAddress() {
        return networkAddress;
    }

    public void setNetworkAddress(WebtobIpAddressType value) {
        this.networkAddress = value;
    }

    public boolean isSetNetworkAddress() {
        return (this.networkAddress!= null);
    }

    public Integer getHthCount() {
        return hthCount;
    }

    public void setHthCount(Integer value) {
        this.hthCount = value;
    }

    public boolean isSetHthCount() {
        return (this.hthCount!= null);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String value) {
        this.registrationId = value;
    }

    public boolean isSetRegistrationId() {
        return (this.registrationId!= null);
    }

    public String getRequestPrefetch() {
        return requestPrefetch;
    }

    public void setRequestPrefetch(String value) {
        this.requestPrefetch = value;
    }

    public boolean isSetRequestPrefetch() {
        return (this.requestPrefetch!= null);
    }

    // Returns null when the element is absent, so unboxing to long requires a prior
    // isSetReconnectInterval check.
    public Long getReconnectInterval() {
        return reconnectInterval;
    }

    public void setReconnectInterval(Long value) {
        this.reconnectInterval = value;
    }

    public boolean isSetReconnectInterval() {
        return (this.reconnectInterval!= null);
    }

    public CompressionType getCompression() {
        return compression;
    }

    public void setCompression(CompressionType value) {
        this.compression = value;
    }

    public boolean isSetCompression() {
        return (this.compression!= null);
    }

    public WebtobSecureType getSecure() {
        return secure;
    }

    public void setSecure(WebtobSecureType value) {
        this.secure = value;
    }

    public boolean isSetSecure() {
        return (this.secure!= null);
    }

    public Integer getSendBufferSize() {
        return sendBufferSize;
    }

    public void setSendBufferSize(Integer value) {
        this.sendBufferSize = value;
    }

    public boolean isSetSendBufferSize() {
        return (this.sendBufferSize!= null);
    }

    public Integer getReceiveBufferSize() {
        return receiveBufferSize;
    }

    public void setReceiveBufferSize(Integer value) {
        this.receiveBufferSize = value;
    }

    public boolean isSetReceiveBufferSize() {
        return (this.receiveBufferSize!= null);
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

    public WebtobBackupType getWebtobBackup() {
        return webtobBackup;
    }

    public void setWebtobBackup(WebtobBackupType value) {
        this.webtobBackup = value;
    }

    public boolean isSetWebtobBackup() {
        return (this.webtobBackup!= null);
    }

    // Decides equality field by field with the supplied strategy, stopping at the first mismatch.
    // The locators only label the compared path for the strategy; they may be null, as the
    // one-argument equals passes.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also turns a null argument into false before any cast or locator is
        // built; an instance of a subclass passes this test.
        if (!(object instanceof WebtobConnectorType)) {
            return false;
        }
        // Identity shortcut: the same object is equal without comparing any fields.
        if (this == object) {
            return true;
        }
        // Inherited fields are compared before this class's fields, and a mismatch there ends the
        // comparison at once.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final WebtobConnectorType that = ((WebtobConnectorType) object);
        {
            // Each block compares one field pair in propOrder sequence, wrapping both values in a
            // property locator named after the field; for example, readTimeout 30 against 60
            // returns false here without looking at later fields.
            Integer lhsWjpVersion = this.getWjpVersion();
            Integer rhsWjpVersion = that.getWjpVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wjpVersion", lhsWjpVersion), LocatorUtils.property(thatLocator, "wjpVersion", rhsWjpVersion), lhsWjpVersion, rhsWjpVersion)) {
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
            WebConnectionType lhsConnectionType = this.getConnectionType();
            WebConnectionType rhsConnectionType = that.getConnectionType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionType", lhsConnectionType), LocatorUtils.property(thatLocator, "connectionType", rhsConnectionType), lhsConnectionType, rhsConnectionType)) {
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
            WebtobThreadPoolType lhsThreadPool = this.getThreadPool();
            WebtobThreadPoolType rhsThreadPool = that.getThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadPool", lhsThreadPool), LocatorUtils.property(thatLocator, "threadPool", rhsThreadPool), lhsThreadPool, rhsThreadPool)) {
                return false;
            }
        }
        {
            WebtobDomainSocketAddressType lhsDomainSocketAddress = this.getDomainSocketAddress();
            WebtobDomainSocketAddressType rhsDomainSocketAddress = that.getDomainSocketAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "domainSocketAddress", lhsDomainSocketAddress), LocatorUtils.property(thatLocator, "domainSocketAddress", rhsDomainSocketAddress), lhsDomainSocketAddress, rhsDomainSocketAddress)) {
                return false;
            }
        }
        {
            WebtobIpAddressType lhsNetworkAddress = this.getNetworkAddress();
            WebtobIpAddressType rhsNetworkAddress = that.getNetworkAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "networkAddress", lhsNetworkAddress), LocatorUtils.property(thatLocator, "networkAddress", rhsNetworkAddress), lhsNetworkAddress, rhsNetworkAddress)) {
                return false;
            }
        }
        {
            Integer lhsHthCount = this.getHthCount();
            Integer rhsHthCount = that.getHthCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "hthCount", lhsHthCount), LocatorUtils.property(thatLocator, "hthCount", rhsHthCount), lhsHthCount, rhsHthCount)) {
                return false;
            }
        }
        {
            String lhsRegistrationId = this.getRegistrationId();
            String rhsRegistrationId = that.getRegistrationId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "registrationId", lhsRegistrationId), LocatorUtils.property(thatLocator, "registrationId", rhsRegistrationId), lhsRegistrationId, rhsRegistrationId)) {
                return false;
            }
        }
        {
            String lhsRequestPrefetch = this.getRequestPrefetch();
            String rhsRequestPrefetch = that.getRequestPrefetch();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "requestPrefetch", lhsRequestPrefetch), LocatorUtils.property(thatLocator, "requestPrefetch", rhsRequestPrefetch), lhsRequestPrefetch, rhsRequestPrefetch)) {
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
            CompressionType lhsCompression = this.getCompression();
            CompressionType rhsCompression = that.getCompression();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "compression", lhsCompression), LocatorUtils.property(thatLocator, "compression", rhsCompression), lhsCompression, rhsCompression)) {
                return false;
            }
        }
        {
            WebtobSecureType lhsSecure = this.getSecure();
            WebtobSecureType rhsSecure = that.getSecure();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "secure", lhsSecure), LocatorUtils.property(thatLocator, "secure", rhsSecure), lhsSecure, rhsSecure)) {
                return false;
            }
        }
        {
            Integer lhsSendBufferSize = this.getSendBufferSize();
            Integer rhsSendBufferSize = that.getSendBufferSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sendBufferSize", lhsSendBufferSize), LocatorUtils.property(thatLocator, "sendBufferSize", rhsSendBufferSize), lhsSendBufferSize, rhsSendBufferSize)) {
                return false;
            }
        }
        {
            Integer lhsReceiveBufferSize = this.getReceiveBufferSize();
            Integer rhsReceiveBufferSize = that.getReceiveBufferSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "receiveBufferSize", lhsReceiveBufferSize), LocatorUtils.property(thatLocator, "receiveBufferSize", rhsReceiveBufferSize), lhsReceiveBufferSize, rhsReceiveBufferSize)) {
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
            WebtobBackupType lhsWebtobBackup = this.getWebtobBackup();
            WebtobBackupType rhsWebtobBackup = that.getWebtobBackup();
            // webtobBackup is the last of the 17 fields compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtobBackup", lhsWebtobBackup), LocatorUtils.property(thatLocator, "webtobBackup", rhsWebtobBackup), lhsWebtobBackup, rhsWebtobBackup)) {
                return false;
            }
        }
        // Reached only when the superclass check and all 17 field comparisons succeed.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXBEqualsStrategy singleton with null locators, treating this object as
        // the root of the comparison.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the copy through createNewInstance and copyTo rather than Object.clone, so field
        // values in the clone come from JAXBCopyStrategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Convenience form that uses the shared JAXBCopyStrategy singleton and a null root
        // locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies this object into target, or into a new instance when target is null, and returns the
    // object it filled.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A non-null target is filled in place and returned; a null target is replaced by a new
        // instance from createNewInstance.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Inherited fields are copied first, into the same draftCopy that this class's fields are
        // written to next.
        super.copyTo(locator, draftCopy, strategy);
        // When the target is not a WebtobConnectorType, only the superclass copy is applied and
        // the target comes back without these fields.
        if (draftCopy instanceof WebtobConnectorType) {
            final WebtobConnectorType copy = ((WebtobConnectorType) draftCopy);
            // Each field follows one pattern: a set value is copied through the strategy and
            // stored with the setter, and an unset value is written as null directly. This clears
            // stale values on a reused target: a target holding wjpVersion 2, copied from a source
            // without it, ends with null.
            if (this.isSetWjpVersion()) {
                Integer sourceWjpVersion = this.getWjpVersion();
                // The strategy returns Object, so the result is cast back to the field's declared
                // type.
                Integer copyWjpVersion = ((Integer) strategy.copy(LocatorUtils.property(locator, "wjpVersion", sourceWjpVersion), sourceWjpVersion));
                copy.setWjpVersion(copyWjpVersion);
            } else {
                copy.wjpVersion = null;
            }
            if (this.isSetReadTimeout()) {
                Integer sourceReadTimeout = this.getReadTimeout();
                Integer copyReadTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "readTimeout", sourceReadTimeout), sourceReadTimeout));
                copy.setReadTimeout(copyReadTimeout);
            } else {
                copy.readTimeout = null;
            }
            if (this.isSetConnectionType()) {
                WebConnectionType sourceConnectionType = this.getConnectionType();
                WebConnectionType copyConnectionType = ((WebConnectionType) strategy.copy(LocatorUtils.property(locator, "connectionType", sourceConnectionType), sourceConnectionType));
                copy.setConnectionType(copyConnectionType);
            } else {
                copy.connectionType = null;
            }
            if (this.isSetUseNio()) {
                Boolean sourceUseNio = this.getUseNio();
                Boolean copyUseNio = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useNio", sourceUseNio), sourceUseNio));
                copy.setUseNio(copyUseNio);
            } else {
                copy.useNio = null;
            }
            if (this.isSetThreadPool()) {
                WebtobThreadPoolType sourceThreadPool = this.getThreadPool();
                WebtobThreadPoolType copyThreadPool = ((WebtobThreadPoolType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                copy.threadPool = null;
            }
            if (this.isSetDomainSocketAddress()) {
                WebtobDomainSocketAddressType sourceDomainSocketAddress = this.getDomainSocketAddress();
                WebtobDomainSocketAddressType copyDomainSocketAddress = ((WebtobDomainSocketAddressType) strategy.copy(LocatorUtils.property(locator, "domainSocketAddress", sourceDomainSocketAddress), sourceDomainSocketAddress));
                copy.setDomainSocketAddress(copyDomainSocketAddress);
            } else {
                copy.domainSocketAddress = null;
            }
            if (this.isSetNetworkAddress()) {
                WebtobIpAddressType sourceNetworkAddress = this.getNetworkAddress();
                WebtobIpAddressType copyNetworkAddress = ((WebtobIpAddressType) strategy.copy(LocatorUtils.property(locator, "networkAddress", sourceNetworkAddress), sourceNetworkAddress));
                copy.setNetworkAddress(copyNetworkAddress);
            } else {
                copy.networkAddress = null;
            }
            if (this.isSetHthCount()) {
                Integer sourceHthCount = this.getHthCount();
                Integer copyHthCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "hthCount", sourceHthCount), sourceHthCount));
                copy.setHthCount(copyHthCount);
            } else {
                copy.hthCount = null;
            }
            if (this.isSetRegistrationId()) {
                String sourceRegistrationId = this.getRegistrationId();
                String copyRegistrationId = ((String) strategy.copy(LocatorUtils.property(locator, "registrationId", sourceRegistrationId), sourceRegistrationId));
                copy.setRegistrationId(copyRegistrationId);
            } else {
                copy.registrationId = null;
            }
            if (this.isSetRequestPrefetch()) {
                String sourceRequestPrefetch = this.getRequestPrefetch();
                String copyRequestPrefetch = ((String) strategy.copy(LocatorUtils.property(locator, "requestPrefetch", sourceRequestPrefetch), sourceRequestPrefetch));
                copy.setRequestPrefetch(copyRequestPrefetch);
            } else {
                copy.requestPrefetch = null;
            }
            if (this.isSetReconnectInterval()) {
                Long sourceReconnectInterval = this.getReconnectInterval();
                Long copyReconnectInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "reconnectInterval", sourceReconnectInterval), sourceReconnectInterval));
                copy.setReconnectInterval(copyReconnectInterval);
            } else {
                copy.reconnectInterval = null;
            }
            if (this.isSetCompression()) {
                CompressionType sourceCompression = this.getCompression();
                CompressionType copyCompression = ((CompressionType) strategy.copy(LocatorUtils.property(locator, "compression", sourceCompression), sourceCompression));
                copy.setCompression(copyCompression);
            } else {
                copy.compression = null;
            }
            if (this.isSetSecure()) {
                WebtobSecureType sourceSecure = this.getSecure();
                WebtobSecureType copySecure = ((WebtobSecureType) strategy.copy(LocatorUtils.property(locator, "secure", sourceSecure), sourceSecure));
                copy.setSecure(copySecure);
            } else {
                copy.secure = null;
            }
            if (this.isSetSendBufferSize()) {
                Integer sourceSendBufferSize = this.getSendBufferSize();
                Integer copySendBufferSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "sendBufferSize", sourceSendBufferSize), sourceSendBufferSize));
                copy.setSendBufferSize(copySendBufferSize);
            } else {
                copy.sendBufferSize = null;
            }
            if (this.isSetReceiveBufferSize()) {
                Integer sourceReceiveBufferSize = this.getReceiveBufferSize();
                Integer copyReceiveBufferSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "receiveBufferSize", sourceReceiveBufferSize), sourceReceiveBufferSize));
                copy.setReceiveBufferSize(copyReceiveBufferSize);
            } else {
                copy.receiveBufferSize = null;
            }
            if (this.isSetReconnectCountForBackup()) {
                Integer sourceReconnectCountForBackup = this.getReconnectCountForBackup();
                Integer copyReconnectCountForBackup = ((Integer) strategy.copy(LocatorUtils.property(locator, "reconnectCountForBackup", sourceReconnectCountForBackup), sourceReconnectCountForBackup));
                copy.setReconnectCountForBackup(copyReconnectCountForBackup);
            } else {
                copy.reconnectCountForBackup = null;
            }
            if (this.isSetWebtobBackup()) {
                WebtobBackupType sourceWebtobBackup = this.getWebtobBackup();
                WebtobBackupType copyWebtobBackup = ((WebtobBackupType) strategy.copy(LocatorUtils.property(locator, "webtobBackup", sourceWebtobBackup), sourceWebtobBackup));
                copy.setWebtobBackup(copyWebtobBackup);
            } else {
                copy.webtobBackup = null;
            }
        }
        // Returns the filled object, which is the caller's target itself whenever one was passed.
        return draftCopy;
    }

    // Factory used by clone and by copyTo for a null target; it always returns a new, empty
    // WebtobConnectorType.
    public Object createNewInstance() {
        return new WebtobConnectorType();
    }

}
