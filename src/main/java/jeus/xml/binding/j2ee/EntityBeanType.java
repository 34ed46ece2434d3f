/*
 * Models one entity bean declaration as a JAXB-bound object with thirty-one properties, mapped by
 * field access and written in the propOrder on the class. Fourteen are single values, and
 * seventeen are repeated elements held as lists. Single values have get, set and isSet methods.
 * Each list also has unset and a getter that lazily creates an empty ArrayList, and isSet, equals
 * and copyTo all treat an empty list as absent. equals compares the properties in propOrder
 * through an EqualsStrategy. hashCode mixes only the primary-key field name and three list sizes.
 * copyTo copies every set property onto a target and nulls the ones that are unset.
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
 * <p>Java class for entity-beanType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entity-beanType", propOrder = {
    "description",
    "displayName",
    "ejbName",
    "mappedName",
    "home",
    "remote",
    "localHome",
    "local",
    "ejbClass",
    "persistenceType",
    "primKeyClass",
    "reentrant",
    "cmpVersion",
    "abstractSchemaName",
    "cmpField",
    "primkeyField",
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
    "securityIdentity",
    "query"
})
public class EntityBeanType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Repeatable description elements; null until first touched, and like every list here an empty
    // list is treated as not set.
    protected List<DescriptionType> description;
    // The element is named display-name, so the field needs this explicit mapping; several display
    // names may appear.
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    // The bean's ejb-name element, flagged required for the schema; setEjbName still accepts null
    // and equals compares a null like any other value.
    @XmlElement(name = "ejb-name", required = true)
    protected EjbNameType ejbName;
    // Optional mapped-name element, held as an XsdStringType object rather than a plain String.
    @XmlElement(name = "mapped-name")
    protected XsdStringType mappedName;
    // home, remote and local carry no XmlElement annotation, so JAXB uses the field names as their
    // element names.
    protected HomeType home;
    protected RemoteType remote;
    // Optional local-home element; null when the document has none, and copyTo then nulls it on
    // the target too.
    @XmlElement(name = "local-home")
    protected LocalHomeType localHome;
    protected LocalType local;
    // Required ejb-class element. Like the other required properties, nothing here stops it from
    // being null, and equals and copyTo simply carry a null along.
    @XmlElement(name = "ejb-class", required = true)
    protected EjbClassType ejbClass;
    // Required persistence-type element, held as its own binding type rather than as text.
    @XmlElement(name = "persistence-type", required = true)
    protected PersistenceTypeType persistenceType;
    // Required prim-key-class element. Do not confuse it with primkeyField further down, which is
    // a plain String and the only one of the two used by hashCode.
    @XmlElement(name = "prim-key-class", required = true)
    protected FullyQualifiedClassType primKeyClass;
    // Required reentrant flag, held as a TrueFalseType object rather than a boolean, so it can be
    // null.
    @XmlElement(required = true)
    protected TrueFalseType reentrant;
    // Optional cmp-version element; null means the element was absent.
    @XmlElement(name = "cmp-version")
    protected CmpVersionType cmpVersion;
    // Optional abstract-schema-name, held as a JavaIdentifierType object.
    @XmlElement(name = "abstract-schema-name")
    protected JavaIdentifierType abstractSchemaName;
    // One entry per cmp-field element; the size of this list is the first list term in hashCode.
    @XmlElement(name = "cmp-field")
    protected List<CmpFieldType> cmpField;
    // The only plain String property; its String hash code is the seed value of hashCode.
    @XmlElement(name = "primkey-field")
    protected String primkeyField;
    // env-entry elements; the size of this list is the second list term in hashCode.
    @XmlElement(name = "env-entry")
    protected List<EnvEntryType> envEntry;
    // ejb-ref through persistence-unit-ref below are independent reference lists, each with the
    // same lazy get, set, isSet and unset methods and each compared and copied separately.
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
    // post-construct and pre-destroy share the LifecycleCallbackType element type but live in
    // separate lists, so callbacks of one kind never mix with the other.
    @XmlElement(name = "post-construct")
    protected List<LifecycleCallbackType> postConstruct;
    @XmlElement(name = "pre-destroy")
    protected List<LifecycleCallbackType> preDestroy;
    @XmlElement(name = "data-source")
    protected List<DataSourceType> dataSource;
    @XmlElement(name = "security-role-ref")
    protected List<SecurityRoleRefType> securityRoleRef;
    // Single optional security-identity element, the last non-list property before query.
    @XmlElement(name = "security-identity")
    protected SecurityIdentityType securityIdentity;
    // Unannotated, so it maps to elements named query; the size of this list is the last term in
    // hashCode.
    protected List<QueryType> query;

    // Same lazy pattern as every list getter in this class: the first call stores a new empty list
    // and returns it, so additions through the result are kept on this object.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the given list reference as is; null makes the property unset again.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // True only for a non-null, non-empty list, so a freshly fetched empty list still reads as
    // unset.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    // Reading through this getter leaves an empty list in the field, but equals and copyTo still
    // see displayName as unset because they test it with isSetDisplayName.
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

    public EjbNameType getEjbName() {
        return ejbName;
    }

    public void setEjbName(EjbNameType value) {
        this.ejbName = value;
    }

    // Only a null check; the required flag on the field plays no part here.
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

    public HomeType getHome() {
        return home;
    }

    public void setHome(HomeType value) {
        this.home = value;
    }

    public boolean isSetHome() {
        return (this.home!= null);
    }

    public RemoteType getRemote() {
        return remote;
    }

    public void setRemote(RemoteType value) {
        this.remote = value;
    }

    public boolean isSetRemote() {
        return (this.remote!= null);
    }

    public LocalHomeType getLocalHome() {
        return localHome;
    }

    public void setLocalHome(LocalHomeType value) {
        this.localHome = value;
    }

    public boolean isSetLocalHome() {
        return (this.localHome!= null);
    }

    public LocalType getLocal() {
        return local;
    }

    public void setLocal(LocalType value) {
        this.local = value;
    }

    public boolean isSetLocal() {
        return (this.local!= null);
    }

    public EjbClassType getEjbClass() {
        return ejbClass;
    }

    public void setEjbClass(EjbClassType value) {
        this.ejbClass = value;
    }

    public boolean isSetEjbClass() {
        return (this.ejbClass!= null);
    }

    public PersistenceTypeType getPersistenceType() {
        return persistenceType;
    }

    public void setPersistenceType(PersistenceTypeType value) {
        this.persistenceType = value;
    }

    public boolean isSetPersistenceType() {
        return (this.persistenceType!= null);
    }

    public FullyQualifiedClassType getPrimKeyClass() {
        return primKeyClass;
    }

    public void setPrimKeyClass(FullyQualifiedClassType value) {
        this.primKeyClass = value;
    }

    public boolean isSetPrimKeyClass() {
        return (this.primKeyClass!= null);
    }

    public TrueFalseType getReentrant() {
        return reentrant;
    }

    public void setReentrant(TrueFalseType value) {
        this.reentrant = value;
    }

    public boolean isSetReentrant() {
        return (this.reentrant!= null);
    }

    public CmpVersionType getCmpVersion() {
        return cmpVersion;
    }

    public void setCmpVersion(CmpVersionType value) {
        this.cmpVersion = value;
    }

    public boolean isSetCmpVersion() {
        return (this.cmpVersion!= null);
    }

    public JavaIdentifierType getAbstractSchemaName() {
        return abstractSchemaName;
    }

    public void setAbstractSchemaName(JavaIdentifierType value) {
        this.abstractSchemaName = value;
    }

    public boolean isSetAbstractSchemaName() {
        return (this.abstractSchemaName!= null);
    }

    // Calling this just to read leaves an empty list behind, yet hashCode still adds 0 for it
    // because hashCode goes through isSetCmpField.
    public List<CmpFieldType> getCmpField() {
        if (cmpField == null) {
            cmpField = new ArrayList<CmpFieldType>();
        }
        return this.cmpField;
    }

    // Replacing the list can change hashCode, since the new list's size is mixed in.
    public void setCmpField(List<CmpFieldType> value) {
        this.cmpField = value;
    }

    // hashCode relies on this test before reading cmpField.size(), so a null field is never
    // dereferenced there.
    public boolean isSetCmpField() {
        return ((this.cmpField!= null)&&(!this.cmpField.isEmpty()));
    }

    // After this call the next getCmpField call hands out a new list, so references obtained
    // earlier no longer affect this object.
    public void unsetCmpField() {
        this.cmpField = null;
    }

    public String getPrimkeyField() {
        return primkeyField;
    }

    public void setPrimkeyField(String value) {
        this.primkeyField = value;
    }

    // Unlike the list tests, this checks only for null.
    public boolean isSetPrimkeyField() {
        return (this.primkeyField!= null);
    }

    // Entries added through the returned list change hashCode, because the size of envEntry is
    // part of it.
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

    public SecurityIdentityType getSecurityIdentity() {
        return securityIdentity;
    }

    public void setSecurityIdentity(SecurityIdentityType value) {
        this.securityIdentity = value;
    }

    public boolean isSetSecurityIdentity() {
        return (this.securityIdentity!= null);
    }

    // Entries added here also change hashCode, since the size of query is the final term of the
    // hash.
    public List<QueryType> getQuery() {
        if (query == null) {
            query = new ArrayList<QueryType>();
        }
        return this.query;
    }

    public void setQuery(List<QueryType> value) {
        this.query = value;
    }

    public boolean isSetQuery() {
        return ((this.query!= null)&&(!this.query.isEmpty()));
    }

    public void unsetQuery() {
        this.query = null;
    }

    // Rejects null and other classes first, then compares the thirty-one properties in propOrder
    // and returns false at the first difference the strategy reports. The locator arguments only
    // name each property for the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EntityBeanType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EntityBeanType that = ((EntityBeanType) object);
        {
            // Unset lists go in as null, so a null list and an empty one compare equal, for
            // example description = [] here and null on the other object.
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
            // Single values come straight from the getters; two nulls match, and a null against a
            // value does not.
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
            HomeType lhsHome = this.getHome();
            HomeType rhsHome = that.getHome();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "home", lhsHome), LocatorUtils.property(thatLocator, "home", rhsHome), lhsHome, rhsHome)) {
                return false;
            }
        }
        {
            RemoteType lhsRemote = this.getRemote();
            RemoteType rhsRemote = that.getRemote();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "remote", lhsRemote), LocatorUtils.property(thatLocator, "remote", rhsRemote), lhsRemote, rhsRemote)) {
                return false;
            }
        }
        {
            LocalHomeType lhsLocalHome = this.getLocalHome();
            LocalHomeType rhsLocalHome = that.getLocalHome();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "localHome", lhsLocalHome), LocatorUtils.property(thatLocator, "localHome", rhsLocalHome), lhsLocalHome, rhsLocalHome)) {
                return false;
            }
        }
        {
            LocalType lhsLocal = this.getLocal();
            LocalType rhsLocal = that.getLocal();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "local", lhsLocal), LocatorUtils.property(thatLocator, "local", rhsLocal), lhsLocal, rhsLocal)) {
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
            PersistenceTypeType lhsPersistenceType = this.getPersistenceType();
            PersistenceTypeType rhsPersistenceType = that.getPersistenceType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceType", lhsPersistenceType), LocatorUtils.property(thatLocator, "persistenceType", rhsPersistenceType), lhsPersistenceType, rhsPersistenceType)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsPrimKeyClass = this.getPrimKeyClass();
            FullyQualifiedClassType rhsPrimKeyClass = that.getPrimKeyClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "primKeyClass", lhsPrimKeyClass), LocatorUtils.property(thatLocator, "primKeyClass", rhsPrimKeyClass), lhsPrimKeyClass, rhsPrimKeyClass)) {
                return false;
            }
        }
        {
            TrueFalseType lhsReentrant = this.getReentrant();
            TrueFalseType rhsReentrant = that.getReentrant();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reentrant", lhsReentrant), LocatorUtils.property(thatLocator, "reentrant", rhsReentrant), lhsReentrant, rhsReentrant)) {
                return false;
            }
        }
        {
            CmpVersionType lhsCmpVersion = this.getCmpVersion();
            CmpVersionType rhsCmpVersion = that.getCmpVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cmpVersion", lhsCmpVersion), LocatorUtils.property(thatLocator, "cmpVersion", rhsCmpVersion), lhsCmpVersion, rhsCmpVersion)) {
                return false;
            }
        }
        {
            JavaIdentifierType lhsAbstractSchemaName = this.getAbstractSchemaName();
            JavaIdentifierType rhsAbstractSchemaName = that.getAbstractSchemaName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "abstractSchemaName", lhsAbstractSchemaName), LocatorUtils.property(thatLocator, "abstractSchemaName", rhsAbstractSchemaName), lhsAbstractSchemaName, rhsAbstractSchemaName)) {
                return false;
            }
        }
        {
            // The whole list is compared entry by entry in order, so the same cmp-fields in a
            // different order count as different.
            List<CmpFieldType> lhsCmpField = (this.isSetCmpField()?this.getCmpField():null);
            List<CmpFieldType> rhsCmpField = (that.isSetCmpField()?that.getCmpField():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cmpField", lhsCmpField), LocatorUtils.property(thatLocator, "cmpField", rhsCmpField), lhsCmpField, rhsCmpField)) {
                return false;
            }
        }
        {
            // primkeyField is a String, so the strategy compares the text itself.
            String lhsPrimkeyField = this.getPrimkeyField();
            String rhsPrimkeyField = that.getPrimkeyField();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "primkeyField", lhsPrimkeyField), LocatorUtils.property(thatLocator, "primkeyField", rhsPrimkeyField), lhsPrimkeyField, rhsPrimkeyField)) {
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
            SecurityIdentityType lhsSecurityIdentity = this.getSecurityIdentity();
            SecurityIdentityType rhsSecurityIdentity = that.getSecurityIdentity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityIdentity", lhsSecurityIdentity), LocatorUtils.property(thatLocator, "securityIdentity", rhsSecurityIdentity), lhsSecurityIdentity, rhsSecurityIdentity)) {
                return false;
            }
        }
        {
            List<QueryType> lhsQuery = (this.isSetQuery()?this.getQuery():null);
            List<QueryType> rhsQuery = (that.isSetQuery()?that.getQuery():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "query", lhsQuery), LocatorUtils.property(thatLocator, "query", rhsQuery), lhsQuery, rhsQuery)) {
                return false;
            }
        }
        // Reached only when every property matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB equality strategy with null root locators, as the other binding
        // types do.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Uses only four inputs, and equals also compares each of them, so objects that are equal get
    // the same hash. Instances that differ only in other properties share a hash value.
    @Override
    public int hashCode() {
        // Seed is the String hash of primkeyField, or 0 when it is null.
        int hash = ((this.primkeyField == null)?0:this.primkeyField.hashCode());
        // Each step multiplies by 31 and adds a list size, or 0 when the list is unset. Example:
        // primkeyField null, two cmp-fields, no env-entries and one query give
        // ((0*31+2)*31+0)*31+1 = 1923.
        hash = ((31 * hash)+(this.isSetCmpField()?this.cmpField.size():0));
        hash = ((31 * hash)+(this.isSetEnvEntry()?this.envEntry.size():0));
        hash = ((31 * hash)+(this.isSetQuery()?this.query.size():0));
        // int arithmetic wraps on overflow, so a long primkeyField or large lists just yield a
        // different int.
        return hash;
    }

    @Override
    public Object clone() {
        // Passes a fresh EntityBeanType, so the result shares no top-level object with the
        // caller's target; copyTo fills it using the JAXB default strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Entry point for copying into an existing object with the default strategy; the null
        // locator starts the property path at the root.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A non-null target of another class is returned as is, with no property touched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EntityBeanType) {
            final EntityBeanType copy = ((EntityBeanType) draftCopy);
            // Each list is copied only when set, and the strategy's result is stored on the target
            // with the setter.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // An unset source clears the target's list, so copying onto a populated object
                // does not merge lists.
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
                // Single properties are nulled directly on the target's field when the source has
                // none, overwriting any value the target held.
                copy.ejbName = null;
            }
            if (this.isSetMappedName()) {
                XsdStringType sourceMappedName = this.getMappedName();
                XsdStringType copyMappedName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "mappedName", sourceMappedName), sourceMappedName));
                copy.setMappedName(copyMappedName);
            } else {
                copy.mappedName = null;
            }
            if (this.isSetHome()) {
                HomeType sourceHome = this.getHome();
                HomeType copyHome = ((HomeType) strategy.copy(LocatorUtils.property(locator, "home", sourceHome), sourceHome));
                copy.setHome(copyHome);
            } else {
                copy.home = null;
            }
            if (this.isSetRemote()) {
                RemoteType sourceRemote = this.getRemote();
                RemoteType copyRemote = ((RemoteType) strategy.copy(LocatorUtils.property(locator, "remote", sourceRemote), sourceRemote));
                copy.setRemote(copyRemote);
            } else {
                copy.remote = null;
            }
            if (this.isSetLocalHome()) {
                LocalHomeType sourceLocalHome = this.getLocalHome();
                LocalHomeType copyLocalHome = ((LocalHomeType) strategy.copy(LocatorUtils.property(locator, "localHome", sourceLocalHome), sourceLocalHome));
                copy.setLocalHome(copyLocalHome);
            } else {
                copy.localHome = null;
            }
            if (this.isSetLocal()) {
                LocalType sourceLocal = this.getLocal();
                LocalType copyLocal = ((LocalType) strategy.copy(LocatorUtils.property(locator, "local", sourceLocal), sourceLocal));
                copy.setLocal(copyLocal);
            } else {
                copy.local = null;
            }
            if (this.isSetEjbClass()) {
                EjbClassType sourceEjbClass = this.getEjbClass();
                EjbClassType copyEjbClass = ((EjbClassType) strategy.copy(LocatorUtils.property(locator, "ejbClass", sourceEjbClass), sourceEjbClass));
                copy.setEjbClass(copyEjbClass);
            } else {
                copy.ejbClass = null;
            }
            if (this.isSetPersistenceType()) {
                PersistenceTypeType sourcePersistenceType = this.getPersistenceType();
                PersistenceTypeType copyPersistenceType = ((PersistenceTypeType) strategy.copy(LocatorUtils.property(locator, "persistenceType", sourcePersistenceType), sourcePersistenceType));
                copy.setPersistenceType(copyPersistenceType);
            } else {
                copy.persistenceType = null;
            }
            if (this.isSetPrimKeyClass()) {
                FullyQualifiedClassType sourcePrimKeyClass = this.getPrimKeyClass();
                FullyQualifiedClassType copyPrimKeyClass = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "primKeyClass", sourcePrimKeyClass), sourcePrimKeyClass));
                copy.setPrimKeyClass(copyPrimKeyClass);
            } else {
                copy.primKeyClass = null;
            }
            if (this.isSetReentrant()) {
                TrueFalseType sourceReentrant = this.getReentrant();
                TrueFalseType copyReentrant = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "reentrant", sourceReentrant), sourceReentrant));
                copy.setReentrant(copyReentrant);
            } else {
                copy.reentrant = null;
            }
            if (this.isSetCmpVersion()) {
                CmpVersionType sourceCmpVersion = this.getCmpVersion();
                CmpVersionType copyCmpVersion = ((CmpVersionType) strategy.copy(LocatorUtils.property(locator, "cmpVersion", sourceCmpVersion), sourceCmpVersion));
                copy.setCmpVersion(copyCmpVersion);
            } else {
                copy.cmpVersion = null;
            }
            if (this.isSetAbstractSchemaName()) {
                JavaIdentifierType sourceAbstractSchemaName = this.getAbstractSchemaName();
                JavaIdentifierType copyAbstractSchemaName = ((JavaIdentifierType) strategy.copy(LocatorUtils.property(locator, "abstractSchemaName", sourceAbstractSchemaName), sourceAbstractSchemaName));
                copy.setAbstractSchemaName(copyAbstractSchemaName);
            } else {
                copy.abstractSchemaName = null;
            }
            if (this.isSetCmpField()) {
                List<CmpFieldType> sourceCmpField = this.getCmpField();
                List<CmpFieldType> copyCmpField = ((List<CmpFieldType>) strategy.copy(LocatorUtils.property(locator, "cmpField", sourceCmpField), sourceCmpField));
                copy.setCmpField(copyCmpField);
            } else {
                copy.unsetCmpField();
            }
            // primkeyField goes through the strategy too, even though it is a String.
            if (this.isSetPrimkeyField()) {
                String sourcePrimkeyField = this.getPrimkeyField();
                String copyPrimkeyField = ((String) strategy.copy(LocatorUtils.property(locator, "primkeyField", sourcePrimkeyField), sourcePrimkeyField));
                copy.setPrimkeyField(copyPrimkeyField);
            } else {
                copy.primkeyField = null;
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
                copy.securityIdentity = null;
            }
            // query is the last property copied, matching its place in propOrder.
            if (this.isSetQuery()) {
                List<QueryType> sourceQuery = this.getQuery();
                List<QueryType> copyQuery = ((List<QueryType>) strategy.copy(LocatorUtils.property(locator, "query", sourceQuery), sourceQuery));
                copy.setQuery(copyQuery);
            } else {
                copy.unsetQuery();
            }
        }
        // The object the caller passed, or the new one, comes back already filled.
        return draftCopy;
    }

    // Blank instance for clone and copyTo; all thirty-one properties start null.
    public Object createNewInstance() {
        return new EntityBeanType();
    }

}
