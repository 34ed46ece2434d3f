/*
 * Holds one error-page element: an optional error code, an optional exception class name and a
 * required location, bound by JAXB through its fields in that order. Each property has a getter, a
 * setter and an isSet check that is simply a null test. equals and copyTo walk the three
 * properties with a jaxb2-basics strategy. The plain equals, clone and copyTo overloads supply the
 * default strategy instances.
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
 * <p>Java class for error-pageType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "error-pageType", propOrder = {
    "errorCode",
    "exceptionType",
    "location"
})
public class ErrorPageType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // errorCode and exceptionType are both optional here, and nothing in the class requires
    // exactly one of them, so both or neither may be set.
    @XmlElement(name = "error-code")
    protected XsdIntegerType errorCode;
    @XmlElement(name = "exception-type")
    protected FullyQualifiedClassType exceptionType;
    // With no name given, the element name defaults to location. It is marked required in the
    // binding, though setLocation still accepts null.
    @XmlElement(required = true)
    protected PathType location;

    public XsdIntegerType getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(XsdIntegerType value) {
        this.errorCode = value;
    }

    // A plain null test; unlike the list properties elsewhere, there is no empty case to exclude.
    public boolean isSetErrorCode() {
        return (this.errorCode!= null);
    }

    public FullyQualifiedClassType getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(FullyQualifiedClassType value) {
        this.exceptionType = value;
    }

    public boolean isSetExceptionType() {
        return (this.exceptionType!= null);
    }

    public PathType getLocation() {
        return location;
    }

    public void setLocation(PathType value) {
        this.location = value;
    }

    public boolean isSetLocation() {
        return (this.location!= null);
    }

    // Returns false for null or a non-ErrorPageType and true on identity. Otherwise it compares
    // errorCode, exceptionType and location in that order and returns false at the first pair the
    // strategy rejects.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ErrorPageType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ErrorPageType that = ((ErrorPageType) object);
        {
            XsdIntegerType lhsErrorCode = this.getErrorCode();
            XsdIntegerType rhsErrorCode = that.getErrorCode();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "errorCode", lhsErrorCode), LocatorUtils.property(thatLocator, "errorCode", rhsErrorCode), lhsErrorCode, rhsErrorCode)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsExceptionType = this.getExceptionType();
            FullyQualifiedClassType rhsExceptionType = that.getExceptionType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exceptionType", lhsExceptionType), LocatorUtils.property(thatLocator, "exceptionType", rhsExceptionType), lhsExceptionType, rhsExceptionType)) {
                return false;
            }
        }
        {
            PathType lhsLocation = this.getLocation();
            PathType rhsLocation = that.getLocation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "location", lhsLocation), LocatorUtils.property(thatLocator, "location", rhsLocation), lhsLocation, rhsLocation)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with the default JAXB equals strategy and null locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Creates a fresh ErrorPageType and fills it via copyTo rather than Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies each property into target and clears those unset here; for example, a reused target
    // holding an exceptionType ends with null when this object has none. A null target is replaced
    // by a new instance, and a target of another type is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ErrorPageType) {
            final ErrorPageType copy = ((ErrorPageType) draftCopy);
            if (this.isSetErrorCode()) {
                XsdIntegerType sourceErrorCode = this.getErrorCode();
                XsdIntegerType copyErrorCode = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "errorCode", sourceErrorCode), sourceErrorCode));
                copy.setErrorCode(copyErrorCode);
            } else {
                // Direct field write, equivalent to setErrorCode(null).
                copy.errorCode = null;
            }
            if (this.isSetExceptionType()) {
                FullyQualifiedClassType sourceExceptionType = this.getExceptionType();
                FullyQualifiedClassType copyExceptionType = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "exceptionType", sourceExceptionType), sourceExceptionType));
                copy.setExceptionType(copyExceptionType);
            } else {
                copy.exceptionType = null;
            }
            if (this.isSetLocation()) {
                PathType sourceLocation = this.getLocation();
                PathType copyLocation = ((PathType) strategy.copy(LocatorUtils.property(locator, "location", sourceLocation), sourceLocation));
                copy.setLocation(copyLocation);
            } else {
                copy.location = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank instance for clone and for copyTo when target is null.
    public Object createNewInstance() {
        return new ErrorPageType();
    }

}
