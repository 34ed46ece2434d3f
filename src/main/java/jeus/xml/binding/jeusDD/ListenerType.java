/*
 * Holds one listener's settings as bound from the listenerType schema type: a name, a backlog, a
 * reserved thread count, read and keep-alive timeouts, a port and an address, selector settings,
 * an SSL block and an NIO flag. JAXB reads and writes the protected fields directly (field access)
 * in the propOrder sequence. Numeric elements appear in XML as strings, and the named adapters
 * turn them into Integer or Long. Every property is a nullable wrapper, so null means the element
 * was absent. equals and copyTo walk the same eleven properties in the same order and hand each
 * value to a jaxb2-commons strategy.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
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
 * propOrder fixes the element order used when marshalling. Each entry must name an existing field,
 * so renaming a field means changing its entry here too, or JAXB rejects the mapping when it
 * builds the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listenerType", propOrder = {
    "name",
    "backlog",
    "reservedThreadNum",
    "readTimeout",
    "keepAliveTimeout",
    "listenPort",
    "listenAddress",
    "selectors",
    "useDualSelector",
    "ssl",
    "useNio"
})
public class ListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // No @XmlElement, so the element name defaults to the field name. CollapsedStringAdapter trims
    // the ends and folds inner whitespace runs to one space, so "  a   b " is stored as "a b".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // type = String.class makes the XML form a string, and Adapter3 converts between that text and
    // the Integer field. The same pairing is used for reservedThreadNum, listenPort and selectors.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer backlog;
    @XmlElement(name = "reserved-thread-num", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer reservedThreadNum;
    // defaultValue "0" only affects how JAXB reads the element. getReadTimeout still returns null
    // when the element is missing, and callers wanting a fallback must ask getDefaultReadTimeout
    // separately.
    @XmlElement(name = "read-timeout", type = String.class, defaultValue = "0")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long readTimeout;
    // Converted through Adapter1 like readTimeout, but no default is declared, so absence always
    // leaves null.
    @XmlElement(name = "keep-alive-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long keepAliveTimeout;
    @XmlElement(name = "listen-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer listenPort;
    // Collapsed like name, with no numeric conversion, so the address stays as the
    // whitespace-normalised text from the XML.
    @XmlElement(name = "listen-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listenAddress;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer selectors;
    // Bound without an adapter, so JAXB maps the element straight to Boolean. It stays null when
    // the element is absent.
    @XmlElement(name = "use-dual-selector")
    protected Boolean useDualSelector;
    // A nested ServerSslType element named "ssl", bound by that type's own mapping. Null means no
    // SSL block was given.
    protected ServerSslType ssl;
    // The declared default "true" is not applied by getUseNio, which returns null when the element
    // is absent. Callers must decide themselves what null means.
    @XmlElement(name = "use-nio", defaultValue = "true")
    protected Boolean useNio;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Each isSet method is a plain null test that copyTo uses to choose between copying and
    // clearing. A property set to null through its setter therefore counts as unset.
    public boolean isSetName() {
        return (this.name!= null);
    }

    public Integer getBacklog() {
        return backlog;
    }

    public void setBacklog(Integer value) {
        this.backlog = value;
    }

    public boolean isSetBacklog() {
        return (this.backlog!= null);
    }

    public Integer getReservedThreadNum() {
        return reservedThreadNum;
    }

    public void setReservedThreadNum(Integer value) {
        this.reservedThreadNum = value;
    }

    public boolean isSetReservedThreadNum() {
        return (this.reservedThreadNum!= null);
    }

    public Long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(Long value) {
        this.readTimeout = value;
    }

    public boolean isSetReadTimeout() {
        return (this.readTimeout!= null);
    }

    public Long getKeepAliveTimeout() {
        return keepAliveTimeout;
    }

    public void setKeepAliveTimeout(Long value) {
        this.keepAliveTimeout = value;
    }

    public boolean isSetKeepAliveTimeout() {
        return (this.keepAliveTimeout!= null);
    }

    public Integer getListenPort() {
        return listenPort;
    }

    public void setListenPort(Integer value) {
        this.listenPort = value;
    }

    public boolean isSetListenPort() {
        return (this.listenPort!= null);
    }

    public String getListenAddress() {
        return listenAddress;
    }

    public void setListenAddress(String value) {
        this.listenAddress = value;
    }

    public boolean isSetListenAddress() {
        return (this.listenAddress!= null);
    }

    public Integer getSelectors() {
        return selectors;
    }

    public void setSelectors(Integer value) {
        this.selectors = value;
    }

    public boolean isSetSelectors() {
        return (this.selectors!= null);
    }

    public Boolean getUseDualSelector() {
        return useDualSelector;
    }

    public void setUseDualSelector(Boolean value) {
        this.useDualSelector = value;
    }

    public boolean isSetUseDualSelector() {
        return (this.useDualSelector!= null);
    }

    public ServerSslType getSsl() {
        return ssl;
    }

    public void setSsl(ServerSslType value) {
        this.ssl = value;
    }

    public boolean isSetSsl() {
        return (this.ssl!= null);
    }

    public Boolean getUseNio() {
        return useNio;
    }

    public void setUseNio(Boolean value) {
        this.useNio = value;
    }

    public boolean isSetUseNio() {
        return (this.useNio!= null);
    }

    // Asks XmlUtils for the default of the field named "readTimeout" as a Long. The string must
    // match the field name exactly, so renaming readTimeout breaks this lookup silently at compile
    // time.
    public Long getDefaultReadTimeout() {
        return XmlUtils.getDefaultValue(ListenerType.class, "readTimeout", Long.class);
    }

    // The instanceof test comes first, so null and objects of other types give false before the
    // identity shortcut is tried. The locators only label each property path for the strategy and
    // may be null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ListenerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Each block compares one property in propOrder order and returns false at the first pair
        // the strategy rejects. Later properties are then not examined.
        final ListenerType that = ((ListenerType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            Integer lhsBacklog = this.getBacklog();
            Integer rhsBacklog = that.getBacklog();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backlog", lhsBacklog), LocatorUtils.property(thatLocator, "backlog", rhsBacklog), lhsBacklog, rhsBacklog)) {
                return false;
            }
        }
        {
            Integer lhsReservedThreadNum = this.getReservedThreadNum();
            Integer rhsReservedThreadNum = that.getReservedThreadNum();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reservedThreadNum", lhsReservedThreadNum), LocatorUtils.property(thatLocator, "reservedThreadNum", rhsReservedThreadNum), lhsReservedThreadNum, rhsReservedThreadNum)) {
                return false;
            }
        }
        {
            Long lhsReadTimeout = this.getReadTimeout();
            Long rhsReadTimeout = that.getReadTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "readTimeout", lhsReadTimeout), LocatorUtils.property(thatLocator, "readTimeout", rhsReadTimeout), lhsReadTimeout, rhsReadTimeout)) {
                return false;
            }
        }
        {
            Long lhsKeepAliveTimeout = this.getKeepAliveTimeout();
            Long rhsKeepAliveTimeout = that.getKeepAliveTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keepAliveTimeout", lhsKeepAliveTimeout), LocatorUtils.property(thatLocator, "keepAliveTimeout", rhsKeepAliveTimeout), lhsKeepAliveTimeout, rhsKeepAliveTimeout)) {
                return false;
            }
        }
        {
            Integer lhsListenPort = this.getListenPort();
            Integer rhsListenPort = that.getListenPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "listenPort", lhsListenPort), LocatorUtils.property(thatLocator, "listenPort", rhsListenPort), lhsListenPort, rhsListenPort)) {
                return false;
            }
        }
        {
            String lhsListenAddress = this.getListenAddress();
            String rhsListenAddress = that.getListenAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "listenAddress", lhsListenAddress), LocatorUtils.property(thatLocator, "listenAddress", rhsListenAddress), lhsListenAddress, rhsListenAddress)) {
                return false;
            }
        }
        {
            Integer lhsSelectors = this.getSelectors();
            Integer rhsSelectors = that.getSelectors();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "selectors", lhsSelectors), LocatorUtils.property(thatLocator, "selectors", rhsSelectors), lhsSelectors, rhsSelectors)) {
                return false;
            }
        }
        {
            Boolean lhsUseDualSelector = this.getUseDualSelector();
            Boolean rhsUseDualSelector = that.getUseDualSelector();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useDualSelector", lhsUseDualSelector), LocatorUtils.property(thatLocator, "useDualSelector", rhsUseDualSelector), lhsUseDualSelector, rhsUseDualSelector)) {
                return false;
            }
        }
        {
            // The nested SSL object is passed whole to the strategy, so how deeply it is compared
            // depends on the strategy and on ServerSslType.
            ServerSslType lhsSsl = this.getSsl();
            ServerSslType rhsSsl = that.getSsl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ssl", lhsSsl), LocatorUtils.property(thatLocator, "ssl", rhsSsl), lhsSsl, rhsSsl)) {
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
        // Reached only when all eleven properties matched under the strategy.
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with no locators. Two listeners are therefore equal when
    // every property matches, including both being unset.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy through createNewInstance and copyTo rather than Object.clone, so no
    // CloneNotSupportedException can arise. A subclass that overrides createNewInstance also gets
    // its own type back.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Convenience form that uses the shared JAXBCopyStrategy and no locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means "make a new one"; otherwise the caller's object is filled in place.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not a ListenerType is returned untouched, with nothing copied into it.
        if (draftCopy instanceof ListenerType) {
            final ListenerType copy = ((ListenerType) draftCopy);
            // Set properties are passed through the strategy and then the setter, so the strategy
            // decides whether the value is duplicated or shared.
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Unset properties are cleared explicitly so a reused target keeps no stale value.
                // For example, copying a listener with no name onto one named "a" leaves the
                // target's name null.
                copy.name = null;
            }
            if (this.isSetBacklog()) {
                Integer sourceBacklog = this.getBacklog();
                Integer copyBacklog = ((Integer) strategy.copy(LocatorUtils.property(locator, "backlog", sourceBacklog), sourceBacklog));
                copy.setBacklog(copyBacklog);
            } else {
                copy.backlog = null;
            }
            if (this.isSetReservedThreadNum()) {
                Integer sourceReservedThreadNum = this.getReservedThreadNum();
                Integer copyReservedThreadNum = ((Integer) strategy.copy(LocatorUtils.property(locator, "reservedThreadNum", sourceReservedThreadNum), sourceReservedThreadNum));
                copy.setReservedThreadNum(copyReservedThreadNum);
            } else {
                copy.reservedThreadNum = null;
            }
            if (this.isSetReadTimeout()) {
                Long sourceReadTimeout = this.getReadTimeout();
                Long copyReadTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "readTimeout", sourceReadTimeout), sourceReadTimeout));
                copy.setReadTimeout(copyReadTimeout);
            } else {
                copy.readTimeout = null;
            }
            if (this.isSetKeepAliveTimeout()) {
                Long sourceKeepAliveTimeout = this.getKeepAliveTimeout();
                Long copyKeepAliveTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "keepAliveTimeout", sourceKeepAliveTimeout), sourceKeepAliveTimeout));
                copy.setKeepAliveTimeout(copyKeepAliveTimeout);
            } else {
                copy.keepAliveTimeout = null;
            }
            if (this.isSetListenPort()) {
                Integer sourceListenPort = this.getListenPort();
                Integer copyListenPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "listenPort", sourceListenPort), sourceListenPort));
                copy.setListenPort(copyListenPort);
            } else {
                copy.listenPort = null;
            }
            if (this.isSetListenAddress()) {
                String sourceListenAddress = this.getListenAddress();
                String copyListenAddress = ((String) strategy.copy(LocatorUtils.property(locator, "listenAddress", sourceListenAddress), sourceListenAddress));
                copy.setListenAddress(copyListenAddress);
            } else {
                copy.listenAddress = null;
            }
            if (this.isSetSelectors()) {
                Integer sourceSelectors = this.getSelectors();
                Integer copySelectors = ((Integer) strategy.copy(LocatorUtils.property(locator, "selectors", sourceSelectors), sourceSelectors));
                copy.setSelectors(copySelectors);
            } else {
                copy.selectors = null;
            }
            if (this.isSetUseDualSelector()) {
                Boolean sourceUseDualSelector = this.getUseDualSelector();
                Boolean copyUseDualSelector = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useDualSelector", sourceUseDualSelector), sourceUseDualSelector));
                copy.setUseDualSelector(copyUseDualSelector);
            } else {
                copy.useDualSelector = null;
            }
            // The SSL block goes through the strategy like the scalars, so whether the copy shares
            // the source's ServerSslType depends on the strategy.
            if (this.isSetSsl()) {
                ServerSslType sourceSsl = this.getSsl();
                ServerSslType copySsl = ((ServerSslType) strategy.copy(LocatorUtils.property(locator, "ssl", sourceSsl), sourceSsl));
                copy.setSsl(copySsl);
            } else {
                copy.ssl = null;
            }
            if (this.isSetUseNio()) {
                Boolean sourceUseNio = this.getUseNio();
                Boolean copyUseNio = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useNio", sourceUseNio), sourceUseNio));
                copy.setUseNio(copyUseNio);
            } else {
                copy.useNio = null;
            }
        }
        // Returns the filled caller-supplied target, or the new instance when the target was null.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new ListenerType();
    }

}
