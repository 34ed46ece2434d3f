/*
 * Binds a config file entry made of a path string and a file name string, both optional, and gives
 * it value equality and copying through jaxb2 commons strategies. Each property counts as set when
 * it is non-null. Equals compares filepath first and filename second, stopping at the first
 * difference, and copyTo writes each property to the target or clears it there. The
 * single-argument equals, clone and copyTo forms supply the default strategies with null locators
 * and delegate.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "configFileType", propOrder = {
    "filepath",
    "filename"
})
public class ConfigFileType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Without an XmlElement annotation, field access maps this to an element named filepath, with
    // whitespace collapsed on read; filename below follows the same rule.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String filepath;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String filename;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String value) {
        this.filepath = value;
    }

    public boolean isSetFilepath() {
        return (this.filepath!= null);
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String value) {
        this.filename = value;
    }

    public boolean isSetFilename() {
        return (this.filename!= null);
    }

    // Returns false for null or any non-ConfigFileType object before the identity shortcut is
    // tried, so no property is read for those cases.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ConfigFileType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ConfigFileType that = ((ConfigFileType) object);
        {
            String lhsFilepath = this.getFilepath();
            String rhsFilepath = that.getFilepath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "filepath", lhsFilepath), LocatorUtils.property(thatLocator, "filepath", rhsFilepath), lhsFilepath, rhsFilepath)) {
                return false;
            }
        }
        {
            String lhsFilename = this.getFilename();
            String rhsFilename = that.getFilename();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "filename", lhsFilename), LocatorUtils.property(thatLocator, "filename", rhsFilename), lhsFilename, rhsFilename)) {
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

    // A null target gets a fresh instance, and a target of another type is returned without
    // change. For example, copying a source with only filename set into a reused instance leaves
    // that instance with a null filepath and the strategy's copy of the source's filename.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ConfigFileType) {
            final ConfigFileType copy = ((ConfigFileType) draftCopy);
            if (this.isSetFilepath()) {
                String sourceFilepath = this.getFilepath();
                String copyFilepath = ((String) strategy.copy(LocatorUtils.property(locator, "filepath", sourceFilepath), sourceFilepath));
                copy.setFilepath(copyFilepath);
            } else {
                copy.filepath = null;
            }
            if (this.isSetFilename()) {
                String sourceFilename = this.getFilename();
                String copyFilename = ((String) strategy.copy(LocatorUtils.property(locator, "filename", sourceFilename), sourceFilename));
                copy.setFilename(copyFilename);
            } else {
                copy.filename = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ConfigFileType();
    }

}
