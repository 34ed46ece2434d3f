/*
 * Holds the parsed content of a client deployment descriptor: module info, web service references,
 * security info, scheduler, a list of environment entries, three JNDI reference blocks and system
 * logging. JAXB fills the fields directly and writes them back in the propOrder sequence. Each
 * single-valued property has a getter, a setter and an isSet test for null, while the env list is
 * created lazily and counts as unset when empty. The locator-based equals and copyTo walk the nine
 * properties in the same order through jaxb2-basics strategies, and the no-argument overloads and
 * clone supply the default strategy instances and null locators.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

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
 * Field access means JAXB reads and writes the protected fields without going through the
 * accessors. propOrder fixes the order of child elements on output. A new field must also be
 * listed here, because JAXB requires propOrder to name every mapped property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jeusClientDdType", propOrder = {
    "moduleInfo",
    "serviceRef",
    "securityInfo",
    "scheduler",
    "env",
    "ejbRef",
    "resRef",
    "resEnvRef",
    "systemLogging"
})
public class JeusClientDdType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "module-info")
    protected ClientModuleInfoType moduleInfo;
    @XmlElement(name = "service-ref")
    protected JeusWebservicesClientDdType serviceRef;
    @XmlElement(name = "security-info")
    protected SecurityInfoType securityInfo;
    // Neither this field nor env below carries @XmlElement, so JAXB uses the field names scheduler
    // and env as their element names.
    protected SchedulerType scheduler;
    // Null until getEnv is first called or a list is set. Null and an empty list are treated alike
    // by isSetEnv, equals and copyTo.
    protected List<EnvType> env;
    // ejbRef, resRef and resEnvRef share JndiRefType. They differ only in element name and in the
    // property name used in equals and copyTo.
    @XmlElement(name = "ejb-ref")
    protected JndiRefType ejbRef;
    @XmlElement(name = "res-ref")
    protected JndiRefType resRef;
    @XmlElement(name = "res-env-ref")
    protected JndiRefType resEnvRef;
    @XmlElement(name = "system-logging")
    protected SystemLoggingType systemLogging;

    public ClientModuleInfoType getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(ClientModuleInfoType value) {
        this.moduleInfo = value;
    }

    // Null is the only unset marker for this and the other single-valued properties. They have no
    // unset method, so setting null is how to clear one.
    public boolean isSetModuleInfo() {
        return (this.moduleInfo!= null);
    }

    public JeusWebservicesClientDdType getServiceRef() {
        return serviceRef;
    }

    public void setServiceRef(JeusWebservicesClientDdType value) {
        this.serviceRef = value;
    }

    public boolean isSetServiceRef() {
        return (this.serviceRef!= null);
    }

    public SecurityInfoType getSecurityInfo() {
        return securityInfo;
    }

    public void setSecurityInfo(SecurityInfoType value) {
        this.securityInfo = value;
    }

    public boolean isSetSecurityInfo() {
        return (this.securityInfo!= null);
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

    // Creates and stores an empty list on first call, so the result is never null and is the live
    // list: adding to it changes this object. Calling it only to read still leaves an empty list
    // behind, which isSetEnv reports as unset.
    public List<EnvType> getEnv() {
        if (env == null) {
            env = new ArrayList<EnvType>();
        }
        return this.env;
    }

    // True only for a non-null, non-empty list; for example, after getEnv() with nothing added,
    // this returns false.
    public boolean isSetEnv() {
        return ((this.env!= null)&&(!this.env.isEmpty()));
    }

    public void unsetEnv() {
        this.env = null;
    }

    // Stores the given list reference itself; a null argument has the same effect as unsetEnv.
    public void setEnv(List<EnvType> value) {
        this.env = value;
    }

    public JndiRefType getEjbRef() {
        return ejbRef;
    }

    public void setEjbRef(JndiRefType value) {
        this.ejbRef = value;
    }

    public boolean isSetEjbRef() {
        return (this.ejbRef!= null);
    }

    public JndiRefType getResRef() {
        return resRef;
    }

    public void setResRef(JndiRefType value) {
        this.resRef = value;
    }

    public boolean isSetResRef() {
        return (this.resRef!= null);
    }

    public JndiRefType getResEnvRef() {
        return resEnvRef;
    }

    public void setResEnvRef(JndiRefType value) {
        this.resEnvRef = value;
    }

    public boolean isSetResEnvRef() {
        return (this.resEnvRef!= null);
    }

    public SystemLoggingType getSystemLogging() {
        return systemLogging;
    }

    public void setSystemLogging(SystemLoggingType value) {
        this.systemLogging = value;
    }

    public boolean isSetSystemLogging() {
        return (this.systemLogging!= null);
    }

    // Returns false for anything that is not a JeusClientDdType and true at once for the same
    // instance. Otherwise it compares the properties one by one through the strategy and stops at
    // the first mismatch. Each LocatorUtils.property call extends the given locator with the
    // property name, so the strategy knows which property it is comparing. A subclass instance is
    // accepted as the argument, so this level does not distinguish runtime types.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JeusClientDdType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JeusClientDdType that = ((JeusClientDdType) object);
        {
            ClientModuleInfoType lhsModuleInfo = this.getModuleInfo();
            ClientModuleInfoType rhsModuleInfo = that.getModuleInfo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "moduleInfo", lhsModuleInfo), LocatorUtils.property(thatLocator, "moduleInfo", rhsModuleInfo), lhsModuleInfo, rhsModuleInfo)) {
                return false;
            }
        }
        {
            JeusWebservicesClientDdType lhsServiceRef = this.getServiceRef();
            JeusWebservicesClientDdType rhsServiceRef = that.getServiceRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceRef", lhsServiceRef), LocatorUtils.property(thatLocator, "serviceRef", rhsServiceRef), lhsServiceRef, rhsServiceRef)) {
                return false;
            }
        }
        {
            SecurityInfoType lhsSecurityInfo = this.getSecurityInfo();
            SecurityInfoType rhsSecurityInfo = that.getSecurityInfo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityInfo", lhsSecurityInfo), LocatorUtils.property(thatLocator, "securityInfo", rhsSecurityInfo), lhsSecurityInfo, rhsSecurityInfo)) {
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
            // Unset lists map to null on both sides, so an object whose env was never touched
            // equals one whose getEnv() returned an empty list.
            List<EnvType> lhsEnv = (this.isSetEnv()?this.getEnv():null);
            List<EnvType> rhsEnv = (that.isSetEnv()?that.getEnv():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "env", lhsEnv), LocatorUtils.property(thatLocator, "env", rhsEnv), lhsEnv, rhsEnv)) {
                return false;
            }
        }
        {
            JndiRefType lhsEjbRef = this.getEjbRef();
            JndiRefType rhsEjbRef = that.getEjbRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRef", lhsEjbRef), LocatorUtils.property(thatLocator, "ejbRef", rhsEjbRef), lhsEjbRef, rhsEjbRef)) {
                return false;
            }
        }
        {
            JndiRefType lhsResRef = this.getResRef();
            JndiRefType rhsResRef = that.getResRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resRef", lhsResRef), LocatorUtils.property(thatLocator, "resRef", rhsResRef), lhsResRef, rhsResRef)) {
                return false;
            }
        }
        {
            JndiRefType lhsResEnvRef = this.getResEnvRef();
            JndiRefType rhsResEnvRef = that.getResEnvRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resEnvRef", lhsResEnvRef), LocatorUtils.property(thatLocator, "resEnvRef", rhsResEnvRef), lhsResEnvRef, rhsResEnvRef)) {
                return false;
            }
        }
        {
            SystemLoggingType lhsSystemLogging = this.getSystemLogging();
            SystemLoggingType rhsSystemLogging = that.getSystemLogging();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "systemLogging", lhsSystemLogging), LocatorUtils.property(thatLocator, "systemLogging", rhsSystemLogging), lhsSystemLogging, rhsSystemLogging)) {
                return false;
            }
        }
        return true;
    }

    // Entry point for ordinary equality: passes the shared JAXBEqualsStrategy and null locators to
    // the four-argument form.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // createNewInstance is virtual, so a subclass that overrides it gets a clone of its own type
    // with these fields filled.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // With a null target, a new instance comes from createNewInstance; a target that is not a
    // JeusClientDdType is returned untouched. Otherwise every property is written: set ones get
    // the strategy's copy of the source value and unset ones are set to null. Copying into an
    // existing object therefore also clears values the source lacks.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JeusClientDdType) {
            final JeusClientDdType copy = ((JeusClientDdType) draftCopy);
            if (this.isSetModuleInfo()) {
                ClientModuleInfoType sourceModuleInfo = this.getModuleInfo();
                ClientModuleInfoType copyModuleInfo = ((ClientModuleInfoType) strategy.copy(LocatorUtils.property(locator, "moduleInfo", sourceModuleInfo), sourceModuleInfo));
                copy.setModuleInfo(copyModuleInfo);
            } else {
                copy.moduleInfo = null;
            }
            if (this.isSetServiceRef()) {
                JeusWebservicesClientDdType sourceServiceRef = this.getServiceRef();
                JeusWebservicesClientDdType copyServiceRef = ((JeusWebservicesClientDdType) strategy.copy(LocatorUtils.property(locator, "serviceRef", sourceServiceRef), sourceServiceRef));
                copy.setServiceRef(copyServiceRef);
            } else {
                copy.serviceRef = null;
            }
            if (this.isSetSecurityInfo()) {
                SecurityInfoType sourceSecurityInfo = this.getSecurityInfo();
                SecurityInfoType copySecurityInfo = ((SecurityInfoType) strategy.copy(LocatorUtils.property(locator, "securityInfo", sourceSecurityInfo), sourceSecurityInfo));
                copy.setSecurityInfo(copySecurityInfo);
            } else {
                copy.securityInfo = null;
            }
            if (this.isSetScheduler()) {
                SchedulerType sourceScheduler = this.getScheduler();
                SchedulerType copyScheduler = ((SchedulerType) strategy.copy(LocatorUtils.property(locator, "scheduler", sourceScheduler), sourceScheduler));
                copy.setScheduler(copyScheduler);
            } else {
                copy.scheduler = null;
            }
            // An empty source list counts as unset, so the target's env becomes null rather than
            // an empty list. A source with two entries gives the target whatever list the strategy
            // returns for those two.
            if (this.isSetEnv()) {
                List<EnvType> sourceEnv = (this.isSetEnv()?this.getEnv():null);
                List<EnvType> copyEnv = ((List<EnvType>) strategy.copy(LocatorUtils.property(locator, "env", sourceEnv), sourceEnv));
                copy.setEnv(copyEnv);
            } else {
                copy.unsetEnv();
            }
            if (this.isSetEjbRef()) {
                JndiRefType sourceEjbRef = this.getEjbRef();
                JndiRefType copyEjbRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "ejbRef", sourceEjbRef), sourceEjbRef));
                copy.setEjbRef(copyEjbRef);
            } else {
                copy.ejbRef = null;
            }
            if (this.isSetResRef()) {
                JndiRefType sourceResRef = this.getResRef();
                JndiRefType copyResRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "resRef", sourceResRef), sourceResRef));
                copy.setResRef(copyResRef);
            } else {
                copy.resRef = null;
            }
            if (this.isSetResEnvRef()) {
                JndiRefType sourceResEnvRef = this.getResEnvRef();
                JndiRefType copyResEnvRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "resEnvRef", sourceResEnvRef), sourceResEnvRef));
                copy.setResEnvRef(copyResEnvRef);
            } else {
                copy.resEnvRef = null;
            }
            if (this.isSetSystemLogging()) {
                SystemLoggingType sourceSystemLogging = this.getSystemLogging();
                SystemLoggingType copySystemLogging = ((SystemLoggingType) strategy.copy(LocatorUtils.property(locator, "systemLogging", sourceSystemLogging), sourceSystemLogging));
                copy.setSystemLogging(copySystemLogging);
            } else {
                copy.systemLogging = null;
            }
        }
        return draftCopy;
    }

    // Overridden in JeusClientDd so that clone and a null-target copyTo produce the subclass. Here
    // it returns a bare instance with all fields null.
    public Object createNewInstance() {
        return new JeusClientDdType();
    }

}
