/*
 * Binds an enableInteropType element whose only content is an optional interop-ssl-config string,
 * read and written by JAXB through field access. The string counts as set when it is non-null, and
 * equals and copyTo follow that rule. The no-strategy equals, copyTo and clone supply the default
 * jaxb2-commons strategies and delegate to the overloads that take a locator and a strategy.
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
@XmlType(name = "enableInteropType", propOrder = {
    "interopSslConfig"
})
public class EnableInteropType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // When read from XML, CollapsedStringAdapter trims this value and collapses inner whitespace
    // runs, so "  a   b " becomes "a b".
    @XmlElement(name = "interop-ssl-config")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String interopSslConfig;

    public String getInteropSslConfig() {
        return interopSslConfig;
    }

    public void setInteropSslConfig(String value) {
        this.interopSslConfig = value;
    }

    // Only null counts as unset, so an empty string is still reported as set.
    public boolean isSetInteropSslConfig() {
        return (this.interopSslConfig!= null);
    }

    // Returns false for null or a non-EnableInteropType argument. Otherwise the result depends on
    // the one string field.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EnableInteropType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EnableInteropType that = ((EnableInteropType) object);
        {
            // Both values are passed to the strategy as they are, nulls included, so the strategy
            // decides how an absent value compares.
            String lhsInteropSslConfig = this.getInteropSslConfig();
            String rhsInteropSslConfig = that.getInteropSslConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "interopSslConfig", lhsInteropSslConfig), LocatorUtils.property(thatLocator, "interopSslConfig", rhsInteropSslConfig), lhsInteropSslConfig, rhsInteropSslConfig)) {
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
        // A target of an unrelated type is handed back with nothing written to it.
        if (draftCopy instanceof EnableInteropType) {
            final EnableInteropType copy = ((EnableInteropType) draftCopy);
            // A set value is passed through strategy.copy, and the result is stored on the target.
            if (this.isSetInteropSslConfig()) {
                String sourceInteropSslConfig = this.getInteropSslConfig();
                String copyInteropSslConfig = ((String) strategy.copy(LocatorUtils.property(locator, "interopSslConfig", sourceInteropSslConfig), sourceInteropSslConfig));
                copy.setInteropSslConfig(copyInteropSslConfig);
            } else {
                // Nulling the field directly clears any value a reused target already held, since
                // there is no unset method.
                copy.interopSslConfig = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new EnableInteropType();
    }

}
