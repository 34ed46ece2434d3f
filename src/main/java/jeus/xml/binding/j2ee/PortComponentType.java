/*
 * Binds one port-componentType entry: descriptive text, a required name, optional WSDL service and
 * port names, an optional endpoint interface, the required implementation bean and a list of
 * handlers. Apart from the handler list, every field is a single value whose isSet test is a null
 * check. The handler list is created lazily and counts as unset when null or empty. The
 * strategy-based equals and copyTo walk the eight fields in declaration order, turning an unset
 * handler list into null. The no-argument forms and clone supply the default JAXB strategies.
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
 * <p>Java class for port-componentType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port-componentType", propOrder = {
    "description",
    "displayName",
    "portComponentName",
    "wsdlService",
    "wsdlPort",
    "serviceEndpointInterface",
    "serviceImplBean",
    "handler"
})
public class PortComponentType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Unlike the handler type, this type keeps at most one description and one display name, so no
    // lists or unset methods exist for them.
    protected DescriptionType description;
    @XmlElement(name = "display-name")
    protected DisplayNameType displayName;
    // Required in the binding only; nothing here rejects a null name.
    @XmlElement(name = "port-component-name", required = true)
    protected String portComponentName;
    // Optional, like wsdlPort; null means the element was absent, and equals then compares it as
    // null.
    @XmlElement(name = "wsdl-service")
    protected XsdQNameType wsdlService;
    @XmlElement(name = "wsdl-port")
    protected XsdQNameType wsdlPort;
    @XmlElement(name = "service-endpoint-interface")
    protected FullyQualifiedClassType serviceEndpointInterface;
    // Required, but a bean missing after unmarshalling shows up as null, which
    // isSetServiceImplBean reports as unset.
    @XmlElement(name = "service-impl-bean", required = true)
    protected ServiceImplBeanType serviceImplBean;
    // With no annotation, the element name is the field name handler; entries keep document order
    // in the list.
    protected List<PortComponentHandlerType> handler;

    public DescriptionType getDescription() {
        return description;
    }

    public void setDescription(DescriptionType value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return (this.description!= null);
    }

    public DisplayNameType getDisplayName() {
        return displayName;
    }

    public void setDisplayName(DisplayNameType value) {
        this.displayName = value;
    }

    public boolean isSetDisplayName() {
        return (this.displayName!= null);
    }

    public String getPortComponentName() {
        return portComponentName;
    }

    public void setPortComponentName(String value) {
        this.portComponentName = value;
    }

    public boolean isSetPortComponentName() {
        return (this.portComponentName!= null);
    }

    public XsdQNameType getWsdlService() {
        return wsdlService;
    }

    public void setWsdlService(XsdQNameType value) {
        this.wsdlService = value;
    }

    public boolean isSetWsdlService() {
        return (this.wsdlService!= null);
    }

    public XsdQNameType getWsdlPort() {
        return wsdlPort;
    }

    public void setWsdlPort(XsdQNameType value) {
        this.wsdlPort = value;
    }

    public boolean isSetWsdlPort() {
        return (this.wsdlPort!= null);
    }

    public FullyQualifiedClassType getServiceEndpointInterface() {
        return serviceEndpointInterface;
    }

    public void setServiceEndpointInterface(FullyQualifiedClassType value) {
        this.serviceEndpointInterface = value;
    }

    public boolean isSetServiceEndpointInterface() {
        return (this.serviceEndpointInterface!= null);
    }

    public ServiceImplBeanType getServiceImplBean() {
        return serviceImplBean;
    }

    public void setServiceImplBean(ServiceImplBeanType value) {
        this.serviceImplBean = value;
    }

    public boolean isSetServiceImplBean() {
        return (this.serviceImplBean!= null);
    }

    // Returns the live list, creating an empty one on the first call; add handlers to the returned
    // list. The call leaves a non-null field but does not change isSetHandler until an element is
    // added.
    public List<PortComponentHandlerType> getHandler() {
        if (handler == null) {
            handler = new ArrayList<PortComponentHandlerType>();
        }
        return this.handler;
    }

    // Keeps the given reference; passing null has the same effect as unsetHandler.
    public void setHandler(List<PortComponentHandlerType> value) {
        this.handler = value;
    }

    // Empty counts as unset, matching how equals and copyTo treat the list.
    public boolean isSetHandler() {
        return ((this.handler!= null)&&(!this.handler.isEmpty()));
    }

    public void unsetHandler() {
        this.handler = null;
    }

    // Returns false for null or another type and true for the same instance. Otherwise it compares
    // the eight properties in declaration order and stops at the first one the strategy rejects;
    // the locators only name each property for the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PortComponentType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PortComponentType that = ((PortComponentType) object);
        {
            // Single values go to the strategy as they are; only the handler list below is
            // normalized.
            DescriptionType lhsDescription = this.getDescription();
            DescriptionType rhsDescription = that.getDescription();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            DisplayNameType lhsDisplayName = this.getDisplayName();
            DisplayNameType rhsDisplayName = that.getDisplayName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "displayName", lhsDisplayName), LocatorUtils.property(thatLocator, "displayName", rhsDisplayName), lhsDisplayName, rhsDisplayName)) {
                return false;
            }
        }
        {
            String lhsPortComponentName = this.getPortComponentName();
            String rhsPortComponentName = that.getPortComponentName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portComponentName", lhsPortComponentName), LocatorUtils.property(thatLocator, "portComponentName", rhsPortComponentName), lhsPortComponentName, rhsPortComponentName)) {
                return false;
            }
        }
        {
            XsdQNameType lhsWsdlService = this.getWsdlService();
            XsdQNameType rhsWsdlService = that.getWsdlService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlService", lhsWsdlService), LocatorUtils.property(thatLocator, "wsdlService", rhsWsdlService), lhsWsdlService, rhsWsdlService)) {
                return false;
            }
        }
        {
            XsdQNameType lhsWsdlPort = this.getWsdlPort();
            XsdQNameType rhsWsdlPort = that.getWsdlPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlPort", lhsWsdlPort), LocatorUtils.property(thatLocator, "wsdlPort", rhsWsdlPort), lhsWsdlPort, rhsWsdlPort)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsServiceEndpointInterface = this.getServiceEndpointInterface();
            FullyQualifiedClassType rhsServiceEndpointInterface = that.getServiceEndpointInterface();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceEndpointInterface", lhsServiceEndpointInterface), LocatorUtils.property(thatLocator, "serviceEndpointInterface", rhsServiceEndpointInterface), lhsServiceEndpointInterface, rhsServiceEndpointInterface)) {
                return false;
            }
        }
        {
            ServiceImplBeanType lhsServiceImplBean = this.getServiceImplBean();
            ServiceImplBeanType rhsServiceImplBean = that.getServiceImplBean();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceImplBean", lhsServiceImplBean), LocatorUtils.property(thatLocator, "serviceImplBean", rhsServiceImplBean), lhsServiceImplBean, rhsServiceImplBean)) {
                return false;
            }
        }
        {
            // An unset list becomes null on each side, so an instance whose getHandler() was
            // called but left empty equals one whose field is still null. The isSet guard also
            // stops the getter from allocating a list on that.
            List<PortComponentHandlerType> lhsHandler = (this.isSetHandler()?this.getHandler():null);
            List<PortComponentHandlerType> rhsHandler = (that.isSetHandler()?that.getHandler():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handler", lhsHandler), LocatorUtils.property(thatLocator, "handler", rhsHandler), lhsHandler, rhsHandler)) {
                return false;
            }
        }
        return true;
    }

    // Default equality with JAXBEqualsStrategy.INSTANCE and no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a fresh instance from createNewInstance rather than using Object.clone; how deep
    // the copy goes depends on the strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance; a target of another type is returned unchanged. For a
    // matching target every field is either copied or cleared, so stale values in a reused target
    // never remain.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PortComponentType) {
            final PortComponentType copy = ((PortComponentType) draftCopy);
            if (this.isSetDescription()) {
                DescriptionType sourceDescription = this.getDescription();
                DescriptionType copyDescription = ((DescriptionType) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // No unset method exists for single values, so the field is nulled directly.
                copy.description = null;
            }
            if (this.isSetDisplayName()) {
                DisplayNameType sourceDisplayName = this.getDisplayName();
                DisplayNameType copyDisplayName = ((DisplayNameType) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.displayName = null;
            }
            if (this.isSetPortComponentName()) {
                String sourcePortComponentName = this.getPortComponentName();
                String copyPortComponentName = ((String) strategy.copy(LocatorUtils.property(locator, "portComponentName", sourcePortComponentName), sourcePortComponentName));
                copy.setPortComponentName(copyPortComponentName);
            } else {
                copy.portComponentName = null;
            }
            if (this.isSetWsdlService()) {
                XsdQNameType sourceWsdlService = this.getWsdlService();
                XsdQNameType copyWsdlService = ((XsdQNameType) strategy.copy(LocatorUtils.property(locator, "wsdlService", sourceWsdlService), sourceWsdlService));
                copy.setWsdlService(copyWsdlService);
            } else {
                copy.wsdlService = null;
            }
            if (this.isSetWsdlPort()) {
                XsdQNameType sourceWsdlPort = this.getWsdlPort();
                XsdQNameType copyWsdlPort = ((XsdQNameType) strategy.copy(LocatorUtils.property(locator, "wsdlPort", sourceWsdlPort), sourceWsdlPort));
                copy.setWsdlPort(copyWsdlPort);
            } else {
                copy.wsdlPort = null;
            }
            if (this.isSetServiceEndpointInterface()) {
                FullyQualifiedClassType sourceServiceEndpointInterface = this.getServiceEndpointInterface();
                FullyQualifiedClassType copyServiceEndpointInterface = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "serviceEndpointInterface", sourceServiceEndpointInterface), sourceServiceEndpointInterface));
                copy.setServiceEndpointInterface(copyServiceEndpointInterface);
            } else {
                copy.serviceEndpointInterface = null;
            }
            // The implementation bean passes through the strategy like any other value; whether
            // its nested fields are copied deeply depends on that strategy.
            if (this.isSetServiceImplBean()) {
                ServiceImplBeanType sourceServiceImplBean = this.getServiceImplBean();
                ServiceImplBeanType copyServiceImplBean = ((ServiceImplBeanType) strategy.copy(LocatorUtils.property(locator, "serviceImplBean", sourceServiceImplBean), sourceServiceImplBean));
                copy.setServiceImplBean(copyServiceImplBean);
            } else {
                copy.serviceImplBean = null;
            }
            if (this.isSetHandler()) {
                List<PortComponentHandlerType> sourceHandler = this.getHandler();
                // Unchecked cast: a strategy result that is not a List fails here with
                // ClassCastException, and the element type is not checked.
                List<PortComponentHandlerType> copyHandler = ((List<PortComponentHandlerType>) strategy.copy(LocatorUtils.property(locator, "handler", sourceHandler), sourceHandler));
                copy.setHandler(copyHandler);
            } else {
                // An empty source list leaves the copy with null, not an empty list.
                copy.unsetHandler();
            }
        }
        return draftCopy;
    }

    // Called by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new PortComponentType();
    }

}
