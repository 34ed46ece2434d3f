/*
 * Holds three optional settings bound to the XML type jnsServerType: a flag, an integer size and a
 * nested PoolingType, each left null when its element is absent. JAXB reads and writes the fields
 * directly, in the order export-cos-naming, backlog-size, pooling. The equality and copy methods
 * walk the same three fields in that order and hand the per-field work to a strategy object. clone
 * is built on copyTo, so all copying goes through one method.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jnsServerType", propOrder = {
    "exportCosNaming",
    "backlogSize",
    "pooling"
})
public class JnsServerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "export-cos-naming")
    protected Boolean exportCosNaming;
    // The element is carried as a string in the XML and converted to and from an Integer by
    // Adapter3 during binding.
    @XmlElement(name = "backlog-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer backlogSize;
    // With no XmlElement annotation, JAXB binds this field to an element named after the field,
    // pooling.
    protected PoolingType pooling;

    public Boolean getExportCosNaming() {
        return exportCosNaming;
    }

    public void setExportCosNaming(Boolean value) {
        this.exportCosNaming = value;
    }

    // Set means non-null, so a flag explicitly set to FALSE still counts as set; the other isSet
    // methods here follow the same rule.
    public boolean isSetExportCosNaming() {
        return (this.exportCosNaming!= null);
    }

    public Integer getBacklogSize() {
        return backlogSize;
    }

    public void setBacklogSize(Integer value) {
        this.backlogSize = value;
    }

    public boolean isSetBacklogSize() {
        return (this.backlogSize!= null);
    }

    public PoolingType getPooling() {
        return pooling;
    }

    public void setPooling(PoolingType value) {
        this.pooling = value;
    }

    public boolean isSetPooling() {
        return (this.pooling!= null);
    }

    // Null or any object that is not a JnsServerType gives false, since instanceof fails on null.
    // Fields are then compared one by one and the first mismatch ends the method, so pooling
    // reaches the strategy only when the first two fields already agree.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JnsServerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JnsServerType that = ((JnsServerType) object);
        {
            Boolean lhsExportCosNaming = this.getExportCosNaming();
            Boolean rhsExportCosNaming = that.getExportCosNaming();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportCosNaming", lhsExportCosNaming), LocatorUtils.property(thatLocator, "exportCosNaming", rhsExportCosNaming), lhsExportCosNaming, rhsExportCosNaming)) {
                return false;
            }
        }
        {
            Integer lhsBacklogSize = this.getBacklogSize();
            Integer rhsBacklogSize = that.getBacklogSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backlogSize", lhsBacklogSize), LocatorUtils.property(thatLocator, "backlogSize", rhsBacklogSize), lhsBacklogSize, rhsBacklogSize)) {
                return false;
            }
        }
        {
            PoolingType lhsPooling = this.getPooling();
            PoolingType rhsPooling = that.getPooling();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pooling", lhsPooling), LocatorUtils.property(thatLocator, "pooling", rhsPooling), lhsPooling, rhsPooling)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The public equals fixes the strategy to the shared JAXBEqualsStrategy instance and
        // passes no locators.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a fresh instance from createNewInstance instead of calling Object.clone, so
        // every field goes through the copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned unchanged. Each
    // set source field is passed through the strategy and stored, and each unset one nulls the
    // target's field, so a reused target keeps no old value. For example, copying a source holding
    // only backlogSize 50 into a target that has pooling leaves the target with backlogSize 50 and
    // pooling null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JnsServerType) {
            final JnsServerType copy = ((JnsServerType) draftCopy);
            if (this.isSetExportCosNaming()) {
                Boolean sourceExportCosNaming = this.getExportCosNaming();
                Boolean copyExportCosNaming = ((Boolean) strategy.copy(LocatorUtils.property(locator, "exportCosNaming", sourceExportCosNaming), sourceExportCosNaming));
                copy.setExportCosNaming(copyExportCosNaming);
            } else {
                copy.exportCosNaming = null;
            }
            if (this.isSetBacklogSize()) {
                Integer sourceBacklogSize = this.getBacklogSize();
                Integer copyBacklogSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "backlogSize", sourceBacklogSize), sourceBacklogSize));
                copy.setBacklogSize(copyBacklogSize);
            } else {
                copy.backlogSize = null;
            }
            if (this.isSetPooling()) {
                PoolingType sourcePooling = this.getPooling();
                PoolingType copyPooling = ((PoolingType) strategy.copy(LocatorUtils.property(locator, "pooling", sourcePooling), sourcePooling));
                copy.setPooling(copyPooling);
            } else {
                copy.pooling = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JnsServerType();
    }

}
