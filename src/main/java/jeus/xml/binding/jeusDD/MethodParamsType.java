/*
 * Binds methodParamsType, an ordered list of method-param strings, using the lazy-list convention
 * common to JAXB bindings. The getter creates the list on demand and returns it live for callers
 * to fill. The isSet check treats an empty list the same as no list, and both equals and copyTo
 * rely on that: an empty list and a null field compare equal, and neither is copied.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
@XmlType(name = "methodParamsType", propOrder = {
    "methodParam"
})
public class MethodParamsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each method-param element becomes one list entry in document order, with its whitespace
    // collapsed by CollapsedStringAdapter.
    @XmlElement(name = "method-param")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> methodParam;

    // On first call this creates an empty ArrayList and stores it. Callers add parameters by
    // mutating the returned list, and a bare getter call leaves the field empty rather than null.
    public List<String> getMethodParam() {
        if (methodParam == null) {
            methodParam = new ArrayList<String>();
        }
        return this.methodParam;
    }

    // An empty list counts as unset, so a list created only by calling getMethodParam is treated
    // like no list at all.
    public boolean isSetMethodParam() {
        return ((this.methodParam!= null)&&(!this.methodParam.isEmpty()));
    }

    public void unsetMethodParam() {
        this.methodParam = null;
    }

    public void setMethodParam(List<String> value) {
        this.methodParam = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MethodParamsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MethodParamsType that = ((MethodParamsType) object);
        {
            // Empty and null lists are both mapped to null before comparing, so an instance whose
            // getter made an empty list still equals a fresh one. ["int"] against an empty list
            // compares ["int"] with null and returns false.
            List<String> lhsMethodParam = (this.isSetMethodParam()?this.getMethodParam():null);
            List<String> rhsMethodParam = (that.isSetMethodParam()?that.getMethodParam():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodParam", lhsMethodParam), LocatorUtils.property(thatLocator, "methodParam", rhsMethodParam), lhsMethodParam, rhsMethodParam)) {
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
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MethodParamsType) {
            final MethodParamsType copy = ((MethodParamsType) draftCopy);
            if (this.isSetMethodParam()) {
                List<String> sourceMethodParam = (this.isSetMethodParam()?this.getMethodParam():null);
                // The list handed to the target is the one strategy.copy returns, cast back to
                // List<String>.
                List<String> copyMethodParam = ((List<String>) strategy.copy(LocatorUtils.property(locator, "methodParam", sourceMethodParam), sourceMethodParam));
                copy.setMethodParam(copyMethodParam);
            } else {
                // A source with no parameters, null or empty, sets the target's list to null,
                // discarding any parameters the target held.
                copy.unsetMethodParam();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MethodParamsType();
    }

}
