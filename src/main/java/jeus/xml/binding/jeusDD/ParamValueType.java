/*
 * Binds the paramValueType schema type, a param-name element followed by a param-value element, to
 * two String fields. Both fields are whitespace-collapsed on unmarshalling and accessed by JAXB
 * directly. The getters, setters and null-based isSet checks are used by the equality and copy
 * logic below. equals(Object) and clone() are entry points that supply the shared JAXB strategies
 * to the four-argument equals and three-argument copyTo.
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
@XmlType(name = "paramValueType", propOrder = {
    "paramName",
    "paramValue"
})
public class ParamValueType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the element text and reduces internal whitespace runs to one
    // space, so "  max   size " is stored as "max size".
    @XmlElement(name = "param-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String paramName;
    @XmlElement(name = "param-value")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String paramValue;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String value) {
        this.paramName = value;
    }

    // True for any non-null value, including an empty string. copyTo relies on this test.
    public boolean isSetParamName() {
        return (this.paramName!= null);
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String value) {
        this.paramValue = value;
    }

    public boolean isSetParamValue() {
        return (this.paramValue!= null);
    }

    // paramName is checked first, then paramValue. A difference in paramName returns false without
    // ever reading paramValue. Null values are passed through, so the strategy decides how they
    // compare.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ParamValueType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ParamValueType that = ((ParamValueType) object);
        {
            String lhsParamName = this.getParamName();
            String rhsParamName = that.getParamName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "paramName", lhsParamName), LocatorUtils.property(thatLocator, "paramName", rhsParamName), lhsParamName, rhsParamName)) {
                return false;
            }
        }
        {
            String lhsParamValue = this.getParamValue();
            String rhsParamValue = that.getParamValue();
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
        // Because createNewInstance supplies the target, copyTo never takes its null-target branch
        // here and always fills a ParamValueType.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A target of another type is returned untouched. A null target is replaced by a new
    // ParamValueType before the fields are written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ParamValueType) {
            final ParamValueType copy = ((ParamValueType) draftCopy);
            if (this.isSetParamName()) {
                String sourceParamName = this.getParamName();
                // The strategy's copy of the source string is cast back to String and stored
                // through the setter.
                String copyParamName = ((String) strategy.copy(LocatorUtils.property(locator, "paramName", sourceParamName), sourceParamName));
                copy.setParamName(copyParamName);
            } else {
                // Resetting the target's field keeps a reused target from keeping a paramName that
                // the source does not have.
                copy.paramName = null;
            }
            if (this.isSetParamValue()) {
                String sourceParamValue = this.getParamValue();
                String copyParamValue = ((String) strategy.copy(LocatorUtils.property(locator, "paramValue", sourceParamValue), sourceParamValue));
                copy.setParamValue(copyParamValue);
            } else {
                // The same reset for paramValue. After copying, the target's nullness matches the
                // source for both fields.
                copy.paramValue = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ParamValueType();
    }

}
