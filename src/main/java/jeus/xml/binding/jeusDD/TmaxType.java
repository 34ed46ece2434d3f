/*
 * Holds twenty optional settings bound to XML by JAXB through field access. Text values are
 * whitespace-collapsed, integer port and timeout values travel as element text through Adapter3,
 * and Boolean switches are tri-state. There are also two nested setting objects, a nested
 * TmaxSecurityType and a repeating list of TmaxPropertyType pairs. Scalar and nested fields use
 * null for absent, while the property list treats null and empty alike. equals and copyTo visit
 * all twenty properties in propOrder order and hand each one to a jaxb2-basics strategy under a
 * locator named after it, so nested objects are compared and copied by the strategy rather than by
 * this class.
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
 * propOrder fixes the order in which the twenty child elements are written, from export-name
 * through header-type. With field access JAXB reads and writes the fields directly, bypassing the
 * setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmaxType", propOrder = {
    "exportName",
    "hostName",
    "port",
    "tmaxConnectionPool",
    "webtLogging",
    "enableAutoclose",
    "fairProvision",
    "backupHostName",
    "backupPort",
    "supportXa",
    "checkAcquired",
    "fdlFile",
    "defaultCharset",
    "security",
    "serviceTimeout",
    "transactionTimeout",
    "transactionBlockTimeout",
    "connectTimeout",
    "tmaxProperty",
    "headerType"
})
public class TmaxType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On reading, CollapsedStringAdapter trims this and every other adapted string and turns inner
    // whitespace runs into single spaces, so "  a   b " is stored as "a b".
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    @XmlElement(name = "host-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String hostName;
    // Without a name, the element is called port. Its text passes through Adapter3 to become this
    // Integer, and null means the element was absent.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    // Kept as a reference: the getter returns this same instance, so changes made through it
    // change this TmaxType as well.
    @XmlElement(name = "tmax-connection-pool")
    protected TmaxConnectionPoolType tmaxConnectionPool;
    // Like the connection pool, this nested object is held by reference and only duplicated when
    // copyTo runs it through the copy strategy.
    @XmlElement(name = "webt-logging")
    protected WebtFileHandlerType webtLogging;
    // Boolean switches here are tri-state: null when absent, otherwise true or false, and an
    // explicit false counts as set.
    @XmlElement(name = "enable-autoclose")
    protected Boolean enableAutoclose;
    @XmlElement(name = "fair-provision")
    protected Boolean fairProvision;
    // Optional backup host name, whitespace-collapsed like the primary host name.
    @XmlElement(name = "backup-host-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String backupHostName;
    // Written as text and converted by the same Adapter3 mapping as port, so both ports follow one
    // format.
    @XmlElement(name = "backup-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer backupPort;
    @XmlElement(name = "support-xa")
    protected Boolean supportXa;
    @XmlElement(name = "check-acquired")
    protected Boolean checkAcquired;
    // Stored as collapsed text only. Nothing in this class opens or checks the path.
    @XmlElement(name = "fdl-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fdlFile;
    @XmlElement(name = "default-charset")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String defaultCharset;
    // Named after its field, security. equals and copyTo pass the whole TmaxSecurityType to the
    // strategy, which decides how deeply it is compared or copied.
    protected TmaxSecurityType security;
    // serviceTimeout, transactionTimeout, transactionBlockTimeout and connectTimeout all use the
    // String-to-Integer Adapter3 mapping that port uses, and each stays null when its element is
    // missing.
    @XmlElement(name = "service-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer serviceTimeout;
    @XmlElement(name = "transaction-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer transactionTimeout;
    @XmlElement(name = "transaction-block-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer transactionBlockTimeout;
    @XmlElement(name = "connect-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer connectTimeout;
    // Repeated tmax-property elements collect here. The list is created lazily by getTmaxProperty
    // and may be null until then.
    @XmlElement(name = "tmax-property")
    protected List<TmaxPropertyType> tmaxProperty;
    // The last element in propOrder, so header-type is written after every tmax-property entry.
    @XmlElement(name = "header-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String headerType;

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String value) {
        this.hostName = value;
    }

    public boolean isSetHostName() {
        return (this.hostName!= null);
    }

    // Returns the boxed Integer, and unboxing it when port was absent throws a
    // NullPointerException. The same holds for backupPort and the four timeout getters.
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    public boolean isSetPort() {
        return (this.port!= null);
    }

    // Returns the live nested object, or null when tmax-connection-pool was absent.
    public TmaxConnectionPoolType getTmaxConnectionPool() {
        return tmaxConnectionPool;
    }

    public void setTmaxConnectionPool(TmaxConnectionPoolType value) {
        this.tmaxConnectionPool = value;
    }

    public boolean isSetTmaxConnectionPool() {
        return (this.tmaxConnectionPool!= null);
    }

    public WebtFileHandlerType getWebtLogging() {
        return webtLogging;
    }

    public void setWebtLogging(WebtFileHandlerType value) {
        this.webtLogging = value;
    }

    public boolean isSetWebtLogging() {
        return (this.webtLogging!= null);
    }

    // Callers that test this directly in a condition must handle null, because enable-autoclose
    // may be absent.
    public Boolean isEnableAutoclose() {
        return enableAutoclose;
    }

    public void setEnableAutoclose(Boolean value) {
        this.enableAutoclose = value;
    }

    public boolean isSetEnableAutoclose() {
        return (this.enableAutoclose!= null);
    }

    public Boolean isFairProvision() {
        return fairProvision;
    }

    public void setFairProvision(Boolean value) {
        this.fairProvision = value;
    }

    public boolean isSetFairProvision() {
        return (this.fairProvision!= null);
    }

    public String getBackupHostName() {
        return backupHostName;
    }

    public void setBackupHostName(String value) {
        this.backupHostName = value;
    }

    public boolean isSetBackupHostName() {
        return (this.backupHostName!= null);
    }

    public Integer getBackupPort() {
        return backupPort;
    }

    public void setBackupPort(Integer value) {
        this.backupPort = value;
    }

    public boolean isSetBackupPort() {
        return (this.backupPort!= null);
    }

    public Boolean isSupportXa() {
        return supportXa;
    }

    public void setSupportXa(Boolean value) {
        this.supportXa = value;
    }

    public boolean isSetSupportXa() {
        return (this.supportXa!= null);
    }

    public Boolean isCheckAcquired() {
        return checkAcquired;
    }

    public void setCheckAcquired(Boolean value) {
        this.checkAcquired = value;
    }

    public boolean isSetCheckAcquired() {
        return (this.checkAcquired!= null);
    }

    public String getFdlFile() {
        return fdlFile;
    }

    public void setFdlFile(String value) {
        this.fdlFile = value;
    }

    public boolean isSetFdlFile() {
        return (this.fdlFile!= null);
    }

    public String getDefaultCharset() {
        return defaultCharset;
    }

    public void setDefaultCharset(String value) {
        this.defaultCharset = value;
    }

    public boolean isSetDefaultCharset() {
        return (this.defaultCharset!= null);
    }

    public TmaxSecurityType getSecurity() {
        return security;
    }

    public void setSecurity(TmaxSecurityType value) {
        this.security = value;
    }

    // True whenever a TmaxSecurityType object is attached, even if all of its own fields are null.
    public boolean isSetSecurity() {
        return (this.security!= null);
    }

    public Integer getServiceTimeout() {
        return serviceTimeout;
    }

    public void setServiceTimeout(Integer value) {
        this.serviceTimeout = value;
    }

    public boolean isSetServiceTimeout() {
        return (this.serviceTimeout!= null);
    }

    public Integer getTransactionTimeout() {
        return transactionTimeout;
    }

    public void setTransactionTimeout(Integer value) {
        this.transactionTimeout = value;
    }

    public boolean isSetTransactionTimeout() {
        return (this.transactionTimeout!= null);
    }

    public Integer getTransactionBlockTimeout() {
        return transactionBlockTimeout;
    }

    public void setTransactionBlockTimeout(Integer value) {
        this.transactionBlockTimeout = value;
    }

    public boolean isSetTransactionBlockTimeout() {
        return (this.transactionBlockTimeout!= null);
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(Integer value) {
        this.connectTimeout = value;
    }

    public boolean isSetConnectTimeout() {
        return (this.connectTimeout!= null);
    }

    // Creates and stores an empty list on first call, so the result is never null and entries can
    // be added straight to it.
    public List<TmaxPropertyType> getTmaxProperty() {
        if (tmaxProperty == null) {
            tmaxProperty = new ArrayList<TmaxPropertyType>();
        }
        return this.tmaxProperty;
    }

    // An empty list counts as unset, so a list created by the getter alone does not make the
    // property set.
    public boolean isSetTmaxProperty() {
        return ((this.tmaxProperty!= null)&&(!this.tmaxProperty.isEmpty()));
    }

    // Drops the list entirely. A later getTmaxProperty call starts a fresh empty list, and lists
    // handed out earlier are detached.
    public void unsetTmaxProperty() {
        this.tmaxProperty = null;
    }

    // Stores the caller's list itself, not a copy of its entries, so later changes to that list
    // are seen here.
    public void setTmaxProperty(List<TmaxPropertyType> value) {
        this.tmaxProperty = value;
    }

    public String getHeaderType() {
        return headerType;
    }

    public void setHeaderType(String value) {
        this.headerType = value;
    }

    public boolean isSetHeaderType() {
        return (this.headerType!= null);
    }

    // Checks all twenty properties in propOrder order and returns false at the first pair the
    // strategy rejects, so later fields are not examined once one differs.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null object or one of another class fails instanceof and returns false before the
        // identity test.
        if (!(object instanceof TmaxType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TmaxType that = ((TmaxType) object);
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            String lhsHostName = this.getHostName();
            String rhsHostName = that.getHostName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "hostName", lhsHostName), LocatorUtils.property(thatLocator, "hostName", rhsHostName), lhsHostName, rhsHostName)) {
                return false;
            }
        }
        {
            Integer lhsPort = this.getPort();
            Integer rhsPort = that.getPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "port", lhsPort), LocatorUtils.property(thatLocator, "port", rhsPort), lhsPort, rhsPort)) {
                return false;
            }
        }
        {
            TmaxConnectionPoolType lhsTmaxConnectionPool = this.getTmaxConnectionPool();
            TmaxConnectionPoolType rhsTmaxConnectionPool = that.getTmaxConnectionPool();
            // Nested objects are passed whole. The strategy, not this class, decides whether they
            // match field by field or by reference.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmaxConnectionPool", lhsTmaxConnectionPool), LocatorUtils.property(thatLocator, "tmaxConnectionPool", rhsTmaxConnectionPool), lhsTmaxConnectionPool, rhsTmaxConnectionPool)) {
                return false;
            }
        }
        {
            WebtFileHandlerType lhsWebtLogging = this.getWebtLogging();
            WebtFileHandlerType rhsWebtLogging = that.getWebtLogging();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtLogging", lhsWebtLogging), LocatorUtils.property(thatLocator, "webtLogging", rhsWebtLogging), lhsWebtLogging, rhsWebtLogging)) {
                return false;
            }
        }
        {
            Boolean lhsEnableAutoclose = this.isEnableAutoclose();
            Boolean rhsEnableAutoclose = that.isEnableAutoclose();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableAutoclose", lhsEnableAutoclose), LocatorUtils.property(thatLocator, "enableAutoclose", rhsEnableAutoclose), lhsEnableAutoclose, rhsEnableAutoclose)) {
                return false;
            }
        }
        {
            Boolean lhsFairProvision = this.isFairProvision();
            Boolean rhsFairProvision = that.isFairProvision();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fairProvision", lhsFairProvision), LocatorUtils.property(thatLocator, "fairProvision", rhsFairProvision), lhsFairProvision, rhsFairProvision)) {
                return false;
            }
        }
        {
            String lhsBackupHostName = this.getBackupHostName();
            String rhsBackupHostName = that.getBackupHostName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backupHostName", lhsBackupHostName), LocatorUtils.property(thatLocator, "backupHostName", rhsBackupHostName), lhsBackupHostName, rhsBackupHostName)) {
                return false;
            }
        }
        {
            Integer lhsBackupPort = this.getBackupPort();
            Integer rhsBackupPort = that.getBackupPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backupPort", lhsBackupPort), LocatorUtils.property(thatLocator, "backupPort", rhsBackupPort), lhsBackupPort, rhsBackupPort)) {
                return false;
            }
        }
        {
            Boolean lhsSupportXa = this.isSupportXa();
            Boolean rhsSupportXa = that.isSupportXa();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "supportXa", lhsSupportXa), LocatorUtils.property(thatLocator, "supportXa", rhsSupportXa), lhsSupportXa, rhsSupportXa)) {
                return false;
            }
        }
        {
            Boolean lhsCheckAcquired = this.isCheckAcquired();
            Boolean rhsCheckAcquired = that.isCheckAcquired();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkAcquired", lhsCheckAcquired), LocatorUtils.property(thatLocator, "checkAcquired", rhsCheckAcquired), lhsCheckAcquired, rhsCheckAcquired)) {
                return false;
            }
        }
        {
            String lhsFdlFile = this.getFdlFile();
            String rhsFdlFile = that.getFdlFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fdlFile", lhsFdlFile), LocatorUtils.property(thatLocator, "fdlFile", rhsFdlFile), lhsFdlFile, rhsFdlFile)) {
                return false;
            }
        }
        {
            String lhsDefaultCharset = this.getDefaultCharset();
            String rhsDefaultCharset = that.getDefaultCharset();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultCharset", lhsDefaultCharset), LocatorUtils.property(thatLocator, "defaultCharset", rhsDefaultCharset), lhsDefaultCharset, rhsDefaultCharset)) {
                return false;
            }
        }
        {
            TmaxSecurityType lhsSecurity = this.getSecurity();
            TmaxSecurityType rhsSecurity = that.getSecurity();
            // The security child is compared the same way, so credentials inside it take part in
            // this object's equality through the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "security", lhsSecurity), LocatorUtils.property(thatLocator, "security", rhsSecurity), lhsSecurity, rhsSecurity)) {
                return false;
            }
        }
        {
            Integer lhsServiceTimeout = this.getServiceTimeout();
            Integer rhsServiceTimeout = that.getServiceTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceTimeout", lhsServiceTimeout), LocatorUtils.property(thatLocator, "serviceTimeout", rhsServiceTimeout), lhsServiceTimeout, rhsServiceTimeout)) {
                return false;
            }
        }
        {
            Integer lhsTransactionTimeout = this.getTransactionTimeout();
            Integer rhsTransactionTimeout = that.getTransactionTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "transactionTimeout", lhsTransactionTimeout), LocatorUtils.property(thatLocator, "transactionTimeout", rhsTransactionTimeout), lhsTransactionTimeout, rhsTransactionTimeout)) {
                return false;
            }
        }
        {
            Integer lhsTransactionBlockTimeout = this.getTransactionBlockTimeout();
            Integer rhsTransactionBlockTimeout = that.getTransactionBlockTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "transactionBlockTimeout", lhsTransactionBlockTimeout), LocatorUtils.property(thatLocator, "transactionBlockTimeout", rhsTransactionBlockTimeout), lhsTransactionBlockTimeout, rhsTransactionBlockTimeout)) {
                return false;
            }
        }
        {
            Integer lhsConnectTimeout = this.getConnectTimeout();
            Integer rhsConnectTimeout = that.getConnectTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectTimeout", lhsConnectTimeout), LocatorUtils.property(thatLocator, "connectTimeout", rhsConnectTimeout), lhsConnectTimeout, rhsConnectTimeout)) {
                return false;
            }
        }
        {
            // Empty lists are turned into null first. An object whose property list was only
            // fetched, never filled, therefore equals one with no list at all.
            List<TmaxPropertyType> lhsTmaxProperty = (this.isSetTmaxProperty()?this.getTmaxProperty():null);
            List<TmaxPropertyType> rhsTmaxProperty = (that.isSetTmaxProperty()?that.getTmaxProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tmaxProperty", lhsTmaxProperty), LocatorUtils.property(thatLocator, "tmaxProperty", rhsTmaxProperty), lhsTmaxProperty, rhsTmaxProperty)) {
                return false;
            }
        }
        {
            String lhsHeaderType = this.getHeaderType();
            String rhsHeaderType = that.getHeaderType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "headerType", lhsHeaderType), LocatorUtils.property(thatLocator, "headerType", rhsHeaderType), lhsHeaderType, rhsHeaderType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Passes no locators, only the library's default strategy, to the full twenty-property
        // comparison.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a new instance from createNewInstance through copyTo rather than Object.clone, so
        // a subclass that overrides createNewInstance gets its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of another class is returned unchanged with
        // no fields copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TmaxType) {
            final TmaxType copy = ((TmaxType) draftCopy);
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                // Unset source fields are cleared in the target, so copying into a reused object
                // overwrites every property. For example, a source with only hostName set leaves
                // the target with port, timeouts and security all null.
                copy.exportName = null;
            }
            if (this.isSetHostName()) {
                String sourceHostName = this.getHostName();
                String copyHostName = ((String) strategy.copy(LocatorUtils.property(locator, "hostName", sourceHostName), sourceHostName));
                copy.setHostName(copyHostName);
            } else {
                copy.hostName = null;
            }
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
                Integer copyPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                copy.port = null;
            }
            if (this.isSetTmaxConnectionPool()) {
                TmaxConnectionPoolType sourceTmaxConnectionPool = this.getTmaxConnectionPool();
                // The target receives whatever the strategy returns for the nested pool object,
                // which may be a new object or the same reference depending on the strategy.
                TmaxConnectionPoolType copyTmaxConnectionPool = ((TmaxConnectionPoolType) strategy.copy(LocatorUtils.property(locator, "tmaxConnectionPool", sourceTmaxConnectionPool), sourceTmaxConnectionPool));
                copy.setTmaxConnectionPool(copyTmaxConnectionPool);
            } else {
                copy.tmaxConnectionPool = null;
            }
            if (this.isSetWebtLogging()) {
                WebtFileHandlerType sourceWebtLogging = this.getWebtLogging();
                WebtFileHandlerType copyWebtLogging = ((WebtFileHandlerType) strategy.copy(LocatorUtils.property(locator, "webtLogging", sourceWebtLogging), sourceWebtLogging));
                copy.setWebtLogging(copyWebtLogging);
            } else {
                copy.webtLogging = null;
            }
            if (this.isSetEnableAutoclose()) {
                Boolean sourceEnableAutoclose = this.isEnableAutoclose();
                Boolean copyEnableAutoclose = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableAutoclose", sourceEnableAutoclose), sourceEnableAutoclose));
                copy.setEnableAutoclose(copyEnableAutoclose);
            } else {
                copy.enableAutoclose = null;
            }
            if (this.isSetFairProvision()) {
                Boolean sourceFairProvision = this.isFairProvision();
                Boolean copyFairProvision = ((Boolean) strategy.copy(LocatorUtils.property(locator, "fairProvision", sourceFairProvision), sourceFairProvision));
                copy.setFairProvision(copyFairProvision);
            } else {
                copy.fairProvision = null;
            }
            if (this.isSetBackupHostName()) {
                String sourceBackupHostName = this.getBackupHostName();
                String copyBackupHostName = ((String) strategy.copy(LocatorUtils.property(locator, "backupHostName", sourceBackupHostName), sourceBackupHostName));
                copy.setBackupHostName(copyBackupHostName);
            } else {
                copy.backupHostName = null;
            }
            if (this.isSetBackupPort()) {
                Integer sourceBackupPort = this.getBackupPort();
                Integer copyBackupPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "backupPort", sourceBackupPort), sourceBackupPort));
                copy.setBackupPort(copyBackupPort);
            } else {
                copy.backupPort = null;
            }
            if (this.isSetSupportXa()) {
                Boolean sourceSupportXa = this.isSupportXa();
                Boolean copySupportXa = ((Boolean) strategy.copy(LocatorUtils.property(locator, "supportXa", sourceSupportXa), sourceSupportXa));
                copy.setSupportXa(copySupportXa);
            } else {
                copy.supportXa = null;
            }
            if (this.isSetCheckAcquired()) {
                Boolean sourceCheckAcquired = this.isCheckAcquired();
                Boolean copyCheckAcquired = ((Boolean) strategy.copy(LocatorUtils.property(locator, "checkAcquired", sourceCheckAcquired), sourceCheckAcquired));
                copy.setCheckAcquired(copyCheckAcquired);
            } else {
                copy.checkAcquired = null;
            }
            if (this.isSetFdlFile()) {
                String sourceFdlFile = this.getFdlFile();
                String copyFdlFile = ((String) strategy.copy(LocatorUtils.property(locator, "fdlFile", sourceFdlFile), sourceFdlFile));
                copy.setFdlFile(copyFdlFile);
            } else {
                copy.fdlFile = null;
            }
            if (this.isSetDefaultCharset()) {
                String sourceDefaultCharset = this.getDefaultCharset();
                String copyDefaultCharset = ((String) strategy.copy(LocatorUtils.property(locator, "defaultCharset", sourceDefaultCharset), sourceDefaultCharset));
                copy.setDefaultCharset(copyDefaultCharset);
            } else {
                copy.defaultCharset = null;
            }
            if (this.isSetSecurity()) {
                TmaxSecurityType sourceSecurity = this.getSecurity();
                // The security child goes through the strategy as well, and the result is cast
                // back to TmaxSecurityType.
                TmaxSecurityType copySecurity = ((TmaxSecurityType) strategy.copy(LocatorUtils.property(locator, "security", sourceSecurity), sourceSecurity));
                copy.setSecurity(copySecurity);
            } else {
                copy.security = null;
            }
            if (this.isSetServiceTimeout()) {
                Integer sourceServiceTimeout = this.getServiceTimeout();
                Integer copyServiceTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "serviceTimeout", sourceServiceTimeout), sourceServiceTimeout));
                copy.setServiceTimeout(copyServiceTimeout);
            } else {
                copy.serviceTimeout = null;
            }
            if (this.isSetTransactionTimeout()) {
                Integer sourceTransactionTimeout = this.getTransactionTimeout();
                Integer copyTransactionTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "transactionTimeout", sourceTransactionTimeout), sourceTransactionTimeout));
                copy.setTransactionTimeout(copyTransactionTimeout);
            } else {
                copy.transactionTimeout = null;
            }
            if (this.isSetTransactionBlockTimeout()) {
                Integer sourceTransactionBlockTimeout = this.getTransactionBlockTimeout();
                Integer copyTransactionBlockTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "transactionBlockTimeout", sourceTransactionBlockTimeout), sourceTransactionBlockTimeout));
                copy.setTransactionBlockTimeout(copyTransactionBlockTimeout);
            } else {
                copy.transactionBlockTimeout = null;
            }
            if (this.isSetConnectTimeout()) {
                Integer sourceConnectTimeout = this.getConnectTimeout();
                Integer copyConnectTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "connectTimeout", sourceConnectTimeout), sourceConnectTimeout));
                copy.setConnectTimeout(copyConnectTimeout);
            } else {
                copy.connectTimeout = null;
            }
            if (this.isSetTmaxProperty()) {
                List<TmaxPropertyType> sourceTmaxProperty = (this.isSetTmaxProperty()?this.getTmaxProperty():null);
                // The target receives the list the strategy produces for the source list, and the
                // cast to List<TmaxPropertyType> is unchecked.
                List<TmaxPropertyType> copyTmaxProperty = ((List<TmaxPropertyType>) strategy.copy(LocatorUtils.property(locator, "tmaxProperty", sourceTmaxProperty), sourceTmaxProperty));
                copy.setTmaxProperty(copyTmaxProperty);
            } else {
                // Copying a source whose property list is empty or null leaves the target's list
                // null, even if the target held entries before.
                copy.unsetTmaxProperty();
            }
            if (this.isSetHeaderType()) {
                String sourceHeaderType = this.getHeaderType();
                String copyHeaderType = ((String) strategy.copy(LocatorUtils.property(locator, "headerType", sourceHeaderType), sourceHeaderType));
                copy.setHeaderType(copyHeaderType);
            } else {
                copy.headerType = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Supplies the blank object that clone and a null-target copyTo fill in. A subclass
        // overriding it changes the type those calls return.
        return new TmaxType();
    }

}
