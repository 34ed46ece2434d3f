/*
 * Groups three repeating child lists (tmax-cluster, tmax and jtmax elements) under one XML element
 * bound by JAXB field access. Each list is created lazily on its first getter call and returned
 * live, so callers add entries by changing the returned list. An empty list is treated like no
 * list: isSet returns false for both, equals compares both as null, and copyTo unsets the target's
 * list. Whole lists are compared and copied through jaxb2-basics strategies, which see each list
 * as one property value.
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
 * propOrder writes every tmax-cluster element before any tmax element, and those before any jtmax
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmaxSourceType", propOrder = {
    "tmaxCluster",
    "tmax",
    "jtmax"
})
public class TmaxSourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // JAXB fills these fields directly. The getters never return null, but the fields themselves
    // stay null until a getter, a setter or unmarshalling assigns them.
    @XmlElement(name = "tmax-cluster")
    protected List<TmaxClusterType> tmaxCluster;
    // No element name is given, so these elements are named tmax and jtmax after the fields.
    protected List<TmaxType> tmax;
    protected List<JtmaxType> jtmax;

    // On a fresh object this creates and stores an empty list, which isSetTmaxCluster still
    // reports as unset.
    public List<TmaxClusterType> getTmaxCluster() {
        if (tmaxCluster == null) {
            tmaxCluster = new ArrayList<TmaxClusterType>();
        }
        return this.tmaxCluster;
    }

    public boolean isSetTmaxCluster() {
        return ((this.tmaxCluster!= null)&&(!this.tmaxCluster.isEmpty()));
    }

    // Leaves the field null, so the next getter call starts a new empty list, and a list handed
    // out earlier is no longer attached to this object.
    public void unsetTmaxCluster() {
        this.tmaxCluster = null;
    }

    // Stores the caller's list as given, so later changes to that list show through this object.
    public void setTmaxCluster(List<TmaxClusterType> value) {
        this.tmaxCluster = value;
    }

    public List<TmaxType> getTmax() {
        if (tmax == null) {
            tmax = new ArrayList<TmaxType>();
        }
        return this.tmax;
    }

    public boolean isSetTmax() {
        return ((this.tmax!= null)&&(!this.tmax.isEmpty()));
    }

    public void unsetTmax() {
        this.tmax = null;
    }

    public void setTmax(List<TmaxType> value) {
        this.tmax = value;
    }

    public List<JtmaxType> getJtmax() {
        if (jtmax == null) {
            jtmax = new ArrayList<JtmaxType>();
        }
        return this.jtmax;
    }

    public boolean isSetJtmax() {
        return ((this.jtmax!= null)&&(!this.jtmax.isEmpty()));
    }

    public void unsetJtmax() {
        this.jtmax = null;
    }

    public void setJtmax(List<JtmaxType> value) {
        this.jtmax = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TmaxSourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TmaxSourceType that = ((TmaxSourceType) object);
        {
            // Mapping an empty list to null makes an object whose getter was merely called equal
            // to one never touched, because both sides reach the strategy as null.
            List<TmaxClusterType> lhsTmaxCluster = (this.isSetTmaxCluster()?this.getTmaxCluster():null);
            List<TmaxClusterType> rhsTmaxCluster = (that.isSetTmaxCluster()?that.getTmaxCluster():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmaxCluster", lhsTmaxCluster), LocatorUtils.property(thatLocator, "tmaxCluster", rhsTmaxCluster), lhsTmaxCluster, rhsTmaxCluster)) {
                return false;
            }
        }
        {
            List<TmaxType> lhsTmax = (this.isSetTmax()?this.getTmax():null);
            List<TmaxType> rhsTmax = (that.isSetTmax()?that.getTmax():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmax", lhsTmax), LocatorUtils.property(thatLocator, "tmax", rhsTmax), lhsTmax, rhsTmax)) {
                return false;
            }
        }
        {
            List<JtmaxType> lhsJtmax = (this.isSetJtmax()?this.getJtmax():null);
            List<JtmaxType> rhsJtmax = (that.isSetJtmax()?that.getJtmax():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jtmax", lhsJtmax), LocatorUtils.property(thatLocator, "jtmax", rhsJtmax), lhsJtmax, rhsJtmax)) {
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
        // A null target gets a new instance, and a target of another class is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TmaxSourceType) {
            final TmaxSourceType copy = ((TmaxSourceType) draftCopy);
            if (this.isSetTmaxCluster()) {
                List<TmaxClusterType> sourceTmaxCluster = (this.isSetTmaxCluster()?this.getTmaxCluster():null);
                // The target receives whatever list the strategy returns for the source list, and
                // the cast to the element type is unchecked.
                List<TmaxClusterType> copyTmaxCluster = ((List<TmaxClusterType>) strategy.copy(LocatorUtils.property(locator, "tmaxCluster", sourceTmaxCluster), sourceTmaxCluster));
                copy.setTmaxCluster(copyTmaxCluster);
            } else {
                // Unsetting rather than assigning an empty list keeps the target in line with
                // isSet. Copying a source with an empty tmaxCluster list into a target holding two
                // entries leaves the target's field null.
                copy.unsetTmaxCluster();
            }
            if (this.isSetTmax()) {
                List<TmaxType> sourceTmax = (this.isSetTmax()?this.getTmax():null);
                List<TmaxType> copyTmax = ((List<TmaxType>) strategy.copy(LocatorUtils.property(locator, "tmax", sourceTmax), sourceTmax));
                copy.setTmax(copyTmax);
            } else {
                copy.unsetTmax();
            }
            if (this.isSetJtmax()) {
                List<JtmaxType> sourceJtmax = (this.isSetJtmax()?this.getJtmax():null);
                List<JtmaxType> copyJtmax = ((List<JtmaxType>) strategy.copy(LocatorUtils.property(locator, "jtmax", sourceJtmax), sourceJtmax));
                copy.setJtmax(copyJtmax);
            } else {
                copy.unsetJtmax();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TmaxSourceType();
    }

}
