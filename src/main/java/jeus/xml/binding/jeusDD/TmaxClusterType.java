/*
 * Holds one XML element of the JAXB type tmaxClusterType: an optional export name and a repeating
 * list of delegation-source strings, written in that order. Values arrive through the setters or
 * through unmarshalling. The isSet methods define presence, and an empty list counts as absent.
 * Equality and copying both go through jaxb2-basics strategies. The one-argument equals, clone and
 * copyTo overloads supply the library's default strategy instances, so no set-up call is needed
 * first.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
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
 * JAXB binds the fields directly rather than going through the getters and setters below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmaxClusterType", propOrder = {
    "exportName",
    "tmaxDelegationSource"
})
public class TmaxClusterType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshal, CollapsedStringAdapter trims leading and trailing whitespace and folds inner
    // whitespace runs to one space, so "  a   b " is read as "a b".
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    // Each tmax-delegation-source element becomes one entry, collapsed the same way. Null means no
    // list has been created yet, or the list was unset.
    @XmlElement(name = "tmax-delegation-source")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> tmaxDelegationSource;

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    // Creates and stores an empty list on the first call. The returned list is live: adding to it
    // changes this object. Even a read-only caller leaves the field non-null afterwards.
    public List<String> getTmaxDelegationSource() {
        if (tmaxDelegationSource == null) {
            tmaxDelegationSource = new ArrayList<String>();
        }
        return this.tmaxDelegationSource;
    }

    // Null and empty both count as unset, so this still returns false after a bare
    // getTmaxDelegationSource() call.
    public boolean isSetTmaxDelegationSource() {
        return ((this.tmaxDelegationSource!= null)&&(!this.tmaxDelegationSource.isEmpty()));
    }

    // Drops the list reference entirely. A later getter call starts again from a fresh empty list.
    public void unsetTmaxDelegationSource() {
        this.tmaxDelegationSource = null;
    }

    public void setTmaxDelegationSource(List<String> value) {
        this.tmaxDelegationSource = value;
    }

    // Passes this object and the element name tmax-cluster to XmlUtils.strip; what gets removed is
    // decided there.
    public void strip() {
        XmlUtils.strip(this, "tmax-cluster");
    }

    // Checks the type before identity, so a null argument or another class returns false. It then
    // compares the two properties in propOrder order and stops at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TmaxClusterType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TmaxClusterType that = ((TmaxClusterType) object);
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            // Unset lists become null on both sides, so an instance holding an empty list equals
            // one whose list field is null.
            List<String> lhsTmaxDelegationSource = (this.isSetTmaxDelegationSource()?this.getTmaxDelegationSource():null);
            List<String> rhsTmaxDelegationSource = (that.isSetTmaxDelegationSource()?that.getTmaxDelegationSource():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmaxDelegationSource", lhsTmaxDelegationSource), LocatorUtils.property(thatLocator, "tmaxDelegationSource", rhsTmaxDelegationSource), lhsTmaxDelegationSource, rhsTmaxDelegationSource)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators mean no parent property path is tracked for this top-level comparison.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Creates a blank instance and fills it through copyTo with the default copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of another type skips the block below and
        // is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TmaxClusterType) {
            final TmaxClusterType copy = ((TmaxClusterType) draftCopy);
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                // Clears the target directly when the source has no export name, so a reused
                // target does not keep its old value.
                copy.exportName = null;
            }
            if (this.isSetTmaxDelegationSource()) {
                List<String> sourceTmaxDelegationSource = (this.isSetTmaxDelegationSource()?this.getTmaxDelegationSource():null);
                List<String> copyTmaxDelegationSource = ((List<String>) strategy.copy(LocatorUtils.property(locator, "tmaxDelegationSource", sourceTmaxDelegationSource), sourceTmaxDelegationSource));
                copy.setTmaxDelegationSource(copyTmaxDelegationSource);
            } else {
                // An empty source list leaves the target's list null rather than copying an empty
                // list.
                copy.unsetTmaxDelegationSource();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TmaxClusterType();
    }

}
