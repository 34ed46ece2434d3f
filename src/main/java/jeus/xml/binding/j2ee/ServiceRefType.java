/*
 * Holds one service reference entry as an object that JAXB binds to XML. Because the access type
 * is FIELD, JAXB reads and writes the fields directly, and the element order comes from propOrder.
 * Single-valued properties are plain references, and null means the property is absent. The five
 * list properties are created lazily by their getters and count as unset when they are null or
 * empty. The locator-based equals and copyTo visit the thirteen properties in propOrder. The
 * no-argument equals, clone and copyTo enter them with null locators and the shared JAXB strategy
 * instances.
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
 * <p>Java class for service-refType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service-refType", propOrder = {
    "description",
    "displayName",
    "serviceRefName",
    "serviceInterface",
    "serviceRefType",
    "wsdlFile",
    "jaxrpcMappingFile",
    "serviceQname",
    "portComponentRef",
    "handler",
    "mappedName",
    "injectionTarget",
    "lookupName"
})
public class ServiceRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // This field has no @XmlElement, so JAXB maps it to an element named after the field; the same
    // holds for handler. It stays null until getDescription or setDescription runs.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    // There is no import for String, and a same-package type shadows java.lang. So String here
    // resolves to the same-package type that ServletLinkType extends, not java.lang.String. The
    // field is marked required in the mapping, but nothing in this class rejects a null.
    @XmlElement(name = "service-ref-name", required = true)
    protected String serviceRefName;
    @XmlElement(name = "service-interface", required = true)
    protected FullyQualifiedClassType serviceInterface;
    @XmlElement(name = "service-ref-type")
    protected FullyQualifiedClassType serviceRefType;
    @XmlElement(name = "wsdl-file")
    protected XsdAnyURIType wsdlFile;
    @XmlElement(name = "jaxrpc-mapping-file")
    protected PathType jaxrpcMappingFile;
    @XmlElement(name = "service-qname")
    protected XsdQNameType serviceQname;
    @XmlElement(name = "port-component-ref")
    protected List<PortComponentRefType> portComponentRef;
    protected List<ServiceRefHandlerType> handler;
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    @XmlElement(name = "injection-target")
    protected List<InjectionTargetType> injectionTarget;
    @XmlElement(name = "lookup-name")
    protected XsdStringType lookupName;

    // Returns the stored list itself, so callers add entries through it rather than through a
    // setter. On a null field, the first call installs an empty ArrayList, but isSetDescription
    // still reports false until an element is added.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Keeps the caller's list reference without copying it. Passing null makes the property
    // absent, and the next get creates a fresh list.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // An empty list counts the same as a missing one. For example, right after getDescription() on
    // a new object this still returns false.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // Drops the reference, so a list handed out earlier keeps its contents but is no longer
    // attached to this object.
    public void unsetDescription() {
        this.description = null;
    }

    public List<DisplayNameType> getDisplayName() {
        if (displayName == null) {
            displayName = new ArrayList<DisplayNameType>();
        }
        return this.displayName;
    }

    public void setDisplayName(List<DisplayNameType> value) {
        this.displayName = value;
    }

    public boolean isSetDisplayName() {
        return ((this.displayName!= null)&&(!this.displayName.isEmpty()));
    }

    public void unsetDisplayName() {
        this.displayName = null;
    }

    public String getServiceRefName() {
        return serviceRefName;
    }

    public void setServiceRefName(String value) {
        this.serviceRefName = value;
    }

    // Only a null reference counts as unset for single-valued properties, unlike the list checks,
    // which also treat empty as unset.
    public boolean isSetServiceRefName() {
        return (this.serviceRefName!= null);
    }

    public FullyQualifiedClassType getServiceInterface() {
        return serviceInterface;
    }

    public void setServiceInterface(FullyQualifiedClassType value) {
        this.serviceInterface = value;
    }

    public boolean isSetServiceInterface() {
        return (this.serviceInterface!= null);
    }

    // This field is independent of serviceInterface; each may be null on its own, and the class
    // does not tie them together.
    public FullyQualifiedClassType getServiceRefType() {
        return serviceRefType;
    }

    public void setServiceRefType(FullyQualifiedClassType value) {
        this.serviceRefType = value;
    }

    public boolean isSetServiceRefType() {
        return (this.serviceRefType!= null);
    }

    public XsdAnyURIType getWsdlFile() {
        return wsdlFile;
    }

    public void setWsdlFile(XsdAnyURIType value) {
        this.wsdlFile = value;
    }

    public boolean isSetWsdlFile() {
        return (this.wsdlFile!= null);
    }

    public PathType getJaxrpcMappingFile() {
        return jaxrpcMappingFile;
    }

    public void setJaxrpcMappingFile(PathType value) {
        this.jaxrpcMappingFile = value;
    }

    public boolean isSetJaxrpcMappingFile() {
        return (this.jaxrpcMappingFile!= null);
    }

    public XsdQNameType getServiceQname() {
        return serviceQname;
    }

    public void setServiceQname(XsdQNameType value) {
        this.serviceQname = value;
    }

    public boolean isSetServiceQname() {
        return (this.serviceQname!= null);
    }

    // Follows the same lazy-create rule as getDescription. The returned list is the stored one, so
    // edits through it are seen by equals and copyTo.
    public List<PortComponentRefType> getPortComponentRef() {
        if (portComponentRef == null) {
            portComponentRef = new ArrayList<PortComponentRefType>();
        }
        return this.portComponentRef;
    }

    public void setPortComponentRef(List<PortComponentRefType> value) {
        this.portComponentRef = value;
    }

    public boolean isSetPortComponentRef() {
        return ((this.portComponentRef!= null)&&(!this.portComponentRef.isEmpty()));
    }

    public void unsetPortComponentRef() {
        this.portComponentRef = null;
    }

    // Creates the handler list on first use; handlers are added through the returned list.
    public List<ServiceRefHandlerType> getHandler() {
        if (handler == null) {
            handler = new ArrayList<ServiceRefHandlerType>();
        }
        return this.handler;
    }

    public void setHandler(List<ServiceRefHandlerType> value) {
        this.handler = value;
    }

    // Returns false for both a null and an empty handler list.
    public boolean isSetHandler() {
        return ((this.handler!= null)&&(!this.handler.isEmpty()));
    }

    public void unsetHandler() {
        this.handler = null;
    }

    public XsdStringType getMappedName() {
        return mappedName;
    }

    public void setMappedName(XsdStringType value) {
        this.mappedName = value;
    }

    public boolean isSetMappedName() {
        return (this.mappedName!= null);
    }

    // Follows the same lazy-create rule; injection targets are appended through the returned list.
    public List<InjectionTargetType> getInjectionTarget() {
        if (injectionTarget == null) {
            injectionTarget = new ArrayList<InjectionTargetType>();
        }
        return this.injectionTarget;
    }

    public void setInjectionTarget(List<InjectionTargetType> value) {
        this.injectionTarget = value;
    }

    // Returns false for a null or empty list, which is what lets equals and copyTo treat both
    // cases alike.
    public boolean isSetInjectionTarget() {
        return ((this.injectionTarget!= null)&&(!this.injectionTarget.isEmpty()));
    }

    public void unsetInjectionTarget() {
        this.injectionTarget = null;
    }

    public XsdStringType getLookupName() {
        return lookupName;
    }

    public void setLookupName(XsdStringType value) {
        this.lookupName = value;
    }

    public boolean isSetLookupName() {
        return (this.lookupName!= null);
    }

    // Compares the properties one by one and stops at the first mismatch. Each comparison is
    // handed to the strategy with child locators that name the property. A null argument, or one
    // of another type, fails the instanceof test before the identity shortcut is tried.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceRefType that = ((ServiceRefType) object);
        {
            // Unset lists are passed as null on both sides, so an empty list and a null one
            // compare alike. For example, an empty this.description and a null that.description
            // both reach the strategy as null. The getter is not called on an unset side, so
            // comparing never creates a list on either object.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            List<DisplayNameType> lhsDisplayName = (this.isSetDisplayName()?this.getDisplayName():null);
            List<DisplayNameType> rhsDisplayName = (that.isSetDisplayName()?that.getDisplayName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "displayName", lhsDisplayName), LocatorUtils.property(thatLocator, "displayName", rhsDisplayName), lhsDisplayName, rhsDisplayName)) {
                return false;
            }
        }
        {
            // Single-valued properties go to the strategy exactly as stored, null included.
            String lhsServiceRefName = this.getServiceRefName();
            String rhsServiceRefName = that.getServiceRefName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceRefName", lhsServiceRefName), LocatorUtils.property(thatLocator, "serviceRefName", rhsServiceRefName), lhsServiceRefName, rhsServiceRefName)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsServiceInterface = this.getServiceInterface();
            FullyQualifiedClassType rhsServiceInterface = that.getServiceInterface();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceInterface", lhsServiceInterface), LocatorUtils.property(thatLocator, "serviceInterface", rhsServiceInterface), lhsServiceInterface, rhsServiceInterface)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsServiceRefType = this.getServiceRefType();
            FullyQualifiedClassType rhsServiceRefType = that.getServiceRefType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceRefType", lhsServiceRefType), LocatorUtils.property(thatLocator, "serviceRefType", rhsServiceRefType), lhsServiceRefType, rhsServiceRefType)) {
                return false;
            }
        }
        {
            XsdAnyURIType lhsWsdlFile = this.getWsdlFile();
            XsdAnyURIType rhsWsdlFile = that.getWsdlFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlFile", lhsWsdlFile), LocatorUtils.property(thatLocator, "wsdlFile", rhsWsdlFile), lhsWsdlFile, rhsWsdlFile)) {
                return false;
            }
        }
        {
            PathType lhsJaxrpcMappingFile = this.getJaxrpcMappingFile();
            PathType rhsJaxrpcMappingFile = that.getJaxrpcMappingFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jaxrpcMappingFile", lhsJaxrpcMappingFile), LocatorUtils.property(thatLocator, "jaxrpcMappingFile", rhsJaxrpcMappingFile), lhsJaxrpcMappingFile, rhsJaxrpcMappingFile)) {
                return false;
            }
        }
        {
            XsdQNameType lhsServiceQname = this.getServiceQname();
            XsdQNameType rhsServiceQname = that.getServiceQname();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceQname", lhsServiceQname), LocatorUtils.property(thatLocator, "serviceQname", rhsServiceQname), lhsServiceQname, rhsServiceQname)) {
                return false;
            }
        }
        {
            List<PortComponentRefType> lhsPortComponentRef = (this.isSetPortComponentRef()?this.getPortComponentRef():null);
            List<PortComponentRefType> rhsPortComponentRef = (that.isSetPortComponentRef()?that.getPortComponentRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portComponentRef", lhsPortComponentRef), LocatorUtils.property(thatLocator, "portComponentRef", rhsPortComponentRef), lhsPortComponentRef, rhsPortComponentRef)) {
                return false;
            }
        }
        {
            List<ServiceRefHandlerType> lhsHandler = (this.isSetHandler()?this.getHandler():null);
            List<ServiceRefHandlerType> rhsHandler = (that.isSetHandler()?that.getHandler():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handler", lhsHandler), LocatorUtils.property(thatLocator, "handler", rhsHandler), lhsHandler, rhsHandler)) {
                return false;
            }
        }
        {
            XsdStringType lhsMappedName = this.getMappedName();
            XsdStringType rhsMappedName = that.getMappedName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mappedName", lhsMappedName), LocatorUtils.property(thatLocator, "mappedName", rhsMappedName), lhsMappedName, rhsMappedName)) {
                return false;
            }
        }
        {
            List<InjectionTargetType> lhsInjectionTarget = (this.isSetInjectionTarget()?this.getInjectionTarget():null);
            List<InjectionTargetType> rhsInjectionTarget = (that.isSetInjectionTarget()?that.getInjectionTarget():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "injectionTarget", lhsInjectionTarget), LocatorUtils.property(thatLocator, "injectionTarget", rhsInjectionTarget), lhsInjectionTarget, rhsInjectionTarget)) {
                return false;
            }
        }
        {
            XsdStringType lhsLookupName = this.getLookupName();
            XsdStringType rhsLookupName = that.getLookupName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lookupName", lhsLookupName), LocatorUtils.property(thatLocator, "lookupName", rhsLookupName), lhsLookupName, rhsLookupName)) {
                return false;
            }
        }
        // Reached only when all thirteen properties matched.
        return true;
    }

    // Standard equality entry point: it passes null locators and the shared JAXBEqualsStrategy
    // instance.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the clone by running copyTo on a fresh instance instead of Object.clone field
    // copying, so each value passes through JAXBCopyStrategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies with the shared JAXBCopyStrategy and no locator; a null target yields a new
    // ServiceRefType.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Writes every property of this object onto the target and returns the target itself. If the
    // target is not a ServiceRefType, nothing is copied and it comes back unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceRefType) {
            final ServiceRefType copy = ((ServiceRefType) draftCopy);
            // Properties that are unset on the source are cleared on the copy, so a reused target
            // keeps no stale values. For example, copying an object with an empty description list
            // onto a target holding two descriptions leaves the target's description null.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetServiceRefName()) {
                String sourceServiceRefName = this.getServiceRefName();
                // The strategy produces the value stored on the copy, and the locator names the
                // property for the strategy's use.
                String copyServiceRefName = ((String) strategy.copy(LocatorUtils.property(locator, "serviceRefName", sourceServiceRefName), sourceServiceRefName));
                copy.setServiceRefName(copyServiceRefName);
            } else {
                // Single-valued properties have no unset method, so the field is cleared directly;
                // this is allowed because copy has the same class.
                copy.serviceRefName = null;
            }
            if (this.isSetServiceInterface()) {
                FullyQualifiedClassType sourceServiceInterface = this.getServiceInterface();
                FullyQualifiedClassType copyServiceInterface = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "serviceInterface", sourceServiceInterface), sourceServiceInterface));
                copy.setServiceInterface(copyServiceInterface);
            } else {
                copy.serviceInterface = null;
            }
            if (this.isSetServiceRefType()) {
                FullyQualifiedClassType sourceServiceRefType = this.getServiceRefType();
                FullyQualifiedClassType copyServiceRefType = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "serviceRefType", sourceServiceRefType), sourceServiceRefType));
                copy.setServiceRefType(copyServiceRefType);
            } else {
                copy.serviceRefType = null;
            }
            if (this.isSetWsdlFile()) {
                XsdAnyURIType sourceWsdlFile = this.getWsdlFile();
                XsdAnyURIType copyWsdlFile = ((XsdAnyURIType) strategy.copy(LocatorUtils.property(locator, "wsdlFile", sourceWsdlFile), sourceWsdlFile));
                copy.setWsdlFile(copyWsdlFile);
            } else {
                copy.wsdlFile = null;
            }
            if (this.isSetJaxrpcMappingFile()) {
                PathType sourceJaxrpcMappingFile = this.getJaxrpcMappingFile();
                PathType copyJaxrpcMappingFile = ((PathType) strategy.copy(LocatorUtils.property(locator, "jaxrpcMappingFile", sourceJaxrpcMappingFile), sourceJaxrpcMappingFile));
                copy.setJaxrpcMappingFile(copyJaxrpcMappingFile);
            } else {
                copy.jaxrpcMappingFile = null;
            }
            if (this.isSetServiceQname()) {
                XsdQNameType sourceServiceQname = this.getServiceQname();
                XsdQNameType copyServiceQname = ((XsdQNameType) strategy.copy(LocatorUtils.property(locator, "serviceQname", sourceServiceQname), sourceServiceQname));
                copy.setServiceQname(copyServiceQname);
            } else {
                copy.serviceQname = null;
            }
            // An empty source list counts as unset here, so the copy ends up with null rather than
            // an empty list.
            if (this.isSetPortComponentRef()) {
                List<PortComponentRefType> sourcePortComponentRef = this.getPortComponentRef();
                List<PortComponentRefType> copyPortComponentRef = ((List<PortComponentRefType>) strategy.copy(LocatorUtils.property(locator, "portComponentRef", sourcePortComponentRef), sourcePortComponentRef));
                copy.setPortComponentRef(copyPortComponentRef);
            } else {
                copy.unsetPortComponentRef();
            }
            if (this.isSetHandler()) {
                List<ServiceRefHandlerType> sourceHandler = this.getHandler();
                List<ServiceRefHandlerType> copyHandler = ((List<ServiceRefHandlerType>) strategy.copy(LocatorUtils.property(locator, "handler", sourceHandler), sourceHandler));
                copy.setHandler(copyHandler);
            } else {
                copy.unsetHandler();
            }
            if (this.isSetMappedName()) {
                XsdStringType sourceMappedName = this.getMappedName();
                XsdStringType copyMappedName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "mappedName", sourceMappedName), sourceMappedName));
                copy.setMappedName(copyMappedName);
            } else {
                copy.mappedName = null;
            }
            if (this.isSetInjectionTarget()) {
                List<InjectionTargetType> sourceInjectionTarget = this.getInjectionTarget();
                List<InjectionTargetType> copyInjectionTarget = ((List<InjectionTargetType>) strategy.copy(LocatorUtils.property(locator, "injectionTarget", sourceInjectionTarget), sourceInjectionTarget));
                copy.setInjectionTarget(copyInjectionTarget);
            } else {
                copy.unsetInjectionTarget();
            }
            if (this.isSetLookupName()) {
                XsdStringType sourceLookupName = this.getLookupName();
                XsdStringType copyLookupName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "lookupName", sourceLookupName), sourceLookupName));
                copy.setLookupName(copyLookupName);
            } else {
                copy.lookupName = null;
            }
        }
        // Returned even when it is not a ServiceRefType, in which case it is the untouched target.
        return draftCopy;
    }

    // Supplies the blank object for clone and for copyTo when no target is given.
    public Object createNewInstance() {
        return new ServiceRefType();
    }

}
