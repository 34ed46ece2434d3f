/*
 * Binds an XML type made of repeated name elements to a bean holding a lazily created list of
 * strings. Each string is whitespace-collapsed on unmarshal. The getter creates the list on first
 * use and returns it live, so entries are added by changing it. The isSet check, equals and copyTo
 * all treat an empty list as missing, so a bean with no names compares equal to, and copies the
 * same as, one whose list was never created.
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
@XmlType(name = "resourceRefsType", propOrder = {
    "name"
})
public class ResourceRefsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The adapter applies to each string in the list, so an element " jdbc/a " is stored as
    // "jdbc/a". With no XmlElement name, the element name defaults to name.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> name;

    // Callers append names through this list; after the first call it is non-null for good unless
    // unsetName or setName replaces it.
    public List<String> getName() {
        if (name == null) {
            name = new ArrayList<String>();
        }
        return this.name;
    }

    // Only a list with at least one entry counts as set.
    public boolean isSetName() {
        return ((this.name!= null)&&(!this.name.isEmpty()));
    }

    // Nulling the field is what makes the next getName() call start from a new empty list.
    public void unsetName() {
        this.name = null;
    }

    // The given list is stored by reference, so the caller's later changes to it appear here.
    public void setName(List<String> value) {
        this.name = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ResourceRefsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ResourceRefsType that = ((ResourceRefsType) object);
        {
            // Example: this object holds ["a"] and that one holds an empty list. The sides become
            // ["a"] and null, and the strategy is left to compare those two.
            List<String> lhsName = (this.isSetName()?this.getName():null);
            List<String> rhsName = (that.isSetName()?that.getName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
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
        // A null target yields a new ResourceRefsType; a target of another type is returned
        // untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ResourceRefsType) {
            final ResourceRefsType copy = ((ResourceRefsType) draftCopy);
            if (this.isSetName()) {
                List<String> sourceName = (this.isSetName()?this.getName():null);
                // The strategy's copy result is cast unchecked to a list of strings before being
                // stored.
                List<String> copyName = ((List<String>) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // A null or empty source list leaves the target with a null list, discarding any
                // names it held.
                copy.unsetName();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ResourceRefsType();
    }

}
