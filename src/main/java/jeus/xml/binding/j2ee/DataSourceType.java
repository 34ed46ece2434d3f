/*
 * Holds one data-source definition bound by JAXB, written in the propOrder sequence. It covers
 * connection details (class name, server, port, database, URL, user and password), a list of
 * properties, and pool and transaction settings. Each scalar property is null until set, and its
 * isSet method tests non-null; the property list is created lazily by its getter and counts as
 * unset when empty. equals compares all eighteen properties through a strategy, copyTo copies set
 * ones and clears unset ones on the target, and hashCode mixes only six of the String fields. The
 * single-argument equals, clone and copyTo(Object) forward to the locator-based forms with the
 * JAXB default strategies.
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
 * <p>Java class for data-sourceType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "data-sourceType", propOrder = {
    "description",
    "name",
    "className",
    "serverName",
    "portNumber",
    "databaseName",
    "url",
    "user",
    "password",
    "property",
    "loginTimeout",
    "transactional",
    "isolationLevel",
    "initialPoolSize",
    "maxPoolSize",
    "minPoolSize",
    "maxIdleTime",
    "maxStatements"
})
public class DataSourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A single DescriptionType rather than a list, so it has neither a lazy getter nor an unset
    // method.
    protected DescriptionType description;
    // Marked required for the XML mapping, but the field starts null and getName returns null
    // until a value arrives.
    @XmlElement(required = true)
    protected String name;
    // These XmlElement annotations map hyphenated schema names onto camel-case fields. Fields
    // without one, such as url, user and password, use the field name as the element name.
    @XmlElement(name = "class-name")
    protected FullyQualifiedClassType className;
    @XmlElement(name = "server-name")
    protected String serverName;
    @XmlElement(name = "port-number")
    protected XsdIntegerType portNumber;
    @XmlElement(name = "database-name")
    protected String databaseName;
    protected String url;
    protected String user;
    protected String password;
    // Null until getProperty or setProperty runs; JAXB fills it directly through field access when
    // reading XML.
    protected List<PropertyType> property;
    // The numeric settings are XsdIntegerType objects; this class never reads their values, only
    // compares and copies them through the strategies.
    @XmlElement(name = "login-timeout")
    protected XsdIntegerType loginTimeout;
    // Stored as a TrueFalseType object; null means no value was set or read, not false.
    protected TrueFalseType transactional;
    @XmlElement(name = "isolation-level")
    protected IsolationLevelType isolationLevel;
    @XmlElement(name = "initial-pool-size")
    protected XsdIntegerType initialPoolSize;
    @XmlElement(name = "max-pool-size")
    protected XsdIntegerType maxPoolSize;
    @XmlElement(name = "min-pool-size")
    protected XsdIntegerType minPoolSize;
    @XmlElement(name = "max-idle-time")
    protected XsdIntegerType maxIdleTime;
    @XmlElement(name = "max-statements")
    protected XsdIntegerType maxStatements;

    public DescriptionType getDescription() {
        return description;
    }

    public void setDescription(DescriptionType value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return (this.description!= null);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // copyTo uses this to decide between copying and clearing, while equals reads the getter
    // directly and lets the strategy handle a null on either side.
    public boolean isSetName() {
        return (this.name!= null);
    }

    public FullyQualifiedClassType getClassName() {
        return className;
    }

    public void setClassName(FullyQualifiedClassType value) {
        this.className = value;
    }

    public boolean isSetClassName() {
        return (this.className!= null);
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String value) {
        this.serverName = value;
    }

    public boolean isSetServerName() {
        return (this.serverName!= null);
    }

    public XsdIntegerType getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(XsdIntegerType value) {
        this.portNumber = value;
    }

    public boolean isSetPortNumber() {
        return (this.portNumber!= null);
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String value) {
        this.databaseName = value;
    }

    public boolean isSetDatabaseName() {
        return (this.databaseName!= null);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public boolean isSetUrl() {
        return (this.url!= null);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public boolean isSetUser() {
        return (this.user!= null);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public boolean isSetPassword() {
        return (this.password!= null);
    }

    // Returns the live list, so entries added to it belong to this object; the first call stores
    // an empty list, which isSetProperty still reports as unset.
    public List<PropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<PropertyType>();
        }
        return this.property;
    }

    // Keeps the caller's list reference, so later changes to that list show through here; null
    // restores the lazy state.
    public void setProperty(List<PropertyType> value) {
        this.property = value;
    }

    // True only for a non-null, non-empty list; after a lone getProperty() call it is still false.
    public boolean isSetProperty() {
        return ((this.property!= null)&&(!this.property.isEmpty()));
    }

    // Drops the list so the next getProperty call starts a new empty one.
    public void unsetProperty() {
        this.property = null;
    }

    public XsdIntegerType getLoginTimeout() {
        return loginTimeout;
    }

    public void setLoginTimeout(XsdIntegerType value) {
        this.loginTimeout = value;
    }

    public boolean isSetLoginTimeout() {
        return (this.loginTimeout!= null);
    }

    public TrueFalseType getTransactional() {
        return transactional;
    }

    public void setTransactional(TrueFalseType value) {
        this.transactional = value;
    }

    public boolean isSetTransactional() {
        return (this.transactional!= null);
    }

    public IsolationLevelType getIsolationLevel() {
        return isolationLevel;
    }

    public void setIsolationLevel(IsolationLevelType value) {
        this.isolationLevel = value;
    }

    public boolean isSetIsolationLevel() {
        return (this.isolationLevel!= null);
    }

    public XsdIntegerType getInitialPoolSize() {
        return initialPoolSize;
    }

    public void setInitialPoolSize(XsdIntegerType value) {
        this.initialPoolSize = value;
    }

    public boolean isSetInitialPoolSize() {
        return (this.initialPoolSize!= null);
    }

    public XsdIntegerType getMaxPoolSize() {
        return maxPoolSize;
    }

    public void setMaxPoolSize(XsdIntegerType value) {
        this.maxPoolSize = value;
    }

    public boolean isSetMaxPoolSize() {
        return (this.maxPoolSize!= null);
    }

    public XsdIntegerType getMinPoolSize() {
        return minPoolSize;
    }

    public void setMinPoolSize(XsdIntegerType value) {
        this.minPoolSize = value;
    }

    public boolean isSetMinPoolSize() {
        return (this.minPoolSize!= null);
    }

    public XsdIntegerType getMaxIdleTime() {
        return maxIdleTime;
    }

    public void setMaxIdleTime(XsdIntegerType value) {
        this.maxIdleTime = value;
    }

    public boolean isSetMaxIdleTime() {
        return (this.maxIdleTime!= null);
    }

    public XsdIntegerType getMaxStatements() {
        return maxStatements;
    }

    public void setMaxStatements(XsdIntegerType value) {
        this.maxStatements = value;
    }

    public boolean isSetMaxStatements() {
        return (this.maxStatements!= null);
    }

    // Returns false for null or non-DataSourceType arguments and true at once for the same
    // instance. Otherwise it compares the eighteen properties in propOrder sequence and stops at
    // the first pair the strategy reports unequal. The password takes part like any other String,
    // so two definitions that differ only in password are unequal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DataSourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // After the type check, the blocks below read both objects only through their getters.
        final DataSourceType that = ((DataSourceType) object);
        {
            // Every block follows one pattern: read both sides through the getter, label them with
            // the property name under the caller's locators, and let the strategy decide. The
            // locators are null when reached from equals(Object).
            DescriptionType lhsDescription = this.getDescription();
            DescriptionType rhsDescription = that.getDescription();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsClassName = this.getClassName();
            FullyQualifiedClassType rhsClassName = that.getClassName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "className", lhsClassName), LocatorUtils.property(thatLocator, "className", rhsClassName), lhsClassName, rhsClassName)) {
                return false;
            }
        }
        {
            String lhsServerName = this.getServerName();
            String rhsServerName = that.getServerName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverName", lhsServerName), LocatorUtils.property(thatLocator, "serverName", rhsServerName), lhsServerName, rhsServerName)) {
                return false;
            }
        }
        {
            XsdIntegerType lhsPortNumber = this.getPortNumber();
            XsdIntegerType rhsPortNumber = that.getPortNumber();
            // The port is compared as an XsdIntegerType object, not as a number, so the result is
            // whatever the strategy decides for that type.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portNumber", lhsPortNumber), LocatorUtils.property(thatLocator, "portNumber", rhsPortNumber), lhsPortNumber, rhsPortNumber)) {
                return false;
            }
        }
        {
            String lhsDatabaseName = this.getDatabaseName();
            String rhsDatabaseName = that.getDatabaseName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "databaseName", lhsDatabaseName), LocatorUtils.property(thatLocator, "databaseName", rhsDatabaseName), lhsDatabaseName, rhsDatabaseName)) {
                return false;
            }
        }
        {
            String lhsUrl = this.getUrl();
            String rhsUrl = that.getUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "url", lhsUrl), LocatorUtils.property(thatLocator, "url", rhsUrl), lhsUrl, rhsUrl)) {
                return false;
            }
        }
        {
            String lhsUser = this.getUser();
            String rhsUser = that.getUser();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "user", lhsUser), LocatorUtils.property(thatLocator, "user", rhsUser), lhsUser, rhsUser)) {
                return false;
            }
        }
        {
            String lhsPassword = this.getPassword();
            String rhsPassword = that.getPassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "password", lhsPassword), LocatorUtils.property(thatLocator, "password", rhsPassword), lhsPassword, rhsPassword)) {
                return false;
            }
        }
        {
            // Unset lists become null before comparing, so an object whose list was only created
            // by getProperty equals one that never had a list.
            List<PropertyType> lhsProperty = (this.isSetProperty()?this.getProperty():null);
            List<PropertyType> rhsProperty = (that.isSetProperty()?that.getProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "property", lhsProperty), LocatorUtils.property(thatLocator, "property", rhsProperty), lhsProperty, rhsProperty)) {
                return false;
            }
        }
        {
            XsdIntegerType lhsLoginTimeout = this.getLoginTimeout();
            XsdIntegerType rhsLoginTimeout = that.getLoginTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "loginTimeout", lhsLoginTimeout), LocatorUtils.property(thatLocator, "loginTimeout", rhsLoginTimeout), lhsLoginTimeout, rhsLoginTimeout)) {
                return false;
            }
        }
        {
            TrueFalseType lhsTransactional = this.getTransactional();
            TrueFalseType rhsTransactional = that.getTransactional();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "transactional", lhsTransactional), LocatorUtils.property(thatLocator, "transactional", rhsTransactional), lhsTransactional, rhsTransactional)) {
                return false;
            }
        }
        {
            IsolationLevelType lhsIsolationLevel = this.getIsolationLevel();
            IsolationLevelType rhsIsolationLevel = that.getIsolationLevel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "isolationLevel", lhsIsolationLevel), LocatorUtils.property(thatLocator, "isolationLevel", rhsIsolationLevel), lhsIsolationLevel, rhsIsolationLevel)) {
                return false;
            }
        }
        {
            XsdIntegerType lhsInitialPoolSize = this.getInitialPoolSize();
            XsdIntegerType rhsInitialPoolSize = that.getInitialPoolSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initialPoolSize", lhsInitialPoolSize), LocatorUtils.property(thatLocator, "initialPoolSize", rhsInitialPoolSize), lhsInitialPoolSize, rhsInitialPoolSize)) {
                return false;
            }
        }
        {
            XsdIntegerType lhsMaxPoolSize = this.getMaxPoolSize();
            XsdIntegerType rhsMaxPoolSize = that.getMaxPoolSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxPoolSize", lhsMaxPoolSize), LocatorUtils.property(thatLocator, "maxPoolSize", rhsMaxPoolSize), lhsMaxPoolSize, rhsMaxPoolSize)) {
                return false;
            }
        }
        {
            XsdIntegerType lhsMinPoolSize = this.getMinPoolSize();
            XsdIntegerType rhsMinPoolSize = that.getMinPoolSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minPoolSize", lhsMinPoolSize), LocatorUtils.property(thatLocator, "minPoolSize", rhsMinPoolSize), lhsMinPoolSize, rhsMinPoolSize)) {
                return false;
            }
        }
        {
            XsdIntegerType lhsMaxIdleTime = this.getMaxIdleTime();
            XsdIntegerType rhsMaxIdleTime = that.getMaxIdleTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxIdleTime", lhsMaxIdleTime), LocatorUtils.property(thatLocator, "maxIdleTime", rhsMaxIdleTime), lhsMaxIdleTime, rhsMaxIdleTime)) {
                return false;
            }
        }
        {
            XsdIntegerType lhsMaxStatements = this.getMaxStatements();
            XsdIntegerType rhsMaxStatements = that.getMaxStatements();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxStatements", lhsMaxStatements), LocatorUtils.property(thatLocator, "maxStatements", rhsMaxStatements), lhsMaxStatements, rhsMaxStatements)) {
                return false;
            }
        }
        // Reached only when all eighteen properties matched.
        return true;
    }

    // Default JAXB equality strategy with no root locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Combines name, serverName, databaseName, url, user and password in that order, multiplying
    // by 31 at each step, with a null field adding 0. Description, port, the property list and the
    // pool settings do not affect the result. With all six fields null, each step only multiplies
    // by 31, giving 31 to the sixth power, 887503681.
    @Override
    public int hashCode() {
        int result = 1;
        // int multiplication wraps on overflow, so large intermediate values turn negative without
        // any error.
        result = 31 * result + ((name == null) ? 0 : name.hashCode());
        result = 31 * result + ((serverName == null) ? 0 : serverName.hashCode());
        result = 31 * result + ((databaseName == null) ? 0 : databaseName.hashCode());
        result = 31 * result + ((url == null) ? 0 : url.hashCode());
        result = 31 * result + ((user == null) ? 0 : user.hashCode());
        // The password is part of the hash, so changing it on an object stored as a hash key
        // changes that key's hash.
        result = 31 * result + ((password == null) ? 0 : password.hashCode());
        return result;
    }

    // Fills a fresh DataSourceType through copyTo(Object), so the result is always this type.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses JAXBCopyStrategy.INSTANCE with a null root locator; a null target produces a new
    // instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Writes all eighteen properties of this object into target, or into a new instance when
    // target is null, and returns it; a target of another type comes back unchanged. Set
    // properties go through strategy.copy under a locator named after the property, and unset ones
    // are cleared, so a reused target keeps no old values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // For example, copyTo(null) returns a new DataSourceType, while copyTo(existing) fills and
        // returns that same existing object.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DataSourceType) {
            final DataSourceType copy = ((DataSourceType) draftCopy);
            if (this.isSetDescription()) {
                DescriptionType sourceDescription = this.getDescription();
                DescriptionType copyDescription = ((DescriptionType) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Single-valued properties have no unset method, so the field is set to null
                // directly.
                copy.description = null;
            }
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetClassName()) {
                FullyQualifiedClassType sourceClassName = this.getClassName();
                FullyQualifiedClassType copyClassName = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "className", sourceClassName), sourceClassName));
                copy.setClassName(copyClassName);
            } else {
                copy.className = null;
            }
            if (this.isSetServerName()) {
                String sourceServerName = this.getServerName();
                String copyServerName = ((String) strategy.copy(LocatorUtils.property(locator, "serverName", sourceServerName), sourceServerName));
                copy.setServerName(copyServerName);
            } else {
                copy.serverName = null;
            }
            if (this.isSetPortNumber()) {
                XsdIntegerType sourcePortNumber = this.getPortNumber();
                XsdIntegerType copyPortNumber = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "portNumber", sourcePortNumber), sourcePortNumber));
                copy.setPortNumber(copyPortNumber);
            } else {
                copy.portNumber = null;
            }
            if (this.isSetDatabaseName()) {
                String sourceDatabaseName = this.getDatabaseName();
                String copyDatabaseName = ((String) strategy.copy(LocatorUtils.property(locator, "databaseName", sourceDatabaseName), sourceDatabaseName));
                copy.setDatabaseName(copyDatabaseName);
            } else {
                copy.databaseName = null;
            }
            if (this.isSetUrl()) {
                String sourceUrl = this.getUrl();
                String copyUrl = ((String) strategy.copy(LocatorUtils.property(locator, "url", sourceUrl), sourceUrl));
                copy.setUrl(copyUrl);
            } else {
                copy.url = null;
            }
            if (this.isSetUser()) {
                String sourceUser = this.getUser();
                String copyUser = ((String) strategy.copy(LocatorUtils.property(locator, "user", sourceUser), sourceUser));
                copy.setUser(copyUser);
            } else {
                copy.user = null;
            }
            // The password is copied like the other strings, so every copy carries it too.
            if (this.isSetPassword()) {
                String sourcePassword = this.getPassword();
                String copyPassword = ((String) strategy.copy(LocatorUtils.property(locator, "password", sourcePassword), sourcePassword));
                copy.setPassword(copyPassword);
            } else {
                copy.password = null;
            }
            // An empty source list counts as unset, so the copy gets null rather than an empty
            // list, and its getProperty creates a fresh one on demand.
            if (this.isSetProperty()) {
                List<PropertyType> sourceProperty = this.getProperty();
                // The unchecked cast relies on the strategy returning a List when given one.
                List<PropertyType> copyProperty = ((List<PropertyType>) strategy.copy(LocatorUtils.property(locator, "property", sourceProperty), sourceProperty));
                copy.setProperty(copyProperty);
            } else {
                copy.unsetProperty();
            }
            // Login timeout and the other XsdIntegerType settings are copied as objects through
            // the strategy; their numeric content is never read here.
            if (this.isSetLoginTimeout()) {
                XsdIntegerType sourceLoginTimeout = this.getLoginTimeout();
                XsdIntegerType copyLoginTimeout = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "loginTimeout", sourceLoginTimeout), sourceLoginTimeout));
                copy.setLoginTimeout(copyLoginTimeout);
            } else {
                copy.loginTimeout = null;
            }
            // An unset transactional flag becomes null on the target, which is distinct from an
            // explicit false TrueFalseType value.
            if (this.isSetTransactional()) {
                TrueFalseType sourceTransactional = this.getTransactional();
                TrueFalseType copyTransactional = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "transactional", sourceTransactional), sourceTransactional));
                copy.setTransactional(copyTransactional);
            } else {
                copy.transactional = null;
            }
            if (this.isSetIsolationLevel()) {
                IsolationLevelType sourceIsolationLevel = this.getIsolationLevel();
                IsolationLevelType copyIsolationLevel = ((IsolationLevelType) strategy.copy(LocatorUtils.property(locator, "isolationLevel", sourceIsolationLevel), sourceIsolationLevel));
                copy.setIsolationLevel(copyIsolationLevel);
            } else {
                // The strategy, not this class, decides how deep each copied value goes.
                copy.isolationLevel = null;
            }
            if (this.isSetInitialPoolSize()) {
                XsdIntegerType sourceInitialPoolSize = this.getInitialPoolSize();
                XsdIntegerType copyInitialPoolSize = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "initialPoolSize", sourceInitialPoolSize), sourceInitialPoolSize));
                copy.setInitialPoolSize(copyInitialPoolSize);
            } else {
                // Pool settings are cleared independently, so a copy never combines the source's
                // initial size with a maximum left over in the target.
                copy.initialPoolSize = null;
            }
            if (this.isSetMaxPoolSize()) {
                XsdIntegerType sourceMaxPoolSize = this.getMaxPoolSize();
                XsdIntegerType copyMaxPoolSize = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "maxPoolSize", sourceMaxPoolSize), sourceMaxPoolSize));
                copy.setMaxPoolSize(copyMaxPoolSize);
            } else {
                copy.maxPoolSize = null;
            }
            if (this.isSetMinPoolSize()) {
                XsdIntegerType sourceMinPoolSize = this.getMinPoolSize();
                XsdIntegerType copyMinPoolSize = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "minPoolSize", sourceMinPoolSize), sourceMinPoolSize));
                copy.setMinPoolSize(copyMinPoolSize);
            } else {
                copy.minPoolSize = null;
            }
            if (this.isSetMaxIdleTime()) {
                XsdIntegerType sourceMaxIdleTime = this.getMaxIdleTime();
                XsdIntegerType copyMaxIdleTime = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "maxIdleTime", sourceMaxIdleTime), sourceMaxIdleTime));
                copy.setMaxIdleTime(copyMaxIdleTime);
            } else {
                copy.maxIdleTime = null;
            }
            if (this.isSetMaxStatements()) {
                XsdIntegerType sourceMaxStatements = this.getMaxStatements();
                XsdIntegerType copyMaxStatements = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "maxStatements", sourceMaxStatements), sourceMaxStatements));
                copy.setMaxStatements(copyMaxStatements);
            } else {
                // This is the last clear branch; any new property needs its own copy-or-clear
                // block here and a comparison block in equals.
                copy.maxStatements = null;
            }
        }
        // This is the filled target, or the new instance when none was given.
        return draftCopy;
    }

    // Blank instance used by clone and by copyTo for a null target.
    public Object createNewInstance() {
        return new DataSourceType();
    }

}
