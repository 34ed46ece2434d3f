/*
 * Holds a message-driven bean entry bound from XML through JAXB field access. It has twenty-seven
 * properties written in propOrder sequence: fifteen repeatable lists and twelve single values.
 * Each list getter creates its list on first use and returns the live list, and isSet for a list
 * is true only when it holds entries, so an empty list and an absent one count the same. equals
 * walks every property through an EqualsStrategy and copyTo copies or clears every property
 * through a CopyStrategy, with clone and the one-argument forms supplying the JAXB defaults.
 * hashCode samples only five properties, all of which equals also compares.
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
 * <p>Java class for message-driven-beanType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "message-driven-beanType", propOrder = {
    "description",
    "displayName",
    "ejbName",
    "mappedName",
    "ejbClass",
    "messagingType",
    "transactionType",
    "messageSelector",
    "acknowledgeMode",
    "messageDrivenDestination",
    "messageDestinationType",
    "messageDestinationLink",
    "activationConfig",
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
    "securityRoleRef",
    "securityIdentity"
})
public class MessageDrivenBeanType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Unannotated, so field access takes the element name from the field name. Binding reads this
    // field directly rather than through the lazy getter, so a null list writes no elements.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    // The required flag is schema metadata: setEjbName accepts null, and copyTo then leaves the
    // copy's name null. Whether this is set feeds hashCode as a 0 or 1 flag.
    @XmlElement(name = "ejb-name", required = true)
    protected EjbNameType ejbName;
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    @XmlElement(name = "ejb-class")
    protected EjbClassType ejbClass;
    // Shares its Java type with messageDestinationType but binds a separate element, and equals
    // and copyTo treat the two independently.
    @XmlElement(name = "messaging-type")
    protected FullyQualifiedClassType messagingType;
    @XmlElement(name = "transaction-type")
    protected TransactionTypeType transactionType;
    @XmlElement(name = "message-selector")
    protected XsdStringType messageSelector;
    @XmlElement(name = "acknowledge-mode")
    protected AcknowledgeModeType acknowledgeMode;
    @XmlElement(name = "message-driven-destination")
    protected MessageDrivenDestinationType messageDrivenDestination;
    @XmlElement(name = "message-destination-type")
    protected FullyQualifiedClassType messageDestinationType;
    // The only plain String among the single values, and the only property whose content feeds
    // hashCode directly.
    @XmlElement(name = "message-destination-link")
    protected String messageDestinationLink;
    // Only whether this is present affects hashCode; its contents affect equality alone.
    @XmlElement(name = "activation-config")
    protected ActivationConfigType activationConfig;
    // The number of entries here contributes to hashCode, so adding or removing an entry changes
    // the hash.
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
    // postConstruct and preDestroy hold the same element type in separate lists, so moving a
    // callback from one to the other changes equality.
    @XmlElement(name = "post-construct")
    protected List<LifecycleCallbackType> postConstruct;
    @XmlElement(name = "pre-destroy")
    protected List<LifecycleCallbackType> preDestroy;
    @XmlElement(name = "data-source")
    protected List<DataSourceType> dataSource;
    @XmlElement(name = "security-role-ref")
    protected List<SecurityRoleRefType> securityRoleRef;
    // Last in propOrder, and therefore the last property that equals and copyTo visit.
    @XmlElement(name = "security-identity")
    protected SecurityIdentityType securityIdentity;

    // Returns the live list, creating it on the first call. A get alone does not make the property
    // set, because isSetDescription also needs at least one entry.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Keeps the caller's list by reference, so later edits to it show through this object. Null is
    // allowed, and the next get replaces it with a new list.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // An empty list counts as unset here. equals and copyTo depend on this, so empty and absent
    // descriptions compare equal and copy the same way.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    // equals and copyTo check isSetDisplayName before calling this, so they never trigger its
    // allocation as a side effect.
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

    // Single-valued getters return the stored reference or null, and create nothing lazily.
    public EjbNameType getEjbName() {
        return ejbName;
    }

    // Setting null here flips isSetEjbName to false, which changes hashCode.
    public void setEjbName(EjbNameType value) {
        this.ejbName = value;
    }

    // hashCode uses this result as a 0 or 1 term rather than hashing the name itself.
    public boolean isSetEjbName() {
        return (this.ejbName!= null);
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

    public EjbClassType getEjbClass() {
        return ejbClass;
    }

    // Setting or clearing this changes hashCode through isSetEjbClass.
    public void setEjbClass(EjbClassType value) {
        this.ejbClass = value;
    }

    // Contributes a presence flag to hashCode, in the same way as isSetEjbName.
    public boolean isSetEjbClass() {
        return (this.ejbClass!= null);
    }

    public FullyQualifiedClassType getMessagingType() {
        return messagingType;
    }

    public void setMessagingType(FullyQualifiedClassType value) {
        this.messagingType = value;
    }

    public boolean isSetMessagingType() {
        return (this.messagingType!= null);
    }

    public TransactionTypeType getTransactionType() {
        return transactionType;
    }

    // The stored object is kept as given, and copyTo passes it through the strategy rather than
    // assigning it directly.
    public void setTransactionType(TransactionTypeType value) {
        this.transactionType = value;
    }

    public boolean isSetTransactionType() {
        return (this.transactionType!= null);
    }

    public XsdStringType getMessageSelector() {
        return messageSelector;
    }

    public void setMessageSelector(XsdStringType value) {
        this.messageSelector = value;
    }

    public boolean isSetMessageSelector() {
        return (this.messageSelector!= null);
    }

    public AcknowledgeModeType getAcknowledgeMode() {
        return acknowledgeMode;
    }

    public void setAcknowledgeMode(AcknowledgeModeType value) {
        this.acknowledgeMode = value;
    }

    public boolean isSetAcknowledgeMode() {
        return (this.acknowledgeMode!= null);
    }

    public MessageDrivenDestinationType getMessageDrivenDestination() {
        return messageDrivenDestination;
    }

    public void setMessageDrivenDestination(MessageDrivenDestinationType value) {
        this.messageDrivenDestination = value;
    }

    public boolean isSetMessageDrivenDestination() {
        return (this.messageDrivenDestination!= null);
    }

    // Returns a separate field from getMessagingType, even though both carry the same type.
    public FullyQualifiedClassType getMessageDestinationType() {
        return messageDestinationType;
    }

    public void setMessageDestinationType(FullyQualifiedClassType value) {
        this.messageDestinationType = value;
    }

    public boolean isSetMessageDestinationType() {
        return (this.messageDestinationType!= null);
    }

    // Returns the link exactly as stored; hashCode hashes this same value.
    public String getMessageDestinationLink() {
        return messageDestinationLink;
    }

    // Changing the link changes hashCode, so an instance already stored in a HashSet, or used as a
    // HashMap key, is then looked up under a different hash.
    public void setMessageDestinationLink(String value) {
        this.messageDestinationLink = value;
    }

    public boolean isSetMessageDestinationLink() {
        return (this.messageDestinationLink!= null);
    }

    // Nothing is created here on demand. A null result means the element is absent, and it gives 0
    // in the hashCode presence term.
    public ActivationConfigType getActivationConfig() {
        return activationConfig;
    }

    // Only the move between null and non-null alters hashCode. Replacing one configuration with
    // another leaves the hash unchanged, though equality can change.
    public void setActivationConfig(ActivationConfigType value) {
        this.activationConfig = value;
    }

    public boolean isSetActivationConfig() {
        return (this.activationConfig!= null);
    }

    // Entries added through the returned list change the size term in hashCode.
    public List<EnvEntryType> getEnvEntry() {
        if (envEntry == null) {
            envEntry = new ArrayList<EnvEntryType>();
        }
        return this.envEntry;
    }

    // After setEnvEntry(null), isSetEnvEntry is false and the next getEnvEntry returns a new empty
    // list.
    public void setEnvEntry(List<EnvEntryType> value) {
        this.envEntry = value;
    }

    // hashCode reads the list size only after this returns true, so it never dereferences a null
    // list.
    public boolean isSetEnvEntry() {
        return ((this.envEntry!= null)&&(!this.envEntry.isEmpty()));
    }

    // Unsetting and setting an empty list look the same to isSetEnvEntry, but unsetting drops the
    // reference, so a later get allocates a new list.
    public void unsetEnvEntry() {
        this.envEntry = null;
    }

    // Same lazy creation as the other list getters; the list belongs to this object and is edited
    // in place.
    public List<EjbRefType> getEjbRef() {
        if (ejbRef == null) {
            ejbRef = new ArrayList<EjbRefType>();
        }
        return this.ejbRef;
    }

    public void setEjbRef(List<EjbRefType> value) {
        this.ejbRef = value;
    }

    // True only for a non-null, non-empty list, so an object holding an empty ejbRef list equals
    // one that never created it.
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

    // Stores the caller's list itself; a list shared between two instances makes edits through
    // either visible in both.
    public void setEjbLocalRef(List<EjbLocalRefType> value) {
        this.ejbLocalRef = value;
    }

    public boolean isSetEjbLocalRef() {
        return ((this.ejbLocalRef!= null)&&(!this.ejbLocalRef.isEmpty()));
    }

    // Only list properties have an unset method; single values are cleared by passing null to
    // their setter.
    public void unsetEjbLocalRef() {
        this.ejbLocalRef = null;
    }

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

    // As with the other lists, calling this getter allocates storage but does not make the
    // property count as set.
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

    // The returned list is what marshalling writes, since binding reads the same field.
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

    // Lazily creates the list; concurrent first calls on one instance are not synchronized in any
    // way here.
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

    // Entries keep their list order, and equals compares the lists through the strategy in that
    // order.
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

    // Distinct from getPostConstruct even though both return lists of LifecycleCallbackType.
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

    // Lazily creates the list, as with the other repeatable properties; a null field and an empty
    // one marshal the same way.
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

    // Unlike the other reference lists, this one sits after dataSource in propOrder, near the end
    // just before securityIdentity.
    public List<SecurityRoleRefType> getSecurityRoleRef() {
        if (securityRoleRef == null) {
            securityRoleRef = new ArrayList<SecurityRoleRefType>();
        }
        return this.securityRoleRef;
    }

    public void setSecurityRoleRef(List<SecurityRoleRefType> value) {
        this.securityRoleRef = value;
    }

    public boolean isSetSecurityRoleRef() {
        return ((this.securityRoleRef!= null)&&(!this.securityRoleRef.isEmpty()));
    }

    public void unsetSecurityRoleRef() {
        this.securityRoleRef = null;
    }

    // Returns null when absent; securityIdentity is the only single value after the lists in
    // propOrder.
    public SecurityIdentityType getSecurityIdentity() {
        return securityIdentity;
    }

    public void setSecurityIdentity(SecurityIdentityType value) {
        this.securityIdentity = value;
    }

    // copyTo uses this to choose between copying the identity and nulling the copy's field.
    public boolean isSetSecurityIdentity() {
        return (this.securityIdentity!= null);
    }

    // Compares all twenty-seven properties in propOrder and returns false at the first mismatch,
    // so later properties are not examined. Each pair goes to the strategy with locator paths
    // named after the property, which a strategy can use to report where a difference lies.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also rejects null, before the identity check runs.
        if (!(object instanceof MessageDrivenBeanType)) {
            return false;
        }
        // Same reference: equal without walking the properties.
        if (this == object) {
            return true;
        }
        final MessageDrivenBeanType that = ((MessageDrivenBeanType) object);
        {
            // An unset list, whether null or empty, is passed as null on both sides. Two objects
            // with an empty description list and no list respectively therefore compare equal, and
            // no list is allocated during the comparison.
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
            // Single values are read through the plain getters, which allocate nothing, and passed
            // as stored, nulls included.
            EjbNameType lhsEjbName = this.getEjbName();
            EjbNameType rhsEjbName = that.getEjbName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbName", lhsEjbName), LocatorUtils.property(thatLocator, "ejbName", rhsEjbName), lhsEjbName, rhsEjbName)) {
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
            EjbClassType lhsEjbClass = this.getEjbClass();
            EjbClassType rhsEjbClass = that.getEjbClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbClass", lhsEjbClass), LocatorUtils.property(thatLocator, "ejbClass", rhsEjbClass), lhsEjbClass, rhsEjbClass)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsMessagingType = this.getMessagingType();
            FullyQualifiedClassType rhsMessagingType = that.getMessagingType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messagingType", lhsMessagingType), LocatorUtils.property(thatLocator, "messagingType", rhsMessagingType), lhsMessagingType, rhsMessagingType)) {
                return false;
            }
        }
        {
            TransactionTypeType lhsTransactionType = this.getTransactionType();
            TransactionTypeType rhsTransactionType = that.getTransactionType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "transactionType", lhsTransactionType), LocatorUtils.property(thatLocator, "transactionType", rhsTransactionType), lhsTransactionType, rhsTransactionType)) {
                return false;
            }
        }
        {
            XsdStringType lhsMessageSelector = this.getMessageSelector();
            XsdStringType rhsMessageSelector = that.getMessageSelector();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageSelector", lhsMessageSelector), LocatorUtils.property(thatLocator, "messageSelector", rhsMessageSelector), lhsMessageSelector, rhsMessageSelector)) {
                return false;
            }
        }
        {
            AcknowledgeModeType lhsAcknowledgeMode = this.getAcknowledgeMode();
            AcknowledgeModeType rhsAcknowledgeMode = that.getAcknowledgeMode();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "acknowledgeMode", lhsAcknowledgeMode), LocatorUtils.property(thatLocator, "acknowledgeMode", rhsAcknowledgeMode), lhsAcknowledgeMode, rhsAcknowledgeMode)) {
                return false;
            }
        }
        {
            MessageDrivenDestinationType lhsMessageDrivenDestination = this.getMessageDrivenDestination();
            MessageDrivenDestinationType rhsMessageDrivenDestination = that.getMessageDrivenDestination();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDrivenDestination", lhsMessageDrivenDestination), LocatorUtils.property(thatLocator, "messageDrivenDestination", rhsMessageDrivenDestination), lhsMessageDrivenDestination, rhsMessageDrivenDestination)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsMessageDestinationType = this.getMessageDestinationType();
            FullyQualifiedClassType rhsMessageDestinationType = that.getMessageDestinationType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestinationType", lhsMessageDestinationType), LocatorUtils.property(thatLocator, "messageDestinationType", rhsMessageDestinationType), lhsMessageDestinationType, rhsMessageDestinationType)) {
                return false;
            }
        }
        {
            // The link is a String, so the strategy compares it like the other values.
            String lhsMessageDestinationLink = this.getMessageDestinationLink();
            String rhsMessageDestinationLink = that.getMessageDestinationLink();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestinationLink", lhsMessageDestinationLink), LocatorUtils.property(thatLocator, "messageDestinationLink", rhsMessageDestinationLink), lhsMessageDestinationLink, rhsMessageDestinationLink)) {
                return false;
            }
        }
        {
            ActivationConfigType lhsActivationConfig = this.getActivationConfig();
            ActivationConfigType rhsActivationConfig = that.getActivationConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "activationConfig", lhsActivationConfig), LocatorUtils.property(thatLocator, "activationConfig", rhsActivationConfig), lhsActivationConfig, rhsActivationConfig)) {
                return false;
            }
        }
        {
            // envEntry is normalized like the other lists, so its emptiness check matches the size
            // term in hashCode: an unset list contributes 0 to both.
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
            // postConstruct and preDestroy are compared as separate properties, so equal callbacks
            // placed in different lists do not match.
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
            List<SecurityRoleRefType> lhsSecurityRoleRef = (this.isSetSecurityRoleRef()?this.getSecurityRoleRef():null);
            List<SecurityRoleRefType> rhsSecurityRoleRef = (that.isSetSecurityRoleRef()?that.getSecurityRoleRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityRoleRef", lhsSecurityRoleRef), LocatorUtils.property(thatLocator, "securityRoleRef", rhsSecurityRoleRef), lhsSecurityRoleRef, rhsSecurityRoleRef)) {
                return false;
            }
        }
        {
            // The last property compared; passing it means every property has matched.
            SecurityIdentityType lhsSecurityIdentity = this.getSecurityIdentity();
            SecurityIdentityType rhsSecurityIdentity = that.getSecurityIdentity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityIdentity", lhsSecurityIdentity), LocatorUtils.property(thatLocator, "securityIdentity", rhsSecurityIdentity), lhsSecurityIdentity, rhsSecurityIdentity)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXB equals strategy with null locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Mixes five terms with the multiplier 31 in int arithmetic, where overflow wraps silently.
    // Example: link null gives 0; ejbName set gives 31*0+1=1; ejbClass unset gives 31*1+0=31; two
    // envEntry entries give 31*31+2=963; activationConfig set gives 31*963+1=29854. Every term
    // comes from a property that equals compares, so equal objects produce equal hashes under the
    // JAXB strategy.
    @Override
    public int hashCode() {
        int result = ((this.messageDestinationLink == null)?0:this.messageDestinationLink.hashCode());
        result = 31 * result + (this.isSetEjbName()?1:0);
        result = 31 * result + (this.isSetEjbClass()?1:0);
        // Size is read only when the list is set, so an empty list and a null one both give 0.
        result = 31 * result + (this.isSetEnvEntry()?this.envEntry.size():0);
        result = 31 * result + (this.isSetActivationConfig()?1:0);
        return result;
    }

    // Creates a new instance and fills it through copyTo with the JAXB copy strategy; the caller
    // casts the Object result.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Passes a null locator, so the copy strategy gets property paths with no root.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target that is not this type is returned untouched.
    // Otherwise every property is either copied through the strategy or cleared on the target, so
    // a reused target keeps none of its earlier values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MessageDrivenBeanType) {
            final MessageDrivenBeanType copy = ((MessageDrivenBeanType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // The strategy returns Object, so the copied list is cast back without a type
                // check.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // A null or empty source list leaves the copy's list null.
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetEjbName()) {
                EjbNameType sourceEjbName = this.getEjbName();
                EjbNameType copyEjbName = ((EjbNameType) strategy.copy(LocatorUtils.property(locator, "ejbName", sourceEjbName), sourceEjbName));
                copy.setEjbName(copyEjbName);
            } else {
                // No unset method exists for single values, so the field is nulled directly on the
                // copy.
                copy.ejbName = null;
            }
            if (this.isSetMappedName()) {
                XsdStringType sourceMappedName = this.getMappedName();
                XsdStringType copyMappedName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "mappedName", sourceMappedName), sourceMappedName));
                copy.setMappedName(copyMappedName);
            } else {
                copy.mappedName = null;
            }
            if (this.isSetEjbClass()) {
                EjbClassType sourceEjbClass = this.getEjbClass();
                EjbClassType copyEjbClass = ((EjbClassType) strategy.copy(LocatorUtils.property(locator, "ejbClass", sourceEjbClass), sourceEjbClass));
                copy.setEjbClass(copyEjbClass);
            } else {
                copy.ejbClass = null;
            }
            if (this.isSetMessagingType()) {
                FullyQualifiedClassType sourceMessagingType = this.getMessagingType();
                FullyQualifiedClassType copyMessagingType = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "messagingType", sourceMessagingType), sourceMessagingType));
                copy.setMessagingType(copyMessagingType);
            } else {
                copy.messagingType = null;
            }
            if (this.isSetTransactionType()) {
                TransactionTypeType sourceTransactionType = this.getTransactionType();
                TransactionTypeType copyTransactionType = ((TransactionTypeType) strategy.copy(LocatorUtils.property(locator, "transactionType", sourceTransactionType), sourceTransactionType));
                copy.setTransactionType(copyTransactionType);
            } else {
                copy.transactionType = null;
            }
            if (this.isSetMessageSelector()) {
                XsdStringType sourceMessageSelector = this.getMessageSelector();
                XsdStringType copyMessageSelector = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "messageSelector", sourceMessageSelector), sourceMessageSelector));
                copy.setMessageSelector(copyMessageSelector);
            } else {
                copy.messageSelector = null;
            }
            if (this.isSetAcknowledgeMode()) {
                AcknowledgeModeType sourceAcknowledgeMode = this.getAcknowledgeMode();
                AcknowledgeModeType copyAcknowledgeMode = ((AcknowledgeModeType) strategy.copy(LocatorUtils.property(locator, "acknowledgeMode", sourceAcknowledgeMode), sourceAcknowledgeMode));
                copy.setAcknowledgeMode(copyAcknowledgeMode);
            } else {
                copy.acknowledgeMode = null;
            }
            if (this.isSetMessageDrivenDestination()) {
                MessageDrivenDestinationType sourceMessageDrivenDestination = this.getMessageDrivenDestination();
                MessageDrivenDestinationType copyMessageDrivenDestination = ((MessageDrivenDestinationType) strategy.copy(LocatorUtils.property(locator, "messageDrivenDestination", sourceMessageDrivenDestination), sourceMessageDrivenDestination));
                copy.setMessageDrivenDestination(copyMessageDrivenDestination);
            } else {
                copy.messageDrivenDestination = null;
            }
            if (this.isSetMessageDestinationType()) {
                FullyQualifiedClassType sourceMessageDestinationType = this.getMessageDestinationType();
                FullyQualifiedClassType copyMessageDestinationType = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "messageDestinationType", sourceMessageDestinationType), sourceMessageDestinationType));
                copy.setMessageDestinationType(copyMessageDestinationType);
            } else {
                copy.messageDestinationType = null;
            }
            if (this.isSetMessageDestinationLink()) {
                String sourceMessageDestinationLink = this.getMessageDestinationLink();
                // Even the String link passes through the strategy, keeping every property on the
                // same path.
                String copyMessageDestinationLink = ((String) strategy.copy(LocatorUtils.property(locator, "messageDestinationLink", sourceMessageDestinationLink), sourceMessageDestinationLink));
                copy.setMessageDestinationLink(copyMessageDestinationLink);
            } else {
                copy.messageDestinationLink = null;
            }
            if (this.isSetActivationConfig()) {
                ActivationConfigType sourceActivationConfig = this.getActivationConfig();
                ActivationConfigType copyActivationConfig = ((ActivationConfigType) strategy.copy(LocatorUtils.property(locator, "activationConfig", sourceActivationConfig), sourceActivationConfig));
                copy.setActivationConfig(copyActivationConfig);
            } else {
                // Clearing this on a reused target also resets that target's activationConfig term
                // in hashCode.
                copy.activationConfig = null;
            }
            if (this.isSetEnvEntry()) {
                List<EnvEntryType> sourceEnvEntry = this.getEnvEntry();
                // The copy's envEntry size, and with it that part of the hash, follows whatever
                // list the strategy returns.
                List<EnvEntryType> copyEnvEntry = ((List<EnvEntryType>) strategy.copy(LocatorUtils.property(locator, "envEntry", sourceEnvEntry), sourceEnvEntry));
                copy.setEnvEntry(copyEnvEntry);
            } else {
                // Unsetting here lets a reused target drop entries it held before the copy.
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
            if (this.isSetPostConstruct()) {
                List<LifecycleCallbackType> sourcePostConstruct = this.getPostConstruct();
                List<LifecycleCallbackType> copyPostConstruct = ((List<LifecycleCallbackType>) strategy.copy(LocatorUtils.property(locator, "postConstruct", sourcePostConstruct), sourcePostConstruct));
                // The copied list is stored with the setter, so the copy holds exactly the
                // strategy's result.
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
            if (this.isSetSecurityRoleRef()) {
                List<SecurityRoleRefType> sourceSecurityRoleRef = this.getSecurityRoleRef();
                List<SecurityRoleRefType> copySecurityRoleRef = ((List<SecurityRoleRefType>) strategy.copy(LocatorUtils.property(locator, "securityRoleRef", sourceSecurityRoleRef), sourceSecurityRoleRef));
                copy.setSecurityRoleRef(copySecurityRoleRef);
            } else {
                copy.unsetSecurityRoleRef();
            }
            if (this.isSetSecurityIdentity()) {
                SecurityIdentityType sourceSecurityIdentity = this.getSecurityIdentity();
                SecurityIdentityType copySecurityIdentity = ((SecurityIdentityType) strategy.copy(LocatorUtils.property(locator, "securityIdentity", sourceSecurityIdentity), sourceSecurityIdentity));
                copy.setSecurityIdentity(copySecurityIdentity);
            } else {
                // The last property handled; after this the target reflects every property of the
                // source.
                copy.securityIdentity = null;
            }
        }
        // Returns the caller's own target when one was given, or the newly created instance.
        return draftCopy;
    }

    // Factory used by clone, and by copyTo when the target is null.
    public Object createNewInstance() {
        return new MessageDrivenBeanType();
    }

}
