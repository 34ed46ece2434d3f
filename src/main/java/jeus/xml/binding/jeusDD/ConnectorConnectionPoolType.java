/*
 * Binds a connector connection pool entry holding a pool id string plus two optional nested
 * elements, pooling and wait-free-connection, and gives it value equality and copying through
 * jaxb2 commons strategies. Each property counts as set when it is non-null. Equals compares the
 * properties in schema order and returns false at the first mismatch, and copyTo transfers set
 * properties through the strategy and clears unset ones on the target. The plain equals, clone and
 * copyTo overloads supply default strategies and null locators and delegate to the full forms.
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
@XmlType(name = "connectorConnectionPoolType", propOrder = {
    "connectionPoolId",
    "pooling",
    "waitFreeConnection"
})
public class ConnectorConnectionPoolType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Read from the connection-pool-id element, with whitespace collapsed by
    // CollapsedStringAdapter.
    @XmlElement(name = "connection-pool-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String connectionPoolId;
    // Lacking an XmlElement annotation, this maps to an element named pooling under field access,
    // and its content is bound to OldPoolingType.
    protected OldPoolingType pooling;
    @XmlElement(name = "wait-free-connection")
    protected WaitFreeConnectionType waitFreeConnection;

    public String getConnectionPoolId() {
        return connectionPoolId;
    }

    public void setConnectionPoolId(String value) {
        this.connectionPoolId = value;
    }

    public boolean isSetConnectionPoolId() {
        return (this.connectionPoolId!= null);
    }

    public OldPoolingType getPooling() {
        return pooling;
    }

    public void setPooling(OldPoolingType value) {
        this.pooling = value;
    }

    public boolean isSetPooling() {
        return (this.pooling!= null);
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

    // Null or a foreign type fails the instanceof test and gives false; the same instance
    // short-circuits to true before any property is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ConnectorConnectionPoolType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ConnectorConnectionPoolType that = ((ConnectorConnectionPoolType) object);
        {
            String lhsConnectionPoolId = this.getConnectionPoolId();
            String rhsConnectionPoolId = that.getConnectionPoolId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionPoolId", lhsConnectionPoolId), LocatorUtils.property(thatLocator, "connectionPoolId", rhsConnectionPoolId), lhsConnectionPoolId, rhsConnectionPoolId)) {
                return false;
            }
        }
        {
            // Nested objects are passed whole to the strategy, which decides how their own
            // contents are compared.
            OldPoolingType lhsPooling = this.getPooling();
            OldPoolingType rhsPooling = that.getPooling();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pooling", lhsPooling), LocatorUtils.property(thatLocator, "pooling", rhsPooling), lhsPooling, rhsPooling)) {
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
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // clone passes a new instance from createNewInstance, so the result is a separate
        // ConnectorConnectionPoolType filled by copyTo with the default copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target yields a fresh instance, and a target of another class is returned untouched.
    // For example, a source with connectionPoolId set and with pooling and waitFreeConnection
    // null, copied into a reused target, leaves the target with the copied id and both nested
    // elements cleared.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ConnectorConnectionPoolType) {
            final ConnectorConnectionPoolType copy = ((ConnectorConnectionPoolType) draftCopy);
            if (this.isSetConnectionPoolId()) {
                String sourceConnectionPoolId = this.getConnectionPoolId();
                String copyConnectionPoolId = ((String) strategy.copy(LocatorUtils.property(locator, "connectionPoolId", sourceConnectionPoolId), sourceConnectionPoolId));
                copy.setConnectionPoolId(copyConnectionPoolId);
            } else {
                copy.connectionPoolId = null;
            }
            if (this.isSetPooling()) {
                OldPoolingType sourcePooling = this.getPooling();
                OldPoolingType copyPooling = ((OldPoolingType) strategy.copy(LocatorUtils.property(locator, "pooling", sourcePooling), sourcePooling));
                copy.setPooling(copyPooling);
            } else {
                // Cleared directly because no unset method exists, so stale pooling from a reused
                // target does not survive.
                copy.pooling = null;
            }
            if (this.isSetWaitFreeConnection()) {
                WaitFreeConnectionType sourceWaitFreeConnection = this.getWaitFreeConnection();
                WaitFreeConnectionType copyWaitFreeConnection = ((WaitFreeConnectionType) strategy.copy(LocatorUtils.property(locator, "waitFreeConnection", sourceWaitFreeConnection), sourceWaitFreeConnection));
                copy.setWaitFreeConnection(copyWaitFreeConnection);
            } else {
                copy.waitFreeConnection = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ConnectorConnectionPoolType();
    }

}
