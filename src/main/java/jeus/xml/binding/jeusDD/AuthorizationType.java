/*
 * Binds an authorizationType element with three optional children in XML order: a repository
 * service, a JACC service given as whitespace-collapsed text, and a custom authorization service.
 * Each child is a nullable field, and isSet means non-null. The class places no constraint on
 * which of them appear together. Equality compares the three through a jaxb2-commons strategy and
 * stops at the first difference. Copying overwrites or clears each one in the target.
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
@XmlType(name = "authorizationType", propOrder = {
    "repositoryService",
    "jaccService",
    "customAuthorizationService"
})
public class AuthorizationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "repository-service")
    protected RepositoryServiceType repositoryService;
    // When reading XML, CollapsedStringAdapter trims leading and trailing whitespace and folds
    // inner runs of whitespace into one space, so "  a   b " binds as "a b". The setter applies no
    // such rule, so a value set in Java keeps its spacing and can compare unequal to the parsed
    // form.
    @XmlElement(name = "jacc-service")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String jaccService;
    // Shares SecurityServiceType with the custom authentication and audit services.
    @XmlElement(name = "custom-authorization-service")
    protected SecurityServiceType customAuthorizationService;

    public RepositoryServiceType getRepositoryService() {
        return repositoryService;
    }

    public void setRepositoryService(RepositoryServiceType value) {
        this.repositoryService = value;
    }

    public boolean isSetRepositoryService() {
        return (this.repositoryService!= null);
    }

    public String getJaccService() {
        return jaccService;
    }

    public void setJaccService(String value) {
        this.jaccService = value;
    }

    public boolean isSetJaccService() {
        return (this.jaccService!= null);
    }

    public SecurityServiceType getCustomAuthorizationService() {
        return customAuthorizationService;
    }

    public void setCustomAuthorizationService(SecurityServiceType value) {
        this.customAuthorizationService = value;
    }

    public boolean isSetCustomAuthorizationService() {
        return (this.customAuthorizationService!= null);
    }

    // The type test comes before the identity check, so null or another class gives false.
    // repositoryService, jaccService and customAuthorizationService are then compared in that
    // order through strategy.equals, with locators extended by each property name. The first
    // mismatch returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AuthorizationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AuthorizationType that = ((AuthorizationType) object);
        {
            RepositoryServiceType lhsRepositoryService = this.getRepositoryService();
            RepositoryServiceType rhsRepositoryService = that.getRepositoryService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "repositoryService", lhsRepositoryService), LocatorUtils.property(thatLocator, "repositoryService", rhsRepositoryService), lhsRepositoryService, rhsRepositoryService)) {
                return false;
            }
        }
        {
            String lhsJaccService = this.getJaccService();
            String rhsJaccService = that.getJaccService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jaccService", lhsJaccService), LocatorUtils.property(thatLocator, "jaccService", rhsJaccService), lhsJaccService, rhsJaccService)) {
                return false;
            }
        }
        {
            SecurityServiceType lhsCustomAuthorizationService = this.getCustomAuthorizationService();
            SecurityServiceType rhsCustomAuthorizationService = that.getCustomAuthorizationService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAuthorizationService", lhsCustomAuthorizationService), LocatorUtils.property(thatLocator, "customAuthorizationService", rhsCustomAuthorizationService), lhsCustomAuthorizationService, rhsCustomAuthorizationService)) {
                return false;
            }
        }
        return true;
    }

    // Ordinary equality uses the shared JAXBEqualsStrategy and null root locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Built from createNewInstance and copyTo rather than Object.clone, so no
    // CloneNotSupportedException is possible.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another class is returned untouched. For
    // a matching target each property is either replaced by strategy.copy of the source value or
    // cleared to null. Example: a source with jaccService "x" and nothing else leaves the target
    // with "x" and two null services.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AuthorizationType) {
            final AuthorizationType copy = ((AuthorizationType) draftCopy);
            if (this.isSetRepositoryService()) {
                RepositoryServiceType sourceRepositoryService = this.getRepositoryService();
                RepositoryServiceType copyRepositoryService = ((RepositoryServiceType) strategy.copy(LocatorUtils.property(locator, "repositoryService", sourceRepositoryService), sourceRepositoryService));
                copy.setRepositoryService(copyRepositoryService);
            } else {
                copy.repositoryService = null;
            }
            if (this.isSetJaccService()) {
                String sourceJaccService = this.getJaccService();
                String copyJaccService = ((String) strategy.copy(LocatorUtils.property(locator, "jaccService", sourceJaccService), sourceJaccService));
                copy.setJaccService(copyJaccService);
            } else {
                // Clearing the target here keeps a previously filled target from retaining a JACC
                // service that the source lacks.
                copy.jaccService = null;
            }
            if (this.isSetCustomAuthorizationService()) {
                SecurityServiceType sourceCustomAuthorizationService = this.getCustomAuthorizationService();
                SecurityServiceType copyCustomAuthorizationService = ((SecurityServiceType) strategy.copy(LocatorUtils.property(locator, "customAuthorizationService", sourceCustomAuthorizationService), sourceCustomAuthorizationService));
                copy.setCustomAuthorizationService(copyCustomAuthorizationService);
            } else {
                copy.customAuthorizationService = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when the target is null. It decides the class of the
    // copy.
    public Object createNewInstance() {
        return new AuthorizationType();
    }

}
