/*
 * Holds accounts content: an optional users element followed by an optional groups element, bound
 * to XML by field. Equality and copying walk those two properties in the same order and hand each
 * value to a jaxb2-basics strategy. The plain equals and clone entry points supply the default
 * JAXB strategies and a null root locator, then call the locator-aware versions.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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
@XmlType(name = "accountsType", propOrder = {
    "users",
    "groups"
})
public class AccountsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null means the users element is absent, and isSetUsers tests exactly that. The same holds
    // for groups.
    protected UsersType users;
    protected GroupsType groups;

    public UsersType getUsers() {
        return users;
    }

    public void setUsers(UsersType value) {
        this.users = value;
    }

    public boolean isSetUsers() {
        return (this.users!= null);
    }

    public GroupsType getGroups() {
        return groups;
    }

    public void setGroups(GroupsType value) {
        this.groups = value;
    }

    public boolean isSetGroups() {
        return (this.groups!= null);
    }

    // Compares users first, then groups, and returns false at the first mismatch. Each pair goes
    // to the strategy with a locator that names the property under the caller's locator, and
    // either side may be null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AccountsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AccountsType that = ((AccountsType) object);
        {
            UsersType lhsUsers = this.getUsers();
            UsersType rhsUsers = that.getUsers();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "users", lhsUsers), LocatorUtils.property(thatLocator, "users", rhsUsers), lhsUsers, rhsUsers)) {
                return false;
            }
        }
        {
            GroupsType lhsGroups = this.getGroups();
            GroupsType rhsGroups = that.getGroups();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "groups", lhsGroups), LocatorUtils.property(thatLocator, "groups", rhsGroups), lhsGroups, rhsGroups)) {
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

    // Writes into target when one is given, otherwise into a new object from createNewInstance, so
    // a subclass that overrides that method gets its own type back. A target that is not an
    // AccountsType is returned untouched. Each set property is copied through the strategy, and
    // each unset one is forced to null on the target, so copying into a reused object clears
    // values it held before.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AccountsType) {
            final AccountsType copy = ((AccountsType) draftCopy);
            if (this.isSetUsers()) {
                UsersType sourceUsers = this.getUsers();
                UsersType copyUsers = ((UsersType) strategy.copy(LocatorUtils.property(locator, "users", sourceUsers), sourceUsers));
                copy.setUsers(copyUsers);
            } else {
                copy.users = null;
            }
            if (this.isSetGroups()) {
                GroupsType sourceGroups = this.getGroups();
                GroupsType copyGroups = ((GroupsType) strategy.copy(LocatorUtils.property(locator, "groups", sourceGroups), sourceGroups));
                copy.setGroups(copyGroups);
            } else {
                copy.groups = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AccountsType();
    }

}
