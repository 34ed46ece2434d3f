/*
 * Binds onsSupportType: an optional ons-config string and an optional xa-affinity flag. JAXB fills
 * the two fields directly from the elements, and the accessor pairs and isSet checks expose them
 * with null meaning absent. equals compares the two fields through a strategy and copyTo moves
 * them through one, with the Object-only overloads and clone supplying JAXB default strategies and
 * null locators.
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
@XmlType(name = "onsSupportType", propOrder = {
    "onsConfig",
    "xaAffinity"
})
public class OnsSupportType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the element text and collapses internal whitespace runs to
    // single spaces when read, so spacing from the XML does not survive into this field.
    @XmlElement(name = "ons-config")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String onsConfig;
    // A Boolean rather than a boolean, so an absent element stays null instead of reading as
    // false.
    @XmlElement(name = "xa-affinity")
    protected Boolean xaAffinity;

    public String getOnsConfig() {
        return onsConfig;
    }

    public void setOnsConfig(String value) {
        this.onsConfig = value;
    }

    public boolean isSetOnsConfig() {
        return (this.onsConfig!= null);
    }

    // May return null; unboxing the result into a boolean without first checking isSetXaAffinity
    // would throw NullPointerException.
    public Boolean getXaAffinity() {
        return xaAffinity;
    }

    public void setXaAffinity(Boolean value) {
        this.xaAffinity = value;
    }

    public boolean isSetXaAffinity() {
        return (this.xaAffinity!= null);
    }

    // Compares onsConfig, then xaAffinity, failing fast on the first mismatch; a null object fails
    // the instanceof check. Because ons-config text is whitespace-collapsed when read, two
    // documents whose ons-config differs only in spacing unmarshal to equal objects.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof OnsSupportType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final OnsSupportType that = ((OnsSupportType) object);
        {
            String lhsOnsConfig = this.getOnsConfig();
            String rhsOnsConfig = that.getOnsConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "onsConfig", lhsOnsConfig), LocatorUtils.property(thatLocator, "onsConfig", rhsOnsConfig), lhsOnsConfig, rhsOnsConfig)) {
                return false;
            }
        }
        {
            Boolean lhsXaAffinity = this.getXaAffinity();
            Boolean rhsXaAffinity = that.getXaAffinity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xaAffinity", lhsXaAffinity), LocatorUtils.property(thatLocator, "xaAffinity", rhsXaAffinity), lhsXaAffinity, rhsXaAffinity)) {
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

    // Writes into target, or into a new OnsSupportType if target is null; a target of an unrelated
    // class is returned untouched. An unset source field nulls the matching target field, so
    // copying over an existing object cannot keep its old onsConfig or xaAffinity.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof OnsSupportType) {
            final OnsSupportType copy = ((OnsSupportType) draftCopy);
            if (this.isSetOnsConfig()) {
                String sourceOnsConfig = this.getOnsConfig();
                String copyOnsConfig = ((String) strategy.copy(LocatorUtils.property(locator, "onsConfig", sourceOnsConfig), sourceOnsConfig));
                copy.setOnsConfig(copyOnsConfig);
            } else {
                copy.onsConfig = null;
            }
            if (this.isSetXaAffinity()) {
                Boolean sourceXaAffinity = this.getXaAffinity();
                Boolean copyXaAffinity = ((Boolean) strategy.copy(LocatorUtils.property(locator, "xaAffinity", sourceXaAffinity), sourceXaAffinity));
                copy.setXaAffinity(copyXaAffinity);
            } else {
                copy.xaAffinity = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank object for clone and for copies with a null target.
    public Object createNewInstance() {
        return new OnsSupportType();
    }

}
