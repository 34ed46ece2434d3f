/*
 * Holds the list of method-param entries for a method-params element, bound by field access to the
 * method-paramsType schema type. The getter creates the list on first use, and the isSet test
 * treats a null list and an empty list the same way. Equality and copying both rely on that test.
 * The one-argument equals, clone and copyTo forms pick the default JAXB strategy and null
 * locators, then forward to the locator-aware forms that do the field work.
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
 * <p>Java class for method-paramsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "method-paramsType", propOrder = {
    "methodParam"
})
public class MethodParamsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null until the getter or the setter assigns it, so code inside the class goes through
    // isSetMethodParam or the getter instead of reading it directly.
    @XmlElement(name = "method-param")
    protected List<JavaTypeType> methodParam;

    // Returns the live list and creates an empty one on the first call, so callers add or remove
    // entries on the returned list and need no setter.
    public List<JavaTypeType> getMethodParam() {
        if (methodParam == null) {
            methodParam = new ArrayList<JavaTypeType>();
        }
        return this.methodParam;
    }

    public void setMethodParam(List<JavaTypeType> value) {
        this.methodParam = value;
    }

    // A list of size 0 counts as unset, so a freshly read, still-empty list and a null field give
    // the same answer.
    public boolean isSetMethodParam() {
        return ((this.methodParam!= null)&&(!this.methodParam.isEmpty()));
    }

    public void unsetMethodParam() {
        this.methodParam = null;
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
            // Unset lists become null on both sides, so an empty list compared with a null field
            // becomes null against null and does not fail on that difference alone.
            List<JavaTypeType> lhsMethodParam = (this.isSetMethodParam()?this.getMethodParam():null);
            List<JavaTypeType> rhsMethodParam = (that.isSetMethodParam()?that.getMethodParam():null);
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
        // A null target gets a new instance. A target of another type is returned as it is, with
        // nothing copied into it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MethodParamsType) {
            final MethodParamsType copy = ((MethodParamsType) draftCopy);
            if (this.isSetMethodParam()) {
                List<JavaTypeType> sourceMethodParam = this.getMethodParam();
                // The strategy's copy of the list replaces whatever list the target held; it is
                // not merged into it.
                List<JavaTypeType> copyMethodParam = ((List<JavaTypeType>) strategy.copy(LocatorUtils.property(locator, "methodParam", sourceMethodParam), sourceMethodParam));
                copy.setMethodParam(copyMethodParam);
            } else {
                // Clearing the target instead of skipping it means a reused target that held, say,
                // three params ends with none when the source has none.
                copy.unsetMethodParam();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MethodParamsType();
    }

}
