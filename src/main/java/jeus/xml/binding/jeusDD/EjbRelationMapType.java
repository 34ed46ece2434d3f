/*
 * Maps an ejbRelationMapType element, which has a relation name, a list of jeus-relationship-role
 * entries and a table name, marshalled by JAXB through field access in that element order. Each
 * string counts as set when it is non-null. The role list counts as set only when it is non-null
 * and non-empty. Both equals and copyTo follow these rules field by field. The no-strategy equals,
 * copyTo and clone use the default jaxb2-commons strategies and delegate to the overloads that
 * take locators and a strategy.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ejbRelationMapType", propOrder = {
    "relationName",
    "jeusRelationshipRole",
    "tableName"
})
public class EjbRelationMapType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner runs when
    // the value is read from XML, so "  a   b " arrives as "a b".
    @XmlElement(name = "relation-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String relationName;
    // This list stays null until the getter, JAXB or the setter provides one.
    @XmlElement(name = "jeus-relationship-role")
    protected List<JeusRelationshipRoleType> jeusRelationshipRole;
    // Whitespace is collapsed in the same way as for relationName.
    @XmlElement(name = "table-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tableName;

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String value) {
        this.relationName = value;
    }

    public boolean isSetRelationName() {
        return (this.relationName!= null);
    }

    // Allocates an empty list on the first call and returns the live list. Roles are added through
    // the returned reference, and the getter never returns null.
    public List<JeusRelationshipRoleType> getJeusRelationshipRole() {
        if (jeusRelationshipRole == null) {
            jeusRelationshipRole = new ArrayList<JeusRelationshipRoleType>();
        }
        return this.jeusRelationshipRole;
    }

    // An empty list reports false just like null, so a list created only by a getter call is still
    // unset.
    public boolean isSetJeusRelationshipRole() {
        return ((this.jeusRelationshipRole!= null)&&(!this.jeusRelationshipRole.isEmpty()));
    }

    public void unsetJeusRelationshipRole() {
        this.jeusRelationshipRole = null;
    }

    public void setJeusRelationshipRole(List<JeusRelationshipRoleType> value) {
        this.jeusRelationshipRole = value;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String value) {
        this.tableName = value;
    }

    public boolean isSetTableName() {
        return (this.tableName!= null);
    }

    // Compares the fields in element order and returns false at the first difference. Null and
    // other types fail the instanceof test.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EjbRelationMapType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EjbRelationMapType that = ((EjbRelationMapType) object);
        {
            // The strings are passed as they are, including nulls, so this depends on how the
            // strategy compares a null against a null or against a value.
            String lhsRelationName = this.getRelationName();
            String rhsRelationName = that.getRelationName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "relationName", lhsRelationName), LocatorUtils.property(thatLocator, "relationName", rhsRelationName), lhsRelationName, rhsRelationName)) {
                return false;
            }
        }
        {
            // An empty list and a null list both become null here, so they compare as equal.
            // Checking isSet before the getter keeps equals from allocating lists.
            List<JeusRelationshipRoleType> lhsJeusRelationshipRole = (this.isSetJeusRelationshipRole()?this.getJeusRelationshipRole():null);
            List<JeusRelationshipRoleType> rhsJeusRelationshipRole = (that.isSetJeusRelationshipRole()?that.getJeusRelationshipRole():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jeusRelationshipRole", lhsJeusRelationshipRole), LocatorUtils.property(thatLocator, "jeusRelationshipRole", rhsJeusRelationshipRole), lhsJeusRelationshipRole, rhsJeusRelationshipRole)) {
                return false;
            }
        }
        {
            String lhsTableName = this.getTableName();
            String rhsTableName = that.getTableName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tableName", lhsTableName), LocatorUtils.property(thatLocator, "tableName", rhsTableName), lhsTableName, rhsTableName)) {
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
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned without any fields written.
        if (draftCopy instanceof EjbRelationMapType) {
            final EjbRelationMapType copy = ((EjbRelationMapType) draftCopy);
            // Each field is either copied through the strategy or cleared on the target. This way,
            // a reused target ends up matching this instance and keeps no stale values.
            if (this.isSetRelationName()) {
                String sourceRelationName = this.getRelationName();
                String copyRelationName = ((String) strategy.copy(LocatorUtils.property(locator, "relationName", sourceRelationName), sourceRelationName));
                copy.setRelationName(copyRelationName);
            } else {
                // There is no unset method for strings, so the field is nulled directly.
                copy.relationName = null;
            }
            if (this.isSetJeusRelationshipRole()) {
                List<JeusRelationshipRoleType> sourceJeusRelationshipRole = (this.isSetJeusRelationshipRole()?this.getJeusRelationshipRole():null);
                List<JeusRelationshipRoleType> copyJeusRelationshipRole = ((List<JeusRelationshipRoleType>) strategy.copy(LocatorUtils.property(locator, "jeusRelationshipRole", sourceJeusRelationshipRole), sourceJeusRelationshipRole));
                copy.setJeusRelationshipRole(copyJeusRelationshipRole);
            } else {
                // An empty or null source list leaves the target's list null, not empty.
                copy.unsetJeusRelationshipRole();
            }
            if (this.isSetTableName()) {
                String sourceTableName = this.getTableName();
                String copyTableName = ((String) strategy.copy(LocatorUtils.property(locator, "tableName", sourceTableName), sourceTableName));
                copy.setTableName(copyTableName);
            } else {
                // The target's table name is cleared to match an absent source value.
                copy.tableName = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new EjbRelationMapType();
    }

}
