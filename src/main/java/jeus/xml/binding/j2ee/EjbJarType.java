/*
 * Binds the ejb-jarType complex type: two repeatable element lists, five optional single elements
 * in propOrder order, and the version and metadata-complete attributes. Lists are created lazily
 * by their getters, and their isSet methods treat an empty list like an absent one, so equals and
 * copyTo handle a never-touched list and an emptied one alike. The locator-taking equals and
 * copyTo walk every field in declaration order. equals(Object), clone() and copyTo(Object) only
 * supply the default JAXB strategies and null locators.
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
 * <p>Java class for ejb-jarType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ejb-jarType", propOrder = {
    "description",
    "displayName",
    "moduleName",
    "enterpriseBeans",
    "relationships",
    "assemblyDescriptor",
    "ejbClientJar"
})
public class EjbJarType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Without @XmlElement the element name defaults to the field name; the field stays null until
    // getDescription or setDescription is called.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    // This String is the package's String binding type, which shadows java.lang.String here; that
    // is why version below is spelled java.lang.String.
    @XmlElement(name = "module-name")
    protected String moduleName;
    @XmlElement(name = "enterprise-beans")
    protected EnterpriseBeansType enterpriseBeans;
    protected RelationshipsType relationships;
    @XmlElement(name = "assembly-descriptor")
    protected AssemblyDescriptorType assemblyDescriptor;
    @XmlElement(name = "ejb-client-jar")
    protected PathType ejbClientJar;
    // required = true describes the schema only; the Java field is still null on a freshly made
    // instance. CollapsedStringAdapter trims the attribute and collapses inner whitespace runs, so
    // "  3.1 " is read as "3.1".
    @XmlAttribute(name = "version", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected java.lang.String version;
    // A Boolean wrapper, so an absent attribute stays null and can be told apart from an explicit
    // false.
    @XmlAttribute(name = "metadata-complete")
    protected Boolean metadataComplete;

    // Never returns null: the first call creates and stores an empty list, and callers add items
    // to the returned live list instead of calling a setter.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the given list itself rather than a copy; passing null returns the field to its lazy
    // state.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // An empty list counts as unset, so a list whose items were all removed is passed as null by
    // equals and cleared in the target by copyTo, just like a missing one.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // Afterwards getDescription builds a new empty list on its next call.
    public void unsetDescription() {
        this.description = null;
    }

    // Same lazy creation as getDescription; the returned list is live and is never null.
    public List<DisplayNameType> getDisplayName() {
        if (displayName == null) {
            displayName = new ArrayList<DisplayNameType>();
        }
        return this.displayName;
    }

    public void setDisplayName(List<DisplayNameType> value) {
        this.displayName = value;
    }

    // As with description, an empty list reports false here.
    public boolean isSetDisplayName() {
        return ((this.displayName!= null)&&(!this.displayName.isEmpty()));
    }

    public void unsetDisplayName() {
        this.displayName = null;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String value) {
        this.moduleName = value;
    }

    public boolean isSetModuleName() {
        return (this.moduleName!= null);
    }

    public EnterpriseBeansType getEnterpriseBeans() {
        return enterpriseBeans;
    }

    public void setEnterpriseBeans(EnterpriseBeansType value) {
        this.enterpriseBeans = value;
    }

    public boolean isSetEnterpriseBeans() {
        return (this.enterpriseBeans!= null);
    }

    public RelationshipsType getRelationships() {
        return relationships;
    }

    public void setRelationships(RelationshipsType value) {
        this.relationships = value;
    }

    public boolean isSetRelationships() {
        return (this.relationships!= null);
    }

    public AssemblyDescriptorType getAssemblyDescriptor() {
        return assemblyDescriptor;
    }

    public void setAssemblyDescriptor(AssemblyDescriptorType value) {
        this.assemblyDescriptor = value;
    }

    public boolean isSetAssemblyDescriptor() {
        return (this.assemblyDescriptor!= null);
    }

    public PathType getEjbClientJar() {
        return ejbClientJar;
    }

    public void setEjbClientJar(PathType value) {
        this.ejbClientJar = value;
    }

    public boolean isSetEjbClientJar() {
        return (this.ejbClientJar!= null);
    }

    // Holds the collapsed attribute text; null until unmarshalled or set.
    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String value) {
        this.version = value;
    }

    public boolean isSetVersion() {
        return (this.version!= null);
    }

    // Returns the wrapper, so the result is null when the attribute is absent; unboxing it into a
    // boolean without first checking isSetMetadataComplete throws NullPointerException.
    public Boolean isMetadataComplete() {
        return metadataComplete;
    }

    public void setMetadataComplete(Boolean value) {
        this.metadataComplete = value;
    }

    public boolean isSetMetadataComplete() {
        return (this.metadataComplete!= null);
    }

    // The type check comes first, so null or a non-EjbJarType argument yields false, while a
    // subclass such as EjbJar passes and is compared on these fields only. Fields are compared one
    // by one in declaration order, and the first mismatch returns false; each pair is wrapped in
    // locators named after the property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EjbJarType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EjbJarType that = ((EjbJarType) object);
        {
            // Unset lists are passed as null, so an empty list on one side and a null field on the
            // other compare equal.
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
            // Single-valued fields are passed as they are, nulls included, and the strategy
            // decides how a null pairs with a non-null value.
            String lhsModuleName = this.getModuleName();
            String rhsModuleName = that.getModuleName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "moduleName", lhsModuleName), LocatorUtils.property(thatLocator, "moduleName", rhsModuleName), lhsModuleName, rhsModuleName)) {
                return false;
            }
        }
        {
            EnterpriseBeansType lhsEnterpriseBeans = this.getEnterpriseBeans();
            EnterpriseBeansType rhsEnterpriseBeans = that.getEnterpriseBeans();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enterpriseBeans", lhsEnterpriseBeans), LocatorUtils.property(thatLocator, "enterpriseBeans", rhsEnterpriseBeans), lhsEnterpriseBeans, rhsEnterpriseBeans)) {
                return false;
            }
        }
        {
            RelationshipsType lhsRelationships = this.getRelationships();
            RelationshipsType rhsRelationships = that.getRelationships();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "relationships", lhsRelationships), LocatorUtils.property(thatLocator, "relationships", rhsRelationships), lhsRelationships, rhsRelationships)) {
                return false;
            }
        }
        {
            AssemblyDescriptorType lhsAssemblyDescriptor = this.getAssemblyDescriptor();
            AssemblyDescriptorType rhsAssemblyDescriptor = that.getAssemblyDescriptor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "assemblyDescriptor", lhsAssemblyDescriptor), LocatorUtils.property(thatLocator, "assemblyDescriptor", rhsAssemblyDescriptor), lhsAssemblyDescriptor, rhsAssemblyDescriptor)) {
                return false;
            }
        }
        {
            PathType lhsEjbClientJar = this.getEjbClientJar();
            PathType rhsEjbClientJar = that.getEjbClientJar();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbClientJar", lhsEjbClientJar), LocatorUtils.property(thatLocator, "ejbClientJar", rhsEjbClientJar), lhsEjbClientJar, rhsEjbClientJar)) {
                return false;
            }
        }
        {
            java.lang.String lhsVersion = this.getVersion();
            java.lang.String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        {
            // Compared as wrappers, so an absent attribute and an explicit false are different
            // values here.
            Boolean lhsMetadataComplete = this.isMetadataComplete();
            Boolean rhsMetadataComplete = that.isMetadataComplete();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "metadataComplete", lhsMetadataComplete), LocatorUtils.property(thatLocator, "metadataComplete", rhsMetadataComplete), lhsMetadataComplete, rhsMetadataComplete)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Null locators mean no property path is recorded for this comparison.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a fresh object from createNewInstance, so EjbJar's override makes clone()
        // return an EjbJar.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Null locator and the default JAXB copy strategy; the caller's target, or a new instance
        // if it is null, receives the fields.
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target that is not an EjbJarType is returned with
    // nothing copied. Every field is written: set values go through the strategy, and unset ones
    // are cleared, so a reused target ends up matching this object rather than keeping leftovers.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EjbJarType) {
            final EjbJarType copy = ((EjbJarType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // The unchecked cast relies on the strategy returning a List with the same element
                // type it was given.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Unset instead of copying an empty list, so the copy's field is null and its
                // getter makes a fresh list on demand.
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetModuleName()) {
                String sourceModuleName = this.getModuleName();
                String copyModuleName = ((String) strategy.copy(LocatorUtils.property(locator, "moduleName", sourceModuleName), sourceModuleName));
                copy.setModuleName(copyModuleName);
            } else {
                // Assigned directly because single-valued fields have no unset method; this clears
                // any value a reused target held.
                copy.moduleName = null;
            }
            if (this.isSetEnterpriseBeans()) {
                EnterpriseBeansType sourceEnterpriseBeans = this.getEnterpriseBeans();
                EnterpriseBeansType copyEnterpriseBeans = ((EnterpriseBeansType) strategy.copy(LocatorUtils.property(locator, "enterpriseBeans", sourceEnterpriseBeans), sourceEnterpriseBeans));
                copy.setEnterpriseBeans(copyEnterpriseBeans);
            } else {
                copy.enterpriseBeans = null;
            }
            if (this.isSetRelationships()) {
                RelationshipsType sourceRelationships = this.getRelationships();
                RelationshipsType copyRelationships = ((RelationshipsType) strategy.copy(LocatorUtils.property(locator, "relationships", sourceRelationships), sourceRelationships));
                copy.setRelationships(copyRelationships);
            } else {
                copy.relationships = null;
            }
            if (this.isSetAssemblyDescriptor()) {
                AssemblyDescriptorType sourceAssemblyDescriptor = this.getAssemblyDescriptor();
                AssemblyDescriptorType copyAssemblyDescriptor = ((AssemblyDescriptorType) strategy.copy(LocatorUtils.property(locator, "assemblyDescriptor", sourceAssemblyDescriptor), sourceAssemblyDescriptor));
                copy.setAssemblyDescriptor(copyAssemblyDescriptor);
            } else {
                copy.assemblyDescriptor = null;
            }
            if (this.isSetEjbClientJar()) {
                PathType sourceEjbClientJar = this.getEjbClientJar();
                PathType copyEjbClientJar = ((PathType) strategy.copy(LocatorUtils.property(locator, "ejbClientJar", sourceEjbClientJar), sourceEjbClientJar));
                copy.setEjbClientJar(copyEjbClientJar);
            } else {
                copy.ejbClientJar = null;
            }
            if (this.isSetVersion()) {
                java.lang.String sourceVersion = this.getVersion();
                java.lang.String copyVersion = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                copy.version = null;
            }
            // Copied only when present, so a null attribute stays null in the copy instead of
            // becoming false.
            if (this.isSetMetadataComplete()) {
                Boolean sourceMetadataComplete = this.isMetadataComplete();
                Boolean copyMetadataComplete = ((Boolean) strategy.copy(LocatorUtils.property(locator, "metadataComplete", sourceMetadataComplete), sourceMetadataComplete));
                copy.setMetadataComplete(copyMetadataComplete);
            } else {
                copy.metadataComplete = null;
            }
        }
        return draftCopy;
    }

    // Subclasses override this so clone() and copyTo with a null target produce their own type.
    public Object createNewInstance() {
        return new EjbJarType();
    }

}
