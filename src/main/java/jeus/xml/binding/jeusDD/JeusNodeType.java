/*
 * Holds one node entry of the system descriptor: a name, lists of engine containers and logging
 * settings, a backup node name, optional Boolean switches and several nested configuration
 * objects. JAXB fills the fields directly from XML. Callers read and edit them through getters,
 * setters and isSet probes. equals and copyTo walk the same fields in the same order, and both
 * treat an empty list the same as an absent one. Unset scalars are held as null, which keeps "not
 * given" distinct from false.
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
 * propOrder fixes the order of child elements when marshalling; reordering it changes the XML this
 * class writes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jeusNodeType", propOrder = {
    "name",
    "engineContainer",
    "backupNode",
    "classFtp",
    "sequentialStart",
    "scheduler",
    "enableJnlp",
    "enableWebadmin",
    "systemLogging",
    "sessionServer",
    "jmxManager"
})
public class JeusNodeType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and turns internal runs of
    // whitespace into single spaces on read, so "  node  one " becomes "node one". No @XmlElement
    // is present, so the element name is the field name.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // Repeating element; stays null until the getter or JAXB creates the list.
    @XmlElement(name = "engine-container")
    protected List<EngineContainerType> engineContainer;
    // Whitespace is collapsed the same way as name before the value is stored.
    @XmlElement(name = "backup-node")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String backupNode;
    // Boolean wrappers let null mean the element was absent, which isSetClassFtp and copyTo rely
    // on.
    @XmlElement(name = "class-ftp")
    protected Boolean classFtp;
    @XmlElement(name = "sequential-start")
    protected Boolean sequentialStart;
    // No @XmlElement, so this binds to an element named scheduler.
    protected SchedulerType scheduler;
    @XmlElement(name = "enable-jnlp")
    protected Boolean enableJnlp;
    @XmlElement(name = "enable-webadmin")
    protected Boolean enableWebadmin;
    // Repeating element with the same lazy-list handling as engineContainer.
    @XmlElement(name = "system-logging")
    protected List<SystemLoggingType> systemLogging;
    @XmlElement(name = "session-server")
    protected SessionServerType sessionServer;
    @XmlElement(name = "jmx-manager")
    protected JmxManagerType jmxManager;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Presence test only: an empty string still counts as set.
    public boolean isSetName() {
        return (this.name!= null);
    }

    // Returns the live list, creating an empty one on first use, so callers add items directly and
    // never receive null. Calling this on an unset object makes the field non-null, but
    // isSetEngineContainer stays false until an item is added.
    public List<EngineContainerType> getEngineContainer() {
        if (engineContainer == null) {
            engineContainer = new ArrayList<EngineContainerType>();
        }
        return this.engineContainer;
    }

    // An empty list counts as unset, so equals and copyTo treat an empty list like a missing one.
    public boolean isSetEngineContainer() {
        return ((this.engineContainer!= null)&&(!this.engineContainer.isEmpty()));
    }

    // Clears the reference; the next getEngineContainer call starts a new empty list.
    public void unsetEngineContainer() {
        this.engineContainer = null;
    }

    // Stores the given reference without copying it, so later changes to that list show through
    // this object; null is accepted and later replaced by the getter.
    public void setEngineContainer(List<EngineContainerType> value) {
        this.engineContainer = value;
    }

    public String getBackupNode() {
        return backupNode;
    }

    public void setBackupNode(String value) {
        this.backupNode = value;
    }

    public boolean isSetBackupNode() {
        return (this.backupNode!= null);
    }

    public Boolean getClassFtp() {
        return classFtp;
    }

    public void setClassFtp(Boolean value) {
        this.classFtp = value;
    }

    // Distinguishes an absent element (null) from an explicit false.
    public boolean isSetClassFtp() {
        return (this.classFtp!= null);
    }

    public Boolean getSequentialStart() {
        return sequentialStart;
    }

    public void setSequentialStart(Boolean value) {
        this.sequentialStart = value;
    }

    public boolean isSetSequentialStart() {
        return (this.sequentialStart!= null);
    }

    public SchedulerType getScheduler() {
        return scheduler;
    }

    public void setScheduler(SchedulerType value) {
        this.scheduler = value;
    }

    public boolean isSetScheduler() {
        return (this.scheduler!= null);
    }

    public Boolean getEnableJnlp() {
        return enableJnlp;
    }

    public void setEnableJnlp(Boolean value) {
        this.enableJnlp = value;
    }

    public boolean isSetEnableJnlp() {
        return (this.enableJnlp!= null);
    }

    public Boolean getEnableWebadmin() {
        return enableWebadmin;
    }

    public void setEnableWebadmin(Boolean value) {
        this.enableWebadmin = value;
    }

    public boolean isSetEnableWebadmin() {
        return (this.enableWebadmin!= null);
    }

    // Lazily creates the list, like getEngineContainer, so the result is never null and edits go
    // straight into this object.
    public List<SystemLoggingType> getSystemLogging() {
        if (systemLogging == null) {
            systemLogging = new ArrayList<SystemLoggingType>();
        }
        return this.systemLogging;
    }

    // True only when the list holds at least one entry.
    public boolean isSetSystemLogging() {
        return ((this.systemLogging!= null)&&(!this.systemLogging.isEmpty()));
    }

    public void unsetSystemLogging() {
        this.systemLogging = null;
    }

    public void setSystemLogging(List<SystemLoggingType> value) {
        this.systemLogging = value;
    }

    public SessionServerType getSessionServer() {
        return sessionServer;
    }

    public void setSessionServer(SessionServerType value) {
        this.sessionServer = value;
    }

    public boolean isSetSessionServer() {
        return (this.sessionServer!= null);
    }

    public JmxManagerType getJmxManager() {
        return jmxManager;
    }

    public void setJmxManager(JmxManagerType value) {
        this.jmxManager = value;
    }

    public boolean isSetJmxManager() {
        return (this.jmxManager!= null);
    }

    // Compares fields in declaration order and stops at the first mismatch, passing each pair to
    // the strategy together with a property locator named after the field. Identity short-circuits
    // to true after the type check.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JeusNodeType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The instanceof check above makes this cast safe, and it accepts subclasses of
        // JeusNodeType.
        final JeusNodeType that = ((JeusNodeType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            // An unset list is passed as null, so a node holding an empty engineContainer list
            // equals a node whose list was never created: both sides send null to the strategy.
            List<EngineContainerType> lhsEngineContainer = (this.isSetEngineContainer()?this.getEngineContainer():null);
            List<EngineContainerType> rhsEngineContainer = (that.isSetEngineContainer()?that.getEngineContainer():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "engineContainer", lhsEngineContainer), LocatorUtils.property(thatLocator, "engineContainer", rhsEngineContainer), lhsEngineContainer, rhsEngineContainer)) {
                return false;
            }
        }
        {
            String lhsBackupNode = this.getBackupNode();
            String rhsBackupNode = that.getBackupNode();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backupNode", lhsBackupNode), LocatorUtils.property(thatLocator, "backupNode", rhsBackupNode), lhsBackupNode, rhsBackupNode)) {
                return false;
            }
        }
        {
            Boolean lhsClassFtp = this.getClassFtp();
            Boolean rhsClassFtp = that.getClassFtp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "classFtp", lhsClassFtp), LocatorUtils.property(thatLocator, "classFtp", rhsClassFtp), lhsClassFtp, rhsClassFtp)) {
                return false;
            }
        }
        {
            Boolean lhsSequentialStart = this.getSequentialStart();
            Boolean rhsSequentialStart = that.getSequentialStart();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sequentialStart", lhsSequentialStart), LocatorUtils.property(thatLocator, "sequentialStart", rhsSequentialStart), lhsSequentialStart, rhsSequentialStart)) {
                return false;
            }
        }
        {
            SchedulerType lhsScheduler = this.getScheduler();
            SchedulerType rhsScheduler = that.getScheduler();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "scheduler", lhsScheduler), LocatorUtils.property(thatLocator, "scheduler", rhsScheduler), lhsScheduler, rhsScheduler)) {
                return false;
            }
        }
        {
            Boolean lhsEnableJnlp = this.getEnableJnlp();
            Boolean rhsEnableJnlp = that.getEnableJnlp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableJnlp", lhsEnableJnlp), LocatorUtils.property(thatLocator, "enableJnlp", rhsEnableJnlp), lhsEnableJnlp, rhsEnableJnlp)) {
                return false;
            }
        }
        {
            Boolean lhsEnableWebadmin = this.getEnableWebadmin();
            Boolean rhsEnableWebadmin = that.getEnableWebadmin();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableWebadmin", lhsEnableWebadmin), LocatorUtils.property(thatLocator, "enableWebadmin", rhsEnableWebadmin), lhsEnableWebadmin, rhsEnableWebadmin)) {
                return false;
            }
        }
        {
            // Same empty-as-null rule: one side with an empty list and the other with a null field
            // still match here.
            List<SystemLoggingType> lhsSystemLogging = (this.isSetSystemLogging()?this.getSystemLogging():null);
            List<SystemLoggingType> rhsSystemLogging = (that.isSetSystemLogging()?that.getSystemLogging():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "systemLogging", lhsSystemLogging), LocatorUtils.property(thatLocator, "systemLogging", rhsSystemLogging), lhsSystemLogging, rhsSystemLogging)) {
                return false;
            }
        }
        {
            SessionServerType lhsSessionServer = this.getSessionServer();
            SessionServerType rhsSessionServer = that.getSessionServer();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionServer", lhsSessionServer), LocatorUtils.property(thatLocator, "sessionServer", rhsSessionServer), lhsSessionServer, rhsSessionServer)) {
                return false;
            }
        }
        {
            JmxManagerType lhsJmxManager = this.getJmxManager();
            JmxManagerType rhsJmxManager = that.getJmxManager();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jmxManager", lhsJmxManager), LocatorUtils.property(thatLocator, "jmxManager", rhsJmxManager), lhsJmxManager, rhsJmxManager)) {
                return false;
            }
        }
        // Reached only when all eleven fields matched under the strategy.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Starts the comparison with null locators, meaning the top of the property path, and the
        // library's default strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Because createNewInstance is overridable, a subclass that overrides it gets a clone of
        // its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target from this object field by field, with the strategy deciding how each value is
    // copied, and returns the target. With a null target a new JeusNodeType is made.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another class is returned without any change.
        if (draftCopy instanceof JeusNodeType) {
            final JeusNodeType copy = ((JeusNodeType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Unset source fields are nulled on the target so a reused target keeps no stale
                // value from earlier use.
                copy.name = null;
            }
            // An empty source list is not copied; the else branch leaves the copy's list null, so
            // the copy reports it as unset too.
            if (this.isSetEngineContainer()) {
                List<EngineContainerType> sourceEngineContainer = (this.isSetEngineContainer()?this.getEngineContainer():null);
                List<EngineContainerType> copyEngineContainer = ((List<EngineContainerType>) strategy.copy(LocatorUtils.property(locator, "engineContainer", sourceEngineContainer), sourceEngineContainer));
                copy.setEngineContainer(copyEngineContainer);
            } else {
                // Drops any list the target already had rather than merging into it.
                copy.unsetEngineContainer();
            }
            if (this.isSetBackupNode()) {
                String sourceBackupNode = this.getBackupNode();
                String copyBackupNode = ((String) strategy.copy(LocatorUtils.property(locator, "backupNode", sourceBackupNode), sourceBackupNode));
                copy.setBackupNode(copyBackupNode);
            } else {
                copy.backupNode = null;
            }
            // Boolean switches follow the same rule: null in the source produces null in the copy,
            // never false.
            if (this.isSetClassFtp()) {
                Boolean sourceClassFtp = this.getClassFtp();
                Boolean copyClassFtp = ((Boolean) strategy.copy(LocatorUtils.property(locator, "classFtp", sourceClassFtp), sourceClassFtp));
                copy.setClassFtp(copyClassFtp);
            } else {
                copy.classFtp = null;
            }
            if (this.isSetSequentialStart()) {
                Boolean sourceSequentialStart = this.getSequentialStart();
                Boolean copySequentialStart = ((Boolean) strategy.copy(LocatorUtils.property(locator, "sequentialStart", sourceSequentialStart), sourceSequentialStart));
                copy.setSequentialStart(copySequentialStart);
            } else {
                copy.sequentialStart = null;
            }
            if (this.isSetScheduler()) {
                SchedulerType sourceScheduler = this.getScheduler();
                SchedulerType copyScheduler = ((SchedulerType) strategy.copy(LocatorUtils.property(locator, "scheduler", sourceScheduler), sourceScheduler));
                copy.setScheduler(copyScheduler);
            } else {
                copy.scheduler = null;
            }
            if (this.isSetEnableJnlp()) {
                Boolean sourceEnableJnlp = this.getEnableJnlp();
                Boolean copyEnableJnlp = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableJnlp", sourceEnableJnlp), sourceEnableJnlp));
                copy.setEnableJnlp(copyEnableJnlp);
            } else {
                copy.enableJnlp = null;
            }
            if (this.isSetEnableWebadmin()) {
                Boolean sourceEnableWebadmin = this.getEnableWebadmin();
                Boolean copyEnableWebadmin = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableWebadmin", sourceEnableWebadmin), sourceEnableWebadmin));
                copy.setEnableWebadmin(copyEnableWebadmin);
            } else {
                copy.enableWebadmin = null;
            }
            // Same handling as engineContainer: only a non-empty list is passed to the strategy.
            if (this.isSetSystemLogging()) {
                List<SystemLoggingType> sourceSystemLogging = (this.isSetSystemLogging()?this.getSystemLogging():null);
                List<SystemLoggingType> copySystemLogging = ((List<SystemLoggingType>) strategy.copy(LocatorUtils.property(locator, "systemLogging", sourceSystemLogging), sourceSystemLogging));
                copy.setSystemLogging(copySystemLogging);
            } else {
                copy.unsetSystemLogging();
            }
            if (this.isSetSessionServer()) {
                SessionServerType sourceSessionServer = this.getSessionServer();
                SessionServerType copySessionServer = ((SessionServerType) strategy.copy(LocatorUtils.property(locator, "sessionServer", sourceSessionServer), sourceSessionServer));
                copy.setSessionServer(copySessionServer);
            } else {
                copy.sessionServer = null;
            }
            if (this.isSetJmxManager()) {
                JmxManagerType sourceJmxManager = this.getJmxManager();
                JmxManagerType copyJmxManager = ((JmxManagerType) strategy.copy(LocatorUtils.property(locator, "jmxManager", sourceJmxManager), sourceJmxManager));
                copy.setJmxManager(copyJmxManager);
            } else {
                copy.jmxManager = null;
            }
        }
        // Returns the same reference that was filled in (or created), so callers may ignore it
        // when they supplied the target.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new JeusNodeType();
    }

}
