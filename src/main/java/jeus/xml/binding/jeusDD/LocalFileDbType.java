/*
 * Binds the localFileDbType schema type: the path and name of a local file database plus two
 * tuning numbers, a minimum hole size and a packing rate. JAXB fills the fields directly in
 * propOrder order. The numeric elements are strings in XML, converted to Integer and Float by
 * adapters. All four properties are nullable wrappers, and null means the element was absent.
 * equals and copyTo process the four properties in the same order through jaxb2-commons
 * strategies.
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
@XmlType(name = "localFileDbType", propOrder = {
    "fileDbPath",
    "fileDbName",
    "minHole",
    "packingRate"
})
public class LocalFileDbType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims and folds whitespace, so a path written as "  /data  " is
    // stored as "/data". Runs of spaces inside a path also shrink to one.
    @XmlElement(name = "file-db-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fileDbPath;
    @XmlElement(name = "file-db-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fileDbName;
    // XML text converted to Integer by Adapter3. No default is declared, so getMinHole returns
    // null when the element is absent.
    @XmlElement(name = "min-hole", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer minHole;
    // XML text converted to Float by Adapter2. Like minHole, it is null when absent, and no
    // default is declared.
    @XmlElement(name = "packing-rate", type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    protected Float packingRate;

    public String getFileDbPath() {
        return fileDbPath;
    }

    public void setFileDbPath(String value) {
        this.fileDbPath = value;
    }

    // The isSet methods are null tests that copyTo uses to choose between copying and clearing
    // each property.
    public boolean isSetFileDbPath() {
        return (this.fileDbPath!= null);
    }

    public String getFileDbName() {
        return fileDbName;
    }

    public void setFileDbName(String value) {
        this.fileDbName = value;
    }

    public boolean isSetFileDbName() {
        return (this.fileDbName!= null);
    }

    public Integer getMinHole() {
        return minHole;
    }

    public void setMinHole(Integer value) {
        this.minHole = value;
    }

    public boolean isSetMinHole() {
        return (this.minHole!= null);
    }

    public Float getPackingRate() {
        return packingRate;
    }

    public void setPackingRate(Float value) {
        this.packingRate = value;
    }

    public boolean isSetPackingRate() {
        return (this.packingRate!= null);
    }

    // Returns false for null or non-LocalFileDbType arguments before the identity shortcut. After
    // that it compares the four properties in order and stops at the first mismatch the strategy
    // reports.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LocalFileDbType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LocalFileDbType that = ((LocalFileDbType) object);
        {
            String lhsFileDbPath = this.getFileDbPath();
            String rhsFileDbPath = that.getFileDbPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileDbPath", lhsFileDbPath), LocatorUtils.property(thatLocator, "fileDbPath", rhsFileDbPath), lhsFileDbPath, rhsFileDbPath)) {
                return false;
            }
        }
        {
            String lhsFileDbName = this.getFileDbName();
            String rhsFileDbName = that.getFileDbName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileDbName", lhsFileDbName), LocatorUtils.property(thatLocator, "fileDbName", rhsFileDbName), lhsFileDbName, rhsFileDbName)) {
                return false;
            }
        }
        {
            Integer lhsMinHole = this.getMinHole();
            Integer rhsMinHole = that.getMinHole();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minHole", lhsMinHole), LocatorUtils.property(thatLocator, "minHole", rhsMinHole), lhsMinHole, rhsMinHole)) {
                return false;
            }
        }
        {
            // The packing rate is compared as a Float object by the strategy, not with a tolerance
            // in this method. Two rates match only if the strategy deems them equal.
            Float lhsPackingRate = this.getPackingRate();
            Float rhsPackingRate = that.getPackingRate();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "packingRate", lhsPackingRate), LocatorUtils.property(thatLocator, "packingRate", rhsPackingRate), lhsPackingRate, rhsPackingRate)) {
                return false;
            }
        }
        // Reached only when path, name, minHole and packingRate all matched.
        return true;
    }

    // Delegates to the locator form with JAXBEqualsStrategy and no locators, so two unset
    // properties compare as equal.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a fresh instance from createNewInstance rather than using Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXBCopyStrategy with no locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target yields a new instance. A target of another type is returned as is by the
        // check below, with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LocalFileDbType) {
            final LocalFileDbType copy = ((LocalFileDbType) draftCopy);
            // Each set property is passed through the strategy and then assigned with its setter.
            if (this.isSetFileDbPath()) {
                String sourceFileDbPath = this.getFileDbPath();
                String copyFileDbPath = ((String) strategy.copy(LocatorUtils.property(locator, "fileDbPath", sourceFileDbPath), sourceFileDbPath));
                copy.setFileDbPath(copyFileDbPath);
            } else {
                // Unset properties are nulled on the target so that copying onto a reused object
                // leaves no earlier value behind.
                copy.fileDbPath = null;
            }
            if (this.isSetFileDbName()) {
                String sourceFileDbName = this.getFileDbName();
                String copyFileDbName = ((String) strategy.copy(LocatorUtils.property(locator, "fileDbName", sourceFileDbName), sourceFileDbName));
                copy.setFileDbName(copyFileDbName);
            } else {
                copy.fileDbName = null;
            }
            if (this.isSetMinHole()) {
                Integer sourceMinHole = this.getMinHole();
                Integer copyMinHole = ((Integer) strategy.copy(LocatorUtils.property(locator, "minHole", sourceMinHole), sourceMinHole));
                copy.setMinHole(copyMinHole);
            } else {
                copy.minHole = null;
            }
            if (this.isSetPackingRate()) {
                Float sourcePackingRate = this.getPackingRate();
                Float copyPackingRate = ((Float) strategy.copy(LocatorUtils.property(locator, "packingRate", sourcePackingRate), sourcePackingRate));
                copy.setPackingRate(copyPackingRate);
            } else {
                copy.packingRate = null;
            }
        }
        // Returns the target that was filled, or the new instance when none was given.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LocalFileDbType();
    }

}
