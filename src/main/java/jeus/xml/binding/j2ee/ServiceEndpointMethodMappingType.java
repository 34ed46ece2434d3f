/*
 * Binds a service-endpoint-method-mapping element through JAXB field access. It holds the Java
 * method name and WSDL operation as plain strings (both marked required), an optional
 * wrapped-element marker, an optional list of parameter-part mappings and an optional return-value
 * mapping, in that element order. Only the parameter-part list is created lazily, and it is
 * treated as absent while empty by its isSet check, by equals and by copyTo. Equality and copying
 * walk the five properties in element order through the supplied strategy. The one-argument
 * overloads and clone use the JAXB defaults.
 */
package jeus.xml.binding.j2ee;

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
 * <p>Java class for service-endpoint-method-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service-endpoint-method-mappingType", propOrder = {
    "javaMethodName",
    "wsdlOperation",
    "wrappedElement",
    "methodParamPartsMapping",
    "wsdlReturnValueMapping"
})
public class ServiceEndpointMethodMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required for the XML mapping only; null is stored and reported as unset without
    // error.
    @XmlElement(name = "java-method-name", required = true)
    protected String javaMethodName;
    @XmlElement(name = "wsdl-operation", required = true)
    protected String wsdlOperation;
    // Only presence is tracked for this marker; isSetWrappedElement is true exactly when a value
    // is held.
    @XmlElement(name = "wrapped-element")
    protected EmptyType wrappedElement;
    // Null until first accessed or set; an empty list and null are treated alike for isSet, equals
    // and copyTo.
    @XmlElement(name = "method-param-parts-mapping")
    protected List<MethodParamPartsMappingType> methodParamPartsMapping;
    @XmlElement(name = "wsdl-return-value-mapping")
    protected WsdlReturnValueMappingType wsdlReturnValueMapping;

    public String getJavaMethodName() {
        return javaMethodName;
    }

    // The string is stored as given, with no trimming or validation.
    public void setJavaMethodName(String value) {
        this.javaMethodName = value;
    }

    public boolean isSetJavaMethodName() {
        return (this.javaMethodName!= null);
    }

    public String getWsdlOperation() {
        return wsdlOperation;
    }

    public void setWsdlOperation(String value) {
        this.wsdlOperation = value;
    }

    public boolean isSetWsdlOperation() {
        return (this.wsdlOperation!= null);
    }

    public EmptyType getWrappedElement() {
        return wrappedElement;
    }

    public void setWrappedElement(EmptyType value) {
        this.wrappedElement = value;
    }

    public boolean isSetWrappedElement() {
        return (this.wrappedElement!= null);
    }

    // Builds the list on first call and returns the live instance, so parameter mappings are added
    // through the result. Calling it alone does not make the property set, because the new list is
    // empty.
    public List<MethodParamPartsMappingType> getMethodParamPartsMapping() {
        if (methodParamPartsMapping == null) {
            methodParamPartsMapping = new ArrayList<MethodParamPartsMappingType>();
        }
        return this.methodParamPartsMapping;
    }

    // Keeps the caller's list reference; null returns the property to unset.
    public void setMethodParamPartsMapping(List<MethodParamPartsMappingType> value) {
        this.methodParamPartsMapping = value;
    }

    // False both for null and for an empty list.
    public boolean isSetMethodParamPartsMapping() {
        return ((this.methodParamPartsMapping!= null)&&(!this.methodParamPartsMapping.isEmpty()));
    }

    public void unsetMethodParamPartsMapping() {
        this.methodParamPartsMapping = null;
    }

    public WsdlReturnValueMappingType getWsdlReturnValueMapping() {
        return wsdlReturnValueMapping;
    }

    public void setWsdlReturnValueMapping(WsdlReturnValueMappingType value) {
        this.wsdlReturnValueMapping = value;
    }

    public boolean isSetWsdlReturnValueMapping() {
        return (this.wsdlReturnValueMapping!= null);
    }

    // Returns false for null or another type and true at once for the same instance. Otherwise it
    // compares the method name, operation, wrapped marker, parameter mappings and return mapping
    // in that order, stopping at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceEndpointMethodMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceEndpointMethodMappingType that = ((ServiceEndpointMethodMappingType) object);
        {
            // The strings also go through the strategy rather than String.equals, so null on
            // either side is handled by the strategy.
            String lhsJavaMethodName = this.getJavaMethodName();
            String rhsJavaMethodName = that.getJavaMethodName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "javaMethodName", lhsJavaMethodName), LocatorUtils.property(thatLocator, "javaMethodName", rhsJavaMethodName), lhsJavaMethodName, rhsJavaMethodName)) {
                return false;
            }
        }
        {
            String lhsWsdlOperation = this.getWsdlOperation();
            String rhsWsdlOperation = that.getWsdlOperation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlOperation", lhsWsdlOperation), LocatorUtils.property(thatLocator, "wsdlOperation", rhsWsdlOperation), lhsWsdlOperation, rhsWsdlOperation)) {
                return false;
            }
        }
        {
            EmptyType lhsWrappedElement = this.getWrappedElement();
            EmptyType rhsWrappedElement = that.getWrappedElement();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wrappedElement", lhsWrappedElement), LocatorUtils.property(thatLocator, "wrappedElement", rhsWrappedElement), lhsWrappedElement, rhsWrappedElement)) {
                return false;
            }
        }
        {
            // Empty parameter lists become null, so an empty list created only by reading compares
            // equal to an absent one.
            List<MethodParamPartsMappingType> lhsMethodParamPartsMapping = (this.isSetMethodParamPartsMapping()?this.getMethodParamPartsMapping():null);
            List<MethodParamPartsMappingType> rhsMethodParamPartsMapping = (that.isSetMethodParamPartsMapping()?that.getMethodParamPartsMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodParamPartsMapping", lhsMethodParamPartsMapping), LocatorUtils.property(thatLocator, "methodParamPartsMapping", rhsMethodParamPartsMapping), lhsMethodParamPartsMapping, rhsMethodParamPartsMapping)) {
                return false;
            }
        }
        {
            WsdlReturnValueMappingType lhsWsdlReturnValueMapping = this.getWsdlReturnValueMapping();
            WsdlReturnValueMappingType rhsWsdlReturnValueMapping = that.getWsdlReturnValueMapping();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlReturnValueMapping", lhsWsdlReturnValueMapping), LocatorUtils.property(thatLocator, "wsdlReturnValueMapping", rhsWsdlReturnValueMapping), lhsWsdlReturnValueMapping, rhsWsdlReturnValueMapping)) {
                return false;
            }
        }
        return true;
    }

    // Calls the four-argument form with null locators and the default JAXB equality strategy.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a fresh createNewInstance result with the default strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy and no locator; a null target leads to a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance when target is null, and returns it. A target of a different
    // type is returned untouched. Every unset property on the source clears the matching property
    // on the copy, so a reused target keeps no earlier values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceEndpointMethodMappingType) {
            final ServiceEndpointMethodMappingType copy = ((ServiceEndpointMethodMappingType) draftCopy);
            if (this.isSetJavaMethodName()) {
                String sourceJavaMethodName = this.getJavaMethodName();
                // Even the string goes through the strategy, with a locator naming the property.
                String copyJavaMethodName = ((String) strategy.copy(LocatorUtils.property(locator, "javaMethodName", sourceJavaMethodName), sourceJavaMethodName));
                copy.setJavaMethodName(copyJavaMethodName);
            } else {
                // Cleared by direct field access, since single-valued properties have no unset
                // method.
                copy.javaMethodName = null;
            }
            if (this.isSetWsdlOperation()) {
                String sourceWsdlOperation = this.getWsdlOperation();
                String copyWsdlOperation = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlOperation", sourceWsdlOperation), sourceWsdlOperation));
                copy.setWsdlOperation(copyWsdlOperation);
            } else {
                copy.wsdlOperation = null;
            }
            if (this.isSetWrappedElement()) {
                EmptyType sourceWrappedElement = this.getWrappedElement();
                EmptyType copyWrappedElement = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "wrappedElement", sourceWrappedElement), sourceWrappedElement));
                copy.setWrappedElement(copyWrappedElement);
            } else {
                copy.wrappedElement = null;
            }
            // A null or empty source list fails this check, so the copy ends up with null rather
            // than an empty list.
            if (this.isSetMethodParamPartsMapping()) {
                List<MethodParamPartsMappingType> sourceMethodParamPartsMapping = this.getMethodParamPartsMapping();
                List<MethodParamPartsMappingType> copyMethodParamPartsMapping = ((List<MethodParamPartsMappingType>) strategy.copy(LocatorUtils.property(locator, "methodParamPartsMapping", sourceMethodParamPartsMapping), sourceMethodParamPartsMapping));
                copy.setMethodParamPartsMapping(copyMethodParamPartsMapping);
            } else {
                // Drops any list the reused target already had.
                copy.unsetMethodParamPartsMapping();
            }
            if (this.isSetWsdlReturnValueMapping()) {
                WsdlReturnValueMappingType sourceWsdlReturnValueMapping = this.getWsdlReturnValueMapping();
                WsdlReturnValueMappingType copyWsdlReturnValueMapping = ((WsdlReturnValueMappingType) strategy.copy(LocatorUtils.property(locator, "wsdlReturnValueMapping", sourceWsdlReturnValueMapping), sourceWsdlReturnValueMapping));
                copy.setWsdlReturnValueMapping(copyWsdlReturnValueMapping);
            } else {
                // A missing return mapping on the source overwrites the target's value with null.
                copy.wsdlReturnValueMapping = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ServiceEndpointMethodMappingType();
    }

}
