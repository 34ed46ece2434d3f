/*
 * Binds sharedPoolType, which holds one optional reserved-thread-num value, to a Java object whose
 * field JAXB reads and writes directly. equals compares that single value through an
 * EqualsStrategy, and copyTo moves it into a target through a CopyStrategy. clone and the
 * one-argument overloads supply the shared jaxb2 commons strategies, so they are the usual entry
 * points. A null field means the element was absent from the document.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sharedPoolType", propOrder = {
    "reservedThreadNum"
})
public class SharedPoolType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The element is declared as text and is converted to and from Integer by Adapter3, so a
    // document value becomes a boxed number, and an absent element leaves the field null.
    @XmlElement(name = "reserved-thread-num", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer reservedThreadNum;

    public Integer getReservedThreadNum() {
        return reservedThreadNum;
    }

    public void setReservedThreadNum(Integer value) {
        this.reservedThreadNum = value;
    }

    // Only null means unset, so an explicit value of 0 still counts as set and is copied.
    public boolean isSetReservedThreadNum() {
        return (this.reservedThreadNum!= null);
    }

    // Returns false for null or for any object that is not a SharedPoolType. Otherwise the two
    // reserved thread counts are passed to the strategy as they are, nulls included, and its
    // answer decides the result.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SharedPoolType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SharedPoolType that = ((SharedPoolType) object);
        {
            Integer lhsReservedThreadNum = this.getReservedThreadNum();
            Integer rhsReservedThreadNum = that.getReservedThreadNum();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reservedThreadNum", lhsReservedThreadNum), LocatorUtils.property(thatLocator, "reservedThreadNum", rhsReservedThreadNum), lhsReservedThreadNum, rhsReservedThreadNum)) {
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

    // A null target gets a new instance, and a target of another type comes back unchanged. When
    // the source field is null, the copy's field is cleared directly, so a reused target that held
    // 8 ends with null rather than keeping the stale 8.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SharedPoolType) {
            final SharedPoolType copy = ((SharedPoolType) draftCopy);
            if (this.isSetReservedThreadNum()) {
                Integer sourceReservedThreadNum = this.getReservedThreadNum();
                Integer copyReservedThreadNum = ((Integer) strategy.copy(LocatorUtils.property(locator, "reservedThreadNum", sourceReservedThreadNum), sourceReservedThreadNum));
                copy.setReservedThreadNum(copyReservedThreadNum);
            } else {
                copy.reservedThreadNum = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SharedPoolType();
    }

}
