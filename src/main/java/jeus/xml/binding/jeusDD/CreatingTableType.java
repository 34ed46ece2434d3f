/*
 * Models an element with two optional child elements, use-existing-table and force-creating-table,
 * each held as an EmptyType reference. A non-null field means that child element was present.
 * Because access is FIELD, JAXB reads and writes the fields directly, so the accessors serve Java
 * callers only. Equality runs through the four-argument equals, which uses an EqualsStrategy and
 * locators. clone and the one-argument copyTo both end in the three-argument copyTo, which creates
 * or fills the target.
 */
package jeus.xml.binding.jeusDD;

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
 * propOrder fixes the order on output, so use-existing-table is written before
 * force-creating-table no matter which field was set first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "creatingTableType", propOrder = {
    "useExistingTable",
    "forceCreatingTable"
})
public class CreatingTableType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "use-existing-table")
    protected EmptyType useExistingTable;
    @XmlElement(name = "force-creating-table")
    protected EmptyType forceCreatingTable;

    public EmptyType getUseExistingTable() {
        return useExistingTable;
    }

    public void setUseExistingTable(EmptyType value) {
        this.useExistingTable = value;
    }

    // A presence test and nothing more: null means the use-existing-table element was absent.
    public boolean isSetUseExistingTable() {
        return (this.useExistingTable!= null);
    }

    public EmptyType getForceCreatingTable() {
        return forceCreatingTable;
    }

    public void setForceCreatingTable(EmptyType value) {
        this.forceCreatingTable = value;
    }

    public boolean isSetForceCreatingTable() {
        return (this.forceCreatingTable!= null);
    }

    // The instanceof check comes first, so a null argument returns false before the identity
    // shortcut. Otherwise each field is passed to the strategy under a locator named after the
    // property, and the first mismatch returns false. The order of fields follows propOrder.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CreatingTableType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CreatingTableType that = ((CreatingTableType) object);
        {
            EmptyType lhsUseExistingTable = this.getUseExistingTable();
            EmptyType rhsUseExistingTable = that.getUseExistingTable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useExistingTable", lhsUseExistingTable), LocatorUtils.property(thatLocator, "useExistingTable", rhsUseExistingTable), lhsUseExistingTable, rhsUseExistingTable)) {
                return false;
            }
        }
        {
            EmptyType lhsForceCreatingTable = this.getForceCreatingTable();
            EmptyType rhsForceCreatingTable = that.getForceCreatingTable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "forceCreatingTable", lhsForceCreatingTable), LocatorUtils.property(thatLocator, "forceCreatingTable", rhsForceCreatingTable), lhsForceCreatingTable, rhsForceCreatingTable)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB strategy with null root locators, so each comparison path begins at
        // this object's properties.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Clones by copying onto createNewInstance instead of calling Object.clone, so a subclass
        // that overrides createNewInstance gets copies of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of another class skips the instanceof block
        // and is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CreatingTableType) {
            final CreatingTableType copy = ((CreatingTableType) draftCopy);
            if (this.isSetUseExistingTable()) {
                EmptyType sourceUseExistingTable = this.getUseExistingTable();
                EmptyType copyUseExistingTable = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "useExistingTable", sourceUseExistingTable), sourceUseExistingTable));
                copy.setUseExistingTable(copyUseExistingTable);
            } else {
                // Clearing the field directly stops a reused target from keeping a value the
                // source lacks. For example, copying a source with only force-creating-table onto
                // a target that had both leaves the target with only force-creating-table.
                copy.useExistingTable = null;
            }
            if (this.isSetForceCreatingTable()) {
                EmptyType sourceForceCreatingTable = this.getForceCreatingTable();
                EmptyType copyForceCreatingTable = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "forceCreatingTable", sourceForceCreatingTable), sourceForceCreatingTable));
                copy.setForceCreatingTable(copyForceCreatingTable);
            } else {
                copy.forceCreatingTable = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new CreatingTableType();
    }

}
