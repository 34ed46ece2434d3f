/*
 * Maps one webservice-description element: an optional description and display name, the required
 * description name, optional WSDL and JAX-RPC mapping file paths, and any number of port
 * components. Single-valued fields are plain nullable references. The port-component list is
 * created lazily by its getter and counts as absent when null or empty. The four-argument equals
 * and copyTo walk the six fields in propOrder, handing each to a jaxb2-basics strategy.
 * equals(Object), clone() and copyTo(Object) only supply default strategies or a fresh instance
 * before delegating to them.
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
 * <p>Java class for webservice-descriptionType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webservice-descriptionType", propOrder = {
    "description",
    "displayName",
    "webserviceDescriptionName",
    "wsdlFile",
    "jaxrpcMappingFile",
    "portComponent"
})
public class WebserviceDescriptionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Carries no @XmlElement, so with field access JAXB binds it under the field's own name.
    protected DescriptionType description;
    @XmlElement(name = "display-name")
    protected DisplayNameType displayName;
    // Required in the schema only; the setter accepts null, and copying and comparing treat null
    // as an ordinary value.
    @XmlElement(name = "webservice-description-name", required = true)
    protected String webserviceDescriptionName;
    @XmlElement(name = "wsdl-file")
    protected PathType wsdlFile;
    @XmlElement(name = "jaxrpc-mapping-file")
    protected PathType jaxrpcMappingFile;
    // Stays null until getPortComponent is first called or a list is set. Code that must not
    // create a list should test isSetPortComponent rather than call the getter.
    @XmlElement(name = "port-component")
    protected List<PortComponentType> portComponent;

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

    public String getWebserviceDescriptionName() {
        return webserviceDescriptionName;
    }

    public void setWebserviceDescriptionName(String value) {
        this.webserviceDescriptionName = value;
    }

    public boolean isSetWebserviceDescriptionName() {
        return (this.webserviceDescriptionName!= null);
    }

    public PathType getWsdlFile() {
        return wsdlFile;
    }

    public void setWsdlFile(PathType value) {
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

    // Creates and stores an empty ArrayList on the first call, so even a plain read attaches a
    // list to the object. The returned list is live: adding to it changes this object without any
    // setter.
    public List<PortComponentType> getPortComponent() {
        if (portComponent == null) {
            portComponent = new ArrayList<PortComponentType>();
        }
        return this.portComponent;
    }

    // Stores the given list itself, not a copy, so later changes to that list show through.
    // Passing null returns the field to its lazy state.
    public void setPortComponent(List<PortComponentType> value) {
        this.portComponent = value;
    }

    public boolean isSetPortComponent() {
        // An empty list counts as unset. After getPortComponent() on a fresh object, the field
        // holds an empty list, yet this still returns false.
        return ((this.portComponent!= null)&&(!this.portComponent.isEmpty()));
    }

    public void unsetPortComponent() {
        this.portComponent = null;
    }

    // Returns false for null or any non-WebserviceDescriptionType argument and true at once for
    // the same instance. Otherwise the first field the strategy finds unequal ends the walk.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebserviceDescriptionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebserviceDescriptionType that = ((WebserviceDescriptionType) object);
        {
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
            String lhsWebserviceDescriptionName = this.getWebserviceDescriptionName();
            String rhsWebserviceDescriptionName = that.getWebserviceDescriptionName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webserviceDescriptionName", lhsWebserviceDescriptionName), LocatorUtils.property(thatLocator, "webserviceDescriptionName", rhsWebserviceDescriptionName), lhsWebserviceDescriptionName, rhsWebserviceDescriptionName)) {
                return false;
            }
        }
        {
            PathType lhsWsdlFile = this.getWsdlFile();
            PathType rhsWsdlFile = that.getWsdlFile();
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
            // Passing null for an unset list makes a null list and an empty list compare equal.
            // The ternary also keeps the getter from creating a list on either object just to
            // compare it.
            List<PortComponentType> lhsPortComponent = (this.isSetPortComponent()?this.getPortComponent():null);
            List<PortComponentType> rhsPortComponent = (that.isSetPortComponent()?that.getPortComponent():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portComponent", lhsPortComponent), LocatorUtils.property(thatLocator, "portComponent", rhsPortComponent), lhsPortComponent, rhsPortComponent)) {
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
        // Without a target, a fresh instance is built. A target that is not a
        // WebserviceDescriptionType is returned as given, with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebserviceDescriptionType) {
            final WebserviceDescriptionType copy = ((WebserviceDescriptionType) draftCopy);
            if (this.isSetDescription()) {
                DescriptionType sourceDescription = this.getDescription();
                DescriptionType copyDescription = ((DescriptionType) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Direct assignment clears any old value in a reused target, so the copy ends up
                // with exactly the source's set fields.
                copy.description = null;
            }
            if (this.isSetDisplayName()) {
                DisplayNameType sourceDisplayName = this.getDisplayName();
                DisplayNameType copyDisplayName = ((DisplayNameType) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.displayName = null;
            }
            if (this.isSetWebserviceDescriptionName()) {
                String sourceWebserviceDescriptionName = this.getWebserviceDescriptionName();
                String copyWebserviceDescriptionName = ((String) strategy.copy(LocatorUtils.property(locator, "webserviceDescriptionName", sourceWebserviceDescriptionName), sourceWebserviceDescriptionName));
                copy.setWebserviceDescriptionName(copyWebserviceDescriptionName);
            } else {
                copy.webserviceDescriptionName = null;
            }
            if (this.isSetWsdlFile()) {
                PathType sourceWsdlFile = this.getWsdlFile();
                PathType copyWsdlFile = ((PathType) strategy.copy(LocatorUtils.property(locator, "wsdlFile", sourceWsdlFile), sourceWsdlFile));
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
            // Example: a source whose list holds 0 elements is unset, so the copy's field is left
            // null. The copy's isSetPortComponent is then false, just like the source's, and its
            // getter builds a new empty list on demand.
            if (this.isSetPortComponent()) {
                List<PortComponentType> sourcePortComponent = this.getPortComponent();
                // The strategy returns the copied list, and the unchecked cast trusts it to keep
                // the PortComponentType element type.
                List<PortComponentType> copyPortComponent = ((List<PortComponentType>) strategy.copy(LocatorUtils.property(locator, "portComponent", sourcePortComponent), sourcePortComponent));
                copy.setPortComponent(copyPortComponent);
            } else {
                copy.unsetPortComponent();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebserviceDescriptionType();
    }

}
