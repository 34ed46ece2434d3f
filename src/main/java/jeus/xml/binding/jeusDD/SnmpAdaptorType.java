/*
 * Holds four optional SNMP adaptor settings that JAXB binds from XML: a port, a version and a
 * maximum packet size, each an Integer carried as element text through Adapter3, plus a Boolean
 * security flag. Every field is null until set, and each isSet method reports only whether its
 * field is non-null. The four-argument equals and the three-argument copyTo visit the fields in
 * propOrder and hand each comparison or copy to a jaxb2-commons strategy. The one-argument equals,
 * copyTo(Object) and clone all funnel into those two methods with the default JAXB strategies.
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
 * FIELD access lets JAXB read and write the protected fields directly, bypassing the setters, and
 * propOrder fixes the order in which the four elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snmpAdaptorType", propOrder = {
    "snmpAdaptorPort",
    "snmpVersion",
    "snmpMaxPacketSize",
    "snmpSecurity"
})
public class SnmpAdaptorType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The element is text in XML and Adapter3 converts it to and from this Integer; an absent
    // element leaves the field null.
    @XmlElement(name = "snmp-adaptor-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer snmpAdaptorPort;
    @XmlElement(name = "snmp-version", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer snmpVersion;
    @XmlElement(name = "snmp-max-packet-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer snmpMaxPacketSize;
    // A Boolean wrapper rather than a primitive, so null can stand for a flag that was never
    // given.
    @XmlElement(name = "snmp-security")
    protected Boolean snmpSecurity;

    public Integer getSnmpAdaptorPort() {
        return snmpAdaptorPort;
    }

    // Stores the value as given with no range check; any Integer, including null, is accepted.
    public void setSnmpAdaptorPort(Integer value) {
        this.snmpAdaptorPort = value;
    }

    // Only a null check, so a port of 0 still counts as set.
    public boolean isSetSnmpAdaptorPort() {
        return (this.snmpAdaptorPort!= null);
    }

    public Integer getSnmpVersion() {
        return snmpVersion;
    }

    public void setSnmpVersion(Integer value) {
        this.snmpVersion = value;
    }

    public boolean isSetSnmpVersion() {
        return (this.snmpVersion!= null);
    }

    public Integer getSnmpMaxPacketSize() {
        return snmpMaxPacketSize;
    }

    public void setSnmpMaxPacketSize(Integer value) {
        this.snmpMaxPacketSize = value;
    }

    public boolean isSetSnmpMaxPacketSize() {
        return (this.snmpMaxPacketSize!= null);
    }

    public Boolean getSnmpSecurity() {
        return snmpSecurity;
    }

    public void setSnmpSecurity(Boolean value) {
        this.snmpSecurity = value;
    }

    public boolean isSetSnmpSecurity() {
        return (this.snmpSecurity!= null);
    }

    // Compares the properties in propOrder and returns false at the first mismatch. The locators
    // built by LocatorUtils.property carry each property name down to the strategy along with the
    // two values.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type check runs before the identity check, so a null argument returns false without
        // reaching any field.
        if (!(object instanceof SnmpAdaptorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SnmpAdaptorType that = ((SnmpAdaptorType) object);
        {
            Integer lhsSnmpAdaptorPort = this.getSnmpAdaptorPort();
            Integer rhsSnmpAdaptorPort = that.getSnmpAdaptorPort();
            // Two unset ports reach the strategy as null against null; whether that counts as
            // equal is left to the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "snmpAdaptorPort", lhsSnmpAdaptorPort), LocatorUtils.property(thatLocator, "snmpAdaptorPort", rhsSnmpAdaptorPort), lhsSnmpAdaptorPort, rhsSnmpAdaptorPort)) {
                return false;
            }
        }
        {
            Integer lhsSnmpVersion = this.getSnmpVersion();
            Integer rhsSnmpVersion = that.getSnmpVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "snmpVersion", lhsSnmpVersion), LocatorUtils.property(thatLocator, "snmpVersion", rhsSnmpVersion), lhsSnmpVersion, rhsSnmpVersion)) {
                return false;
            }
        }
        {
            Integer lhsSnmpMaxPacketSize = this.getSnmpMaxPacketSize();
            Integer rhsSnmpMaxPacketSize = that.getSnmpMaxPacketSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "snmpMaxPacketSize", lhsSnmpMaxPacketSize), LocatorUtils.property(thatLocator, "snmpMaxPacketSize", rhsSnmpMaxPacketSize), lhsSnmpMaxPacketSize, rhsSnmpMaxPacketSize)) {
                return false;
            }
        }
        {
            Boolean lhsSnmpSecurity = this.getSnmpSecurity();
            Boolean rhsSnmpSecurity = that.getSnmpSecurity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "snmpSecurity", lhsSnmpSecurity), LocatorUtils.property(thatLocator, "snmpSecurity", rhsSnmpSecurity), lhsSnmpSecurity, rhsSnmpSecurity)) {
                return false;
            }
        }
        // Reached only when all four properties matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // A top-level comparison has no parent locator, so null is passed for both sides.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // createNewInstance supplies the target, so clone never takes the null-target branch of
        // copyTo and does not go through Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the shared JAXBCopyStrategy with no root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance from createNewInstance; any other target is used as
        // passed.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SnmpAdaptorType) {
            final SnmpAdaptorType copy = ((SnmpAdaptorType) draftCopy);
            if (this.isSetSnmpAdaptorPort()) {
                Integer sourceSnmpAdaptorPort = this.getSnmpAdaptorPort();
                // The strategy produces the value stored in the copy, and the cast expects it to
                // return an Integer again.
                Integer copySnmpAdaptorPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "snmpAdaptorPort", sourceSnmpAdaptorPort), sourceSnmpAdaptorPort));
                copy.setSnmpAdaptorPort(copySnmpAdaptorPort);
            } else {
                // Clears the target's field instead of leaving it alone, so copying onto a reused
                // object cannot keep an old port that the source lacks.
                copy.snmpAdaptorPort = null;
            }
            if (this.isSetSnmpVersion()) {
                Integer sourceSnmpVersion = this.getSnmpVersion();
                Integer copySnmpVersion = ((Integer) strategy.copy(LocatorUtils.property(locator, "snmpVersion", sourceSnmpVersion), sourceSnmpVersion));
                copy.setSnmpVersion(copySnmpVersion);
            } else {
                copy.snmpVersion = null;
            }
            if (this.isSetSnmpMaxPacketSize()) {
                Integer sourceSnmpMaxPacketSize = this.getSnmpMaxPacketSize();
                Integer copySnmpMaxPacketSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "snmpMaxPacketSize", sourceSnmpMaxPacketSize), sourceSnmpMaxPacketSize));
                copy.setSnmpMaxPacketSize(copySnmpMaxPacketSize);
            } else {
                copy.snmpMaxPacketSize = null;
            }
            if (this.isSetSnmpSecurity()) {
                Boolean sourceSnmpSecurity = this.getSnmpSecurity();
                Boolean copySnmpSecurity = ((Boolean) strategy.copy(LocatorUtils.property(locator, "snmpSecurity", sourceSnmpSecurity), sourceSnmpSecurity));
                copy.setSnmpSecurity(copySnmpSecurity);
            } else {
                copy.snmpSecurity = null;
            }
        }
        // Returned even when the target was not an SnmpAdaptorType and so received nothing.
        return draftCopy;
    }

    // Factory used by clone and by copyTo for a null target; a subclass that overrides it makes
    // clone produce its own type.
    public Object createNewInstance() {
        return new SnmpAdaptorType();
    }

}
