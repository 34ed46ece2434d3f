/*
 * Binds an XML type that pairs a servlet-path element with an encoding element to a bean that JAXB
 * fills and writes through its fields. Both values are whitespace-collapsed strings, and each
 * isSet method reports only whether the value is non-null. equals(Object) and clone() pick the
 * library's default JAXB strategies and hand off to the locator-taking equals and copyTo. All
 * comparing and copying therefore runs through those two methods, which visit servletPath and then
 * encoding, the order the XML type declares.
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
 * Field access means JAXB reads and writes servletPath and encoding directly and never calls the
 * setters. propOrder puts servlet-path before encoding when the bean is marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestURLMappingEncodingType", propOrder = {
    "servletPath",
    "encoding"
})
public class RequestURLMappingEncodingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the value and collapses inner whitespace runs to single spaces
    // on unmarshal, so "  /a   b " read from XML arrives here as "/a b".
    @XmlElement(name = "servlet-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String servletPath;
    // No XmlElement name is given, so the element name defaults to the field name, encoding.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String encoding;

    public String getServletPath() {
        return servletPath;
    }

    public void setServletPath(String value) {
        this.servletPath = value;
    }

    // An empty string counts as set; only null is unset.
    public boolean isSetServletPath() {
        return (this.servletPath!= null);
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String value) {
        this.encoding = value;
    }

    public boolean isSetEncoding() {
        return (this.encoding!= null);
    }

    // Compares servletPath and then encoding through the given strategy and returns false at the
    // first mismatch. The locators are only passed on so the strategy can tag each property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs before the identity test, so a null argument returns false here, and
        // an instance of a subclass can still compare equal.
        if (!(object instanceof RequestURLMappingEncodingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RequestURLMappingEncodingType that = ((RequestURLMappingEncodingType) object);
        {
            String lhsServletPath = this.getServletPath();
            String rhsServletPath = that.getServletPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "servletPath", lhsServletPath), LocatorUtils.property(thatLocator, "servletPath", rhsServletPath), lhsServletPath, rhsServletPath)) {
                return false;
            }
        }
        {
            String lhsEncoding = this.getEncoding();
            String rhsEncoding = that.getEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encoding", lhsEncoding), LocatorUtils.property(thatLocator, "encoding", rhsEncoding), lhsEncoding, rhsEncoding)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Null locators are passed because a top-level comparison has no enclosing property path.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // A fresh instance of this class is the target, so the type check in copyTo always
        // succeeds on this path.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of any other type is returned untouched,
        // with no fields copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof RequestURLMappingEncodingType) {
            final RequestURLMappingEncodingType copy = ((RequestURLMappingEncodingType) draftCopy);
            if (this.isSetServletPath()) {
                String sourceServletPath = this.getServletPath();
                String copyServletPath = ((String) strategy.copy(LocatorUtils.property(locator, "servletPath", sourceServletPath), sourceServletPath));
                copy.setServletPath(copyServletPath);
            } else {
                // Unset source fields are written onto the target as null, so copying into an
                // existing object clears values it held instead of keeping them.
                copy.servletPath = null;
            }
            if (this.isSetEncoding()) {
                String sourceEncoding = this.getEncoding();
                String copyEncoding = ((String) strategy.copy(LocatorUtils.property(locator, "encoding", sourceEncoding), sourceEncoding));
                copy.setEncoding(copyEncoding);
            } else {
                copy.encoding = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RequestURLMappingEncodingType();
    }

}
