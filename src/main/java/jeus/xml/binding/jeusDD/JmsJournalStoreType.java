/*
 * Holds the values bound from an XML element of schema type jmsJournalStoreType: a base directory,
 * three integer settings, a repeatable property list and two table names. All of them are
 * optional, and null stands for an absent element. JAXB fills the fields directly, and callers
 * read and change them through the get, set and isSet methods. Equality and copying walk the same
 * seven fields in the same order through jaxb2-basics strategies, passing a locator that names
 * each property. Both clone and the one-argument copyTo end in the three-argument copyTo.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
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
 * Field access makes JAXB read and write the fields themselves rather than the accessors, and
 * propOrder fixes the child element order on marshalling, so a new field must be added here and
 * also to the equals and copyTo walks below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jmsJournalStoreType", propOrder = {
    "baseDir",
    "initialLogFileCount",
    "maxLogFileCount",
    "logFileSize",
    "property",
    "destinationTable",
    "durableSubscriptionTable"
})
public class JmsJournalStoreType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The collapsed-string adapter trims the text and reduces inner runs of whitespace to single
    // spaces, so "  /var  /log " is stored as "/var /log".
    @XmlElement(name = "base-dir")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String baseDir;
    // The XML side is typed as String and Adapter3 converts between that text and this Integer;
    // null means the element was absent, which is distinct from zero. The next two fields work the
    // same way.
    @XmlElement(name = "initial-log-file-count", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer initialLogFileCount;
    @XmlElement(name = "max-log-file-count", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxLogFileCount;
    @XmlElement(name = "log-file-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer logFileSize;
    // With no annotation, this list binds to repeated elements with the default name "property";
    // it stays null until getProperty or setProperty gives it a list.
    protected List<PropertyType> property;
    // Whitespace is collapsed as for baseDir; the field is null when the element is absent, as is
    // durableSubscriptionTable below.
    @XmlElement(name = "destination-table")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String destinationTable;
    @XmlElement(name = "durable-subscription-table")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String durableSubscriptionTable;

    public String getBaseDir() {
        return baseDir;
    }

    public void setBaseDir(String value) {
        this.baseDir = value;
    }

    public boolean isSetBaseDir() {
        return (this.baseDir!= null);
    }

    public Integer getInitialLogFileCount() {
        return initialLogFileCount;
    }

    public void setInitialLogFileCount(Integer value) {
        this.initialLogFileCount = value;
    }

    public boolean isSetInitialLogFileCount() {
        return (this.initialLogFileCount!= null);
    }

    public Integer getMaxLogFileCount() {
        return maxLogFileCount;
    }

    public void setMaxLogFileCount(Integer value) {
        this.maxLogFileCount = value;
    }

    public boolean isSetMaxLogFileCount() {
        return (this.maxLogFileCount!= null);
    }

    public Integer getLogFileSize() {
        return logFileSize;
    }

    public void setLogFileSize(Integer value) {
        this.logFileSize = value;
    }

    public boolean isSetLogFileSize() {
        return (this.logFileSize!= null);
    }

    // Creates the list on first call and returns the live list, so adding to the returned list
    // changes this object. Calling it on an unset instance leaves an empty list behind, which
    // isSetProperty still reports as unset.
    public List<PropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<PropertyType>();
        }
        return this.property;
    }

    // An empty list counts as unset, the same as null, so equals and copyTo treat an empty list
    // and a missing one alike.
    public boolean isSetProperty() {
        return ((this.property!= null)&&(!this.property.isEmpty()));
    }

    // Drops the list reference; a later getProperty call starts a fresh empty list.
    public void unsetProperty() {
        this.property = null;
    }

    public void setProperty(List<PropertyType> value) {
        this.property = value;
    }

    public String getDestinationTable() {
        return destinationTable;
    }

    public void setDestinationTable(String value) {
        this.destinationTable = value;
    }

    public boolean isSetDestinationTable() {
        return (this.destinationTable!= null);
    }

    public String getDurableSubscriptionTable() {
        return durableSubscriptionTable;
    }

    public void setDurableSubscriptionTable(String value) {
        this.durableSubscriptionTable = value;
    }

    public boolean isSetDurableSubscriptionTable() {
        return (this.durableSubscriptionTable!= null);
    }

    // Passes this instance to XmlUtils.fillDefault; any JAXBException it raises reaches the
    // caller.
    public void fillDefault() throws JAXBException {
        XmlUtils.fillDefault(this);
    }

    // Compares the fields in propOrder order and returns false at the first pair the strategy
    // rejects; the locators only label each property for the strategy, and the one-argument equals
    // passes null for both.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs before the identity test, so a null argument returns false, and an
        // instance of a subclass passes it.
        if (!(object instanceof JmsJournalStoreType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JmsJournalStoreType that = ((JmsJournalStoreType) object);
        {
            String lhsBaseDir = this.getBaseDir();
            String rhsBaseDir = that.getBaseDir();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "baseDir", lhsBaseDir), LocatorUtils.property(thatLocator, "baseDir", rhsBaseDir), lhsBaseDir, rhsBaseDir)) {
                return false;
            }
        }
        {
            Integer lhsInitialLogFileCount = this.getInitialLogFileCount();
            Integer rhsInitialLogFileCount = that.getInitialLogFileCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initialLogFileCount", lhsInitialLogFileCount), LocatorUtils.property(thatLocator, "initialLogFileCount", rhsInitialLogFileCount), lhsInitialLogFileCount, rhsInitialLogFileCount)) {
                return false;
            }
        }
        {
            Integer lhsMaxLogFileCount = this.getMaxLogFileCount();
            Integer rhsMaxLogFileCount = that.getMaxLogFileCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxLogFileCount", lhsMaxLogFileCount), LocatorUtils.property(thatLocator, "maxLogFileCount", rhsMaxLogFileCount), lhsMaxLogFileCount, rhsMaxLogFileCount)) {
                return false;
            }
        }
        {
            Integer lhsLogFileSize = this.getLogFileSize();
            Integer rhsLogFileSize = that.getLogFileSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "logFileSize", lhsLogFileSize), LocatorUtils.property(thatLocator, "logFileSize", rhsLogFileSize), lhsLogFileSize, rhsLogFileSize)) {
                return false;
            }
        }
        {
            // Unset or empty lists become null before the comparison. An instance whose
            // getProperty() was merely called, leaving an empty list, therefore equals one whose
            // list was never created, because both sides compare null with null.
            List<PropertyType> lhsProperty = (this.isSetProperty()?this.getProperty():null);
            List<PropertyType> rhsProperty = (that.isSetProperty()?that.getProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "property", lhsProperty), LocatorUtils.property(thatLocator, "property", rhsProperty), lhsProperty, rhsProperty)) {
                return false;
            }
        }
        {
            String lhsDestinationTable = this.getDestinationTable();
            String rhsDestinationTable = that.getDestinationTable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "destinationTable", lhsDestinationTable), LocatorUtils.property(thatLocator, "destinationTable", rhsDestinationTable), lhsDestinationTable, rhsDestinationTable)) {
                return false;
            }
        }
        {
            String lhsDurableSubscriptionTable = this.getDurableSubscriptionTable();
            String rhsDurableSubscriptionTable = that.getDurableSubscriptionTable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "durableSubscriptionTable", lhsDurableSubscriptionTable), LocatorUtils.property(thatLocator, "durableSubscriptionTable", rhsDurableSubscriptionTable), lhsDurableSubscriptionTable, rhsDurableSubscriptionTable)) {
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
        // Passes a fresh instance as the target, so the three-argument copyTo always takes its
        // copying branch here and the result can be cast to JmsJournalStoreType.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Writes every field of this instance onto the target: set fields receive what the strategy's
    // copy returns, and unset fields are cleared.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new instance is made, filled and returned; otherwise the caller's
        // object is filled and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned untouched, with nothing written into it.
        if (draftCopy instanceof JmsJournalStoreType) {
            final JmsJournalStoreType copy = ((JmsJournalStoreType) draftCopy);
            if (this.isSetBaseDir()) {
                String sourceBaseDir = this.getBaseDir();
                String copyBaseDir = ((String) strategy.copy(LocatorUtils.property(locator, "baseDir", sourceBaseDir), sourceBaseDir));
                copy.setBaseDir(copyBaseDir);
            } else {
                // Clearing rather than skipping matters when the target is reused: without it, an
                // old baseDir in the target would survive the copy. The other else branches do the
                // same for their fields.
                copy.baseDir = null;
            }
            if (this.isSetInitialLogFileCount()) {
                Integer sourceInitialLogFileCount = this.getInitialLogFileCount();
                Integer copyInitialLogFileCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "initialLogFileCount", sourceInitialLogFileCount), sourceInitialLogFileCount));
                copy.setInitialLogFileCount(copyInitialLogFileCount);
            } else {
                copy.initialLogFileCount = null;
            }
            if (this.isSetMaxLogFileCount()) {
                Integer sourceMaxLogFileCount = this.getMaxLogFileCount();
                Integer copyMaxLogFileCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxLogFileCount", sourceMaxLogFileCount), sourceMaxLogFileCount));
                copy.setMaxLogFileCount(copyMaxLogFileCount);
            } else {
                copy.maxLogFileCount = null;
            }
            if (this.isSetLogFileSize()) {
                Integer sourceLogFileSize = this.getLogFileSize();
                Integer copyLogFileSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "logFileSize", sourceLogFileSize), sourceLogFileSize));
                copy.setLogFileSize(copyLogFileSize);
            } else {
                copy.logFileSize = null;
            }
            // An empty source list counts as unset, so the copy ends with a null list rather than
            // an empty one.
            if (this.isSetProperty()) {
                List<PropertyType> sourceProperty = (this.isSetProperty()?this.getProperty():null);
                List<PropertyType> copyProperty = ((List<PropertyType>) strategy.copy(LocatorUtils.property(locator, "property", sourceProperty), sourceProperty));
                copy.setProperty(copyProperty);
            } else {
                copy.unsetProperty();
            }
            if (this.isSetDestinationTable()) {
                String sourceDestinationTable = this.getDestinationTable();
                String copyDestinationTable = ((String) strategy.copy(LocatorUtils.property(locator, "destinationTable", sourceDestinationTable), sourceDestinationTable));
                copy.setDestinationTable(copyDestinationTable);
            } else {
                copy.destinationTable = null;
            }
            if (this.isSetDurableSubscriptionTable()) {
                String sourceDurableSubscriptionTable = this.getDurableSubscriptionTable();
                String copyDurableSubscriptionTable = ((String) strategy.copy(LocatorUtils.property(locator, "durableSubscriptionTable", sourceDurableSubscriptionTable), sourceDurableSubscriptionTable));
                copy.setDurableSubscriptionTable(copyDurableSubscriptionTable);
            } else {
                copy.durableSubscriptionTable = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank target for clone and for copyTo when it gets null; a subclass that
    // overrides it gets its own type from both.
    public Object createNewInstance() {
        return new JmsJournalStoreType();
    }

}
