/*
 * Binds a single boolean as the text of a true-falseType element through @XmlValue. The field is
 * primitive, so it starts false and can never be null, which is why it always counts as set and is
 * always copied. equals and copyTo box the value to pass it through jaxb2-commons strategies, in
 * the same pattern as the other binding types here.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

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
 * <p>Java class for true-falseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "true-falseType", propOrder = {
    "value"
})
public class TrueFalseType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlValue
    protected boolean value;

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    // Always true because a primitive has no absent state. A new instance that was never read or
    // set reads false and still counts as set.
    public boolean isSetValue() {
        return true;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TrueFalseType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TrueFalseType that = ((TrueFalseType) object);
        {
            boolean lhsValue = this.isValue();
            boolean rhsValue = that.isValue();
            // Both booleans are autoboxed for the strategy call, so two fresh instances, each
            // holding false, compare equal.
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
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of any other type comes back untouched.
        if (draftCopy instanceof TrueFalseType) {
            final TrueFalseType copy = ((TrueFalseType) draftCopy);
            {
                boolean sourceValue = this.isValue();
                // The boxed copy is cast back to Boolean and unboxed into the primitive. A null
                // from the strategy would throw NullPointerException at this unboxing.
                boolean copyValue = ((Boolean) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                copy.setValue(copyValue);
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TrueFalseType();
    }

}
