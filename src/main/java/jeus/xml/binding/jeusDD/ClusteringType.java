/*
 * Binds a clustering configuration element made of a nullable flag and two repeatable lists of
 * MethodParamType elements. JAXB fills the fields directly, in the propOrder sequence. Lists are
 * created on the first get and count as unset while null or empty, a rule shared by the isSet
 * methods, equals and copyTo. equals and copyTo process the three fields in the same order through
 * jaxb2-commons strategies, and the one-argument forms default to the JAXB strategies.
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

/**
 * propOrder fixes the marshalled order: the flag first, then all ejb-home entries, then all
 * ejb-remote entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clusteringType", propOrder = {
    "enableClustering",
    "ejbHomeIdempotentMethod",
    "ejbRemoteIdempotentMethod"
})
public class ClusteringType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Boxed so that an absent element stays null, and isSetEnableClustering can tell that apart
    // from an explicit false.
    @XmlElement(name = "enable-clustering")
    protected Boolean enableClustering;
    // Each ejb-home-idempotent-method child unmarshals to one MethodParamType, kept in document
    // order.
    @XmlElement(name = "ejb-home-idempotent-method")
    protected List<MethodParamType> ejbHomeIdempotentMethod;
    @XmlElement(name = "ejb-remote-idempotent-method")
    protected List<MethodParamType> ejbRemoteIdempotentMethod;

    public Boolean getEnableClustering() {
        return enableClustering;
    }

    public void setEnableClustering(Boolean value) {
        this.enableClustering = value;
    }

    public boolean isSetEnableClustering() {
        return (this.enableClustering!= null);
    }

    // Returns the live list, creating it on the first call, so changes made to it change this
    // object.
    public List<MethodParamType> getEjbHomeIdempotentMethod() {
        if (ejbHomeIdempotentMethod == null) {
            ejbHomeIdempotentMethod = new ArrayList<MethodParamType>();
        }
        return this.ejbHomeIdempotentMethod;
    }

    // Null and empty both read as unset, so a getter call alone does not make the field count as
    // set.
    public boolean isSetEjbHomeIdempotentMethod() {
        return ((this.ejbHomeIdempotentMethod!= null)&&(!this.ejbHomeIdempotentMethod.isEmpty()));
    }

    // Nulls the field. A list obtained earlier from the getter is detached but keeps its contents.
    public void unsetEjbHomeIdempotentMethod() {
        this.ejbHomeIdempotentMethod = null;
    }

    public void setEjbHomeIdempotentMethod(List<MethodParamType> value) {
        this.ejbHomeIdempotentMethod = value;
    }

    // Same lazy creation as the home list. The two lists are independent, so filling one never
    // affects the other.
    public List<MethodParamType> getEjbRemoteIdempotentMethod() {
        if (ejbRemoteIdempotentMethod == null) {
            ejbRemoteIdempotentMethod = new ArrayList<MethodParamType>();
        }
        return this.ejbRemoteIdempotentMethod;
    }

    public boolean isSetEjbRemoteIdempotentMethod() {
        return ((this.ejbRemoteIdempotentMethod!= null)&&(!this.ejbRemoteIdempotentMethod.isEmpty()));
    }

    public void unsetEjbRemoteIdempotentMethod() {
        this.ejbRemoteIdempotentMethod = null;
    }

    public void setEjbRemoteIdempotentMethod(List<MethodParamType> value) {
        this.ejbRemoteIdempotentMethod = value;
    }

    // Stops at the first differing field. Unset lists become null on both sides, so an object with
    // a null home list and another with an empty one still compare equal on that field.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ClusteringType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ClusteringType that = ((ClusteringType) object);
        {
            Boolean lhsEnableClustering = this.getEnableClustering();
            Boolean rhsEnableClustering = that.getEnableClustering();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableClustering", lhsEnableClustering), LocatorUtils.property(thatLocator, "enableClustering", rhsEnableClustering), lhsEnableClustering, rhsEnableClustering)) {
                return false;
            }
        }
        {
            List<MethodParamType> lhsEjbHomeIdempotentMethod = (this.isSetEjbHomeIdempotentMethod()?this.getEjbHomeIdempotentMethod():null);
            List<MethodParamType> rhsEjbHomeIdempotentMethod = (that.isSetEjbHomeIdempotentMethod()?that.getEjbHomeIdempotentMethod():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbHomeIdempotentMethod", lhsEjbHomeIdempotentMethod), LocatorUtils.property(thatLocator, "ejbHomeIdempotentMethod", rhsEjbHomeIdempotentMethod), lhsEjbHomeIdempotentMethod, rhsEjbHomeIdempotentMethod)) {
                return false;
            }
        }
        {
            List<MethodParamType> lhsEjbRemoteIdempotentMethod = (this.isSetEjbRemoteIdempotentMethod()?this.getEjbRemoteIdempotentMethod():null);
            List<MethodParamType> rhsEjbRemoteIdempotentMethod = (that.isSetEjbRemoteIdempotentMethod()?that.getEjbRemoteIdempotentMethod():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRemoteIdempotentMethod", lhsEjbRemoteIdempotentMethod), LocatorUtils.property(thatLocator, "ejbRemoteIdempotentMethod", rhsEjbRemoteIdempotentMethod), lhsEjbRemoteIdempotentMethod, rhsEjbRemoteIdempotentMethod)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with null locators and the shared JAXB equality strategy.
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

    // A null target means a new instance, and a target of another type comes back unchanged. Unset
    // source fields null the copy's fields, so a reused target does not keep old values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ClusteringType) {
            final ClusteringType copy = ((ClusteringType) draftCopy);
            if (this.isSetEnableClustering()) {
                Boolean sourceEnableClustering = this.getEnableClustering();
                Boolean copyEnableClustering = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableClustering", sourceEnableClustering), sourceEnableClustering));
                copy.setEnableClustering(copyEnableClustering);
            } else {
                copy.enableClustering = null;
            }
            if (this.isSetEjbHomeIdempotentMethod()) {
                // Inside the isSet branch the ternary always yields the getter's list, never null.
                List<MethodParamType> sourceEjbHomeIdempotentMethod = (this.isSetEjbHomeIdempotentMethod()?this.getEjbHomeIdempotentMethod():null);
                List<MethodParamType> copyEjbHomeIdempotentMethod = ((List<MethodParamType>) strategy.copy(LocatorUtils.property(locator, "ejbHomeIdempotentMethod", sourceEjbHomeIdempotentMethod), sourceEjbHomeIdempotentMethod));
                copy.setEjbHomeIdempotentMethod(copyEjbHomeIdempotentMethod);
            } else {
                // An empty source list leaves the copy's list null rather than empty.
                copy.unsetEjbHomeIdempotentMethod();
            }
            if (this.isSetEjbRemoteIdempotentMethod()) {
                List<MethodParamType> sourceEjbRemoteIdempotentMethod = (this.isSetEjbRemoteIdempotentMethod()?this.getEjbRemoteIdempotentMethod():null);
                List<MethodParamType> copyEjbRemoteIdempotentMethod = ((List<MethodParamType>) strategy.copy(LocatorUtils.property(locator, "ejbRemoteIdempotentMethod", sourceEjbRemoteIdempotentMethod), sourceEjbRemoteIdempotentMethod));
                copy.setEjbRemoteIdempotentMethod(copyEjbRemoteIdempotentMethod);
            } else {
                copy.unsetEjbRemoteIdempotentMethod();
            }
        }
        return draftCopy;
    }

    // Supplies the fresh instance used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new ClusteringType();
    }

}
