/*
 * Binds a findMethodType XML element made of a nested query-method, a whitespace-collapsed sql
 * string and an optional include-updates flag, in that order. Every property is nullable, and null
 * stands for an element absent from the XML. The four-argument equals and the three-argument
 * copyTo walk the properties in the same order through jaxb2-commons strategies. The other
 * overloads and clone only pick default strategies and a fresh target.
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
@XmlType(name = "findMethodType", propOrder = {
    "queryMethod",
    "sql",
    "includeUpdates"
})
public class FindMethodType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The nested MethodParamType is handed to the strategies as a whole; its own fields are not
    // visited here.
    @XmlElement(name = "query-method")
    protected MethodParamType queryMethod;
    // With no @XmlElement, the element name defaults to the field name sql.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String sql;
    // A Boolean object rather than boolean keeps three states: true, false, and null for an absent
    // include-updates element. Callers that unbox getIncludeUpdates must check isSetIncludeUpdates
    // first, or a null value throws NullPointerException.
    @XmlElement(name = "include-updates")
    protected Boolean includeUpdates;

    public MethodParamType getQueryMethod() {
        return queryMethod;
    }

    public void setQueryMethod(MethodParamType value) {
        this.queryMethod = value;
    }

    public boolean isSetQueryMethod() {
        return (this.queryMethod!= null);
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String value) {
        this.sql = value;
    }

    public boolean isSetSql() {
        return (this.sql!= null);
    }

    public Boolean getIncludeUpdates() {
        return includeUpdates;
    }

    public void setIncludeUpdates(Boolean value) {
        this.includeUpdates = value;
    }

    public boolean isSetIncludeUpdates() {
        return (this.includeUpdates!= null);
    }

    // Returns false at the first property the strategy finds unequal, so a difference in
    // queryMethod ends the check before sql is read. A null or non-FindMethodType argument fails
    // the instanceof test before the identity shortcut.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FindMethodType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FindMethodType that = ((FindMethodType) object);
        {
            MethodParamType lhsQueryMethod = this.getQueryMethod();
            MethodParamType rhsQueryMethod = that.getQueryMethod();
            // Deciding equality of the two nested MethodParamType objects is left to the strategy,
            // which receives both values with their locators.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "queryMethod", lhsQueryMethod), LocatorUtils.property(thatLocator, "queryMethod", rhsQueryMethod), lhsQueryMethod, rhsQueryMethod)) {
                return false;
            }
        }
        {
            String lhsSql = this.getSql();
            String rhsSql = that.getSql();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sql", lhsSql), LocatorUtils.property(thatLocator, "sql", rhsSql), lhsSql, rhsSql)) {
                return false;
            }
        }
        {
            Boolean lhsIncludeUpdates = this.getIncludeUpdates();
            Boolean rhsIncludeUpdates = that.getIncludeUpdates();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "includeUpdates", lhsIncludeUpdates), LocatorUtils.property(thatLocator, "includeUpdates", rhsIncludeUpdates), lhsIncludeUpdates, rhsIncludeUpdates)) {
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new FindMethodType; a target of any other type is returned
        // unchanged without being filled.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FindMethodType) {
            final FindMethodType copy = ((FindMethodType) draftCopy);
            if (this.isSetQueryMethod()) {
                MethodParamType sourceQueryMethod = this.getQueryMethod();
                MethodParamType copyQueryMethod = ((MethodParamType) strategy.copy(LocatorUtils.property(locator, "queryMethod", sourceQueryMethod), sourceQueryMethod));
                copy.setQueryMethod(copyQueryMethod);
            } else {
                copy.queryMethod = null;
            }
            if (this.isSetSql()) {
                String sourceSql = this.getSql();
                String copySql = ((String) strategy.copy(LocatorUtils.property(locator, "sql", sourceSql), sourceSql));
                copy.setSql(copySql);
            } else {
                copy.sql = null;
            }
            // Because the flag is nullable, an unset flag on the source clears the target's flag
            // to null instead of defaulting it to false.
            if (this.isSetIncludeUpdates()) {
                Boolean sourceIncludeUpdates = this.getIncludeUpdates();
                Boolean copyIncludeUpdates = ((Boolean) strategy.copy(LocatorUtils.property(locator, "includeUpdates", sourceIncludeUpdates), sourceIncludeUpdates));
                copy.setIncludeUpdates(copyIncludeUpdates);
            } else {
                copy.includeUpdates = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when the target is null; every field of the result is null.
    public Object createNewInstance() {
        return new FindMethodType();
    }

}
