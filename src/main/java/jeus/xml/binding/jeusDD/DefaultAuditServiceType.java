/*
 * Holds the two optional settings of a default audit service element, a config-file child and an
 * audit level, as JAXB binds them to and from XML. Each field is nullable, and null means the
 * element was absent, which the isSet methods report. Equality goes property by property through a
 * pluggable EqualsStrategy, and copying goes property by property through a CopyStrategy. The
 * short overloads of equals and copyTo supply the JAXB default strategies and null locators. clone
 * is built on copyTo, using a fresh instance from createNewInstance.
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
 * FIELD access makes JAXB read and write the protected fields directly rather than through the
 * accessors. propOrder fixes the output order of the children: config-file, then audit-level.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defaultAuditServiceType", propOrder = {
    "configFile",
    "auditLevel"
})
public class DefaultAuditServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "config-file")
    protected ConfigFileType configFile;
    // The element is bound as text of type String, and Adapter3 converts between that text and the
    // Integer held here; the field stays null when no audit-level element is present.
    @XmlElement(name = "audit-level", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer auditLevel;

    public ConfigFileType getConfigFile() {
        return configFile;
    }

    public void setConfigFile(ConfigFileType value) {
        this.configFile = value;
    }

    // copyTo uses this test to choose between copying the config file and clearing the target's
    // field.
    public boolean isSetConfigFile() {
        return (this.configFile!= null);
    }

    public Integer getAuditLevel() {
        return auditLevel;
    }

    public void setAuditLevel(Integer value) {
        this.auditLevel = value;
    }

    public boolean isSetAuditLevel() {
        return (this.auditLevel!= null);
    }

    // The instanceof test runs before the identity shortcut, so a null argument or another type
    // returns false at once. After that, each property goes to the strategy with a locator naming
    // it, and the first unequal property ends the comparison.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DefaultAuditServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DefaultAuditServiceType that = ((DefaultAuditServiceType) object);
        {
            ConfigFileType lhsConfigFile = this.getConfigFile();
            ConfigFileType rhsConfigFile = that.getConfigFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "configFile", lhsConfigFile), LocatorUtils.property(thatLocator, "configFile", rhsConfigFile), lhsConfigFile, rhsConfigFile)) {
                return false;
            }
        }
        {
            Integer lhsAuditLevel = this.getAuditLevel();
            Integer rhsAuditLevel = that.getAuditLevel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "auditLevel", lhsAuditLevel), LocatorUtils.property(thatLocator, "auditLevel", rhsAuditLevel), lhsAuditLevel, rhsAuditLevel)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Because this passes the shared JAXB strategy and null locators, a plain equals call
        // compares the same two properties as the four-argument form.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The clone is made by copying into a new instance rather than through Object.clone, so no
        // CloneNotSupportedException can arise here.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a fresh instance. A target of another type fails the
        // instanceof test below and is returned with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DefaultAuditServiceType) {
            final DefaultAuditServiceType copy = ((DefaultAuditServiceType) draftCopy);
            if (this.isSetConfigFile()) {
                ConfigFileType sourceConfigFile = this.getConfigFile();
                ConfigFileType copyConfigFile = ((ConfigFileType) strategy.copy(LocatorUtils.property(locator, "configFile", sourceConfigFile), sourceConfigFile));
                copy.setConfigFile(copyConfigFile);
            } else {
                // The target's field is cleared directly because the target may be an existing
                // object; without this, its old config file would survive a copy from a source
                // that has none.
                copy.configFile = null;
            }
            if (this.isSetAuditLevel()) {
                Integer sourceAuditLevel = this.getAuditLevel();
                Integer copyAuditLevel = ((Integer) strategy.copy(LocatorUtils.property(locator, "auditLevel", sourceAuditLevel), sourceAuditLevel));
                copy.setAuditLevel(copyAuditLevel);
            } else {
                copy.auditLevel = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DefaultAuditServiceType();
    }

}
