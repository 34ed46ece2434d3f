/*
 * Holds the JDBC driver settings of one configuration entry (vendor, driver, URL, user name and
 * password), each bound as a whitespace-collapsed string element in that order. Every property
 * follows the same pattern: a getter, a setter, and an isSet test that reports whether the field
 * is non-null. Value equality and copying both walk the five properties in the same order. Each
 * comparison or copy goes through a jaxb2-commons strategy, with the locator recording which
 * property is being handled.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "dbdriverConfigType", propOrder = {
    "vendor",
    "driver",
    "url",
    "username",
    "password"
})
public class DbdriverConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Typed as String, not DbVendorType, so unmarshalling accepts any text here; like the other
    // four fields it is null when its element is absent.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String vendor;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String driver;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String url;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String username;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String password;

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        this.vendor = value;
    }

    // Reports presence only; the value itself is not inspected.
    public boolean isSetVendor() {
        return (this.vendor!= null);
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String value) {
        this.driver = value;
    }

    public boolean isSetDriver() {
        return (this.driver!= null);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public boolean isSetUrl() {
        return (this.url!= null);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public boolean isSetUsername() {
        return (this.username!= null);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public boolean isSetPassword() {
        return (this.password!= null);
    }

    // Compares property by property and returns false at the first mismatch, so later properties
    // are not examined once one differs. The locators passed in are extended with each property
    // name for the strategy's use.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null or foreign-typed argument fails this test before the identity check is reached.
        if (!(object instanceof DbdriverConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DbdriverConfigType that = ((DbdriverConfigType) object);
        {
            // Each property sits in its own block so the lhs/rhs locals stay scoped; vendor is
            // compared first and password last.
            String lhsVendor = this.getVendor();
            String rhsVendor = that.getVendor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "vendor", lhsVendor), LocatorUtils.property(thatLocator, "vendor", rhsVendor), lhsVendor, rhsVendor)) {
                return false;
            }
        }
        {
            String lhsDriver = this.getDriver();
            String rhsDriver = that.getDriver();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "driver", lhsDriver), LocatorUtils.property(thatLocator, "driver", rhsDriver), lhsDriver, rhsDriver)) {
                return false;
            }
        }
        {
            String lhsUrl = this.getUrl();
            String rhsUrl = that.getUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "url", lhsUrl), LocatorUtils.property(thatLocator, "url", rhsUrl), lhsUrl, rhsUrl)) {
                return false;
            }
        }
        {
            String lhsUsername = this.getUsername();
            String rhsUsername = that.getUsername();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "username", lhsUsername), LocatorUtils.property(thatLocator, "username", rhsUsername), lhsUsername, rhsUsername)) {
                return false;
            }
        }
        {
            String lhsPassword = this.getPassword();
            String rhsPassword = that.getPassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "password", lhsPassword), LocatorUtils.property(thatLocator, "password", rhsPassword), lhsPassword, rhsPassword)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXBEqualsStrategy with no locators, so plain equals gives the same
        // answer as the four-argument form with that strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The fresh instance is passed as the target, so copyTo fills it field by field instead of
        // creating another.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With target null a new DbdriverConfigType is made; a target of a different class falls
        // through the instanceof test and comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DbdriverConfigType) {
            final DbdriverConfigType copy = ((DbdriverConfigType) draftCopy);
            // Each field is copied only when set, and unset fields are nulled, so the target
            // mirrors the source exactly, including absences.
            if (this.isSetVendor()) {
                String sourceVendor = this.getVendor();
                String copyVendor = ((String) strategy.copy(LocatorUtils.property(locator, "vendor", sourceVendor), sourceVendor));
                copy.setVendor(copyVendor);
            } else {
                // Assigned directly rather than through the setter, clearing any vendor a reused
                // target already held.
                copy.vendor = null;
            }
            if (this.isSetDriver()) {
                String sourceDriver = this.getDriver();
                String copyDriver = ((String) strategy.copy(LocatorUtils.property(locator, "driver", sourceDriver), sourceDriver));
                copy.setDriver(copyDriver);
            } else {
                copy.driver = null;
            }
            if (this.isSetUrl()) {
                String sourceUrl = this.getUrl();
                String copyUrl = ((String) strategy.copy(LocatorUtils.property(locator, "url", sourceUrl), sourceUrl));
                copy.setUrl(copyUrl);
            } else {
                copy.url = null;
            }
            if (this.isSetUsername()) {
                String sourceUsername = this.getUsername();
                String copyUsername = ((String) strategy.copy(LocatorUtils.property(locator, "username", sourceUsername), sourceUsername));
                copy.setUsername(copyUsername);
            } else {
                copy.username = null;
            }
            // Copied like the other strings, so the copy carries the password too.
            if (this.isSetPassword()) {
                String sourcePassword = this.getPassword();
                String copyPassword = ((String) strategy.copy(LocatorUtils.property(locator, "password", sourcePassword), sourcePassword));
                copy.setPassword(copyPassword);
            } else {
                copy.password = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Factory used by both clone and copyTo when they need a blank target.
        return new DbdriverConfigType();
    }

}
