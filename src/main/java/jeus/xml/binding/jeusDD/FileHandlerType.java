/*
 * Adds file-output settings, namely buffer size, file name and retention by day, hour and size, to
 * the handler settings inherited from CommonHandlerType, as a JAXB-bound bean. The locator-taking
 * equals and copyTo each call the superclass first, so the inherited part is compared or copied
 * before this class's own properties. The Integer fields travel as strings in XML through
 * Adapter3, and file-name has its whitespace collapsed. equals(Object) and clone() fix the default
 * JAXB strategies and delegate to those forms.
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
 * propOrder covers only this class's own fields; under JAXB, the inherited properties come before
 * them in the element content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileHandlerType", propOrder = {
    "bufferSize",
    "validDay",
    "fileName",
    "validHour",
    "validSize"
})
public class FileHandlerType extends CommonHandlerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "buffer-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer bufferSize;
    // The defaultValue of 30 belongs to the binding, but getValidDay() returns the raw field, so
    // an absent element reads back as null rather than 30.
    @XmlElement(type = String.class, defaultValue = "30")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer validDay;
    // Whitespace in the file name is trimmed and collapsed to single spaces on unmarshal.
    @XmlElement(name = "file-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fileName;
    // Same as validDay: the declared default of 24 is not applied by the getter, which returns
    // null when the element is absent.
    @XmlElement(type = String.class, defaultValue = "24")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer validHour;
    // Unlike validDay and validHour, no default value is declared.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer validSize;

    public Integer getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(Integer value) {
        this.bufferSize = value;
    }

    public boolean isSetBufferSize() {
        return (this.bufferSize!= null);
    }

    public Integer getValidDay() {
        return validDay;
    }

    public void setValidDay(Integer value) {
        this.validDay = value;
    }

    public boolean isSetValidDay() {
        return (this.validDay!= null);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public boolean isSetFileName() {
        return (this.fileName!= null);
    }

    public Integer getValidHour() {
        return validHour;
    }

    public void setValidHour(Integer value) {
        this.validHour = value;
    }

    public boolean isSetValidHour() {
        return (this.validHour!= null);
    }

    public Integer getValidSize() {
        return validSize;
    }

    public void setValidSize(Integer value) {
        this.validSize = value;
    }

    public boolean isSetValidSize() {
        return (this.validSize!= null);
    }

    // After the type and identity checks, super.equals compares the inherited part first, and a
    // mismatch there returns false before any own field is read. The own properties then follow in
    // schema order, with null on both sides counting as equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FileHandlerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final FileHandlerType that = ((FileHandlerType) object);
        {
            Integer lhsBufferSize = this.getBufferSize();
            Integer rhsBufferSize = that.getBufferSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "bufferSize", lhsBufferSize), LocatorUtils.property(thatLocator, "bufferSize", rhsBufferSize), lhsBufferSize, rhsBufferSize)) {
                return false;
            }
        }
        {
            Integer lhsValidDay = this.getValidDay();
            Integer rhsValidDay = that.getValidDay();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "validDay", lhsValidDay), LocatorUtils.property(thatLocator, "validDay", rhsValidDay), lhsValidDay, rhsValidDay)) {
                return false;
            }
        }
        {
            String lhsFileName = this.getFileName();
            String rhsFileName = that.getFileName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileName", lhsFileName), LocatorUtils.property(thatLocator, "fileName", rhsFileName), lhsFileName, rhsFileName)) {
                return false;
            }
        }
        {
            Integer lhsValidHour = this.getValidHour();
            Integer rhsValidHour = that.getValidHour();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "validHour", lhsValidHour), LocatorUtils.property(thatLocator, "validHour", rhsValidHour), lhsValidHour, rhsValidHour)) {
                return false;
            }
        }
        {
            Integer lhsValidSize = this.getValidSize();
            Integer rhsValidSize = that.getValidSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "validSize", lhsValidSize), LocatorUtils.property(thatLocator, "validSize", rhsValidSize), lhsValidSize, rhsValidSize)) {
                return false;
            }
        }
        return true;
    }

    // Value equality across inherited and own properties using JAXBEqualsStrategy and null
    // locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // createNewInstance here yields a FileHandlerType, so both the superclass step and the
    // own-field step of copyTo run on the clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Returns draftCopy in every case. If the target is not a FileHandlerType, the superclass copy
    // still runs on it but the own-field block is skipped.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Runs before the own fields, on the same draftCopy; its return value is not used.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof FileHandlerType) {
            final FileHandlerType copy = ((FileHandlerType) draftCopy);
            if (this.isSetBufferSize()) {
                Integer sourceBufferSize = this.getBufferSize();
                Integer copyBufferSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "bufferSize", sourceBufferSize), sourceBufferSize));
                copy.setBufferSize(copyBufferSize);
            } else {
                // No unset methods exist, so unset properties are cleared by direct field
                // assignment, and the target ends up matching the source rather than keeping its
                // old values.
                copy.bufferSize = null;
            }
            if (this.isSetValidDay()) {
                Integer sourceValidDay = this.getValidDay();
                Integer copyValidDay = ((Integer) strategy.copy(LocatorUtils.property(locator, "validDay", sourceValidDay), sourceValidDay));
                copy.setValidDay(copyValidDay);
            } else {
                copy.validDay = null;
            }
            if (this.isSetFileName()) {
                String sourceFileName = this.getFileName();
                String copyFileName = ((String) strategy.copy(LocatorUtils.property(locator, "fileName", sourceFileName), sourceFileName));
                copy.setFileName(copyFileName);
            } else {
                copy.fileName = null;
            }
            if (this.isSetValidHour()) {
                Integer sourceValidHour = this.getValidHour();
                Integer copyValidHour = ((Integer) strategy.copy(LocatorUtils.property(locator, "validHour", sourceValidHour), sourceValidHour));
                copy.setValidHour(copyValidHour);
            } else {
                copy.validHour = null;
            }
            if (this.isSetValidSize()) {
                Integer sourceValidSize = this.getValidSize();
                Integer copyValidSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "validSize", sourceValidSize), sourceValidSize));
                copy.setValidSize(copyValidSize);
            } else {
                copy.validSize = null;
            }
        }
        return draftCopy;
    }

    // Overriding the factory lets copyTo with a null target, and clone, produce a FileHandlerType,
    // so the own-field block applies.
    public Object createNewInstance() {
        return new FileHandlerType();
    }

}
