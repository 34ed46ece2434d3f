/*
 * Binds the passwordValidatorType schema type to two nested objects, custom-password-validator and
 * default-password-validator, written in that order. Either, both or neither field may be null,
 * and the isSet checks report which are present. equals and copyTo hand each nested object to the
 * supplied strategy instead of handling it here, so comparison and duplication depth depend on
 * that strategy and the nested types. equals(Object) and clone() supply the shared JAXB strategies
 * as the defaults.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "passwordValidatorType", propOrder = {
    "customPasswordValidator",
    "defaultPasswordValidator"
})
public class PasswordValidatorType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Unlike the String fields in sibling types, this field has no whitespace adapter. JAXB
    // unmarshals the nested element into a CustomPasswordValidatorType object.
    @XmlElement(name = "custom-password-validator")
    protected CustomPasswordValidatorType customPasswordValidator;
    @XmlElement(name = "default-password-validator")
    protected DefaultPasswordValidatorType defaultPasswordValidator;

    public CustomPasswordValidatorType getCustomPasswordValidator() {
        return customPasswordValidator;
    }

    public void setCustomPasswordValidator(CustomPasswordValidatorType value) {
        this.customPasswordValidator = value;
    }

    // This check is true whenever a nested object is attached, whatever that object contains.
    public boolean isSetCustomPasswordValidator() {
        return (this.customPasswordValidator!= null);
    }

    public DefaultPasswordValidatorType getDefaultPasswordValidator() {
        return defaultPasswordValidator;
    }

    public void setDefaultPasswordValidator(DefaultPasswordValidatorType value) {
        this.defaultPasswordValidator = value;
    }

    public boolean isSetDefaultPasswordValidator() {
        return (this.defaultPasswordValidator!= null);
    }

    // The custom validator is compared first and then the default one, and the first mismatch
    // returns false. Both nested objects, null or not, go to the strategy together with locators
    // named after the property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PasswordValidatorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PasswordValidatorType that = ((PasswordValidatorType) object);
        {
            CustomPasswordValidatorType lhsCustomPasswordValidator = this.getCustomPasswordValidator();
            CustomPasswordValidatorType rhsCustomPasswordValidator = that.getCustomPasswordValidator();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customPasswordValidator", lhsCustomPasswordValidator), LocatorUtils.property(thatLocator, "customPasswordValidator", rhsCustomPasswordValidator), lhsCustomPasswordValidator, rhsCustomPasswordValidator)) {
                return false;
            }
        }
        {
            DefaultPasswordValidatorType lhsDefaultPasswordValidator = this.getDefaultPasswordValidator();
            DefaultPasswordValidatorType rhsDefaultPasswordValidator = that.getDefaultPasswordValidator();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultPasswordValidator", lhsDefaultPasswordValidator), LocatorUtils.property(thatLocator, "defaultPasswordValidator", rhsDefaultPasswordValidator), lhsDefaultPasswordValidator, rhsDefaultPasswordValidator)) {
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
        // Supplying createNewInstance as the target means clone always yields a
        // PasswordValidatorType filled by copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new PasswordValidatorType, and a target of any other type is
    // returned without changes.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PasswordValidatorType) {
            final PasswordValidatorType copy = ((PasswordValidatorType) draftCopy);
            if (this.isSetCustomPasswordValidator()) {
                CustomPasswordValidatorType sourceCustomPasswordValidator = this.getCustomPasswordValidator();
                // The strategy produces the copied nested object, and the result is cast back to
                // CustomPasswordValidatorType before it is stored in the target.
                CustomPasswordValidatorType copyCustomPasswordValidator = ((CustomPasswordValidatorType) strategy.copy(LocatorUtils.property(locator, "customPasswordValidator", sourceCustomPasswordValidator), sourceCustomPasswordValidator));
                copy.setCustomPasswordValidator(copyCustomPasswordValidator);
            } else {
                // Clearing the target's field stops a reused target from keeping a custom
                // validator that the source lacks.
                copy.customPasswordValidator = null;
            }
            if (this.isSetDefaultPasswordValidator()) {
                DefaultPasswordValidatorType sourceDefaultPasswordValidator = this.getDefaultPasswordValidator();
                DefaultPasswordValidatorType copyDefaultPasswordValidator = ((DefaultPasswordValidatorType) strategy.copy(LocatorUtils.property(locator, "defaultPasswordValidator", sourceDefaultPasswordValidator), sourceDefaultPasswordValidator));
                copy.setDefaultPasswordValidator(copyDefaultPasswordValidator);
            } else {
                // The same reset for the default validator, so the target ends with exactly the
                // nested objects the source had.
                copy.defaultPasswordValidator = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new PasswordValidatorType();
    }

}
