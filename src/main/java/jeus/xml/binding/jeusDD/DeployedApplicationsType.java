/*
 * Holds the list of deployed-application elements for JAXB binding and gives it value equality and
 * copying through the jaxb2_commons strategy interfaces. The getter creates the list on first use.
 * Both equals and copyTo treat a null list and an empty list as the same unset state, so an empty
 * list never survives a copy. The no-argument equals, clone and copyTo forward to the
 * locator-taking overloads with the default JAXB strategies.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployedApplicationsType", propOrder = {
    "deployedApplication"
})
public class DeployedApplicationsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // FIELD access makes JAXB read and fill this field directly, so marshalling does not go
    // through the lazy getter.
    @XmlElement(name = "deployed-application")
    protected List<DeployedApplicationType> deployedApplication;

    // Never returns null: the first call stores a new empty list in the field. The list returned
    // is the field itself, so adding or removing items on it changes this object.
    public List<DeployedApplicationType> getDeployedApplication() {
        if (deployedApplication == null) {
            deployedApplication = new ArrayList<DeployedApplicationType>();
        }
        return this.deployedApplication;
    }

    // False both for a null list and for an empty one, for example right after the getter has
    // created a list and nothing was added.
    public boolean isSetDeployedApplication() {
        return ((this.deployedApplication!= null)&&(!this.deployedApplication.isEmpty()));
    }

    // Drops the reference only; a list obtained earlier from the getter stays usable but is no
    // longer part of this object.
    public void unsetDeployedApplication() {
        this.deployedApplication = null;
    }

    // Stores the caller's list reference as is, null included.
    public void setDeployedApplication(List<DeployedApplicationType> value) {
        this.deployedApplication = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs first, so a null argument returns false before the identity check.
        if (!(object instanceof DeployedApplicationsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DeployedApplicationsType that = ((DeployedApplicationsType) object);
        {
            // Unset lists become null on both sides, so an object whose getter produced an empty
            // list equals one whose list was never created.
            List<DeployedApplicationType> lhsDeployedApplication = (this.isSetDeployedApplication()?this.getDeployedApplication():null);
            List<DeployedApplicationType> rhsDeployedApplication = (that.isSetDeployedApplication()?that.getDeployedApplication():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deployedApplication", lhsDeployedApplication), LocatorUtils.property(thatLocator, "deployedApplication", rhsDeployedApplication), lhsDeployedApplication, rhsDeployedApplication)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Null locators are passed because a top-level comparison has no enclosing property path.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a fresh instance from createNewInstance(), so the result is always a new object.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means copy into a new instance; a given target is filled in place and
        // returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of any other class is returned untouched.
        if (draftCopy instanceof DeployedApplicationsType) {
            final DeployedApplicationsType copy = ((DeployedApplicationsType) draftCopy);
            // An empty source list is not copied; the target is unset to null instead, which
            // matches how equals treats empty lists.
            if (this.isSetDeployedApplication()) {
                List<DeployedApplicationType> sourceDeployedApplication = (this.isSetDeployedApplication()?this.getDeployedApplication():null);
                // How deeply the list and its entries are duplicated is left to the strategy
                // passed in.
                List<DeployedApplicationType> copyDeployedApplication = ((List<DeployedApplicationType>) strategy.copy(LocatorUtils.property(locator, "deployedApplication", sourceDeployedApplication), sourceDeployedApplication));
                copy.setDeployedApplication(copyDeployedApplication);
            } else {
                copy.unsetDeployedApplication();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DeployedApplicationsType();
    }

}
