/*
 * Wraps a repeated group element as a lazily created list of GroupType objects. isSetGroup treats
 * null and empty lists alike, and both equals and copyTo rely on that rule. An empty list
 * therefore neither distinguishes two objects nor survives a copy. Comparison and copying of the
 * entries are left to jaxb2-commons strategies applied to the whole list.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "groupsType", propOrder = {
    "group"
})
public class GroupsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // One entry per group element, in document order; the field is null until getGroup or setGroup
    // assigns a list.
    protected List<GroupType> group;

    // Returns the live list, creating an empty ArrayList on the first call, so callers can add
    // groups directly and never receive null.
    public List<GroupType> getGroup() {
        if (group == null) {
            group = new ArrayList<GroupType>();
        }
        return this.group;
    }

    public boolean isSetGroup() {
        return ((this.group!= null)&&(!this.group.isEmpty()));
    }

    public void unsetGroup() {
        this.group = null;
    }

    // Keeps the caller's list by reference rather than copying it.
    public void setGroup(List<GroupType> value) {
        this.group = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof GroupsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final GroupsType that = ((GroupsType) object);
        {
            // Empty lists become null before comparison: an object whose getGroup was called but
            // left empty equals one whose list was never created.
            List<GroupType> lhsGroup = (this.isSetGroup()?this.getGroup():null);
            List<GroupType> rhsGroup = (that.isSetGroup()?that.getGroup():null);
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
        if (draftCopy instanceof GroupsType) {
            final GroupsType copy = ((GroupsType) draftCopy);
            // With a null or empty source list the target is unset to null, so copying an object
            // holding [] leaves isSetGroup false on the copy.
            if (this.isSetGroup()) {
                List<GroupType> sourceGroup = (this.isSetGroup()?this.getGroup():null);
                List<GroupType> copyGroup = ((List<GroupType>) strategy.copy(LocatorUtils.property(locator, "group", sourceGroup), sourceGroup));
                copy.setGroup(copyGroup);
            } else {
                copy.unsetGroup();
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new GroupsType();
    }

}
