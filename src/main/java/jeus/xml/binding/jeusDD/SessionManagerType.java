/*
 * Carries one session manager's configuration as bound from the XML schema type
 * sessionManagerType: a name, several Integer settings with timeout-style names, file database
 * path and name, a minimum hole size, a packing rate, and backup name and trigger. All eleven
 * values are nullable wrappers that JAXB fills field by field; null marks an element that was
 * absent, and the matching isSet method tests for it. Number-valued elements are read as text and
 * converted through Adapter3 (Integer) or Adapter2 (Float); name-like values pass through
 * CollapsedStringAdapter. Equality and copying visit the eleven fields in propOrder through
 * jaxb2-commons strategies, and clone builds on copyTo.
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

/**
 * Sets the element order used when marshalling. With a non-empty propOrder, every mapped field
 * must be listed here, so a new field needs an entry in this list as well as in equals and copyTo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionManagerType", propOrder = {
    "name",
    "passivationTo",
    "removalTo",
    "fileDbPath",
    "fileDbName",
    "minHole",
    "packingRate",
    "checkTo",
    "backupName",
    "backupTrigger",
    "operationTo"
})
public class SessionManagerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The element is named name, the field name, because there is no @XmlElement. Whitespace is
    // collapsed, so " sm  one " is stored as "sm one".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // type = String.class makes JAXB treat passivation-to as text, and Adapter3 converts it into
    // this Integer; removal-to, min-hole, check-to, backup-trigger and operation-to are bound the
    // same way.
    @XmlElement(name = "passivation-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer passivationTo;
    @XmlElement(name = "removal-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer removalTo;
    // The hyphenated element names file-db-path and file-db-name are mapped to camel-case fields.
    // Both values are whitespace-collapsed, so inner runs of spaces shrink to one.
    @XmlElement(name = "file-db-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fileDbPath;
    @XmlElement(name = "file-db-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fileDbName;
    @XmlElement(name = "min-hole", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer minHole;
    // packing-rate is the only Float in this type and uses Adapter2 rather than Adapter3 for its
    // text conversion; the equals and copyTo code treat it as a Float.
    @XmlElement(name = "packing-rate", type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    protected Float packingRate;
    @XmlElement(name = "check-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer checkTo;
    // Whitespace-collapsed like the other string settings; null means no backup-name element was
    // present.
    @XmlElement(name = "backup-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String backupName;
    @XmlElement(name = "backup-trigger", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer backupTrigger;
    // operation-to is the last entry in propOrder, so it is written after every other element.
    @XmlElement(name = "operation-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer operationTo;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Only null counts as unset; any non-null string, whatever it holds, is reported as set.
    public boolean isSetName() {
        return (this.name!= null);
    }

    public Integer getPassivationTo() {
        return passivationTo;
    }

    public void setPassivationTo(Integer value) {
        this.passivationTo = value;
    }

    public boolean isSetPassivationTo() {
        return (this.passivationTo!= null);
    }

    public Integer getRemovalTo() {
        return removalTo;
    }

    public void setRemovalTo(Integer value) {
        this.removalTo = value;
    }

    public boolean isSetRemovalTo() {
        return (this.removalTo!= null);
    }

    public String getFileDbPath() {
        return fileDbPath;
    }

    public void setFileDbPath(String value) {
        this.fileDbPath = value;
    }

    public boolean isSetFileDbPath() {
        return (this.fileDbPath!= null);
    }

    public String getFileDbName() {
        return fileDbName;
    }

    public void setFileDbName(String value) {
        this.fileDbName = value;
    }

    public boolean isSetFileDbName() {
        return (this.fileDbName!= null);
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

    // Returns the boxed Float, or null when packing-rate was absent. Callers that unbox it must
    // handle that case first.
    public Float getPackingRate() {
        return packingRate;
    }

    public void setPackingRate(Float value) {
        this.packingRate = value;
    }

    public boolean isSetPackingRate() {
        return (this.packingRate!= null);
    }

    public Integer getCheckTo() {
        return checkTo;
    }

    public void setCheckTo(Integer value) {
        this.checkTo = value;
    }

    public boolean isSetCheckTo() {
        return (this.checkTo!= null);
    }

    public String getBackupName() {
        return backupName;
    }

    public void setBackupName(String value) {
        this.backupName = value;
    }

    public boolean isSetBackupName() {
        return (this.backupName!= null);
    }

    public Integer getBackupTrigger() {
        return backupTrigger;
    }

    public void setBackupTrigger(Integer value) {
        this.backupTrigger = value;
    }

    public boolean isSetBackupTrigger() {
        return (this.backupTrigger!= null);
    }

    public Integer getOperationTo() {
        return operationTo;
    }

    public void setOperationTo(Integer value) {
        this.operationTo = value;
    }

    public boolean isSetOperationTo() {
        return (this.operationTo!= null);
    }

    // Walks all eleven fields in propOrder and returns false at the first pair the strategy
    // rejects, so later fields are not examined. A null or foreign-typed argument fails the
    // instanceof test first and gives false; the identity shortcut only applies once the type
    // matches.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SessionManagerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast is safe here because the instanceof test above has already passed.
        final SessionManagerType that = ((SessionManagerType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            Integer lhsPassivationTo = this.getPassivationTo();
            Integer rhsPassivationTo = that.getPassivationTo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "passivationTo", lhsPassivationTo), LocatorUtils.property(thatLocator, "passivationTo", rhsPassivationTo), lhsPassivationTo, rhsPassivationTo)) {
                return false;
            }
        }
        {
            Integer lhsRemovalTo = this.getRemovalTo();
            Integer rhsRemovalTo = that.getRemovalTo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "removalTo", lhsRemovalTo), LocatorUtils.property(thatLocator, "removalTo", rhsRemovalTo), lhsRemovalTo, rhsRemovalTo)) {
                return false;
            }
        }
        {
            String lhsFileDbPath = this.getFileDbPath();
            String rhsFileDbPath = that.getFileDbPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileDbPath", lhsFileDbPath), LocatorUtils.property(thatLocator, "fileDbPath", rhsFileDbPath), lhsFileDbPath, rhsFileDbPath)) {
                return false;
            }
        }
        {
            String lhsFileDbName = this.getFileDbName();
            String rhsFileDbName = that.getFileDbName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileDbName", lhsFileDbName), LocatorUtils.property(thatLocator, "fileDbName", rhsFileDbName), lhsFileDbName, rhsFileDbName)) {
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
            // The Float values are handed to the strategy boxed, as they are, with no rounding or
            // tolerance added here.
            Float lhsPackingRate = this.getPackingRate();
            Float rhsPackingRate = that.getPackingRate();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "packingRate", lhsPackingRate), LocatorUtils.property(thatLocator, "packingRate", rhsPackingRate), lhsPackingRate, rhsPackingRate)) {
                return false;
            }
        }
        {
            Integer lhsCheckTo = this.getCheckTo();
            Integer rhsCheckTo = that.getCheckTo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkTo", lhsCheckTo), LocatorUtils.property(thatLocator, "checkTo", rhsCheckTo), lhsCheckTo, rhsCheckTo)) {
                return false;
            }
        }
        {
            String lhsBackupName = this.getBackupName();
            String rhsBackupName = that.getBackupName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backupName", lhsBackupName), LocatorUtils.property(thatLocator, "backupName", rhsBackupName), lhsBackupName, rhsBackupName)) {
                return false;
            }
        }
        {
            Integer lhsBackupTrigger = this.getBackupTrigger();
            Integer rhsBackupTrigger = that.getBackupTrigger();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backupTrigger", lhsBackupTrigger), LocatorUtils.property(thatLocator, "backupTrigger", rhsBackupTrigger), lhsBackupTrigger, rhsBackupTrigger)) {
                return false;
            }
        }
        {
            Integer lhsOperationTo = this.getOperationTo();
            Integer rhsOperationTo = that.getOperationTo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "operationTo", lhsOperationTo), LocatorUtils.property(thatLocator, "operationTo", rhsOperationTo), lhsOperationTo, rhsOperationTo)) {
                return false;
            }
        }
        // Reached only when all eleven pairs pass the strategy.
        return true;
    }

    // Fills in null locators and the shared JAXBEqualsStrategy, so plain equals compares every one
    // of the eleven fields.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Creates the copy with createNewInstance, not Object.clone, and fills it through copyTo with
    // the default JAXB copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXBCopyStrategy and a null root locator. A null target still yields a fresh
    // instance through the three-argument overload.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance; a target that is not a SessionManagerType is returned
    // unchanged. Each of the eleven fields is set to the strategy's copy of the source value or to
    // null, so a reused target never keeps its old values. For example, a target with checkTo 30
    // copied from a source without checkTo ends with checkTo null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SessionManagerType) {
            final SessionManagerType copy = ((SessionManagerType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Written to the field directly to wipe any name the reused target held; each else
                // branch below does the same for its own field.
                copy.name = null;
            }
            if (this.isSetPassivationTo()) {
                Integer sourcePassivationTo = this.getPassivationTo();
                Integer copyPassivationTo = ((Integer) strategy.copy(LocatorUtils.property(locator, "passivationTo", sourcePassivationTo), sourcePassivationTo));
                copy.setPassivationTo(copyPassivationTo);
            } else {
                copy.passivationTo = null;
            }
            if (this.isSetRemovalTo()) {
                Integer sourceRemovalTo = this.getRemovalTo();
                Integer copyRemovalTo = ((Integer) strategy.copy(LocatorUtils.property(locator, "removalTo", sourceRemovalTo), sourceRemovalTo));
                copy.setRemovalTo(copyRemovalTo);
            } else {
                copy.removalTo = null;
            }
            if (this.isSetFileDbPath()) {
                String sourceFileDbPath = this.getFileDbPath();
                String copyFileDbPath = ((String) strategy.copy(LocatorUtils.property(locator, "fileDbPath", sourceFileDbPath), sourceFileDbPath));
                copy.setFileDbPath(copyFileDbPath);
            } else {
                copy.fileDbPath = null;
            }
            if (this.isSetFileDbName()) {
                String sourceFileDbName = this.getFileDbName();
                String copyFileDbName = ((String) strategy.copy(LocatorUtils.property(locator, "fileDbName", sourceFileDbName), sourceFileDbName));
                copy.setFileDbName(copyFileDbName);
            } else {
                copy.fileDbName = null;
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
                // The strategy returns Object, so the result is cast back to Float before it is
                // stored through the setter.
                Float copyPackingRate = ((Float) strategy.copy(LocatorUtils.property(locator, "packingRate", sourcePackingRate), sourcePackingRate));
                copy.setPackingRate(copyPackingRate);
            } else {
                copy.packingRate = null;
            }
            if (this.isSetCheckTo()) {
                Integer sourceCheckTo = this.getCheckTo();
                Integer copyCheckTo = ((Integer) strategy.copy(LocatorUtils.property(locator, "checkTo", sourceCheckTo), sourceCheckTo));
                copy.setCheckTo(copyCheckTo);
            } else {
                copy.checkTo = null;
            }
            if (this.isSetBackupName()) {
                String sourceBackupName = this.getBackupName();
                String copyBackupName = ((String) strategy.copy(LocatorUtils.property(locator, "backupName", sourceBackupName), sourceBackupName));
                copy.setBackupName(copyBackupName);
            } else {
                copy.backupName = null;
            }
            if (this.isSetBackupTrigger()) {
                Integer sourceBackupTrigger = this.getBackupTrigger();
                Integer copyBackupTrigger = ((Integer) strategy.copy(LocatorUtils.property(locator, "backupTrigger", sourceBackupTrigger), sourceBackupTrigger));
                copy.setBackupTrigger(copyBackupTrigger);
            } else {
                copy.backupTrigger = null;
            }
            if (this.isSetOperationTo()) {
                Integer sourceOperationTo = this.getOperationTo();
                Integer copyOperationTo = ((Integer) strategy.copy(LocatorUtils.property(locator, "operationTo", sourceOperationTo), sourceOperationTo));
                copy.setOperationTo(copyOperationTo);
            } else {
                copy.operationTo = null;
            }
        }
        // Returns the target even when no fields were copied because it had the wrong type, so
        // callers should not assume anything was written.
        return draftCopy;
    }

    // Called by clone and by copyTo when the target is null; a subclass override decides the type
    // those calls produce.
    public Object createNewInstance() {
        return new SessionManagerType();
    }

}
