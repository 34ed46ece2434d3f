/*
 * Binds an XML type made of an optional context-id string followed by repeated resource-permission
 * elements to a bean JAXB fills through its fields. The two properties follow different rules. The
 * string is set whenever it is non-null, even when empty. The list is lazily created by its getter
 * and is set only when it holds elements. equals and copyTo visit contextId first and then the
 * list, in the order of the XML type, and both treat an empty list as absent. equals(Object) and
 * clone() only choose the default JAXB strategies and hand off to those methods.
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
 * propOrder makes context-id come before the resource-permission entries in marshalled XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourcePermissionsType", propOrder = {
    "contextId",
    "resourcePermission"
})
public class ResourcePermissionsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims and collapses whitespace on unmarshal, so " ctx   1 " becomes
    // "ctx 1".
    @XmlElement(name = "context-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String contextId;
    // Each resource-permission element in the XML becomes one entry of this list, in document
    // order.
    @XmlElement(name = "resource-permission")
    protected List<ResourcePermissionType> resourcePermission;

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String value) {
        this.contextId = value;
    }

    // An empty string still counts as set here, unlike an empty permission list.
    public boolean isSetContextId() {
        return (this.contextId!= null);
    }

    // Creates and stores an empty list on first use; the returned list is live, so adding to it
    // adds permissions to this object.
    public List<ResourcePermissionType> getResourcePermission() {
        if (resourcePermission == null) {
            resourcePermission = new ArrayList<ResourcePermissionType>();
        }
        return this.resourcePermission;
    }

    public boolean isSetResourcePermission() {
        // False for both null and empty, so a list emptied by the caller reads as unset.
        return ((this.resourcePermission!= null)&&(!this.resourcePermission.isEmpty()));
    }

    public void unsetResourcePermission() {
        // Nulls the list; a later getResourcePermission() call starts a new empty one.
        this.resourcePermission = null;
    }

    public void setResourcePermission(List<ResourcePermissionType> value) {
        // Keeps the caller's list reference as it is, shared from then on.
        this.resourcePermission = value;
    }

    // Returns false at the first property the strategy finds unequal, checking contextId before
    // the list.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this type test and returns false before the identity check.
        if (!(object instanceof ResourcePermissionsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ResourcePermissionsType that = ((ResourcePermissionsType) object);
        {
            String lhsContextId = this.getContextId();
            String rhsContextId = that.getContextId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contextId", lhsContextId), LocatorUtils.property(thatLocator, "contextId", rhsContextId), lhsContextId, rhsContextId)) {
                return false;
            }
        }
        {
            // Example: one side has contextId "c" and no list, the other has "c" and an empty
            // list. Both lists become null, so the objects are equal.
            List<ResourcePermissionType> lhsResourcePermission = (this.isSetResourcePermission()?this.getResourcePermission():null);
            List<ResourcePermissionType> rhsResourcePermission = (that.isSetResourcePermission()?that.getResourcePermission():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resourcePermission", lhsResourcePermission), LocatorUtils.property(thatLocator, "resourcePermission", rhsResourcePermission), lhsResourcePermission, rhsResourcePermission)) {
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
        // A null target is replaced by a new instance; a target of another type comes back with no
        // fields copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ResourcePermissionsType) {
            final ResourcePermissionsType copy = ((ResourcePermissionsType) draftCopy);
            if (this.isSetContextId()) {
                String sourceContextId = this.getContextId();
                String copyContextId = ((String) strategy.copy(LocatorUtils.property(locator, "contextId", sourceContextId), sourceContextId));
                copy.setContextId(copyContextId);
            } else {
                // A null source contextId is written onto the target directly as null, clearing
                // any value it had.
                copy.contextId = null;
            }
            if (this.isSetResourcePermission()) {
                List<ResourcePermissionType> sourceResourcePermission = (this.isSetResourcePermission()?this.getResourcePermission():null);
                // The strategy's copy of the list is cast unchecked and then stored through the
                // setter.
                List<ResourcePermissionType> copyResourcePermission = ((List<ResourcePermissionType>) strategy.copy(LocatorUtils.property(locator, "resourcePermission", sourceResourcePermission), sourceResourcePermission));
                copy.setResourcePermission(copyResourcePermission);
            } else {
                // An empty source list leaves the target's list null rather than empty.
                copy.unsetResourcePermission();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ResourcePermissionsType();
    }

}
