/*
 * Binds the service-interface-mapping XML type, which has a required service interface class, a
 * required WSDL service QName, and zero or more port mappings. The list field is created on first
 * read by its getter. Its isSet/unset pair treats an empty list the same as a missing one. equals
 * and copyTo both rely on that pair, so an empty list and null compare equal and copy as null.
 * Comparing and copying go through jaxb2-basics strategies one field at a time in schema order,
 * and clone and the short overloads delegate to the full-argument forms.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for service-interface-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service-interface-mappingType", propOrder = {
    "serviceInterface",
    "wsdlServiceName",
    "portMapping"
})
public class ServiceInterfaceMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required in the binding, but the field still starts out null and the setter accepts
    // null.
    @XmlElement(name = "service-interface", required = true)
    protected FullyQualifiedClassType serviceInterface;
    @XmlElement(name = "wsdl-service-name", required = true)
    protected XsdQNameType wsdlServiceName;
    // Stays null until getPortMapping is called or a list is set, which lets unsetPortMapping
    // restore the absent state exactly.
    @XmlElement(name = "port-mapping")
    protected List<PortMappingType> portMapping;

    public FullyQualifiedClassType getServiceInterface() {
        return serviceInterface;
    }

    public void setServiceInterface(FullyQualifiedClassType value) {
        this.serviceInterface = value;
    }

    public boolean isSetServiceInterface() {
        return (this.serviceInterface!= null);
    }

    public XsdQNameType getWsdlServiceName() {
        return wsdlServiceName;
    }

    public void setWsdlServiceName(XsdQNameType value) {
        this.wsdlServiceName = value;
    }

    public boolean isSetWsdlServiceName() {
        return (this.wsdlServiceName!= null);
    }

    // Returns the live list, not a copy, so adding to it changes this object. The first call on a
    // null field installs an empty ArrayList, which still reads as unset until an element is
    // added.
    public List<PortMappingType> getPortMapping() {
        if (portMapping == null) {
            portMapping = new ArrayList<PortMappingType>();
        }
        return this.portMapping;
    }

    // Stores the given list reference itself, so later changes made through the caller's list show
    // up here.
    public void setPortMapping(List<PortMappingType> value) {
        this.portMapping = value;
    }

    // False for both null and empty, so isSetPortMapping stays false right after getPortMapping
    // creates its list.
    public boolean isSetPortMapping() {
        return ((this.portMapping!= null)&&(!this.portMapping.isEmpty()));
    }

    public void unsetPortMapping() {
        this.portMapping = null;
    }

    // Every field must match under the strategy, and the first mismatch returns false. A null or
    // foreign-typed argument fails the instanceof test before the identity check runs.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceInterfaceMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceInterfaceMappingType that = ((ServiceInterfaceMappingType) object);
        {
            FullyQualifiedClassType lhsServiceInterface = this.getServiceInterface();
            FullyQualifiedClassType rhsServiceInterface = that.getServiceInterface();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceInterface", lhsServiceInterface), LocatorUtils.property(thatLocator, "serviceInterface", rhsServiceInterface), lhsServiceInterface, rhsServiceInterface)) {
                return false;
            }
        }
        {
            XsdQNameType lhsWsdlServiceName = this.getWsdlServiceName();
            XsdQNameType rhsWsdlServiceName = that.getWsdlServiceName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlServiceName", lhsWsdlServiceName), LocatorUtils.property(thatLocator, "wsdlServiceName", rhsWsdlServiceName), lhsWsdlServiceName, rhsWsdlServiceName)) {
                return false;
            }
        }
        {
            // Empty lists become null here, so an instance with an empty port-mapping list equals
            // one whose list was never created.
            List<PortMappingType> lhsPortMapping = (this.isSetPortMapping()?this.getPortMapping():null);
            List<PortMappingType> rhsPortMapping = (that.isSetPortMapping()?that.getPortMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portMapping", lhsPortMapping), LocatorUtils.property(thatLocator, "portMapping", rhsPortMapping), lhsPortMapping, rhsPortMapping)) {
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new instance. Any target that is not a
        // ServiceInterfaceMappingType is returned as passed, with no fields written.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceInterfaceMappingType) {
            final ServiceInterfaceMappingType copy = ((ServiceInterfaceMappingType) draftCopy);
            if (this.isSetServiceInterface()) {
                FullyQualifiedClassType sourceServiceInterface = this.getServiceInterface();
                FullyQualifiedClassType copyServiceInterface = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "serviceInterface", sourceServiceInterface), sourceServiceInterface));
                copy.setServiceInterface(copyServiceInterface);
            } else {
                copy.serviceInterface = null;
            }
            if (this.isSetWsdlServiceName()) {
                XsdQNameType sourceWsdlServiceName = this.getWsdlServiceName();
                XsdQNameType copyWsdlServiceName = ((XsdQNameType) strategy.copy(LocatorUtils.property(locator, "wsdlServiceName", sourceWsdlServiceName), sourceWsdlServiceName));
                copy.setWsdlServiceName(copyWsdlServiceName);
            } else {
                copy.wsdlServiceName = null;
            }
            // Example: if the source list was fetched but left empty, this test fails and the
            // copy's list becomes null rather than empty. Reading it through getPortMapping then
            // yields a new empty list.
            if (this.isSetPortMapping()) {
                List<PortMappingType> sourcePortMapping = this.getPortMapping();
                // The unchecked cast assumes the strategy returns a List for a List input. The
                // copy takes that returned list as its own field.
                List<PortMappingType> copyPortMapping = ((List<PortMappingType>) strategy.copy(LocatorUtils.property(locator, "portMapping", sourcePortMapping), sourcePortMapping));
                copy.setPortMapping(copyPortMapping);
            } else {
                copy.unsetPortMapping();
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given. Each call yields a new instance with
    // every field unset.
    public Object createNewInstance() {
        return new ServiceInterfaceMappingType();
    }

}
