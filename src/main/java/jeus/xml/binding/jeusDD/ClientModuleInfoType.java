/*
 * JAXB binding for the schema type clientModuleInfoType, with three optional string elements,
 * app-main-class, app-argument and module-name, mapped in that order to appMainClass, appArgument
 * and moduleName. A null field means the element is absent, as the isSet methods report. The
 * four-argument equals and copyTo handle the fields in the same order. equals(Object) and clone
 * reach them through the shared JAXB equals and copy strategies.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientModuleInfoType", propOrder = {
    "appMainClass",
    "appArgument",
    "moduleName"
})
public class ClientModuleInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter collapses whitespace when the XML is read: leading and trailing
    // whitespace is dropped and each inner run becomes one space, so "  a   b " is stored as "a
    // b".
    @XmlElement(name = "app-main-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String appMainClass;
    @XmlElement(name = "app-argument")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String appArgument;
    // As with the other two elements, whitespace in module-name is collapsed on reading.
    @XmlElement(name = "module-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String moduleName;

    public String getAppMainClass() {
        return appMainClass;
    }

    public void setAppMainClass(String value) {
        this.appMainClass = value;
    }

    // Reports whether appMainClass is non-null; an empty string still counts as set.
    public boolean isSetAppMainClass() {
        return (this.appMainClass!= null);
    }

    public String getAppArgument() {
        return appArgument;
    }

    public void setAppArgument(String value) {
        this.appArgument = value;
    }

    public boolean isSetAppArgument() {
        return (this.appArgument!= null);
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String value) {
        this.moduleName = value;
    }

    public boolean isSetModuleName() {
        return (this.moduleName!= null);
    }

    // Checks the type first, then identity, then each field in turn, returning false at the first
    // pair the strategy reports unequal. Each value travels with a locator named after its
    // property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ClientModuleInfoType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ClientModuleInfoType that = ((ClientModuleInfoType) object);
        {
            String lhsAppMainClass = this.getAppMainClass();
            String rhsAppMainClass = that.getAppMainClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "appMainClass", lhsAppMainClass), LocatorUtils.property(thatLocator, "appMainClass", rhsAppMainClass), lhsAppMainClass, rhsAppMainClass)) {
                return false;
            }
        }
        {
            String lhsAppArgument = this.getAppArgument();
            String rhsAppArgument = that.getAppArgument();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "appArgument", lhsAppArgument), LocatorUtils.property(thatLocator, "appArgument", rhsAppArgument), lhsAppArgument, rhsAppArgument)) {
                return false;
            }
        }
        {
            String lhsModuleName = this.getModuleName();
            String rhsModuleName = that.getModuleName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "moduleName", lhsModuleName), LocatorUtils.property(thatLocator, "moduleName", rhsModuleName), lhsModuleName, rhsModuleName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXBEqualsStrategy and passes null for both locators.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Creates a fresh ClientModuleInfoType and copies every field into it through the default
        // JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance if target is null, and returns it. A target of another class
    // comes back unchanged, because the field copying is guarded by the instanceof check.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ClientModuleInfoType) {
            final ClientModuleInfoType copy = ((ClientModuleInfoType) draftCopy);
            if (this.isSetAppMainClass()) {
                String sourceAppMainClass = this.getAppMainClass();
                String copyAppMainClass = ((String) strategy.copy(LocatorUtils.property(locator, "appMainClass", sourceAppMainClass), sourceAppMainClass));
                copy.setAppMainClass(copyAppMainClass);
            } else {
                // Clearing the field directly, instead of skipping it, keeps a reused target from
                // holding an old value. For example, a source with only moduleName set leaves the
                // target's appMainClass and appArgument null, whatever they were before.
                copy.appMainClass = null;
            }
            if (this.isSetAppArgument()) {
                String sourceAppArgument = this.getAppArgument();
                String copyAppArgument = ((String) strategy.copy(LocatorUtils.property(locator, "appArgument", sourceAppArgument), sourceAppArgument));
                copy.setAppArgument(copyAppArgument);
            } else {
                copy.appArgument = null;
            }
            if (this.isSetModuleName()) {
                String sourceModuleName = this.getModuleName();
                String copyModuleName = ((String) strategy.copy(LocatorUtils.property(locator, "moduleName", sourceModuleName), sourceModuleName));
                copy.setModuleName(copyModuleName);
            } else {
                copy.moduleName = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ClientModuleInfoType();
    }

}
