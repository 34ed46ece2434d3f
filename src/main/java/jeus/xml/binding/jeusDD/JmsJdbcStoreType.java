/*
 * Binds six string settings, a data source and five table names, each an optional element whose
 * text is whitespace-collapsed on reading. Each property counts as set exactly when it is
 * non-null, and has a getter, a setter and an isSet check. equals compares the six in declaration
 * order and returns false at the first mismatch. copyTo walks the same order, copying set values
 * through the strategy and nulling unset ones on the target. clone combines createNewInstance and
 * copyTo, so a clone holds the six properties as the strategy copies them.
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
@XmlType(name = "jmsJdbcStoreType", propOrder = {
    "dataSource",
    "destinationTable",
    "durableSubscriptionTable",
    "messageTable",
    "subscriptionMessageTable",
    "transactionTable"
})
public class JmsJdbcStoreType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Collapsing turns text such as "  jdbc   ds " into "jdbc ds" before it is stored, so stored
    // values have no leading, trailing or repeated whitespace.
    @XmlElement(name = "data-source")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSource;
    @XmlElement(name = "destination-table")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String destinationTable;
    @XmlElement(name = "durable-subscription-table")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String durableSubscriptionTable;
    @XmlElement(name = "message-table")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String messageTable;
    @XmlElement(name = "subscription-message-table")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String subscriptionMessageTable;
    @XmlElement(name = "transaction-table")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String transactionTable;

    // Returns null when the element was absent or never set.
    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String value) {
        this.dataSource = value;
    }

    // Set means non-null, so an empty string counts as set while null does not. The same rule
    // holds for the five table properties.
    public boolean isSetDataSource() {
        return (this.dataSource!= null);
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

    // Like the other table getters, this returns the stored string as is, with no default in place
    // of null.
    public String getMessageTable() {
        return messageTable;
    }

    public void setMessageTable(String value) {
        this.messageTable = value;
    }

    public boolean isSetMessageTable() {
        return (this.messageTable!= null);
    }

    public String getSubscriptionMessageTable() {
        return subscriptionMessageTable;
    }

    public void setSubscriptionMessageTable(String value) {
        this.subscriptionMessageTable = value;
    }

    public boolean isSetSubscriptionMessageTable() {
        return (this.subscriptionMessageTable!= null);
    }

    public String getTransactionTable() {
        return transactionTable;
    }

    public void setTransactionTable(String value) {
        this.transactionTable = value;
    }

    public boolean isSetTransactionTable() {
        return (this.transactionTable!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and objects of other classes are rejected before the identity check.
        if (!(object instanceof JmsJdbcStoreType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JmsJdbcStoreType that = ((JmsJdbcStoreType) object);
        {
            // Each block compares one property, with locators naming it on both sides. The first
            // mismatch returns false, so later properties are not examined.
            String lhsDataSource = this.getDataSource();
            String rhsDataSource = that.getDataSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSource", lhsDataSource), LocatorUtils.property(thatLocator, "dataSource", rhsDataSource), lhsDataSource, rhsDataSource)) {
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
        {
            String lhsMessageTable = this.getMessageTable();
            String rhsMessageTable = that.getMessageTable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageTable", lhsMessageTable), LocatorUtils.property(thatLocator, "messageTable", rhsMessageTable), lhsMessageTable, rhsMessageTable)) {
                return false;
            }
        }
        {
            String lhsSubscriptionMessageTable = this.getSubscriptionMessageTable();
            String rhsSubscriptionMessageTable = that.getSubscriptionMessageTable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subscriptionMessageTable", lhsSubscriptionMessageTable), LocatorUtils.property(thatLocator, "subscriptionMessageTable", rhsSubscriptionMessageTable), lhsSubscriptionMessageTable, rhsSubscriptionMessageTable)) {
                return false;
            }
        }
        {
            String lhsTransactionTable = this.getTransactionTable();
            String rhsTransactionTable = that.getTransactionTable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "transactionTable", lhsTransactionTable), LocatorUtils.property(thatLocator, "transactionTable", rhsTransactionTable), lhsTransactionTable, rhsTransactionTable)) {
                return false;
            }
        }
        // Reaching this point means all six properties matched under the strategy.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds a fresh instance and fills it through copyTo with the default JAXB copy strategy,
        // so the result is a different object from this one.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // A null locator makes the property locators built during the copy start without a parent
        // path.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new JmsJdbcStoreType. A target of any other class passes through
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JmsJdbcStoreType) {
            final JmsJdbcStoreType copy = ((JmsJdbcStoreType) draftCopy);
            // Each of the six blocks follows the same rule. A set value is copied through the
            // strategy with a locator for its property, and an unset one is cleared on the target.
            // For example, a reused target holding an old messageTable loses it when this object
            // has none.
            if (this.isSetDataSource()) {
                String sourceDataSource = this.getDataSource();
                String copyDataSource = ((String) strategy.copy(LocatorUtils.property(locator, "dataSource", sourceDataSource), sourceDataSource));
                copy.setDataSource(copyDataSource);
            } else {
                // Assigned directly because there is no unset method. This is the same field the
                // setter would write.
                copy.dataSource = null;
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
            if (this.isSetMessageTable()) {
                String sourceMessageTable = this.getMessageTable();
                String copyMessageTable = ((String) strategy.copy(LocatorUtils.property(locator, "messageTable", sourceMessageTable), sourceMessageTable));
                copy.setMessageTable(copyMessageTable);
            } else {
                copy.messageTable = null;
            }
            if (this.isSetSubscriptionMessageTable()) {
                String sourceSubscriptionMessageTable = this.getSubscriptionMessageTable();
                String copySubscriptionMessageTable = ((String) strategy.copy(LocatorUtils.property(locator, "subscriptionMessageTable", sourceSubscriptionMessageTable), sourceSubscriptionMessageTable));
                copy.setSubscriptionMessageTable(copySubscriptionMessageTable);
            } else {
                copy.subscriptionMessageTable = null;
            }
            if (this.isSetTransactionTable()) {
                String sourceTransactionTable = this.getTransactionTable();
                String copyTransactionTable = ((String) strategy.copy(LocatorUtils.property(locator, "transactionTable", sourceTransactionTable), sourceTransactionTable));
                copy.setTransactionTable(copyTransactionTable);
            } else {
                copy.transactionTable = null;
            }
        }
        // Returned whether or not it was filled, so callers get the supplied target back even when
        // its class prevented copying.
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is supplied.
    public Object createNewInstance() {
        return new JmsJdbcStoreType();
    }

}
