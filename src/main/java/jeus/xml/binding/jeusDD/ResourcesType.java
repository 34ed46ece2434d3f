/*
 * Holds one resources section of a deployment descriptor as a JAXB-bound object, with five
 * single-valued resource entries and seven repeatable lists, each mapped to its own XML element.
 * JAXB reads and writes the protected fields directly. Application code uses the accessors
 * instead: list getters create their list on first use, and each isSet method reports whether a
 * property holds a value. The locator-based equals and copyTo walk all twelve properties in
 * declaration order through a jaxb2-commons strategy, and the plain equals, copyTo and clone only
 * supply default strategies and a null root locator. A null list and an empty list count as the
 * same unset state in equality, hashing and copying.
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
 * With FIELD access JAXB binds the annotated fields rather than the getters, so the lazy list
 * creation in the getters plays no part in unmarshalling. propOrder fixes the order in which child
 * elements are written and must name every bound field exactly as declared, so a renamed or added
 * field has to be reflected here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourcesType", propOrder = {
    "dataSource",
    "customResource",
    "externalResource",
    "mailSource",
    "jaxrSource",
    "urlSource",
    "externalSource",
    "messageBridge",
    "contextService",
    "managedExecutorService",
    "managedScheduledExecutorService",
    "managedThreadFactory"
})
public class ResourcesType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Single optional element: null means the element is absent, which is exactly what
    // isSetDataSource tests.
    @XmlElement(name = "data-source")
    protected DataSourceType dataSource;
    // Repeatable element list. It may stay null until getCustomResource is first called, and a
    // null list and an empty list are both treated as unset.
    @XmlElement(name = "custom-resource")
    protected List<CustomResourceType> customResource;
    @XmlElement(name = "external-resource")
    protected List<ExternalResourceType> externalResource;
    // mailSource, jaxrSource, urlSource, externalSource and messageBridge follow the same
    // single-value rule as dataSource: null means absent, and there is no separate unset method.
    @XmlElement(name = "mail-source")
    protected MailSourceType mailSource;
    @XmlElement(name = "jaxr-source")
    protected JaxrSourceType jaxrSource;
    @XmlElement(name = "url-source")
    protected UrlSourceType urlSource;
    @XmlElement(name = "external-source")
    protected ExternalSourceType externalSource;
    @XmlElement(name = "message-bridge")
    protected MessageBridgeType messageBridge;
    // contextService and the three managed lists below follow the same lazy-list rule as
    // customResource, including null and empty both counting as unset.
    @XmlElement(name = "context-service")
    protected List<ContextServiceType> contextService;
    @XmlElement(name = "managed-executor-service")
    protected List<ManagedExecutorServiceType> managedExecutorService;
    @XmlElement(name = "managed-scheduled-executor-service")
    protected List<ManagedScheduledExecutorServiceType> managedScheduledExecutorService;
    @XmlElement(name = "managed-thread-factory")
    protected List<ManagedThreadFactoryType> managedThreadFactory;

    // Returns the field as stored, possibly null. Unlike the list getters, it never creates a
    // value.
    public DataSourceType getDataSource() {
        return dataSource;
    }

    // Passing null removes the element: isSetDataSource then reports false, and copyTo clears the
    // property on its target.
    public void setDataSource(DataSourceType value) {
        this.dataSource = value;
    }

    public boolean isSetDataSource() {
        return (this.dataSource!= null);
    }

    // Returns the live backing list, creating an empty ArrayList first when the field is null.
    // Elements added to or removed from the returned list change this object directly, which is
    // how callers edit the entries.
    public List<CustomResourceType> getCustomResource() {
        if (customResource == null) {
            customResource = new ArrayList<CustomResourceType>();
        }
        return this.customResource;
    }

    // An empty list counts as unset, so calling the getter only to create the list does not change
    // this result.
    public boolean isSetCustomResource() {
        return ((this.customResource!= null)&&(!this.customResource.isEmpty()));
    }

    // Drops the list entirely. A later getter call starts a fresh empty list rather than returning
    // the old one.
    public void unsetCustomResource() {
        this.customResource = null;
    }

    // Stores the caller's list reference itself, so later changes made through that list show up
    // in this object. Passing null has the same effect as unsetCustomResource.
    public void setCustomResource(List<CustomResourceType> value) {
        this.customResource = value;
    }

    public List<ExternalResourceType> getExternalResource() {
        if (externalResource == null) {
            externalResource = new ArrayList<ExternalResourceType>();
        }
        return this.externalResource;
    }

    public boolean isSetExternalResource() {
        return ((this.externalResource!= null)&&(!this.externalResource.isEmpty()));
    }

    public void unsetExternalResource() {
        this.externalResource = null;
    }

    public void setExternalResource(List<ExternalResourceType> value) {
        this.externalResource = value;
    }

    public MailSourceType getMailSource() {
        return mailSource;
    }

    public void setMailSource(MailSourceType value) {
        this.mailSource = value;
    }

    public boolean isSetMailSource() {
        return (this.mailSource!= null);
    }

    public JaxrSourceType getJaxrSource() {
        return jaxrSource;
    }

    public void setJaxrSource(JaxrSourceType value) {
        this.jaxrSource = value;
    }

    public boolean isSetJaxrSource() {
        return (this.jaxrSource!= null);
    }

    public UrlSourceType getUrlSource() {
        return urlSource;
    }

    public void setUrlSource(UrlSourceType value) {
        this.urlSource = value;
    }

    public boolean isSetUrlSource() {
        return (this.urlSource!= null);
    }

    public ExternalSourceType getExternalSource() {
        return externalSource;
    }

    public void setExternalSource(ExternalSourceType value) {
        this.externalSource = value;
    }

    public boolean isSetExternalSource() {
        return (this.externalSource!= null);
    }

    public MessageBridgeType getMessageBridge() {
        return messageBridge;
    }

    public void setMessageBridge(MessageBridgeType value) {
        this.messageBridge = value;
    }

    public boolean isSetMessageBridge() {
        return (this.messageBridge!= null);
    }

    public List<ContextServiceType> getContextService() {
        if (contextService == null) {
            contextService = new ArrayList<ContextServiceType>();
        }
        return this.contextService;
    }

    public boolean isSetContextService() {
        return ((this.contextService!= null)&&(!this.contextService.isEmpty()));
    }

    public void unsetContextService() {
        this.contextService = null;
    }

    public void setContextService(List<ContextServiceType> value) {
        this.contextService = value;
    }

    public List<ManagedExecutorServiceType> getManagedExecutorService() {
        if (managedExecutorService == null) {
            managedExecutorService = new ArrayList<ManagedExecutorServiceType>();
        }
        return this.managedExecutorService;
    }

    public boolean isSetManagedExecutorService() {
        return ((this.managedExecutorService!= null)&&(!this.managedExecutorService.isEmpty()));
    }

    public void unsetManagedExecutorService() {
        this.managedExecutorService = null;
    }

    public void setManagedExecutorService(List<ManagedExecutorServiceType> value) {
        this.managedExecutorService = value;
    }

    public List<ManagedScheduledExecutorServiceType> getManagedScheduledExecutorService() {
        if (managedScheduledExecutorService == null) {
            managedScheduledExecutorService = new ArrayList<ManagedScheduledExecutorServiceType>();
        }
        return this.managedScheduledExecutorService;
    }

    public boolean isSetManagedScheduledExecutorService() {
        return ((this.managedScheduledExecutorService!= null)&&(!this.managedScheduledExecutorService.isEmpty()));
    }

    public void unsetManagedScheduledExecutorService() {
        this.managedScheduledExecutorService = null;
    }

    public void setManagedScheduledExecutorService(List<ManagedScheduledExecutorServiceType> value) {
        this.managedScheduledExecutorService = value;
    }

    public List<ManagedThreadFactoryType> getManagedThreadFactory() {
        if (managedThreadFactory == null) {
            managedThreadFactory = new ArrayList<ManagedThreadFactoryType>();
        }
        return this.managedThreadFactory;
    }

    public boolean isSetManagedThreadFactory() {
        return ((this.managedThreadFactory!= null)&&(!this.managedThreadFactory.isEmpty()));
    }

    public void unsetManagedThreadFactory() {
        this.managedThreadFactory = null;
    }

    public void setManagedThreadFactory(List<ManagedThreadFactoryType> value) {
        this.managedThreadFactory = value;
    }

    // Compares property by property in declaration order and returns false at the first difference
    // the strategy reports. The locators only label each property path for the strategy and are
    // null when called from the plain equals.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // instanceof is false for null, so a null argument returns false before any field is read.
        if (!(object instanceof ResourcesType)) {
            return false;
        }
        // The identity check comes after the type check and skips walking all twelve properties
        // when both sides are the same instance.
        if (this == object) {
            return true;
        }
        final ResourcesType that = ((ResourcesType) object);
        {
            // Single-valued properties are read through plain getters, so a null on either side is
            // handed to the strategy unchanged.
            DataSourceType lhsDataSource = this.getDataSource();
            DataSourceType rhsDataSource = that.getDataSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSource", lhsDataSource), LocatorUtils.property(thatLocator, "dataSource", rhsDataSource), lhsDataSource, rhsDataSource)) {
                return false;
            }
        }
        {
            // An unset list is passed as null, so an empty list on one side and a null field on
            // the other compare equal. Calling the getter only when the list is set also means
            // comparison never creates a list on either object.
            List<CustomResourceType> lhsCustomResource = (this.isSetCustomResource()?this.getCustomResource():null);
            List<CustomResourceType> rhsCustomResource = (that.isSetCustomResource()?that.getCustomResource():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customResource", lhsCustomResource), LocatorUtils.property(thatLocator, "customResource", rhsCustomResource), lhsCustomResource, rhsCustomResource)) {
                return false;
            }
        }
        {
            List<ExternalResourceType> lhsExternalResource = (this.isSetExternalResource()?this.getExternalResource():null);
            List<ExternalResourceType> rhsExternalResource = (that.isSetExternalResource()?that.getExternalResource():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "externalResource", lhsExternalResource), LocatorUtils.property(thatLocator, "externalResource", rhsExternalResource), lhsExternalResource, rhsExternalResource)) {
                return false;
            }
        }
        {
            MailSourceType lhsMailSource = this.getMailSource();
            MailSourceType rhsMailSource = that.getMailSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mailSource", lhsMailSource), LocatorUtils.property(thatLocator, "mailSource", rhsMailSource), lhsMailSource, rhsMailSource)) {
                return false;
            }
        }
        {
            JaxrSourceType lhsJaxrSource = this.getJaxrSource();
            JaxrSourceType rhsJaxrSource = that.getJaxrSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jaxrSource", lhsJaxrSource), LocatorUtils.property(thatLocator, "jaxrSource", rhsJaxrSource), lhsJaxrSource, rhsJaxrSource)) {
                return false;
            }
        }
        {
            UrlSourceType lhsUrlSource = this.getUrlSource();
            UrlSourceType rhsUrlSource = that.getUrlSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "urlSource", lhsUrlSource), LocatorUtils.property(thatLocator, "urlSource", rhsUrlSource), lhsUrlSource, rhsUrlSource)) {
                return false;
            }
        }
        {
            ExternalSourceType lhsExternalSource = this.getExternalSource();
            ExternalSourceType rhsExternalSource = that.getExternalSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "externalSource", lhsExternalSource), LocatorUtils.property(thatLocator, "externalSource", rhsExternalSource), lhsExternalSource, rhsExternalSource)) {
                return false;
            }
        }
        {
            MessageBridgeType lhsMessageBridge = this.getMessageBridge();
            MessageBridgeType rhsMessageBridge = that.getMessageBridge();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageBridge", lhsMessageBridge), LocatorUtils.property(thatLocator, "messageBridge", rhsMessageBridge), lhsMessageBridge, rhsMessageBridge)) {
                return false;
            }
        }
        {
            List<ContextServiceType> lhsContextService = (this.isSetContextService()?this.getContextService():null);
            List<ContextServiceType> rhsContextService = (that.isSetContextService()?that.getContextService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contextService", lhsContextService), LocatorUtils.property(thatLocator, "contextService", rhsContextService), lhsContextService, rhsContextService)) {
                return false;
            }
        }
        {
            List<ManagedExecutorServiceType> lhsManagedExecutorService = (this.isSetManagedExecutorService()?this.getManagedExecutorService():null);
            List<ManagedExecutorServiceType> rhsManagedExecutorService = (that.isSetManagedExecutorService()?that.getManagedExecutorService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "managedExecutorService", lhsManagedExecutorService), LocatorUtils.property(thatLocator, "managedExecutorService", rhsManagedExecutorService), lhsManagedExecutorService, rhsManagedExecutorService)) {
                return false;
            }
        }
        {
            List<ManagedScheduledExecutorServiceType> lhsManagedScheduledExecutorService = (this.isSetManagedScheduledExecutorService()?this.getManagedScheduledExecutorService():null);
            List<ManagedScheduledExecutorServiceType> rhsManagedScheduledExecutorService = (that.isSetManagedScheduledExecutorService()?that.getManagedScheduledExecutorService():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "managedScheduledExecutorService", lhsManagedScheduledExecutorService), LocatorUtils.property(thatLocator, "managedScheduledExecutorService", rhsManagedScheduledExecutorService), lhsManagedScheduledExecutorService, rhsManagedScheduledExecutorService)) {
                return false;
            }
        }
        {
            List<ManagedThreadFactoryType> lhsManagedThreadFactory = (this.isSetManagedThreadFactory()?this.getManagedThreadFactory():null);
            List<ManagedThreadFactoryType> rhsManagedThreadFactory = (that.isSetManagedThreadFactory()?that.getManagedThreadFactory():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "managedThreadFactory", lhsManagedThreadFactory), LocatorUtils.property(thatLocator, "managedThreadFactory", rhsManagedThreadFactory), lhsManagedThreadFactory, rhsManagedThreadFactory)) {
                return false;
            }
        }
        // Reached only when every one of the twelve properties matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared default JAXB equals strategy with null root locators, so plain equals
        // gives the same result as the four-argument form with that strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // Hashes only presence and list sizes, never element contents. A set single-valued field
        // adds 1 and a set list adds its size; an unset property adds 0. Each step multiplies the
        // running value by 31 and wraps on int overflow.
        int result = 1;
        // Worked example: with only dataSource set, result becomes 31 * 1 + 1 = 32 here, and the
        // eleven later steps each multiply by 31 and add 0.
        result = 31 * result + (this.isSetDataSource() ? 1 : 0);
        // The size is read from the field directly, which is only valid because
        // isSetCustomResource has already checked that the field is non-null.
        result = 31 * result + (this.isSetCustomResource() ? this.customResource.size() : 0);
        result = 31 * result + (this.isSetExternalResource() ? this.externalResource.size() : 0);
        result = 31 * result + (this.isSetMailSource() ? 1 : 0);
        result = 31 * result + (this.isSetJaxrSource() ? 1 : 0);
        result = 31 * result + (this.isSetUrlSource() ? 1 : 0);
        result = 31 * result + (this.isSetExternalSource() ? 1 : 0);
        result = 31 * result + (this.isSetMessageBridge() ? 1 : 0);
        result = 31 * result + (this.isSetContextService() ? this.contextService.size() : 0);
        result = 31 * result + (this.isSetManagedExecutorService() ? this.managedExecutorService.size() : 0);
        result = 31 * result + (this.isSetManagedScheduledExecutorService() ? this.managedScheduledExecutorService.size() : 0);
        result = 31 * result + (this.isSetManagedThreadFactory() ? this.managedThreadFactory.size() : 0);
        return result;
    }

    @Override
    public Object clone() {
        // Does not call Object.clone. It builds a fresh instance with createNewInstance and fills
        // it through copyTo using the default JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Default entry point: uses the shared JAXB copy strategy and a null root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means copying into a new instance. A non-null target is filled in place,
        // and that same object is returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of any other type is returned untouched, with no field copied and no error
        // raised.
        if (draftCopy instanceof ResourcesType) {
            final ResourcesType copy = ((ResourcesType) draftCopy);
            // Each property is either copied through the strategy or cleared on the target.
            // Copying into an existing object therefore overwrites every property instead of
            // merging with what was there.
            if (this.isSetDataSource()) {
                DataSourceType sourceDataSource = this.getDataSource();
                DataSourceType copyDataSource = ((DataSourceType) strategy.copy(LocatorUtils.property(locator, "dataSource", sourceDataSource), sourceDataSource));
                copy.setDataSource(copyDataSource);
            } else {
                // A direct field write clears any value the target already held, which matters
                // when the target was passed in rather than freshly created.
                copy.dataSource = null;
            }
            if (this.isSetCustomResource()) {
                // The inner isSet test repeats the outer one, so here it always yields the live
                // list.
                List<CustomResourceType> sourceCustomResource = (this.isSetCustomResource()?this.getCustomResource():null);
                // The cast is unchecked. The strategy's result is stored as-is through the setter,
                // so the copy holds whatever list the strategy returned.
                List<CustomResourceType> copyCustomResource = ((List<CustomResourceType>) strategy.copy(LocatorUtils.property(locator, "customResource", sourceCustomResource), sourceCustomResource));
                copy.setCustomResource(copyCustomResource);
            } else {
                // An unset source list, whether null or empty, leaves the target's list null, not
                // empty.
                copy.unsetCustomResource();
            }
            if (this.isSetExternalResource()) {
                List<ExternalResourceType> sourceExternalResource = (this.isSetExternalResource()?this.getExternalResource():null);
                List<ExternalResourceType> copyExternalResource = ((List<ExternalResourceType>) strategy.copy(LocatorUtils.property(locator, "externalResource", sourceExternalResource), sourceExternalResource));
                copy.setExternalResource(copyExternalResource);
            } else {
                copy.unsetExternalResource();
            }
            if (this.isSetMailSource()) {
                MailSourceType sourceMailSource = this.getMailSource();
                MailSourceType copyMailSource = ((MailSourceType) strategy.copy(LocatorUtils.property(locator, "mailSource", sourceMailSource), sourceMailSource));
                copy.setMailSource(copyMailSource);
            } else {
                copy.mailSource = null;
            }
            if (this.isSetJaxrSource()) {
                JaxrSourceType sourceJaxrSource = this.getJaxrSource();
                JaxrSourceType copyJaxrSource = ((JaxrSourceType) strategy.copy(LocatorUtils.property(locator, "jaxrSource", sourceJaxrSource), sourceJaxrSource));
                copy.setJaxrSource(copyJaxrSource);
            } else {
                copy.jaxrSource = null;
            }
            if (this.isSetUrlSource()) {
                UrlSourceType sourceUrlSource = this.getUrlSource();
                UrlSourceType copyUrlSource = ((UrlSourceType) strategy.copy(LocatorUtils.property(locator, "urlSource", sourceUrlSource), sourceUrlSource));
                copy.setUrlSource(copyUrlSource);
            } else {
                copy.urlSource = null;
            }
            if (this.isSetExternalSource()) {
                ExternalSourceType sourceExternalSource = this.getExternalSource();
                ExternalSourceType copyExternalSource = ((ExternalSourceType) strategy.copy(LocatorUtils.property(locator, "externalSource", sourceExternalSource), sourceExternalSource));
                copy.setExternalSource(copyExternalSource);
            } else {
                copy.externalSource = null;
            }
            if (this.isSetMessageBridge()) {
                MessageBridgeType sourceMessageBridge = this.getMessageBridge();
                MessageBridgeType copyMessageBridge = ((MessageBridgeType) strategy.copy(LocatorUtils.property(locator, "messageBridge", sourceMessageBridge), sourceMessageBridge));
                copy.setMessageBridge(copyMessageBridge);
            } else {
                copy.messageBridge = null;
            }
            if (this.isSetContextService()) {
                List<ContextServiceType> sourceContextService = (this.isSetContextService()?this.getContextService():null);
                List<ContextServiceType> copyContextService = ((List<ContextServiceType>) strategy.copy(LocatorUtils.property(locator, "contextService", sourceContextService), sourceContextService));
                copy.setContextService(copyContextService);
            } else {
                copy.unsetContextService();
            }
            if (this.isSetManagedExecutorService()) {
                List<ManagedExecutorServiceType> sourceManagedExecutorService = (this.isSetManagedExecutorService()?this.getManagedExecutorService():null);
                List<ManagedExecutorServiceType> copyManagedExecutorService = ((List<ManagedExecutorServiceType>) strategy.copy(LocatorUtils.property(locator, "managedExecutorService", sourceManagedExecutorService), sourceManagedExecutorService));
                copy.setManagedExecutorService(copyManagedExecutorService);
            } else {
                copy.unsetManagedExecutorService();
            }
            if (this.isSetManagedScheduledExecutorService()) {
                List<ManagedScheduledExecutorServiceType> sourceManagedScheduledExecutorService = (this.isSetManagedScheduledExecutorService()?this.getManagedScheduledExecutorService():null);
                List<ManagedScheduledExecutorServiceType> copyManagedScheduledExecutorService = ((List<ManagedScheduledExecutorServiceType>) strategy.copy(LocatorUtils.property(locator, "managedScheduledExecutorService", sourceManagedScheduledExecutorService), sourceManagedScheduledExecutorService));
                copy.setManagedScheduledExecutorService(copyManagedScheduledExecutorService);
            } else {
                copy.unsetManagedScheduledExecutorService();
            }
            if (this.isSetManagedThreadFactory()) {
                List<ManagedThreadFactoryType> sourceManagedThreadFactory = (this.isSetManagedThreadFactory()?this.getManagedThreadFactory():null);
                List<ManagedThreadFactoryType> copyManagedThreadFactory = ((List<ManagedThreadFactoryType>) strategy.copy(LocatorUtils.property(locator, "managedThreadFactory", sourceManagedThreadFactory), sourceManagedThreadFactory));
                copy.setManagedThreadFactory(copyManagedThreadFactory);
            } else {
                copy.unsetManagedThreadFactory();
            }
        }
        // Returns the filled target or the new instance typed as Object, so callers must cast it.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given. A subclass overriding it would
    // make both produce instances of its own type.
    public Object createNewInstance() {
        return new ResourcesType();
    }

}
