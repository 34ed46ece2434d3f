/*
 * Holds the list of class-name strings for a customPasswordValidatorType XML element, with JAXB
 * reading and writing the field directly. The getter creates the list lazily, and the isSet test
 * counts a null list and an empty list alike as absent. Equality and copying use the jaxb2_commons
 * strategies. The one-argument overloads pick the JAXB default strategy and pass null locators
 * into the full versions, which compare or copy the single property.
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
@XmlType(name = "customPasswordValidatorType", propOrder = {
    "className"
})
public class CustomPasswordValidatorType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each class-name element becomes one entry, and CollapsedStringAdapter trims the text and
    // collapses its inner whitespace before the entry is stored.
    @XmlElement(name = "class-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> className;

    // Returns the live list and creates an empty one on first access, so callers add entries by
    // changing the result. After this call the field is non-null, but isSetClassName still reports
    // false until an entry is added.
    public List<String> getClassName() {
        if (className == null) {
            className = new ArrayList<String>();
        }
        return this.className;
    }

    public boolean isSetClassName() {
        return ((this.className!= null)&&(!this.className.isEmpty()));
    }

    // Setting the field to null instead of clearing the list leaves any list already returned by
    // getClassName unchanged for whoever still holds it.
    public void unsetClassName() {
        this.className = null;
    }

    public void setClassName(List<String> value) {
        this.className = value;
    }

    // A null argument fails the instanceof test and returns false; an instance of a subclass
    // passes it.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CustomPasswordValidatorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CustomPasswordValidatorType that = ((CustomPasswordValidatorType) object);
        {
            // An unset list, whether null or empty, is compared as null, so an object whose getter
            // created an empty list still equals one whose list was never touched.
            List<String> lhsClassName = (this.isSetClassName()?this.getClassName():null);
            List<String> rhsClassName = (that.isSetClassName()?that.getClassName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "className", lhsClassName), LocatorUtils.property(thatLocator, "className", rhsClassName), lhsClassName, rhsClassName)) {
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

    // A null target gets a fresh instance to fill; a target of another type is returned untouched.
    // For example, a source holding ["A"] replaces the target's list with the strategy's result,
    // while an empty source resets the target's list to null, so no stale entries remain.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CustomPasswordValidatorType) {
            final CustomPasswordValidatorType copy = ((CustomPasswordValidatorType) draftCopy);
            if (this.isSetClassName()) {
                List<String> sourceClassName = (this.isSetClassName()?this.getClassName():null);
                List<String> copyClassName = ((List<String>) strategy.copy(LocatorUtils.property(locator, "className", sourceClassName), sourceClassName));
                copy.setClassName(copyClassName);
            } else {
                copy.unsetClassName();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new CustomPasswordValidatorType();
    }

}
