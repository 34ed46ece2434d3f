/*
 * Wraps a single optional pooling setting of type OldPoolingType as the JAXB type
 * tmaxConnectionPoolType; it counts as present only when the field is non-null. Comparison and
 * copying hand the nested value to jaxb2-basics strategies. When called through equals(Object),
 * clone or copyTo(Object), they use the library's default strategy instances.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmaxConnectionPoolType", propOrder = {
    "pooling"
})
public class TmaxConnectionPoolType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // It has no XmlElement annotation, so field access binds it as a child element named after the
    // field, pooling.
    protected OldPoolingType pooling;

    public OldPoolingType getPooling() {
        return pooling;
    }

    public void setPooling(OldPoolingType value) {
        this.pooling = value;
    }

    public boolean isSetPooling() {
        return (this.pooling!= null);
    }

    // Returns false for null or a foreign type before the identity check. Otherwise the two
    // pooling values are handed to the strategy together with their property locators.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TmaxConnectionPoolType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TmaxConnectionPoolType that = ((TmaxConnectionPoolType) object);
        {
            OldPoolingType lhsPooling = this.getPooling();
            OldPoolingType rhsPooling = that.getPooling();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pooling", lhsPooling), LocatorUtils.property(thatLocator, "pooling", rhsPooling), lhsPooling, rhsPooling)) {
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
    public int hashCode() {
        // Hashes only presence: 1 when pooling is set, 0 otherwise. Instances with different
        // non-null pooling settings therefore share the hash 1.
        return (this.isSetPooling()?1:0);
    }

    @Override
    public Object clone() {
        // Copies into a fresh instance using the default copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance, and a target of another type is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TmaxConnectionPoolType) {
            final TmaxConnectionPoolType copy = ((TmaxConnectionPoolType) draftCopy);
            if (this.isSetPooling()) {
                OldPoolingType sourcePooling = this.getPooling();
                OldPoolingType copyPooling = ((OldPoolingType) strategy.copy(LocatorUtils.property(locator, "pooling", sourcePooling), sourcePooling));
                copy.setPooling(copyPooling);
            } else {
                // Clears the target's pooling when the source has none, so a reused target drops
                // its old value.
                copy.pooling = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TmaxConnectionPoolType();
    }

}
