/*
 * Holds bean pool sizing read from XML: a minimum, a maximum and a resizing period. Each is an
 * Integer that stays null when its element is missing. Nothing here checks that poolMin is at most
 * poolMax, or that any value is non-negative. copyTo transfers the set values through a
 * CopyStrategy and clears unset ones on the target. equals compares all three through an
 * EqualsStrategy, and clone chains createNewInstance with copyTo.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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
 * Field access binds the protected fields, and propOrder fixes the output order as pool-min,
 * pool-max, resizing-period.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "beanPoolType", propOrder = {
    "poolMin",
    "poolMax",
    "resizingPeriod"
})
public class BeanPoolType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Text in XML, converted to Integer by the adapter. The same adapter serves pool-max and
    // resizing-period, so all three numbers are read the same way.
    @XmlElement(name = "pool-min", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer poolMin;
    @XmlElement(name = "pool-max", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer poolMax;
    @XmlElement(name = "resizing-period", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer resizingPeriod;

    public Integer getPoolMin() {
        return poolMin;
    }

    public void setPoolMin(Integer value) {
        this.poolMin = value;
    }

    // True whenever a value is present, zero included, so a pool minimum of 0 is copied and
    // compared like any other number.
    public boolean isSetPoolMin() {
        return (this.poolMin!= null);
    }

    public Integer getPoolMax() {
        return poolMax;
    }

    public void setPoolMax(Integer value) {
        this.poolMax = value;
    }

    public boolean isSetPoolMax() {
        return (this.poolMax!= null);
    }

    public Integer getResizingPeriod() {
        return resizingPeriod;
    }

    public void setResizingPeriod(Integer value) {
        this.resizingPeriod = value;
    }

    public boolean isSetResizingPeriod() {
        return (this.resizingPeriod!= null);
    }

    // Compares poolMin, poolMax and resizingPeriod in that order, returning false at the first
    // pair the strategy rejects.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Rejects null and foreign types before the cast below.
        if (!(object instanceof BeanPoolType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final BeanPoolType that = ((BeanPoolType) object);
        {
            Integer lhsPoolMin = this.getPoolMin();
            Integer rhsPoolMin = that.getPoolMin();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "poolMin", lhsPoolMin), LocatorUtils.property(thatLocator, "poolMin", rhsPoolMin), lhsPoolMin, rhsPoolMin)) {
                return false;
            }
        }
        {
            Integer lhsPoolMax = this.getPoolMax();
            Integer rhsPoolMax = that.getPoolMax();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "poolMax", lhsPoolMax), LocatorUtils.property(thatLocator, "poolMax", rhsPoolMax), lhsPoolMax, rhsPoolMax)) {
                return false;
            }
        }
        {
            Integer lhsResizingPeriod = this.getResizingPeriod();
            Integer rhsResizingPeriod = that.getResizingPeriod();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resizingPeriod", lhsResizingPeriod), LocatorUtils.property(thatLocator, "resizingPeriod", rhsResizingPeriod), lhsResizingPeriod, rhsResizingPeriod)) {
                return false;
            }
        }
        // Every field matched. For example, two sides with poolMin 1, poolMax 10 and no resizing
        // period end here.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Gives the same result as the locator form with null locators and the shared JAXB
        // strategy.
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
        // A null target is replaced by a new instance. A target of some other type comes back
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof BeanPoolType) {
            final BeanPoolType copy = ((BeanPoolType) draftCopy);
            // Unset fields are nulled on the target, so a reused target does not keep old numbers.
            // For example, copying a source with min 2 and max unset onto a target that held max
            // 20 leaves max null.
            if (this.isSetPoolMin()) {
                Integer sourcePoolMin = this.getPoolMin();
                Integer copyPoolMin = ((Integer) strategy.copy(LocatorUtils.property(locator, "poolMin", sourcePoolMin), sourcePoolMin));
                copy.setPoolMin(copyPoolMin);
            } else {
                copy.poolMin = null;
            }
            if (this.isSetPoolMax()) {
                Integer sourcePoolMax = this.getPoolMax();
                Integer copyPoolMax = ((Integer) strategy.copy(LocatorUtils.property(locator, "poolMax", sourcePoolMax), sourcePoolMax));
                copy.setPoolMax(copyPoolMax);
            } else {
                copy.poolMax = null;
            }
            if (this.isSetResizingPeriod()) {
                Integer sourceResizingPeriod = this.getResizingPeriod();
                Integer copyResizingPeriod = ((Integer) strategy.copy(LocatorUtils.property(locator, "resizingPeriod", sourceResizingPeriod), sourceResizingPeriod));
                copy.setResizingPeriod(copyResizingPeriod);
            } else {
                copy.resizingPeriod = null;
            }
        }
        return draftCopy;
    }

    // Factory behind clone, and behind copyTo when the target is null.
    public Object createNewInstance() {
        return new BeanPoolType();
    }

}
