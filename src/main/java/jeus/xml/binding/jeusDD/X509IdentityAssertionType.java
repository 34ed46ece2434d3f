/*
 * Describes X.509 identity assertion through three optional children, written in the order
 * config-file, default-user-mapper, custom-user-mapper. Each child is a nested binding object held
 * in its own field, which is null when the child is absent. equals walks the three properties in
 * that order through an EqualsStrategy and returns false at the first mismatch. copyTo rebuilds
 * each property in a target through a CopyStrategy. clone and the one-argument forms add nothing
 * but a fresh instance and the default JAXB strategies.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x509IdentityAssertionType", propOrder = {
    "configFile",
    "defaultUserMapper",
    "customUserMapper"
})
public class X509IdentityAssertionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null here means there is no config-file element, and marshalling then leaves it out.
    @XmlElement(name = "config-file")
    protected ConfigFileType configFile;
    // Nothing in this class stops both mapper fields from being set together; each non-null one is
    // marshalled in property order.
    @XmlElement(name = "default-user-mapper")
    protected DefaultUserMapperType defaultUserMapper;
    // The custom mapper is given as a custom property element, not as a type of its own.
    @XmlElement(name = "custom-user-mapper")
    protected CustomPropertyType customUserMapper;

    public ConfigFileType getConfigFile() {
        return configFile;
    }

    public void setConfigFile(ConfigFileType value) {
        this.configFile = value;
    }

    // copyTo uses the isSet methods to choose between copying a child and clearing the target's
    // field.
    public boolean isSetConfigFile() {
        return (this.configFile!= null);
    }

    public DefaultUserMapperType getDefaultUserMapper() {
        return defaultUserMapper;
    }

    public void setDefaultUserMapper(DefaultUserMapperType value) {
        this.defaultUserMapper = value;
    }

    public boolean isSetDefaultUserMapper() {
        return (this.defaultUserMapper!= null);
    }

    public CustomPropertyType getCustomUserMapper() {
        return customUserMapper;
    }

    public void setCustomUserMapper(CustomPropertyType value) {
        this.customUserMapper = value;
    }

    public boolean isSetCustomUserMapper() {
        return (this.customUserMapper!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof X509IdentityAssertionType)) {
            return false;
        }
        // Comparing an instance with itself returns before any child is examined.
        if (this == object) {
            return true;
        }
        final X509IdentityAssertionType that = ((X509IdentityAssertionType) object);
        {
            ConfigFileType lhsConfigFile = this.getConfigFile();
            ConfigFileType rhsConfigFile = that.getConfigFile();
            // Properties are checked in declared order, and the first one the strategy reports as
            // unequal ends the method with false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "configFile", lhsConfigFile), LocatorUtils.property(thatLocator, "configFile", rhsConfigFile), lhsConfigFile, rhsConfigFile)) {
                return false;
            }
        }
        {
            DefaultUserMapperType lhsDefaultUserMapper = this.getDefaultUserMapper();
            DefaultUserMapperType rhsDefaultUserMapper = that.getDefaultUserMapper();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultUserMapper", lhsDefaultUserMapper), LocatorUtils.property(thatLocator, "defaultUserMapper", rhsDefaultUserMapper), lhsDefaultUserMapper, rhsDefaultUserMapper)) {
                return false;
            }
        }
        {
            CustomPropertyType lhsCustomUserMapper = this.getCustomUserMapper();
            CustomPropertyType rhsCustomUserMapper = that.getCustomUserMapper();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customUserMapper", lhsCustomUserMapper), LocatorUtils.property(thatLocator, "customUserMapper", rhsCustomUserMapper), lhsCustomUserMapper, rhsCustomUserMapper)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators are passed because no property path is being tracked at the top level.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Cloning goes through copyTo on a new instance from createNewInstance, never through
        // Object.clone, so no CloneNotSupportedException can arise.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new instance; a target that is not this type is returned
        // as given, untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof X509IdentityAssertionType) {
            final X509IdentityAssertionType copy = ((X509IdentityAssertionType) draftCopy);
            if (this.isSetConfigFile()) {
                ConfigFileType sourceConfigFile = this.getConfigFile();
                // Each present child is copied through the strategy, with a locator naming the
                // property, rather than assigned directly.
                ConfigFileType copyConfigFile = ((ConfigFileType) strategy.copy(LocatorUtils.property(locator, "configFile", sourceConfigFile), sourceConfigFile));
                copy.setConfigFile(copyConfigFile);
            } else {
                // An absent child clears the target's field, so a reused target keeps nothing from
                // before.
                copy.configFile = null;
            }
            if (this.isSetDefaultUserMapper()) {
                DefaultUserMapperType sourceDefaultUserMapper = this.getDefaultUserMapper();
                DefaultUserMapperType copyDefaultUserMapper = ((DefaultUserMapperType) strategy.copy(LocatorUtils.property(locator, "defaultUserMapper", sourceDefaultUserMapper), sourceDefaultUserMapper));
                copy.setDefaultUserMapper(copyDefaultUserMapper);
            } else {
                copy.defaultUserMapper = null;
            }
            if (this.isSetCustomUserMapper()) {
                CustomPropertyType sourceCustomUserMapper = this.getCustomUserMapper();
                CustomPropertyType copyCustomUserMapper = ((CustomPropertyType) strategy.copy(LocatorUtils.property(locator, "customUserMapper", sourceCustomUserMapper), sourceCustomUserMapper));
                copy.setCustomUserMapper(copyCustomUserMapper);
            } else {
                copy.customUserMapper = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new X509IdentityAssertionType();
    }

}
