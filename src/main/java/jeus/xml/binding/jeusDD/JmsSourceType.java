/*
 * Binds the jmsSourceType element content to a JAXB object with seven whitespace-collapsed string
 * values and a repeatable list of TypePropertyType entries, serialized in the propOrder sequence.
 * Each scalar field is absent when null, and the list is absent when null or empty; the isSet
 * methods encode that rule, and both equals and copyTo rely on it. equals walks the fields in
 * declaration order and stops at the first mismatch. copyTo fills a target field by field and
 * writes null, or calls unsetProperty, for every field that is absent here, so a reused target
 * keeps no old values. clone is copyTo applied to createNewInstance.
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
@XmlType(name = "jmsSourceType", propOrder = {
    "vendor",
    "factoryClassName",
    "resourceType",
    "exportName",
    "queueManager",
    "queue",
    "topic",
    "property"
})
public class JmsSourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and turns each inner run of
    // whitespace into one space on unmarshal, so "  a   b " becomes "a b"; the same adapter sits
    // on every string field here.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String vendor;
    @XmlElement(name = "factory-class-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String factoryClassName;
    @XmlElement(name = "resource-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String resourceType;
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    @XmlElement(name = "queue-manager")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String queueManager;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String queue;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String topic;
    // Element name defaults to "property"; null and an empty list both mean no property elements.
    protected List<TypePropertyType> property;

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        this.vendor = value;
    }

    // Only null counts as unset, so an empty string is still copied across as a set value.
    public boolean isSetVendor() {
        return (this.vendor!= null);
    }

    public String getFactoryClassName() {
        return factoryClassName;
    }

    public void setFactoryClassName(String value) {
        this.factoryClassName = value;
    }

    public boolean isSetFactoryClassName() {
        return (this.factoryClassName!= null);
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String value) {
        this.resourceType = value;
    }

    public boolean isSetResourceType() {
        return (this.resourceType!= null);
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

    public String getQueueManager() {
        return queueManager;
    }

    public void setQueueManager(String value) {
        this.queueManager = value;
    }

    public boolean isSetQueueManager() {
        return (this.queueManager!= null);
    }

    public String getQueue() {
        return queue;
    }

    public void setQueue(String value) {
        this.queue = value;
    }

    public boolean isSetQueue() {
        return (this.queue!= null);
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String value) {
        this.topic = value;
    }

    public boolean isSetTopic() {
        return (this.topic!= null);
    }

    // Lazily creates the list on first call, so calling the getter changes the object's state. It
    // returns the live list, and callers add entries to it directly, because there is no
    // per-element setter.
    public List<TypePropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<TypePropertyType>();
        }
        return this.property;
    }

    public boolean isSetProperty() {
        // An empty list is treated the same as null, so calling getProperty alone never makes the
        // property count as set.
        return ((this.property!= null)&&(!this.property.isEmpty()));
    }

    public void unsetProperty() {
        // Dropping the list back to null makes the next getProperty call allocate a new empty one.
        this.property = null;
    }

    public void setProperty(List<TypePropertyType> value) {
        // Stores the given reference as is, so later changes to that list show through this
        // object.
        this.property = value;
    }

    // Compares the fields in declaration order, each under a locator named after it, and returns
    // false at the first pair the strategy rejects. The instanceof test also covers a null
    // argument, and identity returns true before any field is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JmsSourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JmsSourceType that = ((JmsSourceType) object);
        {
            String lhsVendor = this.getVendor();
            String rhsVendor = that.getVendor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "vendor", lhsVendor), LocatorUtils.property(thatLocator, "vendor", rhsVendor), lhsVendor, rhsVendor)) {
                return false;
            }
        }
        {
            String lhsFactoryClassName = this.getFactoryClassName();
            String rhsFactoryClassName = that.getFactoryClassName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "factoryClassName", lhsFactoryClassName), LocatorUtils.property(thatLocator, "factoryClassName", rhsFactoryClassName), lhsFactoryClassName, rhsFactoryClassName)) {
                return false;
            }
        }
        {
            String lhsResourceType = this.getResourceType();
            String rhsResourceType = that.getResourceType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resourceType", lhsResourceType), LocatorUtils.property(thatLocator, "resourceType", rhsResourceType), lhsResourceType, rhsResourceType)) {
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
            String lhsQueueManager = this.getQueueManager();
            String rhsQueueManager = that.getQueueManager();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "queueManager", lhsQueueManager), LocatorUtils.property(thatLocator, "queueManager", rhsQueueManager), lhsQueueManager, rhsQueueManager)) {
                return false;
            }
        }
        {
            String lhsQueue = this.getQueue();
            String rhsQueue = that.getQueue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "queue", lhsQueue), LocatorUtils.property(thatLocator, "queue", rhsQueue), lhsQueue, rhsQueue)) {
                return false;
            }
        }
        {
            String lhsTopic = this.getTopic();
            String rhsTopic = that.getTopic();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "topic", lhsTopic), LocatorUtils.property(thatLocator, "topic", rhsTopic), lhsTopic, rhsTopic)) {
                return false;
            }
        }
        {
            // Both sides are normalized to null unless they hold entries, so one object whose list
            // is empty after a getProperty call still equals another whose list was never created.
            // This also keeps the comparison from allocating a list on either object.
            List<TypePropertyType> lhsProperty = (this.isSetProperty()?this.getProperty():null);
            List<TypePropertyType> rhsProperty = (that.isSetProperty()?that.getProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "property", lhsProperty), LocatorUtils.property(thatLocator, "property", rhsProperty), lhsProperty, rhsProperty)) {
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

    // Each set field is passed through strategy.copy and cast back to its declared type, so a
    // strategy returning anything else raises ClassCastException. Unset fields are written as null
    // on the target rather than skipped.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of some other class skips the whole field transfer and is returned as given.
        if (draftCopy instanceof JmsSourceType) {
            final JmsSourceType copy = ((JmsSourceType) draftCopy);
            if (this.isSetVendor()) {
                String sourceVendor = this.getVendor();
                String copyVendor = ((String) strategy.copy(LocatorUtils.property(locator, "vendor", sourceVendor), sourceVendor));
                copy.setVendor(copyVendor);
            } else {
                // Clearing the field directly stops a reused target from keeping a vendor this
                // object does not have; every other else-branch below follows the same pattern.
                copy.vendor = null;
            }
            if (this.isSetFactoryClassName()) {
                String sourceFactoryClassName = this.getFactoryClassName();
                String copyFactoryClassName = ((String) strategy.copy(LocatorUtils.property(locator, "factoryClassName", sourceFactoryClassName), sourceFactoryClassName));
                copy.setFactoryClassName(copyFactoryClassName);
            } else {
                copy.factoryClassName = null;
            }
            if (this.isSetResourceType()) {
                String sourceResourceType = this.getResourceType();
                String copyResourceType = ((String) strategy.copy(LocatorUtils.property(locator, "resourceType", sourceResourceType), sourceResourceType));
                copy.setResourceType(copyResourceType);
            } else {
                copy.resourceType = null;
            }
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                copy.exportName = null;
            }
            if (this.isSetQueueManager()) {
                String sourceQueueManager = this.getQueueManager();
                String copyQueueManager = ((String) strategy.copy(LocatorUtils.property(locator, "queueManager", sourceQueueManager), sourceQueueManager));
                copy.setQueueManager(copyQueueManager);
            } else {
                copy.queueManager = null;
            }
            if (this.isSetQueue()) {
                String sourceQueue = this.getQueue();
                String copyQueue = ((String) strategy.copy(LocatorUtils.property(locator, "queue", sourceQueue), sourceQueue));
                copy.setQueue(copyQueue);
            } else {
                copy.queue = null;
            }
            if (this.isSetTopic()) {
                String sourceTopic = this.getTopic();
                String copyTopic = ((String) strategy.copy(LocatorUtils.property(locator, "topic", sourceTopic), sourceTopic));
                copy.setTopic(copyTopic);
            } else {
                copy.topic = null;
            }
            if (this.isSetProperty()) {
                // This inner isSetProperty check always holds here because the enclosing if
                // already passed; the list handed to the strategy is this object's live list.
                List<TypePropertyType> sourceProperty = (this.isSetProperty()?this.getProperty():null);
                List<TypePropertyType> copyProperty = ((List<TypePropertyType>) strategy.copy(LocatorUtils.property(locator, "property", sourceProperty), sourceProperty));
                copy.setProperty(copyProperty);
            } else {
                // An empty source list leaves the target's list null instead of empty, matching
                // how equals treats the two.
                copy.unsetProperty();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // clone and a null copy target both obtain their new object from here.
        return new JmsSourceType();
    }

}
