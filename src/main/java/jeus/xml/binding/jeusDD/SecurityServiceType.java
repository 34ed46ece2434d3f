/*
 * Binds securityServiceType: a whitespace-collapsed class name plus a lazily created list of
 * SecurityServicePropertyType pairs. The list follows one null-or-empty rule shared by its
 * accessors, equals and copyTo. getProperty creates an empty list on first read, isSetProperty
 * treats an empty list as absent, equals compares an absent list as null, and copyTo turns an
 * absent list into a null field on the target. Comparison and copying go classname then property,
 * each through a jaxb2-basics strategy.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * The listed names are Java fields, and their order is the order in which the elements are
 * marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityServiceType", propOrder = {
    "classname",
    "property"
})
public class SecurityServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String classname;
    // Stays null until getProperty or setProperty runs; callers add entries through the live list
    // that getProperty returns.
    protected List<SecurityServicePropertyType> property;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String value) {
        this.classname = value;
    }

    public boolean isSetClassname() {
        return (this.classname!= null);
    }

    // Returns the field itself, not a copy, so changes to the returned list change this object.
    // The first call on a null field allocates and stores the empty list.
    public List<SecurityServicePropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<SecurityServicePropertyType>();
        }
        return this.property;
    }

    public boolean isSetProperty() {
        // Null and empty both count as unset, so calling getProperty() alone does not make this
        // true until an element is added.
        return ((this.property!= null)&&(!this.property.isEmpty()));
    }

    public void unsetProperty() {
        this.property = null;
    }

    // Stores the caller's list reference as given; unsetProperty later drops it back to null.
    public void setProperty(List<SecurityServicePropertyType> value) {
        this.property = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityServiceType that = ((SecurityServiceType) object);
        {
            String lhsClassname = this.getClassname();
            String rhsClassname = that.getClassname();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "classname", lhsClassname), LocatorUtils.property(thatLocator, "classname", rhsClassname), lhsClassname, rhsClassname)) {
                return false;
            }
        }
        {
            // Mapping unset to null makes a null list and an empty one compare equal: for example,
            // an object never touched and another whose getProperty() was read but left empty.
            List<SecurityServicePropertyType> lhsProperty = (this.isSetProperty()?this.getProperty():null);
            List<SecurityServicePropertyType> rhsProperty = (that.isSetProperty()?that.getProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "property", lhsProperty), LocatorUtils.property(thatLocator, "property", rhsProperty), lhsProperty, rhsProperty)) {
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
        if (draftCopy instanceof SecurityServiceType) {
            final SecurityServiceType copy = ((SecurityServiceType) draftCopy);
            if (this.isSetClassname()) {
                String sourceClassname = this.getClassname();
                String copyClassname = ((String) strategy.copy(LocatorUtils.property(locator, "classname", sourceClassname), sourceClassname));
                copy.setClassname(copyClassname);
            } else {
                copy.classname = null;
            }
            if (this.isSetProperty()) {
                List<SecurityServicePropertyType> sourceProperty = (this.isSetProperty()?this.getProperty():null);
                // The whole list goes to the strategy in one call, which decides how its
                // SecurityServicePropertyType elements are copied; the returned list is stored
                // with setProperty.
                List<SecurityServicePropertyType> copyProperty = ((List<SecurityServicePropertyType>) strategy.copy(LocatorUtils.property(locator, "property", sourceProperty), sourceProperty));
                copy.setProperty(copyProperty);
            } else {
                // An empty source list leaves the target with a null field, not an empty list.
                // Source [] gives copy.property == null, and getProperty() on the copy then
                // creates a new empty list.
                copy.unsetProperty();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SecurityServiceType();
    }

}
