/*
 * Binds an externalResourceType XML element (a name, a class-name and a repeating property list)
 * to a mutable object with strategy-driven equality and copying. JAXB fills the fields directly
 * and marshals them in name, class-name, property order. The property list is created lazily by
 * its getter, and both the four-argument equals and the three-argument copyTo treat an empty list
 * as unset. The shorter equals, copyTo and clone pass default JAXB strategies and null locators to
 * those two.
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
@XmlType(name = "externalResourceType", propOrder = {
    "name",
    "className",
    "property"
})
public class ExternalResourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Whitespace is collapsed on unmarshalling, and the element name defaults to "name".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // Bound to the class-name element, with surrounding whitespace trimmed and inner runs
    // collapsed to one space.
    @XmlElement(name = "class-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String className;
    // With no @XmlElement, each repeated element is named "property". The field stays null until
    // getProperty or setProperty is called.
    protected List<PropertyType> property;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public boolean isSetClassName() {
        return (this.className!= null);
    }

    // Creates and stores an empty list on first call and returns the live list, so additions
    // through it change this object.
    public List<PropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<PropertyType>();
        }
        return this.property;
    }

    // An empty list counts as unset, exactly like null.
    public boolean isSetProperty() {
        return ((this.property!= null)&&(!this.property.isEmpty()));
    }

    // Drops the reference. A later getProperty call starts a new empty list.
    public void unsetProperty() {
        this.property = null;
    }

    // Keeps the caller's list itself, so the caller's later changes to it show here.
    public void setProperty(List<PropertyType> value) {
        this.property = value;
    }

    // Returns false for null or another type. Otherwise it compares name, class-name and the
    // property list in that order and stops at the first pair the strategy rejects.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ExternalResourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ExternalResourceType that = ((ExternalResourceType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsClassName = this.getClassName();
            String rhsClassName = that.getClassName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "className", lhsClassName), LocatorUtils.property(thatLocator, "className", rhsClassName), lhsClassName, rhsClassName)) {
                return false;
            }
        }
        {
            // Maps null and empty lists to null on both sides. An object whose getProperty was
            // only read, leaving an empty list, therefore equals one whose list was never created.
            List<PropertyType> lhsProperty = (this.isSetProperty()?this.getProperty():null);
            List<PropertyType> rhsProperty = (that.isSetProperty()?that.getProperty():null);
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

    // Fills target, or a new instance when target is null, and returns a target of any other type
    // unchanged. Properties unset here are cleared on the target, so nothing stale remains.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ExternalResourceType) {
            final ExternalResourceType copy = ((ExternalResourceType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetClassName()) {
                String sourceClassName = this.getClassName();
                String copyClassName = ((String) strategy.copy(LocatorUtils.property(locator, "className", sourceClassName), sourceClassName));
                copy.setClassName(copyClassName);
            } else {
                copy.className = null;
            }
            if (this.isSetProperty()) {
                List<PropertyType> sourceProperty = (this.isSetProperty()?this.getProperty():null);
                // The list stored on the copy is whatever the strategy returns, cast back to a
                // List of PropertyType.
                List<PropertyType> copyProperty = ((List<PropertyType>) strategy.copy(LocatorUtils.property(locator, "property", sourceProperty), sourceProperty));
                copy.setProperty(copyProperty);
            } else {
                // An empty source list leaves the copy with null, consistent with the equality
                // rule.
                copy.unsetProperty();
            }
        }
        // Returns the filled target or the new instance as Object.
        return draftCopy;
    }

    // Gives clone and copyTo a blank ExternalResourceType to fill.
    public Object createNewInstance() {
        return new ExternalResourceType();
    }

}
