/*
 * Holds five optional string settings bound to the XML type "userInterceptorType", with a getter,
 * setter and isSet check for each. Equality walks the five properties in declaration order through
 * an EqualsStrategy and stops at the first mismatch. Copying walks them the same way through a
 * CopyStrategy. The overloads without locators plug in the shared JAXB default strategies, so
 * callers wanting plain value semantics use equals(Object), clone or copyTo(Object).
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
 * Field access makes JAXB read and write the fields directly, bypassing the setters. The propOrder
 * list fixes the order in which the five elements are written on marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userInterceptorType", propOrder = {
    "precedingCommand",
    "bootClassloaderAppendClassPath",
    "jeusClassloaderAppendClassPath",
    "jeusClassloaderAppendDirs",
    "profileClassOptionName"
})
public class UserInterceptorType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null means the element was absent, which is what isSetPrecedingCommand tests.
    // CollapsedStringAdapter trims the text and folds inner whitespace runs, so "  a   b "
    // unmarshals as "a b".
    @XmlElement(name = "preceding-command")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String precedingCommand;
    // Each remaining string field follows the same rules: the element name is given explicitly,
    // whitespace is collapsed on binding, and null stands for an absent element.
    @XmlElement(name = "boot-classloader-append-class-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String bootClassloaderAppendClassPath;
    @XmlElement(name = "jeus-classloader-append-class-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String jeusClassloaderAppendClassPath;
    @XmlElement(name = "jeus-classloader-append-dirs")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String jeusClassloaderAppendDirs;
    @XmlElement(name = "profile-class-option-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String profileClassOptionName;

    public String getPrecedingCommand() {
        return precedingCommand;
    }

    public void setPrecedingCommand(String value) {
        this.precedingCommand = value;
    }

    // Only null counts as unset, so an empty string set here is still reported as set and is
    // copied like any other value.
    public boolean isSetPrecedingCommand() {
        return (this.precedingCommand!= null);
    }

    public String getBootClassloaderAppendClassPath() {
        return bootClassloaderAppendClassPath;
    }

    public void setBootClassloaderAppendClassPath(String value) {
        this.bootClassloaderAppendClassPath = value;
    }

    public boolean isSetBootClassloaderAppendClassPath() {
        return (this.bootClassloaderAppendClassPath!= null);
    }

    public String getJeusClassloaderAppendClassPath() {
        return jeusClassloaderAppendClassPath;
    }

    public void setJeusClassloaderAppendClassPath(String value) {
        this.jeusClassloaderAppendClassPath = value;
    }

    public boolean isSetJeusClassloaderAppendClassPath() {
        return (this.jeusClassloaderAppendClassPath!= null);
    }

    public String getJeusClassloaderAppendDirs() {
        return jeusClassloaderAppendDirs;
    }

    public void setJeusClassloaderAppendDirs(String value) {
        this.jeusClassloaderAppendDirs = value;
    }

    public boolean isSetJeusClassloaderAppendDirs() {
        return (this.jeusClassloaderAppendDirs!= null);
    }

    public String getProfileClassOptionName() {
        return profileClassOptionName;
    }

    public void setProfileClassOptionName(String value) {
        this.profileClassOptionName = value;
    }

    public boolean isSetProfileClassOptionName() {
        return (this.profileClassOptionName!= null);
    }

    // The instanceof test comes first, so a null or foreign object yields false before any
    // property is read. The locators only label each property for the strategy and have no effect
    // on which fields are compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof UserInterceptorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final UserInterceptorType that = ((UserInterceptorType) object);
        {
            String lhsPrecedingCommand = this.getPrecedingCommand();
            String rhsPrecedingCommand = that.getPrecedingCommand();
            // The first property the strategy judges unequal ends the comparison, and the later
            // blocks are never reached.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "precedingCommand", lhsPrecedingCommand), LocatorUtils.property(thatLocator, "precedingCommand", rhsPrecedingCommand), lhsPrecedingCommand, rhsPrecedingCommand)) {
                return false;
            }
        }
        {
            String lhsBootClassloaderAppendClassPath = this.getBootClassloaderAppendClassPath();
            String rhsBootClassloaderAppendClassPath = that.getBootClassloaderAppendClassPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "bootClassloaderAppendClassPath", lhsBootClassloaderAppendClassPath), LocatorUtils.property(thatLocator, "bootClassloaderAppendClassPath", rhsBootClassloaderAppendClassPath), lhsBootClassloaderAppendClassPath, rhsBootClassloaderAppendClassPath)) {
                return false;
            }
        }
        {
            String lhsJeusClassloaderAppendClassPath = this.getJeusClassloaderAppendClassPath();
            String rhsJeusClassloaderAppendClassPath = that.getJeusClassloaderAppendClassPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jeusClassloaderAppendClassPath", lhsJeusClassloaderAppendClassPath), LocatorUtils.property(thatLocator, "jeusClassloaderAppendClassPath", rhsJeusClassloaderAppendClassPath), lhsJeusClassloaderAppendClassPath, rhsJeusClassloaderAppendClassPath)) {
                return false;
            }
        }
        {
            String lhsJeusClassloaderAppendDirs = this.getJeusClassloaderAppendDirs();
            String rhsJeusClassloaderAppendDirs = that.getJeusClassloaderAppendDirs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jeusClassloaderAppendDirs", lhsJeusClassloaderAppendDirs), LocatorUtils.property(thatLocator, "jeusClassloaderAppendDirs", rhsJeusClassloaderAppendDirs), lhsJeusClassloaderAppendDirs, rhsJeusClassloaderAppendDirs)) {
                return false;
            }
        }
        {
            String lhsProfileClassOptionName = this.getProfileClassOptionName();
            String rhsProfileClassOptionName = that.getProfileClassOptionName();
            // Reaching this last block means the first four properties already matched.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "profileClassOptionName", lhsProfileClassOptionName), LocatorUtils.property(thatLocator, "profileClassOptionName", rhsProfileClassOptionName), lhsProfileClassOptionName, rhsProfileClassOptionName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // JAXBEqualsStrategy.INSTANCE is a shared singleton, so no strategy object is created per
        // call.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // clone never calls Object.clone. It copies into a freshly created instance, so the result
        // is always a new UserInterceptorType.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A non-null target of another type is returned
        // untouched, because the instanceof guard below skips all copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof UserInterceptorType) {
            final UserInterceptorType copy = ((UserInterceptorType) draftCopy);
            // When a property is unset, the field is nulled directly, so a reused target loses any
            // value it held. Copying is therefore a full overwrite, never a merge.
            if (this.isSetPrecedingCommand()) {
                String sourcePrecedingCommand = this.getPrecedingCommand();
                // The strategy decides whether the string is shared or duplicated, and the cast
                // relies on it returning a String for a String input.
                String copyPrecedingCommand = ((String) strategy.copy(LocatorUtils.property(locator, "precedingCommand", sourcePrecedingCommand), sourcePrecedingCommand));
                copy.setPrecedingCommand(copyPrecedingCommand);
            } else {
                copy.precedingCommand = null;
            }
            if (this.isSetBootClassloaderAppendClassPath()) {
                String sourceBootClassloaderAppendClassPath = this.getBootClassloaderAppendClassPath();
                String copyBootClassloaderAppendClassPath = ((String) strategy.copy(LocatorUtils.property(locator, "bootClassloaderAppendClassPath", sourceBootClassloaderAppendClassPath), sourceBootClassloaderAppendClassPath));
                copy.setBootClassloaderAppendClassPath(copyBootClassloaderAppendClassPath);
            } else {
                copy.bootClassloaderAppendClassPath = null;
            }
            if (this.isSetJeusClassloaderAppendClassPath()) {
                String sourceJeusClassloaderAppendClassPath = this.getJeusClassloaderAppendClassPath();
                String copyJeusClassloaderAppendClassPath = ((String) strategy.copy(LocatorUtils.property(locator, "jeusClassloaderAppendClassPath", sourceJeusClassloaderAppendClassPath), sourceJeusClassloaderAppendClassPath));
                copy.setJeusClassloaderAppendClassPath(copyJeusClassloaderAppendClassPath);
            } else {
                copy.jeusClassloaderAppendClassPath = null;
            }
            if (this.isSetJeusClassloaderAppendDirs()) {
                String sourceJeusClassloaderAppendDirs = this.getJeusClassloaderAppendDirs();
                String copyJeusClassloaderAppendDirs = ((String) strategy.copy(LocatorUtils.property(locator, "jeusClassloaderAppendDirs", sourceJeusClassloaderAppendDirs), sourceJeusClassloaderAppendDirs));
                copy.setJeusClassloaderAppendDirs(copyJeusClassloaderAppendDirs);
            } else {
                copy.jeusClassloaderAppendDirs = null;
            }
            if (this.isSetProfileClassOptionName()) {
                String sourceProfileClassOptionName = this.getProfileClassOptionName();
                String copyProfileClassOptionName = ((String) strategy.copy(LocatorUtils.property(locator, "profileClassOptionName", sourceProfileClassOptionName), sourceProfileClassOptionName));
                copy.setProfileClassOptionName(copyProfileClassOptionName);
            } else {
                copy.profileClassOptionName = null;
            }
        }
        // The same object is returned whether it was supplied or created, which lets clone return
        // it directly.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new UserInterceptorType();
    }

}
