/*
 * Holds a port and an IP address bound by JAXB to the XML type webtobIpAddressType, both optional
 * and both nullable. Each field has a getter, a setter and an isSet test that is true only when it
 * is non-null. equals and copyTo walk port and then ipAddress through jaxb2-basics strategies, and
 * clone is copyTo applied to a fresh instance.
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
 * FIELD access binds the protected fields directly; propOrder puts port before ip-address in the
 * XML sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobIpAddressType", propOrder = {
    "port",
    "ipAddress"
})
public class WebtobIpAddressType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no name given, the element is called "port" after the field; Adapter3 converts its text
    // to an Integer, and the field stays null when the element is absent.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    // CollapsedStringAdapter trims the address text and collapses inner whitespace; the value is
    // kept as a String with no parsing here.
    @XmlElement(name = "ip-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ipAddress;

    // Returns null when the element is absent, so check isSetPort before unboxing to int.
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    public boolean isSetPort() {
        return (this.port!= null);
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    public boolean isSetIpAddress() {
        return (this.ipAddress!= null);
    }

    // Rejects a non-WebtobIpAddressType or null argument, then compares port and then ipAddress,
    // returning false at the first difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebtobIpAddressType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebtobIpAddressType that = ((WebtobIpAddressType) object);
        {
            Integer lhsPort = this.getPort();
            Integer rhsPort = that.getPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "port", lhsPort), LocatorUtils.property(thatLocator, "port", rhsPort), lhsPort, rhsPort)) {
                return false;
            }
        }
        {
            String lhsIpAddress = this.getIpAddress();
            String rhsIpAddress = that.getIpAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ipAddress", lhsIpAddress), LocatorUtils.property(thatLocator, "ipAddress", rhsIpAddress), lhsIpAddress, rhsIpAddress)) {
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

    // A null target is replaced by a new instance; a target of another type is returned untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebtobIpAddressType) {
            final WebtobIpAddressType copy = ((WebtobIpAddressType) draftCopy);
            // An unset port is written as null on the target, so a reused target holding port 8080
            // loses it when the source has none.
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
                Integer copyPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                copy.port = null;
            }
            if (this.isSetIpAddress()) {
                String sourceIpAddress = this.getIpAddress();
                String copyIpAddress = ((String) strategy.copy(LocatorUtils.property(locator, "ipAddress", sourceIpAddress), sourceIpAddress));
                copy.setIpAddress(copyIpAddress);
            } else {
                copy.ipAddress = null;
            }
        }
        return draftCopy;
    }

    // Factory that clone and copyTo use to obtain an empty WebtobIpAddressType.
    public Object createNewInstance() {
        return new WebtobIpAddressType();
    }

}
