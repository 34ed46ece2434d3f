/*
 * Binds active-management settings: a maximum count of blocked threads, a maximum idle time and an
 * optional e-mail notification sender, written in that element order. The two numbers are held as
 * boxed Integer and Long so that null can mean the element is absent, and Adapter3 and Adapter1
 * convert them to and from element text. Equality and copying visit the three properties in the
 * same order through jaxb2-basics strategies. The plain equals and clone supply the default
 * strategies and a null root locator.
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
@XmlType(name = "activeManagementType", propOrder = {
    "maxBlockedThread",
    "maxIdleTime",
    "emailNotify"
})
public class ActiveManagementType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Read from the max-blocked-thread element text through Adapter3, so "10" becomes 10. type =
    // String.class tells JAXB that the XML side of the adapter is a string.
    @XmlElement(name = "max-blocked-thread", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxBlockedThread;
    // Parsed from max-idle-time text by Adapter1 into a Long. No unit conversion is done; the
    // number is kept as written.
    @XmlElement(name = "max-idle-time", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long maxIdleTime;
    // Null when no email-notify element is present. The getter and setter pass the SmtpSenderType
    // object itself, not a copy.
    @XmlElement(name = "email-notify")
    protected SmtpSenderType emailNotify;

    public Integer getMaxBlockedThread() {
        return maxBlockedThread;
    }

    public void setMaxBlockedThread(Integer value) {
        this.maxBlockedThread = value;
    }

    public boolean isSetMaxBlockedThread() {
        return (this.maxBlockedThread!= null);
    }

    public Long getMaxIdleTime() {
        return maxIdleTime;
    }

    public void setMaxIdleTime(Long value) {
        this.maxIdleTime = value;
    }

    public boolean isSetMaxIdleTime() {
        return (this.maxIdleTime!= null);
    }

    public SmtpSenderType getEmailNotify() {
        return emailNotify;
    }

    public void setEmailNotify(SmtpSenderType value) {
        this.emailNotify = value;
    }

    public boolean isSetEmailNotify() {
        return (this.emailNotify!= null);
    }

    // Checks type and identity first, then compares maxBlockedThread, maxIdleTime and emailNotify
    // in that order, stopping at the first difference. Nulls reach the strategy as they are, so
    // two instances with every field absent are equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ActiveManagementType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ActiveManagementType that = ((ActiveManagementType) object);
        {
            Integer lhsMaxBlockedThread = this.getMaxBlockedThread();
            Integer rhsMaxBlockedThread = that.getMaxBlockedThread();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxBlockedThread", lhsMaxBlockedThread), LocatorUtils.property(thatLocator, "maxBlockedThread", rhsMaxBlockedThread), lhsMaxBlockedThread, rhsMaxBlockedThread)) {
                return false;
            }
        }
        {
            Long lhsMaxIdleTime = this.getMaxIdleTime();
            Long rhsMaxIdleTime = that.getMaxIdleTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxIdleTime", lhsMaxIdleTime), LocatorUtils.property(thatLocator, "maxIdleTime", rhsMaxIdleTime), lhsMaxIdleTime, rhsMaxIdleTime)) {
                return false;
            }
        }
        {
            SmtpSenderType lhsEmailNotify = this.getEmailNotify();
            SmtpSenderType rhsEmailNotify = that.getEmailNotify();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "emailNotify", lhsEmailNotify), LocatorUtils.property(thatLocator, "emailNotify", rhsEmailNotify), lhsEmailNotify, rhsEmailNotify)) {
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

    // Fills target, or a new instance when target is null; a target of another type comes back
    // unchanged. Each property set on this object passes through the strategy, so the nested
    // emailNotify is copied as the strategy decides rather than by plain assignment. Each unset
    // property is written as null, overwriting whatever the target held. For example, a source
    // with maxIdleTime 300 and no emailNotify leaves the target with 300 and a null emailNotify.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ActiveManagementType) {
            final ActiveManagementType copy = ((ActiveManagementType) draftCopy);
            if (this.isSetMaxBlockedThread()) {
                Integer sourceMaxBlockedThread = this.getMaxBlockedThread();
                Integer copyMaxBlockedThread = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxBlockedThread", sourceMaxBlockedThread), sourceMaxBlockedThread));
                copy.setMaxBlockedThread(copyMaxBlockedThread);
            } else {
                copy.maxBlockedThread = null;
            }
            if (this.isSetMaxIdleTime()) {
                Long sourceMaxIdleTime = this.getMaxIdleTime();
                Long copyMaxIdleTime = ((Long) strategy.copy(LocatorUtils.property(locator, "maxIdleTime", sourceMaxIdleTime), sourceMaxIdleTime));
                copy.setMaxIdleTime(copyMaxIdleTime);
            } else {
                copy.maxIdleTime = null;
            }
            if (this.isSetEmailNotify()) {
                SmtpSenderType sourceEmailNotify = this.getEmailNotify();
                SmtpSenderType copyEmailNotify = ((SmtpSenderType) strategy.copy(LocatorUtils.property(locator, "emailNotify", sourceEmailNotify), sourceEmailNotify));
                copy.setEmailNotify(copyEmailNotify);
            } else {
                copy.emailNotify = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ActiveManagementType();
    }

}
