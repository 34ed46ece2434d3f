/*
 * Binds the XML type cmFieldType to a Java bean with four optional child elements, each held in a
 * nullable field where null means the element was absent. JAXB reads and writes the fields
 * directly in propOrder order, and every property has a getter, a setter and an isSet check that
 * is only a null test. The strategy-based equals walks the properties in that same order. clone
 * and both copyTo overloads all run through one copy routine, which fills either a given target or
 * a fresh object from createNewInstance.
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
 * With field access, JAXB sets the fields directly and skips the setters, so logic added to a
 * setter does not run while unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmFieldType", propOrder = {
    "field",
    "columnName",
    "type",
    "excludeField"
})
public class CmFieldType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text and collapses inner whitespace runs on unmarshal, so "
    // id   no " is stored as "id no". With no XmlElement here, the element is named after the
    // field.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String field;
    @XmlElement(name = "column-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String columnName;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String type;
    // Boxed so that an absent element (null) stays distinct from an explicit false, which means
    // getExcludeField can return null.
    @XmlElement(name = "exclude-field")
    protected Boolean excludeField;

    public String getField() {
        return field;
    }

    public void setField(String value) {
        this.field = value;
    }

    // Setting a property back to null makes it count as absent again, both here and in copyTo.
    public boolean isSetField() {
        return (this.field!= null);
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String value) {
        this.columnName = value;
    }

    public boolean isSetColumnName() {
        return (this.columnName!= null);
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type!= null);
    }

    public Boolean getExcludeField() {
        return excludeField;
    }

    public void setExcludeField(Boolean value) {
        this.excludeField = value;
    }

    public boolean isSetExcludeField() {
        return (this.excludeField!= null);
    }

    // A null or non-CmFieldType argument fails the instanceof test before the identity shortcut.
    // The properties are then compared in propOrder order through the strategy, and the first
    // mismatch returns false. The locators only label each property path for the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CmFieldType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CmFieldType that = ((CmFieldType) object);
        {
            String lhsField = this.getField();
            String rhsField = that.getField();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "field", lhsField), LocatorUtils.property(thatLocator, "field", rhsField), lhsField, rhsField)) {
                return false;
            }
        }
        {
            String lhsColumnName = this.getColumnName();
            String rhsColumnName = that.getColumnName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "columnName", lhsColumnName), LocatorUtils.property(thatLocator, "columnName", rhsColumnName), lhsColumnName, rhsColumnName)) {
                return false;
            }
        }
        {
            String lhsType = this.getType();
            String rhsType = that.getType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            Boolean lhsExcludeField = this.getExcludeField();
            Boolean rhsExcludeField = that.getExcludeField();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "excludeField", lhsExcludeField), LocatorUtils.property(thatLocator, "excludeField", rhsExcludeField), lhsExcludeField, rhsExcludeField)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators are passed, so the strategy compares values without any path context.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Uses copyTo instead of Object.clone, so the result comes from createNewInstance with
        // every set property copied through the strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of another type skips the block below and
        // is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CmFieldType) {
            final CmFieldType copy = ((CmFieldType) draftCopy);
            if (this.isSetField()) {
                String sourceField = this.getField();
                String copyField = ((String) strategy.copy(LocatorUtils.property(locator, "field", sourceField), sourceField));
                copy.setField(copyField);
            } else {
                // Unset properties are nulled directly so a reused target keeps no stale value.
                // For example, copying an object with only field set into a target holding a
                // columnName leaves that columnName null.
                copy.field = null;
            }
            if (this.isSetColumnName()) {
                String sourceColumnName = this.getColumnName();
                String copyColumnName = ((String) strategy.copy(LocatorUtils.property(locator, "columnName", sourceColumnName), sourceColumnName));
                copy.setColumnName(copyColumnName);
            } else {
                copy.columnName = null;
            }
            if (this.isSetType()) {
                String sourceType = this.getType();
                String copyType = ((String) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.setType(copyType);
            } else {
                copy.type = null;
            }
            if (this.isSetExcludeField()) {
                Boolean sourceExcludeField = this.getExcludeField();
                Boolean copyExcludeField = ((Boolean) strategy.copy(LocatorUtils.property(locator, "excludeField", sourceExcludeField), sourceExcludeField));
                copy.setExcludeField(copyExcludeField);
            } else {
                copy.excludeField = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Both copy paths get new objects here, so a subclass overriding this method receives
        // copies of its own type.
        return new CmFieldType();
    }

}
