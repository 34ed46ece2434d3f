/*
 * Binds a data-source configuration element to twenty nullable fields, written in propOrder
 * sequence. They hold collapsed strings for identifiers, names, credentials and connection
 * details, Long and Integer values read from element text through adapters, nested typed children
 * and a repeated property list. JAXB fills the fields directly, and callers read and change them
 * through the get, set and isSet methods. Equality and copying walk every field in propOrder
 * sequence and pass each value to a jaxb2-commons strategy. The property list is the exception:
 * getProperty creates it on first read, isSetProperty treats it as unset when empty, and
 * unsetProperty clears it.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * FIELD access lets JAXB bypass the setters, so a check placed in a setter is not applied to
 * values read from XML. JAXB rejects a propOrder that leaves out a mapped field, so a new field
 * has to be added here, and also to equals and copyTo if it should take part in comparison and
 * copies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "databaseType", propOrder = {
    "dataSourceId",
    "autoCommit",
    "stmtQueryTimeout",
    "actionOnConnectionLeak",
    "connectionPool",
    "vendor",
    "exportName",
    "dataSourceClassName",
    "property",
    "dataSourceType",
    "user",
    "password",
    "driverType",
    "serverName",
    "portNumber",
    "databaseName",
    "dataSourceName",
    "serviceName",
    "description",
    "networkProtocol"
})
public class DatabaseType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Collapsed on the way in and out, so leading, trailing and repeated inner whitespace is
    // reduced: "  ds   a " is held as "ds a". Null means the data-source-id element was absent.
    @XmlElement(name = "data-source-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSourceId;
    // A nested typed child; it stays null when the auto-commit element is missing.
    @XmlElement(name = "auto-commit")
    protected AutoCommitType autoCommit;
    // The XML carries this as text, and Adapter1 converts between that text and the Long field. A
    // boxed Long keeps an absent element as null instead of zero.
    @XmlElement(name = "stmt-query-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long stmtQueryTimeout;
    // Typed child for the connection-leak action; null when the element is absent.
    @XmlElement(name = "action-on-connection-leak")
    protected ActionOnResourceLeakType actionOnConnectionLeak;
    // Nested connection-pool settings; equals and copyTo hand the whole object to the strategy
    // instead of looking inside it.
    @XmlElement(name = "connection-pool")
    protected DatabaseConnectionPoolType connectionPool;
    // No @XmlElement here, so the element name defaults to the field name "vendor"; the same holds
    // for user, password, description and property.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String vendor;
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    @XmlElement(name = "data-source-class-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSourceClassName;
    // Holds the repeated property elements in document order. It stays null until JAXB adds an
    // entry or getProperty is first called.
    protected List<TypePropertyType> property;
    @XmlElement(name = "data-source-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSourceType;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String user;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String password;
    @XmlElement(name = "driver-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String driverType;
    @XmlElement(name = "server-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverName;
    // Element text is converted to and from an Integer through Adapter3; null means no port-number
    // element was read or set.
    @XmlElement(name = "port-number", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer portNumber;
    @XmlElement(name = "database-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String databaseName;
    @XmlElement(name = "data-source-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dataSourceName;
    @XmlElement(name = "service-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serviceName;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String description;
    @XmlElement(name = "network-protocol")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String networkProtocol;

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String value) {
        this.dataSourceId = value;
    }

    // Only a null check, so an empty or whitespace-only string counts as set.
    public boolean isSetDataSourceId() {
        return (this.dataSourceId!= null);
    }

    public AutoCommitType getAutoCommit() {
        return autoCommit;
    }

    public void setAutoCommit(AutoCommitType value) {
        this.autoCommit = value;
    }

    public boolean isSetAutoCommit() {
        return (this.autoCommit!= null);
    }

    // Null when the element is absent, so callers that unbox the result should test
    // isSetStmtQueryTimeout first; unboxing null throws NullPointerException.
    public Long getStmtQueryTimeout() {
        return stmtQueryTimeout;
    }

    public void setStmtQueryTimeout(Long value) {
        this.stmtQueryTimeout = value;
    }

    public boolean isSetStmtQueryTimeout() {
        return (this.stmtQueryTimeout!= null);
    }

    // Returns the stored reference, so changes made to the returned object show up in this
    // instance.
    public ActionOnResourceLeakType getActionOnConnectionLeak() {
        return actionOnConnectionLeak;
    }

    public void setActionOnConnectionLeak(ActionOnResourceLeakType value) {
        this.actionOnConnectionLeak = value;
    }

    public boolean isSetActionOnConnectionLeak() {
        return (this.actionOnConnectionLeak!= null);
    }

    public DatabaseConnectionPoolType getConnectionPool() {
        return connectionPool;
    }

    public void setConnectionPool(DatabaseConnectionPoolType value) {
        this.connectionPool = value;
    }

    public boolean isSetConnectionPool() {
        return (this.connectionPool!= null);
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        this.vendor = value;
    }

    public boolean isSetVendor() {
        return (this.vendor!= null);
    }

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    public String getDataSourceClassName() {
        return dataSourceClassName;
    }

    public void setDataSourceClassName(String value) {
        this.dataSourceClassName = value;
    }

    public boolean isSetDataSourceClassName() {
        return (this.dataSourceClassName!= null);
    }

    // Returns the live list and creates and stores an empty one when none exists, so callers add
    // entries through the result, which is never null. After this call the field is non-null, but
    // isSetProperty stays false until an entry is added.
    public List<TypePropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<TypePropertyType>();
        }
        return this.property;
    }

    // An empty list counts as unset, the same as null. For example, right after getProperty() with
    // nothing added, this returns false.
    public boolean isSetProperty() {
        return ((this.property!= null)&&(!this.property.isEmpty()));
    }

    // Drops the list reference; the next getProperty call makes a new empty list instead of
    // bringing back the old entries.
    public void unsetProperty() {
        this.property = null;
    }

    // Stores the given reference as it is, null included, so later changes to the caller's list
    // are seen here, and a null value makes getProperty create a fresh list.
    public void setProperty(List<TypePropertyType> value) {
        this.property = value;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String value) {
        this.dataSourceType = value;
    }

    public boolean isSetDataSourceType() {
        return (this.dataSourceType!= null);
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

    // Held as plain collapsed text like the other string fields, and compared and copied the same
    // way.
    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public boolean isSetPassword() {
        return (this.password!= null);
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String value) {
        this.driverType = value;
    }

    public boolean isSetDriverType() {
        return (this.driverType!= null);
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

    // Null when no port-number element exists; unboxing without checking isSetPortNumber throws
    // NullPointerException.
    public Integer getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(Integer value) {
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

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String value) {
        this.dataSourceName = value;
    }

    public boolean isSetDataSourceName() {
        return (this.dataSourceName!= null);
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String value) {
        this.serviceName = value;
    }

    public boolean isSetServiceName() {
        return (this.serviceName!= null);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return (this.description!= null);
    }

    public String getNetworkProtocol() {
        return networkProtocol;
    }

    public void setNetworkProtocol(String value) {
        this.networkProtocol = value;
    }

    public boolean isSetNetworkProtocol() {
        return (this.networkProtocol!= null);
    }

    // Fields are compared in propOrder sequence, and the first mismatch returns false. A null or
    // non-DatabaseType argument fails the instanceof test, which runs before the identity
    // shortcut.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DatabaseType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DatabaseType that = ((DatabaseType) object);
        {
            String lhsDataSourceId = this.getDataSourceId();
            String rhsDataSourceId = that.getDataSourceId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSourceId", lhsDataSourceId), LocatorUtils.property(thatLocator, "dataSourceId", rhsDataSourceId), lhsDataSourceId, rhsDataSourceId)) {
                return false;
            }
        }
        {
            AutoCommitType lhsAutoCommit = this.getAutoCommit();
            AutoCommitType rhsAutoCommit = that.getAutoCommit();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "autoCommit", lhsAutoCommit), LocatorUtils.property(thatLocator, "autoCommit", rhsAutoCommit), lhsAutoCommit, rhsAutoCommit)) {
                return false;
            }
        }
        {
            // Boxed Long values go to the strategy as objects, so a null on one side and a number
            // on the other is a mismatch, not a comparison with zero.
            Long lhsStmtQueryTimeout = this.getStmtQueryTimeout();
            Long rhsStmtQueryTimeout = that.getStmtQueryTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "stmtQueryTimeout", lhsStmtQueryTimeout), LocatorUtils.property(thatLocator, "stmtQueryTimeout", rhsStmtQueryTimeout), lhsStmtQueryTimeout, rhsStmtQueryTimeout)) {
                return false;
            }
        }
        {
            ActionOnResourceLeakType lhsActionOnConnectionLeak = this.getActionOnConnectionLeak();
            ActionOnResourceLeakType rhsActionOnConnectionLeak = that.getActionOnConnectionLeak();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "actionOnConnectionLeak", lhsActionOnConnectionLeak), LocatorUtils.property(thatLocator, "actionOnConnectionLeak", rhsActionOnConnectionLeak), lhsActionOnConnectionLeak, rhsActionOnConnectionLeak)) {
                return false;
            }
        }
        {
            DatabaseConnectionPoolType lhsConnectionPool = this.getConnectionPool();
            DatabaseConnectionPoolType rhsConnectionPool = that.getConnectionPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionPool", lhsConnectionPool), LocatorUtils.property(thatLocator, "connectionPool", rhsConnectionPool), lhsConnectionPool, rhsConnectionPool)) {
                return false;
            }
        }
        {
            String lhsVendor = this.getVendor();
            String rhsVendor = that.getVendor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "vendor", lhsVendor), LocatorUtils.property(thatLocator, "vendor", rhsVendor), lhsVendor, rhsVendor)) {
                return false;
            }
        }
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            String lhsDataSourceClassName = this.getDataSourceClassName();
            String rhsDataSourceClassName = that.getDataSourceClassName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSourceClassName", lhsDataSourceClassName), LocatorUtils.property(thatLocator, "dataSourceClassName", rhsDataSourceClassName), lhsDataSourceClassName, rhsDataSourceClassName)) {
                return false;
            }
        }
        {
            // An empty list is passed to the strategy as null, so an object whose property list is
            // empty equals one whose list was never created. Calling getProperty only when the
            // list is set also keeps the comparison from creating a list on either object.
            List<TypePropertyType> lhsProperty = (this.isSetProperty()?this.getProperty():null);
            List<TypePropertyType> rhsProperty = (that.isSetProperty()?that.getProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "property", lhsProperty), LocatorUtils.property(thatLocator, "property", rhsProperty), lhsProperty, rhsProperty)) {
                return false;
            }
        }
        {
            String lhsDataSourceType = this.getDataSourceType();
            String rhsDataSourceType = that.getDataSourceType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSourceType", lhsDataSourceType), LocatorUtils.property(thatLocator, "dataSourceType", rhsDataSourceType), lhsDataSourceType, rhsDataSourceType)) {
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
            String lhsDriverType = this.getDriverType();
            String rhsDriverType = that.getDriverType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "driverType", lhsDriverType), LocatorUtils.property(thatLocator, "driverType", rhsDriverType), lhsDriverType, rhsDriverType)) {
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
            // As with the timeout, a missing port on one side and any number on the other compare
            // unequal.
            Integer lhsPortNumber = this.getPortNumber();
            Integer rhsPortNumber = that.getPortNumber();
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
            String lhsDataSourceName = this.getDataSourceName();
            String rhsDataSourceName = that.getDataSourceName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSourceName", lhsDataSourceName), LocatorUtils.property(thatLocator, "dataSourceName", rhsDataSourceName), lhsDataSourceName, rhsDataSourceName)) {
                return false;
            }
        }
        {
            String lhsServiceName = this.getServiceName();
            String rhsServiceName = that.getServiceName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceName", lhsServiceName), LocatorUtils.property(thatLocator, "serviceName", rhsServiceName), lhsServiceName, rhsServiceName)) {
                return false;
            }
        }
        {
            String lhsDescription = this.getDescription();
            String rhsDescription = that.getDescription();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            String lhsNetworkProtocol = this.getNetworkProtocol();
            String rhsNetworkProtocol = that.getNetworkProtocol();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "networkProtocol", lhsNetworkProtocol), LocatorUtils.property(thatLocator, "networkProtocol", rhsNetworkProtocol), lhsNetworkProtocol, rhsNetworkProtocol)) {
                return false;
            }
        }
        return true;
    }

    // Starts the comparison with the shared JAXBEqualsStrategy and null locators, so the result
    // depends only on the field values.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // createNewInstance supplies a non-null target, so copyTo's null-target branch is never
        // taken from here.
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXBCopyStrategy and a null locator; a null target makes copyTo build a new
    // DatabaseType.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A caller may pass an existing object to copy into. Each field of the target is
        // overwritten, and fields that are absent in the source are cleared instead of being left
        // as they were.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that isn't a DatabaseType is returned untouched.
        if (draftCopy instanceof DatabaseType) {
            final DatabaseType copy = ((DatabaseType) draftCopy);
            if (this.isSetDataSourceId()) {
                String sourceDataSourceId = this.getDataSourceId();
                String copyDataSourceId = ((String) strategy.copy(LocatorUtils.property(locator, "dataSourceId", sourceDataSourceId), sourceDataSourceId));
                copy.setDataSourceId(copyDataSourceId);
            } else {
                // Written to the field directly instead of through the setter; either way the
                // target ends up with null here.
                copy.dataSourceId = null;
            }
            if (this.isSetAutoCommit()) {
                AutoCommitType sourceAutoCommit = this.getAutoCommit();
                AutoCommitType copyAutoCommit = ((AutoCommitType) strategy.copy(LocatorUtils.property(locator, "autoCommit", sourceAutoCommit), sourceAutoCommit));
                copy.setAutoCommit(copyAutoCommit);
            } else {
                copy.autoCommit = null;
            }
            if (this.isSetStmtQueryTimeout()) {
                Long sourceStmtQueryTimeout = this.getStmtQueryTimeout();
                // The value goes through the strategy like every other field, and the result is
                // cast back to Long.
                Long copyStmtQueryTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "stmtQueryTimeout", sourceStmtQueryTimeout), sourceStmtQueryTimeout));
                copy.setStmtQueryTimeout(copyStmtQueryTimeout);
            } else {
                copy.stmtQueryTimeout = null;
            }
            if (this.isSetActionOnConnectionLeak()) {
                ActionOnResourceLeakType sourceActionOnConnectionLeak = this.getActionOnConnectionLeak();
                ActionOnResourceLeakType copyActionOnConnectionLeak = ((ActionOnResourceLeakType) strategy.copy(LocatorUtils.property(locator, "actionOnConnectionLeak", sourceActionOnConnectionLeak), sourceActionOnConnectionLeak));
                copy.setActionOnConnectionLeak(copyActionOnConnectionLeak);
            } else {
                copy.actionOnConnectionLeak = null;
            }
            if (this.isSetConnectionPool()) {
                DatabaseConnectionPoolType sourceConnectionPool = this.getConnectionPool();
                DatabaseConnectionPoolType copyConnectionPool = ((DatabaseConnectionPoolType) strategy.copy(LocatorUtils.property(locator, "connectionPool", sourceConnectionPool), sourceConnectionPool));
                copy.setConnectionPool(copyConnectionPool);
            } else {
                copy.connectionPool = null;
            }
            if (this.isSetVendor()) {
                String sourceVendor = this.getVendor();
                String copyVendor = ((String) strategy.copy(LocatorUtils.property(locator, "vendor", sourceVendor), sourceVendor));
                copy.setVendor(copyVendor);
            } else {
                copy.vendor = null;
            }
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                copy.exportName = null;
            }
            if (this.isSetDataSourceClassName()) {
                String sourceDataSourceClassName = this.getDataSourceClassName();
                String copyDataSourceClassName = ((String) strategy.copy(LocatorUtils.property(locator, "dataSourceClassName", sourceDataSourceClassName), sourceDataSourceClassName));
                copy.setDataSourceClassName(copyDataSourceClassName);
            } else {
                copy.dataSourceClassName = null;
            }
            // Uses isSetProperty, so an empty source list is handled like null and the target's
            // list is cleared. For example, copying a source with zero entries onto a target with
            // two leaves the target's property null.
            if (this.isSetProperty()) {
                // Inside this branch the check is already true, so sourceProperty is the source's
                // live list and no new list is created.
                List<TypePropertyType> sourceProperty = (this.isSetProperty()?this.getProperty():null);
                // The strategy's result replaces the target's list reference through setProperty;
                // the cast to List is unchecked.
                List<TypePropertyType> copyProperty = ((List<TypePropertyType>) strategy.copy(LocatorUtils.property(locator, "property", sourceProperty), sourceProperty));
                copy.setProperty(copyProperty);
            } else {
                // unsetProperty sets the list to null, matching the direct null assignments used
                // for the other fields.
                copy.unsetProperty();
            }
            if (this.isSetDataSourceType()) {
                String sourceDataSourceType = this.getDataSourceType();
                String copyDataSourceType = ((String) strategy.copy(LocatorUtils.property(locator, "dataSourceType", sourceDataSourceType), sourceDataSourceType));
                copy.setDataSourceType(copyDataSourceType);
            } else {
                copy.dataSourceType = null;
            }
            if (this.isSetUser()) {
                String sourceUser = this.getUser();
                String copyUser = ((String) strategy.copy(LocatorUtils.property(locator, "user", sourceUser), sourceUser));
                copy.setUser(copyUser);
            } else {
                copy.user = null;
            }
            if (this.isSetPassword()) {
                String sourcePassword = this.getPassword();
                String copyPassword = ((String) strategy.copy(LocatorUtils.property(locator, "password", sourcePassword), sourcePassword));
                copy.setPassword(copyPassword);
            } else {
                copy.password = null;
            }
            if (this.isSetDriverType()) {
                String sourceDriverType = this.getDriverType();
                String copyDriverType = ((String) strategy.copy(LocatorUtils.property(locator, "driverType", sourceDriverType), sourceDriverType));
                copy.setDriverType(copyDriverType);
            } else {
                copy.driverType = null;
            }
            if (this.isSetServerName()) {
                String sourceServerName = this.getServerName();
                String copyServerName = ((String) strategy.copy(LocatorUtils.property(locator, "serverName", sourceServerName), sourceServerName));
                copy.setServerName(copyServerName);
            } else {
                copy.serverName = null;
            }
            if (this.isSetPortNumber()) {
                Integer sourcePortNumber = this.getPortNumber();
                // The Integer returned by the strategy is cast back before it is stored, just as
                // for the timeout.
                Integer copyPortNumber = ((Integer) strategy.copy(LocatorUtils.property(locator, "portNumber", sourcePortNumber), sourcePortNumber));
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
            if (this.isSetDataSourceName()) {
                String sourceDataSourceName = this.getDataSourceName();
                String copyDataSourceName = ((String) strategy.copy(LocatorUtils.property(locator, "dataSourceName", sourceDataSourceName), sourceDataSourceName));
                copy.setDataSourceName(copyDataSourceName);
            } else {
                copy.dataSourceName = null;
            }
            if (this.isSetServiceName()) {
                String sourceServiceName = this.getServiceName();
                String copyServiceName = ((String) strategy.copy(LocatorUtils.property(locator, "serviceName", sourceServiceName), sourceServiceName));
                copy.setServiceName(copyServiceName);
            } else {
                copy.serviceName = null;
            }
            if (this.isSetDescription()) {
                String sourceDescription = this.getDescription();
                String copyDescription = ((String) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.description = null;
            }
            if (this.isSetNetworkProtocol()) {
                String sourceNetworkProtocol = this.getNetworkProtocol();
                String copyNetworkProtocol = ((String) strategy.copy(LocatorUtils.property(locator, "networkProtocol", sourceNetworkProtocol), sourceNetworkProtocol));
                copy.setNetworkProtocol(copyNetworkProtocol);
            } else {
                copy.networkProtocol = null;
            }
        }
        // Returns the object that was filled, or the new one when target was null, so callers that
        // pass null must use the return value.
        return draftCopy;
    }

    // clone and null-target copies both rely on this method. A subclass that overrides it gets
    // copies of its own type, because copyTo only checks instanceof DatabaseType.
    public Object createNewInstance() {
        return new DatabaseType();
    }

}
