/*
 * Binds an authenticationType element with three optional single-valued children: a repository
 * service, a JAAS login configuration and a custom authentication service. Each child is a
 * nullable field, and isSet means non-null. Nothing in this class requires or forbids any
 * combination, so all three may be present at once or all may be absent. Equality walks the
 * children in XML order through a jaxb2-commons strategy and stops at the first difference.
 * Copying writes each child into the target, copying set values through the strategy and nulling
 * unset ones.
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
@XmlType(name = "authenticationType", propOrder = {
    "repositoryService",
    "jaasLoginConfig",
    "customAuthenticationService"
})
public class AuthenticationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "repository-service")
    protected RepositoryServiceType repositoryService;
    @XmlElement(name = "jaas-login-config")
    protected JaasLoginConfigType jaasLoginConfig;
    // Uses the same SecurityServiceType as the custom entries in AuditType and AuthorizationType,
    // so a change to that type affects all three bindings.
    @XmlElement(name = "custom-authentication-service")
    protected SecurityServiceType customAuthenticationService;

    public RepositoryServiceType getRepositoryService() {
        return repositoryService;
    }

    public void setRepositoryService(RepositoryServiceType value) {
        this.repositoryService = value;
    }

    public boolean isSetRepositoryService() {
        return (this.repositoryService!= null);
    }

    public JaasLoginConfigType getJaasLoginConfig() {
        return jaasLoginConfig;
    }

    public void setJaasLoginConfig(JaasLoginConfigType value) {
        this.jaasLoginConfig = value;
    }

    public boolean isSetJaasLoginConfig() {
        return (this.jaasLoginConfig!= null);
    }

    public SecurityServiceType getCustomAuthenticationService() {
        return customAuthenticationService;
    }

    public void setCustomAuthenticationService(SecurityServiceType value) {
        this.customAuthenticationService = value;
    }

    public boolean isSetCustomAuthenticationService() {
        return (this.customAuthenticationService!= null);
    }

    // The type test runs before the identity check, so null or another class yields false.
    // repositoryService, jaasLoginConfig and customAuthenticationService are then compared in that
    // order, each through strategy.equals with locators extended by the property name. The first
    // mismatch returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AuthenticationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AuthenticationType that = ((AuthenticationType) object);
        {
            RepositoryServiceType lhsRepositoryService = this.getRepositoryService();
            RepositoryServiceType rhsRepositoryService = that.getRepositoryService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "repositoryService", lhsRepositoryService), LocatorUtils.property(thatLocator, "repositoryService", rhsRepositoryService), lhsRepositoryService, rhsRepositoryService)) {
                return false;
            }
        }
        {
            JaasLoginConfigType lhsJaasLoginConfig = this.getJaasLoginConfig();
            JaasLoginConfigType rhsJaasLoginConfig = that.getJaasLoginConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jaasLoginConfig", lhsJaasLoginConfig), LocatorUtils.property(thatLocator, "jaasLoginConfig", rhsJaasLoginConfig), lhsJaasLoginConfig, rhsJaasLoginConfig)) {
                return false;
            }
        }
        {
            SecurityServiceType lhsCustomAuthenticationService = this.getCustomAuthenticationService();
            SecurityServiceType rhsCustomAuthenticationService = that.getCustomAuthenticationService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAuthenticationService", lhsCustomAuthenticationService), LocatorUtils.property(thatLocator, "customAuthenticationService", rhsCustomAuthenticationService), lhsCustomAuthenticationService, rhsCustomAuthenticationService)) {
                return false;
            }
        }
        return true;
    }

    // Ordinary equality uses the shared JAXBEqualsStrategy with null root locators, so no path
    // context is built above this object.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies through createNewInstance and copyTo instead of Object.clone. No
    // CloneNotSupportedException arises, and the result's class is what createNewInstance returns.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Example: copying a source with only jaasLoginConfig set onto a target that has a repository
    // service leaves the target with the copied login config. Its repositoryService and
    // customAuthenticationService both end up null. A target of another class is returned
    // unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AuthenticationType) {
            final AuthenticationType copy = ((AuthenticationType) draftCopy);
            if (this.isSetRepositoryService()) {
                RepositoryServiceType sourceRepositoryService = this.getRepositoryService();
                RepositoryServiceType copyRepositoryService = ((RepositoryServiceType) strategy.copy(LocatorUtils.property(locator, "repositoryService", sourceRepositoryService), sourceRepositoryService));
                copy.setRepositoryService(copyRepositoryService);
            } else {
                // These direct field writes clear the target's value. Without them, an existing
                // target would keep settings from before the copy.
                copy.repositoryService = null;
            }
            if (this.isSetJaasLoginConfig()) {
                JaasLoginConfigType sourceJaasLoginConfig = this.getJaasLoginConfig();
                JaasLoginConfigType copyJaasLoginConfig = ((JaasLoginConfigType) strategy.copy(LocatorUtils.property(locator, "jaasLoginConfig", sourceJaasLoginConfig), sourceJaasLoginConfig));
                copy.setJaasLoginConfig(copyJaasLoginConfig);
            } else {
                copy.jaasLoginConfig = null;
            }
            if (this.isSetCustomAuthenticationService()) {
                SecurityServiceType sourceCustomAuthenticationService = this.getCustomAuthenticationService();
                SecurityServiceType copyCustomAuthenticationService = ((SecurityServiceType) strategy.copy(LocatorUtils.property(locator, "customAuthenticationService", sourceCustomAuthenticationService), sourceCustomAuthenticationService));
                copy.setCustomAuthenticationService(copyCustomAuthenticationService);
            } else {
                copy.customAuthenticationService = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when the target is null. It decides the class of the
    // copy.
    public Object createNewInstance() {
        return new AuthenticationType();
    }

}
