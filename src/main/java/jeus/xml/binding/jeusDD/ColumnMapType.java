/*
 * Binds the XML type columnMapType, which pairs a foreign-key column name with a target
 * primary-key column name as two optional strings. JAXB fills both fields directly and collapses
 * their whitespace. Null in either field means the element was absent, which isSet reports. equals
 * compares the two names in order through an EqualsStrategy, and clone and copyTo share one
 * routine that copies set names and nulls unset ones on the target.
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
 * Field access means unmarshalling writes the fields directly without calling setters, and the XML
 * order is foreign-key-column then target-primary-key-column.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columnMapType", propOrder = {
    "foreignKeyColumn",
    "targetPrimaryKeyColumn"
})
public class ColumnMapType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Text is trimmed and inner whitespace runs collapse to one space on unmarshal, so " FK   ID "
    // becomes "FK ID".
    @XmlElement(name = "foreign-key-column")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String foreignKeyColumn;
    // Same whitespace collapsing as the foreign-key column. This value is kept independent of it,
    // and nothing here checks that both are present.
    @XmlElement(name = "target-primary-key-column")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String targetPrimaryKeyColumn;

    public String getForeignKeyColumn() {
        return foreignKeyColumn;
    }

    public void setForeignKeyColumn(String value) {
        this.foreignKeyColumn = value;
    }

    public boolean isSetForeignKeyColumn() {
        return (this.foreignKeyColumn!= null);
    }

    public String getTargetPrimaryKeyColumn() {
        return targetPrimaryKeyColumn;
    }

    public void setTargetPrimaryKeyColumn(String value) {
        this.targetPrimaryKeyColumn = value;
    }

    public boolean isSetTargetPrimaryKeyColumn() {
        return (this.targetPrimaryKeyColumn!= null);
    }

    // Returns false for null or any non-ColumnMapType, then true at once for the same object.
    // Otherwise the foreign-key column is compared first and the target primary-key column only if
    // that matched.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ColumnMapType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ColumnMapType that = ((ColumnMapType) object);
        {
            String lhsForeignKeyColumn = this.getForeignKeyColumn();
            String rhsForeignKeyColumn = that.getForeignKeyColumn();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "foreignKeyColumn", lhsForeignKeyColumn), LocatorUtils.property(thatLocator, "foreignKeyColumn", rhsForeignKeyColumn), lhsForeignKeyColumn, rhsForeignKeyColumn)) {
                return false;
            }
        }
        {
            String lhsTargetPrimaryKeyColumn = this.getTargetPrimaryKeyColumn();
            String rhsTargetPrimaryKeyColumn = that.getTargetPrimaryKeyColumn();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetPrimaryKeyColumn", lhsTargetPrimaryKeyColumn), LocatorUtils.property(thatLocator, "targetPrimaryKeyColumn", rhsTargetPrimaryKeyColumn), lhsTargetPrimaryKeyColumn, rhsTargetPrimaryKeyColumn)) {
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
        // Copies into a new instance from createNewInstance instead of using Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a fresh instance. A target of another type comes back
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ColumnMapType) {
            final ColumnMapType copy = ((ColumnMapType) draftCopy);
            if (this.isSetForeignKeyColumn()) {
                String sourceForeignKeyColumn = this.getForeignKeyColumn();
                String copyForeignKeyColumn = ((String) strategy.copy(LocatorUtils.property(locator, "foreignKeyColumn", sourceForeignKeyColumn), sourceForeignKeyColumn));
                copy.setForeignKeyColumn(copyForeignKeyColumn);
            } else {
                // Nulling unset names directly clears any value a reused target already held. For
                // example, copying an object with only the foreign-key column set wipes the
                // target's primary-key column.
                copy.foreignKeyColumn = null;
            }
            if (this.isSetTargetPrimaryKeyColumn()) {
                String sourceTargetPrimaryKeyColumn = this.getTargetPrimaryKeyColumn();
                String copyTargetPrimaryKeyColumn = ((String) strategy.copy(LocatorUtils.property(locator, "targetPrimaryKeyColumn", sourceTargetPrimaryKeyColumn), sourceTargetPrimaryKeyColumn));
                copy.setTargetPrimaryKeyColumn(copyTargetPrimaryKeyColumn);
            } else {
                copy.targetPrimaryKeyColumn = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Supplies the blank object for clone and for copyTo with a null target.
        return new ColumnMapType();
    }

}
