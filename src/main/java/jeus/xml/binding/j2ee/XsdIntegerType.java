/*
 * Wraps one arbitrary-precision integer as the text content of an element of type xsdIntegerType,
 * bound by JAXB through field access. Equality and copying go through jaxb2 commons strategies on
 * that single value, and the no-strategy overloads plus clone fill in the default JAXB strategies
 * and null root locators.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.math.BigInteger;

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
 * <p>Java class for xsdIntegerType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xsdIntegerType", propOrder = {
    "value"
})
public class XsdIntegerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // BigInteger lets text of any length fit without overflow; for example 99999999999999999999,
    // which exceeds Long.MAX_VALUE, is kept exactly.
    @XmlValue
    protected BigInteger value;

    public BigInteger getValue() {
        return value;
    }

    public void setValue(BigInteger value) {
        this.value = value;
    }

    public boolean isSetValue() {
        return (this.value!= null);
    }

    // Null or any object that is not an XsdIntegerType yields false before the identity shortcut;
    // otherwise the strategy compares the two value fields.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof XsdIntegerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final XsdIntegerType that = ((XsdIntegerType) object);
        {
            BigInteger lhsValue = this.getValue();
            BigInteger rhsValue = that.getValue();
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
        // Delegates to copyTo with a fresh instance as the target.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Creates the target when it is null and leaves a target of another type unchanged. A null
    // value is written to the target as null instead of being skipped, so an earlier value cannot
    // survive the copy.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof XsdIntegerType) {
            final XsdIntegerType copy = ((XsdIntegerType) draftCopy);
            if (this.isSetValue()) {
                BigInteger sourceValue = this.getValue();
                BigInteger copyValue = ((BigInteger) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                copy.setValue(copyValue);
            } else {
                copy.value = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new XsdIntegerType();
    }

}
