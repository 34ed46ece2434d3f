/*
 * Maps an XML element of schema type engineContainerType onto a mutable Java object with twelve
 * properties, and gives it value equality and copying driven by jaxb2-commons strategies. Single
 * values are nullable fields, while the three repeating elements are lists that their getters
 * create on first use. The four-argument equals and the three-argument copyTo both walk every
 * property in the same propOrder sequence. The shorter equals, copyTo and clone only supply the
 * default JAXB strategies and null locators before delegating to those two.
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
 * Field access makes JAXB bind the protected fields themselves rather than the accessor methods.
 * propOrder fixes the order in which the child elements are written when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "engineContainerType", propOrder = {
    "name",
    "engineCommand",
    "lifecycleInvocation",
    "commandOption",
    "sequentialStart",
    "userClassPath",
    "tmConfig",
    "scheduler",
    "userLogging",
    "systemLogging",
    "invocationManagerAction",
    "jmxManager"
})
public class EngineContainerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The collapsed-string adapter trims surrounding whitespace and reduces inner whitespace runs
    // to one space on unmarshalling, so "  main   engine " is stored as "main engine". With no
    // @XmlElement, the element name defaults to "name".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // Stays null until getEngineCommand or setEngineCommand is called. isSet, equals and copyTo
    // all treat a null list and an empty list alike.
    @XmlElement(name = "engine-command")
    protected List<EngineCommandType> engineCommand;
    @XmlElement(name = "lifecycle-invocation")
    protected List<LifecycleInvocationType> lifecycleInvocation;
    @XmlElement(name = "command-option")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String commandOption;
    // Boxed so that an absent element (null) can be told apart from an explicit false.
    // isSetSequentialStart reports only whether the value is present.
    @XmlElement(name = "sequential-start")
    protected Boolean sequentialStart;
    @XmlElement(name = "user-class-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String userClassPath;
    @XmlElement(name = "tm-config")
    protected TmConfigType tmConfig;
    // With no @XmlElement annotation, this binds to an element named after the field, "scheduler".
    protected SchedulerType scheduler;
    @XmlElement(name = "user-logging")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String userLogging;
    // Repeating system-logging elements, with the same null-or-empty handling as engineCommand.
    @XmlElement(name = "system-logging")
    protected List<SystemLoggingType> systemLogging;
    @XmlElement(name = "invocation-manager-action")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String invocationManagerAction;
    @XmlElement(name = "jmx-manager")
    protected JmxManagerType jmxManager;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    // Creates and stores an empty list on first call, so callers add elements straight into the
    // returned live list and change this object. Calling it on an unset property turns null into
    // an empty list, which isSetEngineCommand still reports as unset.
    public List<EngineCommandType> getEngineCommand() {
        if (engineCommand == null) {
            engineCommand = new ArrayList<EngineCommandType>();
        }
        return this.engineCommand;
    }

    // True only when the list exists and holds at least one element. An empty list counts as
    // unset.
    public boolean isSetEngineCommand() {
        return ((this.engineCommand!= null)&&(!this.engineCommand.isEmpty()));
    }

    // Drops the list reference. The next getEngineCommand call starts a fresh empty list.
    public void unsetEngineCommand() {
        this.engineCommand = null;
    }

    // Stores the caller's list itself, null included, so later changes to that list show through
    // this object.
    public void setEngineCommand(List<EngineCommandType> value) {
        this.engineCommand = value;
    }

    // Same lazy creation as getEngineCommand: the first call stores an empty list and every call
    // returns the live list.
    public List<LifecycleInvocationType> getLifecycleInvocation() {
        if (lifecycleInvocation == null) {
            lifecycleInvocation = new ArrayList<LifecycleInvocationType>();
        }
        return this.lifecycleInvocation;
    }

    public boolean isSetLifecycleInvocation() {
        return ((this.lifecycleInvocation!= null)&&(!this.lifecycleInvocation.isEmpty()));
    }

    public void unsetLifecycleInvocation() {
        this.lifecycleInvocation = null;
    }

    public void setLifecycleInvocation(List<LifecycleInvocationType> value) {
        this.lifecycleInvocation = value;
    }

    public String getCommandOption() {
        return commandOption;
    }

    public void setCommandOption(String value) {
        this.commandOption = value;
    }

    public boolean isSetCommandOption() {
        return (this.commandOption!= null);
    }

    // May return null when the element was absent, so unboxing the result directly would throw
    // NullPointerException.
    public Boolean getSequentialStart() {
        return sequentialStart;
    }

    public void setSequentialStart(Boolean value) {
        this.sequentialStart = value;
    }

    public boolean isSetSequentialStart() {
        return (this.sequentialStart!= null);
    }

    public String getUserClassPath() {
        return userClassPath;
    }

    public void setUserClassPath(String value) {
        this.userClassPath = value;
    }

    public boolean isSetUserClassPath() {
        return (this.userClassPath!= null);
    }

    public TmConfigType getTmConfig() {
        return tmConfig;
    }

    public void setTmConfig(TmConfigType value) {
        this.tmConfig = value;
    }

    public boolean isSetTmConfig() {
        return (this.tmConfig!= null);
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

    public String getUserLogging() {
        return userLogging;
    }

    public void setUserLogging(String value) {
        this.userLogging = value;
    }

    public boolean isSetUserLogging() {
        return (this.userLogging!= null);
    }

    // Lazily creates and stores the list, returning the live instance so additions land on this
    // object.
    public List<SystemLoggingType> getSystemLogging() {
        if (systemLogging == null) {
            systemLogging = new ArrayList<SystemLoggingType>();
        }
        return this.systemLogging;
    }

    public boolean isSetSystemLogging() {
        return ((this.systemLogging!= null)&&(!this.systemLogging.isEmpty()));
    }

    public void unsetSystemLogging() {
        this.systemLogging = null;
    }

    public void setSystemLogging(List<SystemLoggingType> value) {
        this.systemLogging = value;
    }

    public String getInvocationManagerAction() {
        return invocationManagerAction;
    }

    public void setInvocationManagerAction(String value) {
        this.invocationManagerAction = value;
    }

    public boolean isSetInvocationManagerAction() {
        return (this.invocationManagerAction!= null);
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

    // Compares the properties in propOrder order and returns false at the first pair the strategy
    // rejects. Each pair is passed with locators naming the property, so the strategy decides
    // equality for nested binding types. A null argument or a different type fails the instanceof
    // test before the identity check runs.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EngineContainerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EngineContainerType that = ((EngineContainerType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            // Both sides map an unset list (null or empty) to null. For example, an instance whose
            // getEngineCommand was merely called, leaving an empty list, still equals one whose
            // field was never touched.
            List<EngineCommandType> lhsEngineCommand = (this.isSetEngineCommand()?this.getEngineCommand():null);
            List<EngineCommandType> rhsEngineCommand = (that.isSetEngineCommand()?that.getEngineCommand():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "engineCommand", lhsEngineCommand), LocatorUtils.property(thatLocator, "engineCommand", rhsEngineCommand), lhsEngineCommand, rhsEngineCommand)) {
                return false;
            }
        }
        {
            // Same null-or-empty normalisation as for engineCommand, so a lazily created empty
            // list never causes a mismatch.
            List<LifecycleInvocationType> lhsLifecycleInvocation = (this.isSetLifecycleInvocation()?this.getLifecycleInvocation():null);
            List<LifecycleInvocationType> rhsLifecycleInvocation = (that.isSetLifecycleInvocation()?that.getLifecycleInvocation():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lifecycleInvocation", lhsLifecycleInvocation), LocatorUtils.property(thatLocator, "lifecycleInvocation", rhsLifecycleInvocation), lhsLifecycleInvocation, rhsLifecycleInvocation)) {
                return false;
            }
        }
        {
            String lhsCommandOption = this.getCommandOption();
            String rhsCommandOption = that.getCommandOption();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "commandOption", lhsCommandOption), LocatorUtils.property(thatLocator, "commandOption", rhsCommandOption), lhsCommandOption, rhsCommandOption)) {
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
            String lhsUserClassPath = this.getUserClassPath();
            String rhsUserClassPath = that.getUserClassPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userClassPath", lhsUserClassPath), LocatorUtils.property(thatLocator, "userClassPath", rhsUserClassPath), lhsUserClassPath, rhsUserClassPath)) {
                return false;
            }
        }
        {
            TmConfigType lhsTmConfig = this.getTmConfig();
            TmConfigType rhsTmConfig = that.getTmConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmConfig", lhsTmConfig), LocatorUtils.property(thatLocator, "tmConfig", rhsTmConfig), lhsTmConfig, rhsTmConfig)) {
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
            String lhsUserLogging = this.getUserLogging();
            String rhsUserLogging = that.getUserLogging();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userLogging", lhsUserLogging), LocatorUtils.property(thatLocator, "userLogging", rhsUserLogging), lhsUserLogging, rhsUserLogging)) {
                return false;
            }
        }
        {
            // Unset system-logging lists compare as null on both sides, matching
            // isSetSystemLogging's rule that empty means unset.
            List<SystemLoggingType> lhsSystemLogging = (this.isSetSystemLogging()?this.getSystemLogging():null);
            List<SystemLoggingType> rhsSystemLogging = (that.isSetSystemLogging()?that.getSystemLogging():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "systemLogging", lhsSystemLogging), LocatorUtils.property(thatLocator, "systemLogging", rhsSystemLogging), lhsSystemLogging, rhsSystemLogging)) {
                return false;
            }
        }
        {
            String lhsInvocationManagerAction = this.getInvocationManagerAction();
            String rhsInvocationManagerAction = that.getInvocationManagerAction();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "invocationManagerAction", lhsInvocationManagerAction), LocatorUtils.property(thatLocator, "invocationManagerAction", rhsInvocationManagerAction), lhsInvocationManagerAction, rhsInvocationManagerAction)) {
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
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Passes null locators, so the strategy receives no property path for the top-level
        // object.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the copy through copyTo on a fresh object from createNewInstance instead of
        // Object.clone. A subclass that overrides createNewInstance therefore gets a copy of its
        // own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Delegates with the default JAXB copy strategy and no locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies each property of this object onto target, or onto a new instance when target is null.
    // A target of any other type is returned untouched. Every property unset here is cleared on
    // the target, so values a reused target already held never survive.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EngineContainerType) {
            final EngineContainerType copy = ((EngineContainerType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                // Whatever the strategy returns for the value is what gets stored on the copy.
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Clears the field directly so a reused target cannot keep a stale name.
                copy.name = null;
            }
            if (this.isSetEngineCommand()) {
                List<EngineCommandType> sourceEngineCommand = (this.isSetEngineCommand()?this.getEngineCommand():null);
                // Casts and stores whatever the strategy returns for the list. Whether the
                // elements are duplicated or shared is up to the strategy.
                List<EngineCommandType> copyEngineCommand = ((List<EngineCommandType>) strategy.copy(LocatorUtils.property(locator, "engineCommand", sourceEngineCommand), sourceEngineCommand));
                copy.setEngineCommand(copyEngineCommand);
            } else {
                // An empty source list leaves the target with null rather than an empty list,
                // which is consistent with equals treating empty as unset.
                copy.unsetEngineCommand();
            }
            if (this.isSetLifecycleInvocation()) {
                List<LifecycleInvocationType> sourceLifecycleInvocation = (this.isSetLifecycleInvocation()?this.getLifecycleInvocation():null);
                List<LifecycleInvocationType> copyLifecycleInvocation = ((List<LifecycleInvocationType>) strategy.copy(LocatorUtils.property(locator, "lifecycleInvocation", sourceLifecycleInvocation), sourceLifecycleInvocation));
                copy.setLifecycleInvocation(copyLifecycleInvocation);
            } else {
                copy.unsetLifecycleInvocation();
            }
            if (this.isSetCommandOption()) {
                String sourceCommandOption = this.getCommandOption();
                String copyCommandOption = ((String) strategy.copy(LocatorUtils.property(locator, "commandOption", sourceCommandOption), sourceCommandOption));
                copy.setCommandOption(copyCommandOption);
            } else {
                copy.commandOption = null;
            }
            if (this.isSetSequentialStart()) {
                Boolean sourceSequentialStart = this.getSequentialStart();
                Boolean copySequentialStart = ((Boolean) strategy.copy(LocatorUtils.property(locator, "sequentialStart", sourceSequentialStart), sourceSequentialStart));
                copy.setSequentialStart(copySequentialStart);
            } else {
                copy.sequentialStart = null;
            }
            if (this.isSetUserClassPath()) {
                String sourceUserClassPath = this.getUserClassPath();
                String copyUserClassPath = ((String) strategy.copy(LocatorUtils.property(locator, "userClassPath", sourceUserClassPath), sourceUserClassPath));
                copy.setUserClassPath(copyUserClassPath);
            } else {
                copy.userClassPath = null;
            }
            if (this.isSetTmConfig()) {
                TmConfigType sourceTmConfig = this.getTmConfig();
                TmConfigType copyTmConfig = ((TmConfigType) strategy.copy(LocatorUtils.property(locator, "tmConfig", sourceTmConfig), sourceTmConfig));
                copy.setTmConfig(copyTmConfig);
            } else {
                copy.tmConfig = null;
            }
            if (this.isSetScheduler()) {
                SchedulerType sourceScheduler = this.getScheduler();
                SchedulerType copyScheduler = ((SchedulerType) strategy.copy(LocatorUtils.property(locator, "scheduler", sourceScheduler), sourceScheduler));
                copy.setScheduler(copyScheduler);
            } else {
                copy.scheduler = null;
            }
            if (this.isSetUserLogging()) {
                String sourceUserLogging = this.getUserLogging();
                String copyUserLogging = ((String) strategy.copy(LocatorUtils.property(locator, "userLogging", sourceUserLogging), sourceUserLogging));
                copy.setUserLogging(copyUserLogging);
            } else {
                copy.userLogging = null;
            }
            // Applies the same set-or-unset rule as the other lists, so an empty system-logging
            // list on the source becomes null on the copy.
            if (this.isSetSystemLogging()) {
                List<SystemLoggingType> sourceSystemLogging = (this.isSetSystemLogging()?this.getSystemLogging():null);
                List<SystemLoggingType> copySystemLogging = ((List<SystemLoggingType>) strategy.copy(LocatorUtils.property(locator, "systemLogging", sourceSystemLogging), sourceSystemLogging));
                copy.setSystemLogging(copySystemLogging);
            } else {
                copy.unsetSystemLogging();
            }
            if (this.isSetInvocationManagerAction()) {
                String sourceInvocationManagerAction = this.getInvocationManagerAction();
                String copyInvocationManagerAction = ((String) strategy.copy(LocatorUtils.property(locator, "invocationManagerAction", sourceInvocationManagerAction), sourceInvocationManagerAction));
                copy.setInvocationManagerAction(copyInvocationManagerAction);
            } else {
                copy.invocationManagerAction = null;
            }
            // The last property handled. Like every scalar property, it is either copied through
            // the strategy or cleared on the target.
            if (this.isSetJmxManager()) {
                JmxManagerType sourceJmxManager = this.getJmxManager();
                JmxManagerType copyJmxManager = ((JmxManagerType) strategy.copy(LocatorUtils.property(locator, "jmxManager", sourceJmxManager), sourceJmxManager));
                copy.setJmxManager(copyJmxManager);
            } else {
                copy.jmxManager = null;
            }
        }
        // Returns either the caller's target or the newly created instance, typed as Object so
        // callers must cast.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new EngineContainerType();
    }

}
