/*
 * Carries file-caching settings, namely max-cache-memory, max-idle-time and a list of directory
 * strings, as a JAXB-bound bean with strategy-based equality and copying. The two Integer fields
 * travel as strings in XML and are converted through Adapter3, while each directory entry passes
 * through CollapsedStringAdapter. The directory list is created lazily and an empty one counts as
 * unset, which equals and copyTo both rely on. equals(Object) and clone() fix the default JAXB
 * strategies and delegate to the locator-taking forms.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
@XmlType(name = "fileCachingType", propOrder = {
    "maxCacheMemory",
    "maxIdleTime2",
    "directory"
})
public class FileCachingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The element text is read as a String and converted to Integer by Adapter3; if the element is
    // absent the field stays null.
    @XmlElement(name = "max-cache-memory", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxCacheMemory;
    // Bound to the element max-idle-time; the locator property name used in equals and copyTo is
    // maxIdleTime2, matching the field.
    @XmlElement(name = "max-idle-time", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxIdleTime2;
    // CollapsedStringAdapter trims each entry and turns inner whitespace runs into single spaces
    // on unmarshal, so "  /a   b " arrives as "/a b". The element name defaults to directory.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> directory;

    public Integer getMaxCacheMemory() {
        return maxCacheMemory;
    }

    public void setMaxCacheMemory(Integer value) {
        this.maxCacheMemory = value;
    }

    public boolean isSetMaxCacheMemory() {
        return (this.maxCacheMemory!= null);
    }

    // Returns null when the element was absent; no default value is substituted.
    public Integer getMaxIdleTime_2() {
        return maxIdleTime2;
    }

    public void setMaxIdleTime_2(Integer value) {
        this.maxIdleTime2 = value;
    }

    public boolean isSetMaxIdleTime_2() {
        return (this.maxIdleTime2!= null);
    }

    // Never returns null: an absent list is replaced by an empty ArrayList kept in the field, and
    // callers add directories through the returned list.
    public List<String> getDirectory() {
        if (directory == null) {
            directory = new ArrayList<String>();
        }
        return this.directory;
    }

    // Empty counts as unset, so reading getDirectory() alone does not make this true.
    public boolean isSetDirectory() {
        return ((this.directory!= null)&&(!this.directory.isEmpty()));
    }

    public void unsetDirectory() {
        this.directory = null;
    }

    public void setDirectory(List<String> value) {
        this.directory = value;
    }

    // Type check first, which also rejects null, then identity, then the properties in schema
    // order. The Integer fields may be null on either side. The directory list is passed as null
    // when empty, so null and empty lists compare equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FileCachingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FileCachingType that = ((FileCachingType) object);
        {
            Integer lhsMaxCacheMemory = this.getMaxCacheMemory();
            Integer rhsMaxCacheMemory = that.getMaxCacheMemory();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxCacheMemory", lhsMaxCacheMemory), LocatorUtils.property(thatLocator, "maxCacheMemory", rhsMaxCacheMemory), lhsMaxCacheMemory, rhsMaxCacheMemory)) {
                return false;
            }
        }
        {
            Integer lhsMaxIdleTime_2 = this.getMaxIdleTime_2();
            Integer rhsMaxIdleTime_2 = that.getMaxIdleTime_2();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxIdleTime2", lhsMaxIdleTime_2), LocatorUtils.property(thatLocator, "maxIdleTime2", rhsMaxIdleTime_2), lhsMaxIdleTime_2, rhsMaxIdleTime_2)) {
                return false;
            }
        }
        {
            List<String> lhsDirectory = (this.isSetDirectory()?this.getDirectory():null);
            List<String> rhsDirectory = (that.isSetDirectory()?that.getDirectory():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "directory", lhsDirectory), LocatorUtils.property(thatLocator, "directory", rhsDirectory), lhsDirectory, rhsDirectory)) {
                return false;
            }
        }
        return true;
    }

    // Uses JAXBEqualsStrategy with null locators, giving value equality over the three properties.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Fills a fresh instance through copyTo rather than calling super.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Uses target, or a new instance when target is null, and returns it unchanged if it is not a
    // FileCachingType. Properties unset on the source are cleared on the target, so existing
    // values there are overwritten, not merged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FileCachingType) {
            final FileCachingType copy = ((FileCachingType) draftCopy);
            if (this.isSetMaxCacheMemory()) {
                Integer sourceMaxCacheMemory = this.getMaxCacheMemory();
                Integer copyMaxCacheMemory = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxCacheMemory", sourceMaxCacheMemory), sourceMaxCacheMemory));
                copy.setMaxCacheMemory(copyMaxCacheMemory);
            } else {
                // Set directly because there is no unset method for this field.
                copy.maxCacheMemory = null;
            }
            if (this.isSetMaxIdleTime_2()) {
                Integer sourceMaxIdleTime_2 = this.getMaxIdleTime_2();
                Integer copyMaxIdleTime_2 = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxIdleTime2", sourceMaxIdleTime_2), sourceMaxIdleTime_2));
                copy.setMaxIdleTime_2(copyMaxIdleTime_2);
            } else {
                copy.maxIdleTime2 = null;
            }
            if (this.isSetDirectory()) {
                List<String> sourceDirectory = (this.isSetDirectory()?this.getDirectory():null);
                List<String> copyDirectory = ((List<String>) strategy.copy(LocatorUtils.property(locator, "directory", sourceDirectory), sourceDirectory));
                copy.setDirectory(copyDirectory);
            } else {
                copy.unsetDirectory();
            }
        }
        return draftCopy;
    }

    // Supplies the blank instance for clone and for copyTo with a null target.
    public Object createNewInstance() {
        return new FileCachingType();
    }

}
