/*
 * Wraps one optional write-value-on-header-policy element of the httpCookiePolicyType XML type.
 * The nested policy object is held by reference. equals defers to the strategy to compare it, and
 * copyTo asks the strategy for its copy, so what the copy holds depends on that strategy. clone
 * feeds createNewInstance into copyTo with the default JAXB copy strategy.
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
@XmlType(name = "httpCookiePolicyType", propOrder = {
    "writeValueOnHeaderPolicy"
})
public class HttpCookiePolicyType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null means the element was absent; isSetWriteValueOnHeaderPolicy and copyTo both key off
    // that null.
    @XmlElement(name = "write-value-on-header-policy")
    protected WriteValueOnHeaderPolicyType writeValueOnHeaderPolicy;

    public WriteValueOnHeaderPolicyType getWriteValueOnHeaderPolicy() {
        return writeValueOnHeaderPolicy;
    }

    public void setWriteValueOnHeaderPolicy(WriteValueOnHeaderPolicyType value) {
        this.writeValueOnHeaderPolicy = value;
    }

    public boolean isSetWriteValueOnHeaderPolicy() {
        return (this.writeValueOnHeaderPolicy!= null);
    }

    // The type test comes first, so null or another class is false, and identity is a shortcut.
    // Otherwise the single property is compared through the strategy, with locators naming it for
    // the strategy's path.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof HttpCookiePolicyType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final HttpCookiePolicyType that = ((HttpCookiePolicyType) object);
        {
            WriteValueOnHeaderPolicyType lhsWriteValueOnHeaderPolicy = this.getWriteValueOnHeaderPolicy();
            WriteValueOnHeaderPolicyType rhsWriteValueOnHeaderPolicy = that.getWriteValueOnHeaderPolicy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "writeValueOnHeaderPolicy", lhsWriteValueOnHeaderPolicy), LocatorUtils.property(thatLocator, "writeValueOnHeaderPolicy", rhsWriteValueOnHeaderPolicy), lhsWriteValueOnHeaderPolicy, rhsWriteValueOnHeaderPolicy)) {
                return false;
            }
        }
        return true;
    }

    // Plain Java equality through the default JAXB strategy with null locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy with no locator; a null target makes copyTo create a new
    // instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance, and a target of another class is returned unchanged.
    // For a matching target, an unset source clears the target's policy, so the target cannot keep
    // an older value.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof HttpCookiePolicyType) {
            final HttpCookiePolicyType copy = ((HttpCookiePolicyType) draftCopy);
            if (this.isSetWriteValueOnHeaderPolicy()) {
                WriteValueOnHeaderPolicyType sourceWriteValueOnHeaderPolicy = this.getWriteValueOnHeaderPolicy();
                // The strategy's result is cast back, so for this input the strategy must return a
                // WriteValueOnHeaderPolicyType or the cast throws ClassCastException.
                WriteValueOnHeaderPolicyType copyWriteValueOnHeaderPolicy = ((WriteValueOnHeaderPolicyType) strategy.copy(LocatorUtils.property(locator, "writeValueOnHeaderPolicy", sourceWriteValueOnHeaderPolicy), sourceWriteValueOnHeaderPolicy));
                copy.setWriteValueOnHeaderPolicy(copyWriteValueOnHeaderPolicy);
            } else {
                copy.writeValueOnHeaderPolicy = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new HttpCookiePolicyType();
    }

}
