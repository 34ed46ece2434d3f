/*
 * Holds the four optional string values of a durable-subscriber element. JAXB reads and writes the
 * fields directly and emits them in the order destination-name, client-id, name, message-selector.
 * Each field stays null until it is set or unmarshalled, and the isSet methods report exactly that
 * null check. Equality and copying work field by field through jaxb2-basics strategies. The
 * locator-taking overloads do that work, while equals(Object), clone and copyTo(Object) only
 * supply the default strategy instances and null locators.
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
@XmlType(name = "durableSubscriberType", propOrder = {
    "destinationName",
    "clientId",
    "name",
    "messageSelector"
})
public class DurableSubscriberType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Every string field here goes through CollapsedStringAdapter, so on unmarshalling leading and
    // trailing whitespace is dropped and inner runs shrink to one space: "  Topic   A " becomes
    // "Topic A".
    @XmlElement(name = "destination-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String destinationName;
    @XmlElement(name = "client-id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String clientId;
    // There is no @XmlElement here, so under field access the element name defaults to the field
    // name, "name".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlElement(name = "message-selector")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String messageSelector;

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String value) {
        this.destinationName = value;
    }

    // Null means the element was absent or setDestinationName(null) was called; copyTo uses this
    // test to choose between copying and clearing the field.
    public boolean isSetDestinationName() {
        return (this.destinationName!= null);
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

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getMessageSelector() {
        return messageSelector;
    }

    public void setMessageSelector(String value) {
        this.messageSelector = value;
    }

    public boolean isSetMessageSelector() {
        return (this.messageSelector!= null);
    }

    // Compares the four properties in propOrder order and stops at the first mismatch. Each pair
    // reaches the strategy with a locator built from the property name, which records which
    // property is being compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes before the cast, so a null argument gives false; a subclass instance
        // passes and is compared on these four fields alone.
        if (!(object instanceof DurableSubscriberType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DurableSubscriberType that = ((DurableSubscriberType) object);
        {
            String lhsDestinationName = this.getDestinationName();
            String rhsDestinationName = that.getDestinationName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "destinationName", lhsDestinationName), LocatorUtils.property(thatLocator, "destinationName", rhsDestinationName), lhsDestinationName, rhsDestinationName)) {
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
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsMessageSelector = this.getMessageSelector();
            String rhsMessageSelector = that.getMessageSelector();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageSelector", lhsMessageSelector), LocatorUtils.property(thatLocator, "messageSelector", rhsMessageSelector), lhsMessageSelector, rhsMessageSelector)) {
                return false;
            }
        }
        return true;
    }

    // Ordinary equality goes through the shared JAXBEqualsStrategy instance with null root
    // locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // The copy target comes from createNewInstance rather than a constructor call, so a subclass
    // that overrides that method is cloned as its own type.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance, and a target that is not a DurableSubscriberType is
    // returned untouched. Each set property is passed through strategy.copy and stored with the
    // target's setter.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DurableSubscriberType) {
            final DurableSubscriberType copy = ((DurableSubscriberType) draftCopy);
            if (this.isSetDestinationName()) {
                String sourceDestinationName = this.getDestinationName();
                String copyDestinationName = ((String) strategy.copy(LocatorUtils.property(locator, "destinationName", sourceDestinationName), sourceDestinationName));
                copy.setDestinationName(copyDestinationName);
            } else {
                // Unset properties are cleared on the target explicitly, so a reused target keeps
                // none of its old values. For example, copying a source with only name="s1" onto a
                // target holding clientId="c" leaves clientId null.
                copy.destinationName = null;
            }
            if (this.isSetClientId()) {
                String sourceClientId = this.getClientId();
                String copyClientId = ((String) strategy.copy(LocatorUtils.property(locator, "clientId", sourceClientId), sourceClientId));
                copy.setClientId(copyClientId);
            } else {
                copy.clientId = null;
            }
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetMessageSelector()) {
                String sourceMessageSelector = this.getMessageSelector();
                String copyMessageSelector = ((String) strategy.copy(LocatorUtils.property(locator, "messageSelector", sourceMessageSelector), sourceMessageSelector));
                copy.setMessageSelector(copyMessageSelector);
            } else {
                copy.messageSelector = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given, so overriding it changes the runtime
    // type those paths produce.
    public Object createNewInstance() {
        return new DurableSubscriberType();
    }

}
