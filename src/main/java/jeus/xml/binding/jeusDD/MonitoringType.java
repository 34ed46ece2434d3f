/*
 * Binds monitoringType, three optional numeric settings written in the order check-thread-pool,
 * check-class-reload, check-session. Each is held as a Long that is null when its element is
 * missing, and its isSet method tests exactly that. equals walks the three properties in
 * declaration order through the EqualsStrategy and stops at the first difference. copyTo transfers
 * set values through the CopyStrategy and nulls unset ones on the target. The one-argument
 * overloads and clone use the default JAXB strategies.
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
@XmlType(name = "monitoringType", propOrder = {
    "checkThreadPool",
    "checkClassReload",
    "checkSession"
})
public class MonitoringType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // type = String.class makes JAXB read and write this element as text, and Adapter1 sits
    // between that text and the Long held here. A missing element leaves the field null.
    @XmlElement(name = "check-thread-pool", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long checkThreadPool;
    // Bound like checkThreadPool, under the element name check-class-reload and through the same
    // Adapter1.
    @XmlElement(name = "check-class-reload", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long checkClassReload;
    // Bound like the other two settings, under check-session; it is last in propOrder, so it is
    // written after check-class-reload.
    @XmlElement(name = "check-session", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long checkSession;

    public Long getCheckThreadPool() {
        return checkThreadPool;
    }

    public void setCheckThreadPool(Long value) {
        this.checkThreadPool = value;
    }

    // Presence is tracked by null alone, so an explicit value of 0 still counts as set.
    public boolean isSetCheckThreadPool() {
        return (this.checkThreadPool!= null);
    }

    public Long getCheckClassReload() {
        return checkClassReload;
    }

    public void setCheckClassReload(Long value) {
        this.checkClassReload = value;
    }

    public boolean isSetCheckClassReload() {
        return (this.checkClassReload!= null);
    }

    public Long getCheckSession() {
        return checkSession;
    }

    public void setCheckSession(Long value) {
        this.checkSession = value;
    }

    public boolean isSetCheckSession() {
        return (this.checkSession!= null);
    }

    // The three settings are checked in order (thread pool, class reload, session), and a mismatch
    // in any one returns false without looking at the rest.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MonitoringType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MonitoringType that = ((MonitoringType) object);
        {
            Long lhsCheckThreadPool = this.getCheckThreadPool();
            Long rhsCheckThreadPool = that.getCheckThreadPool();
            // The boxed Long values go to the strategy rather than being compared with ==, so two
            // separately boxed instances of 1000L are expected to match.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkThreadPool", lhsCheckThreadPool), LocatorUtils.property(thatLocator, "checkThreadPool", rhsCheckThreadPool), lhsCheckThreadPool, rhsCheckThreadPool)) {
                return false;
            }
        }
        {
            Long lhsCheckClassReload = this.getCheckClassReload();
            Long rhsCheckClassReload = that.getCheckClassReload();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkClassReload", lhsCheckClassReload), LocatorUtils.property(thatLocator, "checkClassReload", rhsCheckClassReload), lhsCheckClassReload, rhsCheckClassReload)) {
                return false;
            }
        }
        {
            Long lhsCheckSession = this.getCheckSession();
            Long rhsCheckSession = that.getCheckSession();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkSession", lhsCheckSession), LocatorUtils.property(thatLocator, "checkSession", rhsCheckSession), lhsCheckSession, rhsCheckSession)) {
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
        // Only a MonitoringType target has its fields written; any other target is returned as it
        // was passed in.
        if (draftCopy instanceof MonitoringType) {
            final MonitoringType copy = ((MonitoringType) draftCopy);
            if (this.isSetCheckThreadPool()) {
                Long sourceCheckThreadPool = this.getCheckThreadPool();
                // The value stored on the target is the result of strategy.copy, cast back to
                // Long.
                Long copyCheckThreadPool = ((Long) strategy.copy(LocatorUtils.property(locator, "checkThreadPool", sourceCheckThreadPool), sourceCheckThreadPool));
                copy.setCheckThreadPool(copyCheckThreadPool);
            } else {
                // An unset source setting is written to the target as null instead of being
                // skipped, so an earlier value on a reused target does not survive the copy.
                copy.checkThreadPool = null;
            }
            if (this.isSetCheckClassReload()) {
                Long sourceCheckClassReload = this.getCheckClassReload();
                Long copyCheckClassReload = ((Long) strategy.copy(LocatorUtils.property(locator, "checkClassReload", sourceCheckClassReload), sourceCheckClassReload));
                copy.setCheckClassReload(copyCheckClassReload);
            } else {
                copy.checkClassReload = null;
            }
            if (this.isSetCheckSession()) {
                Long sourceCheckSession = this.getCheckSession();
                Long copyCheckSession = ((Long) strategy.copy(LocatorUtils.property(locator, "checkSession", sourceCheckSession), sourceCheckSession));
                copy.setCheckSession(copyCheckSession);
            } else {
                // The same clearing applies to the session setting: with a null source value, the
                // target ends up with a null checkSession as well.
                copy.checkSession = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MonitoringType();
    }

}
