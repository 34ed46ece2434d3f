/*
 * Binds the udpListenerType XML element to Java through JAXB: eleven optional settings are read
 * into fields and written back in propOrder sequence. Each single-valued setting is a nullable
 * wrapper, so null means the element was absent, and the isSet methods report exactly that. The
 * allowed-server list counts as set only when it holds at least one entry. The locator-taking
 * equals and copyTo walk the eleven fields in the same order and hand each comparison or copy to a
 * strategy object. The plain equals, copyTo and clone wrap them with the default JAXB strategies
 * and null locators.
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
 * Field access means JAXB reads and assigns the protected fields itself, bypassing the setters and
 * the lazy list creation in getAllowedServer. propOrder fixes the element order on output and must
 * name existing fields, or JAXB rejects the class when building its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "udpListenerType", propOrder = {
    "listenerId",
    "port",
    "inputBufferSize",
    "outputBufferSize",
    "postdataReadTimeout",
    "scheme",
    "threadPool",
    "backLog",
    "serverAccessControl",
    "allowedServer",
    "dispatcherConfigClass"
})
public class UdpListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text and reduces each inner run of whitespace to one space
    // on unmarshal, so "  my   id " is stored as "my id".
    @XmlElement(name = "listener-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listenerId;
    // The XML value is handled as a String and Adapter3 converts between that text and the Integer
    // kept here. With no name given, the element name is the field name, port.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    // Uses the same String-to-Integer mapping through Adapter3 as port, and is null when
    // input-buffer-size is absent.
    @XmlElement(name = "input-buffer-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer inputBufferSize;
    @XmlElement(name = "output-buffer-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer outputBufferSize;
    @XmlElement(name = "postdata-read-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer postdataReadTimeout;
    // There is no XmlElement annotation, so the element is named scheme after the field, and its
    // whitespace is collapsed as with listenerId.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String scheme;
    // A nested complex element. It stays null when thread-pool does not appear.
    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;
    @XmlElement(name = "back-log", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer backLog;
    // The boxed Boolean gives three states: true, false, and null for an absent element.
    @XmlElement(name = "server-access-control")
    protected Boolean serverAccessControl;
    // One string per repeated allowed-server element, each collapsed separately. It stays null
    // until JAXB fills it, a setter assigns it, or getAllowedServer creates it.
    @XmlElement(name = "allowed-server")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> allowedServer;
    @XmlElement(name = "dispatcher-config-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dispatcherConfigClass;

    public String getListenerId() {
        return listenerId;
    }

    public void setListenerId(String value) {
        this.listenerId = value;
    }

    // Reports only non-null, so an empty string still counts as set.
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

    public Integer getInputBufferSize() {
        return inputBufferSize;
    }

    public void setInputBufferSize(Integer value) {
        this.inputBufferSize = value;
    }

    public boolean isSetInputBufferSize() {
        return (this.inputBufferSize!= null);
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

    public ThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(ThreadPoolType value) {
        this.threadPool = value;
    }

    public boolean isSetThreadPool() {
        return (this.threadPool!= null);
    }

    public Integer getBackLog() {
        return backLog;
    }

    public void setBackLog(Integer value) {
        this.backLog = value;
    }

    public boolean isSetBackLog() {
        return (this.backLog!= null);
    }

    public Boolean getServerAccessControl() {
        return serverAccessControl;
    }

    public void setServerAccessControl(Boolean value) {
        this.serverAccessControl = value;
    }

    public boolean isSetServerAccessControl() {
        return (this.serverAccessControl!= null);
    }

    // Creates the list on first call and returns the live list rather than a copy. Adding to the
    // result changes this object, and that is the way to populate it, since no add method exists.
    public List<String> getAllowedServer() {
        if (allowedServer == null) {
            allowedServer = new ArrayList<String>();
        }
        return this.allowedServer;
    }

    // Empty counts as unset, so this still returns false right after getAllowedServer has created
    // a fresh empty list.
    public boolean isSetAllowedServer() {
        return ((this.allowedServer!= null)&&(!this.allowedServer.isEmpty()));
    }

    // Drops the reference so the next getAllowedServer call creates a new empty list. A list
    // obtained earlier is detached, and later changes to it no longer reach this object.
    public void unsetAllowedServer() {
        this.allowedServer = null;
    }

    // Stores the caller's reference without copying, so both sides share one list. Passing null
    // has the same effect as unsetAllowedServer.
    public void setAllowedServer(List<String> value) {
        this.allowedServer = value;
    }

    public String getDispatcherConfigClass() {
        return dispatcherConfigClass;
    }

    public void setDispatcherConfigClass(String value) {
        this.dispatcherConfigClass = value;
    }

    public boolean isSetDispatcherConfigClass() {
        return (this.dispatcherConfigClass!= null);
    }

    // Returns false for null or any non-UdpListenerType, and true at once for the same reference.
    // After that it compares fields in propOrder sequence through the strategy, passing property
    // locators that name each field, and returns false at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof UdpListenerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final UdpListenerType that = ((UdpListenerType) object);
        {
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
            Integer lhsInputBufferSize = this.getInputBufferSize();
            Integer rhsInputBufferSize = that.getInputBufferSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "inputBufferSize", lhsInputBufferSize), LocatorUtils.property(thatLocator, "inputBufferSize", rhsInputBufferSize), lhsInputBufferSize, rhsInputBufferSize)) {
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
            ThreadPoolType lhsThreadPool = this.getThreadPool();
            ThreadPoolType rhsThreadPool = that.getThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadPool", lhsThreadPool), LocatorUtils.property(thatLocator, "threadPool", rhsThreadPool), lhsThreadPool, rhsThreadPool)) {
                return false;
            }
        }
        {
            Integer lhsBackLog = this.getBackLog();
            Integer rhsBackLog = that.getBackLog();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backLog", lhsBackLog), LocatorUtils.property(thatLocator, "backLog", rhsBackLog), lhsBackLog, rhsBackLog)) {
                return false;
            }
        }
        {
            Boolean lhsServerAccessControl = this.getServerAccessControl();
            Boolean rhsServerAccessControl = that.getServerAccessControl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverAccessControl", lhsServerAccessControl), LocatorUtils.property(thatLocator, "serverAccessControl", rhsServerAccessControl), lhsServerAccessControl, rhsServerAccessControl)) {
                return false;
            }
        }
        {
            // A null list and an empty list both become null here. So an object whose list was
            // only created by getAllowedServer equals one whose list was never created. Two
            // non-empty lists are compared by the strategy.
            List<String> lhsAllowedServer = (this.isSetAllowedServer()?this.getAllowedServer():null);
            List<String> rhsAllowedServer = (that.isSetAllowedServer()?that.getAllowedServer():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "allowedServer", lhsAllowedServer), LocatorUtils.property(thatLocator, "allowedServer", rhsAllowedServer), lhsAllowedServer, rhsAllowedServer)) {
                return false;
            }
        }
        {
            String lhsDispatcherConfigClass = this.getDispatcherConfigClass();
            String rhsDispatcherConfigClass = that.getDispatcherConfigClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dispatcherConfigClass", lhsDispatcherConfigClass), LocatorUtils.property(thatLocator, "dispatcherConfigClass", rhsDispatcherConfigClass), lhsDispatcherConfigClass, rhsDispatcherConfigClass)) {
                return false;
            }
        }
        // Reached only when all eleven fields matched.
        return true;
    }

    // Uses the library's shared JAXB equality strategy with null locators and returns what the
    // locator-taking overload returns.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy by running copyTo on a fresh object from createNewInstance instead of
    // Object.clone. No CloneNotSupportedException can arise, and a subclass that overrides
    // createNewInstance gets a copy of its own type.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // A null target makes the full overload create a new instance. A non-null target is filled in
    // place and returned.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Overwrites every field of a UdpListenerType target. Set fields receive the strategy's copy
    // through the setter, and unset ones are reset to null, so a reused target keeps no stale
    // values. A target of any other class is returned untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof UdpListenerType) {
            final UdpListenerType copy = ((UdpListenerType) draftCopy);
            if (this.isSetListenerId()) {
                String sourceListenerId = this.getListenerId();
                String copyListenerId = ((String) strategy.copy(LocatorUtils.property(locator, "listenerId", sourceListenerId), sourceListenerId));
                copy.setListenerId(copyListenerId);
            } else {
                copy.listenerId = null;
            }
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
                Integer copyPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                copy.port = null;
            }
            if (this.isSetInputBufferSize()) {
                Integer sourceInputBufferSize = this.getInputBufferSize();
                Integer copyInputBufferSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "inputBufferSize", sourceInputBufferSize), sourceInputBufferSize));
                copy.setInputBufferSize(copyInputBufferSize);
            } else {
                copy.inputBufferSize = null;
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
            if (this.isSetThreadPool()) {
                ThreadPoolType sourceThreadPool = this.getThreadPool();
                ThreadPoolType copyThreadPool = ((ThreadPoolType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                copy.threadPool = null;
            }
            if (this.isSetBackLog()) {
                Integer sourceBackLog = this.getBackLog();
                Integer copyBackLog = ((Integer) strategy.copy(LocatorUtils.property(locator, "backLog", sourceBackLog), sourceBackLog));
                copy.setBackLog(copyBackLog);
            } else {
                copy.backLog = null;
            }
            if (this.isSetServerAccessControl()) {
                Boolean sourceServerAccessControl = this.getServerAccessControl();
                Boolean copyServerAccessControl = ((Boolean) strategy.copy(LocatorUtils.property(locator, "serverAccessControl", sourceServerAccessControl), sourceServerAccessControl));
                copy.setServerAccessControl(copyServerAccessControl);
            } else {
                copy.serverAccessControl = null;
            }
            if (this.isSetAllowedServer()) {
                // isSetAllowedServer already holds here, so this yields the live list. The
                // strategy's result is then stored by reference through setAllowedServer.
                List<String> sourceAllowedServer = (this.isSetAllowedServer()?this.getAllowedServer():null);
                List<String> copyAllowedServer = ((List<String>) strategy.copy(LocatorUtils.property(locator, "allowedServer", sourceAllowedServer), sourceAllowedServer));
                copy.setAllowedServer(copyAllowedServer);
            } else {
                // An empty source list leaves the target with null rather than an empty list,
                // which isSetAllowedServer and equals treat the same way.
                copy.unsetAllowedServer();
            }
            if (this.isSetDispatcherConfigClass()) {
                String sourceDispatcherConfigClass = this.getDispatcherConfigClass();
                String copyDispatcherConfigClass = ((String) strategy.copy(LocatorUtils.property(locator, "dispatcherConfigClass", sourceDispatcherConfigClass), sourceDispatcherConfigClass));
                copy.setDispatcherConfigClass(copyDispatcherConfigClass);
            } else {
                copy.dispatcherConfigClass = null;
            }
        }
        // This is either the caller's target or the instance created above.
        return draftCopy;
    }

    // clone and copyTo get their fresh objects from this factory, so overriding it changes the
    // runtime type of the copies.
    public Object createNewInstance() {
        return new UdpListenerType();
    }

}
