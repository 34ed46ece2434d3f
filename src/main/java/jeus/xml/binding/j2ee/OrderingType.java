/*
 * Binds an ordering element holding optional after and before constraints, each an
 * OrderingOrderingType list of names and others. Both fields are plain references with no unset
 * method, so absence is simply null. equals compares after first, then before, through the given
 * strategy and returns false at the first difference. copyTo copies each set field through the
 * strategy and nulls each unset one on the target. The parameterless equals, copyTo and clone all
 * start from the default JAXB strategy instances with null locators.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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

/**
 * <p>Java class for orderingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "orderingType", propOrder = {
    "after",
    "before"
})
public class OrderingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Both fields are null when their element is absent. isSetAfter and isSetBefore test only for
    // null, so an after element whose list is empty still counts as set.
    protected OrderingOrderingType after;
    protected OrderingOrderingType before;

    public OrderingOrderingType getAfter() {
        return after;
    }

    public void setAfter(OrderingOrderingType value) {
        this.after = value;
    }

    public boolean isSetAfter() {
        return (this.after!= null);
    }

    public OrderingOrderingType getBefore() {
        return before;
    }

    public void setBefore(OrderingOrderingType value) {
        this.before = value;
    }

    public boolean isSetBefore() {
        return (this.before!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type check comes first, so null or an object of a different class returns false
        // before the identity shortcut is reached.
        if (!(object instanceof OrderingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final OrderingType that = ((OrderingType) object);
        {
            OrderingOrderingType lhsAfter = this.getAfter();
            OrderingOrderingType rhsAfter = that.getAfter();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "after", lhsAfter), LocatorUtils.property(thatLocator, "after", rhsAfter), lhsAfter, rhsAfter)) {
                return false;
            }
        }
        {
            OrderingOrderingType lhsBefore = this.getBefore();
            OrderingOrderingType rhsBefore = that.getBefore();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "before", lhsBefore), LocatorUtils.property(thatLocator, "before", rhsBefore), lhsBefore, rhsBefore)) {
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
        // A null target yields a new OrderingType. A target of another class fails the instanceof
        // test and is returned unchanged with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof OrderingType) {
            final OrderingType copy = ((OrderingType) draftCopy);
            if (this.isSetAfter()) {
                OrderingOrderingType sourceAfter = this.getAfter();
                // The cast is needed because the strategy returns Object; the copy it makes
                // becomes the target's after value.
                OrderingOrderingType copyAfter = ((OrderingOrderingType) strategy.copy(LocatorUtils.property(locator, "after", sourceAfter), sourceAfter));
                copy.setAfter(copyAfter);
            } else {
                // Written to the field directly because there is no unset method. Clearing it
                // keeps a reused target from holding a previous after value.
                copy.after = null;
            }
            if (this.isSetBefore()) {
                OrderingOrderingType sourceBefore = this.getBefore();
                OrderingOrderingType copyBefore = ((OrderingOrderingType) strategy.copy(LocatorUtils.property(locator, "before", sourceBefore), sourceBefore));
                copy.setBefore(copyBefore);
            } else {
                copy.before = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new OrderingType();
    }

}
