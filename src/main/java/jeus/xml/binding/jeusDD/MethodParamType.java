/*
 * Binds methodParamType, a method name plus a nested MethodParamsType holding its parameter
 * strings, written in the order method-name then method-params. Setters store values as given, and
 * each isSet method reports presence as non-null. equals compares the two properties in order
 * through the supplied EqualsStrategy. copyTo moves each set property through the CopyStrategy
 * into a new or supplied target and clears unset ones. clone and the one-argument overloads plug
 * in the library's default JAXB strategies.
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
@XmlType(name = "methodParamType", propOrder = {
    "methodName",
    "methodParams"
})
public class MethodParamType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshalling, CollapsedStringAdapter trims the text and folds inner whitespace runs to
    // single spaces, so "  doWork   now " is stored as "doWork now".
    @XmlElement(name = "method-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String methodName;
    // Absent when the XML has no method-params element, in which case the field stays null and
    // isSetMethodParams reports false.
    @XmlElement(name = "method-params")
    protected MethodParamsType methodParams;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String value) {
        this.methodName = value;
    }

    // Presence means non-null only; an empty string set here still counts as set.
    public boolean isSetMethodName() {
        return (this.methodName!= null);
    }

    public MethodParamsType getMethodParams() {
        return methodParams;
    }

    public void setMethodParams(MethodParamsType value) {
        this.methodParams = value;
    }

    public boolean isSetMethodParams() {
        return (this.methodParams!= null);
    }

    // The name is compared first, then the params, and the first mismatch returns false.
    // LocatorUtils.property labels each value with its property name for the strategy; the
    // locators are null when this is reached from equals(Object).
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MethodParamType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MethodParamType that = ((MethodParamType) object);
        {
            String lhsMethodName = this.getMethodName();
            String rhsMethodName = that.getMethodName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodName", lhsMethodName), LocatorUtils.property(thatLocator, "methodName", rhsMethodName), lhsMethodName, rhsMethodName)) {
                return false;
            }
        }
        {
            MethodParamsType lhsMethodParams = this.getMethodParams();
            MethodParamsType rhsMethodParams = that.getMethodParams();
            // The nested MethodParamsType is passed to the strategy whole rather than field by
            // field, so how its list is compared depends on the strategy in use.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodParams", lhsMethodParams), LocatorUtils.property(thatLocator, "methodParams", rhsMethodParams), lhsMethodParams, rhsMethodParams)) {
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
        // Fields are written only when the target is a MethodParamType; a target of another class
        // comes back untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MethodParamType) {
            final MethodParamType copy = ((MethodParamType) draftCopy);
            if (this.isSetMethodName()) {
                String sourceMethodName = this.getMethodName();
                String copyMethodName = ((String) strategy.copy(LocatorUtils.property(locator, "methodName", sourceMethodName), sourceMethodName));
                copy.setMethodName(copyMethodName);
            } else {
                // An unset source field is written to the target as null instead of being skipped.
                // Copying into a reused target therefore clears a name it held before.
                copy.methodName = null;
            }
            if (this.isSetMethodParams()) {
                MethodParamsType sourceMethodParams = this.getMethodParams();
                // The target receives whatever strategy.copy returns for the nested object, cast
                // back to MethodParamsType.
                MethodParamsType copyMethodParams = ((MethodParamsType) strategy.copy(LocatorUtils.property(locator, "methodParams", sourceMethodParams), sourceMethodParams));
                copy.setMethodParams(copyMethodParams);
            } else {
                copy.methodParams = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MethodParamType();
    }

}
