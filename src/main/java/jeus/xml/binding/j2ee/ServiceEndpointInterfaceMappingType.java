/*
 * Binds a service-endpoint-interface-mapping element through JAXB field access. It holds the
 * endpoint interface class, the WSDL port type and WSDL binding as qualified names (all three
 * marked required), then an optional list of per-method mappings, in that element order. Only the
 * method-mapping list is lazy; it is treated as absent while empty, both in its isSet check and in
 * equals and copyTo. Comparison and copying pass each property in element order to an
 * EqualsStrategy or CopyStrategy. The one-argument overloads and clone supply the JAXB defaults.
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
 * <p>Java class for service-endpoint-interface-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service-endpoint-interface-mappingType", propOrder = {
    "serviceEndpointInterface",
    "wsdlPortType",
    "wsdlBinding",
    "serviceEndpointMethodMapping"
})
public class ServiceEndpointInterfaceMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Required in the XML mapping only; the setter and isSet method accept and report a null
    // value.
    @XmlElement(name = "service-endpoint-interface", required = true)
    protected FullyQualifiedClassType serviceEndpointInterface;
    // wsdlPortType and wsdlBinding share the XsdQNameType type but are separate properties,
    // compared and copied independently.
    @XmlElement(name = "wsdl-port-type", required = true)
    protected XsdQNameType wsdlPortType;
    @XmlElement(name = "wsdl-binding", required = true)
    protected XsdQNameType wsdlBinding;
    // Null until read or set, and empty counts the same as null for isSet, equals and copyTo.
    @XmlElement(name = "service-endpoint-method-mapping")
    protected List<ServiceEndpointMethodMappingType> serviceEndpointMethodMapping;

    public FullyQualifiedClassType getServiceEndpointInterface() {
        return serviceEndpointInterface;
    }

    public void setServiceEndpointInterface(FullyQualifiedClassType value) {
        this.serviceEndpointInterface = value;
    }

    public boolean isSetServiceEndpointInterface() {
        return (this.serviceEndpointInterface!= null);
    }

    public XsdQNameType getWsdlPortType() {
        return wsdlPortType;
    }

    public void setWsdlPortType(XsdQNameType value) {
        this.wsdlPortType = value;
    }

    public boolean isSetWsdlPortType() {
        return (this.wsdlPortType!= null);
    }

    public XsdQNameType getWsdlBinding() {
        return wsdlBinding;
    }

    public void setWsdlBinding(XsdQNameType value) {
        this.wsdlBinding = value;
    }

    public boolean isSetWsdlBinding() {
        return (this.wsdlBinding!= null);
    }

    // Lazily creates the list and returns the live instance, so entries are added by mutating the
    // result. Merely calling it leaves the property unset.
    public List<ServiceEndpointMethodMappingType> getServiceEndpointMethodMapping() {
        if (serviceEndpointMethodMapping == null) {
            serviceEndpointMethodMapping = new ArrayList<ServiceEndpointMethodMappingType>();
        }
        return this.serviceEndpointMethodMapping;
    }

    // Keeps the given reference; null makes the property unset again.
    public void setServiceEndpointMethodMapping(List<ServiceEndpointMethodMappingType> value) {
        this.serviceEndpointMethodMapping = value;
    }

    // True only for a non-null list with at least one mapping.
    public boolean isSetServiceEndpointMethodMapping() {
        return ((this.serviceEndpointMethodMapping!= null)&&(!this.serviceEndpointMethodMapping.isEmpty()));
    }

    public void unsetServiceEndpointMethodMapping() {
        this.serviceEndpointMethodMapping = null;
    }

    // Rejects null and other types first and accepts the same instance at once. It then compares
    // the interface, port type, binding and method mappings in that order, returning false at the
    // first pair the strategy rejects.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceEndpointInterfaceMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceEndpointInterfaceMappingType that = ((ServiceEndpointInterfaceMappingType) object);
        {
            // Required properties may still be null here; the strategy receives both values as
            // they are.
            FullyQualifiedClassType lhsServiceEndpointInterface = this.getServiceEndpointInterface();
            FullyQualifiedClassType rhsServiceEndpointInterface = that.getServiceEndpointInterface();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceEndpointInterface", lhsServiceEndpointInterface), LocatorUtils.property(thatLocator, "serviceEndpointInterface", rhsServiceEndpointInterface), lhsServiceEndpointInterface, rhsServiceEndpointInterface)) {
                return false;
            }
        }
        {
            XsdQNameType lhsWsdlPortType = this.getWsdlPortType();
            XsdQNameType rhsWsdlPortType = that.getWsdlPortType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlPortType", lhsWsdlPortType), LocatorUtils.property(thatLocator, "wsdlPortType", rhsWsdlPortType), lhsWsdlPortType, rhsWsdlPortType)) {
                return false;
            }
        }
        {
            XsdQNameType lhsWsdlBinding = this.getWsdlBinding();
            XsdQNameType rhsWsdlBinding = that.getWsdlBinding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlBinding", lhsWsdlBinding), LocatorUtils.property(thatLocator, "wsdlBinding", rhsWsdlBinding), lhsWsdlBinding, rhsWsdlBinding)) {
                return false;
            }
        }
        {
            // Empty lists are read as null. For example, an object whose
            // getServiceEndpointMethodMapping() was only called equals one that never created the
            // list.
            List<ServiceEndpointMethodMappingType> lhsServiceEndpointMethodMapping = (this.isSetServiceEndpointMethodMapping()?this.getServiceEndpointMethodMapping():null);
            List<ServiceEndpointMethodMappingType> rhsServiceEndpointMethodMapping = (that.isSetServiceEndpointMethodMapping()?that.getServiceEndpointMethodMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceEndpointMethodMapping", lhsServiceEndpointMethodMapping), LocatorUtils.property(thatLocator, "serviceEndpointMethodMapping", rhsServiceEndpointMethodMapping), lhsServiceEndpointMethodMapping, rhsServiceEndpointMethodMapping)) {
                return false;
            }
        }
        return true;
    }

    // Uses null locators and the default JAXB equality strategy.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Fills a fresh createNewInstance result through copyTo with the default copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // A null target makes the three-argument form allocate a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Returns the filled target, or a new instance if target is null. A target that is not this
    // type is returned as is. Each source property that is set goes through the strategy with a
    // locator naming it. Each unset one is cleared on the copy, so a reused target keeps nothing
    // stale.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceEndpointInterfaceMappingType) {
            final ServiceEndpointInterfaceMappingType copy = ((ServiceEndpointInterfaceMappingType) draftCopy);
            if (this.isSetServiceEndpointInterface()) {
                FullyQualifiedClassType sourceServiceEndpointInterface = this.getServiceEndpointInterface();
                FullyQualifiedClassType copyServiceEndpointInterface = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "serviceEndpointInterface", sourceServiceEndpointInterface), sourceServiceEndpointInterface));
                copy.setServiceEndpointInterface(copyServiceEndpointInterface);
            } else {
                // Single-valued properties have no unset method, so the field is nulled directly.
                copy.serviceEndpointInterface = null;
            }
            if (this.isSetWsdlPortType()) {
                XsdQNameType sourceWsdlPortType = this.getWsdlPortType();
                XsdQNameType copyWsdlPortType = ((XsdQNameType) strategy.copy(LocatorUtils.property(locator, "wsdlPortType", sourceWsdlPortType), sourceWsdlPortType));
                copy.setWsdlPortType(copyWsdlPortType);
            } else {
                copy.wsdlPortType = null;
            }
            if (this.isSetWsdlBinding()) {
                XsdQNameType sourceWsdlBinding = this.getWsdlBinding();
                XsdQNameType copyWsdlBinding = ((XsdQNameType) strategy.copy(LocatorUtils.property(locator, "wsdlBinding", sourceWsdlBinding), sourceWsdlBinding));
                copy.setWsdlBinding(copyWsdlBinding);
            } else {
                copy.wsdlBinding = null;
            }
            // An empty source list fails this test, so the copy gets null instead of an empty
            // list.
            if (this.isSetServiceEndpointMethodMapping()) {
                List<ServiceEndpointMethodMappingType> sourceServiceEndpointMethodMapping = this.getServiceEndpointMethodMapping();
                List<ServiceEndpointMethodMappingType> copyServiceEndpointMethodMapping = ((List<ServiceEndpointMethodMappingType>) strategy.copy(LocatorUtils.property(locator, "serviceEndpointMethodMapping", sourceServiceEndpointMethodMapping), sourceServiceEndpointMethodMapping));
                copy.setServiceEndpointMethodMapping(copyServiceEndpointMethodMapping);
            } else {
                // Clears the copy's list, discarding any list a reused target already held.
                copy.unsetServiceEndpointMethodMapping();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ServiceEndpointInterfaceMappingType();
    }

}
