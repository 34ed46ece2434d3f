/*
 * Binds the XML schema type typePropertyType, a sequence of name, type and value elements, to
 * three string fields. A null field marks an absent element, and the isSet methods report whether
 * a field holds a value. Equality, hashing and copying all walk the fields in the same order. The
 * equals(Object) and clone() methods delegate to the strategy-taking overloads with the default
 * JAXB strategies and null locators.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * propOrder fixes the element order as name, then type, then value when the object is marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typePropertyType", propOrder = {
    "name",
    "type",
    "value"
})
public class TypePropertyType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the ends and reduces internal whitespace runs to single spaces,
    // so "  a   b " is read as "a b"; the same holds for type and value.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String type;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Any non-null string counts as set; only null means the element is absent.
    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type!= null);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSetValue() {
        return (this.value!= null);
    }

    // Compares name, type and value in that order, returning false at the first field the strategy
    // finds unequal. Null and non-TypePropertyType objects fail the instanceof check and give
    // false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TypePropertyType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TypePropertyType that = ((TypePropertyType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            // LocatorUtils.property tags each comparison with the property name, giving the
            // strategy a path to the field being compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsType = this.getType();
            String rhsType = that.getType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            String lhsValue = this.getValue();
            String rhsValue = that.getValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "value", lhsValue), LocatorUtils.property(thatLocator, "value", rhsValue), lhsValue, rhsValue)) {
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

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme over the three fields, with a null field contributing 0;
        // for example, name "a" (hash 97) with type and value null gives 31*1+97=128, then
        // 128*31=3968, then 3968*31=123008.
        int result = 1;
        result = ((31 * result) + ((this.getName() == null) ? 0 : this.getName().hashCode()));
        result = ((31 * result) + ((this.getType() == null) ? 0 : this.getType().hashCode()));
        result = ((31 * result) + ((this.getValue() == null) ? 0 : this.getValue().hashCode()));
        return result;
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; a target of another class skips the field copying
        // and is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TypePropertyType) {
            final TypePropertyType copy = ((TypePropertyType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                // The strategy produces the copied string under a locator naming the property.
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // The field is written directly as null, so a reused target drops any value it
                // held rather than keeping it; type and value are handled the same way.
                copy.name = null;
            }
            if (this.isSetType()) {
                String sourceType = this.getType();
                String copyType = ((String) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.setType(copyType);
            } else {
                copy.type = null;
            }
            if (this.isSetValue()) {
                String sourceValue = this.getValue();
                String copyValue = ((String) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                copy.setValue(copyValue);
            } else {
                copy.value = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TypePropertyType();
    }

}
