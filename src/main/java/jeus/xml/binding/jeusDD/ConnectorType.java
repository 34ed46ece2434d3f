/*
 * Holds connector settings that JAXB reads and writes through the annotated fields: a list of
 * connection pools and one resource adapter module id. The pool list is created lazily by its
 * getter and counts as unset while empty, so an empty list and a missing one compare equal and
 * copy the same way. equals(Object) and clone() fill in the default JAXB equality and copy
 * strategies, then run the locator-based versions, which visit the two properties in declaration
 * order. clone() relies on createNewInstance() to supply a blank target of this exact class.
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
 * Field access means JAXB reads and writes the annotated fields directly rather than going through
 * the getters. propOrder fixes the marshalled order: all connection-pool elements come first, then
 * resource-adapter-module-id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "connectorType", propOrder = {
    "connectionPool",
    "resourceAdapterModuleId"
})
public class ConnectorType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "connection-pool")
    protected List<ConnectorConnectionPoolType> connectionPool;
    // On unmarshal the adapter collapses whitespace. Leading and trailing spaces are dropped and
    // inner runs become one space, so "  ra   one " is stored as "ra one".
    @XmlElement(name = "resource-adapter-module-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String resourceAdapterModuleId;

    // Returns the live list and creates an empty one on the first call. Callers add pools by
    // changing the returned list. After a getter call alone the field is non-null, but
    // isSetConnectionPool still reports false while the list stays empty.
    public List<ConnectorConnectionPoolType> getConnectionPool() {
        if (connectionPool == null) {
            connectionPool = new ArrayList<ConnectorConnectionPoolType>();
        }
        return this.connectionPool;
    }

    // Null and empty both count as unset. A list with zero pools gives false; one with a single
    // pool gives true.
    public boolean isSetConnectionPool() {
        return ((this.connectionPool!= null)&&(!this.connectionPool.isEmpty()));
    }

    // Resetting to null rather than clearing means a later getConnectionPool() hands out a new
    // list. A list obtained earlier is no longer attached to this object.
    public void unsetConnectionPool() {
        this.connectionPool = null;
    }

    // Stores the given list object itself, so later changes to it show through this object. Null
    // is accepted and behaves like unset.
    public void setConnectionPool(List<ConnectorConnectionPoolType> value) {
        this.connectionPool = value;
    }

    public String getResourceAdapterModuleId() {
        return resourceAdapterModuleId;
    }

    public void setResourceAdapterModuleId(String value) {
        this.resourceAdapterModuleId = value;
    }

    public boolean isSetResourceAdapterModuleId() {
        return (this.resourceAdapterModuleId!= null);
    }

    // Returns false for null or any non-ConnectorType before the identity shortcut. Otherwise it
    // compares each property through the strategy and stops at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ConnectorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ConnectorType that = ((ConnectorType) object);
        {
            // Unset lists are mapped to null on both sides, so a null pool list on one object and
            // an empty one on the other compare equal.
            List<ConnectorConnectionPoolType> lhsConnectionPool = (this.isSetConnectionPool()?this.getConnectionPool():null);
            List<ConnectorConnectionPoolType> rhsConnectionPool = (that.isSetConnectionPool()?that.getConnectionPool():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionPool", lhsConnectionPool), LocatorUtils.property(thatLocator, "connectionPool", rhsConnectionPool), lhsConnectionPool, rhsConnectionPool)) {
                return false;
            }
        }
        {
            String lhsResourceAdapterModuleId = this.getResourceAdapterModuleId();
            String rhsResourceAdapterModuleId = that.getResourceAdapterModuleId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resourceAdapterModuleId", lhsResourceAdapterModuleId), LocatorUtils.property(thatLocator, "resourceAdapterModuleId", rhsResourceAdapterModuleId), lhsResourceAdapterModuleId, rhsResourceAdapterModuleId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators are passed because no property path is tracked at the top level.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The target comes from createNewInstance(), so the returned object is never this one.
        // Each set property is passed through JAXBCopyStrategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh ConnectorType. A target of any other class fails the
        // instanceof check and comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ConnectorType) {
            final ConnectorType copy = ((ConnectorType) draftCopy);
            if (this.isSetConnectionPool()) {
                List<ConnectorConnectionPoolType> sourceConnectionPool = (this.isSetConnectionPool()?this.getConnectionPool():null);
                List<ConnectorConnectionPoolType> copyConnectionPool = ((List<ConnectorConnectionPoolType>) strategy.copy(LocatorUtils.property(locator, "connectionPool", sourceConnectionPool), sourceConnectionPool));
                copy.setConnectionPool(copyConnectionPool);
            } else {
                // Unsetting on the copy side matters when an existing target is reused. A pool
                // list already there is dropped instead of surviving from an earlier value.
                copy.unsetConnectionPool();
            }
            if (this.isSetResourceAdapterModuleId()) {
                String sourceResourceAdapterModuleId = this.getResourceAdapterModuleId();
                String copyResourceAdapterModuleId = ((String) strategy.copy(LocatorUtils.property(locator, "resourceAdapterModuleId", sourceResourceAdapterModuleId), sourceResourceAdapterModuleId));
                copy.setResourceAdapterModuleId(copyResourceAdapterModuleId);
            } else {
                // Cleared through the field for the same reason, so a reused target does not keep
                // an old module id.
                copy.resourceAdapterModuleId = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ConnectorType();
    }

}
