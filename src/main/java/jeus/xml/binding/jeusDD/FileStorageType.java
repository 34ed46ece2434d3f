/*
 * Binds a fileStorageType XML element: one whitespace-collapsed path string followed by a repeated
 * list of property elements. The getter creates the property list lazily, and the list is treated
 * as absent when it is null or empty. Both equals and copyTo rely on that rule through
 * isSetProperty. Equality and copying delegate per property to jaxb2-commons strategies, and the
 * short overloads only supply defaults.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileStorageType", propOrder = {
    "path",
    "property"
})
public class FileStorageType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no @XmlElement, the element name defaults to the field name path; the adapter collapses
    // its whitespace on reading.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String path;
    // Each repeated property element becomes one entry; the field stays null until getProperty or
    // setProperty assigns a list.
    protected List<PropertyType> property;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isSetPath() {
        return (this.path!= null);
    }

    // Returns the live list, not a snapshot: callers add entries by mutating it. The first call
    // replaces null with an empty ArrayList, so this getter never returns null.
    public List<PropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<PropertyType>();
        }
        return this.property;
    }

    // An empty list counts as unset, the same as null.
    public boolean isSetProperty() {
        return ((this.property!= null)&&(!this.property.isEmpty()));
    }

    public void unsetProperty() {
        this.property = null;
    }

    // Stores the caller's list itself, so later changes to that list show through this object.
    public void setProperty(List<PropertyType> value) {
        this.property = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FileStorageType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FileStorageType that = ((FileStorageType) object);
        {
            String lhsPath = this.getPath();
            String rhsPath = that.getPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "path", lhsPath), LocatorUtils.property(thatLocator, "path", rhsPath), lhsPath, rhsPath)) {
                return false;
            }
        }
        {
            // Mapping an empty list to null makes an object whose getter was merely called equal
            // to one that never touched the list, because both sides reach the strategy as null.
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FileStorageType) {
            final FileStorageType copy = ((FileStorageType) draftCopy);
            if (this.isSetPath()) {
                String sourcePath = this.getPath();
                String copyPath = ((String) strategy.copy(LocatorUtils.property(locator, "path", sourcePath), sourcePath));
                copy.setPath(copyPath);
            } else {
                copy.path = null;
            }
            // A null or empty source list leaves the target with a null list through
            // unsetProperty, so copying an object holding [] gives a copy whose isSetProperty is
            // false.
            if (this.isSetProperty()) {
                List<PropertyType> sourceProperty = (this.isSetProperty()?this.getProperty():null);
                List<PropertyType> copyProperty = ((List<PropertyType>) strategy.copy(LocatorUtils.property(locator, "property", sourceProperty), sourceProperty));
                copy.setProperty(copyProperty);
            } else {
                copy.unsetProperty();
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new FileStorageType();
    }

}
