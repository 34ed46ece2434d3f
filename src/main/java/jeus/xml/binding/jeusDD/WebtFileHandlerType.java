/*
 * Binds a file-handler configuration block with four optional values: a level, a valid-day count,
 * a buffer size and a file name. JAXB fills the fields directly. The two whitespace-collapsed text
 * values come in as strings, and the two numeric ones are read as text and converted to Integer by
 * Adapter3. Each value is null when its element is absent, and the isSet methods test for that.
 * Equality and copying go field by field through jaxb2-commons strategies in the declared order.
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
 * propOrder fixes the marshalled element order as level, valid-day, buffer-size, file-name, and
 * field access binds the fields without going through the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtFileHandlerType", propOrder = {
    "level",
    "validDay",
    "bufferSize",
    "fileName"
})
public class WebtFileHandlerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // No XmlElement name is given, so the element is named level after the field.
    // CollapsedStringAdapter trims the text and folds inner whitespace runs, so "  INFO \n"
    // unmarshals as "INFO".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String level;
    // The schema side of this element is text (type = String.class), and Adapter3 turns it into
    // the Integer kept here. An absent valid-day element leaves the field null, not zero.
    @XmlElement(name = "valid-day", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer validDay;
    // Bound like validDay: text in XML, converted to Integer by Adapter3, and null when absent.
    @XmlElement(name = "buffer-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer bufferSize;
    // Whitespace in the file name is collapsed as well, so leading or trailing blanks in the XML
    // never reach this field.
    @XmlElement(name = "file-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fileName;

    public String getLevel() {
        return level;
    }

    public void setLevel(String value) {
        this.level = value;
    }

    public boolean isSetLevel() {
        return (this.level!= null);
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

    public Integer getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(Integer value) {
        this.bufferSize = value;
    }

    public boolean isSetBufferSize() {
        return (this.bufferSize!= null);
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

    // Any argument that is not a WebtFileHandlerType, including null, gives false. Fields are
    // compared in order and the first mismatch returns. For example, if both sides have level
    // "INFO" but validDay is 7 against null, the result is false and bufferSize and fileName are
    // never examined.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebtFileHandlerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebtFileHandlerType that = ((WebtFileHandlerType) object);
        {
            String lhsLevel = this.getLevel();
            String rhsLevel = that.getLevel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "level", lhsLevel), LocatorUtils.property(thatLocator, "level", rhsLevel), lhsLevel, rhsLevel)) {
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
            Integer lhsBufferSize = this.getBufferSize();
            Integer rhsBufferSize = that.getBufferSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "bufferSize", lhsBufferSize), LocatorUtils.property(thatLocator, "bufferSize", rhsBufferSize), lhsBufferSize, rhsBufferSize)) {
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
        return true;
    }

    // Uses null locators and the shared JAXB equals strategy, so ordinary equality follows the
    // same per-field rules as the strategy form.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Fills a new instance through copyTo instead of calling Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Creates the target when it is null. It returns a target of any other type untouched. Each
    // set field is passed to the strategy with a locator naming that field, and the cast assumes
    // the strategy returns a value of the same type.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebtFileHandlerType) {
            final WebtFileHandlerType copy = ((WebtFileHandlerType) draftCopy);
            if (this.isSetLevel()) {
                String sourceLevel = this.getLevel();
                String copyLevel = ((String) strategy.copy(LocatorUtils.property(locator, "level", sourceLevel), sourceLevel));
                copy.setLevel(copyLevel);
            } else {
                // Nulling unset fields stops a reused target from keeping an old level.
                copy.level = null;
            }
            if (this.isSetValidDay()) {
                Integer sourceValidDay = this.getValidDay();
                Integer copyValidDay = ((Integer) strategy.copy(LocatorUtils.property(locator, "validDay", sourceValidDay), sourceValidDay));
                copy.setValidDay(copyValidDay);
            } else {
                copy.validDay = null;
            }
            if (this.isSetBufferSize()) {
                Integer sourceBufferSize = this.getBufferSize();
                Integer copyBufferSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "bufferSize", sourceBufferSize), sourceBufferSize));
                copy.setBufferSize(copyBufferSize);
            } else {
                copy.bufferSize = null;
            }
            if (this.isSetFileName()) {
                String sourceFileName = this.getFileName();
                String copyFileName = ((String) strategy.copy(LocatorUtils.property(locator, "fileName", sourceFileName), sourceFileName));
                copy.setFileName(copyFileName);
            } else {
                // Same clearing rule for the last field, so after the copy every field in the
                // target mirrors this object's presence.
                copy.fileName = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebtFileHandlerType();
    }

}
