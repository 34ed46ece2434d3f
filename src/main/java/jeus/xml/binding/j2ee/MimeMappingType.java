/*
 * Pairs a file extension with a MIME type string, bound to the mime-mappingType schema type. Both
 * properties are plain strings that count as set when non-null. Equality compares the extension
 * and then the MIME type through an EqualsStrategy and stops at the first difference. Copying
 * writes each string into a target, or nulls it there when the source lacks it. The plain equals,
 * clone and copyTo forms pick default JAXB strategies and null locators before forwarding.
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
 * <p>Java class for mime-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mime-mappingType", propOrder = {
    "extension",
    "mimeType"
})
public class MimeMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The required flag is schema metadata only; nothing in this class rejects a null extension.
    @XmlElement(required = true)
    protected String extension;
    @XmlElement(name = "mime-type", required = true)
    protected String mimeType;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String value) {
        this.extension = value;
    }

    // Set means non-null. No other check is made on the string's content.
    public boolean isSetExtension() {
        return (this.extension!= null);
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

    // A non-MimeMappingType argument, including null, fails the instanceof test first, and the
    // same instance short-circuits to true before any field is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MimeMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MimeMappingType that = ((MimeMappingType) object);
        {
            // The strings go to the strategy as they are, with no trimming or case folding, so any
            // textual difference is left to the strategy to judge.
            String lhsExtension = this.getExtension();
            String rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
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
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of another class is returned as it is, with
        // nothing written.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MimeMappingType) {
            final MimeMappingType copy = ((MimeMappingType) draftCopy);
            if (this.isSetExtension()) {
                String sourceExtension = this.getExtension();
                // The source string passes through the strategy's copy, and the result is stored
                // through the setter.
                String copyExtension = ((String) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                // Nulled directly because there is no unset method. A reused target therefore
                // cannot keep an extension the source lacks.
                copy.extension = null;
            }
            if (this.isSetMimeType()) {
                String sourceMimeType = this.getMimeType();
                String copyMimeType = ((String) strategy.copy(LocatorUtils.property(locator, "mimeType", sourceMimeType), sourceMimeType));
                copy.setMimeType(copyMimeType);
            } else {
                // Same reasoning for the MIME type: after copying, the target holds exactly the
                // source's two values or nulls.
                copy.mimeType = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MimeMappingType();
    }

}
