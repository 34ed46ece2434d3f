/*
 * Maps a persistence document onto a tree of JAXB objects: Persistence holds persistence-unit
 * entries, each PersistenceUnit holds its settings and an optional Properties block, and
 * Properties holds name/value Property entries. Each class pairs its fields with getters, setters
 * and isSet checks, and every list getter creates its list on first call. Equality and copying
 * walk the tree field by field through a jaxb2-commons EqualsStrategy or CopyStrategy, handing
 * each field to the strategy with a locator named after that field. A list that is empty counts as
 * unset, so it compares and copies as if it were absent.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.SharedCacheMode;
import javax.persistence.ValidationMode;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.xml.binding.util.JeusBinding;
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
 * Root binding object. Field access means JAXB reads and writes the annotated fields directly
 * instead of calling the getters, so the lazy list creation in the getters plays no part in
 * unmarshalling. The empty type name makes the type anonymous, declared inside the root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", namespace = "http://java.sun.com/xml/ns/persistence", propOrder = {
    "persistenceUnit"
})
@XmlRootElement(name = "persistence", namespace = "http://java.sun.com/xml/ns/persistence")
public class Persistence implements Serializable, Cloneable, JeusBindingInterface, JeusBinding, CopyTo, Equals {

    // What was read along with the document (its encoding and namespace, see XMLSurgeon); not
    // part of the XML.
    @XmlTransient
    private final Map<java.lang.String, Object> infoMap = new HashMap<java.lang.String, Object>();

    // Returns the live map itself, never null because the field is final and set at construction,
    // so callers add to it directly. It is not compared by equals and not copied by copyTo or
    // clone, so a clone starts with an empty map.
    public Map<java.lang.String, Object> getInfoMap() {
        return infoMap;
    }

    // Holds the persistence-unit child elements in document order; stays null until the getter or
    // unmarshalling creates it.
    @XmlElement(name = "persistence-unit", required = true, namespace = "http://java.sun.com/xml/ns/persistence")
    protected List<Persistence.PersistenceUnit> persistenceUnit;
    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner whitespace
    // runs on unmarshal, so an attribute written as " 2.0 " is stored as "2.0".
    @XmlAttribute(name = "version", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected java.lang.String version;

    // Creates an empty list on first call and returns the same live list afterwards, so callers
    // add units by mutating the result. The field is then non-null, but isSetPersistenceUnit still
    // reports false while the list is empty.
    public List<Persistence.PersistenceUnit> getPersistenceUnit() {
        if (persistenceUnit == null) {
            persistenceUnit = new ArrayList<Persistence.PersistenceUnit>();
        }
        return this.persistenceUnit;
    }

    // Stores the caller's list reference as given; passing null has the same effect as
    // unsetPersistenceUnit.
    public void setPersistenceUnit(List<Persistence.PersistenceUnit> value) {
        this.persistenceUnit = value;
    }

    // Treats an empty list like a missing one: both null and [] give false, and equals and copyTo
    // rely on this to decide whether the field has content.
    public boolean isSetPersistenceUnit() {
        return ((this.persistenceUnit!= null)&&(!this.persistenceUnit.isEmpty()));
    }

    // Drops the list reference; the next getPersistenceUnit call creates a new empty list.
    public void unsetPersistenceUnit() {
        this.persistenceUnit = null;
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String value) {
        this.version = value;
    }

    // Only null means unset; an empty string left after whitespace collapse still counts as set.
    public boolean isSetVersion() {
        return (this.version!= null);
    }

    // Compares the unit list and then the version through the given strategy, returning false at
    // the first difference; infoMap takes no part. The instanceof test comes first, so null is
    // rejected before the identity shortcut.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Persistence)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final Persistence that = ((Persistence) object);
        {
            // An empty list is passed as null, and getPersistenceUnit is only called once the list
            // has content, so comparing never allocates a list on either object. A unit list of []
            // therefore equals one that was never created.
            List<Persistence.PersistenceUnit> lhsPersistenceUnit = (this.isSetPersistenceUnit()?this.getPersistenceUnit():null);
            List<Persistence.PersistenceUnit> rhsPersistenceUnit = (that.isSetPersistenceUnit()?that.getPersistenceUnit():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceUnit", lhsPersistenceUnit), LocatorUtils.property(thatLocator, "persistenceUnit", rhsPersistenceUnit), lhsPersistenceUnit, rhsPersistenceUnit)) {
                return false;
            }
        }
        {
            // Version has no lazy state, so it is read directly and a null value is handed to the
            // strategy as is.
            java.lang.String lhsVersion = this.getVersion();
            java.lang.String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXBEqualsStrategy and null locators, so the property locators built inside
    // carry no parent path.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a fresh Persistence through copyTo instead of Object.clone, so what the clone
    // shares with the source depends on the default copy strategy, and infoMap contents are not
    // carried over.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies with the shared JAXBCopyStrategy and no locator; a null target makes the
    // three-argument copyTo allocate one.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills the target field by field and returns it. A null target is replaced by a new instance
    // from createNewInstance, and a target of any other type is returned untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof Persistence) {
            final Persistence copy = ((Persistence) draftCopy);
            // Fields with content are copied through the strategy, and fields without content are
            // cleared on the target, so copying into an existing object leaves no stale values.
            // Example: copying a source with an empty unit list into a target holding two units
            // leaves the target's list null.
            if (this.isSetPersistenceUnit()) {
                List<Persistence.PersistenceUnit> sourcePersistenceUnit = this.getPersistenceUnit();
                List<Persistence.PersistenceUnit> copyPersistenceUnit = ((List<Persistence.PersistenceUnit>) strategy.copy(LocatorUtils.property(locator, "persistenceUnit", sourcePersistenceUnit), sourcePersistenceUnit));
                copy.setPersistenceUnit(copyPersistenceUnit);
            } else {
                copy.unsetPersistenceUnit();
            }
            if (this.isSetVersion()) {
                java.lang.String sourceVersion = this.getVersion();
                java.lang.String copyVersion = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                // Direct field assignment, with the same effect as setVersion(null).
                copy.version = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; a subclass can override it so
    // its copies keep the subclass type.
    public Object createNewInstance() {
        return new Persistence();
    }

    // One persistence-unit element. propOrder fixes the order in which child elements are written
    // on marshal; name and transactionType are attributes, so they sit outside that order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://java.sun.com/xml/ns/persistence", propOrder = {
        "description",
        "provider",
        "jtaDataSource",
        "nonJtaDataSource",
        "mappingFile",
        "jarFile",
        "clazz",
        "excludeUnlistedClasses",
        "sharedCacheMode",
        "validationMode",
        "properties"
    })
    public static class PersistenceUnit implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

        @XmlElement(namespace = "http://java.sun.com/xml/ns/persistence")
        protected java.lang.String description;
        @XmlElement(namespace = "http://java.sun.com/xml/ns/persistence")
        protected java.lang.String provider;
        // Data source names are kept as plain strings, with no lookup or validation here.
        @XmlElement(name = "jta-data-source", namespace = "http://java.sun.com/xml/ns/persistence")
        protected java.lang.String jtaDataSource;
        @XmlElement(name = "non-jta-data-source", namespace = "http://java.sun.com/xml/ns/persistence")
        protected java.lang.String nonJtaDataSource;
        // This and the next two list fields each hold one entry per repeated child element, in
        // document order.
        @XmlElement(name = "mapping-file", namespace = "http://java.sun.com/xml/ns/persistence")
        protected List<java.lang.String> mappingFile;
        @XmlElement(name = "jar-file", namespace = "http://java.sun.com/xml/ns/persistence")
        protected List<java.lang.String> jarFile;
        // Named clazz because class is a Java keyword; it binds the repeated class elements.
        @XmlElement(name = "class", namespace = "http://java.sun.com/xml/ns/persistence")
        protected List<java.lang.String> clazz;
        // A Boolean object rather than a boolean, so an absent element leaves the field null. The
        // declared default of true is not applied by the getter, so callers must handle null
        // themselves.
        @XmlElement(name = "exclude-unlisted-classes", defaultValue = "true", namespace = "http://java.sun.com/xml/ns/persistence")
        protected Boolean excludeUnlistedClasses;
        // Bound to the JPA enum; JAXB maps the element text to the enum constant with the same
        // name.
        @XmlElement(name = "shared-cache-mode", namespace = "http://java.sun.com/xml/ns/persistence")
        protected SharedCacheMode sharedCacheMode;
        @XmlElement(name = "validation-mode", namespace = "http://java.sun.com/xml/ns/persistence")
        protected ValidationMode validationMode;
        // Optional properties block; null when the element is missing.
        @XmlElement(namespace = "http://java.sun.com/xml/ns/persistence")
        protected Persistence.PersistenceUnit.Properties properties;
        // Required by the schema, but nothing in this class checks that it is set.
        @XmlAttribute(name = "name", required = true)
        protected java.lang.String name;
        // Optional attribute; null means the document left the transaction type unspecified.
        @XmlAttribute(name = "transaction-type")
        protected PersistenceUnitTransactionType transactionType;

        // The single-valued accessors below just read or replace a field. Their isSet partner
        // reports whether the field is non-null, so an empty string still counts as set.
        public java.lang.String getDescription() {
            return description;
        }

        public void setDescription(java.lang.String value) {
            this.description = value;
        }

        public boolean isSetDescription() {
            return (this.description!= null);
        }

        public java.lang.String getProvider() {
            return provider;
        }

        public void setProvider(java.lang.String value) {
            this.provider = value;
        }

        public boolean isSetProvider() {
            return (this.provider!= null);
        }

        public java.lang.String getJtaDataSource() {
            return jtaDataSource;
        }

        public void setJtaDataSource(java.lang.String value) {
            this.jtaDataSource = value;
        }

        public boolean isSetJtaDataSource() {
            return (this.jtaDataSource!= null);
        }

        public java.lang.String getNonJtaDataSource() {
            return nonJtaDataSource;
        }

        public void setNonJtaDataSource(java.lang.String value) {
            this.nonJtaDataSource = value;
        }

        public boolean isSetNonJtaDataSource() {
            return (this.nonJtaDataSource!= null);
        }

        // Same lazy pattern as the root's unit list: the first call creates and stores an empty
        // list, and later calls return that live list. getJarFile and getClazz work the same way.
        public List<java.lang.String> getMappingFile() {
            if (mappingFile == null) {
                mappingFile = new ArrayList<java.lang.String>();
            }
            return this.mappingFile;
        }

        public void setMappingFile(List<java.lang.String> value) {
            this.mappingFile = value;
        }

        // Empty and null both count as unset; isSetJarFile and isSetClazz follow the same rule.
        public boolean isSetMappingFile() {
            return ((this.mappingFile!= null)&&(!this.mappingFile.isEmpty()));
        }

        public void unsetMappingFile() {
            this.mappingFile = null;
        }

        public List<java.lang.String> getJarFile() {
            if (jarFile == null) {
                jarFile = new ArrayList<java.lang.String>();
            }
            return this.jarFile;
        }

        public void setJarFile(List<java.lang.String> value) {
            this.jarFile = value;
        }

        public boolean isSetJarFile() {
            return ((this.jarFile!= null)&&(!this.jarFile.isEmpty()));
        }

        public void unsetJarFile() {
            this.jarFile = null;
        }

        public List<java.lang.String> getClazz() {
            if (clazz == null) {
                clazz = new ArrayList<java.lang.String>();
            }
            return this.clazz;
        }

        public void setClazz(List<java.lang.String> value) {
            this.clazz = value;
        }

        public boolean isSetClazz() {
            return ((this.clazz!= null)&&(!this.clazz.isEmpty()));
        }

        public void unsetClazz() {
            this.clazz = null;
        }

        // Returns the raw Boolean, which can be null; unboxing it into a boolean without a check
        // would throw a NullPointerException.
        public Boolean isExcludeUnlistedClasses() {
            return excludeUnlistedClasses;
        }

        public void setExcludeUnlistedClasses(Boolean value) {
            this.excludeUnlistedClasses = value;
        }

        public boolean isSetExcludeUnlistedClasses() {
            return (this.excludeUnlistedClasses!= null);
        }

        public SharedCacheMode getSharedCacheMode() {
            return sharedCacheMode;
        }

        public void setSharedCacheMode(SharedCacheMode value) {
            this.sharedCacheMode = value;
        }

        public boolean isSetSharedCacheMode() {
            return (this.sharedCacheMode!= null);
        }

        public ValidationMode getValidationMode() {
            return validationMode;
        }

        public void setValidationMode(ValidationMode value) {
            this.validationMode = value;
        }

        public boolean isSetValidationMode() {
            return (this.validationMode!= null);
        }

        // Returns the live Properties object, so edits made through it change this unit.
        public Persistence.PersistenceUnit.Properties getProperties() {
            return properties;
        }

        public void setProperties(Persistence.PersistenceUnit.Properties value) {
            this.properties = value;
        }

        public boolean isSetProperties() {
            return (this.properties!= null);
        }

        public java.lang.String getName() {
            return name;
        }

        public void setName(java.lang.String value) {
            this.name = value;
        }

        public boolean isSetName() {
            return (this.name!= null);
        }

        public PersistenceUnitTransactionType getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(PersistenceUnitTransactionType value) {
            this.transactionType = value;
        }

        public boolean isSetTransactionType() {
            return (this.transactionType!= null);
        }

        // Compares the eleven element fields in propOrder sequence, followed by the name and
        // transactionType attributes, and returns false at the first mismatch.
        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof PersistenceUnit)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final PersistenceUnit that = ((PersistenceUnit) object);
            {
                java.lang.String lhsDescription = this.getDescription();
                java.lang.String rhsDescription = that.getDescription();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                    return false;
                }
            }
            {
                java.lang.String lhsProvider = this.getProvider();
                java.lang.String rhsProvider = that.getProvider();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "provider", lhsProvider), LocatorUtils.property(thatLocator, "provider", rhsProvider), lhsProvider, rhsProvider)) {
                    return false;
                }
            }
            {
                java.lang.String lhsJtaDataSource = this.getJtaDataSource();
                java.lang.String rhsJtaDataSource = that.getJtaDataSource();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "jtaDataSource", lhsJtaDataSource), LocatorUtils.property(thatLocator, "jtaDataSource", rhsJtaDataSource), lhsJtaDataSource, rhsJtaDataSource)) {
                    return false;
                }
            }
            {
                java.lang.String lhsNonJtaDataSource = this.getNonJtaDataSource();
                java.lang.String rhsNonJtaDataSource = that.getNonJtaDataSource();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "nonJtaDataSource", lhsNonJtaDataSource), LocatorUtils.property(thatLocator, "nonJtaDataSource", rhsNonJtaDataSource), lhsNonJtaDataSource, rhsNonJtaDataSource)) {
                    return false;
                }
            }
            {
                // Each list goes through its isSet check first, so an empty list and a missing one
                // compare equal, and neither object gets a list created as a side effect; jarFile
                // and clazz below do the same.
                List<java.lang.String> lhsMappingFile = (this.isSetMappingFile()?this.getMappingFile():null);
                List<java.lang.String> rhsMappingFile = (that.isSetMappingFile()?that.getMappingFile():null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "mappingFile", lhsMappingFile), LocatorUtils.property(thatLocator, "mappingFile", rhsMappingFile), lhsMappingFile, rhsMappingFile)) {
                    return false;
                }
            }
            {
                List<java.lang.String> lhsJarFile = (this.isSetJarFile()?this.getJarFile():null);
                List<java.lang.String> rhsJarFile = (that.isSetJarFile()?that.getJarFile():null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "jarFile", lhsJarFile), LocatorUtils.property(thatLocator, "jarFile", rhsJarFile), lhsJarFile, rhsJarFile)) {
                    return false;
                }
            }
            {
                List<java.lang.String> lhsClazz = (this.isSetClazz()?this.getClazz():null);
                List<java.lang.String> rhsClazz = (that.isSetClazz()?that.getClazz():null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "clazz", lhsClazz), LocatorUtils.property(thatLocator, "clazz", rhsClazz), lhsClazz, rhsClazz)) {
                    return false;
                }
            }
            {
                // Compared as the raw Boolean, so an unset value (null) is a different value from
                // an explicit true, even though true is the declared default.
                Boolean lhsExcludeUnlistedClasses = this.isExcludeUnlistedClasses();
                Boolean rhsExcludeUnlistedClasses = that.isExcludeUnlistedClasses();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "excludeUnlistedClasses", lhsExcludeUnlistedClasses), LocatorUtils.property(thatLocator, "excludeUnlistedClasses", rhsExcludeUnlistedClasses), lhsExcludeUnlistedClasses, rhsExcludeUnlistedClasses)) {
                    return false;
                }
            }
            {
                SharedCacheMode lhsSharedCacheMode = this.getSharedCacheMode();
                SharedCacheMode rhsSharedCacheMode = that.getSharedCacheMode();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "sharedCacheMode", lhsSharedCacheMode), LocatorUtils.property(thatLocator, "sharedCacheMode", rhsSharedCacheMode), lhsSharedCacheMode, rhsSharedCacheMode)) {
                    return false;
                }
            }
            {
                ValidationMode lhsValidationMode = this.getValidationMode();
                ValidationMode rhsValidationMode = that.getValidationMode();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "validationMode", lhsValidationMode), LocatorUtils.property(thatLocator, "validationMode", rhsValidationMode), lhsValidationMode, rhsValidationMode)) {
                    return false;
                }
            }
            {
                // The whole Properties object is handed to the strategy; the jaxb2-commons
                // strategies pass values that implement Equals to their own equals method, which
                // reaches Properties.equals and then each Property.
                Persistence.PersistenceUnit.Properties lhsProperties = this.getProperties();
                Persistence.PersistenceUnit.Properties rhsProperties = that.getProperties();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "properties", lhsProperties), LocatorUtils.property(thatLocator, "properties", rhsProperties), lhsProperties, rhsProperties)) {
                    return false;
                }
            }
            {
                java.lang.String lhsName = this.getName();
                java.lang.String rhsName = that.getName();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                    return false;
                }
            }
            {
                PersistenceUnitTransactionType lhsTransactionType = this.getTransactionType();
                PersistenceUnitTransactionType rhsTransactionType = that.getTransactionType();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "transactionType", lhsTransactionType), LocatorUtils.property(thatLocator, "transactionType", rhsTransactionType), lhsTransactionType, rhsTransactionType)) {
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

        // As at the root, a fresh unit is filled through copyTo with the default copy strategy.
        @Override
        public Object clone() {
            return copyTo(createNewInstance());
        }

        public Object copyTo(Object target) {
            final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
            return copyTo(null, target, strategy);
        }

        // A null target gets a new PersistenceUnit; a target of any other class is returned as is
        // with nothing copied.
        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            if (draftCopy instanceof PersistenceUnit) {
                final PersistenceUnit copy = ((PersistenceUnit) draftCopy);
                // Each set field is passed through the strategy under a locator named after the
                // field and then stored with its setter. Each unset field is nulled on the target,
                // so after the call the target has a value exactly where the source has one.
                if (this.isSetDescription()) {
                    java.lang.String sourceDescription = this.getDescription();
                    java.lang.String copyDescription = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                    copy.setDescription(copyDescription);
                } else {
                    copy.description = null;
                }
                if (this.isSetProvider()) {
                    java.lang.String sourceProvider = this.getProvider();
                    java.lang.String copyProvider = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "provider", sourceProvider), sourceProvider));
                    copy.setProvider(copyProvider);
                } else {
                    copy.provider = null;
                }
                if (this.isSetJtaDataSource()) {
                    java.lang.String sourceJtaDataSource = this.getJtaDataSource();
                    java.lang.String copyJtaDataSource = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "jtaDataSource", sourceJtaDataSource), sourceJtaDataSource));
                    copy.setJtaDataSource(copyJtaDataSource);
                } else {
                    copy.jtaDataSource = null;
                }
                if (this.isSetNonJtaDataSource()) {
                    java.lang.String sourceNonJtaDataSource = this.getNonJtaDataSource();
                    java.lang.String copyNonJtaDataSource = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "nonJtaDataSource", sourceNonJtaDataSource), sourceNonJtaDataSource));
                    copy.setNonJtaDataSource(copyNonJtaDataSource);
                } else {
                    copy.nonJtaDataSource = null;
                }
                // For lists, set means non-empty, so an empty source list leaves the target's list
                // null rather than empty.
                if (this.isSetMappingFile()) {
                    List<java.lang.String> sourceMappingFile = this.getMappingFile();
                    List<java.lang.String> copyMappingFile = ((List<java.lang.String>) strategy.copy(LocatorUtils.property(locator, "mappingFile", sourceMappingFile), sourceMappingFile));
                    copy.setMappingFile(copyMappingFile);
                } else {
                    copy.unsetMappingFile();
                }
                if (this.isSetJarFile()) {
                    List<java.lang.String> sourceJarFile = this.getJarFile();
                    List<java.lang.String> copyJarFile = ((List<java.lang.String>) strategy.copy(LocatorUtils.property(locator, "jarFile", sourceJarFile), sourceJarFile));
                    copy.setJarFile(copyJarFile);
                } else {
                    copy.unsetJarFile();
                }
                if (this.isSetClazz()) {
                    List<java.lang.String> sourceClazz = this.getClazz();
                    List<java.lang.String> copyClazz = ((List<java.lang.String>) strategy.copy(LocatorUtils.property(locator, "clazz", sourceClazz), sourceClazz));
                    copy.setClazz(copyClazz);
                } else {
                    copy.unsetClazz();
                }
                // A null source value is cleared on the target, not replaced by the declared
                // default of true.
                if (this.isSetExcludeUnlistedClasses()) {
                    Boolean sourceExcludeUnlistedClasses = this.isExcludeUnlistedClasses();
                    Boolean copyExcludeUnlistedClasses = ((Boolean) strategy.copy(LocatorUtils.property(locator, "excludeUnlistedClasses", sourceExcludeUnlistedClasses), sourceExcludeUnlistedClasses));
                    copy.setExcludeUnlistedClasses(copyExcludeUnlistedClasses);
                } else {
                    copy.excludeUnlistedClasses = null;
                }
                if (this.isSetSharedCacheMode()) {
                    SharedCacheMode sourceSharedCacheMode = this.getSharedCacheMode();
                    SharedCacheMode copySharedCacheMode = ((SharedCacheMode) strategy.copy(LocatorUtils.property(locator, "sharedCacheMode", sourceSharedCacheMode), sourceSharedCacheMode));
                    copy.setSharedCacheMode(copySharedCacheMode);
                } else {
                    copy.sharedCacheMode = null;
                }
                if (this.isSetValidationMode()) {
                    ValidationMode sourceValidationMode = this.getValidationMode();
                    ValidationMode copyValidationMode = ((ValidationMode) strategy.copy(LocatorUtils.property(locator, "validationMode", sourceValidationMode), sourceValidationMode));
                    copy.setValidationMode(copyValidationMode);
                } else {
                    copy.validationMode = null;
                }
                // The strategy decides whether the target shares the source's Properties object or
                // gets a copy of its own.
                if (this.isSetProperties()) {
                    Persistence.PersistenceUnit.Properties sourceProperties = this.getProperties();
                    Persistence.PersistenceUnit.Properties copyProperties = ((Persistence.PersistenceUnit.Properties) strategy.copy(LocatorUtils.property(locator, "properties", sourceProperties), sourceProperties));
                    copy.setProperties(copyProperties);
                } else {
                    copy.properties = null;
                }
                if (this.isSetName()) {
                    java.lang.String sourceName = this.getName();
                    java.lang.String copyName = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                    copy.setName(copyName);
                } else {
                    copy.name = null;
                }
                if (this.isSetTransactionType()) {
                    PersistenceUnitTransactionType sourceTransactionType = this.getTransactionType();
                    PersistenceUnitTransactionType copyTransactionType = ((PersistenceUnitTransactionType) strategy.copy(LocatorUtils.property(locator, "transactionType", sourceTransactionType), sourceTransactionType));
                    copy.setTransactionType(copyTransactionType);
                } else {
                    copy.transactionType = null;
                }
            }
            return draftCopy;
        }

        public Object createNewInstance() {
            return new Persistence.PersistenceUnit();
        }

        // Wrapper for the properties element, holding its repeated property children in order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", namespace = "http://java.sun.com/xml/ns/persistence", propOrder = {
            "property"
        })
        public static class Properties implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

            // Null until the getter or unmarshalling creates it; an empty list counts as unset.
            @XmlElement(namespace = "http://java.sun.com/xml/ns/persistence")
            protected List<Persistence.PersistenceUnit.Properties.Property> property;

            // Lazily creates and returns the live list; adding Property entries to the result
            // extends the block.
            public List<Persistence.PersistenceUnit.Properties.Property> getProperty() {
                if (property == null) {
                    property = new ArrayList<Persistence.PersistenceUnit.Properties.Property>();
                }
                return this.property;
            }

            public void setProperty(List<Persistence.PersistenceUnit.Properties.Property> value) {
                this.property = value;
            }

            public boolean isSetProperty() {
                return ((this.property!= null)&&(!this.property.isEmpty()));
            }

            public void unsetProperty() {
                this.property = null;
            }

            // Compares only the property list, so two blocks with no entries are equal whether
            // their lists are null or empty. Entries with the same name are kept as separate
            // elements; nothing here merges or checks them.
            public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
                if (!(object instanceof Properties)) {
                    return false;
                }
                if (this == object) {
                    return true;
                }
                final Properties that = ((Properties) object);
                {
                    List<Persistence.PersistenceUnit.Properties.Property> lhsProperty = (this.isSetProperty()?this.getProperty():null);
                    List<Persistence.PersistenceUnit.Properties.Property> rhsProperty = (that.isSetProperty()?that.getProperty():null);
                    if (!strategy.equals(LocatorUtils.property(thisLocator, "property", lhsProperty), LocatorUtils.property(thatLocator, "property", rhsProperty), lhsProperty, rhsProperty)) {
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

            // clone and the one-argument copyTo use the shared JAXBCopyStrategy, as in the
            // enclosing classes.
            @Override
            public Object clone() {
                return copyTo(createNewInstance());
            }

            public Object copyTo(Object target) {
                final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
                return copyTo(null, target, strategy);
            }

            // Clears the target's list when the source has no entries, so copying an empty block
            // over a filled one empties it.
            public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
                final Object draftCopy = ((target == null)?createNewInstance():target);
                if (draftCopy instanceof Properties) {
                    final Properties copy = ((Properties) draftCopy);
                    if (this.isSetProperty()) {
                        List<Persistence.PersistenceUnit.Properties.Property> sourceProperty = this.getProperty();
                        List<Persistence.PersistenceUnit.Properties.Property> copyProperty = ((List<Persistence.PersistenceUnit.Properties.Property>) strategy.copy(LocatorUtils.property(locator, "property", sourceProperty), sourceProperty));
                        copy.setProperty(copyProperty);
                    } else {
                        copy.unsetProperty();
                    }
                }
                return draftCopy;
            }

            public Object createNewInstance() {
                return new Persistence.PersistenceUnit.Properties();
            }

            // One property element. Its name and value both come from attributes, so the element
            // has no content of its own.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", namespace = "http://java.sun.com/xml/ns/persistence")
            public static class Property implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

                /**
                 * Required by the schema but not checked here; stays null until set.
                 */
                @XmlAttribute(name = "name", required = true)
                protected java.lang.String name;
                @XmlAttribute(name = "value", required = true)
                protected java.lang.String value;

                public java.lang.String getName() {
                    return name;
                }

                public void setName(java.lang.String value) {
                    this.name = value;
                }

                public boolean isSetName() {
                    return (this.name!= null);
                }

                public java.lang.String getValue() {
                    return value;
                }

                public void setValue(java.lang.String value) {
                    this.value = value;
                }

                public boolean isSetValue() {
                    return (this.value!= null);
                }

                /**
                 * Compares name before value and returns false at the first mismatch.
                 */
                public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
                    if (!(object instanceof Property)) {
                        return false;
                    }
                    if (this == object) {
                        return true;
                    }
                    final Property that = ((Property) object);
                    {
                        java.lang.String lhsName = this.getName();
                        java.lang.String rhsName = that.getName();
                        if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                            return false;
                        }
                    }
                    {
                        java.lang.String lhsValue = this.getValue();
                        java.lang.String rhsValue = that.getValue();
                        if (!strategy.equals(LocatorUtils.property(thisLocator, "value", lhsValue), LocatorUtils.property(thatLocator, "value", rhsValue), lhsValue, rhsValue)) {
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

                /**
                 * Copies name and value through the strategy and nulls whichever one the source
                 * lacks; a null target gets a fresh Property.
                 */
                public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
                    final Object draftCopy = ((target == null)?createNewInstance():target);
                    if (draftCopy instanceof Property) {
                        final Property copy = ((Property) draftCopy);
                        if (this.isSetName()) {
                            java.lang.String sourceName = this.getName();
                            java.lang.String copyName = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                            copy.setName(copyName);
                        } else {
                            copy.name = null;
                        }
                        if (this.isSetValue()) {
                            java.lang.String sourceValue = this.getValue();
                            java.lang.String copyValue = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                            copy.setValue(copyValue);
                        } else {
                            copy.value = null;
                        }
                    }
                    return draftCopy;
                }

                /**
                 * Factory used by clone and by copyTo when the target is null.
                 */
                public Object createNewInstance() {
                    return new Persistence.PersistenceUnit.Properties.Property();
                }

            }

        }

    }

}
