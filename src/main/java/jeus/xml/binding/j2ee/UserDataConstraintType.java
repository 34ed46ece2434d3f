/*
 * Binds user-data-constraint: any number of descriptions followed by one required
 * transport-guarantee, in propOrder order. The description list is created lazily: getDescription
 * stores a new empty list on first use and afterwards returns the live list, so entries are added
 * through it. setDescription keeps the exact list it is given. equals and copyTo both treat an
 * empty list and a null list alike as unset. transportGuarantee uses the package's own String
 * type.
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
 * <p>Java class for user-data-constraintType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "user-data-constraintType", propOrder = {
    "description",
    "transportGuarantee"
})
public class UserDataConstraintType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // This field has no @XmlElement, so with field access JAXB maps it under its field name,
    // description.
    protected List<DescriptionType> description;
    @XmlElement(name = "transport-guarantee", required = true)
    protected String transportGuarantee;

    // Never returns null. Calling it on an unset object stores an empty list, yet isSetDescription
    // stays false until an entry is added.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // False for null and also for an empty list, for example right after getDescription() with
    // nothing added.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public String getTransportGuarantee() {
        return transportGuarantee;
    }

    public void setTransportGuarantee(String value) {
        this.transportGuarantee = value;
    }

    public boolean isSetTransportGuarantee() {
        return (this.transportGuarantee!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof UserDataConstraintType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final UserDataConstraintType that = ((UserDataConstraintType) object);
        {
            // Unset lists become null before the comparison, so an object whose list was never
            // touched equals one whose list was fetched and left empty.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            String lhsTransportGuarantee = this.getTransportGuarantee();
            String rhsTransportGuarantee = that.getTransportGuarantee();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "transportGuarantee", lhsTransportGuarantee), LocatorUtils.property(thatLocator, "transportGuarantee", rhsTransportGuarantee), lhsTransportGuarantee, rhsTransportGuarantee)) {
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
        if (draftCopy instanceof UserDataConstraintType) {
            final UserDataConstraintType copy = ((UserDataConstraintType) draftCopy);
            // An empty source list is not copied. The target's list is set to null instead, and
            // the target's getter later makes a fresh empty one on demand.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // The cast is unchecked and relies on the strategy returning a list of
                // DescriptionType for the list it was given.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetTransportGuarantee()) {
                String sourceTransportGuarantee = this.getTransportGuarantee();
                String copyTransportGuarantee = ((String) strategy.copy(LocatorUtils.property(locator, "transportGuarantee", sourceTransportGuarantee), sourceTransportGuarantee));
                copy.setTransportGuarantee(copyTransportGuarantee);
            } else {
                // Writing null clears any transport-guarantee a reused target already held.
                copy.transportGuarantee = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new UserDataConstraintType();
    }

}
