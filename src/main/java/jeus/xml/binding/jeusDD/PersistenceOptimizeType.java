/*
 * Holds the persistence-tuning settings of a deployment descriptor as a JAXB-bound object: an
 * engine type, an entity cache size, an update-delay flag and a list of non-modifying methods.
 * Every property uses null to mean "absent in the XML", and the isSet methods report that state.
 * equals and copyTo visit the four properties in a fixed order, delegating each comparison or copy
 * to a jaxb2-commons strategy and passing a locator path per property. clone and copyTo(null) both
 * obtain their blank target from createNewInstance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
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

/**
 * FIELD access makes JAXB read and write the fields directly, so getter logic such as the lazy
 * list creation is not run during unmarshalling, and propOrder fixes the order of the four
 * elements on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "persistenceOptimizeType", propOrder = {
    "engineType",
    "entityCacheSize",
    "updateDelayTillTx",
    "nonModifyingMethod"
})
public class PersistenceOptimizeType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "engine-type")
    protected EngineType engineType;
    // The element is declared as a String in XML and converted to Integer by Adapter3, so a
    // missing element leaves the field null rather than zero.
    @XmlElement(name = "entity-cache-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer entityCacheSize;
    @XmlElement(name = "update-delay-till-tx")
    protected Boolean updateDelayTillTx;
    // Stays null until JAXB, the getter or the setter assigns it, and null means no
    // non-modifying-method elements were read.
    @XmlElement(name = "non-modifying-method")
    protected List<MethodParamType> nonModifyingMethod;

    public EngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(EngineType value) {
        this.engineType = value;
    }

    public boolean isSetEngineType() {
        return (this.engineType!= null);
    }

    public Integer getEntityCacheSize() {
        return entityCacheSize;
    }

    public void setEntityCacheSize(Integer value) {
        this.entityCacheSize = value;
    }

    public boolean isSetEntityCacheSize() {
        return (this.entityCacheSize!= null);
    }

    public Boolean getUpdateDelayTillTx() {
        return updateDelayTillTx;
    }

    public void setUpdateDelayTillTx(Boolean value) {
        this.updateDelayTillTx = value;
    }

    public boolean isSetUpdateDelayTillTx() {
        return (this.updateDelayTillTx!= null);
    }

    // Returns the live list, creating an empty one on first call, so callers add entries through
    // this reference; after the call the field is non-null, but isSetNonModifyingMethod still
    // reports false while the list is empty.
    public List<MethodParamType> getNonModifyingMethod() {
        if (nonModifyingMethod == null) {
            nonModifyingMethod = new ArrayList<MethodParamType>();
        }
        return this.nonModifyingMethod;
    }

    // An empty list counts as unset, the same as null, which lets equals and copyTo treat the two
    // states as one.
    public boolean isSetNonModifyingMethod() {
        return ((this.nonModifyingMethod!= null)&&(!this.nonModifyingMethod.isEmpty()));
    }

    public void unsetNonModifyingMethod() {
        this.nonModifyingMethod = null;
    }

    // Keeps the caller's list object itself, so later changes the caller makes to that list are
    // visible through this object.
    public void setNonModifyingMethod(List<MethodParamType> value) {
        this.nonModifyingMethod = value;
    }

    // The instanceof test runs first, so a null argument or another type yields false; the fields
    // are then compared in declaration order, and the first unequal one stops the walk.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PersistenceOptimizeType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PersistenceOptimizeType that = ((PersistenceOptimizeType) object);
        {
            EngineType lhsEngineType = this.getEngineType();
            EngineType rhsEngineType = that.getEngineType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "engineType", lhsEngineType), LocatorUtils.property(thatLocator, "engineType", rhsEngineType), lhsEngineType, rhsEngineType)) {
                return false;
            }
        }
        {
            Integer lhsEntityCacheSize = this.getEntityCacheSize();
            Integer rhsEntityCacheSize = that.getEntityCacheSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "entityCacheSize", lhsEntityCacheSize), LocatorUtils.property(thatLocator, "entityCacheSize", rhsEntityCacheSize), lhsEntityCacheSize, rhsEntityCacheSize)) {
                return false;
            }
        }
        {
            Boolean lhsUpdateDelayTillTx = this.getUpdateDelayTillTx();
            Boolean rhsUpdateDelayTillTx = that.getUpdateDelayTillTx();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "updateDelayTillTx", lhsUpdateDelayTillTx), LocatorUtils.property(thatLocator, "updateDelayTillTx", rhsUpdateDelayTillTx), lhsUpdateDelayTillTx, rhsUpdateDelayTillTx)) {
                return false;
            }
        }
        {
            // Unset lists are passed as null on both sides, so an empty list and a null list
            // compare equal: for example, after getNonModifyingMethod() on one object and nothing
            // on the other, both sides become null here.
            List<MethodParamType> lhsNonModifyingMethod = (this.isSetNonModifyingMethod()?this.getNonModifyingMethod():null);
            List<MethodParamType> rhsNonModifyingMethod = (that.isSetNonModifyingMethod()?that.getNonModifyingMethod():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nonModifyingMethod", lhsNonModifyingMethod), LocatorUtils.property(thatLocator, "nonModifyingMethod", rhsNonModifyingMethod), lhsNonModifyingMethod, rhsNonModifyingMethod)) {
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

    // Copies into target when it is a PersistenceOptimizeType, or into a new instance when target
    // is null; any other target type is returned unchanged with nothing copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PersistenceOptimizeType) {
            final PersistenceOptimizeType copy = ((PersistenceOptimizeType) draftCopy);
            if (this.isSetEngineType()) {
                EngineType sourceEngineType = this.getEngineType();
                EngineType copyEngineType = ((EngineType) strategy.copy(LocatorUtils.property(locator, "engineType", sourceEngineType), sourceEngineType));
                copy.setEngineType(copyEngineType);
            } else {
                // Unset source fields are written as null on the target so a reused target loses
                // its earlier value: copying a source with no cache size onto a target holding 100
                // leaves the target's cache size null.
                copy.engineType = null;
            }
            if (this.isSetEntityCacheSize()) {
                Integer sourceEntityCacheSize = this.getEntityCacheSize();
                Integer copyEntityCacheSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "entityCacheSize", sourceEntityCacheSize), sourceEntityCacheSize));
                copy.setEntityCacheSize(copyEntityCacheSize);
            } else {
                copy.entityCacheSize = null;
            }
            if (this.isSetUpdateDelayTillTx()) {
                Boolean sourceUpdateDelayTillTx = this.getUpdateDelayTillTx();
                Boolean copyUpdateDelayTillTx = ((Boolean) strategy.copy(LocatorUtils.property(locator, "updateDelayTillTx", sourceUpdateDelayTillTx), sourceUpdateDelayTillTx));
                copy.setUpdateDelayTillTx(copyUpdateDelayTillTx);
            } else {
                copy.updateDelayTillTx = null;
            }
            if (this.isSetNonModifyingMethod()) {
                List<MethodParamType> sourceNonModifyingMethod = (this.isSetNonModifyingMethod()?this.getNonModifyingMethod():null);
                List<MethodParamType> copyNonModifyingMethod = ((List<MethodParamType>) strategy.copy(LocatorUtils.property(locator, "nonModifyingMethod", sourceNonModifyingMethod), sourceNonModifyingMethod));
                copy.setNonModifyingMethod(copyNonModifyingMethod);
            } else {
                // Clears the target's list to null rather than emptying it, so a list reference
                // held elsewhere for the target is not modified.
                copy.unsetNonModifyingMethod();
            }
        }
        return draftCopy;
    }

    // Overriding subclasses make clone and copyTo(null) produce their own type, because both calls
    // reach this method virtually.
    public Object createNewInstance() {
        return new PersistenceOptimizeType();
    }

}
