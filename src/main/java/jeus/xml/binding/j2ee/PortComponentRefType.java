/*
 * Binds a port-component-refType element: a required service endpoint interface and an optional
 * port component link. Both fields are single values whose isSet test is a plain null check. The
 * strategy-based equals and copyTo compare and copy them in that order, clearing a field on the
 * target when it is unset here. clone, copyTo(Object) and equals(Object) supply the default JAXB
 * strategies and no locators.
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
 * <p>Java class for port-component-refType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port-component-refType", propOrder = {
    "serviceEndpointInterface",
    "portComponentLink"
})
public class PortComponentRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required in the binding, yet the setter accepts null; equals and copyTo then treat it
    // as absent.
    @XmlElement(name = "service-endpoint-interface", required = true)
    protected FullyQualifiedClassType serviceEndpointInterface;
    // Optional element; null means port-component-link was not given.
    @XmlElement(name = "port-component-link")
    protected String portComponentLink;

    public FullyQualifiedClassType getServiceEndpointInterface() {
        return serviceEndpointInterface;
    }

    public void setServiceEndpointInterface(FullyQualifiedClassType value) {
        this.serviceEndpointInterface = value;
    }

    public boolean isSetServiceEndpointInterface() {
        return (this.serviceEndpointInterface!= null);
    }

    public String getPortComponentLink() {
        return portComponentLink;
    }

    public void setPortComponentLink(String value) {
        this.portComponentLink = value;
    }

    public boolean isSetPortComponentLink() {
        return (this.portComponentLink!= null);
    }

    // Returns false for null or for any object that is not this type, and true for the same
    // instance. Otherwise it returns true only when the strategy finds both fields equal, checking
    // the interface first.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PortComponentRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PortComponentRefType that = ((PortComponentRefType) object);
        {
            FullyQualifiedClassType lhsServiceEndpointInterface = this.getServiceEndpointInterface();
            FullyQualifiedClassType rhsServiceEndpointInterface = that.getServiceEndpointInterface();
            // Values are handed over without normalization, so how two nulls compare is left to
            // the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceEndpointInterface", lhsServiceEndpointInterface), LocatorUtils.property(thatLocator, "serviceEndpointInterface", rhsServiceEndpointInterface), lhsServiceEndpointInterface, rhsServiceEndpointInterface)) {
                return false;
            }
        }
        {
            String lhsPortComponentLink = this.getPortComponentLink();
            String rhsPortComponentLink = that.getPortComponentLink();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portComponentLink", lhsPortComponentLink), LocatorUtils.property(thatLocator, "portComponentLink", rhsPortComponentLink), lhsPortComponentLink, rhsPortComponentLink)) {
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

    // Copies into a fresh instance via createNewInstance instead of Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance; a target of another type is returned as it is, with
    // nothing copied. Both fields of a matching target are overwritten, so nothing from a reused
    // target survives.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PortComponentRefType) {
            final PortComponentRefType copy = ((PortComponentRefType) draftCopy);
            if (this.isSetServiceEndpointInterface()) {
                FullyQualifiedClassType sourceServiceEndpointInterface = this.getServiceEndpointInterface();
                FullyQualifiedClassType copyServiceEndpointInterface = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "serviceEndpointInterface", sourceServiceEndpointInterface), sourceServiceEndpointInterface));
                copy.setServiceEndpointInterface(copyServiceEndpointInterface);
            } else {
                // Cleared by a direct field write since no unset method exists for single values;
                // without it a reused target would keep its old interface.
                copy.serviceEndpointInterface = null;
            }
            if (this.isSetPortComponentLink()) {
                String sourcePortComponentLink = this.getPortComponentLink();
                // The (String) cast throws ClassCastException if the strategy returns anything
                // other than a String.
                String copyPortComponentLink = ((String) strategy.copy(LocatorUtils.property(locator, "portComponentLink", sourcePortComponentLink), sourcePortComponentLink));
                copy.setPortComponentLink(copyPortComponentLink);
            } else {
                copy.portComponentLink = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new PortComponentRefType();
    }

}
