/*
 * Binds a container holding a repeatable list of ClusterType entries. It uses lazy list creation
 * and JAXB-strategy equality and copying, in which a null list and an empty one count the same.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "clustersType", propOrder = {
    "cluster"
})
public class ClustersType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // No @XmlElement is given, so JAXB derives the element name from the field name, and each
    // matching child becomes one ClusterType.
    protected List<ClusterType> cluster;

    // Creates the list on the first call and returns the live field, so additions made by the
    // caller are kept.
    public List<ClusterType> getCluster() {
        if (cluster == null) {
            cluster = new ArrayList<ClusterType>();
        }
        return this.cluster;
    }

    // False for both a null and an empty list, so a getter call alone does not mark clusters as
    // present.
    public boolean isSetCluster() {
        return ((this.cluster!= null)&&(!this.cluster.isEmpty()));
    }

    public void unsetCluster() {
        this.cluster = null;
    }

    public void setCluster(List<ClusterType> value) {
        this.cluster = value;
    }

    // Null and objects of other types are unequal. The list is the only compared value, with unset
    // lists passed as null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ClustersType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ClustersType that = ((ClustersType) object);
        {
            List<ClusterType> lhsCluster = (this.isSetCluster()?this.getCluster():null);
            List<ClusterType> rhsCluster = (that.isSetCluster()?that.getCluster():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cluster", lhsCluster), LocatorUtils.property(thatLocator, "cluster", rhsCluster), lhsCluster, rhsCluster)) {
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

    // Copies by calling copyTo on a new instance with the default JAXB copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned unchanged. An
    // unset source list nulls the copy's list.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ClustersType) {
            final ClustersType copy = ((ClustersType) draftCopy);
            if (this.isSetCluster()) {
                List<ClusterType> sourceCluster = (this.isSetCluster()?this.getCluster():null);
                List<ClusterType> copyCluster = ((List<ClusterType>) strategy.copy(LocatorUtils.property(locator, "cluster", sourceCluster), sourceCluster));
                copy.setCluster(copyCluster);
            } else {
                copy.unsetCluster();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ClustersType();
    }

}
