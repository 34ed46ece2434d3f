/*
 * Holds the four optional settings of a multipart-config element: a location, two Long size limits
 * and a BigInteger threshold. JAXB reads and writes these fields directly. Each property has a
 * getter, a setter and an isSet check that is true when the field is non-null, so null stands for
 * an absent element. Equality and copying walk the four fields in schema order through pluggable
 * jaxb2_commons strategies. The shorter equals, clone and copyTo overloads supply the default JAXB
 * strategies and null locators, then delegate to the full versions.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.math.BigInteger;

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
 * <p>Java class for multipart-configType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "multipart-configType", propOrder = {
    "location",
    "maxFileSize",
    "maxRequestSize",
    "fileSizeThreshold"
})
public class MultipartConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no @XmlElement, so under FIELD access it maps to an element named after the field; the
    // other three need annotations because their XML names are hyphenated.
    protected String location;
    @XmlElement(name = "max-file-size")
    protected Long maxFileSize;
    @XmlElement(name = "max-request-size")
    protected Long maxRequestSize;
    // This is a BigInteger rather than a Long like the two limits above, so a threshold outside
    // the long range is kept without overflow.
    @XmlElement(name = "file-size-threshold")
    protected BigInteger fileSizeThreshold;

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        this.location = value;
    }

    // Null is the only unset marker, so any non-null value counts as set whatever its content.
    public boolean isSetLocation() {
        return (this.location!= null);
    }

    public Long getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(Long value) {
        this.maxFileSize = value;
    }

    public boolean isSetMaxFileSize() {
        return (this.maxFileSize!= null);
    }

    public Long getMaxRequestSize() {
        return maxRequestSize;
    }

    public void setMaxRequestSize(Long value) {
        this.maxRequestSize = value;
    }

    public boolean isSetMaxRequestSize() {
        return (this.maxRequestSize!= null);
    }

    public BigInteger getFileSizeThreshold() {
        return fileSizeThreshold;
    }

    public void setFileSizeThreshold(BigInteger value) {
        this.fileSizeThreshold = value;
    }

    public boolean isSetFileSizeThreshold() {
        return (this.fileSizeThreshold!= null);
    }

    // Null, or any object that is not a MultipartConfigType, fails the instanceof test before the
    // identity check; subclasses of this type pass it. The four fields are then compared in schema
    // order, and the first difference returns false without visiting the rest. The strategy
    // decides how nulls and each field type are compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MultipartConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MultipartConfigType that = ((MultipartConfigType) object);
        {
            String lhsLocation = this.getLocation();
            String rhsLocation = that.getLocation();
            // Each locator is extended with the property name and value, so the strategy can tell
            // which field it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "location", lhsLocation), LocatorUtils.property(thatLocator, "location", rhsLocation), lhsLocation, rhsLocation)) {
                return false;
            }
        }
        {
            Long lhsMaxFileSize = this.getMaxFileSize();
            Long rhsMaxFileSize = that.getMaxFileSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxFileSize", lhsMaxFileSize), LocatorUtils.property(thatLocator, "maxFileSize", rhsMaxFileSize), lhsMaxFileSize, rhsMaxFileSize)) {
                return false;
            }
        }
        {
            Long lhsMaxRequestSize = this.getMaxRequestSize();
            Long rhsMaxRequestSize = that.getMaxRequestSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxRequestSize", lhsMaxRequestSize), LocatorUtils.property(thatLocator, "maxRequestSize", rhsMaxRequestSize), lhsMaxRequestSize, rhsMaxRequestSize)) {
                return false;
            }
        }
        {
            BigInteger lhsFileSizeThreshold = this.getFileSizeThreshold();
            BigInteger rhsFileSizeThreshold = that.getFileSizeThreshold();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileSizeThreshold", lhsFileSizeThreshold), LocatorUtils.property(thatLocator, "fileSizeThreshold", rhsFileSizeThreshold), lhsFileSizeThreshold, rhsFileSizeThreshold)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXBEqualsStrategy instance with null root locators, so field equality
        // follows that strategy's rules for each type.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the clone through copyTo on a fresh instance instead of Object.clone, so each
        // field goes through the copy strategy one by one.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target yields a new instance. A target that is not a MultipartConfigType is
        // returned untouched, because the whole copy sits inside the instanceof branch.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MultipartConfigType) {
            final MultipartConfigType copy = ((MultipartConfigType) draftCopy);
            // Fields that are unset here are cleared on the target rather than skipped, so copying
            // onto an existing object overwrites all four. For example, copying a source whose
            // maxFileSize is null onto a target holding 10 leaves the target's maxFileSize null.
            if (this.isSetLocation()) {
                String sourceLocation = this.getLocation();
                // The strategy's result is cast back to the field type, so a strategy must return
                // the type it was given or this line throws ClassCastException.
                String copyLocation = ((String) strategy.copy(LocatorUtils.property(locator, "location", sourceLocation), sourceLocation));
                copy.setLocation(copyLocation);
            } else {
                copy.location = null;
            }
            if (this.isSetMaxFileSize()) {
                Long sourceMaxFileSize = this.getMaxFileSize();
                Long copyMaxFileSize = ((Long) strategy.copy(LocatorUtils.property(locator, "maxFileSize", sourceMaxFileSize), sourceMaxFileSize));
                copy.setMaxFileSize(copyMaxFileSize);
            } else {
                copy.maxFileSize = null;
            }
            if (this.isSetMaxRequestSize()) {
                Long sourceMaxRequestSize = this.getMaxRequestSize();
                Long copyMaxRequestSize = ((Long) strategy.copy(LocatorUtils.property(locator, "maxRequestSize", sourceMaxRequestSize), sourceMaxRequestSize));
                copy.setMaxRequestSize(copyMaxRequestSize);
            } else {
                copy.maxRequestSize = null;
            }
            if (this.isSetFileSizeThreshold()) {
                BigInteger sourceFileSizeThreshold = this.getFileSizeThreshold();
                BigInteger copyFileSizeThreshold = ((BigInteger) strategy.copy(LocatorUtils.property(locator, "fileSizeThreshold", sourceFileSizeThreshold), sourceFileSizeThreshold));
                copy.setFileSizeThreshold(copyFileSizeThreshold);
            } else {
                copy.fileSizeThreshold = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MultipartConfigType();
    }

}
