/*
 * Binds the tcpListenerType XML complex type to a JAXB bean that adds eleven optional child
 * elements on top of CommonWebListenerType. Every single-valued property stays null until it is
 * set or unmarshalled, and its isSet method is a plain null test. The allowed-server list is
 * created lazily and counts as set only when it is non-empty. The locator-aware equals and copyTo
 * both hand the inherited part to the superclass first, then walk the local fields in declaration
 * order through the supplied jaxb2-basics strategy. clone, equals(Object) and the one-argument
 * copyTo are thin entry points that pick the library's default JAXB strategies and pass null
 * locators.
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
 * With FIELD access JAXB reads and writes the protected fields directly rather than the accessors,
 * so code added to a setter is not run during unmarshalling. propOrder fixes the order of child
 * elements when marshalling, and JAXB rejects the class unless it names every mapped field
 * declared here, so a new field needs an entry in this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcpListenerType", propOrder = {
    "dispatcherConfigClass",
    "serverListenerRef",
    "serverAccessControl",
    "allowedServer",
    "connectionType",
    "threadPool",
    "listenerId",
    "port",
    "scheme",
    "backLog",
    "connectionHandshakerClass"
})
public class TcpListenerType extends CommonWebListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and reduces inner whitespace
    // runs to one space, so a value written across several lines in the XML arrives as one trimmed
    // string; the same adapter is used on every String element of this class.
    @XmlElement(name = "dispatcher-config-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dispatcherConfigClass;
    @XmlElement(name = "server-listener-ref")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverListenerRef;
    // The false default lives only in the annotation; the field has no Java initializer, so an
    // instance built in code returns null here and isSetServerAccessControl reports false until a
    // value is assigned.
    @XmlElement(name = "server-access-control", defaultValue = "false")
    protected Boolean serverAccessControl;
    // Holds each repeated allowed-server element in document order, with the collapsing adapter
    // applied to every entry rather than to the list as a whole.
    @XmlElement(name = "allowed-server")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> allowedServer;
    @XmlElement(name = "connection-type")
    protected WebConnectionType connectionType;
    // Nested ThreadPoolType from this package; equals and copyTo pass it to the strategy as one
    // object, not field by field here.
    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;
    @XmlElement(name = "listener-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listenerId;
    // No element name is given, so the element is named port after the field; type = String.class
    // makes JAXB treat the XML value as text and convert it to this Integer through Adapter3.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    // Carries no @XmlElement but is still mapped, as the scheme element, because of field access.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String scheme;
    // Like port, the back-log text is converted to an Integer by Adapter3; no range check is
    // applied in this class.
    @XmlElement(name = "back-log", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer backLog;
    @XmlElement(name = "connection-handshaker-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String connectionHandshakerClass;

    public String getDispatcherConfigClass() {
        return dispatcherConfigClass;
    }

    public void setDispatcherConfigClass(String value) {
        this.dispatcherConfigClass = value;
    }

    public boolean isSetDispatcherConfigClass() {
        return (this.dispatcherConfigClass!= null);
    }

    public String getServerListenerRef() {
        return serverListenerRef;
    }

    public void setServerListenerRef(String value) {
        this.serverListenerRef = value;
    }

    public boolean isSetServerListenerRef() {
        return (this.serverListenerRef!= null);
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

    // Returns the live list, not a copy, so callers add or remove allowed servers through it; even
    // a read-only call allocates an empty list, which isSetAllowedServer still reports as unset.
    public List<String> getAllowedServer() {
        if (allowedServer == null) {
            allowedServer = new ArrayList<String>();
        }
        return this.allowedServer;
    }

    // An empty list counts as unset, so equals and copyTo treat a null list and an empty one the
    // same way.
    public boolean isSetAllowedServer() {
        return ((this.allowedServer!= null)&&(!this.allowedServer.isEmpty()));
    }

    public void unsetAllowedServer() {
        this.allowedServer = null;
    }

    // Stores the caller's list reference as given, so later changes to that list show through this
    // object; passing null returns the property to its lazy state.
    public void setAllowedServer(List<String> value) {
        this.allowedServer = value;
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

    public ThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(ThreadPoolType value) {
        this.threadPool = value;
    }

    public boolean isSetThreadPool() {
        return (this.threadPool!= null);
    }

    public String getListenerId() {
        return listenerId;
    }

    public void setListenerId(String value) {
        this.listenerId = value;
    }

    public boolean isSetListenerId() {
        return (this.listenerId!= null);
    }

    // Returns null when no port was set; unboxing the result to int without checking isSetPort
    // first throws NullPointerException.
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    public boolean isSetPort() {
        return (this.port!= null);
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

    public Integer getBackLog() {
        return backLog;
    }

    public void setBackLog(Integer value) {
        this.backLog = value;
    }

    public boolean isSetBackLog() {
        return (this.backLog!= null);
    }

    public String getConnectionHandshakerClass() {
        return connectionHandshakerClass;
    }

    public void setConnectionHandshakerClass(String value) {
        this.connectionHandshakerClass = value;
    }

    public boolean isSetConnectionHandshakerClass() {
        return (this.connectionHandshakerClass!= null);
    }

    // Returns false at the first differing property, checking the superclass part before any local
    // field; each LocatorUtils.property call pairs the caller's locator with the property name and
    // value so a strategy can tell which property it is comparing.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this test and returns false; a subclass instance passes it, so
        // comparison goes on over the fields declared here.
        if (!(object instanceof TcpListenerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Runs the inherited comparison first, so a mismatch in any CommonWebListenerType property
        // ends the check before local fields are read.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final TcpListenerType that = ((TcpListenerType) object);
        {
            String lhsDispatcherConfigClass = this.getDispatcherConfigClass();
            String rhsDispatcherConfigClass = that.getDispatcherConfigClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dispatcherConfigClass", lhsDispatcherConfigClass), LocatorUtils.property(thatLocator, "dispatcherConfigClass", rhsDispatcherConfigClass), lhsDispatcherConfigClass, rhsDispatcherConfigClass)) {
                return false;
            }
        }
        {
            String lhsServerListenerRef = this.getServerListenerRef();
            String rhsServerListenerRef = that.getServerListenerRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverListenerRef", lhsServerListenerRef), LocatorUtils.property(thatLocator, "serverListenerRef", rhsServerListenerRef), lhsServerListenerRef, rhsServerListenerRef)) {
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
            // Normalizes an empty list to null on each side, so an instance whose getter has
            // created an empty list still equals one that never touched it: [] versus null becomes
            // null versus null and the strategy reports a match.
            List<String> lhsAllowedServer = (this.isSetAllowedServer()?this.getAllowedServer():null);
            List<String> rhsAllowedServer = (that.isSetAllowedServer()?that.getAllowedServer():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "allowedServer", lhsAllowedServer), LocatorUtils.property(thatLocator, "allowedServer", rhsAllowedServer), lhsAllowedServer, rhsAllowedServer)) {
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
            ThreadPoolType lhsThreadPool = this.getThreadPool();
            ThreadPoolType rhsThreadPool = that.getThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadPool", lhsThreadPool), LocatorUtils.property(thatLocator, "threadPool", rhsThreadPool), lhsThreadPool, rhsThreadPool)) {
                return false;
            }
        }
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
            String lhsScheme = this.getScheme();
            String rhsScheme = that.getScheme();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "scheme", lhsScheme), LocatorUtils.property(thatLocator, "scheme", rhsScheme), lhsScheme, rhsScheme)) {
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
            String lhsConnectionHandshakerClass = this.getConnectionHandshakerClass();
            String rhsConnectionHandshakerClass = that.getConnectionHandshakerClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionHandshakerClass", lhsConnectionHandshakerClass), LocatorUtils.property(thatLocator, "connectionHandshakerClass", rhsConnectionHandshakerClass), lhsConnectionHandshakerClass, rhsConnectionHandshakerClass)) {
                return false;
            }
        }
        // Reached only when the superclass part and all eleven local properties matched.
        return true;
    }

    // Overrides Object.equals with the same field-by-field rules as the locator-aware method,
    // using the library's default JAXB equals strategy and no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the clone through createNewInstance and copyTo rather than Object.clone, so a
    // subclass that overrides createNewInstance gets a copy of its own type.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies into target with the library's default JAXB copy strategy; a null target makes the
    // method allocate and return a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills draftCopy from this object and returns it; a property unset here is cleared in the
    // target, so copying onto an existing object overwrites it completely rather than merging.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The superclass copy runs before the type check, so a target that is not a
        // TcpListenerType is still passed to it.
        super.copyTo(locator, draftCopy, strategy);
        // When the target is some other type, the local properties below are skipped and the
        // object comes back with only what the superclass copy did to it.
        if (draftCopy instanceof TcpListenerType) {
            final TcpListenerType copy = ((TcpListenerType) draftCopy);
            if (this.isSetDispatcherConfigClass()) {
                String sourceDispatcherConfigClass = this.getDispatcherConfigClass();
                String copyDispatcherConfigClass = ((String) strategy.copy(LocatorUtils.property(locator, "dispatcherConfigClass", sourceDispatcherConfigClass), sourceDispatcherConfigClass));
                copy.setDispatcherConfigClass(copyDispatcherConfigClass);
            } else {
                // Assigns the field directly to clear it; for example, copying a source with no
                // dispatcher-config-class onto a target holding one leaves the target's value
                // null.
                copy.dispatcherConfigClass = null;
            }
            if (this.isSetServerListenerRef()) {
                String sourceServerListenerRef = this.getServerListenerRef();
                String copyServerListenerRef = ((String) strategy.copy(LocatorUtils.property(locator, "serverListenerRef", sourceServerListenerRef), sourceServerListenerRef));
                copy.setServerListenerRef(copyServerListenerRef);
            } else {
                copy.serverListenerRef = null;
            }
            if (this.isSetServerAccessControl()) {
                Boolean sourceServerAccessControl = this.getServerAccessControl();
                Boolean copyServerAccessControl = ((Boolean) strategy.copy(LocatorUtils.property(locator, "serverAccessControl", sourceServerAccessControl), sourceServerAccessControl));
                copy.setServerAccessControl(copyServerAccessControl);
            } else {
                copy.serverAccessControl = null;
            }
            // Tested through isSetAllowedServer, so an empty source list is not copied: the target
            // is unset to null instead of receiving an empty list.
            if (this.isSetAllowedServer()) {
                List<String> sourceAllowedServer = (this.isSetAllowedServer()?this.getAllowedServer():null);
                List<String> copyAllowedServer = ((List<String>) strategy.copy(LocatorUtils.property(locator, "allowedServer", sourceAllowedServer), sourceAllowedServer));
                copy.setAllowedServer(copyAllowedServer);
            } else {
                copy.unsetAllowedServer();
            }
            if (this.isSetConnectionType()) {
                WebConnectionType sourceConnectionType = this.getConnectionType();
                WebConnectionType copyConnectionType = ((WebConnectionType) strategy.copy(LocatorUtils.property(locator, "connectionType", sourceConnectionType), sourceConnectionType));
                copy.setConnectionType(copyConnectionType);
            } else {
                copy.connectionType = null;
            }
            if (this.isSetThreadPool()) {
                ThreadPoolType sourceThreadPool = this.getThreadPool();
                ThreadPoolType copyThreadPool = ((ThreadPoolType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                copy.threadPool = null;
            }
            if (this.isSetListenerId()) {
                String sourceListenerId = this.getListenerId();
                String copyListenerId = ((String) strategy.copy(LocatorUtils.property(locator, "listenerId", sourceListenerId), sourceListenerId));
                copy.setListenerId(copyListenerId);
            } else {
                copy.listenerId = null;
            }
            // Traced: a source with port 8088 copied onto a target with port 8080 gives the target
            // 8088; a source with port null gives the target null, not 8080.
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
                Integer copyPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                copy.port = null;
            }
            if (this.isSetScheme()) {
                String sourceScheme = this.getScheme();
                String copyScheme = ((String) strategy.copy(LocatorUtils.property(locator, "scheme", sourceScheme), sourceScheme));
                copy.setScheme(copyScheme);
            } else {
                copy.scheme = null;
            }
            if (this.isSetBackLog()) {
                Integer sourceBackLog = this.getBackLog();
                Integer copyBackLog = ((Integer) strategy.copy(LocatorUtils.property(locator, "backLog", sourceBackLog), sourceBackLog));
                copy.setBackLog(copyBackLog);
            } else {
                copy.backLog = null;
            }
            if (this.isSetConnectionHandshakerClass()) {
                String sourceConnectionHandshakerClass = this.getConnectionHandshakerClass();
                String copyConnectionHandshakerClass = ((String) strategy.copy(LocatorUtils.property(locator, "connectionHandshakerClass", sourceConnectionHandshakerClass), sourceConnectionHandshakerClass));
                copy.setConnectionHandshakerClass(copyConnectionHandshakerClass);
            } else {
                copy.connectionHandshakerClass = null;
            }
        }
        // Returns the same object that was passed as target, or the new instance when target was
        // null.
        return draftCopy;
    }

    // Supplies the blank instance used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new TcpListenerType();
    }

}
