/*
 * Carries the three optional settings of the schema type domainBackupType: a backup-on-boot flag,
 * a backup directory and a node name, each null when its element is missing. JAXB writes the
 * fields directly and emits them in propOrder order under hyphenated element names. isSet methods
 * treat non-null as present. equals compares the properties in declaration order through an
 * EqualsStrategy, and copyTo transfers them through a CopyStrategy, clearing any that are unset.
 * clone pairs copyTo with createNewInstance.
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
@XmlType(name = "domainBackupType", propOrder = {
    "backupOnBoot",
    "backupDir",
    "nodeName"
})
public class DomainBackupType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Boolean instead of boolean, so a missing backup-on-boot element stays null rather than
    // reading as false.
    @XmlElement(name = "backup-on-boot")
    protected Boolean backupOnBoot;
    // On unmarshal, CollapsedStringAdapter trims and collapses whitespace, so " /data  dir " is
    // stored as "/data dir".
    @XmlElement(name = "backup-dir")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String backupDir;
    // The same whitespace collapsing applies to node-name.
    @XmlElement(name = "node-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String nodeName;

    public Boolean getBackupOnBoot() {
        return backupOnBoot;
    }

    public void setBackupOnBoot(Boolean value) {
        this.backupOnBoot = value;
    }

    // Presence test used by copyTo. An explicit setBackupOnBoot(null) makes it false.
    public boolean isSetBackupOnBoot() {
        return (this.backupOnBoot!= null);
    }

    public String getBackupDir() {
        return backupDir;
    }

    public void setBackupDir(String value) {
        this.backupDir = value;
    }

    public boolean isSetBackupDir() {
        return (this.backupDir!= null);
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String value) {
        this.nodeName = value;
    }

    public boolean isSetNodeName() {
        return (this.nodeName!= null);
    }

    // Rejects null and other types through instanceof, and returns true at once for the same
    // object. Otherwise it compares backupOnBoot, then backupDir, then nodeName, and stops at the
    // first property the strategy finds different.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DomainBackupType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The earlier instanceof test guarantees this cast succeeds.
        final DomainBackupType that = ((DomainBackupType) object);
        {
            Boolean lhsBackupOnBoot = this.getBackupOnBoot();
            Boolean rhsBackupOnBoot = that.getBackupOnBoot();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backupOnBoot", lhsBackupOnBoot), LocatorUtils.property(thatLocator, "backupOnBoot", rhsBackupOnBoot), lhsBackupOnBoot, rhsBackupOnBoot)) {
                return false;
            }
        }
        {
            String lhsBackupDir = this.getBackupDir();
            String rhsBackupDir = that.getBackupDir();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backupDir", lhsBackupDir), LocatorUtils.property(thatLocator, "backupDir", rhsBackupDir), lhsBackupDir, rhsBackupDir)) {
                return false;
            }
        }
        {
            String lhsNodeName = this.getNodeName();
            String rhsNodeName = that.getNodeName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nodeName", lhsNodeName), LocatorUtils.property(thatLocator, "nodeName", rhsNodeName), lhsNodeName, rhsNodeName)) {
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

    // A null target is replaced by a new DomainBackupType. A target of an unrelated type is handed
    // back unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DomainBackupType) {
            final DomainBackupType copy = ((DomainBackupType) draftCopy);
            // Each property is either copied through the strategy or set to null on the target, so
            // values left on a reused target are overwritten. For example, with backupDir unset
            // here and "/old" on the target, the target ends with null.
            if (this.isSetBackupOnBoot()) {
                Boolean sourceBackupOnBoot = this.getBackupOnBoot();
                Boolean copyBackupOnBoot = ((Boolean) strategy.copy(LocatorUtils.property(locator, "backupOnBoot", sourceBackupOnBoot), sourceBackupOnBoot));
                copy.setBackupOnBoot(copyBackupOnBoot);
            } else {
                copy.backupOnBoot = null;
            }
            if (this.isSetBackupDir()) {
                String sourceBackupDir = this.getBackupDir();
                String copyBackupDir = ((String) strategy.copy(LocatorUtils.property(locator, "backupDir", sourceBackupDir), sourceBackupDir));
                copy.setBackupDir(copyBackupDir);
            } else {
                copy.backupDir = null;
            }
            if (this.isSetNodeName()) {
                String sourceNodeName = this.getNodeName();
                String copyNodeName = ((String) strategy.copy(LocatorUtils.property(locator, "nodeName", sourceNodeName), sourceNodeName));
                copy.setNodeName(copyNodeName);
            } else {
                copy.nodeName = null;
            }
        }
        // This is the same object that was passed in, or the new one made for a null target.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DomainBackupType();
    }

}
