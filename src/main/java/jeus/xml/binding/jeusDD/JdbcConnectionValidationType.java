/*
 * Binds an XML element of check-query settings: two collapsed strings (check-query and
 * check-query-class), three Long values, an Integer retrial count and a nested destroy-policy
 * element. All of them are optional and null when absent. XML order follows propOrder, and the
 * numeric fields are written as text that their adapters convert. equals compares the seven
 * properties through an EqualsStrategy, hashCode feeds field values to Arrays.hashCode, and copyTo
 * mirrors every property onto a target through a CopyStrategy, clearing any that the source lacks.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.Arrays;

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
@XmlType(name = "jdbcConnectionValidationType", propOrder = {
    "checkQuery",
    "checkQueryTimeout",
    "nonValidationInterval",
    "checkQueryPeriod",
    "checkQueryRetrialCount",
    "destroyPolicyOnCheckQuery",
    "checkQueryClass"
})
public class JdbcConnectionValidationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text on read and turns each internal whitespace run into a
    // single space. A query written across lines, such as "  SELECT\n   1  ", arrives as "SELECT
    // 1".
    @XmlElement(name = "check-query")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String checkQuery;
    // type = String.class declares the XML value as text, and Adapter1 converts that text to and
    // from the Long kept here.
    @XmlElement(name = "check-query-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long checkQueryTimeout;
    // Uses the same text-to-Long conversion through Adapter1 as checkQueryTimeout.
    @XmlElement(name = "non-validation-interval", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long nonValidationInterval;
    // Also converted by Adapter1. No range or sign check is made in this class.
    @XmlElement(name = "check-query-period", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long checkQueryPeriod;
    // Converted by Adapter3 into an Integer rather than a Long, unlike the three timing fields
    // above.
    @XmlElement(name = "check-query-retrial-count", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer checkQueryRetrialCount;
    // A nested complex element with no adapter, unmarshalled straight into its own bound type.
    @XmlElement(name = "destroy-policy-on-check-query")
    protected DestroyPolicyOnCheckQueryType destroyPolicyOnCheckQuery;
    // Collapsed like checkQuery, so whitespace around the class name is removed on read.
    @XmlElement(name = "check-query-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String checkQueryClass;

    public String getCheckQuery() {
        return checkQuery;
    }

    public void setCheckQuery(String value) {
        this.checkQuery = value;
    }

    // Any non-null value counts as set, whatever its content. Only null means the element was
    // absent.
    public boolean isSetCheckQuery() {
        return (this.checkQuery!= null);
    }

    public Long getCheckQueryTimeout() {
        return checkQueryTimeout;
    }

    public void setCheckQueryTimeout(Long value) {
        this.checkQueryTimeout = value;
    }

    // Zero is a set value here; only null means the timeout element was missing.
    public boolean isSetCheckQueryTimeout() {
        return (this.checkQueryTimeout!= null);
    }

    public Long getNonValidationInterval() {
        return nonValidationInterval;
    }

    public void setNonValidationInterval(Long value) {
        this.nonValidationInterval = value;
    }

    public boolean isSetNonValidationInterval() {
        return (this.nonValidationInterval!= null);
    }

    public Long getCheckQueryPeriod() {
        return checkQueryPeriod;
    }

    public void setCheckQueryPeriod(Long value) {
        this.checkQueryPeriod = value;
    }

    public boolean isSetCheckQueryPeriod() {
        return (this.checkQueryPeriod!= null);
    }

    public Integer getCheckQueryRetrialCount() {
        return checkQueryRetrialCount;
    }

    public void setCheckQueryRetrialCount(Integer value) {
        this.checkQueryRetrialCount = value;
    }

    // Used by copyTo to decide between copying the count and clearing it in the target.
    public boolean isSetCheckQueryRetrialCount() {
        return (this.checkQueryRetrialCount!= null);
    }

    public DestroyPolicyOnCheckQueryType getDestroyPolicyOnCheckQuery() {
        return destroyPolicyOnCheckQuery;
    }

    public void setDestroyPolicyOnCheckQuery(DestroyPolicyOnCheckQueryType value) {
        this.destroyPolicyOnCheckQuery = value;
    }

    public boolean isSetDestroyPolicyOnCheckQuery() {
        return (this.destroyPolicyOnCheckQuery!= null);
    }

    public String getCheckQueryClass() {
        return checkQueryClass;
    }

    public void setCheckQueryClass(String value) {
        this.checkQueryClass = value;
    }

    public boolean isSetCheckQueryClass() {
        return (this.checkQueryClass!= null);
    }

    // Checks run in declaration order and stop at the first mismatch. For example, timeouts of 30
    // and 60 return false at the second block, and the later five fields are never examined. A
    // null argument fails the instanceof test before the identity shortcut.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JdbcConnectionValidationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JdbcConnectionValidationType that = ((JdbcConnectionValidationType) object);
        {
            String lhsCheckQuery = this.getCheckQuery();
            String rhsCheckQuery = that.getCheckQuery();
            // The two null-valued properties and the null-against-value case are settled by the
            // strategy, not by this method.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkQuery", lhsCheckQuery), LocatorUtils.property(thatLocator, "checkQuery", rhsCheckQuery), lhsCheckQuery, rhsCheckQuery)) {
                return false;
            }
        }
        {
            Long lhsCheckQueryTimeout = this.getCheckQueryTimeout();
            Long rhsCheckQueryTimeout = that.getCheckQueryTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkQueryTimeout", lhsCheckQueryTimeout), LocatorUtils.property(thatLocator, "checkQueryTimeout", rhsCheckQueryTimeout), lhsCheckQueryTimeout, rhsCheckQueryTimeout)) {
                return false;
            }
        }
        {
            Long lhsNonValidationInterval = this.getNonValidationInterval();
            Long rhsNonValidationInterval = that.getNonValidationInterval();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nonValidationInterval", lhsNonValidationInterval), LocatorUtils.property(thatLocator, "nonValidationInterval", rhsNonValidationInterval), lhsNonValidationInterval, rhsNonValidationInterval)) {
                return false;
            }
        }
        {
            Long lhsCheckQueryPeriod = this.getCheckQueryPeriod();
            Long rhsCheckQueryPeriod = that.getCheckQueryPeriod();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkQueryPeriod", lhsCheckQueryPeriod), LocatorUtils.property(thatLocator, "checkQueryPeriod", rhsCheckQueryPeriod), lhsCheckQueryPeriod, rhsCheckQueryPeriod)) {
                return false;
            }
        }
        {
            Integer lhsCheckQueryRetrialCount = this.getCheckQueryRetrialCount();
            Integer rhsCheckQueryRetrialCount = that.getCheckQueryRetrialCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkQueryRetrialCount", lhsCheckQueryRetrialCount), LocatorUtils.property(thatLocator, "checkQueryRetrialCount", rhsCheckQueryRetrialCount), lhsCheckQueryRetrialCount, rhsCheckQueryRetrialCount)) {
                return false;
            }
        }
        {
            DestroyPolicyOnCheckQueryType lhsDestroyPolicyOnCheckQuery = this.getDestroyPolicyOnCheckQuery();
            DestroyPolicyOnCheckQueryType rhsDestroyPolicyOnCheckQuery = that.getDestroyPolicyOnCheckQuery();
            // The nested policy object goes to the strategy like the scalar values do. How deeply
            // it is compared depends on that strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "destroyPolicyOnCheckQuery", lhsDestroyPolicyOnCheckQuery), LocatorUtils.property(thatLocator, "destroyPolicyOnCheckQuery", rhsDestroyPolicyOnCheckQuery), lhsDestroyPolicyOnCheckQuery, rhsDestroyPolicyOnCheckQuery)) {
                return false;
            }
        }
        {
            String lhsCheckQueryClass = this.getCheckQueryClass();
            String rhsCheckQueryClass = that.getCheckQueryClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkQueryClass", lhsCheckQueryClass), LocatorUtils.property(thatLocator, "checkQueryClass", rhsCheckQueryClass), lhsCheckQueryClass, rhsCheckQueryClass)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Supplies the JAXB default strategy and null locators to the locator-aware overload.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // Combines the listed fields in this order with Arrays.hashCode. A null element
        // contributes 0, and a different order would give different hashes.
        return Arrays.hashCode(new Object[] {checkQuery, checkQueryTimeout, nonValidationInterval, checkQueryPeriod, checkQueryRetrialCount, checkQueryClass});
    }

    @Override
    public Object clone() {
        // Builds the clone through createNewInstance and copyTo rather than Object.clone, so the
        // result is filled by the same per-field copy logic.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance. A target of another type is returned with nothing
    // written. Otherwise each of the seven properties is either copied through the strategy or set
    // to null. Example: a source with checkQueryTimeout=5000 and checkQuery=null, copied onto a
    // target holding checkQuery "X", leaves the target with 5000 and null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JdbcConnectionValidationType) {
            final JdbcConnectionValidationType copy = ((JdbcConnectionValidationType) draftCopy);
            if (this.isSetCheckQuery()) {
                String sourceCheckQuery = this.getCheckQuery();
                String copyCheckQuery = ((String) strategy.copy(LocatorUtils.property(locator, "checkQuery", sourceCheckQuery), sourceCheckQuery));
                copy.setCheckQuery(copyCheckQuery);
            } else {
                // Clears the field directly, so a reused target does not keep a query that the
                // source lacks.
                copy.checkQuery = null;
            }
            if (this.isSetCheckQueryTimeout()) {
                Long sourceCheckQueryTimeout = this.getCheckQueryTimeout();
                Long copyCheckQueryTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "checkQueryTimeout", sourceCheckQueryTimeout), sourceCheckQueryTimeout));
                copy.setCheckQueryTimeout(copyCheckQueryTimeout);
            } else {
                copy.checkQueryTimeout = null;
            }
            if (this.isSetNonValidationInterval()) {
                Long sourceNonValidationInterval = this.getNonValidationInterval();
                Long copyNonValidationInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "nonValidationInterval", sourceNonValidationInterval), sourceNonValidationInterval));
                copy.setNonValidationInterval(copyNonValidationInterval);
            } else {
                copy.nonValidationInterval = null;
            }
            if (this.isSetCheckQueryPeriod()) {
                Long sourceCheckQueryPeriod = this.getCheckQueryPeriod();
                Long copyCheckQueryPeriod = ((Long) strategy.copy(LocatorUtils.property(locator, "checkQueryPeriod", sourceCheckQueryPeriod), sourceCheckQueryPeriod));
                copy.setCheckQueryPeriod(copyCheckQueryPeriod);
            } else {
                copy.checkQueryPeriod = null;
            }
            if (this.isSetCheckQueryRetrialCount()) {
                Integer sourceCheckQueryRetrialCount = this.getCheckQueryRetrialCount();
                Integer copyCheckQueryRetrialCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "checkQueryRetrialCount", sourceCheckQueryRetrialCount), sourceCheckQueryRetrialCount));
                copy.setCheckQueryRetrialCount(copyCheckQueryRetrialCount);
            } else {
                copy.checkQueryRetrialCount = null;
            }
            if (this.isSetDestroyPolicyOnCheckQuery()) {
                DestroyPolicyOnCheckQueryType sourceDestroyPolicyOnCheckQuery = this.getDestroyPolicyOnCheckQuery();
                // Stores whatever the strategy returns for the nested object. Whether the target
                // ends up sharing the source's policy object depends on the strategy.
                DestroyPolicyOnCheckQueryType copyDestroyPolicyOnCheckQuery = ((DestroyPolicyOnCheckQueryType) strategy.copy(LocatorUtils.property(locator, "destroyPolicyOnCheckQuery", sourceDestroyPolicyOnCheckQuery), sourceDestroyPolicyOnCheckQuery));
                copy.setDestroyPolicyOnCheckQuery(copyDestroyPolicyOnCheckQuery);
            } else {
                copy.destroyPolicyOnCheckQuery = null;
            }
            if (this.isSetCheckQueryClass()) {
                String sourceCheckQueryClass = this.getCheckQueryClass();
                String copyCheckQueryClass = ((String) strategy.copy(LocatorUtils.property(locator, "checkQueryClass", sourceCheckQueryClass), sourceCheckQueryClass));
                copy.setCheckQueryClass(copyCheckQueryClass);
            } else {
                copy.checkQueryClass = null;
            }
        }
        // Returns the target that was filled, or the untouched foreign-typed target.
        return draftCopy;
    }

    // The factory that clone and copyTo call when they need a fresh target.
    public Object createNewInstance() {
        return new JdbcConnectionValidationType();
    }

}
