/*
 * Models login-configType with three optional parts: an authentication method string, a realm name
 * string and a nested FormLoginConfigType. Each part follows the same get/set/isSet pattern, where
 * isSet simply means non-null. equals checks the three parts in declaration order, hands each
 * comparison to the EqualsStrategy, and returns false at the first difference. copyTo either
 * copies each part through the CopyStrategy or clears it on the target, so a reused target ends up
 * holding exactly the parts this object has set.
 */
package jeus.xml.binding.j2ee;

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

/**
 * <p>Java class for login-configType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "login-configType", propOrder = {
    "authMethod",
    "realmName",
    "formLoginConfig"
})
public class LoginConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no required flag, so the element may be absent and the field stays null.
    @XmlElement(name = "auth-method")
    protected String authMethod;
    // Optional in the same way as authMethod. Null means unset for both isSetRealmName and copyTo.
    @XmlElement(name = "realm-name")
    protected String realmName;
    // A nested bound object rather than a string. copyTo passes it through the CopyStrategy
    // instead of assigning the same reference, so whether the copy shares it depends on that
    // strategy.
    @XmlElement(name = "form-login-config")
    protected FormLoginConfigType formLoginConfig;

    public String getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(String value) {
        this.authMethod = value;
    }

    public boolean isSetAuthMethod() {
        return (this.authMethod!= null);
    }

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String value) {
        this.realmName = value;
    }

    public boolean isSetRealmName() {
        return (this.realmName!= null);
    }

    public FormLoginConfigType getFormLoginConfig() {
        return formLoginConfig;
    }

    public void setFormLoginConfig(FormLoginConfigType value) {
        this.formLoginConfig = value;
    }

    public boolean isSetFormLoginConfig() {
        return (this.formLoginConfig!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LoginConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast cannot fail, because the instanceof test above has already rejected null and
        // other types.
        final LoginConfigType that = ((LoginConfigType) object);
        {
            String lhsAuthMethod = this.getAuthMethod();
            String rhsAuthMethod = that.getAuthMethod();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "authMethod", lhsAuthMethod), LocatorUtils.property(thatLocator, "authMethod", rhsAuthMethod), lhsAuthMethod, rhsAuthMethod)) {
                return false;
            }
        }
        {
            String lhsRealmName = this.getRealmName();
            String rhsRealmName = that.getRealmName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "realmName", lhsRealmName), LocatorUtils.property(thatLocator, "realmName", rhsRealmName), lhsRealmName, rhsRealmName)) {
                return false;
            }
        }
        {
            FormLoginConfigType lhsFormLoginConfig = this.getFormLoginConfig();
            FormLoginConfigType rhsFormLoginConfig = that.getFormLoginConfig();
            // The nested form config is compared by the strategy, not by reference, so two
            // separate but matching FormLoginConfigType objects can count as equal.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "formLoginConfig", lhsFormLoginConfig), LocatorUtils.property(thatLocator, "formLoginConfig", rhsFormLoginConfig), lhsFormLoginConfig, rhsFormLoginConfig)) {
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
        // Produces the duplicate by running copyTo on a new instance with the JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new instance. A target of another type bypasses the block
        // below and comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LoginConfigType) {
            final LoginConfigType copy = ((LoginConfigType) draftCopy);
            if (this.isSetAuthMethod()) {
                String sourceAuthMethod = this.getAuthMethod();
                String copyAuthMethod = ((String) strategy.copy(LocatorUtils.property(locator, "authMethod", sourceAuthMethod), sourceAuthMethod));
                copy.setAuthMethod(copyAuthMethod);
            } else {
                // Cleared directly on the field so that a reused target loses an auth method this
                // object lacks. The realm name and form config branches below do the same.
                copy.authMethod = null;
            }
            if (this.isSetRealmName()) {
                String sourceRealmName = this.getRealmName();
                String copyRealmName = ((String) strategy.copy(LocatorUtils.property(locator, "realmName", sourceRealmName), sourceRealmName));
                copy.setRealmName(copyRealmName);
            } else {
                copy.realmName = null;
            }
            if (this.isSetFormLoginConfig()) {
                FormLoginConfigType sourceFormLoginConfig = this.getFormLoginConfig();
                // The strategy's copy returns Object, so the result is cast back to
                // FormLoginConfigType before the setter stores it.
                FormLoginConfigType copyFormLoginConfig = ((FormLoginConfigType) strategy.copy(LocatorUtils.property(locator, "formLoginConfig", sourceFormLoginConfig), sourceFormLoginConfig));
                copy.setFormLoginConfig(copyFormLoginConfig);
            } else {
                copy.formLoginConfig = null;
            }
        }
        // The caller's target is returned when one was given, so copyTo(x) returns x itself after
        // filling it.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LoginConfigType();
    }

}
