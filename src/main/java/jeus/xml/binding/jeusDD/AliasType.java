/*
 * JAXB binding for the aliasType XML type: one alias-name string and one real-path string, bound
 * directly through the fields. Either value may be null, and each isSet method reports exactly
 * that. The four-argument equals and copyTo walk aliasName and then realPath through a
 * jaxb2-commons strategy. The plain equals, clone and one-argument copyTo only supply the default
 * JAXB strategy and null locators, then delegate.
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
 * FIELD access makes JAXB read and write the two fields directly, so unmarshalling never passes
 * through the setters below. propOrder puts alias-name before real-path in the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "aliasType", propOrder = {
    "aliasName",
    "realPath"
})
public class AliasType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The adapter collapses whitespace when the value is read from XML, so "  a   b " is held as
    // "a b". A missing element leaves the field null.
    @XmlElement(name = "alias-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String aliasName;
    @XmlElement(name = "real-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String realPath;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String value) {
        this.aliasName = value;
    }

    public boolean isSetAliasName() {
        return (this.aliasName!= null);
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String value) {
        this.realPath = value;
    }

    public boolean isSetRealPath() {
        return (this.realPath!= null);
    }

    // The type test runs before the identity test, so a null or foreign object gives false at
    // once. Fields are then compared in schema order, and the first mismatch ends the walk. Each
    // locator carries the property name for the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AliasType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AliasType that = ((AliasType) object);
        {
            String lhsAliasName = this.getAliasName();
            String rhsAliasName = that.getAliasName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "aliasName", lhsAliasName), LocatorUtils.property(thatLocator, "aliasName", rhsAliasName), lhsAliasName, rhsAliasName)) {
                return false;
            }
        }
        {
            String lhsRealPath = this.getRealPath();
            String rhsRealPath = that.getRealPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "realPath", lhsRealPath), LocatorUtils.property(thatLocator, "realPath", rhsRealPath), lhsRealPath, rhsRealPath)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // With null locators no property path is built; JAXBEqualsStrategy compares each field.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Because the instance comes from createNewInstance, a subclass that overrides it gets a
        // clone of its own runtime type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of any other class is returned untouched,
        // with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AliasType) {
            final AliasType copy = ((AliasType) draftCopy);
            if (this.isSetAliasName()) {
                String sourceAliasName = this.getAliasName();
                String copyAliasName = ((String) strategy.copy(LocatorUtils.property(locator, "aliasName", sourceAliasName), sourceAliasName));
                copy.setAliasName(copyAliasName);
            } else {
                // An unset source field is written as null rather than skipped, so a reused target
                // ends up matching the source instead of keeping its old value.
                copy.aliasName = null;
            }
            if (this.isSetRealPath()) {
                String sourceRealPath = this.getRealPath();
                String copyRealPath = ((String) strategy.copy(LocatorUtils.property(locator, "realPath", sourceRealPath), sourceRealPath));
                copy.setRealPath(copyRealPath);
            } else {
                copy.realPath = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AliasType();
    }

}
