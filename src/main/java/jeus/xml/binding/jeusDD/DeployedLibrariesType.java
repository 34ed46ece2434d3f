/*
 * Wraps the repeated deployed-library elements as one JAXB-bound object with strategy-based equals
 * and copy behaviour. getDeployedLibrary() creates the list on demand and isSetDeployedLibrary()
 * decides whether it counts as present. Both equals and copyTo rely on that test, so null and
 * empty lists are interchangeable. Plain equals(Object), clone() and copyTo(Object) supply the
 * default JAXB strategies and null locators to the full overloads.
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
@XmlType(name = "deployedLibrariesType", propOrder = {
    "deployedLibrary"
})
public class DeployedLibrariesType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each deployed-library child element becomes one list entry, kept in document order.
    @XmlElement(name = "deployed-library")
    protected List<DeployedLibraryType> deployedLibrary;

    // Lazily creates the list and hands back the live field, so callers append entries through it;
    // there is no separate add method.
    public List<DeployedLibraryType> getDeployedLibrary() {
        if (deployedLibrary == null) {
            deployedLibrary = new ArrayList<DeployedLibraryType>();
        }
        return this.deployedLibrary;
    }

    // Present only when the list exists and holds at least one entry.
    public boolean isSetDeployedLibrary() {
        return ((this.deployedLibrary!= null)&&(!this.deployedLibrary.isEmpty()));
    }

    // After this, isSetDeployedLibrary() is false and the next getter call creates a new list.
    public void unsetDeployedLibrary() {
        this.deployedLibrary = null;
    }

    // Keeps the caller's list reference, so later changes to that list show through this object.
    public void setDeployedLibrary(List<DeployedLibraryType> value) {
        this.deployedLibrary = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // An object of another class, or null, is never equal.
        if (!(object instanceof DeployedLibrariesType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DeployedLibrariesType that = ((DeployedLibrariesType) object);
        {
            // Mapping empty to null keeps a list with zero entries equal to one that was never
            // created.
            List<DeployedLibraryType> lhsDeployedLibrary = (this.isSetDeployedLibrary()?this.getDeployedLibrary():null);
            List<DeployedLibraryType> rhsDeployedLibrary = (that.isSetDeployedLibrary()?that.getDeployedLibrary():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deployedLibrary", lhsDeployedLibrary), LocatorUtils.property(thatLocator, "deployedLibrary", rhsDeployedLibrary), lhsDeployedLibrary, rhsDeployedLibrary)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Locators only track property paths, so the plain form passes null for both.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Goes through copyTo(Object), so the clone is built with the default JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With no target a new instance is created; otherwise the caller's object is overwritten
        // and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DeployedLibrariesType) {
            final DeployedLibrariesType copy = ((DeployedLibrariesType) draftCopy);
            // A null or empty source list leaves the target unset, so any earlier list on a reused
            // target is discarded.
            if (this.isSetDeployedLibrary()) {
                List<DeployedLibraryType> sourceDeployedLibrary = (this.isSetDeployedLibrary()?this.getDeployedLibrary():null);
                // The strategy decides how the list and its DeployedLibraryType entries are
                // duplicated.
                List<DeployedLibraryType> copyDeployedLibrary = ((List<DeployedLibraryType>) strategy.copy(LocatorUtils.property(locator, "deployedLibrary", sourceDeployedLibrary), sourceDeployedLibrary));
                copy.setDeployedLibrary(copyDeployedLibrary);
            } else {
                copy.unsetDeployedLibrary();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DeployedLibrariesType();
    }

}
