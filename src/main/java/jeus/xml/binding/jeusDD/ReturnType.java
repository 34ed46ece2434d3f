/*
 * Holds three optional text values of a return element (wsdl-name, location and mime-type), bound
 * by JAXB to String fields with whitespace collapsing on read. Each value is unset exactly when
 * null. The four-argument equals and three-argument copyTo walk the three strings in declaration
 * order through jaxb2-commons strategies. The plain equals, one-argument copyTo and clone supply
 * the default JAXB strategies and a fresh instance.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "returnType", propOrder = {
    "wsdlName",
    "location",
    "mimeType"
})
public class ReturnType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshalling, CollapsedStringAdapter trims the text and turns each inner whitespace run
    // into one space, so "  a   b " is read as "a b". setWsdlName stores its argument unchanged.
    @XmlElement(name = "wsdl-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String wsdlName;
    // No @XmlElement is given, so with FIELD access JAXB uses the field name "location" as the
    // element name. Whitespace is collapsed on read as for wsdlName.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String location;
    @XmlElement(name = "mime-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String mimeType;

    public String getWsdlName() {
        return wsdlName;
    }

    public void setWsdlName(String value) {
        this.wsdlName = value;
    }

    // An empty string counts as set; only null is unset.
    public boolean isSetWsdlName() {
        return (this.wsdlName!= null);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        this.location = value;
    }

    public boolean isSetLocation() {
        return (this.location!= null);
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        this.mimeType = value;
    }

    public boolean isSetMimeType() {
        return (this.mimeType!= null);
    }

    // Returns false for null or another type, and true for the same instance. Otherwise it
    // compares wsdlName, location and mimeType in that order and returns false at the first pair
    // the strategy finds unequal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ReturnType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ReturnType that = ((ReturnType) object);
        {
            String lhsWsdlName = this.getWsdlName();
            String rhsWsdlName = that.getWsdlName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlName", lhsWsdlName), LocatorUtils.property(thatLocator, "wsdlName", rhsWsdlName), lhsWsdlName, rhsWsdlName)) {
                return false;
            }
        }
        {
            String lhsLocation = this.getLocation();
            String rhsLocation = that.getLocation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "location", lhsLocation), LocatorUtils.property(thatLocator, "location", rhsLocation), lhsLocation, rhsLocation)) {
                return false;
            }
        }
        {
            String lhsMimeType = this.getMimeType();
            String rhsMimeType = that.getMimeType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mimeType", lhsMimeType), LocatorUtils.property(thatLocator, "mimeType", rhsMimeType), lhsMimeType, rhsMimeType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared default JAXB equals strategy with null locators, matching the
        // four-argument form called with that strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a new instance from createNewInstance through copyTo, not through
        // Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new instance. A target of another type is returned as it is, with
        // none of the strings copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ReturnType) {
            final ReturnType copy = ((ReturnType) draftCopy);
            // Each string is copied through the strategy when set and cleared when not, so a
            // reused target never keeps a stale value.
            if (this.isSetWsdlName()) {
                String sourceWsdlName = this.getWsdlName();
                // The strategy returns Object, hence the cast back to String before the setter.
                String copyWsdlName = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlName", sourceWsdlName), sourceWsdlName));
                copy.setWsdlName(copyWsdlName);
            } else {
                copy.wsdlName = null;
            }
            if (this.isSetLocation()) {
                String sourceLocation = this.getLocation();
                String copyLocation = ((String) strategy.copy(LocatorUtils.property(locator, "location", sourceLocation), sourceLocation));
                copy.setLocation(copyLocation);
            } else {
                copy.location = null;
            }
            if (this.isSetMimeType()) {
                String sourceMimeType = this.getMimeType();
                String copyMimeType = ((String) strategy.copy(LocatorUtils.property(locator, "mimeType", sourceMimeType), sourceMimeType));
                copy.setMimeType(copyMimeType);
            } else {
                copy.mimeType = null;
            }
        }
        // Returns the same object that was filled, typed as Object, so callers cast it.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ReturnType();
    }

}
