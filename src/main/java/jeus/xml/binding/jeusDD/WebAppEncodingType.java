/*
 * Groups the request-side and response-side encoding settings into one JAXB-bound element with two
 * optional children in propOrder: request-encoding, then response-encoding. The request side is a
 * WebAppRequestEncodingType and the response side an EncodingSubType. Both are null until they are
 * set or unmarshalled. Equality and copying walk the two properties in that order, and the plain
 * equals, copyTo and clone supply the shared JAXB strategies and null locators.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webAppEncodingType", propOrder = {
    "requestEncoding",
    "responseEncoding"
})
public class WebAppEncodingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Holds a nested bean, and getRequestEncoding returns this reference itself, so changes made
    // through the returned object alter this one.
    @XmlElement(name = "request-encoding")
    protected WebAppRequestEncodingType requestEncoding;
    @XmlElement(name = "response-encoding")
    protected EncodingSubType responseEncoding;

    public WebAppRequestEncodingType getRequestEncoding() {
        return requestEncoding;
    }

    public void setRequestEncoding(WebAppRequestEncodingType value) {
        this.requestEncoding = value;
    }

    public boolean isSetRequestEncoding() {
        return (this.requestEncoding!= null);
    }

    public EncodingSubType getResponseEncoding() {
        return responseEncoding;
    }

    public void setResponseEncoding(EncodingSubType value) {
        this.responseEncoding = value;
    }

    public boolean isSetResponseEncoding() {
        return (this.responseEncoding!= null);
    }

    // Null or another type gives false. Otherwise both children are compared through the strategy
    // under locators named requestEncoding and responseEncoding, stopping at the first mismatch;
    // two objects with both children null are equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebAppEncodingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebAppEncodingType that = ((WebAppEncodingType) object);
        {
            WebAppRequestEncodingType lhsRequestEncoding = this.getRequestEncoding();
            WebAppRequestEncodingType rhsRequestEncoding = that.getRequestEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "requestEncoding", lhsRequestEncoding), LocatorUtils.property(thatLocator, "requestEncoding", rhsRequestEncoding), lhsRequestEncoding, rhsRequestEncoding)) {
                return false;
            }
        }
        {
            EncodingSubType lhsResponseEncoding = this.getResponseEncoding();
            EncodingSubType rhsResponseEncoding = that.getResponseEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "responseEncoding", lhsResponseEncoding), LocatorUtils.property(thatLocator, "responseEncoding", rhsResponseEncoding), lhsResponseEncoding, rhsResponseEncoding)) {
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

    // Delegates to copyTo with a new instance, so the result is a distinct object whose children
    // come from the copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by createNewInstance, and a target that is not a
    // WebAppEncodingType is returned with nothing written. For a matching target, each set child
    // goes through the strategy and the setter, and each unset one is nulled directly. The target
    // therefore ends up with children exactly where this object has them.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebAppEncodingType) {
            final WebAppEncodingType copy = ((WebAppEncodingType) draftCopy);
            if (this.isSetRequestEncoding()) {
                WebAppRequestEncodingType sourceRequestEncoding = this.getRequestEncoding();
                WebAppRequestEncodingType copyRequestEncoding = ((WebAppRequestEncodingType) strategy.copy(LocatorUtils.property(locator, "requestEncoding", sourceRequestEncoding), sourceRequestEncoding));
                copy.setRequestEncoding(copyRequestEncoding);
            } else {
                copy.requestEncoding = null;
            }
            if (this.isSetResponseEncoding()) {
                EncodingSubType sourceResponseEncoding = this.getResponseEncoding();
                EncodingSubType copyResponseEncoding = ((EncodingSubType) strategy.copy(LocatorUtils.property(locator, "responseEncoding", sourceResponseEncoding), sourceResponseEncoding));
                copy.setResponseEncoding(copyResponseEncoding);
            } else {
                copy.responseEncoding = null;
            }
        }
        return draftCopy;
    }

    // Factory behind clone and copyTo; it returns this exact class, so copies made through it have
    // that runtime type, even when called on a subclass.
    public Object createNewInstance() {
        return new WebAppEncodingType();
    }

}
