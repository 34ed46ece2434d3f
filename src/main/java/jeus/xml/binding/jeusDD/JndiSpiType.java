/*
 * Binds three optional text settings for JAXB: the mq-vendor, initial-context-factory and
 * provider-url elements, in that schema order. Each field stays null until set. Each passes
 * through CollapsedStringAdapter, so surrounding whitespace is dropped and inner runs of
 * whitespace become one space. The locator-aware equals and copyTo walk the three fields in
 * declaration order. The overloads without locators, clone included, only pick the shared JAXB
 * strategy and pass null locators. Null is the only unset marker, and both comparison and copying
 * carry it through.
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
@XmlType(name = "jndiSpiType", propOrder = {
    "mqVendor",
    "initialContextFactory",
    "providerUrl"
})
public class JndiSpiType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each of these three fields keeps the collapsed text of its element; for example, " a   b "
    // is stored as "a b".
    @XmlElement(name = "mq-vendor")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String mqVendor;
    @XmlElement(name = "initial-context-factory")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String initialContextFactory;
    @XmlElement(name = "provider-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String providerUrl;

    public String getMqVendor() {
        return mqVendor;
    }

    public void setMqVendor(String value) {
        this.mqVendor = value;
    }

    // An empty string still counts as set; only null does not.
    public boolean isSetMqVendor() {
        return (this.mqVendor!= null);
    }

    public String getInitialContextFactory() {
        return initialContextFactory;
    }

    public void setInitialContextFactory(String value) {
        this.initialContextFactory = value;
    }

    public boolean isSetInitialContextFactory() {
        return (this.initialContextFactory!= null);
    }

    public String getProviderUrl() {
        return providerUrl;
    }

    public void setProviderUrl(String value) {
        this.providerUrl = value;
    }

    public boolean isSetProviderUrl() {
        return (this.providerUrl!= null);
    }

    // Checks mqVendor, initialContextFactory and providerUrl in turn and returns false at the
    // first field the strategy rejects. A null or foreign object fails the type test before
    // identity is checked.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JndiSpiType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JndiSpiType that = ((JndiSpiType) object);
        {
            String lhsMqVendor = this.getMqVendor();
            String rhsMqVendor = that.getMqVendor();
            // Both sides are read through the getters, so null values reach the strategy
            // unchanged, and how null compares with null is up to the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mqVendor", lhsMqVendor), LocatorUtils.property(thatLocator, "mqVendor", rhsMqVendor), lhsMqVendor, rhsMqVendor)) {
                return false;
            }
        }
        {
            String lhsInitialContextFactory = this.getInitialContextFactory();
            String rhsInitialContextFactory = that.getInitialContextFactory();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initialContextFactory", lhsInitialContextFactory), LocatorUtils.property(thatLocator, "initialContextFactory", rhsInitialContextFactory), lhsInitialContextFactory, rhsInitialContextFactory)) {
                return false;
            }
        }
        {
            String lhsProviderUrl = this.getProviderUrl();
            String rhsProviderUrl = that.getProviderUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "providerUrl", lhsProviderUrl), LocatorUtils.property(thatLocator, "providerUrl", rhsProviderUrl), lhsProviderUrl, rhsProviderUrl)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators are passed because no property path is tracked at this level.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The new instance comes from the overridable createNewInstance, so subclasses clone to
        // their own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a fresh instance is filled. A target that is not a JndiSpiType is
        // returned without any field copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JndiSpiType) {
            final JndiSpiType copy = ((JndiSpiType) draftCopy);
            // Each set field is copied through the strategy and stored with its setter; each unset
            // field is set to null on the target.
            if (this.isSetMqVendor()) {
                String sourceMqVendor = this.getMqVendor();
                String copyMqVendor = ((String) strategy.copy(LocatorUtils.property(locator, "mqVendor", sourceMqVendor), sourceMqVendor));
                copy.setMqVendor(copyMqVendor);
            } else {
                // The direct assignment clears a stale value. Copying a source with no mqVendor
                // onto a target whose mqVendor is "x" leaves the target's mqVendor null.
                copy.mqVendor = null;
            }
            if (this.isSetInitialContextFactory()) {
                String sourceInitialContextFactory = this.getInitialContextFactory();
                String copyInitialContextFactory = ((String) strategy.copy(LocatorUtils.property(locator, "initialContextFactory", sourceInitialContextFactory), sourceInitialContextFactory));
                copy.setInitialContextFactory(copyInitialContextFactory);
            } else {
                copy.initialContextFactory = null;
            }
            if (this.isSetProviderUrl()) {
                String sourceProviderUrl = this.getProviderUrl();
                String copyProviderUrl = ((String) strategy.copy(LocatorUtils.property(locator, "providerUrl", sourceProviderUrl), sourceProviderUrl));
                copy.setProviderUrl(copyProviderUrl);
            } else {
                copy.providerUrl = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JndiSpiType();
    }

}
