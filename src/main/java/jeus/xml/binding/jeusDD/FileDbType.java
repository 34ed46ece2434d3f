/*
 * Describes one file database's settings, namely passivation-to, startup-clear-to, min-hole,
 * packing-rate and path, as a JAXB-bound bean with strategy-driven equality and copying. The
 * numeric fields are carried as strings in XML and converted to Integer, Long or Float by the
 * adapter named on each field, and path has its whitespace collapsed. All five properties are
 * single values that count as set when non-null. equals and copyTo handle them one after another
 * in schema order, while equals(Object) and clone() fix the default JAXB strategies and delegate
 * to them.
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
@XmlType(name = "fileDbType", propOrder = {
    "passivationTo",
    "startupClearTo",
    "minHole",
    "packingRate",
    "path"
})
public class FileDbType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Adapter3 converts the element's String text into the Integer field, the same pairing used
    // for min-hole.
    @XmlElement(name = "passivation-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer passivationTo;
    // The only Long property, so it uses Adapter1 rather than the Integer adapter.
    @XmlElement(name = "startup-clear-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long startupClearTo;
    @XmlElement(name = "min-hole", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer minHole;
    // The only Float property, converted from its String form by Adapter2.
    @XmlElement(name = "packing-rate", type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    protected Float packingRate;
    // CollapsedStringAdapter trims the path and reduces inner whitespace runs to one space on
    // unmarshal, so consecutive spaces in a path do not survive reading. The element name defaults
    // to path.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String path;

    // Like every getter here, returns null when the element was absent; callers see no default.
    public Integer getPassivationTo() {
        return passivationTo;
    }

    public void setPassivationTo(Integer value) {
        this.passivationTo = value;
    }

    // Set means non-null; clearing any of these properties is done with the setter and null.
    public boolean isSetPassivationTo() {
        return (this.passivationTo!= null);
    }

    public Long getStartupClearTo() {
        return startupClearTo;
    }

    public void setStartupClearTo(Long value) {
        this.startupClearTo = value;
    }

    public boolean isSetStartupClearTo() {
        return (this.startupClearTo!= null);
    }

    public Integer getMinHole() {
        return minHole;
    }

    public void setMinHole(Integer value) {
        this.minHole = value;
    }

    public boolean isSetMinHole() {
        return (this.minHole!= null);
    }

    public Float getPackingRate() {
        return packingRate;
    }

    public void setPackingRate(Float value) {
        this.packingRate = value;
    }

    public boolean isSetPackingRate() {
        return (this.packingRate!= null);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isSetPath() {
        return (this.path!= null);
    }

    // Type check, which also rejects null, then identity, then the five properties in schema
    // order, with the first one the strategy rejects returning false. Each value may be null on
    // either side; two nulls pass.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FileDbType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FileDbType that = ((FileDbType) object);
        {
            Integer lhsPassivationTo = this.getPassivationTo();
            Integer rhsPassivationTo = that.getPassivationTo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "passivationTo", lhsPassivationTo), LocatorUtils.property(thatLocator, "passivationTo", rhsPassivationTo), lhsPassivationTo, rhsPassivationTo)) {
                return false;
            }
        }
        {
            Long lhsStartupClearTo = this.getStartupClearTo();
            Long rhsStartupClearTo = that.getStartupClearTo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "startupClearTo", lhsStartupClearTo), LocatorUtils.property(thatLocator, "startupClearTo", rhsStartupClearTo), lhsStartupClearTo, rhsStartupClearTo)) {
                return false;
            }
        }
        {
            Integer lhsMinHole = this.getMinHole();
            Integer rhsMinHole = that.getMinHole();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minHole", lhsMinHole), LocatorUtils.property(thatLocator, "minHole", rhsMinHole), lhsMinHole, rhsMinHole)) {
                return false;
            }
        }
        {
            Float lhsPackingRate = this.getPackingRate();
            Float rhsPackingRate = that.getPackingRate();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "packingRate", lhsPackingRate), LocatorUtils.property(thatLocator, "packingRate", rhsPackingRate), lhsPackingRate, rhsPackingRate)) {
                return false;
            }
        }
        {
            String lhsPath = this.getPath();
            String rhsPath = that.getPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "path", lhsPath), LocatorUtils.property(thatLocator, "path", rhsPath), lhsPath, rhsPath)) {
                return false;
            }
        }
        return true;
    }

    // Runs the comparison with JAXBEqualsStrategy and null locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies by filling a new FileDbType through copyTo, not through super.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Uses target, or a new instance when target is null, and returns a target of another type
    // untouched. Each set property goes through the strategy's copy, and each unset one is cleared
    // on the target. For example, copying a source with only path set onto a target holding
    // passivationTo 5 leaves passivationTo null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FileDbType) {
            final FileDbType copy = ((FileDbType) draftCopy);
            if (this.isSetPassivationTo()) {
                Integer sourcePassivationTo = this.getPassivationTo();
                Integer copyPassivationTo = ((Integer) strategy.copy(LocatorUtils.property(locator, "passivationTo", sourcePassivationTo), sourcePassivationTo));
                copy.setPassivationTo(copyPassivationTo);
            } else {
                // Direct field write; the class has no unset methods for single values.
                copy.passivationTo = null;
            }
            if (this.isSetStartupClearTo()) {
                Long sourceStartupClearTo = this.getStartupClearTo();
                Long copyStartupClearTo = ((Long) strategy.copy(LocatorUtils.property(locator, "startupClearTo", sourceStartupClearTo), sourceStartupClearTo));
                copy.setStartupClearTo(copyStartupClearTo);
            } else {
                copy.startupClearTo = null;
            }
            if (this.isSetMinHole()) {
                Integer sourceMinHole = this.getMinHole();
                Integer copyMinHole = ((Integer) strategy.copy(LocatorUtils.property(locator, "minHole", sourceMinHole), sourceMinHole));
                copy.setMinHole(copyMinHole);
            } else {
                copy.minHole = null;
            }
            if (this.isSetPackingRate()) {
                Float sourcePackingRate = this.getPackingRate();
                Float copyPackingRate = ((Float) strategy.copy(LocatorUtils.property(locator, "packingRate", sourcePackingRate), sourcePackingRate));
                copy.setPackingRate(copyPackingRate);
            } else {
                copy.packingRate = null;
            }
            if (this.isSetPath()) {
                String sourcePath = this.getPath();
                String copyPath = ((String) strategy.copy(LocatorUtils.property(locator, "path", sourcePath), sourcePath));
                copy.setPath(copyPath);
            } else {
                copy.path = null;
            }
        }
        return draftCopy;
    }

    // Factory behind clone and behind copyTo when no target is passed.
    public Object createNewInstance() {
        return new FileDbType();
    }

}
