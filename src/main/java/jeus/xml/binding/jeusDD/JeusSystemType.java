/*
 * Holds the content of the system descriptor: a security manager, lists of nodes and applications,
 * a resource block and a naming server. JAXB fills the fields from XML, and callers edit them
 * through accessors whose lists are created lazily. equals and copyTo visit the five fields in
 * propOrder order, and JeusSystem extends this class to reuse both for the root element.
 */
package jeus.xml.binding.jeusDD;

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
 * propOrder fixes the child order on output: security-manager, node, resource, application,
 * naming-server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jeusSystemType", propOrder = {
    "securityManager",
    "node",
    "resource",
    "application",
    "namingServer"
})
public class JeusSystemType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "security-manager")
    protected SecurityManagerType securityManager;
    // No @XmlElement here or on resource and application, so their element names are the field
    // names.
    protected List<JeusNodeType> node;
    protected ResourceType resource;
    protected List<ApplicationType> application;
    @XmlElement(name = "naming-server")
    protected NamingServerType namingServer;

    public SecurityManagerType getSecurityManager() {
        return securityManager;
    }

    public void setSecurityManager(SecurityManagerType value) {
        this.securityManager = value;
    }

    public boolean isSetSecurityManager() {
        return (this.securityManager!= null);
    }

    // Creates the list on first access and returns the live instance; callers add JeusNodeType
    // entries to it directly.
    public List<JeusNodeType> getNode() {
        if (node == null) {
            node = new ArrayList<JeusNodeType>();
        }
        return this.node;
    }

    // An empty list reports unset, which equals and copyTo use to treat empty and missing node
    // lists alike.
    public boolean isSetNode() {
        return ((this.node!= null)&&(!this.node.isEmpty()));
    }

    // Nulls the field; a later getNode call starts a new empty list.
    public void unsetNode() {
        this.node = null;
    }

    // Stores the caller's list itself, not a copy.
    public void setNode(List<JeusNodeType> value) {
        this.node = value;
    }

    public ResourceType getResource() {
        return resource;
    }

    public void setResource(ResourceType value) {
        this.resource = value;
    }

    public boolean isSetResource() {
        return (this.resource!= null);
    }

    // Lazy and live in the same way as getNode.
    public List<ApplicationType> getApplication() {
        if (application == null) {
            application = new ArrayList<ApplicationType>();
        }
        return this.application;
    }

    // False when the application list is null or empty.
    public boolean isSetApplication() {
        return ((this.application!= null)&&(!this.application.isEmpty()));
    }

    public void unsetApplication() {
        this.application = null;
    }

    public void setApplication(List<ApplicationType> value) {
        this.application = value;
    }

    public NamingServerType getNamingServer() {
        return namingServer;
    }

    public void setNamingServer(NamingServerType value) {
        this.namingServer = value;
    }

    public boolean isSetNamingServer() {
        return (this.namingServer!= null);
    }

    // Compares the five fields in order and returns false at the first difference. Because the
    // type test uses instanceof, a JeusSystem argument is accepted here and compared on these
    // fields alone.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JeusSystemType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JeusSystemType that = ((JeusSystemType) object);
        {
            SecurityManagerType lhsSecurityManager = this.getSecurityManager();
            SecurityManagerType rhsSecurityManager = that.getSecurityManager();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityManager", lhsSecurityManager), LocatorUtils.property(thatLocator, "securityManager", rhsSecurityManager), lhsSecurityManager, rhsSecurityManager)) {
                return false;
            }
        }
        {
            // Empty lists are passed as null, so a system with an empty node list equals one whose
            // node list was never created.
            List<JeusNodeType> lhsNode = (this.isSetNode()?this.getNode():null);
            List<JeusNodeType> rhsNode = (that.isSetNode()?that.getNode():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "node", lhsNode), LocatorUtils.property(thatLocator, "node", rhsNode), lhsNode, rhsNode)) {
                return false;
            }
        }
        {
            ResourceType lhsResource = this.getResource();
            ResourceType rhsResource = that.getResource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resource", lhsResource), LocatorUtils.property(thatLocator, "resource", rhsResource), lhsResource, rhsResource)) {
                return false;
            }
        }
        {
            // Same empty-as-null treatment as the node list.
            List<ApplicationType> lhsApplication = (this.isSetApplication()?this.getApplication():null);
            List<ApplicationType> rhsApplication = (that.isSetApplication()?that.getApplication():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "application", lhsApplication), LocatorUtils.property(thatLocator, "application", rhsApplication), lhsApplication, rhsApplication)) {
                return false;
            }
        }
        {
            NamingServerType lhsNamingServer = this.getNamingServer();
            NamingServerType rhsNamingServer = that.getNamingServer();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "namingServer", lhsNamingServer), LocatorUtils.property(thatLocator, "namingServer", rhsNamingServer), lhsNamingServer, rhsNamingServer)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses null locators for the root of the property path and the library's default equality
        // strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // createNewInstance is virtual, so a subclass controls the runtime type of the clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies each field into the target through the strategy and returns the target. Null produces
    // a new instance, and a target of an unrelated class comes back unchanged. JeusSystem calls
    // this with its own draft to fill the inherited fields.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JeusSystemType) {
            final JeusSystemType copy = ((JeusSystemType) draftCopy);
            if (this.isSetSecurityManager()) {
                SecurityManagerType sourceSecurityManager = this.getSecurityManager();
                SecurityManagerType copySecurityManager = ((SecurityManagerType) strategy.copy(LocatorUtils.property(locator, "securityManager", sourceSecurityManager), sourceSecurityManager));
                copy.setSecurityManager(copySecurityManager);
            } else {
                // Unset source fields are nulled on the target so no earlier value survives in a
                // reused target.
                copy.securityManager = null;
            }
            // Only a non-empty node list is copied; an empty one leaves the copy's list null.
            if (this.isSetNode()) {
                List<JeusNodeType> sourceNode = (this.isSetNode()?this.getNode():null);
                List<JeusNodeType> copyNode = ((List<JeusNodeType>) strategy.copy(LocatorUtils.property(locator, "node", sourceNode), sourceNode));
                copy.setNode(copyNode);
            } else {
                // Discards any node list the target already held instead of merging.
                copy.unsetNode();
            }
            if (this.isSetResource()) {
                ResourceType sourceResource = this.getResource();
                ResourceType copyResource = ((ResourceType) strategy.copy(LocatorUtils.property(locator, "resource", sourceResource), sourceResource));
                copy.setResource(copyResource);
            } else {
                copy.resource = null;
            }
            if (this.isSetApplication()) {
                List<ApplicationType> sourceApplication = (this.isSetApplication()?this.getApplication():null);
                List<ApplicationType> copyApplication = ((List<ApplicationType>) strategy.copy(LocatorUtils.property(locator, "application", sourceApplication), sourceApplication));
                copy.setApplication(copyApplication);
            } else {
                // Mirrors the node handling: an empty or missing source list leaves the copy
                // unset.
                copy.unsetApplication();
            }
            if (this.isSetNamingServer()) {
                NamingServerType sourceNamingServer = this.getNamingServer();
                NamingServerType copyNamingServer = ((NamingServerType) strategy.copy(LocatorUtils.property(locator, "namingServer", sourceNamingServer), sourceNamingServer));
                copy.setNamingServer(copyNamingServer);
            } else {
                copy.namingServer = null;
            }
        }
        // Returns the filled object, which is the caller's target when one was given.
        return draftCopy;
    }

    // Used by clone and by copyTo for a null target; JeusSystem overrides it.
    public Object createNewInstance() {
        return new JeusSystemType();
    }

}
