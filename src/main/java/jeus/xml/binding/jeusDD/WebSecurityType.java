/*
 * Binds the webSecurityType XML type, whose only content is an optional redirect-strategy-ref
 * element, to one string field that JAXB reads and writes directly. Value equality and copying
 * follow one pattern. The one-argument equals and copyTo take the shared default strategy with
 * null locators and forward to the forms that take locators, which compare or copy the field
 * through that strategy. clone builds a fresh instance with createNewInstance and fills it through
 * copyTo.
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
@XmlType(name = "webSecurityType", propOrder = {
    "redirectStrategyRef"
})
public class WebSecurityType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and folds inner runs into a
    // single space on read, so "  a   b " binds as "a b". Null means the element was absent.
    @XmlElement(name = "redirect-strategy-ref")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String redirectStrategyRef;

    public String getRedirectStrategyRef() {
        return redirectStrategyRef;
    }

    public void setRedirectStrategyRef(String value) {
        this.redirectStrategyRef = value;
    }

    // An empty string still counts as set; only null does not.
    public boolean isSetRedirectStrategyRef() {
        return (this.redirectStrategyRef!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type is checked before identity, which also makes a null argument return false.
        if (!(object instanceof WebSecurityType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebSecurityType that = ((WebSecurityType) object);
        {
            String lhsRedirectStrategyRef = this.getRedirectStrategyRef();
            String rhsRedirectStrategyRef = that.getRedirectStrategyRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "redirectStrategyRef", lhsRedirectStrategyRef), LocatorUtils.property(thatLocator, "redirectStrategyRef", rhsRedirectStrategyRef), lhsRedirectStrategyRef, rhsRedirectStrategyRef)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Locators are left null here; they only label property paths for the strategy and are not
        // needed for a plain comparison.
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
        // A null target gets a new instance from createNewInstance. A target of any other type is
        // handed back untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebSecurityType) {
            final WebSecurityType copy = ((WebSecurityType) draftCopy);
            if (this.isSetRedirectStrategyRef()) {
                String sourceRedirectStrategyRef = this.getRedirectStrategyRef();
                String copyRedirectStrategyRef = ((String) strategy.copy(LocatorUtils.property(locator, "redirectStrategyRef", sourceRedirectStrategyRef), sourceRedirectStrategyRef));
                copy.setRedirectStrategyRef(copyRedirectStrategyRef);
            } else {
                // The field is cleared directly so a reused target does not keep an old value when
                // this object has none.
                copy.redirectStrategyRef = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebSecurityType();
    }

}
