/*
 * Binds objectManagementType: two timeouts, a capacity and two pool settings that are both held as
 * BeanPoolType. JAXB reads and writes the annotated fields directly, in the propOrder sequence,
 * while the getters, setters and isSet methods give callers null-aware access. Equality walks the
 * five fields in declaration order through an EqualsStrategy, and copying walks them the same way
 * through a CopyStrategy. Clone and the one-argument copyTo only choose the default strategies and
 * a target before reaching the full copyTo.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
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
 * Field access means JAXB does not go through the accessors below, so logic added to a getter or
 * setter does not run during marshalling or unmarshalling. The propOrder list fixes the element
 * order on output and names the bound fields by their Java names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "objectManagementType", propOrder = {
    "passivationTimeout",
    "disconnectTimeout",
    "capacity",
    "beanPool",
    "connectPool"
})
public class ObjectManagementType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Held as a Long but declared as String for XML, so Adapter1 sits between the element text and
    // this field; null means the element was absent.
    @XmlElement(name = "passivation-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long passivationTimeout;
    @XmlElement(name = "disconnect-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long disconnectTimeout;
    // No element name is given, so it defaults to the field name, capacity; Adapter3 maps between
    // the element text and the Integer.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer capacity;
    // bean-pool and connect-pool share the BeanPoolType schema type but are separate fields, each
    // optional on its own.
    @XmlElement(name = "bean-pool")
    protected BeanPoolType beanPool;
    @XmlElement(name = "connect-pool")
    protected BeanPoolType connectPool;

    public Long getPassivationTimeout() {
        return passivationTimeout;
    }

    public void setPassivationTimeout(Long value) {
        this.passivationTimeout = value;
    }

    // Each isSet method only tests for null, so a field set explicitly to null reads as unset, the
    // same as one never read from XML.
    public boolean isSetPassivationTimeout() {
        return (this.passivationTimeout!= null);
    }

    public Long getDisconnectTimeout() {
        return disconnectTimeout;
    }

    public void setDisconnectTimeout(Long value) {
        this.disconnectTimeout = value;
    }

    public boolean isSetDisconnectTimeout() {
        return (this.disconnectTimeout!= null);
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer value) {
        this.capacity = value;
    }

    public boolean isSetCapacity() {
        return (this.capacity!= null);
    }

    public BeanPoolType getBeanPool() {
        return beanPool;
    }

    public void setBeanPool(BeanPoolType value) {
        this.beanPool = value;
    }

    public boolean isSetBeanPool() {
        return (this.beanPool!= null);
    }

    public BeanPoolType getConnectPool() {
        return connectPool;
    }

    public void setConnectPool(BeanPoolType value) {
        this.connectPool = value;
    }

    public boolean isSetConnectPool() {
        return (this.connectPool!= null);
    }

    // Compares the five fields in declaration order and stops at the first one the strategy
    // rejects. Each comparison hands the strategy child locators tagged with the field name, built
    // from the given locators, which are null when called through equals(Object). Null fields are
    // passed to the strategy as they are, so an unset timeout on one side is compared against the
    // other side's value rather than being skipped.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ObjectManagementType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ObjectManagementType that = ((ObjectManagementType) object);
        {
            Long lhsPassivationTimeout = this.getPassivationTimeout();
            Long rhsPassivationTimeout = that.getPassivationTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "passivationTimeout", lhsPassivationTimeout), LocatorUtils.property(thatLocator, "passivationTimeout", rhsPassivationTimeout), lhsPassivationTimeout, rhsPassivationTimeout)) {
                return false;
            }
        }
        {
            Long lhsDisconnectTimeout = this.getDisconnectTimeout();
            Long rhsDisconnectTimeout = that.getDisconnectTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "disconnectTimeout", lhsDisconnectTimeout), LocatorUtils.property(thatLocator, "disconnectTimeout", rhsDisconnectTimeout), lhsDisconnectTimeout, rhsDisconnectTimeout)) {
                return false;
            }
        }
        {
            Integer lhsCapacity = this.getCapacity();
            Integer rhsCapacity = that.getCapacity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "capacity", lhsCapacity), LocatorUtils.property(thatLocator, "capacity", rhsCapacity), lhsCapacity, rhsCapacity)) {
                return false;
            }
        }
        {
            BeanPoolType lhsBeanPool = this.getBeanPool();
            BeanPoolType rhsBeanPool = that.getBeanPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "beanPool", lhsBeanPool), LocatorUtils.property(thatLocator, "beanPool", rhsBeanPool), lhsBeanPool, rhsBeanPool)) {
                return false;
            }
        }
        {
            BeanPoolType lhsConnectPool = this.getConnectPool();
            BeanPoolType rhsConnectPool = that.getConnectPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectPool", lhsConnectPool), LocatorUtils.property(thatLocator, "connectPool", rhsConnectPool), lhsConnectPool, rhsConnectPool)) {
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

    // Fills target, or a new ObjectManagementType when target is null, and returns it; a target of
    // some other class is returned with nothing written. For each field, a set source value goes
    // through strategy.copy and then the setter, while an unset one clears the target field, so
    // reusing a populated target leaves no stale value behind. Example: source capacity null and
    // target capacity 10 leaves the target with capacity null after the call.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ObjectManagementType) {
            final ObjectManagementType copy = ((ObjectManagementType) draftCopy);
            if (this.isSetPassivationTimeout()) {
                Long sourcePassivationTimeout = this.getPassivationTimeout();
                Long copyPassivationTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "passivationTimeout", sourcePassivationTimeout), sourcePassivationTimeout));
                copy.setPassivationTimeout(copyPassivationTimeout);
            } else {
                copy.passivationTimeout = null;
            }
            if (this.isSetDisconnectTimeout()) {
                Long sourceDisconnectTimeout = this.getDisconnectTimeout();
                Long copyDisconnectTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "disconnectTimeout", sourceDisconnectTimeout), sourceDisconnectTimeout));
                copy.setDisconnectTimeout(copyDisconnectTimeout);
            } else {
                copy.disconnectTimeout = null;
            }
            if (this.isSetCapacity()) {
                Integer sourceCapacity = this.getCapacity();
                Integer copyCapacity = ((Integer) strategy.copy(LocatorUtils.property(locator, "capacity", sourceCapacity), sourceCapacity));
                copy.setCapacity(copyCapacity);
            } else {
                copy.capacity = null;
            }
            if (this.isSetBeanPool()) {
                BeanPoolType sourceBeanPool = this.getBeanPool();
                BeanPoolType copyBeanPool = ((BeanPoolType) strategy.copy(LocatorUtils.property(locator, "beanPool", sourceBeanPool), sourceBeanPool));
                copy.setBeanPool(copyBeanPool);
            } else {
                copy.beanPool = null;
            }
            if (this.isSetConnectPool()) {
                BeanPoolType sourceConnectPool = this.getConnectPool();
                BeanPoolType copyConnectPool = ((BeanPoolType) strategy.copy(LocatorUtils.property(locator, "connectPool", sourceConnectPool), sourceConnectPool));
                copy.setConnectPool(copyConnectPool);
            } else {
                copy.connectPool = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given; a subclass overriding it would make
    // both produce the subclass.
    public Object createNewInstance() {
        return new ObjectManagementType();
    }

}
