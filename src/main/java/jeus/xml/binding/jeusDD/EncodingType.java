/*
 * Groups the encoding settings for request URLs, request bodies, responses and post data into one
 * JAXB-bound object. Three of the settings are nested objects and one is a plain collapsed string.
 * Like its sibling binding types, it compares and copies itself through jaxb2-commons strategies.
 * The convenience equals and copyTo pick the default strategy instances and delegate to the
 * locator-aware overloads. Those overloads visit the four fields in declaration order and treat a
 * null field as absent.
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
 * The propOrder sets the marshalled element order: request-url-encoding, request-encoding,
 * response-encoding, postdata-encoding. Reordering the fields in Java alone does not change the
 * XML output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "encodingType", propOrder = {
    "requestUrlEncoding",
    "requestEncoding",
    "responseEncoding",
    "postdataEncoding"
})
public class EncodingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The request URL and response settings share the same EncodingSubType shape, a default plus a
    // forced value.
    @XmlElement(name = "request-url-encoding")
    protected EncodingSubType requestUrlEncoding;
    // The request-encoding element uses its own RequestEncodingType rather than EncodingSubType.
    @XmlElement(name = "request-encoding")
    protected RequestEncodingType requestEncoding;
    @XmlElement(name = "response-encoding")
    protected EncodingSubType responseEncoding;
    // Unlike its siblings, post-data encoding is a single string, whitespace-collapsed on
    // unmarshal.
    @XmlElement(name = "postdata-encoding")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String postdataEncoding;

    public EncodingSubType getRequestUrlEncoding() {
        return requestUrlEncoding;
    }

    // The setter stores the given reference itself, so later changes the caller makes to that
    // object show through this one.
    public void setRequestUrlEncoding(EncodingSubType value) {
        this.requestUrlEncoding = value;
    }

    public boolean isSetRequestUrlEncoding() {
        return (this.requestUrlEncoding!= null);
    }

    public RequestEncodingType getRequestEncoding() {
        return requestEncoding;
    }

    public void setRequestEncoding(RequestEncodingType value) {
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

    public String getPostdataEncoding() {
        return postdataEncoding;
    }

    public void setPostdataEncoding(String value) {
        this.postdataEncoding = value;
    }

    public boolean isSetPostdataEncoding() {
        return (this.postdataEncoding!= null);
    }

    // A null or foreign-type argument fails the instanceof test and returns false before any field
    // is read. Each nested object is handed to the strategy rather than compared by reference, so
    // the strategy decides how deeply the comparison goes.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EncodingType)) {
            return false;
        }
        // An identical reference short-circuits to true without walking the fields.
        if (this == object) {
            return true;
        }
        final EncodingType that = ((EncodingType) object);
        {
            // Both sides may be null here; the pair is still passed to the strategy, which settles
            // null against null and null against a value.
            EncodingSubType lhsRequestUrlEncoding = this.getRequestUrlEncoding();
            EncodingSubType rhsRequestUrlEncoding = that.getRequestUrlEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "requestUrlEncoding", lhsRequestUrlEncoding), LocatorUtils.property(thatLocator, "requestUrlEncoding", rhsRequestUrlEncoding), lhsRequestUrlEncoding, rhsRequestUrlEncoding)) {
                return false;
            }
        }
        {
            RequestEncodingType lhsRequestEncoding = this.getRequestEncoding();
            RequestEncodingType rhsRequestEncoding = that.getRequestEncoding();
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
        {
            String lhsPostdataEncoding = this.getPostdataEncoding();
            String rhsPostdataEncoding = that.getPostdataEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "postdataEncoding", lhsPostdataEncoding), LocatorUtils.property(thatLocator, "postdataEncoding", rhsPostdataEncoding), lhsPostdataEncoding, rhsPostdataEncoding)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The library's default strategy is used with null locators as the top of the property
        // path.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Clone is routed through copyTo on a new instance, so nested objects are copied according
        // to the default copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // When the target is null, a new EncodingType is created. A target of another type passes
        // through unchanged and none of the copying below runs.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EncodingType) {
            final EncodingType copy = ((EncodingType) draftCopy);
            if (this.isSetRequestUrlEncoding()) {
                EncodingSubType sourceRequestUrlEncoding = this.getRequestUrlEncoding();
                // The strategy receives the nested object with a property locator named after the
                // field, and the cast assumes it returns the same type.
                EncodingSubType copyRequestUrlEncoding = ((EncodingSubType) strategy.copy(LocatorUtils.property(locator, "requestUrlEncoding", sourceRequestUrlEncoding), sourceRequestUrlEncoding));
                copy.setRequestUrlEncoding(copyRequestUrlEncoding);
            } else {
                // Writing null for an absent source field keeps a reused target from holding an
                // old value.
                copy.requestUrlEncoding = null;
            }
            if (this.isSetRequestEncoding()) {
                RequestEncodingType sourceRequestEncoding = this.getRequestEncoding();
                RequestEncodingType copyRequestEncoding = ((RequestEncodingType) strategy.copy(LocatorUtils.property(locator, "requestEncoding", sourceRequestEncoding), sourceRequestEncoding));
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
            if (this.isSetPostdataEncoding()) {
                String sourcePostdataEncoding = this.getPostdataEncoding();
                String copyPostdataEncoding = ((String) strategy.copy(LocatorUtils.property(locator, "postdataEncoding", sourcePostdataEncoding), sourcePostdataEncoding));
                copy.setPostdataEncoding(copyPostdataEncoding);
            } else {
                copy.postdataEncoding = null;
            }
        }
        // The returned object is the caller's target when one was given, so callers may ignore the
        // result in that case.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new EncodingType();
    }

}
