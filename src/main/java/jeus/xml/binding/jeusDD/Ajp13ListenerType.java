/*
 * Binds the ajp13ListenerType element type. Its content comes after what CommonWebListenerType
 * binds: a server listener reference, an access-control flag with its list of allowed servers, a
 * thread pool, a listener id, port, scheme, back log and a busy-notify page, marshalled in the
 * propOrder sequence. Single values are object types whose null marks an absent element, while the
 * allowed-server list is created lazily and counts as unset when empty. Equality and copying first
 * run the superclass step, then visit this class's nine properties in declaration order through
 * jaxb2-basics strategies.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ajp13ListenerType", propOrder = {
    "serverListenerRef",
    "serverAccessControl",
    "allowedServer",
    "threadPool",
    "listenerId",
    "port",
    "scheme",
    "backLog",
    "busyNotifyPage"
})
public class Ajp13ListenerType extends CommonWebListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Text is whitespace-collapsed on read, and the field is null when the element is absent.
    @XmlElement(name = "server-listener-ref")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverListenerRef;
    // A schema default of false is declared for the element, but the getter returns the raw field.
    // An instance whose field was never set therefore reports null rather than false.
    @XmlElement(name = "server-access-control", defaultValue = "false")
    protected Boolean serverAccessControl;
    // Each allowed-server entry is collapsed like the other strings. The list follows the lazy,
    // empty-means-unset rule of getAllowedServer and isSetAllowedServer.
    @XmlElement(name = "allowed-server")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> allowedServer;
    // Null when no thread-pool element is present. The setter stores the given object itself.
    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;
    @XmlElement(name = "listener-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listenerId;
    // Parsed from element text by Adapter3, so "9900" becomes 9900. With no name given, the
    // element is named port after the field.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    // No @XmlElement here, so the element is named scheme after the field, and its text is
    // collapsed.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String scheme;
    // Integer read from back-log text through Adapter3, or null when the element is absent.
    @XmlElement(name = "back-log", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer backLog;
    // Collapsed text of busy-notify-page, or null when the element is absent.
    @XmlElement(name = "busy-notify-page")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String busyNotifyPage;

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

    // Returns the live list, creating it on the first call, so entries added to the returned list
    // are stored here. Until one is added, isSetAllowedServer stays false.
    public List<String> getAllowedServer() {
        if (allowedServer == null) {
            allowedServer = new ArrayList<String>();
        }
        return this.allowedServer;
    }

    // True only for a non-null, non-empty list. Both equals and copyTo rely on this to treat an
    // empty list as absent.
    public boolean isSetAllowedServer() {
        return ((this.allowedServer!= null)&&(!this.allowedServer.isEmpty()));
    }

    public void unsetAllowedServer() {
        this.allowedServer = null;
    }

    public void setAllowedServer(List<String> value) {
        this.allowedServer = value;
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

    public String getBusyNotifyPage() {
        return busyNotifyPage;
    }

    public void setBusyNotifyPage(String value) {
        this.busyNotifyPage = value;
    }

    public boolean isSetBusyNotifyPage() {
        return (this.busyNotifyPage!= null);
    }

    // Rejects objects that are not Ajp13ListenerType and returns true at once for the same
    // instance. Otherwise it checks the superclass part, then this class's nine properties in
    // declaration order, returning false at the first difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Ajp13ListenerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // CommonWebListenerType compares the inherited properties here. Any difference there makes
        // the listeners unequal before this class's own fields are looked at.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Ajp13ListenerType that = ((Ajp13ListenerType) object);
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
            // An empty list becomes null on each side, so a listener whose getAllowedServer was
            // called but left empty equals one that never created the list. Every other property
            // is compared as stored, nulls included.
            List<String> lhsAllowedServer = (this.isSetAllowedServer()?this.getAllowedServer():null);
            List<String> rhsAllowedServer = (that.isSetAllowedServer()?that.getAllowedServer():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "allowedServer", lhsAllowedServer), LocatorUtils.property(thatLocator, "allowedServer", rhsAllowedServer), lhsAllowedServer, rhsAllowedServer)) {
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
            String lhsBusyNotifyPage = this.getBusyNotifyPage();
            String rhsBusyNotifyPage = that.getBusyNotifyPage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "busyNotifyPage", lhsBusyNotifyPage), LocatorUtils.property(thatLocator, "busyNotifyPage", rhsBusyNotifyPage), lhsBusyNotifyPage, rhsBusyNotifyPage)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Produces a new Ajp13ListenerType filled by the default JAXB copy strategy, inherited fields
    // included.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses JAXBCopyStrategy.INSTANCE with no locator. clone reaches this method after creating a
    // fresh target.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Creates the target when it is null, then has CommonWebListenerType copy the inherited fields
    // into it before this class writes its own. If target is not an Ajp13ListenerType, this
    // class's fields are skipped and the object is returned after the superclass step.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Ajp13ListenerType) {
            final Ajp13ListenerType copy = ((Ajp13ListenerType) draftCopy);
            // Each set property goes through the strategy with a locator naming it. Each unset one
            // is written straight to the field as null, so copying into a reused listener clears
            // values the source lacks.
            if (this.isSetServerListenerRef()) {
                String sourceServerListenerRef = this.getServerListenerRef();
                String copyServerListenerRef = ((String) strategy.copy(LocatorUtils.property(locator, "serverListenerRef", sourceServerListenerRef), sourceServerListenerRef));
                copy.setServerListenerRef(copyServerListenerRef);
            } else {
                copy.serverListenerRef = null;
            }
            // The Boolean passes through the strategy like the other values. When it is unset, the
            // target gets null, not the declared default of false.
            if (this.isSetServerAccessControl()) {
                Boolean sourceServerAccessControl = this.getServerAccessControl();
                Boolean copyServerAccessControl = ((Boolean) strategy.copy(LocatorUtils.property(locator, "serverAccessControl", sourceServerAccessControl), sourceServerAccessControl));
                copy.setServerAccessControl(copyServerAccessControl);
            } else {
                copy.serverAccessControl = null;
            }
            // Only a non-empty list is copied; an empty or missing source list leaves the target's
            // list null through unsetAllowedServer. For example, a source holding ["srv1"] gives
            // the target the strategy's copy of that list, while a source whose getAllowedServer
            // was called but never filled gives the target null.
            if (this.isSetAllowedServer()) {
                List<String> sourceAllowedServer = (this.isSetAllowedServer()?this.getAllowedServer():null);
                List<String> copyAllowedServer = ((List<String>) strategy.copy(LocatorUtils.property(locator, "allowedServer", sourceAllowedServer), sourceAllowedServer));
                copy.setAllowedServer(copyAllowedServer);
            } else {
                copy.unsetAllowedServer();
            }
            // The nested ThreadPoolType is handed to the strategy rather than assigned, so the
            // target's thread pool is whatever object the strategy returns for it.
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
            if (this.isSetBusyNotifyPage()) {
                String sourceBusyNotifyPage = this.getBusyNotifyPage();
                String copyBusyNotifyPage = ((String) strategy.copy(LocatorUtils.property(locator, "busyNotifyPage", sourceBusyNotifyPage), sourceBusyNotifyPage));
                copy.setBusyNotifyPage(copyBusyNotifyPage);
            } else {
                copy.busyNotifyPage = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo with a null target, so copies come back as Ajp13ListenerType.
    public Object createNewInstance() {
        return new Ajp13ListenerType();
    }

}
