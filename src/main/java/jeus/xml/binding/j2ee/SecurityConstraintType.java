/*
 * Binds a security-constraintType element made of two lists, display names and web resource
 * collections, plus an optional auth constraint and user data constraint. These are read and
 * written by field access in that order. Each list is present only when non-null and non-empty,
 * and each single value when non-null. Equals and copyTo decide per property from these tests, so
 * an empty list and an absent one compare equal and copy alike. The one-argument equals and copyTo
 * pass the JAXB default strategies with null locators, and clone copies into a new instance from
 * createNewInstance.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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

/**
 * <p>Java class for security-constraintType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "security-constraintType", propOrder = {
    "displayName",
    "webResourceCollection",
    "authConstraint",
    "userDataConstraint"
})
public class SecurityConstraintType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Elements map by these @XmlElement names, and none is marked required, so every property may
    // be absent.
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    @XmlElement(name = "web-resource-collection")
    protected List<WebResourceCollectionType> webResourceCollection;
    @XmlElement(name = "auth-constraint")
    protected AuthConstraintType authConstraint;
    @XmlElement(name = "user-data-constraint")
    protected UserDataConstraintType userDataConstraint;

    // Lazily creates the list, so the result is never null and is this object's own list; adding
    // to it is how entries are stored.
    public List<DisplayNameType> getDisplayName() {
        if (displayName == null) {
            displayName = new ArrayList<DisplayNameType>();
        }
        return this.displayName;
    }

    public void setDisplayName(List<DisplayNameType> value) {
        this.displayName = value;
    }

    // Returns false for an empty list too, e.g. just after getDisplayName() created a list of size
    // 0.
    public boolean isSetDisplayName() {
        return ((this.displayName!= null)&&(!this.displayName.isEmpty()));
    }

    public void unsetDisplayName() {
        this.displayName = null;
    }

    // Same on-demand creation as getDisplayName, and the live list is returned.
    public List<WebResourceCollectionType> getWebResourceCollection() {
        if (webResourceCollection == null) {
            webResourceCollection = new ArrayList<WebResourceCollectionType>();
        }
        return this.webResourceCollection;
    }

    public void setWebResourceCollection(List<WebResourceCollectionType> value) {
        this.webResourceCollection = value;
    }

    public boolean isSetWebResourceCollection() {
        return ((this.webResourceCollection!= null)&&(!this.webResourceCollection.isEmpty()));
    }

    // Setting the field to null means the next getWebResourceCollection call creates a new empty
    // list.
    public void unsetWebResourceCollection() {
        this.webResourceCollection = null;
    }

    public AuthConstraintType getAuthConstraint() {
        return authConstraint;
    }

    public void setAuthConstraint(AuthConstraintType value) {
        this.authConstraint = value;
    }

    public boolean isSetAuthConstraint() {
        return (this.authConstraint!= null);
    }

    public UserDataConstraintType getUserDataConstraint() {
        return userDataConstraint;
    }

    public void setUserDataConstraint(UserDataConstraintType value) {
        this.userDataConstraint = value;
    }

    public boolean isSetUserDataConstraint() {
        return (this.userDataConstraint!= null);
    }

    // Checks the type first, so null yields false, then identity, then the four properties in
    // propOrder, stopping at the first difference. A list that is unset on one side is passed as
    // null. For example, an empty webResourceCollection on one side and a null one on the other
    // both reach the strategy as null and match.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityConstraintType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityConstraintType that = ((SecurityConstraintType) object);
        {
            List<DisplayNameType> lhsDisplayName = (this.isSetDisplayName()?this.getDisplayName():null);
            List<DisplayNameType> rhsDisplayName = (that.isSetDisplayName()?that.getDisplayName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "displayName", lhsDisplayName), LocatorUtils.property(thatLocator, "displayName", rhsDisplayName), lhsDisplayName, rhsDisplayName)) {
                return false;
            }
        }
        {
            List<WebResourceCollectionType> lhsWebResourceCollection = (this.isSetWebResourceCollection()?this.getWebResourceCollection():null);
            List<WebResourceCollectionType> rhsWebResourceCollection = (that.isSetWebResourceCollection()?that.getWebResourceCollection():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webResourceCollection", lhsWebResourceCollection), LocatorUtils.property(thatLocator, "webResourceCollection", rhsWebResourceCollection), lhsWebResourceCollection, rhsWebResourceCollection)) {
                return false;
            }
        }
        {
            // Single values go to the strategy as they are, with locators named after the
            // property.
            AuthConstraintType lhsAuthConstraint = this.getAuthConstraint();
            AuthConstraintType rhsAuthConstraint = that.getAuthConstraint();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "authConstraint", lhsAuthConstraint), LocatorUtils.property(thatLocator, "authConstraint", rhsAuthConstraint), lhsAuthConstraint, rhsAuthConstraint)) {
                return false;
            }
        }
        {
            UserDataConstraintType lhsUserDataConstraint = this.getUserDataConstraint();
            UserDataConstraintType rhsUserDataConstraint = that.getUserDataConstraint();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userDataConstraint", lhsUserDataConstraint), LocatorUtils.property(thatLocator, "userDataConstraint", rhsUserDataConstraint), lhsUserDataConstraint, rhsUserDataConstraint)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with JAXBEqualsStrategy and null locators, applying the same per-property rules.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a new instance and copies every property through JAXBCopyStrategy instead of using
    // Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target creates a new instance, and a target of another type is returned unchanged. An
    // instanceof match, including a subclass, is overwritten field by field. Unset properties
    // clear the target, e.g. a target holding an auth constraint gets null when this object has
    // none.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SecurityConstraintType) {
            final SecurityConstraintType copy = ((SecurityConstraintType) draftCopy);
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                // The strategy returns Object, so the list result is cast back without a type
                // check.
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetWebResourceCollection()) {
                List<WebResourceCollectionType> sourceWebResourceCollection = this.getWebResourceCollection();
                List<WebResourceCollectionType> copyWebResourceCollection = ((List<WebResourceCollectionType>) strategy.copy(LocatorUtils.property(locator, "webResourceCollection", sourceWebResourceCollection), sourceWebResourceCollection));
                copy.setWebResourceCollection(copyWebResourceCollection);
            } else {
                copy.unsetWebResourceCollection();
            }
            if (this.isSetAuthConstraint()) {
                AuthConstraintType sourceAuthConstraint = this.getAuthConstraint();
                AuthConstraintType copyAuthConstraint = ((AuthConstraintType) strategy.copy(LocatorUtils.property(locator, "authConstraint", sourceAuthConstraint), sourceAuthConstraint));
                copy.setAuthConstraint(copyAuthConstraint);
            } else {
                // Written straight to the field, leaving it in the state isSetAuthConstraint
                // reports as unset.
                copy.authConstraint = null;
            }
            if (this.isSetUserDataConstraint()) {
                UserDataConstraintType sourceUserDataConstraint = this.getUserDataConstraint();
                UserDataConstraintType copyUserDataConstraint = ((UserDataConstraintType) strategy.copy(LocatorUtils.property(locator, "userDataConstraint", sourceUserDataConstraint), sourceUserDataConstraint));
                copy.setUserDataConstraint(copyUserDataConstraint);
            } else {
                copy.userDataConstraint = null;
            }
        }
        return draftCopy;
    }

    // Supplies the fresh object for clone, and for copyTo when the target is null.
    public Object createNewInstance() {
        return new SecurityConstraintType();
    }

}
