/*
 * Binds the XML type "userType": a name, a password and a repeatable "group" string element held
 * in a list. The list is created lazily by getGroup. An empty list is treated exactly like an
 * absent one by isSetGroup, by equality and by copying. Equality compares name, password and group
 * in that order through an EqualsStrategy, and copying writes each one onto the target or clears
 * it.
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
@XmlType(name = "userType", propOrder = {
    "name",
    "password",
    "group"
})
public class UserType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String password;
    // On a List field, the adapter applies to each element, so every group entry is
    // whitespace-collapsed on its own. Each entry binds as a separate "group" element.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> group;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public boolean isSetPassword() {
        return (this.password!= null);
    }

    // The live list is returned, so adding to it changes this object. On first call with a null
    // field, an empty ArrayList is created and stored, yet isSetGroup stays false until an entry
    // is added.
    public List<String> getGroup() {
        if (group == null) {
            group = new ArrayList<String>();
        }
        return this.group;
    }

    public boolean isSetGroup() {
        // Both a null list and an empty list count as unset.
        return ((this.group!= null)&&(!this.group.isEmpty()));
    }

    public void unsetGroup() {
        // This resets the field to null, so the next getGroup call creates a new empty list.
        this.group = null;
    }

    public void setGroup(List<String> value) {
        // The given list is stored by reference, so later changes to it show through this object,
        // and null is accepted.
        this.group = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof UserType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final UserType that = ((UserType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            // Name is compared first, then password, then group; the first mismatch returns false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsPassword = this.getPassword();
            String rhsPassword = that.getPassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "password", lhsPassword), LocatorUtils.property(thatLocator, "password", rhsPassword), lhsPassword, rhsPassword)) {
                return false;
            }
        }
        {
            // Unset lists are mapped to null before comparison. Worked case: this with an empty
            // group list and that with a null group both yield null here, so they compare equal.
            List<String> lhsGroup = (this.isSetGroup()?this.getGroup():null);
            List<String> rhsGroup = (that.isSetGroup()?that.getGroup():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "group", lhsGroup), LocatorUtils.property(thatLocator, "group", rhsGroup), lhsGroup, rhsGroup)) {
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
        if (draftCopy instanceof UserType) {
            final UserType copy = ((UserType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetPassword()) {
                String sourcePassword = this.getPassword();
                String copyPassword = ((String) strategy.copy(LocatorUtils.property(locator, "password", sourcePassword), sourcePassword));
                copy.setPassword(copyPassword);
            } else {
                copy.password = null;
            }
            if (this.isSetGroup()) {
                List<String> sourceGroup = (this.isSetGroup()?this.getGroup():null);
                // The strategy decides whether the list and its strings are duplicated or shared.
                // The result is stored on the copy as given.
                List<String> copyGroup = ((List<String>) strategy.copy(LocatorUtils.property(locator, "group", sourceGroup), sourceGroup));
                copy.setGroup(copyGroup);
            } else {
                // An empty or null source group clears the copy's list, so a reused target drops
                // any groups it held.
                copy.unsetGroup();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new UserType();
    }

}
