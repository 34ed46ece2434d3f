/*
 * Binds a databaseConnectionPoolType element with twelve optional properties: delegation targets,
 * numeric limits, nested validation, pooling and wait settings, boolean switches and a check
 * query. The propOrder fixes their order when the element is written. Every property is a nullable
 * reference whose isSet test is a null check, so absence stays separate from a default value.
 * Equality walks the twelve properties in propOrder order and stops at the first difference.
 * Copying uses the jaxb2_commons copy strategy to fill each property on the target, or to clear it
 * when the source has no value.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "databaseConnectionPoolType", propOrder = {
    "delegationDatasource",
    "maxUseCount",
    "connectionValidation",
    "stmtCachingSize",
    "stmtFetchSize",
    "useSqlTrace",
    "keepConnectionHandleOpen",
    "pooling",
    "checkQuery",
    "waitFreeConnection",
    "dbaTimeout",
    "delegationDba"
})
public class DatabaseConnectionPoolType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter normalizes the whitespace in the delegation-datasource text before it
    // is stored.
    @XmlElement(name = "delegation-datasource")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String delegationDatasource;
    // Declaring type = String.class makes the XML form a string, and Adapter3 converts that string
    // to and from this Integer. The same pairing is used for stmtCachingSize, stmtFetchSize and
    // dbaTimeout.
    @XmlElement(name = "max-use-count", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxUseCount;
    // A nested complex element. Equality and copying hand it to the strategy as a whole instead of
    // comparing its parts here.
    @XmlElement(name = "connection-validation")
    protected JdbcConnectionValidationType connectionValidation;
    @XmlElement(name = "stmt-caching-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer stmtCachingSize;
    @XmlElement(name = "stmt-fetch-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer stmtFetchSize;
    // Boolean rather than boolean, so the field can stay null when the use-sql-trace element is
    // missing.
    @XmlElement(name = "use-sql-trace")
    protected Boolean useSqlTrace;
    @XmlElement(name = "keep-connection-handle-open")
    protected Boolean keepConnectionHandleOpen;
    // Has no XmlElement annotation, so JAXB's default uses the field name, pooling, as the element
    // name.
    protected OldPoolingType pooling;
    @XmlElement(name = "check-query")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String checkQuery;
    // A nested type for the wait-free-connection element, handled as one value by equality and
    // copying.
    @XmlElement(name = "wait-free-connection")
    protected WaitFreeConnectionType waitFreeConnection;
    // Read from the dba-timeout element as a string through Adapter3, like the other Integer
    // fields.
    @XmlElement(name = "dba-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer dbaTimeout;
    @XmlElement(name = "delegation-dba")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String delegationDba;

    public String getDelegationDatasource() {
        return delegationDatasource;
    }

    public void setDelegationDatasource(String value) {
        this.delegationDatasource = value;
    }

    public boolean isSetDelegationDatasource() {
        return (this.delegationDatasource!= null);
    }

    // May return null when the element was absent, so callers must check before unboxing to int,
    // or the unboxing throws a NullPointerException.
    public Integer getMaxUseCount() {
        return maxUseCount;
    }

    public void setMaxUseCount(Integer value) {
        this.maxUseCount = value;
    }

    // The isSet methods of this class all share the same rule: a property counts as set exactly
    // when its field is non-null.
    public boolean isSetMaxUseCount() {
        return (this.maxUseCount!= null);
    }

    public JdbcConnectionValidationType getConnectionValidation() {
        return connectionValidation;
    }

    public void setConnectionValidation(JdbcConnectionValidationType value) {
        this.connectionValidation = value;
    }

    public boolean isSetConnectionValidation() {
        return (this.connectionValidation!= null);
    }

    public Integer getStmtCachingSize() {
        return stmtCachingSize;
    }

    public void setStmtCachingSize(Integer value) {
        this.stmtCachingSize = value;
    }

    public boolean isSetStmtCachingSize() {
        return (this.stmtCachingSize!= null);
    }

    public Integer getStmtFetchSize() {
        return stmtFetchSize;
    }

    public void setStmtFetchSize(Integer value) {
        this.stmtFetchSize = value;
    }

    public boolean isSetStmtFetchSize() {
        return (this.stmtFetchSize!= null);
    }

    // Returns null, not false, when the element was missing; a caller that unboxes this value
    // directly gets a NullPointerException.
    public Boolean getUseSqlTrace() {
        return useSqlTrace;
    }

    public void setUseSqlTrace(Boolean value) {
        this.useSqlTrace = value;
    }

    public boolean isSetUseSqlTrace() {
        return (this.useSqlTrace!= null);
    }

    public Boolean getKeepConnectionHandleOpen() {
        return keepConnectionHandleOpen;
    }

    public void setKeepConnectionHandleOpen(Boolean value) {
        this.keepConnectionHandleOpen = value;
    }

    public boolean isSetKeepConnectionHandleOpen() {
        return (this.keepConnectionHandleOpen!= null);
    }

    public OldPoolingType getPooling() {
        return pooling;
    }

    // Stores the reference passed in, so the nested object is shared with the caller until a copy
    // is made.
    public void setPooling(OldPoolingType value) {
        this.pooling = value;
    }

    public boolean isSetPooling() {
        return (this.pooling!= null);
    }

    // Returns the check-query text after whitespace collapsing, or null if the element was absent.
    public String getCheckQuery() {
        return checkQuery;
    }

    public void setCheckQuery(String value) {
        this.checkQuery = value;
    }

    public boolean isSetCheckQuery() {
        return (this.checkQuery!= null);
    }

    public WaitFreeConnectionType getWaitFreeConnection() {
        return waitFreeConnection;
    }

    public void setWaitFreeConnection(WaitFreeConnectionType value) {
        this.waitFreeConnection = value;
    }

    public boolean isSetWaitFreeConnection() {
        return (this.waitFreeConnection!= null);
    }

    public Integer getDbaTimeout() {
        return dbaTimeout;
    }

    public void setDbaTimeout(Integer value) {
        this.dbaTimeout = value;
    }

    public boolean isSetDbaTimeout() {
        return (this.dbaTimeout!= null);
    }

    public String getDelegationDba() {
        return delegationDba;
    }

    public void setDelegationDba(String value) {
        this.delegationDba = value;
    }

    public boolean isSetDelegationDba() {
        return (this.delegationDba!= null);
    }

    // The type check comes first, so null and unrelated objects return false before the identity
    // shortcut is tried.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DatabaseConnectionPoolType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DatabaseConnectionPoolType that = ((DatabaseConnectionPoolType) object);
        {
            // Each block below reads one property from both sides and returns false at the first
            // mismatch. The order of the blocks follows propOrder, so a difference in
            // delegationDatasource is found before any later field is read.
            String lhsDelegationDatasource = this.getDelegationDatasource();
            String rhsDelegationDatasource = that.getDelegationDatasource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "delegationDatasource", lhsDelegationDatasource), LocatorUtils.property(thatLocator, "delegationDatasource", rhsDelegationDatasource), lhsDelegationDatasource, rhsDelegationDatasource)) {
                return false;
            }
        }
        {
            // The Integer values go to the strategy as objects, so null against null passes and
            // null against a number fails. Equal numbers in separate Integer objects are not
            // judged by reference.
            Integer lhsMaxUseCount = this.getMaxUseCount();
            Integer rhsMaxUseCount = that.getMaxUseCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxUseCount", lhsMaxUseCount), LocatorUtils.property(thatLocator, "maxUseCount", rhsMaxUseCount), lhsMaxUseCount, rhsMaxUseCount)) {
                return false;
            }
        }
        {
            // The nested validation objects are compared by the strategy. When the nested type
            // implements Equals itself, the strategy can compare it property by property.
            JdbcConnectionValidationType lhsConnectionValidation = this.getConnectionValidation();
            JdbcConnectionValidationType rhsConnectionValidation = that.getConnectionValidation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionValidation", lhsConnectionValidation), LocatorUtils.property(thatLocator, "connectionValidation", rhsConnectionValidation), lhsConnectionValidation, rhsConnectionValidation)) {
                return false;
            }
        }
        {
            Integer lhsStmtCachingSize = this.getStmtCachingSize();
            Integer rhsStmtCachingSize = that.getStmtCachingSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "stmtCachingSize", lhsStmtCachingSize), LocatorUtils.property(thatLocator, "stmtCachingSize", rhsStmtCachingSize), lhsStmtCachingSize, rhsStmtCachingSize)) {
                return false;
            }
        }
        {
            Integer lhsStmtFetchSize = this.getStmtFetchSize();
            Integer rhsStmtFetchSize = that.getStmtFetchSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "stmtFetchSize", lhsStmtFetchSize), LocatorUtils.property(thatLocator, "stmtFetchSize", rhsStmtFetchSize), lhsStmtFetchSize, rhsStmtFetchSize)) {
                return false;
            }
        }
        {
            // The Boolean values are compared as three-state values, so a null useSqlTrace does
            // not equal an explicit false.
            Boolean lhsUseSqlTrace = this.getUseSqlTrace();
            Boolean rhsUseSqlTrace = that.getUseSqlTrace();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useSqlTrace", lhsUseSqlTrace), LocatorUtils.property(thatLocator, "useSqlTrace", rhsUseSqlTrace), lhsUseSqlTrace, rhsUseSqlTrace)) {
                return false;
            }
        }
        {
            Boolean lhsKeepConnectionHandleOpen = this.getKeepConnectionHandleOpen();
            Boolean rhsKeepConnectionHandleOpen = that.getKeepConnectionHandleOpen();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keepConnectionHandleOpen", lhsKeepConnectionHandleOpen), LocatorUtils.property(thatLocator, "keepConnectionHandleOpen", rhsKeepConnectionHandleOpen), lhsKeepConnectionHandleOpen, rhsKeepConnectionHandleOpen)) {
                return false;
            }
        }
        {
            OldPoolingType lhsPooling = this.getPooling();
            OldPoolingType rhsPooling = that.getPooling();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pooling", lhsPooling), LocatorUtils.property(thatLocator, "pooling", rhsPooling), lhsPooling, rhsPooling)) {
                return false;
            }
        }
        {
            String lhsCheckQuery = this.getCheckQuery();
            String rhsCheckQuery = that.getCheckQuery();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkQuery", lhsCheckQuery), LocatorUtils.property(thatLocator, "checkQuery", rhsCheckQuery), lhsCheckQuery, rhsCheckQuery)) {
                return false;
            }
        }
        {
            WaitFreeConnectionType lhsWaitFreeConnection = this.getWaitFreeConnection();
            WaitFreeConnectionType rhsWaitFreeConnection = that.getWaitFreeConnection();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "waitFreeConnection", lhsWaitFreeConnection), LocatorUtils.property(thatLocator, "waitFreeConnection", rhsWaitFreeConnection), lhsWaitFreeConnection, rhsWaitFreeConnection)) {
                return false;
            }
        }
        {
            Integer lhsDbaTimeout = this.getDbaTimeout();
            Integer rhsDbaTimeout = that.getDbaTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dbaTimeout", lhsDbaTimeout), LocatorUtils.property(thatLocator, "dbaTimeout", rhsDbaTimeout), lhsDbaTimeout, rhsDbaTimeout)) {
                return false;
            }
        }
        {
            String lhsDelegationDba = this.getDelegationDba();
            String rhsDelegationDba = that.getDelegationDba();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "delegationDba", lhsDelegationDba), LocatorUtils.property(thatLocator, "delegationDba", rhsDelegationDba), lhsDelegationDba, rhsDelegationDba)) {
                return false;
            }
        }
        // Reached only after all twelve properties have matched.
        return true;
    }

    // Uses the JAXB default equality strategy with null locators, so ordinary callers get the same
    // property-by-property comparison without building locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // The target passed to copyTo is always a new instance of this type here, so every property of
    // the clone is written by copyTo.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance. A target of another type is returned unchanged, since the
    // instanceof guard skips all property copying.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DatabaseConnectionPoolType) {
            final DatabaseConnectionPoolType copy = ((DatabaseConnectionPoolType) draftCopy);
            // Each property follows the same two branches. A set value is passed through
            // strategy.copy and stored, while an unset one is written as null, so the target keeps
            // no value from before.
            if (this.isSetDelegationDatasource()) {
                String sourceDelegationDatasource = this.getDelegationDatasource();
                String copyDelegationDatasource = ((String) strategy.copy(LocatorUtils.property(locator, "delegationDatasource", sourceDelegationDatasource), sourceDelegationDatasource));
                copy.setDelegationDatasource(copyDelegationDatasource);
            } else {
                // Clearing the field directly means that copying a source without a delegation
                // datasource onto a configured target leaves the target's delegation datasource
                // null.
                copy.delegationDatasource = null;
            }
            if (this.isSetMaxUseCount()) {
                Integer sourceMaxUseCount = this.getMaxUseCount();
                // The cast holds because the strategy returns a value of the same type it is given
                // for this Integer.
                Integer copyMaxUseCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxUseCount", sourceMaxUseCount), sourceMaxUseCount));
                copy.setMaxUseCount(copyMaxUseCount);
            } else {
                copy.maxUseCount = null;
            }
            if (this.isSetConnectionValidation()) {
                JdbcConnectionValidationType sourceConnectionValidation = this.getConnectionValidation();
                // The nested validation element is passed through the copy strategy, and the
                // object it returns is set on the target instead of the source's reference.
                JdbcConnectionValidationType copyConnectionValidation = ((JdbcConnectionValidationType) strategy.copy(LocatorUtils.property(locator, "connectionValidation", sourceConnectionValidation), sourceConnectionValidation));
                copy.setConnectionValidation(copyConnectionValidation);
            } else {
                copy.connectionValidation = null;
            }
            if (this.isSetStmtCachingSize()) {
                Integer sourceStmtCachingSize = this.getStmtCachingSize();
                Integer copyStmtCachingSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "stmtCachingSize", sourceStmtCachingSize), sourceStmtCachingSize));
                copy.setStmtCachingSize(copyStmtCachingSize);
            } else {
                copy.stmtCachingSize = null;
            }
            if (this.isSetStmtFetchSize()) {
                Integer sourceStmtFetchSize = this.getStmtFetchSize();
                Integer copyStmtFetchSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "stmtFetchSize", sourceStmtFetchSize), sourceStmtFetchSize));
                copy.setStmtFetchSize(copyStmtFetchSize);
            } else {
                copy.stmtFetchSize = null;
            }
            if (this.isSetUseSqlTrace()) {
                Boolean sourceUseSqlTrace = this.getUseSqlTrace();
                Boolean copyUseSqlTrace = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useSqlTrace", sourceUseSqlTrace), sourceUseSqlTrace));
                copy.setUseSqlTrace(copyUseSqlTrace);
            } else {
                copy.useSqlTrace = null;
            }
            if (this.isSetKeepConnectionHandleOpen()) {
                Boolean sourceKeepConnectionHandleOpen = this.getKeepConnectionHandleOpen();
                Boolean copyKeepConnectionHandleOpen = ((Boolean) strategy.copy(LocatorUtils.property(locator, "keepConnectionHandleOpen", sourceKeepConnectionHandleOpen), sourceKeepConnectionHandleOpen));
                copy.setKeepConnectionHandleOpen(copyKeepConnectionHandleOpen);
            } else {
                copy.keepConnectionHandleOpen = null;
            }
            if (this.isSetPooling()) {
                OldPoolingType sourcePooling = this.getPooling();
                // The nested pooling settings go through the copy strategy in the same way before
                // they are set on the target.
                OldPoolingType copyPooling = ((OldPoolingType) strategy.copy(LocatorUtils.property(locator, "pooling", sourcePooling), sourcePooling));
                copy.setPooling(copyPooling);
            } else {
                copy.pooling = null;
            }
            if (this.isSetCheckQuery()) {
                String sourceCheckQuery = this.getCheckQuery();
                String copyCheckQuery = ((String) strategy.copy(LocatorUtils.property(locator, "checkQuery", sourceCheckQuery), sourceCheckQuery));
                copy.setCheckQuery(copyCheckQuery);
            } else {
                copy.checkQuery = null;
            }
            if (this.isSetWaitFreeConnection()) {
                WaitFreeConnectionType sourceWaitFreeConnection = this.getWaitFreeConnection();
                WaitFreeConnectionType copyWaitFreeConnection = ((WaitFreeConnectionType) strategy.copy(LocatorUtils.property(locator, "waitFreeConnection", sourceWaitFreeConnection), sourceWaitFreeConnection));
                copy.setWaitFreeConnection(copyWaitFreeConnection);
            } else {
                copy.waitFreeConnection = null;
            }
            if (this.isSetDbaTimeout()) {
                Integer sourceDbaTimeout = this.getDbaTimeout();
                Integer copyDbaTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "dbaTimeout", sourceDbaTimeout), sourceDbaTimeout));
                copy.setDbaTimeout(copyDbaTimeout);
            } else {
                copy.dbaTimeout = null;
            }
            if (this.isSetDelegationDba()) {
                String sourceDelegationDba = this.getDelegationDba();
                String copyDelegationDba = ((String) strategy.copy(LocatorUtils.property(locator, "delegationDba", sourceDelegationDba), sourceDelegationDba));
                copy.setDelegationDba(copyDelegationDba);
            } else {
                copy.delegationDba = null;
            }
        }
        // Returns the filled target, or the same target unchanged when its type did not match.
        return draftCopy;
    }

    // Supplies the blank instance that clone and the null-target case of copyTo fill in.
    public Object createNewInstance() {
        return new DatabaseConnectionPoolType();
    }

}
