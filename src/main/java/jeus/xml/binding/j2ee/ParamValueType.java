/*
 * Binds a param-value element made of an optional list of descriptions, a parameter name stored as
 * a plain String, and a parameter value. The getter creates the description list lazily, and its
 * set check counts an empty list as unset, while the name and value count as set whenever they are
 * non-null. equals walks description, paramName and paramValue in that order through the given
 * strategy and stops at the first mismatch. copyTo follows the same order, copying set fields
 * through the strategy and clearing unset ones on the target. The no-argument forms use the
 * default JAXB strategies with null locators.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for param-valueType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "param-valueType", propOrder = {
    "description",
    "paramName",
    "paramValue"
})
public class ParamValueType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no annotation, so it binds under the default element name description; the list keeps
    // entries in document order.
    protected List<DescriptionType> description;
    @XmlElement(name = "param-name", required = true)
    protected String paramName;
    @XmlElement(name = "param-value", required = true)
    protected XsdStringType paramValue;

    // Returns the live list. The first call on a null field stores a new empty ArrayList, so
    // callers append descriptions through the returned reference.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // An empty list counts as unset, so calling the getter alone does not make description appear
    // set.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    // A plain String, unlike paramValue, which is wrapped in XsdStringType.
    public String getParamName() {
        return paramName;
    }

    public void setParamName(String value) {
        this.paramName = value;
    }

    public boolean isSetParamName() {
        return (this.paramName!= null);
    }

    public XsdStringType getParamValue() {
        return paramValue;
    }

    public void setParamValue(XsdStringType value) {
        this.paramValue = value;
    }

    public boolean isSetParamValue() {
        return (this.paramValue!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ParamValueType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ParamValueType that = ((ParamValueType) object);
        {
            // Mapping an empty list to null means a null field and an empty list reach the
            // strategy as the same input. For example, a fresh instance and one whose
            // getDescription was only called both pass null here.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            String lhsParamName = this.getParamName();
            String rhsParamName = that.getParamName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "paramName", lhsParamName), LocatorUtils.property(thatLocator, "paramName", rhsParamName), lhsParamName, rhsParamName)) {
                return false;
            }
        }
        {
            XsdStringType lhsParamValue = this.getParamValue();
            XsdStringType rhsParamValue = that.getParamValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "paramValue", lhsParamValue), LocatorUtils.property(thatLocator, "paramValue", rhsParamValue), lhsParamValue, rhsParamValue)) {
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new ParamValueType; a target of another class is returned
        // untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ParamValueType) {
            final ParamValueType copy = ((ParamValueType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // The strategy copies the list and the unchecked cast restores its element type;
                // the resulting list replaces the target's field.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Clearing instead of skipping stops a reused target from keeping descriptions
                // that the source lacks.
                copy.unsetDescription();
            }
            if (this.isSetParamName()) {
                String sourceParamName = this.getParamName();
                String copyParamName = ((String) strategy.copy(LocatorUtils.property(locator, "paramName", sourceParamName), sourceParamName));
                copy.setParamName(copyParamName);
            } else {
                // Set directly on the field because neither paramName nor paramValue has an unset
                // method.
                copy.paramName = null;
            }
            if (this.isSetParamValue()) {
                XsdStringType sourceParamValue = this.getParamValue();
                XsdStringType copyParamValue = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "paramValue", sourceParamValue), sourceParamValue));
                copy.setParamValue(copyParamValue);
            } else {
                copy.paramValue = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ParamValueType();
    }

}
