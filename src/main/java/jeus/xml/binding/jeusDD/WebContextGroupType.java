/*
 * Holds a named web context group and the virtual host names it refers to, bound to XML by JAXB
 * through field access. Both the name and each listed host name are whitespace-collapsed on
 * unmarshal, and the list is created lazily, with an empty list counting as unset. Equality and
 * copying work field by field through a strategy, and unset values are cleared on the copy target.
 * strip2 passes the object and the element name "web-context-group" to XmlUtils.stripToString and
 * returns its result.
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

import jeus.util.XmlUtils;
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
@XmlType(name = "webContextGroupType", propOrder = {
    "name",
    "virtualHostName"
})
public class WebContextGroupType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // This field has no @XmlElement, so it binds to an element named "name". The adapter trims it
    // and folds inner whitespace runs to single spaces.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // On a list the adapter applies to each string, so every virtual-host-name entry is collapsed
    // on its own.
    @XmlElement(name = "virtual-host-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> virtualHostName;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    // Returns the stored list, not a copy, and creates an empty one on the first call. Callers add
    // names by changing the result.
    public List<String> getVirtualHostName() {
        if (virtualHostName == null) {
            virtualHostName = new ArrayList<String>();
        }
        return this.virtualHostName;
    }

    // An empty list counts as unset, so equals and copyTo treat it the same as null.
    public boolean isSetVirtualHostName() {
        return ((this.virtualHostName!= null)&&(!this.virtualHostName.isEmpty()));
    }

    public void unsetVirtualHostName() {
        this.virtualHostName = null;
    }

    public void setVirtualHostName(List<String> value) {
        this.virtualHostName = value;
    }

    // Supplies this object and the element name "web-context-group" to XmlUtils.stripToString; the
    // returned string is whatever that call produces.
    public String strip2() {
        return XmlUtils.stripToString(this, "web-context-group");
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebContextGroupType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebContextGroupType that = ((WebContextGroupType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            // Empty and missing lists are both turned into null here, so they compare equal.
            List<String> lhsVirtualHostName = (this.isSetVirtualHostName()?this.getVirtualHostName():null);
            List<String> rhsVirtualHostName = (that.isSetVirtualHostName()?that.getVirtualHostName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "virtualHostName", lhsVirtualHostName), LocatorUtils.property(thatLocator, "virtualHostName", rhsVirtualHostName), lhsVirtualHostName, rhsVirtualHostName)) {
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

    // A null target is replaced by a new instance, and a target of another type is returned
    // unchanged. An unset name or an empty host list is cleared on the target, so a reused target
    // keeps no stale values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebContextGroupType) {
            final WebContextGroupType copy = ((WebContextGroupType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetVirtualHostName()) {
                List<String> sourceVirtualHostName = (this.isSetVirtualHostName()?this.getVirtualHostName():null);
                List<String> copyVirtualHostName = ((List<String>) strategy.copy(LocatorUtils.property(locator, "virtualHostName", sourceVirtualHostName), sourceVirtualHostName));
                copy.setVirtualHostName(copyVirtualHostName);
            } else {
                copy.unsetVirtualHostName();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebContextGroupType();
    }

}
