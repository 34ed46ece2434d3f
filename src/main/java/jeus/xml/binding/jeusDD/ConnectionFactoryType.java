/*
 * Binds a connection factory entry with four optional strings (name, type, export name and client
 * id) and an optional nested thread pool element, and gives it value equality and copying through
 * jaxb2 commons strategies. Each property counts as set when it is non-null. Equals walks the
 * properties in schema order and stops at the first mismatch, while copyTo writes each set
 * property to the target through the strategy and nulls each unset one there. fillDefault hands
 * the whole object to XmlUtils.fillDefault, and cloneConnectionFactoryType wraps clone with a
 * typed result.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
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
@XmlType(name = "connectionFactoryType", propOrder = {
    "name",
    "type",
    "exportName",
    "clientId",
    "threadPool"
})
public class ConnectionFactoryType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no XmlElement annotation, name and type map to elements named after their fields, and
    // their text is whitespace-collapsed on read.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String type;
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    @XmlElement(name = "client-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String clientId;
    // Holds the nested thread-pool element as its own bound object; equality and copying pass it
    // to the strategy as one value rather than field by field here.
    @XmlElement(name = "thread-pool")
    protected JmsThreadPoolType threadPool;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type!= null);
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

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String value) {
        this.clientId = value;
    }

    public boolean isSetClientId() {
        return (this.clientId!= null);
    }

    public JmsThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(JmsThreadPoolType value) {
        this.threadPool = value;
    }

    public boolean isSetThreadPool() {
        return (this.threadPool!= null);
    }

    // Delegates to XmlUtils.fillDefault with this object and lets its JAXBException propagate to
    // the caller.
    public void fillDefault() throws JAXBException {
        XmlUtils.fillDefault(this);
    }

    // The cast holds because clone copies into the ConnectionFactoryType made by
    // createNewInstance.
    public ConnectionFactoryType cloneConnectionFactoryType() {
        return (ConnectionFactoryType) clone();
    }

    // The type check comes first, so null and objects of other classes give false without touching
    // any property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ConnectionFactoryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ConnectionFactoryType that = ((ConnectionFactoryType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsType = this.getType();
            String rhsType = that.getType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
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
            String lhsClientId = this.getClientId();
            String rhsClientId = that.getClientId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clientId", lhsClientId), LocatorUtils.property(thatLocator, "clientId", rhsClientId), lhsClientId, rhsClientId)) {
                return false;
            }
        }
        {
            // The nested thread pools are compared by the strategy as whole values, with property
            // locators built from the ones passed in.
            JmsThreadPoolType lhsThreadPool = this.getThreadPool();
            JmsThreadPoolType rhsThreadPool = that.getThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadPool", lhsThreadPool), LocatorUtils.property(thatLocator, "threadPool", rhsThreadPool), lhsThreadPool, rhsThreadPool)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Plain equals uses JAXBEqualsStrategy.INSTANCE and null locators, so callers get the
        // library's default property comparison.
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

    // A null target is replaced by a new instance, and a target that is not a
    // ConnectionFactoryType is returned unchanged. For example, copying a source with only name
    // and threadPool set leaves the target with the strategy's results for those two, and with
    // null type, exportName and clientId, whatever it held before.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ConnectionFactoryType) {
            final ConnectionFactoryType copy = ((ConnectionFactoryType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetType()) {
                String sourceType = this.getType();
                String copyType = ((String) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.setType(copyType);
            } else {
                copy.type = null;
            }
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                copy.exportName = null;
            }
            if (this.isSetClientId()) {
                String sourceClientId = this.getClientId();
                String copyClientId = ((String) strategy.copy(LocatorUtils.property(locator, "clientId", sourceClientId), sourceClientId));
                copy.setClientId(copyClientId);
            } else {
                copy.clientId = null;
            }
            // The nested pool goes through strategy.copy and the result is stored as returned, so
            // whether the target shares the source's pool object depends on the strategy.
            if (this.isSetThreadPool()) {
                JmsThreadPoolType sourceThreadPool = this.getThreadPool();
                JmsThreadPoolType copyThreadPool = ((JmsThreadPoolType) strategy.copy(LocatorUtils.property(locator, "threadPool", sourceThreadPool), sourceThreadPool));
                copy.setThreadPool(copyThreadPool);
            } else {
                copy.threadPool = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ConnectionFactoryType();
    }

}
