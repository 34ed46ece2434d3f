/*
 * Binds a port-mappingType element that pairs a port name with a Java port name, both required
 * strings. equals compares the two strings through a strategy, and copyTo copies or clears each
 * one. The no-argument forms and clone supply the default JAXB strategies and no locators.
 */
package jeus.xml.binding.j2ee;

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

/**
 * <p>Java class for port-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port-mappingType", propOrder = {
    "portName",
    "javaPortName"
})
public class PortMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Both elements are required in the binding, but the setters accept null, and isSet then
    // reports false.
    @XmlElement(name = "port-name", required = true)
    protected String portName;
    @XmlElement(name = "java-port-name", required = true)
    protected String javaPortName;

    public String getPortName() {
        return portName;
    }

    public void setPortName(String value) {
        this.portName = value;
    }

    public boolean isSetPortName() {
        return (this.portName!= null);
    }

    public String getJavaPortName() {
        return javaPortName;
    }

    public void setJavaPortName(String value) {
        this.javaPortName = value;
    }

    public boolean isSetJavaPortName() {
        return (this.javaPortName!= null);
    }

    // Null or another type gives false, and the same instance gives true. Otherwise portName is
    // compared before javaPortName, and the first mismatch returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PortMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PortMappingType that = ((PortMappingType) object);
        {
            // Unlike the lists in sibling types, there is no isSet normalization here: an empty
            // string is a set value and is passed as is.
            String lhsPortName = this.getPortName();
            String rhsPortName = that.getPortName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portName", lhsPortName), LocatorUtils.property(thatLocator, "portName", rhsPortName), lhsPortName, rhsPortName)) {
                return false;
            }
        }
        {
            String lhsJavaPortName = this.getJavaPortName();
            String rhsJavaPortName = that.getJavaPortName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "javaPortName", lhsJavaPortName), LocatorUtils.property(thatLocator, "javaPortName", rhsJavaPortName), lhsJavaPortName, rhsJavaPortName)) {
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

    // Copies into a fresh instance from createNewInstance rather than Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target yields a new instance; a target of another type comes back unchanged with
    // nothing copied. On a matching target both fields are overwritten or cleared.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PortMappingType) {
            final PortMappingType copy = ((PortMappingType) draftCopy);
            if (this.isSetPortName()) {
                String sourcePortName = this.getPortName();
                String copyPortName = ((String) strategy.copy(LocatorUtils.property(locator, "portName", sourcePortName), sourcePortName));
                copy.setPortName(copyPortName);
            } else {
                // A direct write clears a stale value in a reused target, since no unset method
                // exists.
                copy.portName = null;
            }
            if (this.isSetJavaPortName()) {
                String sourceJavaPortName = this.getJavaPortName();
                String copyJavaPortName = ((String) strategy.copy(LocatorUtils.property(locator, "javaPortName", sourceJavaPortName), sourceJavaPortName));
                copy.setJavaPortName(copyJavaPortName);
            } else {
                copy.javaPortName = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo for a null target.
    public Object createNewInstance() {
        return new PortMappingType();
    }

}
