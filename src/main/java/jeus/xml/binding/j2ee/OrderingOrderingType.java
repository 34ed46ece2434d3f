/*
 * Holds a mixed, ordered sequence of name and others elements for JAXB binding, keeping both kinds
 * in one list so their relative document order is preserved. The getter creates the list lazily,
 * and the set check treats an empty list the same as an absent one. equals and copyTo both go
 * through that check, so an empty list and a null field compare equal and copy as unset. Value
 * equality and copying are delegated to the jaxb2-commons strategies passed in, or to their
 * default instances in the plain overloads.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
 * <p>Java class for ordering-orderingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ordering-orderingType", propOrder = {
    "nameOrOthers"
})
public class OrderingOrderingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each entry is a JavaIdentifierType when bound from a name element or an OrderingOthersType
    // when bound from an others element. The element name picks the class on unmarshalling, and
    // the class picks the element name on marshalling.
    @XmlElements({
        @XmlElement(name = "name", type = JavaIdentifierType.class),
        @XmlElement(name = "others", type = OrderingOthersType.class)
    })
    protected List<Object> nameOrOthers;

    // Returns the live list, not a copy, so callers add or remove entries through it. The first
    // call on a null field installs an empty ArrayList, which makes the field non-null but still
    // unset according to isSetNameOrOthers.
    public List<Object> getNameOrOthers() {
        if (nameOrOthers == null) {
            nameOrOthers = new ArrayList<Object>();
        }
        return this.nameOrOthers;
    }

    public void setNameOrOthers(List<Object> value) {
        this.nameOrOthers = value;
    }

    public boolean isSetNameOrOthers() {
        return ((this.nameOrOthers!= null)&&(!this.nameOrOthers.isEmpty()));
    }

    public void unsetNameOrOthers() {
        this.nameOrOthers = null;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof OrderingOrderingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final OrderingOrderingType that = ((OrderingOrderingType) object);
        {
            List<Object> lhsNameOrOthers = (this.isSetNameOrOthers()?this.getNameOrOthers():null);
            List<Object> rhsNameOrOthers = (that.isSetNameOrOthers()?that.getNameOrOthers():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nameOrOthers", lhsNameOrOthers), LocatorUtils.property(thatLocator, "nameOrOthers", rhsNameOrOthers), lhsNameOrOthers, rhsNameOrOthers)) {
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
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof OrderingOrderingType) {
            final OrderingOrderingType copy = ((OrderingOrderingType) draftCopy);
            // If the source list is unset, the target's list is cleared to null rather than left
            // alone, so copying into a reused target never keeps stale entries.
            if (this.isSetNameOrOthers()) {
                List<Object> sourceNameOrOthers = this.getNameOrOthers();
                List<Object> copyNameOrOthers = ((List<Object>) strategy.copy(LocatorUtils.property(locator, "nameOrOthers", sourceNameOrOthers), sourceNameOrOthers));
                copy.setNameOrOthers(copyNameOrOthers);
            } else {
                copy.unsetNameOrOthers();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new OrderingOrderingType();
    }

}
