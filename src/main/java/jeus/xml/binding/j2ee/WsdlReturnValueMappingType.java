/*
 * Holds one wsdl-return-value-mapping element bound by JAXB through field access: the return type
 * as a class-name wrapper, a required wrapped message QName and an optional part name. Properties
 * are exposed through getters, setters and null-test isSet methods. The strategy-based equals and
 * copyTo handle the three properties in propOrder order, and the no-strategy overloads plus clone
 * plug in the default JAXB strategies with null root locators.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;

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
 * <p>Java class for wsdl-return-value-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wsdl-return-value-mappingType", propOrder = {
    "methodReturnValue",
    "wsdlMessage",
    "wsdlMessagePartName"
})
public class WsdlReturnValueMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Required in the binding, yet the setter takes null without complaint and
    // isSetMethodReturnValue then reports false.
    @XmlElement(name = "method-return-value", required = true)
    protected FullyQualifiedClassType methodReturnValue;
    @XmlElement(name = "wsdl-message", required = true)
    protected XsdQNameType wsdlMessage;
    // Not marked required, so the element may be absent and the field stays null after
    // unmarshalling.
    @XmlElement(name = "wsdl-message-part-name")
    protected String wsdlMessagePartName;

    public FullyQualifiedClassType getMethodReturnValue() {
        return methodReturnValue;
    }

    public void setMethodReturnValue(FullyQualifiedClassType value) {
        this.methodReturnValue = value;
    }

    // Only a null test; copyTo uses it to decide between copying and clearing the target field.
    public boolean isSetMethodReturnValue() {
        return (this.methodReturnValue!= null);
    }

    public XsdQNameType getWsdlMessage() {
        return wsdlMessage;
    }

    public void setWsdlMessage(XsdQNameType value) {
        this.wsdlMessage = value;
    }

    public boolean isSetWsdlMessage() {
        return (this.wsdlMessage!= null);
    }

    public String getWsdlMessagePartName() {
        return wsdlMessagePartName;
    }

    public void setWsdlMessagePartName(String value) {
        this.wsdlMessagePartName = value;
    }

    public boolean isSetWsdlMessagePartName() {
        return (this.wsdlMessagePartName!= null);
    }

    // Rejects null and foreign types before the identity shortcut; subclasses still pass the
    // instanceof test. The three properties are compared in propOrder order through the strategy,
    // each with its own child locator, and the first mismatch returns false without checking the
    // rest.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WsdlReturnValueMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WsdlReturnValueMappingType that = ((WsdlReturnValueMappingType) object);
        {
            FullyQualifiedClassType lhsMethodReturnValue = this.getMethodReturnValue();
            FullyQualifiedClassType rhsMethodReturnValue = that.getMethodReturnValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodReturnValue", lhsMethodReturnValue), LocatorUtils.property(thatLocator, "methodReturnValue", rhsMethodReturnValue), lhsMethodReturnValue, rhsMethodReturnValue)) {
                return false;
            }
        }
        {
            XsdQNameType lhsWsdlMessage = this.getWsdlMessage();
            XsdQNameType rhsWsdlMessage = that.getWsdlMessage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlMessage", lhsWsdlMessage), LocatorUtils.property(thatLocator, "wsdlMessage", rhsWsdlMessage), lhsWsdlMessage, rhsWsdlMessage)) {
                return false;
            }
        }
        {
            String lhsWsdlMessagePartName = this.getWsdlMessagePartName();
            String rhsWsdlMessagePartName = that.getWsdlMessagePartName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlMessagePartName", lhsWsdlMessagePartName), LocatorUtils.property(thatLocator, "wsdlMessagePartName", rhsWsdlMessagePartName), lhsWsdlMessagePartName, rhsWsdlMessagePartName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Starts from null locators so property paths begin at the root, and hands comparison to
        // the default JAXB equals strategy.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a fresh instance from createNewInstance and returns it.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new instance; a target of another type is returned unchanged.
    // Each set property is copied through the strategy under a locator for that property, and each
    // unset one is nulled on the target, so a previously used target ends with exactly this
    // object's state.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WsdlReturnValueMappingType) {
            final WsdlReturnValueMappingType copy = ((WsdlReturnValueMappingType) draftCopy);
            if (this.isSetMethodReturnValue()) {
                FullyQualifiedClassType sourceMethodReturnValue = this.getMethodReturnValue();
                FullyQualifiedClassType copyMethodReturnValue = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "methodReturnValue", sourceMethodReturnValue), sourceMethodReturnValue));
                copy.setMethodReturnValue(copyMethodReturnValue);
            } else {
                copy.methodReturnValue = null;
            }
            if (this.isSetWsdlMessage()) {
                XsdQNameType sourceWsdlMessage = this.getWsdlMessage();
                XsdQNameType copyWsdlMessage = ((XsdQNameType) strategy.copy(LocatorUtils.property(locator, "wsdlMessage", sourceWsdlMessage), sourceWsdlMessage));
                copy.setWsdlMessage(copyWsdlMessage);
            } else {
                copy.wsdlMessage = null;
            }
            if (this.isSetWsdlMessagePartName()) {
                String sourceWsdlMessagePartName = this.getWsdlMessagePartName();
                String copyWsdlMessagePartName = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlMessagePartName", sourceWsdlMessagePartName), sourceWsdlMessagePartName));
                copy.setWsdlMessagePartName(copyWsdlMessagePartName);
            } else {
                copy.wsdlMessagePartName = null;
            }
        }
        return draftCopy;
    }

    // Factory shared by clone and copyTo; a subclass overriding it gets copies of its own type.
    public Object createNewInstance() {
        return new WsdlReturnValueMappingType();
    }

}
