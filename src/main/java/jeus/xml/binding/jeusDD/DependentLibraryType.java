/*
 * Binds a dependent library reference made of two whitespace-collapsed text values, id and
 * version, with the same strategy-based equality and copying as the other binding types. Unlike
 * the list-holding types, both values are plain nullable strings. isSet means non-null, equals
 * compares the stored values, and copyTo clears a target value when the source has none.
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

/**
 * Field access maps id and version to child elements of the same names, with id written first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependentLibraryType", propOrder = {
    "id",
    "version"
})
public class DependentLibraryType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Collapsed on unmarshal, so " lib  x " is stored as "lib x"; version below is handled the
    // same way.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String id;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // Non-null means set; there is no unset method, so setId(null) is how the value is cleared.
    public boolean isSetId() {
        return (this.id!= null);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    // True whenever version holds any non-null string.
    public boolean isSetVersion() {
        return (this.version!= null);
    }

    // After the type and identity checks, compares id and then version through the strategy and
    // returns at the first mismatch. No empty-to-null mapping applies here, so a null value and a
    // non-null value differ.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DependentLibraryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DependentLibraryType that = ((DependentLibraryType) object);
        {
            String lhsId = this.getId();
            String rhsId = that.getId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            String lhsVersion = this.getVersion();
            String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        return true;
    }

    // Supplies the default JAXB equality strategy with null locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a new instance through copyTo instead of calling Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies each set value through the strategy. For an unset value it writes null straight into
    // the target, so a reused target does not keep an old id or version. A target of another type
    // is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DependentLibraryType) {
            final DependentLibraryType copy = ((DependentLibraryType) draftCopy);
            if (this.isSetId()) {
                String sourceId = this.getId();
                String copyId = ((String) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
            if (this.isSetVersion()) {
                String sourceVersion = this.getVersion();
                String copyVersion = ((String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                copy.version = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank object that clone fills, and that copyTo fills when target is null.
    public Object createNewInstance() {
        return new DependentLibraryType();
    }

}
