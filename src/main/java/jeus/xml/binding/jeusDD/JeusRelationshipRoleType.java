/*
 * Maps one relationship role element: a role name plus a repeatable list of column mappings.
 * Accessors expose both. equals compares them through a strategy, and copyTo transfers them to a
 * target, treating an empty column list as absent in both.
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
 * propOrder puts relationship-role-name before the column-map entries on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jeusRelationshipRoleType", propOrder = {
    "relationshipRoleName",
    "columnMap"
})
public class JeusRelationshipRoleType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Whitespace is collapsed on read, so padded or multi-space names arrive normalized.
    @XmlElement(name = "relationship-role-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String relationshipRoleName;
    @XmlElement(name = "column-map")
    protected List<ColumnMapType> columnMap;

    public String getRelationshipRoleName() {
        return relationshipRoleName;
    }

    public void setRelationshipRoleName(String value) {
        this.relationshipRoleName = value;
    }

    public boolean isSetRelationshipRoleName() {
        return (this.relationshipRoleName!= null);
    }

    // Never returns null: the first call on an unset field installs an empty list, and that live
    // list is what callers mutate.
    public List<ColumnMapType> getColumnMap() {
        if (columnMap == null) {
            columnMap = new ArrayList<ColumnMapType>();
        }
        return this.columnMap;
    }

    // False for both a null field and an empty list, so adding then removing all entries returns
    // the role to the unset state for equals and copyTo.
    public boolean isSetColumnMap() {
        return ((this.columnMap!= null)&&(!this.columnMap.isEmpty()));
    }

    public void unsetColumnMap() {
        this.columnMap = null;
    }

    // Keeps the caller's list reference as is.
    public void setColumnMap(List<ColumnMapType> value) {
        this.columnMap = value;
    }

    // Checks the type, then identity, then the name, then the column list, returning false at the
    // first difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JeusRelationshipRoleType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JeusRelationshipRoleType that = ((JeusRelationshipRoleType) object);
        {
            String lhsRelationshipRoleName = this.getRelationshipRoleName();
            String rhsRelationshipRoleName = that.getRelationshipRoleName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "relationshipRoleName", lhsRelationshipRoleName), LocatorUtils.property(thatLocator, "relationshipRoleName", rhsRelationshipRoleName), lhsRelationshipRoleName, rhsRelationshipRoleName)) {
                return false;
            }
        }
        {
            // Empty lists become null before comparison, so an empty list and a missing one
            // compare equal.
            List<ColumnMapType> lhsColumnMap = (this.isSetColumnMap()?this.getColumnMap():null);
            List<ColumnMapType> rhsColumnMap = (that.isSetColumnMap()?that.getColumnMap():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "columnMap", lhsColumnMap), LocatorUtils.property(thatLocator, "columnMap", rhsColumnMap), lhsColumnMap, rhsColumnMap)) {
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

    // Copies into the target only if it is a JeusRelationshipRoleType; any other target is
    // returned unchanged, and null is replaced by a new instance.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JeusRelationshipRoleType) {
            final JeusRelationshipRoleType copy = ((JeusRelationshipRoleType) draftCopy);
            if (this.isSetRelationshipRoleName()) {
                String sourceRelationshipRoleName = this.getRelationshipRoleName();
                String copyRelationshipRoleName = ((String) strategy.copy(LocatorUtils.property(locator, "relationshipRoleName", sourceRelationshipRoleName), sourceRelationshipRoleName));
                copy.setRelationshipRoleName(copyRelationshipRoleName);
            } else {
                // Clears the target's name when the source has none, so a reused target ends up
                // mirroring this object.
                copy.relationshipRoleName = null;
            }
            // Only a non-empty list goes through the strategy; an empty one falls to the else
            // branch.
            if (this.isSetColumnMap()) {
                List<ColumnMapType> sourceColumnMap = (this.isSetColumnMap()?this.getColumnMap():null);
                List<ColumnMapType> copyColumnMap = ((List<ColumnMapType>) strategy.copy(LocatorUtils.property(locator, "columnMap", sourceColumnMap), sourceColumnMap));
                copy.setColumnMap(copyColumnMap);
            } else {
                // Leaves the target's list null, so its getter yields a fresh empty list later.
                copy.unsetColumnMap();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JeusRelationshipRoleType();
    }

}
