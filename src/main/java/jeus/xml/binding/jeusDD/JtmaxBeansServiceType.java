/*
 * Binds the XML type jtmaxBeansServiceType: a repeatable list of TypePropertyType entries followed
 * by a class name, a name and a create-per-invoke flag. The list is created lazily by getProperty
 * and an empty list counts as unset. The other three fields count as set only when non-null.
 * equals and copyTo walk the four fields in XML order and hand each value to a strategy, and clone
 * is copyTo applied to a new instance.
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
@XmlType(name = "jtmaxBeansServiceType", propOrder = {
    "property",
    "className",
    "name",
    "createPerInvoke"
})
public class JtmaxBeansServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    protected List<TypePropertyType> property;
    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner whitespace
    // runs to single spaces while unmarshalling, so text such as "  a.B \n" reaches this field as
    // "a.B".
    @XmlElement(name = "class-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String className;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlElement(name = "create-per-invoke")
    protected Boolean createPerInvoke;

    // Returns the live list, first storing a new empty ArrayList if none exists, so additions to
    // the returned list become part of this object.
    public List<TypePropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<TypePropertyType>();
        }
        return this.property;
    }

    // Reports false for an empty list as well as a null one, so calling getProperty() alone does
    // not make the property set.
    public boolean isSetProperty() {
        return ((this.property!= null)&&(!this.property.isEmpty()));
    }

    public void unsetProperty() {
        this.property = null;
    }

    public void setProperty(List<TypePropertyType> value) {
        this.property = value;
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

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    // Despite the is prefix, this returns a Boolean that is null when the element is absent, and
    // unboxing that null directly throws NullPointerException.
    public Boolean isCreatePerInvoke() {
        return createPerInvoke;
    }

    public void setCreatePerInvoke(Boolean value) {
        this.createPerInvoke = value;
    }

    public boolean isSetCreatePerInvoke() {
        return (this.createPerInvoke!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JtmaxBeansServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JtmaxBeansServiceType that = ((JtmaxBeansServiceType) object);
        {
            // Null and empty lists both become null here, so an instance with an empty property
            // list equals one whose list was never created.
            List<TypePropertyType> lhsProperty = (this.isSetProperty()?this.getProperty():null);
            List<TypePropertyType> rhsProperty = (that.isSetProperty()?that.getProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "property", lhsProperty), LocatorUtils.property(thatLocator, "property", rhsProperty), lhsProperty, rhsProperty)) {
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
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            // The flag reaches the strategy as a Boolean object, so an unset flag is passed as
            // null rather than as false.
            Boolean lhsCreatePerInvoke = this.isCreatePerInvoke();
            Boolean rhsCreatePerInvoke = that.isCreatePerInvoke();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "createPerInvoke", lhsCreatePerInvoke), LocatorUtils.property(thatLocator, "createPerInvoke", rhsCreatePerInvoke), lhsCreatePerInvoke, rhsCreatePerInvoke)) {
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

    // Returns the given target, or a new instance if it is null; targets of another type are left
    // as they are. Each field set on the source is copied through the strategy and each unset one
    // is cleared on the target, so no value from a reused target survives the copy.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JtmaxBeansServiceType) {
            final JtmaxBeansServiceType copy = ((JtmaxBeansServiceType) draftCopy);
            // An empty source list counts as unset, so the copy receives a null list rather than
            // an empty one; the inner isSet test always holds at this point.
            if (this.isSetProperty()) {
                List<TypePropertyType> sourceProperty = (this.isSetProperty()?this.getProperty():null);
                // The unchecked cast assumes the strategy returns a List when given a List.
                List<TypePropertyType> copyProperty = ((List<TypePropertyType>) strategy.copy(LocatorUtils.property(locator, "property", sourceProperty), sourceProperty));
                copy.setProperty(copyProperty);
            } else {
                copy.unsetProperty();
            }
            if (this.isSetClassName()) {
                String sourceClassName = this.getClassName();
                String copyClassName = ((String) strategy.copy(LocatorUtils.property(locator, "className", sourceClassName), sourceClassName));
                copy.setClassName(copyClassName);
            } else {
                copy.className = null;
            }
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetCreatePerInvoke()) {
                Boolean sourceCreatePerInvoke = this.isCreatePerInvoke();
                Boolean copyCreatePerInvoke = ((Boolean) strategy.copy(LocatorUtils.property(locator, "createPerInvoke", sourceCreatePerInvoke), sourceCreatePerInvoke));
                copy.setCreatePerInvoke(copyCreatePerInvoke);
            } else {
                copy.createPerInvoke = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JtmaxBeansServiceType();
    }

}
