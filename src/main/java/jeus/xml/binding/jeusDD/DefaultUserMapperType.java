/*
 * Binds a default user mapper element with three optional, whitespace-collapsed text children:
 * cert-attr-type, attribute-type and attribute-value-delimiter. A null field means the element was
 * absent. The strategy-based equals compares the three strings in propOrder order and stops at the
 * first mismatch. The strategy-based copyTo transfers or clears each string on a target. The plain
 * overloads, and clone, supply the JAXB default strategies, null locators and, for clone, a new
 * instance.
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
 * propOrder fixes the XML order of the three children. equals and copyTo also handle the
 * properties in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defaultUserMapperType", propOrder = {
    "certAttrType",
    "attributeType",
    "attributeValueDelimiter"
})
public class DefaultUserMapperType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text at both ends and reduces internal whitespace runs to
    // single spaces, so a value split across lines in the XML arrives as one spaced string.
    @XmlElement(name = "cert-attr-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String certAttrType;
    @XmlElement(name = "attribute-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String attributeType;
    // The delimiter is collapsed too, so a delimiter made only of whitespace collapses to an empty
    // string.
    @XmlElement(name = "attribute-value-delimiter")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String attributeValueDelimiter;

    public String getCertAttrType() {
        return certAttrType;
    }

    public void setCertAttrType(String value) {
        this.certAttrType = value;
    }

    // Non-null means the element was present; an empty string still counts as set.
    public boolean isSetCertAttrType() {
        return (this.certAttrType!= null);
    }

    public String getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(String value) {
        this.attributeType = value;
    }

    public boolean isSetAttributeType() {
        return (this.attributeType!= null);
    }

    public String getAttributeValueDelimiter() {
        return attributeValueDelimiter;
    }

    public void setAttributeValueDelimiter(String value) {
        this.attributeValueDelimiter = value;
    }

    public boolean isSetAttributeValueDelimiter() {
        return (this.attributeValueDelimiter!= null);
    }

    // Rejects null and other types first, then accepts the same instance. Otherwise it lets the
    // strategy compare certAttrType, attributeType and attributeValueDelimiter in turn, returning
    // false on the first pair the strategy finds unequal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DefaultUserMapperType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DefaultUserMapperType that = ((DefaultUserMapperType) object);
        {
            String lhsCertAttrType = this.getCertAttrType();
            String rhsCertAttrType = that.getCertAttrType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "certAttrType", lhsCertAttrType), LocatorUtils.property(thatLocator, "certAttrType", rhsCertAttrType), lhsCertAttrType, rhsCertAttrType)) {
                return false;
            }
        }
        {
            String lhsAttributeType = this.getAttributeType();
            String rhsAttributeType = that.getAttributeType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "attributeType", lhsAttributeType), LocatorUtils.property(thatLocator, "attributeType", rhsAttributeType), lhsAttributeType, rhsAttributeType)) {
                return false;
            }
        }
        {
            String lhsAttributeValueDelimiter = this.getAttributeValueDelimiter();
            String rhsAttributeValueDelimiter = that.getAttributeValueDelimiter();
            // If the first two strings match but the delimiters differ, for example "," against
            // ";", this last check returns false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "attributeValueDelimiter", lhsAttributeValueDelimiter), LocatorUtils.property(thatLocator, "attributeValueDelimiter", rhsAttributeValueDelimiter), lhsAttributeValueDelimiter, rhsAttributeValueDelimiter)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // The shared JAXB strategy and null locators make the one-argument equals check the same
        // three properties as the full form.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a new instance from createNewInstance instead of calling Object.clone, so a
        // subclass overriding createNewInstance gets a clone of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new instance. A target that is not this type is returned
        // as it was, with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DefaultUserMapperType) {
            final DefaultUserMapperType copy = ((DefaultUserMapperType) draftCopy);
            if (this.isSetCertAttrType()) {
                String sourceCertAttrType = this.getCertAttrType();
                String copyCertAttrType = ((String) strategy.copy(LocatorUtils.property(locator, "certAttrType", sourceCertAttrType), sourceCertAttrType));
                copy.setCertAttrType(copyCertAttrType);
            } else {
                // The target's field is cleared directly so that copying over an existing object
                // leaves no stale certificate attribute type behind.
                copy.certAttrType = null;
            }
            if (this.isSetAttributeType()) {
                String sourceAttributeType = this.getAttributeType();
                String copyAttributeType = ((String) strategy.copy(LocatorUtils.property(locator, "attributeType", sourceAttributeType), sourceAttributeType));
                copy.setAttributeType(copyAttributeType);
            } else {
                copy.attributeType = null;
            }
            if (this.isSetAttributeValueDelimiter()) {
                String sourceAttributeValueDelimiter = this.getAttributeValueDelimiter();
                String copyAttributeValueDelimiter = ((String) strategy.copy(LocatorUtils.property(locator, "attributeValueDelimiter", sourceAttributeValueDelimiter), sourceAttributeValueDelimiter));
                copy.setAttributeValueDelimiter(copyAttributeValueDelimiter);
            } else {
                // The same clearing rule applies to the delimiter, so the target's three fields
                // end up matching the source's presence and absence.
                copy.attributeValueDelimiter = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DefaultUserMapperType();
    }

}
