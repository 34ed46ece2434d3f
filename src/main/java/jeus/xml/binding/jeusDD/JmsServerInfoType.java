/*
 * Holds one entry of a server cluster list: broker-id, broker-name, ip-address and jms-port, each
 * optional and null when its element is absent. String values are bound with whitespace
 * collapsing, and the port is read from and written to XML as text through Adapter3. Value
 * equality compares the four properties in declaration order and stops at the first mismatch.
 * Copying moves each set property through a copy strategy and clears each unset one on the target.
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
 * propOrder fixes the order of the four child elements when the object is written to XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jmsServerInfoType", propOrder = {
    "brokerId",
    "brokerName",
    "ipAddress",
    "jmsPort"
})
public class JmsServerInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and reduces inner runs to one
    // space, so "  b1 " in the XML is read as "b1".
    @XmlElement(name = "broker-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String brokerId;
    @XmlElement(name = "broker-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String brokerName;
    @XmlElement(name = "ip-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ipAddress;
    // Declared as Integer in Java but typed as String for the XML binding; Adapter3 converts
    // between the element text and the Integer.
    @XmlElement(name = "jms-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer jmsPort;

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String value) {
        this.brokerId = value;
    }

    // Presence here means non-null; copyTo uses these checks to choose between copying a property
    // and clearing it.
    public boolean isSetBrokerId() {
        return (this.brokerId!= null);
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String value) {
        this.brokerName = value;
    }

    public boolean isSetBrokerName() {
        return (this.brokerName!= null);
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

    public Integer getJmsPort() {
        return jmsPort;
    }

    public void setJmsPort(Integer value) {
        this.jmsPort = value;
    }

    public boolean isSetJmsPort() {
        return (this.jmsPort!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs first, so null or a foreign object is unequal without touching
        // fields; the identity test then short-circuits self-comparison.
        if (!(object instanceof JmsServerInfoType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JmsServerInfoType that = ((JmsServerInfoType) object);
        {
            // Fields are compared in propOrder. For example, two entries with equal broker ids but
            // names "a" and "b" return false at the brokerName block and never compare ipAddress
            // or jmsPort.
            String lhsBrokerId = this.getBrokerId();
            String rhsBrokerId = that.getBrokerId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "brokerId", lhsBrokerId), LocatorUtils.property(thatLocator, "brokerId", rhsBrokerId), lhsBrokerId, rhsBrokerId)) {
                return false;
            }
        }
        {
            String lhsBrokerName = this.getBrokerName();
            String rhsBrokerName = that.getBrokerName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "brokerName", lhsBrokerName), LocatorUtils.property(thatLocator, "brokerName", rhsBrokerName), lhsBrokerName, rhsBrokerName)) {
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
        {
            Integer lhsJmsPort = this.getJmsPort();
            Integer rhsJmsPort = that.getJmsPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jmsPort", lhsJmsPort), LocatorUtils.property(thatLocator, "jmsPort", rhsJmsPort), lhsJmsPort, rhsJmsPort)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // This is the form collections and ordinary callers use; it routes to the strategy form so
        // the two always agree.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // createNewInstance supplies the empty target, so copyTo fills a new JmsServerInfoType
        // rather than returning this.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A caller-supplied target is filled in place and returned; only a null target gets a new
        // instance.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JmsServerInfoType) {
            final JmsServerInfoType copy = ((JmsServerInfoType) draftCopy);
            if (this.isSetBrokerId()) {
                String sourceBrokerId = this.getBrokerId();
                String copyBrokerId = ((String) strategy.copy(LocatorUtils.property(locator, "brokerId", sourceBrokerId), sourceBrokerId));
                copy.setBrokerId(copyBrokerId);
            } else {
                // Writing null straight to the field clears a reused target: a target holding port
                // 7001, copied from a source with no port, ends with no port.
                copy.brokerId = null;
            }
            if (this.isSetBrokerName()) {
                String sourceBrokerName = this.getBrokerName();
                String copyBrokerName = ((String) strategy.copy(LocatorUtils.property(locator, "brokerName", sourceBrokerName), sourceBrokerName));
                copy.setBrokerName(copyBrokerName);
            } else {
                copy.brokerName = null;
            }
            if (this.isSetIpAddress()) {
                String sourceIpAddress = this.getIpAddress();
                String copyIpAddress = ((String) strategy.copy(LocatorUtils.property(locator, "ipAddress", sourceIpAddress), sourceIpAddress));
                copy.setIpAddress(copyIpAddress);
            } else {
                copy.ipAddress = null;
            }
            if (this.isSetJmsPort()) {
                Integer sourceJmsPort = this.getJmsPort();
                Integer copyJmsPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "jmsPort", sourceJmsPort), sourceJmsPort));
                copy.setJmsPort(copyJmsPort);
            } else {
                copy.jmsPort = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JmsServerInfoType();
    }

}
