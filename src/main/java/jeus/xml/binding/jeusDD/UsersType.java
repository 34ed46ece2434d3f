/*
 * Binds the XML type "usersType": a repeatable "user" element held as a lazily created list of
 * UserType. A null list and an empty list are treated alike by isSetUser, equality and copying.
 * Equality hands the whole list to an EqualsStrategy, and copying hands it to a CopyStrategy, so
 * how each UserType is compared or duplicated rests with the strategy.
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
@XmlType(name = "usersType", propOrder = {
    "user"
})
public class UsersType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each "user" element in the XML becomes one entry; the element name defaults to the field
    // name.
    protected List<UserType> user;

    // The live list is returned, and callers add users through it. A null field is replaced by a
    // stored empty ArrayList on first call.
    public List<UserType> getUser() {
        if (user == null) {
            user = new ArrayList<UserType>();
        }
        return this.user;
    }

    public boolean isSetUser() {
        return ((this.user!= null)&&(!this.user.isEmpty()));
    }

    public void unsetUser() {
        this.user = null;
    }

    // The list is kept by reference, not copied, and null is allowed.
    public void setUser(List<UserType> value) {
        this.user = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof UsersType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final UsersType that = ((UsersType) object);
        {
            // Unset lists become null before comparison. Worked case: one instance with an empty
            // list and one never touched both give null, so they are equal.
            List<UserType> lhsUser = (this.isSetUser()?this.getUser():null);
            List<UserType> rhsUser = (that.isSetUser()?that.getUser():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "user", lhsUser), LocatorUtils.property(thatLocator, "user", rhsUser), lhsUser, rhsUser)) {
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
        if (draftCopy instanceof UsersType) {
            final UsersType copy = ((UsersType) draftCopy);
            // Only a non-empty source list is copied, and the strategy's result is stored as the
            // copy's list.
            if (this.isSetUser()) {
                List<UserType> sourceUser = (this.isSetUser()?this.getUser():null);
                List<UserType> copyUser = ((List<UserType>) strategy.copy(LocatorUtils.property(locator, "user", sourceUser), sourceUser));
                copy.setUser(copyUser);
            } else {
                // An unset source clears the target's list to null, so a reused target loses its
                // earlier users.
                copy.unsetUser();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new UsersType();
    }

}
