/*
 * Represents one locale-encoding-mappingType element, which pairs a locale string with an encoding
 * string. equals compares locale first and encoding second through the supplied EqualsStrategy,
 * and stops at the first mismatch. copyTo carries each non-null value across through the
 * CopyStrategy and sets the matching target field to null otherwise. The no-locator equals, clone
 * and copyTo(Object) plug in the JAXB default strategies and delegate.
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
 * <p>Java class for locale-encoding-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "locale-encoding-mappingType", propOrder = {
    "locale",
    "encoding"
})
public class LocaleEncodingMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required only for XML binding. setLocale still accepts null, and isSetLocale then
    // reports false.
    @XmlElement(required = true)
    protected java.lang.String locale;
    // Same rule as locale: required in the binding, but null is allowed in Java and means unset.
    @XmlElement(required = true)
    protected java.lang.String encoding;

    public java.lang.String getLocale() {
        return locale;
    }

    public void setLocale(java.lang.String value) {
        this.locale = value;
    }

    public boolean isSetLocale() {
        return (this.locale!= null);
    }

    public java.lang.String getEncoding() {
        return encoding;
    }

    public void setEncoding(java.lang.String value) {
        this.encoding = value;
    }

    public boolean isSetEncoding() {
        return (this.encoding!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LocaleEncodingMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LocaleEncodingMappingType that = ((LocaleEncodingMappingType) object);
        {
            java.lang.String lhsLocale = this.getLocale();
            java.lang.String rhsLocale = that.getLocale();
            // Null values go to the strategy like any others, so two mappings that both lack a
            // locale can still compare equal on this field.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "locale", lhsLocale), LocatorUtils.property(thatLocator, "locale", rhsLocale), lhsLocale, rhsLocale)) {
                return false;
            }
        }
        {
            java.lang.String lhsEncoding = this.getEncoding();
            java.lang.String rhsEncoding = that.getEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encoding", lhsEncoding), LocatorUtils.property(thatLocator, "encoding", rhsEncoding), lhsEncoding, rhsEncoding)) {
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
        // Builds the duplicate by filling a new instance through copyTo with the JAXB copy
        // strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target that is not a LocaleEncodingMappingType
        // skips the copying and is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LocaleEncodingMappingType) {
            final LocaleEncodingMappingType copy = ((LocaleEncodingMappingType) draftCopy);
            if (this.isSetLocale()) {
                java.lang.String sourceLocale = this.getLocale();
                // The copied string is whatever the strategy's copy returns for the source value.
                java.lang.String copyLocale = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "locale", sourceLocale), sourceLocale));
                copy.setLocale(copyLocale);
            } else {
                // Writes the field directly rather than through the setter, so an unset source
                // locale clears any value that a reused target already held.
                copy.locale = null;
            }
            if (this.isSetEncoding()) {
                java.lang.String sourceEncoding = this.getEncoding();
                java.lang.String copyEncoding = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "encoding", sourceEncoding), sourceEncoding));
                copy.setEncoding(copyEncoding);
            } else {
                // Clears encoding the same way. Without this, copying into a reused target could
                // leave an old encoding next to the newly copied locale.
                copy.encoding = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LocaleEncodingMappingType();
    }

}
