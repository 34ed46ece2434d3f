/*
 * Binds the application-clientType schema type. It holds an optional module name, lists of
 * descriptions, display names, references, lifecycle callbacks, data sources and message
 * destinations, one optional callback handler class, and the version and metadata-complete
 * attributes. Every list is created lazily by its getter and counts as set only when it is
 * non-null and non-empty, while each single value counts as set when it is non-null. equals walks
 * all properties in field order through the given strategy and returns false at the first
 * mismatch. copyTo visits them in the same order, copying each set value into the target and
 * clearing each unset one. hashCode uses only moduleName, version and metadataComplete.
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
 * <p>Java class for application-clientType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "application-clientType", propOrder = {
    "moduleName",
    "description",
    "displayName",
    "envEntry",
    "ejbRef",
    "ejbLocalRef",
    "serviceRef",
    "resourceRef",
    "resourceEnvRef",
    "messageDestinationRef",
    "persistenceContextRef",
    "persistenceUnitRef",
    "postConstruct",
    "preDestroy",
    "dataSource",
    "callbackHandler",
    "messageDestination"
})
public class ApplicationClientType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A single element, null when module-name is absent from the document.
    @XmlElement(name = "module-name")
    protected String moduleName;
    // With no @XmlElement, the field name supplies the element name, description, and each
    // occurrence becomes one list entry in document order.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    // Each env-entry element becomes one EnvEntryType in this list, in document order; the same
    // pattern holds for every list field down to message-destination.
    @XmlElement(name = "env-entry")
    protected List<EnvEntryType> envEntry;
    @XmlElement(name = "ejb-ref")
    protected List<EjbRefType> ejbRef;
    @XmlElement(name = "ejb-local-ref")
    protected List<EjbLocalRefType> ejbLocalRef;
    @XmlElement(name = "service-ref")
    protected List<ServiceRefType> serviceRef;
    @XmlElement(name = "resource-ref")
    protected List<ResourceRefType> resourceRef;
    @XmlElement(name = "resource-env-ref")
    protected List<ResourceEnvRefType> resourceEnvRef;
    @XmlElement(name = "message-destination-ref")
    protected List<MessageDestinationRefType> messageDestinationRef;
    @XmlElement(name = "persistence-context-ref")
    protected List<PersistenceContextRefType> persistenceContextRef;
    @XmlElement(name = "persistence-unit-ref")
    protected List<PersistenceUnitRefType> persistenceUnitRef;
    // post-construct and pre-destroy share the LifecycleCallbackType element type but bind to
    // separate lists, so an entry's element name alone decides which list it lands in.
    @XmlElement(name = "post-construct")
    protected List<LifecycleCallbackType> postConstruct;
    @XmlElement(name = "pre-destroy")
    protected List<LifecycleCallbackType> preDestroy;
    @XmlElement(name = "data-source")
    protected List<DataSourceType> dataSource;
    // Apart from moduleName, this is the only single-valued element. It has no unset method, so
    // clearing it means setting null.
    @XmlElement(name = "callback-handler")
    protected FullyQualifiedClassType callbackHandler;
    // Last in propOrder, so these elements follow callback-handler when marshalled.
    @XmlElement(name = "message-destination")
    protected List<MessageDestinationType> messageDestination;
    // The adapter trims leading and trailing whitespace and folds inner runs into one space when
    // the attribute is read. required = true only shapes the XML mapping, and the field can still
    // be null in memory.
    @XmlAttribute(name = "version", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected java.lang.String version;
    // A Boolean rather than a boolean, so null can mark an absent attribute apart from an explicit
    // false.
    @XmlAttribute(name = "metadata-complete")
    protected Boolean metadataComplete;

    public String getModuleName() {
        return moduleName;
    }

    // Accepts null, which makes isSetModuleName false and makes copyTo clear the target's module
    // name.
    public void setModuleName(String value) {
        this.moduleName = value;
    }

    // Only a null check; with no unset method, copyTo resets this field in a target by assignment.
    public boolean isSetModuleName() {
        return (this.moduleName!= null);
    }

    // The first call stores a new empty list, so a mere read turns a null field into an empty one,
    // yet isSetDescription stays false until something is added.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // The given list is stored by reference, so later edits by the caller change this object; null
    // brings back lazy creation.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Null and empty both answer false, and equals and copyTo rely on this to treat the two alike.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // After this, the next getDescription call builds a new empty list instead of returning the
    // old one.
    public void unsetDescription() {
        this.description = null;
    }

    // Display names form their own lazily created list and follow the same empty-as-absent rule as
    // descriptions.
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

    // Entries are added by changing the returned list, as there is no add method. The list
    // returned is the same one that equals, copyTo and the field-based JAXB mapping read.
    public List<EnvEntryType> getEnvEntry() {
        if (envEntry == null) {
            envEntry = new ArrayList<EnvEntryType>();
        }
        return this.envEntry;
    }

    public void setEnvEntry(List<EnvEntryType> value) {
        this.envEntry = value;
    }

    public boolean isSetEnvEntry() {
        return ((this.envEntry!= null)&&(!this.envEntry.isEmpty()));
    }

    public void unsetEnvEntry() {
        this.envEntry = null;
    }

    // ejbRef and ejbLocalRef are separate lists of different element types. Moving an entry from
    // one to the other means building an object of the other type.
    public List<EjbRefType> getEjbRef() {
        if (ejbRef == null) {
            ejbRef = new ArrayList<EjbRefType>();
        }
        return this.ejbRef;
    }

    public void setEjbRef(List<EjbRefType> value) {
        this.ejbRef = value;
    }

    public boolean isSetEjbRef() {
        return ((this.ejbRef!= null)&&(!this.ejbRef.isEmpty()));
    }

    public void unsetEjbRef() {
        this.ejbRef = null;
    }

    public List<EjbLocalRefType> getEjbLocalRef() {
        if (ejbLocalRef == null) {
            ejbLocalRef = new ArrayList<EjbLocalRefType>();
        }
        return this.ejbLocalRef;
    }

    public void setEjbLocalRef(List<EjbLocalRefType> value) {
        this.ejbLocalRef = value;
    }

    public boolean isSetEjbLocalRef() {
        return ((this.ejbLocalRef!= null)&&(!this.ejbLocalRef.isEmpty()));
    }

    public void unsetEjbLocalRef() {
        this.ejbLocalRef = null;
    }

    // Once created, the same list is returned on every call, so two callers adding entries add to
    // one list.
    public List<ServiceRefType> getServiceRef() {
        if (serviceRef == null) {
            serviceRef = new ArrayList<ServiceRefType>();
        }
        return this.serviceRef;
    }

    public void setServiceRef(List<ServiceRefType> value) {
        this.serviceRef = value;
    }

    public boolean isSetServiceRef() {
        return ((this.serviceRef!= null)&&(!this.serviceRef.isEmpty()));
    }

    public void unsetServiceRef() {
        this.serviceRef = null;
    }

    public List<ResourceRefType> getResourceRef() {
        if (resourceRef == null) {
            resourceRef = new ArrayList<ResourceRefType>();
        }
        return this.resourceRef;
    }

    public void setResourceRef(List<ResourceRefType> value) {
        this.resourceRef = value;
    }

    public boolean isSetResourceRef() {
        return ((this.resourceRef!= null)&&(!this.resourceRef.isEmpty()));
    }

    public void unsetResourceRef() {
        this.resourceRef = null;
    }

    // Like each list getter here, this never returns null. To learn whether entries exist, use
    // isSetResourceEnvRef rather than a null test.
    public List<ResourceEnvRefType> getResourceEnvRef() {
        if (resourceEnvRef == null) {
            resourceEnvRef = new ArrayList<ResourceEnvRefType>();
        }
        return this.resourceEnvRef;
    }

    public void setResourceEnvRef(List<ResourceEnvRefType> value) {
        this.resourceEnvRef = value;
    }

    public boolean isSetResourceEnvRef() {
        return ((this.resourceEnvRef!= null)&&(!this.resourceEnvRef.isEmpty()));
    }

    public void unsetResourceEnvRef() {
        this.resourceEnvRef = null;
    }

    public List<MessageDestinationRefType> getMessageDestinationRef() {
        if (messageDestinationRef == null) {
            messageDestinationRef = new ArrayList<MessageDestinationRefType>();
        }
        return this.messageDestinationRef;
    }

    public void setMessageDestinationRef(List<MessageDestinationRefType> value) {
        this.messageDestinationRef = value;
    }

    public boolean isSetMessageDestinationRef() {
        return ((this.messageDestinationRef!= null)&&(!this.messageDestinationRef.isEmpty()));
    }

    public void unsetMessageDestinationRef() {
        this.messageDestinationRef = null;
    }

    public List<PersistenceContextRefType> getPersistenceContextRef() {
        if (persistenceContextRef == null) {
            persistenceContextRef = new ArrayList<PersistenceContextRefType>();
        }
        return this.persistenceContextRef;
    }

    public void setPersistenceContextRef(List<PersistenceContextRefType> value) {
        this.persistenceContextRef = value;
    }

    public boolean isSetPersistenceContextRef() {
        return ((this.persistenceContextRef!= null)&&(!this.persistenceContextRef.isEmpty()));
    }

    public void unsetPersistenceContextRef() {
        this.persistenceContextRef = null;
    }

    public List<PersistenceUnitRefType> getPersistenceUnitRef() {
        if (persistenceUnitRef == null) {
            persistenceUnitRef = new ArrayList<PersistenceUnitRefType>();
        }
        return this.persistenceUnitRef;
    }

    public void setPersistenceUnitRef(List<PersistenceUnitRefType> value) {
        this.persistenceUnitRef = value;
    }

    public boolean isSetPersistenceUnitRef() {
        return ((this.persistenceUnitRef!= null)&&(!this.persistenceUnitRef.isEmpty()));
    }

    public void unsetPersistenceUnitRef() {
        this.persistenceUnitRef = null;
    }

    public List<LifecycleCallbackType> getPostConstruct() {
        if (postConstruct == null) {
            postConstruct = new ArrayList<LifecycleCallbackType>();
        }
        return this.postConstruct;
    }

    public void setPostConstruct(List<LifecycleCallbackType> value) {
        this.postConstruct = value;
    }

    public boolean isSetPostConstruct() {
        return ((this.postConstruct!= null)&&(!this.postConstruct.isEmpty()));
    }

    public void unsetPostConstruct() {
        this.postConstruct = null;
    }

    // Lazily created like postConstruct but kept as a separate list, so entries added here never
    // appear in getPostConstruct.
    public List<LifecycleCallbackType> getPreDestroy() {
        if (preDestroy == null) {
            preDestroy = new ArrayList<LifecycleCallbackType>();
        }
        return this.preDestroy;
    }

    public void setPreDestroy(List<LifecycleCallbackType> value) {
        this.preDestroy = value;
    }

    public boolean isSetPreDestroy() {
        return ((this.preDestroy!= null)&&(!this.preDestroy.isEmpty()));
    }

    public void unsetPreDestroy() {
        this.preDestroy = null;
    }

    public List<DataSourceType> getDataSource() {
        if (dataSource == null) {
            dataSource = new ArrayList<DataSourceType>();
        }
        return this.dataSource;
    }

    public void setDataSource(List<DataSourceType> value) {
        this.dataSource = value;
    }

    public boolean isSetDataSource() {
        return ((this.dataSource!= null)&&(!this.dataSource.isEmpty()));
    }

    public void unsetDataSource() {
        this.dataSource = null;
    }

    // Returns null when the callback-handler element was absent; single values get no lazy
    // creation.
    public FullyQualifiedClassType getCallbackHandler() {
        return callbackHandler;
    }

    public void setCallbackHandler(FullyQualifiedClassType value) {
        this.callbackHandler = value;
    }

    // A null check alone decides set, unlike the list checks, which also require at least one
    // entry.
    public boolean isSetCallbackHandler() {
        return (this.callbackHandler!= null);
    }

    public List<MessageDestinationType> getMessageDestination() {
        if (messageDestination == null) {
            messageDestination = new ArrayList<MessageDestinationType>();
        }
        return this.messageDestination;
    }

    // Setting an empty list leaves isSetMessageDestination false, just as passing null does.
    public void setMessageDestination(List<MessageDestinationType> value) {
        this.messageDestination = value;
    }

    public boolean isSetMessageDestination() {
        return ((this.messageDestination!= null)&&(!this.messageDestination.isEmpty()));
    }

    // For equals and copyTo this has the same effect as leaving an empty list in place, since both
    // read as unset.
    public void unsetMessageDestination() {
        this.messageDestination = null;
    }

    // Can return null on an instance built in code, since nothing in this class fills the required
    // attribute.
    public java.lang.String getVersion() {
        return version;
    }

    // The collapsing adapter acts only when text is read from XML, so a value passed here is
    // stored exactly as given, spaces included.
    public void setVersion(java.lang.String value) {
        this.version = value;
    }

    public boolean isSetVersion() {
        return (this.version!= null);
    }

    // The result may be null, and unboxing it into a boolean without a check throws
    // NullPointerException when the attribute was absent.
    public Boolean isMetadataComplete() {
        return metadataComplete;
    }

    // Passing Boolean.FALSE records an explicit false, which equals and copyTo keep apart from
    // null.
    public void setMetadataComplete(Boolean value) {
        this.metadataComplete = value;
    }

    // True for both TRUE and FALSE; only a missing attribute gives false.
    public boolean isSetMetadataComplete() {
        return (this.metadataComplete!= null);
    }

    // The instanceof test comes first, so null and unrelated objects give false. Subclasses such
    // as ApplicationClient pass it and are compared on these fields alone.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ApplicationClientType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ApplicationClientType that = ((ApplicationClientType) object);
        {
            // Raw getters are used for single values, so two absent module names are both null and
            // count as equal.
            String lhsModuleName = this.getModuleName();
            String rhsModuleName = that.getModuleName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "moduleName", lhsModuleName), LocatorUtils.property(thatLocator, "moduleName", rhsModuleName), lhsModuleName, rhsModuleName)) {
                return false;
            }
        }
        {
            // Unset lists become null on both sides. For example, if getDescription was called on
            // one object, leaving an empty list, and never on the other, both sides pass null and
            // still match.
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
            List<EnvEntryType> lhsEnvEntry = (this.isSetEnvEntry()?this.getEnvEntry():null);
            List<EnvEntryType> rhsEnvEntry = (that.isSetEnvEntry()?that.getEnvEntry():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "envEntry", lhsEnvEntry), LocatorUtils.property(thatLocator, "envEntry", rhsEnvEntry), lhsEnvEntry, rhsEnvEntry)) {
                return false;
            }
        }
        {
            List<EjbRefType> lhsEjbRef = (this.isSetEjbRef()?this.getEjbRef():null);
            List<EjbRefType> rhsEjbRef = (that.isSetEjbRef()?that.getEjbRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRef", lhsEjbRef), LocatorUtils.property(thatLocator, "ejbRef", rhsEjbRef), lhsEjbRef, rhsEjbRef)) {
                return false;
            }
        }
        {
            // Each list is handed whole to the strategy, which decides how entries are matched;
            // this method adds only the rule that empty equals absent.
            List<EjbLocalRefType> lhsEjbLocalRef = (this.isSetEjbLocalRef()?this.getEjbLocalRef():null);
            List<EjbLocalRefType> rhsEjbLocalRef = (that.isSetEjbLocalRef()?that.getEjbLocalRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbLocalRef", lhsEjbLocalRef), LocatorUtils.property(thatLocator, "ejbLocalRef", rhsEjbLocalRef), lhsEjbLocalRef, rhsEjbLocalRef)) {
                return false;
            }
        }
        {
            List<ServiceRefType> lhsServiceRef = (this.isSetServiceRef()?this.getServiceRef():null);
            List<ServiceRefType> rhsServiceRef = (that.isSetServiceRef()?that.getServiceRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceRef", lhsServiceRef), LocatorUtils.property(thatLocator, "serviceRef", rhsServiceRef), lhsServiceRef, rhsServiceRef)) {
                return false;
            }
        }
        {
            List<ResourceRefType> lhsResourceRef = (this.isSetResourceRef()?this.getResourceRef():null);
            List<ResourceRefType> rhsResourceRef = (that.isSetResourceRef()?that.getResourceRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resourceRef", lhsResourceRef), LocatorUtils.property(thatLocator, "resourceRef", rhsResourceRef), lhsResourceRef, rhsResourceRef)) {
                return false;
            }
        }
        {
            List<ResourceEnvRefType> lhsResourceEnvRef = (this.isSetResourceEnvRef()?this.getResourceEnvRef():null);
            List<ResourceEnvRefType> rhsResourceEnvRef = (that.isSetResourceEnvRef()?that.getResourceEnvRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resourceEnvRef", lhsResourceEnvRef), LocatorUtils.property(thatLocator, "resourceEnvRef", rhsResourceEnvRef), lhsResourceEnvRef, rhsResourceEnvRef)) {
                return false;
            }
        }
        {
            List<MessageDestinationRefType> lhsMessageDestinationRef = (this.isSetMessageDestinationRef()?this.getMessageDestinationRef():null);
            List<MessageDestinationRefType> rhsMessageDestinationRef = (that.isSetMessageDestinationRef()?that.getMessageDestinationRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestinationRef", lhsMessageDestinationRef), LocatorUtils.property(thatLocator, "messageDestinationRef", rhsMessageDestinationRef), lhsMessageDestinationRef, rhsMessageDestinationRef)) {
                return false;
            }
        }
        {
            List<PersistenceContextRefType> lhsPersistenceContextRef = (this.isSetPersistenceContextRef()?this.getPersistenceContextRef():null);
            List<PersistenceContextRefType> rhsPersistenceContextRef = (that.isSetPersistenceContextRef()?that.getPersistenceContextRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceContextRef", lhsPersistenceContextRef), LocatorUtils.property(thatLocator, "persistenceContextRef", rhsPersistenceContextRef), lhsPersistenceContextRef, rhsPersistenceContextRef)) {
                return false;
            }
        }
        {
            List<PersistenceUnitRefType> lhsPersistenceUnitRef = (this.isSetPersistenceUnitRef()?this.getPersistenceUnitRef():null);
            List<PersistenceUnitRefType> rhsPersistenceUnitRef = (that.isSetPersistenceUnitRef()?that.getPersistenceUnitRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceUnitRef", lhsPersistenceUnitRef), LocatorUtils.property(thatLocator, "persistenceUnitRef", rhsPersistenceUnitRef), lhsPersistenceUnitRef, rhsPersistenceUnitRef)) {
                return false;
            }
        }
        {
            // Callback lists go through the same empty-as-null step, so an object with an empty
            // post-construct list equals one whose list was never created.
            List<LifecycleCallbackType> lhsPostConstruct = (this.isSetPostConstruct()?this.getPostConstruct():null);
            List<LifecycleCallbackType> rhsPostConstruct = (that.isSetPostConstruct()?that.getPostConstruct():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "postConstruct", lhsPostConstruct), LocatorUtils.property(thatLocator, "postConstruct", rhsPostConstruct), lhsPostConstruct, rhsPostConstruct)) {
                return false;
            }
        }
        {
            List<LifecycleCallbackType> lhsPreDestroy = (this.isSetPreDestroy()?this.getPreDestroy():null);
            List<LifecycleCallbackType> rhsPreDestroy = (that.isSetPreDestroy()?that.getPreDestroy():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "preDestroy", lhsPreDestroy), LocatorUtils.property(thatLocator, "preDestroy", rhsPreDestroy), lhsPreDestroy, rhsPreDestroy)) {
                return false;
            }
        }
        {
            List<DataSourceType> lhsDataSource = (this.isSetDataSource()?this.getDataSource():null);
            List<DataSourceType> rhsDataSource = (that.isSetDataSource()?that.getDataSource():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSource", lhsDataSource), LocatorUtils.property(thatLocator, "dataSource", rhsDataSource), lhsDataSource, rhsDataSource)) {
                return false;
            }
        }
        {
            // Compared as returned, null included, since single values are not normalised the way
            // the lists are.
            FullyQualifiedClassType lhsCallbackHandler = this.getCallbackHandler();
            FullyQualifiedClassType rhsCallbackHandler = that.getCallbackHandler();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "callbackHandler", lhsCallbackHandler), LocatorUtils.property(thatLocator, "callbackHandler", rhsCallbackHandler), lhsCallbackHandler, rhsCallbackHandler)) {
                return false;
            }
        }
        {
            // The message-destination list is the last element compared, after callbackHandler,
            // following field order.
            List<MessageDestinationType> lhsMessageDestination = (this.isSetMessageDestination()?this.getMessageDestination():null);
            List<MessageDestinationType> rhsMessageDestination = (that.isSetMessageDestination()?that.getMessageDestination():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestination", lhsMessageDestination), LocatorUtils.property(thatLocator, "messageDestination", rhsMessageDestination), lhsMessageDestination, rhsMessageDestination)) {
                return false;
            }
        }
        {
            // The attributes are compared after all elements, so a mismatch in any list returns
            // false before these are read.
            java.lang.String lhsVersion = this.getVersion();
            java.lang.String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        {
            // An omitted attribute (null) and an explicit false are different values to the
            // strategy, so they do not count as equal.
            Boolean lhsMetadataComplete = this.isMetadataComplete();
            Boolean rhsMetadataComplete = that.isMetadataComplete();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "metadataComplete", lhsMetadataComplete), LocatorUtils.property(thatLocator, "metadataComplete", rhsMetadataComplete), lhsMetadataComplete, rhsMetadataComplete)) {
                return false;
            }
        }
        return true;
    }

    // This Object overload is the one collections and most callers use. It always supplies the
    // JAXB strategy, so instances compare by content, not identity.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // Seeds 17 and folds in moduleName, version and metadataComplete with factor 31, using 0
        // for null, so list contents never change the hash. With all three null the result is
        // 17*31*31*31 = 506447.
        int result = 17;
        result = 31 * result + ((moduleName == null) ? 0 : moduleName.hashCode());
        result = 31 * result + ((version == null) ? 0 : version.hashCode());
        // For example, with moduleName and version null and metadataComplete TRUE, this last step
        // adds Boolean.TRUE's hash, 1231, to 506447, giving 507678.
        result = 31 * result + ((metadataComplete == null) ? 0 : metadataComplete.hashCode());
        return result;
    }

    @Override
    public Object clone() {
        // The instance comes from createNewInstance, which ApplicationClient overrides, so cloning
        // an ApplicationClient yields an ApplicationClient.
        return copyTo(createNewInstance());
    }

    // Fills a given target in place, or a new instance when the target is null, and returns
    // whichever was used.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Shared JAXB copy strategy with a null locator, matching the top-level entry point of
        // equals.
        return copyTo(null, target, strategy);
    }

    // The locator only labels each property handed to the strategy; this method reads nothing else
    // from it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a fresh instance from createNewInstance; a target of an unrelated
        // type is returned untouched, with nothing copied into it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The field-by-field copy runs only for an ApplicationClientType target, which includes
        // ApplicationClient when called through its own copyTo.
        if (draftCopy instanceof ApplicationClientType) {
            final ApplicationClientType copy = ((ApplicationClientType) draftCopy);
            if (this.isSetModuleName()) {
                String sourceModuleName = this.getModuleName();
                // The cast assumes the strategy returns an object of the type it was given.
                String copyModuleName = ((String) strategy.copy(LocatorUtils.property(locator, "moduleName", sourceModuleName), sourceModuleName));
                copy.setModuleName(copyModuleName);
            } else {
                // Assigned directly because there is no unset method, which wipes a module name
                // left in a reused target.
                copy.moduleName = null;
            }
            // A list is copied only when non-empty, and the copy stores whatever list the strategy
            // returns through its setter.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // The target's list is dropped to null rather than emptied, so its getter will
                // build a new one later.
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetEnvEntry()) {
                List<EnvEntryType> sourceEnvEntry = this.getEnvEntry();
                List<EnvEntryType> copyEnvEntry = ((List<EnvEntryType>) strategy.copy(LocatorUtils.property(locator, "envEntry", sourceEnvEntry), sourceEnvEntry));
                copy.setEnvEntry(copyEnvEntry);
            } else {
                copy.unsetEnvEntry();
            }
            if (this.isSetEjbRef()) {
                List<EjbRefType> sourceEjbRef = this.getEjbRef();
                List<EjbRefType> copyEjbRef = ((List<EjbRefType>) strategy.copy(LocatorUtils.property(locator, "ejbRef", sourceEjbRef), sourceEjbRef));
                copy.setEjbRef(copyEjbRef);
            } else {
                copy.unsetEjbRef();
            }
            if (this.isSetEjbLocalRef()) {
                List<EjbLocalRefType> sourceEjbLocalRef = this.getEjbLocalRef();
                List<EjbLocalRefType> copyEjbLocalRef = ((List<EjbLocalRefType>) strategy.copy(LocatorUtils.property(locator, "ejbLocalRef", sourceEjbLocalRef), sourceEjbLocalRef));
                copy.setEjbLocalRef(copyEjbLocalRef);
            } else {
                copy.unsetEjbLocalRef();
            }
            if (this.isSetServiceRef()) {
                List<ServiceRefType> sourceServiceRef = this.getServiceRef();
                List<ServiceRefType> copyServiceRef = ((List<ServiceRefType>) strategy.copy(LocatorUtils.property(locator, "serviceRef", sourceServiceRef), sourceServiceRef));
                copy.setServiceRef(copyServiceRef);
            } else {
                copy.unsetServiceRef();
            }
            if (this.isSetResourceRef()) {
                List<ResourceRefType> sourceResourceRef = this.getResourceRef();
                List<ResourceRefType> copyResourceRef = ((List<ResourceRefType>) strategy.copy(LocatorUtils.property(locator, "resourceRef", sourceResourceRef), sourceResourceRef));
                copy.setResourceRef(copyResourceRef);
            } else {
                copy.unsetResourceRef();
            }
            if (this.isSetResourceEnvRef()) {
                List<ResourceEnvRefType> sourceResourceEnvRef = this.getResourceEnvRef();
                List<ResourceEnvRefType> copyResourceEnvRef = ((List<ResourceEnvRefType>) strategy.copy(LocatorUtils.property(locator, "resourceEnvRef", sourceResourceEnvRef), sourceResourceEnvRef));
                copy.setResourceEnvRef(copyResourceEnvRef);
            } else {
                copy.unsetResourceEnvRef();
            }
            if (this.isSetMessageDestinationRef()) {
                List<MessageDestinationRefType> sourceMessageDestinationRef = this.getMessageDestinationRef();
                List<MessageDestinationRefType> copyMessageDestinationRef = ((List<MessageDestinationRefType>) strategy.copy(LocatorUtils.property(locator, "messageDestinationRef", sourceMessageDestinationRef), sourceMessageDestinationRef));
                copy.setMessageDestinationRef(copyMessageDestinationRef);
            } else {
                copy.unsetMessageDestinationRef();
            }
            if (this.isSetPersistenceContextRef()) {
                List<PersistenceContextRefType> sourcePersistenceContextRef = this.getPersistenceContextRef();
                List<PersistenceContextRefType> copyPersistenceContextRef = ((List<PersistenceContextRefType>) strategy.copy(LocatorUtils.property(locator, "persistenceContextRef", sourcePersistenceContextRef), sourcePersistenceContextRef));
                copy.setPersistenceContextRef(copyPersistenceContextRef);
            } else {
                copy.unsetPersistenceContextRef();
            }
            if (this.isSetPersistenceUnitRef()) {
                List<PersistenceUnitRefType> sourcePersistenceUnitRef = this.getPersistenceUnitRef();
                List<PersistenceUnitRefType> copyPersistenceUnitRef = ((List<PersistenceUnitRefType>) strategy.copy(LocatorUtils.property(locator, "persistenceUnitRef", sourcePersistenceUnitRef), sourcePersistenceUnitRef));
                copy.setPersistenceUnitRef(copyPersistenceUnitRef);
            } else {
                copy.unsetPersistenceUnitRef();
            }
            // The two callback lists are copied through separate strategy calls, so each keeps its
            // own entries in the copy.
            if (this.isSetPostConstruct()) {
                List<LifecycleCallbackType> sourcePostConstruct = this.getPostConstruct();
                List<LifecycleCallbackType> copyPostConstruct = ((List<LifecycleCallbackType>) strategy.copy(LocatorUtils.property(locator, "postConstruct", sourcePostConstruct), sourcePostConstruct));
                copy.setPostConstruct(copyPostConstruct);
            } else {
                copy.unsetPostConstruct();
            }
            if (this.isSetPreDestroy()) {
                List<LifecycleCallbackType> sourcePreDestroy = this.getPreDestroy();
                List<LifecycleCallbackType> copyPreDestroy = ((List<LifecycleCallbackType>) strategy.copy(LocatorUtils.property(locator, "preDestroy", sourcePreDestroy), sourcePreDestroy));
                copy.setPreDestroy(copyPreDestroy);
            } else {
                copy.unsetPreDestroy();
            }
            if (this.isSetDataSource()) {
                List<DataSourceType> sourceDataSource = this.getDataSource();
                List<DataSourceType> copyDataSource = ((List<DataSourceType>) strategy.copy(LocatorUtils.property(locator, "dataSource", sourceDataSource), sourceDataSource));
                copy.setDataSource(copyDataSource);
            } else {
                copy.unsetDataSource();
            }
            // A set callback handler is copied through the strategy, so the copy holds whatever
            // object the strategy returns for it.
            if (this.isSetCallbackHandler()) {
                FullyQualifiedClassType sourceCallbackHandler = this.getCallbackHandler();
                FullyQualifiedClassType copyCallbackHandler = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "callbackHandler", sourceCallbackHandler), sourceCallbackHandler));
                copy.setCallbackHandler(copyCallbackHandler);
            } else {
                // Cleared by assignment like moduleName, since single elements have no unset
                // method.
                copy.callbackHandler = null;
            }
            if (this.isSetMessageDestination()) {
                List<MessageDestinationType> sourceMessageDestination = this.getMessageDestination();
                List<MessageDestinationType> copyMessageDestination = ((List<MessageDestinationType>) strategy.copy(LocatorUtils.property(locator, "messageDestination", sourceMessageDestination), sourceMessageDestination));
                copy.setMessageDestination(copyMessageDestination);
            } else {
                copy.unsetMessageDestination();
            }
            if (this.isSetVersion()) {
                java.lang.String sourceVersion = this.getVersion();
                // The attribute string goes through the strategy like any element value.
                java.lang.String copyVersion = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                copy.version = null;
            }
            // The Boolean is copied only when present, so both TRUE and FALSE carry over.
            if (this.isSetMetadataComplete()) {
                Boolean sourceMetadataComplete = this.isMetadataComplete();
                Boolean copyMetadataComplete = ((Boolean) strategy.copy(LocatorUtils.property(locator, "metadataComplete", sourceMetadataComplete), sourceMetadataComplete));
                copy.setMetadataComplete(copyMetadataComplete);
            } else {
                // Leaves the copy's attribute absent rather than false when the source had none,
                // so isSetMetadataComplete agrees on both objects.
                copy.metadataComplete = null;
            }
        }
        // The returned object is the target that was passed in, or the new instance when the
        // target was null.
        return draftCopy;
    }

    // Subclasses override this, so clone and copyTo with a null target create an object of their
    // own type.
    public Object createNewInstance() {
        return new ApplicationClientType();
    }

}
