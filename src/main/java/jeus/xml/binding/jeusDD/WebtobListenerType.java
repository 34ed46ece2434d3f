/*
 * Holds one listener's settings as a JAXB-bound bean. JAXB fills the protected fields straight
 * from child elements, and callers use the get, set and isSet accessors. Each scalar is a nullable
 * wrapper, so null means the element was absent and isSet reports exactly that. The webtobBackup
 * list is the only collection and the only member for which an empty value also counts as unset.
 * The two equals methods and the two copyTo methods walk the fields in propOrder order and hand
 * each one to a jaxb2-commons strategy together with a locator naming the property; clone joins
 * createNewInstance with copyTo.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * FIELD access makes JAXB read and write the fields directly, bypassing the setters and the lazy
 * list creation in getWebtobBackup. propOrder fixes the order of child elements on marshalling,
 * and its entries must match the bound field names exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobListenerType", propOrder = {
    "listenerId",
    "port",
    "outputBufferSize",
    "postdataReadTimeout",
    "scheme",
    "hthCount",
    "disablePipe",
    "readTimeout",
    "threadPool",
    "webtobAddress",
    "registrationId",
    "webtobHome",
    "reconnectTimeout",
    "requestPrefetch",
    "webtobBackup"
})
public class WebtobListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text and folds inner whitespace runs to one space, so "
    // main   listener " is stored as "main listener".
    @XmlElement(name = "listener-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listenerId;
    // The schema sees this element as a string, and Adapter3 converts between that text and the
    // Integer held here. XmlElement gives no name, so the element is named port after the field.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    // Follows the same string-to-Integer pattern as port; an absent element leaves null rather
    // than 0, so isSetOutputBufferSize can tell "not given" from a zero.
    @XmlElement(name = "output-buffer-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer outputBufferSize;
    // Integer via Adapter3 like port; null when the postdata-read-timeout element is missing.
    @XmlElement(name = "postdata-read-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer postdataReadTimeout;
    // With no XmlElement annotation, JAXB still binds this field as an element named scheme after
    // the field, and whitespace is collapsed as for listenerId.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String scheme;
    // Integer via Adapter3; null when hth-count is absent.
    @XmlElement(name = "hth-count", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer hthCount;
    // Bound as a plain xs:boolean with no adapter; the wrapper type gives three states (true,
    // false, absent) that callers must handle before unboxing.
    @XmlElement(name = "disable-pipe")
    protected Boolean disablePipe;
    // Integer via Adapter3; null when read-timeout is absent.
    @XmlElement(name = "read-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer readTimeout;
    // A nested complex element; the whole ThreadPoolType object is null when the element is
    // missing.
    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;
    @XmlElement(name = "webtob-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String webtobAddress;
    @XmlElement(name = "registration-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String registrationId;
    @XmlElement(name = "webtob-home")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String webtobHome;
    // Integer via Adapter3; null when reconnect-timeout is absent.
    @XmlElement(name = "reconnect-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer reconnectTimeout;
    // Three-state Boolean like disablePipe.
    @XmlElement(name = "request-prefetch")
    protected Boolean requestPrefetch;
    // Repeated element: each webtob-backup child becomes one list entry, in document order. The
    // field stays null when there are none, unless the getter has already created an empty list.
    @XmlElement(name = "webtob-backup")
    protected List<WebtobBackupType> webtobBackup;

    public String getListenerId() {
        return listenerId;
    }

    public void setListenerId(String value) {
        this.listenerId = value;
    }

    // Each isSet method in this class, except isSetWebtobBackup, is a plain null check; equals
    // compares the raw getter values, while copyTo uses isSet to choose between copying a field
    // and clearing it.
    public boolean isSetListenerId() {
        return (this.listenerId!= null);
    }

    public Integer getPort() {
        return port;
    }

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

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String value) {
        this.scheme = value;
    }

    public boolean isSetScheme() {
        return (this.scheme!= null);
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

    public Boolean getDisablePipe() {
        return disablePipe;
    }

    public void setDisablePipe(Boolean value) {
        this.disablePipe = value;
    }

    public boolean isSetDisablePipe() {
        return (this.disablePipe!= null);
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

    public ThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(ThreadPoolType value) {
        this.threadPool = value;
    }

    public boolean isSetThreadPool() {
        return (this.threadPool!= null);
    }

    public String getWebtobAddress() {
        return webtobAddress;
    }

    public void setWebtobAddress(String value) {
        this.webtobAddress = value;
    }

    public boolean isSetWebtobAddress() {
        return (this.webtobAddress!= null);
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

    public String getWebtobHome() {
        return webtobHome;
    }

    public void setWebtobHome(String value) {
        this.webtobHome = value;
    }

    public boolean isSetWebtobHome() {
        return (this.webtobHome!= null);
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

    public Boolean getRequestPrefetch() {
        return requestPrefetch;
    }

    public void setRequestPrefetch(Boolean value) {
        this.requestPrefetch = value;
    }

    public boolean isSetRequestPrefetch() {
        return (this.requestPrefetch!= null);
    }

    // Creates and stores an empty ArrayList on first call, so the result is never null. The live
    // list is returned, so adding to it changes this bean. After this call the field is non-null,
    // but isSetWebtobBackup stays false until an entry is added.
    public List<WebtobBackupType> getWebtobBackup() {
        if (webtobBackup == null) {
            webtobBackup = new ArrayList<WebtobBackupType>();
        }
        return this.webtobBackup;
    }

    // Both null and an empty list count as unset, so a bean whose list was only touched by the
    // getter still reads as having no backups.
    public boolean isSetWebtobBackup() {
        return ((this.webtobBackup!= null)&&(!this.webtobBackup.isEmpty()));
    }

    // Drops the list reference; the next getWebtobBackup call starts a fresh empty list.
    public void unsetWebtobBackup() {
        this.webtobBackup = null;
    }

    // Stores the given reference as is, including null, so the caller and this bean then share the
    // same list object.
    public void setWebtobBackup(List<WebtobBackupType> value) {
        this.webtobBackup = value;
    }

    // Compares field by field in propOrder order and returns false at the first pair the strategy
    // rejects. The locators only label each property for the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and objects of other types fail this instanceof test, so they return false before
        // the identity check and before any cast.
        if (!(object instanceof WebtobListenerType)) {
            return false;
        }
        // Same reference: no field needs comparing.
        if (this == object) {
            return true;
        }
        // A subclass instance passes the instanceof test, so only the fields declared here are
        // compared.
        final WebtobListenerType that = ((WebtobListenerType) object);
        {
            // Raw getter values are passed on, so a null on one side and a value on the other are
            // left for the strategy to judge.
            String lhsListenerId = this.getListenerId();
            String rhsListenerId = that.getListenerId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "listenerId", lhsListenerId), LocatorUtils.property(thatLocator, "listenerId", rhsListenerId), lhsListenerId, rhsListenerId)) {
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
            String lhsScheme = this.getScheme();
            String rhsScheme = that.getScheme();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "scheme", lhsScheme), LocatorUtils.property(thatLocator, "scheme", rhsScheme), lhsScheme, rhsScheme)) {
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
            Boolean lhsDisablePipe = this.getDisablePipe();
            Boolean rhsDisablePipe = that.getDisablePipe();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "disablePipe", lhsDisablePipe), LocatorUtils.property(thatLocator, "disablePipe", rhsDisablePipe), lhsDisablePipe, rhsDisablePipe)) {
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
            // The nested ThreadPoolType is handed to the strategy whole; how deeply it compares
            // depends on that strategy.
            ThreadPoolType lhsThreadPool = this.getThreadPool();
            ThreadPoolType rhsThreadPool = that.getThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadPool", lhsThreadPool), LocatorUtils.property(thatLocator, "threadPool", rhsThreadPool), lhsThreadPool, rhsThreadPool)) {
                return false;
            }
        }
        {
            String lhsWebtobAddress = this.getWebtobAddress();
            String rhsWebtobAddress = that.getWebtobAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtobAddress", lhsWebtobAddress), LocatorUtils.property(thatLocator, "webtobAddress", rhsWebtobAddress), lhsWebtobAddress, rhsWebtobAddress)) {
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
            String lhsWebtobHome = this.getWebtobHome();
            String rhsWebtobHome = that.getWebtobHome();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtobHome", lhsWebtobHome), LocatorUtils.property(thatLocator, "webtobHome", rhsWebtobHome), lhsWebtobHome, rhsWebtobHome)) {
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
            Boolean lhsRequestPrefetch = this.getRequestPrefetch();
            Boolean rhsRequestPrefetch = that.getRequestPrefetch();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "requestPrefetch", lhsRequestPrefetch), LocatorUtils.property(thatLocator, "requestPrefetch", rhsRequestPrefetch), lhsRequestPrefetch, rhsRequestPrefetch)) {
                return false;
            }
        }
        {
            // isSet maps an empty list to null on both sides, so a bean whose getter created an
            // empty list still equals one whose list was never touched. Reading through isSet also
            // avoids the getter creating lists on either bean during the comparison.
            List<WebtobBackupType> lhsWebtobBackup = (this.isSetWebtobBackup()?this.getWebtobBackup():null);
            List<WebtobBackupType> rhsWebtobBackup = (that.isSetWebtobBackup()?that.getWebtobBackup():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtobBackup", lhsWebtobBackup), LocatorUtils.property(thatLocator, "webtobBackup", rhsWebtobBackup), lhsWebtobBackup, rhsWebtobBackup)) {
                return false;
            }
        }
        // Reached only when all fifteen fields matched.
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with null locators, because no path is needed outside a
    // nested comparison.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // createNewInstance supplies the empty target and copyTo fills it, so the returned object's
    // class is whatever createNewInstance builds.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Convenience form: default JAXBCopyStrategy and no locator. A null target makes copyTo create
    // the instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Writes every field of this bean into the target and returns the target. A null target is
    // replaced by createNewInstance. An unset field here clears the matching target field, so the
    // target ends up mirroring this bean rather than merging with it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // When the target is not a WebtobListenerType, nothing is written and it is returned
        // unchanged.
        if (draftCopy instanceof WebtobListenerType) {
            final WebtobListenerType copy = ((WebtobListenerType) draftCopy);
            // Only set values go through the strategy; whether the result is a new object or the
            // same reference depends on JAXBCopyStrategy.
            if (this.isSetListenerId()) {
                String sourceListenerId = this.getListenerId();
                String copyListenerId = ((String) strategy.copy(LocatorUtils.property(locator, "listenerId", sourceListenerId), sourceListenerId));
                copy.setListenerId(copyListenerId);
            } else {
                // Assigned directly instead of through the setter, because the target may be an
                // existing bean whose old value must be cleared.
                copy.listenerId = null;
            }
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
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
            if (this.isSetScheme()) {
                String sourceScheme = this.getScheme();
                String copyScheme = ((String) strategy.copy(LocatorUtils.property(locator, "scheme", sourceScheme), sourceScheme));
                copy.setScheme(copyScheme);
            } else {
                copy.scheme = null;
            }
            if (this.isSetHthCount()) {
                Integer sourceHthCount = this.getHthCount();
                Integer copyHthCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "hthCount", sourceHthCount), sourceHthCount));
                copy.setHthCount(copyHthCount);
            } else {
                copy.hthCount = null;
            }
            if (this.isSetDisablePipe()) {
                Boolean sourceDisablePipe = this.getDisablePipe();
                Boolean copyDisablePipe = ((Boolean) strategy.copy(LocatorUtils.property(locator, "disablePipe", sourceDisablePipe), sourceDisablePipe));
                copy.setDisablePipe(copyDisablePipe);
            } else {
                copy.disablePipe = null;
            }
            if (this.isSetReadTimeout()) {
                Integer sourceReadTimeout = this.getReadTimeout();
                Integer copyReadTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "readTimeout", sourceReadTimeout), sourceReadTimeout));
                copy.setReadTimeout(copyReadTimeout);
            } else {
                copy.readTimeout = null;
            }
            // The nested ThreadPoolType goes through the strategy like the scalars, labelled by
            // its own property locator.
            if (this.isSetThreadPool()) {
                ThreadPoolType sourceThreadPool = this.getThreadPool();
                ThreadPoolType copyThreadPool = ((ThreadPoolType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                copy.threadPool = null;
            }
            if (this.isSetWebtobAddress()) {
                String sourceWebtobAddress = this.getWebtobAddress();
                String copyWebtobAddress = ((String) strategy.copy(LocatorUtils.property(locator, "webtobAddress", sourceWebtobAddress), sourceWebtobAddress));
                copy.setWebtobAddress(copyWebtobAddress);
            } else {
                copy.webtobAddress = null;
            }
            if (this.isSetRegistrationId()) {
                String sourceRegistrationId = this.getRegistrationId();
                String copyRegistrationId = ((String) strategy.copy(LocatorUtils.property(locator, "registrationId", sourceRegistrationId), sourceRegistrationId));
                copy.setRegistrationId(copyRegistrationId);
            } else {
                copy.registrationId = null;
            }
            if (this.isSetWebtobHome()) {
                String sourceWebtobHome = this.getWebtobHome();
                String copyWebtobHome = ((String) strategy.copy(LocatorUtils.property(locator, "webtobHome", sourceWebtobHome), sourceWebtobHome));
                copy.setWebtobHome(copyWebtobHome);
            } else {
                copy.webtobHome = null;
            }
            if (this.isSetReconnectTimeout()) {
                Integer sourceReconnectTimeout = this.getReconnectTimeout();
                Integer copyReconnectTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "reconnectTimeout", sourceReconnectTimeout), sourceReconnectTimeout));
                copy.setReconnectTimeout(copyReconnectTimeout);
            } else {
                copy.reconnectTimeout = null;
            }
            if (this.isSetRequestPrefetch()) {
                Boolean sourceRequestPrefetch = this.getRequestPrefetch();
                Boolean copyRequestPrefetch = ((Boolean) strategy.copy(LocatorUtils.property(locator, "requestPrefetch", sourceRequestPrefetch), sourceRequestPrefetch));
                copy.setRequestPrefetch(copyRequestPrefetch);
            } else {
                copy.requestPrefetch = null;
            }
            // An empty or null source list counts as unset and clears the target with
            // unsetWebtobBackup, so a copy never carries an empty list.
            if (this.isSetWebtobBackup()) {
                List<WebtobBackupType> sourceWebtobBackup = (this.isSetWebtobBackup()?this.getWebtobBackup():null);
                // The strategy receives the list itself, so how far the entries are copied is left
                // to it.
                List<WebtobBackupType> copyWebtobBackup = ((List<WebtobBackupType>) strategy.copy(LocatorUtils.property(locator, "webtobBackup", sourceWebtobBackup), sourceWebtobBackup));
                copy.setWebtobBackup(copyWebtobBackup);
            } else {
                copy.unsetWebtobBackup();
            }
        }
        // Returns the same object the caller passed in, or the instance made here when the target
        // was null.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when the target is null; a subclass overriding it gets
    // instances of its own type from both.
    public Object createNewInstance() {
        return new WebtobListenerType();
    }

}
