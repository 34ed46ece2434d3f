/*
 * Binds the XML type "userNameTokenSenderType", which has two optional string elements,
 * "password-type" and "user-token-elements", each whitespace-collapsed on binding. Equality
 * compares passwordType and then userTokenElements through an EqualsStrategy and returns false at
 * the first mismatch. Copying writes both onto a target through a CopyStrategy, nulling any that
 * the source lacks. The locator-free overloads supply the JAXB default strategies.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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
@XmlType(name = "userNameTokenSenderType", propOrder = {
    "passwordType",
    "userTokenElements"
})
public class UserNameTokenSenderType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The element name is given explicitly because it differs from the field name. Null means the
    // element was absent.
    @XmlElement(name = "password-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String passwordType;
    // Null here, as with passwordType, is the only state isSetUserTokenElements reports as unset.
    @XmlElement(name = "user-token-elements")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String userTokenElements;

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String value) {
        this.passwordType = value;
    }

    public boolean isSetPasswordType() {
        return (this.passwordType!= null);
    }

    public String getUserTokenElements() {
        return userTokenElements;
    }

    public void setUserTokenElements(String value) {
        this.userTokenElements = value;
    }

    public boolean isSetUserTokenElements() {
        return (this.userTokenElements!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null or non-matching object fails this test and returns false before the identity
        // check runs.
        if (!(object instanceof UserNameTokenSenderType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final UserNameTokenSenderType that = ((UserNameTokenSenderType) object);
        {
            String lhsPasswordType = this.getPasswordType();
            String rhsPasswordType = that.getPasswordType();
            // passwordType is compared first, so a mismatch here skips the userTokenElements
            // comparison entirely.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "passwordType", lhsPasswordType), LocatorUtils.property(thatLocator, "passwordType", rhsPasswordType), lhsPasswordType, rhsPasswordType)) {
                return false;
            }
        }
        {
            String lhsUserTokenElements = this.getUserTokenElements();
            String rhsUserTokenElements = that.getUserTokenElements();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userTokenElements", lhsUserTokenElements), LocatorUtils.property(thatLocator, "userTokenElements", rhsUserTokenElements), lhsUserTokenElements, rhsUserTokenElements)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The null locators carry no path information, and the result rests only on the two
        // property values.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // clone copies into a fresh instance built by createNewInstance rather than using
        // Object.clone, so the result is always a new object.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A supplied target of another type passes through unchanged, because the guard below
        // skips every assignment.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof UserNameTokenSenderType) {
            final UserNameTokenSenderType copy = ((UserNameTokenSenderType) draftCopy);
            // Worked case: a source with passwordType "X" and no userTokenElements, copied onto a
            // target holding both, leaves the target with "X" and a null userTokenElements.
            if (this.isSetPasswordType()) {
                String sourcePasswordType = this.getPasswordType();
                String copyPasswordType = ((String) strategy.copy(LocatorUtils.property(locator, "passwordType", sourcePasswordType), sourcePasswordType));
                copy.setPasswordType(copyPasswordType);
            } else {
                // The field is assigned directly, not through the setter, so the target's old
                // value is discarded.
                copy.passwordType = null;
            }
            if (this.isSetUserTokenElements()) {
                String sourceUserTokenElements = this.getUserTokenElements();
                String copyUserTokenElements = ((String) strategy.copy(LocatorUtils.property(locator, "userTokenElements", sourceUserTokenElements), sourceUserTokenElements));
                copy.setUserTokenElements(copyUserTokenElements);
            } else {
                copy.userTokenElements = null;
            }
        }
        // The returned object is the target itself when one was given, so callers may ignore the
        // return value in that case.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new UserNameTokenSenderType();
    }

}
