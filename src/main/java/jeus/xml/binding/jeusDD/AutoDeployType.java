/*
 * Binds an autoDeployType element: an optional flag for checking absolute paths and an optional
 * check interval that is held as a Long but read from text through Adapter1. Both fields are
 * nullable. Unlike the timeout in AsyncConfigType, neither field declares a default, so a fresh
 * instance holds null for each. Equality and copying pass both properties, in XML order, to a
 * jaxb2-commons strategy with a locator naming each one.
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
@XmlType(name = "autoDeployType", propOrder = {
    "checkAbsolutePath",
    "autoDeployCheckInterval"
})
public class AutoDeployType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A boxed Boolean, so an unset value differs from false. Callers who unbox isCheckAbsolutePath
    // directly get a NullPointerException when the value is unset.
    @XmlElement(name = "check-absolute-path")
    protected Boolean checkAbsolutePath;
    // The element text is treated as a String and converted through Adapter1. No default is
    // declared, so null means unset.
    @XmlElement(name = "auto-deploy-check-interval", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long autoDeployCheckInterval;

    // Returns the boxed value, which is null when unset.
    public Boolean isCheckAbsolutePath() {
        return checkAbsolutePath;
    }

    public void setCheckAbsolutePath(Boolean value) {
        this.checkAbsolutePath = value;
    }

    public boolean isSetCheckAbsolutePath() {
        return (this.checkAbsolutePath!= null);
    }

    public Long getAutoDeployCheckInterval() {
        return autoDeployCheckInterval;
    }

    public void setAutoDeployCheckInterval(Long value) {
        this.autoDeployCheckInterval = value;
    }

    public boolean isSetAutoDeployCheckInterval() {
        return (this.autoDeployCheckInterval!= null);
    }

    // The type test comes before the identity check, so null or another class gives false.
    // checkAbsolutePath and then autoDeployCheckInterval are compared through strategy.equals, and
    // the first mismatch returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AutoDeployType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AutoDeployType that = ((AutoDeployType) object);
        {
            Boolean lhsCheckAbsolutePath = this.isCheckAbsolutePath();
            Boolean rhsCheckAbsolutePath = that.isCheckAbsolutePath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkAbsolutePath", lhsCheckAbsolutePath), LocatorUtils.property(thatLocator, "checkAbsolutePath", rhsCheckAbsolutePath), lhsCheckAbsolutePath, rhsCheckAbsolutePath)) {
                return false;
            }
        }
        {
            Long lhsAutoDeployCheckInterval = this.getAutoDeployCheckInterval();
            Long rhsAutoDeployCheckInterval = that.getAutoDeployCheckInterval();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "autoDeployCheckInterval", lhsAutoDeployCheckInterval), LocatorUtils.property(thatLocator, "autoDeployCheckInterval", rhsAutoDeployCheckInterval), lhsAutoDeployCheckInterval, rhsAutoDeployCheckInterval)) {
                return false;
            }
        }
        return true;
    }

    // Ordinary equality uses the shared JAXBEqualsStrategy with null root locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies through createNewInstance and copyTo instead of Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another class is returned untouched.
    // Example: a source with checkAbsolutePath false and no interval yields a copy holding false
    // and a null interval. False counts as set because isSetCheckAbsolutePath tests for null, not
    // for truth.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AutoDeployType) {
            final AutoDeployType copy = ((AutoDeployType) draftCopy);
            if (this.isSetCheckAbsolutePath()) {
                Boolean sourceCheckAbsolutePath = this.isCheckAbsolutePath();
                Boolean copyCheckAbsolutePath = ((Boolean) strategy.copy(LocatorUtils.property(locator, "checkAbsolutePath", sourceCheckAbsolutePath), sourceCheckAbsolutePath));
                copy.setCheckAbsolutePath(copyCheckAbsolutePath);
            } else {
                copy.checkAbsolutePath = null;
            }
            if (this.isSetAutoDeployCheckInterval()) {
                Long sourceAutoDeployCheckInterval = this.getAutoDeployCheckInterval();
                Long copyAutoDeployCheckInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "autoDeployCheckInterval", sourceAutoDeployCheckInterval), sourceAutoDeployCheckInterval));
                copy.setAutoDeployCheckInterval(copyAutoDeployCheckInterval);
            } else {
                // Clears any interval already in the target so that the copy matches the source.
                copy.autoDeployCheckInterval = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when the target is null. It decides the class of the
    // copy.
    public Object createNewInstance() {
        return new AutoDeployType();
    }

}
