/*
 * A JAXB-bound record holding one optional sendfile-size-threshold element, which is written in
 * XML as a string and converted to and from a Long through Adapter1. Equality and copying go
 * through jaxb2-commons strategies. The one-argument equals and copyTo supply the shared
 * JAXBEqualsStrategy or JAXBCopyStrategy instance with null locators, then delegate to the
 * locator-taking overloads. clone builds a fresh instance with createNewInstance and copies this
 * object's state into it.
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

/**
 * <p>Java class for resource-servletType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "resource-servletType",
    propOrder = {
        "sendfileSizeThreshold"
    })
public class ResourceServletType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null means no value has been set, and the getter then returns null rather than the schema
    // default of 0.
    @XmlElement(name = "sendfile-size-threshold", type = String.class, defaultValue = "0")
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Long sendfileSizeThreshold;

    /**
     * Gets the value of the sendfileSizeThreshold property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getSendfileSizeThreshold() {
        return sendfileSizeThreshold;
    }

    /**
     * Sets the value of the sendfileSizeThreshold property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setSendfileSizeThreshold(Long value) {
        this.sendfileSizeThreshold = value;
    }

    /**
     * Returns true if sendfileSizeThreshold has been set.
     */
    public boolean isSetSendfileSizeThreshold() {
        return (this.sendfileSizeThreshold != null);
    }

    // The instanceof test runs before the identity test, so a null argument returns false.
    // Equality rests only on the threshold, compared by the supplied strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ResourceServletType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ResourceServletType that = ((ResourceServletType) object);
        {
            Long lhsSendfileSizeThreshold;
            lhsSendfileSizeThreshold = this.getSendfileSizeThreshold();
            Long rhsSendfileSizeThreshold;
            rhsSendfileSizeThreshold = that.getSendfileSizeThreshold();
            // Each side gets a locator extended with the property name, so the strategy can tell
            // which property it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sendfileSizeThreshold", lhsSendfileSizeThreshold), LocatorUtils.property(thatLocator, "sendfileSizeThreshold", rhsSendfileSizeThreshold), lhsSendfileSizeThreshold, rhsSendfileSizeThreshold)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of any other class is returned unchanged,
        // because the instanceof check below skips all copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ResourceServletType) {
            final ResourceServletType copy = ((ResourceServletType) draftCopy);
            if (this.isSetSendfileSizeThreshold()) {
                Long sourceSendfileSizeThreshold;
                sourceSendfileSizeThreshold = this.getSendfileSizeThreshold();
                Long copySendfileSizeThreshold = ((Long) strategy.copy(LocatorUtils.property(locator, "sendfileSizeThreshold", sourceSendfileSizeThreshold), sourceSendfileSizeThreshold));
                copy.setSendfileSizeThreshold(copySendfileSizeThreshold);
            } else {
                // The target's field is cleared directly so that a reused target does not keep an
                // old threshold when this one is unset.
                copy.sendfileSizeThreshold = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ResourceServletType();
    }

}
