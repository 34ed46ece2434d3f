/*
 * Binds a plain listener element with an enabled flag and a port number. The flag is read through
 * isEnabled, which reports true when no value is set, while equals and copyTo work on the raw
 * field so that an unset flag stays distinct from an explicit one. Equality and copying go through
 * jaxb2-commons strategies, property by property.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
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
@XmlType(name = "plainListenerType", propOrder = {
    "enabled",
    "port"
})
public class PlainListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The schema default of true applies only through isEnabled or fillDefault; the field itself
    // stays null when the element is absent.
    @XmlElement(defaultValue = "true")
    protected Boolean enabled;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;

    // A null flag reads as enabled, so callers see true both for an explicit true and for an
    // absent element.
    public boolean isEnabled() {
        if (enabled == null) {
            return true;
        }
        return enabled;
    }

    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

    public boolean isSetEnabled() {
        return (this.enabled!= null);
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    public boolean isSetPort() {
        return (this.port!= null);
    }

    // Delegates to XmlUtils to fill in defaulted values and passes on any JAXBException it raises.
    public void fillDefault() throws JAXBException {
        XmlUtils.fillDefault(this);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PlainListenerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PlainListenerType that = ((PlainListenerType) object);
        {
            // The raw field is compared, not isEnabled, so an object with enabled unset and one
            // with enabled set to true are unequal here even though both report isEnabled() ==
            // true.
            Boolean lhsEnabled = this.enabled;
            Boolean rhsEnabled = that.enabled;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enabled", lhsEnabled), LocatorUtils.property(thatLocator, "enabled", rhsEnabled), lhsEnabled, rhsEnabled)) {
                return false;
            }
        }
        {
            Integer lhsPort = this.getPort();
            Integer rhsPort = that.getPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "port", lhsPort), LocatorUtils.property(thatLocator, "port", rhsPort), lhsPort, rhsPort)) {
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

    // Copies only when target is a PlainListenerType or null; for any other target, that object is
    // returned untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PlainListenerType) {
            final PlainListenerType copy = ((PlainListenerType) draftCopy);
            if (this.isSetEnabled()) {
                // Reading the field directly keeps null as null in the copy instead of turning it
                // into the true reported by isEnabled.
                Boolean sourceEnabled = this.enabled;
                Boolean copyEnabled = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enabled", sourceEnabled), sourceEnabled));
                copy.setEnabled(copyEnabled);
            } else {
                copy.enabled = null;
            }
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
                Integer copyPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                // Clears a reused target's port when the source has none, so the target holds no
                // leftover value.
                copy.port = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new PlainListenerType();
    }

}
