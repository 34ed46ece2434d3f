/*
 * Holds the three required children of a method-param-parts-mapping element, namely a position, a
 * Java type and a WSDL message mapping, which are written in that order. Each field has a getter,
 * a setter and an isSet test for non-null. The locator-based equals and copyTo go through the
 * three fields in the same order and pass each one to a pluggable strategy. The one-argument
 * equals, clone and copyTo supply the stock JAXB strategies and null locators.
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
 * <p>Java class for method-param-parts-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "method-param-parts-mappingType", propOrder = {
    "paramPosition",
    "paramType",
    "wsdlMessageMapping"
})
public class MethodParamPartsMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // All three fields are required by the schema but may still be null in memory, for example on
    // a freshly constructed instance; the isSet methods detect this.
    @XmlElement(name = "param-position", required = true)
    protected XsdIntegerType paramPosition;
    @XmlElement(name = "param-type", required = true)
    protected JavaTypeType paramType;
    @XmlElement(name = "wsdl-message-mapping", required = true)
    protected WsdlMessageMappingType wsdlMessageMapping;

    public XsdIntegerType getParamPosition() {
        return paramPosition;
    }

    public void setParamPosition(XsdIntegerType value) {
        this.paramPosition = value;
    }

    public boolean isSetParamPosition() {
        return (this.paramPosition!= null);
    }

    public JavaTypeType getParamType() {
        return paramType;
    }

    public void setParamType(JavaTypeType value) {
        this.paramType = value;
    }

    public boolean isSetParamType() {
        return (this.paramType!= null);
    }

    public WsdlMessageMappingType getWsdlMessageMapping() {
        return wsdlMessageMapping;
    }

    public void setWsdlMessageMapping(WsdlMessageMappingType value) {
        this.wsdlMessageMapping = value;
    }

    public boolean isSetWsdlMessageMapping() {
        return (this.wsdlMessageMapping!= null);
    }

    // Returns false on the first of the three properties the strategy finds unequal, so later
    // properties are not compared at all.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this test and yields false before any property is read.
        if (!(object instanceof MethodParamPartsMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MethodParamPartsMappingType that = ((MethodParamPartsMappingType) object);
        {
            XsdIntegerType lhsParamPosition = this.getParamPosition();
            XsdIntegerType rhsParamPosition = that.getParamPosition();
            // Each side's locator is extended with the property name, letting the strategy know
            // which path it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "paramPosition", lhsParamPosition), LocatorUtils.property(thatLocator, "paramPosition", rhsParamPosition), lhsParamPosition, rhsParamPosition)) {
                return false;
            }
        }
        {
            JavaTypeType lhsParamType = this.getParamType();
            JavaTypeType rhsParamType = that.getParamType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "paramType", lhsParamType), LocatorUtils.property(thatLocator, "paramType", rhsParamType), lhsParamType, rhsParamType)) {
                return false;
            }
        }
        {
            WsdlMessageMappingType lhsWsdlMessageMapping = this.getWsdlMessageMapping();
            WsdlMessageMappingType rhsWsdlMessageMapping = that.getWsdlMessageMapping();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlMessageMapping", lhsWsdlMessageMapping), LocatorUtils.property(thatLocator, "wsdlMessageMapping", rhsWsdlMessageMapping), lhsWsdlMessageMapping, rhsWsdlMessageMapping)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Delegates with null locators, so equality is decided only by the stock JAXB strategy's
        // per-property rules.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a new instance, so unset source properties simply stay null in the clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // When a target is passed in, it is filled in place and the same reference is returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned untouched.
        if (draftCopy instanceof MethodParamPartsMappingType) {
            final MethodParamPartsMappingType copy = ((MethodParamPartsMappingType) draftCopy);
            if (this.isSetParamPosition()) {
                XsdIntegerType sourceParamPosition = this.getParamPosition();
                // The strategy decides how deep the copy goes; its result is cast back to the
                // field's type.
                XsdIntegerType copyParamPosition = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "paramPosition", sourceParamPosition), sourceParamPosition));
                copy.setParamPosition(copyParamPosition);
            } else {
                // Cleared directly so a reused target does not keep a stale value: copying a
                // source whose param-position is null into a target holding one leaves the
                // target's param-position null, while the other two follow the source.
                copy.paramPosition = null;
            }
            if (this.isSetParamType()) {
                JavaTypeType sourceParamType = this.getParamType();
                JavaTypeType copyParamType = ((JavaTypeType) strategy.copy(LocatorUtils.property(locator, "paramType", sourceParamType), sourceParamType));
                copy.setParamType(copyParamType);
            } else {
                copy.paramType = null;
            }
            if (this.isSetWsdlMessageMapping()) {
                WsdlMessageMappingType sourceWsdlMessageMapping = this.getWsdlMessageMapping();
                WsdlMessageMappingType copyWsdlMessageMapping = ((WsdlMessageMappingType) strategy.copy(LocatorUtils.property(locator, "wsdlMessageMapping", sourceWsdlMessageMapping), sourceWsdlMessageMapping));
                copy.setWsdlMessageMapping(copyWsdlMessageMapping);
            } else {
                copy.wsdlMessageMapping = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank instance that clone and a null-target copyTo fill.
    public Object createNewInstance() {
        return new MethodParamPartsMappingType();
    }

}
