/*
 * Holds the data of one JAXB-bound applicationType element: an optional application name,
 * description and display-name lists, an initialize-in-order flag, module and security-role lists,
 * a library directory and a required version attribute. Field access drives XML binding, and the
 * element order follows propOrder. Single-valued members count as set when non-null, while list
 * members count as set only when non-null and non-empty. The equals and copyTo pairs walk the same
 * eight members in the same order, handing each to a jaxb2-commons strategy together with a
 * locator that names the property path.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * <p>Java class for applicationType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationType", propOrder = {
    "applicationName",
    "description",
    "displayName",
    "initializeInOrder",
    "module",
    "securityRole",
    "libraryDirectory"
})
public class ApplicationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Optional single element; a null value means the element is absent, and copyTo and equals
    // both test presence through isSetApplicationName.
    @XmlElement(name = "application-name")
    protected XsdStringType applicationName;
    // With no @XmlElement, this list binds under the element name JAXB derives from the field by
    // default; it stays null until getDescription first creates it.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    @XmlElement(name = "initialize-in-order")
    protected TrueFalseType initializeInOrder;
    protected List<ModuleType> module;
    @XmlElement(name = "security-role")
    protected List<SecurityRoleType> securityRole;
    @XmlElement(name = "library-directory")
    protected PathType libraryDirectory;
    // The version attribute is required by the schema, but nothing here enforces it, so it can
    // still be null. The collapsing adapter trims the text when unmarshalling and reduces inner
    // runs of whitespace to one space, turning "  a   b " into "a b".
    @XmlAttribute(name = "version", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected java.lang.String version;

    public XsdStringType getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(XsdStringType value) {
        this.applicationName = value;
    }

    // Presence test used by copyTo to decide between copying the value and clearing the target
    // field.
    public boolean isSetApplicationName() {
        return (this.applicationName!= null);
    }

    // The list is created lazily and returned live, so callers add entries through this getter and
    // the changes land in this object. Because of that, calling it on an unset field leaves an
    // empty list behind, which isSetDescription still reports as unset.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the given reference without copying, so later changes to the caller's list show
    // through this object.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // An empty list counts as unset. An object that only ever called getDescription therefore
    // behaves as if the element were absent in equals and copyTo.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // Resets to null, so the next getDescription call hands out a new empty list.
    public void unsetDescription() {
        this.description = null;
    }

    // Same lazy, live-list rule as getDescription applies to display names.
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

    public TrueFalseType getInitializeInOrder() {
        return initializeInOrder;
    }

    public void setInitializeInOrder(TrueFalseType value) {
        this.initializeInOrder = value;
    }

    public boolean isSetInitializeInOrder() {
        return (this.initializeInOrder!= null);
    }

    // Same lazy, live-list rule applies to modules; entries added to the returned list become part
    // of this object.
    public List<ModuleType> getModule() {
        if (module == null) {
            module = new ArrayList<ModuleType>();
        }
        return this.module;
    }

    public void setModule(List<ModuleType> value) {
        this.module = value;
    }

    public boolean isSetModule() {
        return ((this.module!= null)&&(!this.module.isEmpty()));
    }

    public void unsetModule() {
        this.module = null;
    }

    // Same lazy, live-list rule applies to security roles.
    public List<SecurityRoleType> getSecurityRole() {
        if (securityRole == null) {
            securityRole = new ArrayList<SecurityRoleType>();
        }
        return this.securityRole;
    }

    public void setSecurityRole(List<SecurityRoleType> value) {
        this.securityRole = value;
    }

    public boolean isSetSecurityRole() {
        return ((this.securityRole!= null)&&(!this.securityRole.isEmpty()));
    }

    public void unsetSecurityRole() {
        this.securityRole = null;
    }

    public PathType getLibraryDirectory() {
        return libraryDirectory;
    }

    public void setLibraryDirectory(PathType value) {
        this.libraryDirectory = value;
    }

    public boolean isSetLibraryDirectory() {
        return (this.libraryDirectory!= null);
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String value) {
        this.version = value;
    }

    public boolean isSetVersion() {
        return (this.version!= null);
    }

    // Compares member by member and stops at the first difference the strategy reports. The
    // instanceof check runs first, so a null or foreign object gives false before the identity
    // shortcut is tried. The locators only label the property path for the strategy and may be
    // null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ApplicationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ApplicationType that = ((ApplicationType) object);
        {
            XsdStringType lhsApplicationName = this.getApplicationName();
            XsdStringType rhsApplicationName = that.getApplicationName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "applicationName", lhsApplicationName), LocatorUtils.property(thatLocator, "applicationName", rhsApplicationName), lhsApplicationName, rhsApplicationName)) {
                return false;
            }
        }
        {
            // Unset lists are mapped to null on both sides, so a null list and an empty list
            // compare equal. For example, one object whose description is null and another whose
            // description is an empty ArrayList both pass null here.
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
            TrueFalseType lhsInitializeInOrder = this.getInitializeInOrder();
            TrueFalseType rhsInitializeInOrder = that.getInitializeInOrder();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initializeInOrder", lhsInitializeInOrder), LocatorUtils.property(thatLocator, "initializeInOrder", rhsInitializeInOrder), lhsInitializeInOrder, rhsInitializeInOrder)) {
                return false;
            }
        }
        {
            List<ModuleType> lhsModule = (this.isSetModule()?this.getModule():null);
            List<ModuleType> rhsModule = (that.isSetModule()?that.getModule():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "module", lhsModule), LocatorUtils.property(thatLocator, "module", rhsModule), lhsModule, rhsModule)) {
                return false;
            }
        }
        {
            List<SecurityRoleType> lhsSecurityRole = (this.isSetSecurityRole()?this.getSecurityRole():null);
            List<SecurityRoleType> rhsSecurityRole = (that.isSetSecurityRole()?that.getSecurityRole():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityRole", lhsSecurityRole), LocatorUtils.property(thatLocator, "securityRole", rhsSecurityRole), lhsSecurityRole, rhsSecurityRole)) {
                return false;
            }
        }
        {
            PathType lhsLibraryDirectory = this.getLibraryDirectory();
            PathType rhsLibraryDirectory = that.getLibraryDirectory();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryDirectory", lhsLibraryDirectory), LocatorUtils.property(thatLocator, "libraryDirectory", rhsLibraryDirectory), lhsLibraryDirectory, rhsLibraryDirectory)) {
                return false;
            }
        }
        {
            // Version is compared last. It is a plain String handed to the strategy like the other
            // members.
            java.lang.String lhsVersion = this.getVersion();
            java.lang.String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        return true;
    }

    // Entry point for ordinary equality: uses the shared JAXB equals strategy with no locators, so
    // the result equals that of the four-argument form called with JAXBEqualsStrategy.INSTANCE.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a fresh instance and fills every member through copyTo, so the result carries
    // whatever copies the JAXB copy strategy produces for each member.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Convenience form that copies with the shared JAXB copy strategy and no locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies each member into the target. A member that is unset here is actively cleared on the
    // target, so a reused target ends up matching this object rather than keeping stale values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new ApplicationType, which lets callers ask for a copy
        // without supplying an object.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of any other class gets none of the field writes and is returned unchanged.
        if (draftCopy instanceof ApplicationType) {
            final ApplicationType copy = ((ApplicationType) draftCopy);
            if (this.isSetApplicationName()) {
                XsdStringType sourceApplicationName = this.getApplicationName();
                // The strategy produces the copy of the value; the cast assumes it hands back the
                // same type it was given.
                XsdStringType copyApplicationName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "applicationName", sourceApplicationName), sourceApplicationName));
                copy.setApplicationName(copyApplicationName);
            } else {
                // Single-valued members are cleared by writing the field directly, since these
                // members have no unset method.
                copy.applicationName = null;
            }
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // The strategy returns a copied list, so the target does not share the source's
                // list object.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // An empty source list takes this branch as well, so the target's list becomes
                // null rather than an empty list.
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetInitializeInOrder()) {
                TrueFalseType sourceInitializeInOrder = this.getInitializeInOrder();
                TrueFalseType copyInitializeInOrder = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "initializeInOrder", sourceInitializeInOrder), sourceInitializeInOrder));
                copy.setInitializeInOrder(copyInitializeInOrder);
            } else {
                copy.initializeInOrder = null;
            }
            if (this.isSetModule()) {
                List<ModuleType> sourceModule = this.getModule();
                List<ModuleType> copyModule = ((List<ModuleType>) strategy.copy(LocatorUtils.property(locator, "module", sourceModule), sourceModule));
                copy.setModule(copyModule);
            } else {
                copy.unsetModule();
            }
            if (this.isSetSecurityRole()) {
                List<SecurityRoleType> sourceSecurityRole = this.getSecurityRole();
                List<SecurityRoleType> copySecurityRole = ((List<SecurityRoleType>) strategy.copy(LocatorUtils.property(locator, "securityRole", sourceSecurityRole), sourceSecurityRole));
                copy.setSecurityRole(copySecurityRole);
            } else {
                copy.unsetSecurityRole();
            }
            if (this.isSetLibraryDirectory()) {
                PathType sourceLibraryDirectory = this.getLibraryDirectory();
                PathType copyLibraryDirectory = ((PathType) strategy.copy(LocatorUtils.property(locator, "libraryDirectory", sourceLibraryDirectory), sourceLibraryDirectory));
                copy.setLibraryDirectory(copyLibraryDirectory);
            } else {
                copy.libraryDirectory = null;
            }
            if (this.isSetVersion()) {
                java.lang.String sourceVersion = this.getVersion();
                // The String version also goes through the strategy, keeping every member on the
                // same copy path.
                java.lang.String copyVersion = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                copy.version = null;
            }
        }
        // Returns the object that was filled, which is the created instance when the caller passed
        // null.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; a subclass would need to
    // override it to get copies of its own class.
    public Object createNewInstance() {
        return new ApplicationType();
    }

}
