/*
 * Binds the XML type invocationType to three fields: an invocation-type element, a method
 * description and a list of whitespace-collapsed argument strings. Each field has a getter, a
 * setter and an isSet test, and the list is created lazily by its getter. The four-argument equals
 * and the three-argument copyTo process the fields in propOrder order through jaxb2-commons
 * strategies. equals(Object), clone() and copyTo(Object) supply null locators and the default JAXB
 * strategies.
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
@XmlType(name = "invocationType", propOrder = {
    "invocationType",
    "invocationMethod",
    "invocationArgument"
})
public class InvocationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // This field and the class share the name invocationType, but the field's type is
    // InvocationTypeType. It is null when the element is absent.
    @XmlElement(name = "invocation-type")
    protected InvocationTypeType invocationType;
    @XmlElement(name = "invocation-method")
    protected MethodParamType invocationMethod;
    // The adapter applies to each string in the list, so every invocation-argument is trimmed and
    // has inner whitespace collapsed on reading. The list keeps the order of the elements in the
    // document.
    @XmlElement(name = "invocation-argument")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> invocationArgument;

    public InvocationTypeType getInvocationType() {
        return invocationType;
    }

    public void setInvocationType(InvocationTypeType value) {
        this.invocationType = value;
    }

    public boolean isSetInvocationType() {
        return (this.invocationType!= null);
    }

    public MethodParamType getInvocationMethod() {
        return invocationMethod;
    }

    public void setInvocationMethod(MethodParamType value) {
        this.invocationMethod = value;
    }

    public boolean isSetInvocationMethod() {
        return (this.invocationMethod!= null);
    }

    // Calling the getter on a null field stores a new empty list. Entries are added through the
    // returned list, and isSetInvocationArgument still reports false until it holds at least one
    // entry.
    public List<String> getInvocationArgument() {
        if (invocationArgument == null) {
            invocationArgument = new ArrayList<String>();
        }
        return this.invocationArgument;
    }

    public boolean isSetInvocationArgument() {
        return ((this.invocationArgument!= null)&&(!this.invocationArgument.isEmpty()));
    }

    // Setting the field to null drops the list. A later getInvocationArgument starts again with an
    // empty one.
    public void unsetInvocationArgument() {
        this.invocationArgument = null;
    }

    public void setInvocationArgument(List<String> value) {
        this.invocationArgument = value;
    }

    // Returns false for a null argument or another class. The fields are then compared in
    // propOrder order, and the first pair the strategy rejects gives false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof InvocationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final InvocationType that = ((InvocationType) object);
        {
            InvocationTypeType lhsInvocationType = this.getInvocationType();
            InvocationTypeType rhsInvocationType = that.getInvocationType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "invocationType", lhsInvocationType), LocatorUtils.property(thatLocator, "invocationType", rhsInvocationType), lhsInvocationType, rhsInvocationType)) {
                return false;
            }
        }
        {
            MethodParamType lhsInvocationMethod = this.getInvocationMethod();
            MethodParamType rhsInvocationMethod = that.getInvocationMethod();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "invocationMethod", lhsInvocationMethod), LocatorUtils.property(thatLocator, "invocationMethod", rhsInvocationMethod), lhsInvocationMethod, rhsInvocationMethod)) {
                return false;
            }
        }
        {
            // An empty argument list is passed to the strategy as null. So an object whose list
            // was read but never filled equals one whose list was never created.
            List<String> lhsInvocationArgument = (this.isSetInvocationArgument()?this.getInvocationArgument():null);
            List<String> rhsInvocationArgument = (that.isSetInvocationArgument()?that.getInvocationArgument():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "invocationArgument", lhsInvocationArgument), LocatorUtils.property(thatLocator, "invocationArgument", rhsInvocationArgument), lhsInvocationArgument, rhsInvocationArgument)) {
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

    // The result is a new InvocationType built by copyTo with the default copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new instance, and a target of another class is returned as
    // is. Otherwise each field of the target is overwritten: set fields receive the strategy's
    // copy, and unset ones are nulled or, for the list, unset.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof InvocationType) {
            final InvocationType copy = ((InvocationType) draftCopy);
            if (this.isSetInvocationType()) {
                InvocationTypeType sourceInvocationType = this.getInvocationType();
                InvocationTypeType copyInvocationType = ((InvocationTypeType) strategy.copy(LocatorUtils.property(locator, "invocationType", sourceInvocationType), sourceInvocationType));
                copy.setInvocationType(copyInvocationType);
            } else {
                copy.invocationType = null;
            }
            if (this.isSetInvocationMethod()) {
                MethodParamType sourceInvocationMethod = this.getInvocationMethod();
                MethodParamType copyInvocationMethod = ((MethodParamType) strategy.copy(LocatorUtils.property(locator, "invocationMethod", sourceInvocationMethod), sourceInvocationMethod));
                copy.setInvocationMethod(copyInvocationMethod);
            } else {
                copy.invocationMethod = null;
            }
            if (this.isSetInvocationArgument()) {
                List<String> sourceInvocationArgument = (this.isSetInvocationArgument()?this.getInvocationArgument():null);
                // The copied list is cast unchecked and stored by reference through the setter.
                List<String> copyInvocationArgument = ((List<String>) strategy.copy(LocatorUtils.property(locator, "invocationArgument", sourceInvocationArgument), sourceInvocationArgument));
                copy.setInvocationArgument(copyInvocationArgument);
            } else {
                // When the source has no arguments, the target's existing argument list is
                // discarded, not emptied in place.
                copy.unsetInvocationArgument();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new InvocationType();
    }

}
