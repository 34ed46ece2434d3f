/*
 * Binds one optional boolean element, delete-durable-timers-at-undeploy, through JAXB field
 * access. The value is a Boolean wrapper, which keeps an absent element (null) distinct from
 * false. equals and copyTo handle this single property through jaxb2-basics strategies, and the
 * overloads without a strategy supply the default singletons with null locators.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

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
@XmlType(name = "durableTimerServiceType", propOrder = {
    "deleteDurableTimersAtUndeploy"
})
public class DurableTimerServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The field is null when the element is absent. A caller that unboxes
    // isDeleteDurableTimersAtUndeploy() without first checking
    // isSetDeleteDurableTimersAtUndeploy() gets a NullPointerException on an unset value.
    @XmlElement(name = "delete-durable-timers-at-undeploy")
    protected Boolean deleteDurableTimersAtUndeploy;

    public Boolean isDeleteDurableTimersAtUndeploy() {
        return deleteDurableTimersAtUndeploy;
    }

    public void setDeleteDurableTimersAtUndeploy(Boolean value) {
        this.deleteDurableTimersAtUndeploy = value;
    }

    public boolean isSetDeleteDurableTimersAtUndeploy() {
        return (this.deleteDurableTimersAtUndeploy!= null);
    }

    // Null or another type gives false before the cast, and the same reference gives true at once.
    // Otherwise the strategy's verdict on the one property decides, so two instances that both
    // leave it unset reach the strategy as a pair of nulls.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DurableTimerServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DurableTimerServiceType that = ((DurableTimerServiceType) object);
        {
            Boolean lhsDeleteDurableTimersAtUndeploy = this.isDeleteDurableTimersAtUndeploy();
            Boolean rhsDeleteDurableTimersAtUndeploy = that.isDeleteDurableTimersAtUndeploy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deleteDurableTimersAtUndeploy", lhsDeleteDurableTimersAtUndeploy), LocatorUtils.property(thatLocator, "deleteDurableTimersAtUndeploy", rhsDeleteDurableTimersAtUndeploy), lhsDeleteDurableTimersAtUndeploy, rhsDeleteDurableTimersAtUndeploy)) {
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

    // A null target is replaced by a new instance. A target of another type has nothing written to
    // it and is returned as is.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DurableTimerServiceType) {
            final DurableTimerServiceType copy = ((DurableTimerServiceType) draftCopy);
            if (this.isSetDeleteDurableTimersAtUndeploy()) {
                Boolean sourceDeleteDurableTimersAtUndeploy = this.isDeleteDurableTimersAtUndeploy();
                Boolean copyDeleteDurableTimersAtUndeploy = ((Boolean) strategy.copy(LocatorUtils.property(locator, "deleteDurableTimersAtUndeploy", sourceDeleteDurableTimersAtUndeploy), sourceDeleteDurableTimersAtUndeploy));
                copy.setDeleteDurableTimersAtUndeploy(copyDeleteDurableTimersAtUndeploy);
            } else {
                // Clearing matters when the target is reused: copying an unset source onto a
                // target holding TRUE leaves the target's value null, not TRUE.
                copy.deleteDurableTimersAtUndeploy = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new DurableTimerServiceType();
    }

}
