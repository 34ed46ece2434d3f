/*
 * Holds one header name/value pair for the headerFieldType XML type. JAXB reads and writes the two
 * fields directly because access is by field. Both strings pass through CollapsedStringAdapter, so
 * on unmarshalling the ends are trimmed and inner whitespace runs become one space. equals and
 * copyTo walk the two fields in schema order through a pluggable strategy. clone feeds
 * createNewInstance into copyTo with the default JAXB copy strategy.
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
@XmlType(name = "headerFieldType", propOrder = {
    "fieldName",
    "fieldValue"
})
public class HeaderFieldType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null when the element is absent; for example "  X-Custom   Header " arrives here as
    // "X-Custom Header".
    @XmlElement(name = "field-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fieldName;
    @XmlElement(name = "field-value")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String value) {
        this.fieldName = value;
    }

    // Only null counts as unset, so an empty string is still set; copyTo relies on this to choose
    // between copying and clearing.
    public boolean isSetFieldName() {
        return (this.fieldName!= null);
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String value) {
        this.fieldValue = value;
    }

    public boolean isSetFieldValue() {
        return (this.fieldValue!= null);
    }

    // The type test runs before the identity shortcut, so null or any other class yields false at
    // once. The fields are then compared in propOrder order, returning false at the first
    // mismatch. The locators only label the property path for the strategy and may be null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof HeaderFieldType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final HeaderFieldType that = ((HeaderFieldType) object);
        {
            String lhsFieldName = this.getFieldName();
            String rhsFieldName = that.getFieldName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fieldName", lhsFieldName), LocatorUtils.property(thatLocator, "fieldName", rhsFieldName), lhsFieldName, rhsFieldName)) {
                return false;
            }
        }
        {
            String lhsFieldValue = this.getFieldValue();
            String rhsFieldValue = that.getFieldValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fieldValue", lhsFieldValue), LocatorUtils.property(thatLocator, "fieldValue", rhsFieldValue), lhsFieldValue, rhsFieldValue)) {
                return false;
            }
        }
        return true;
    }

    // Entry point for plain Java equality: uses the default JAXB strategy with null locators,
    // since no property path is tracked at the top level.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a fresh instance and fills it through copyTo, so the clone goes through the same
    // strategy-driven copy as any supplied target.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy with no locator; a null target makes copyTo create a new
    // instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new instance, and a target of another class is returned
    // untouched. A HeaderFieldType target is overwritten in place, and a field that is unset here
    // is set to null there, so no earlier value of either field survives in the copy.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof HeaderFieldType) {
            final HeaderFieldType copy = ((HeaderFieldType) draftCopy);
            if (this.isSetFieldName()) {
                String sourceFieldName = this.getFieldName();
                String copyFieldName = ((String) strategy.copy(LocatorUtils.property(locator, "fieldName", sourceFieldName), sourceFieldName));
                copy.setFieldName(copyFieldName);
            } else {
                copy.fieldName = null;
            }
            if (this.isSetFieldValue()) {
                String sourceFieldValue = this.getFieldValue();
                String copyFieldValue = ((String) strategy.copy(LocatorUtils.property(locator, "fieldValue", sourceFieldValue), sourceFieldValue));
                copy.setFieldValue(copyFieldValue);
            } else {
                copy.fieldValue = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new HeaderFieldType();
    }

}
