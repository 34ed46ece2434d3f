/*
 * Binds stuck-thread handling settings: a maximum stuck time, the action to take, a check period,
 * and an optional user warning class name. In XML the two Long fields travel as strings converted
 * by Adapter1, and the class name has its whitespace collapsed on unmarshal. Every field is a
 * nullable reference where null means not set; the schema defaults appear only in the annotations,
 * and the getters never substitute them. equals and copyTo walk the four fields in the same order
 * as the propOrder list.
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
@XmlType(name = "stuckThreadHandlingType", propOrder = {
    "maxStuckThreadTime",
    "actionOnStuckThread",
    "stuckThreadCheckPeriod",
    "userWarningClass"
})
public class StuckThreadHandlingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Declared as String on the XML side and held as Long, with Adapter1 converting between the
    // two. The 3600000 default lives only in the annotation, so an instance built in code, or read
    // from XML without this element, holds null here.
    @XmlElement(name = "max-stuck-thread-time", type = String.class, defaultValue = "3600000")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long maxStuckThreadTime;
    // The NONE default likewise lives only in the annotation, and the field stays null until
    // something sets it.
    @XmlElement(name = "action-on-stuck-thread", defaultValue = "NONE")
    protected ActionOnStuckThreadType actionOnStuckThread;
    // Uses the same String-to-Long mapping as maxStuckThreadTime, with an annotated default of
    // 300000.
    @XmlElement(name = "stuck-thread-check-period", type = String.class, defaultValue = "300000")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long stuckThreadCheckPeriod;
    // CollapsedStringAdapter collapses the whitespace in the element text before it is stored
    // here.
    @XmlElement(name = "user-warning-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String userWarningClass;

    // Returns the raw field, so callers must handle null instead of expecting the annotated
    // default.
    public Long getMaxStuckThreadTime() {
        return maxStuckThreadTime;
    }

    public void setMaxStuckThreadTime(Long value) {
        this.maxStuckThreadTime = value;
    }

    public boolean isSetMaxStuckThreadTime() {
        return (this.maxStuckThreadTime!= null);
    }

    public ActionOnStuckThreadType getActionOnStuckThread() {
        return actionOnStuckThread;
    }

    public void setActionOnStuckThread(ActionOnStuckThreadType value) {
        this.actionOnStuckThread = value;
    }

    public boolean isSetActionOnStuckThread() {
        return (this.actionOnStuckThread!= null);
    }

    public Long getStuckThreadCheckPeriod() {
        return stuckThreadCheckPeriod;
    }

    public void setStuckThreadCheckPeriod(Long value) {
        this.stuckThreadCheckPeriod = value;
    }

    public boolean isSetStuckThreadCheckPeriod() {
        return (this.stuckThreadCheckPeriod!= null);
    }

    public String getUserWarningClass() {
        return userWarningClass;
    }

    public void setUserWarningClass(String value) {
        this.userWarningClass = value;
    }

    public boolean isSetUserWarningClass() {
        return (this.userWarningClass!= null);
    }

    // Compares the fields in propOrder sequence and stops at the first pair the strategy rejects.
    // Each pair, including nulls, is judged by the strategy under a locator named after its
    // property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof StuckThreadHandlingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final StuckThreadHandlingType that = ((StuckThreadHandlingType) object);
        {
            Long lhsMaxStuckThreadTime = this.getMaxStuckThreadTime();
            Long rhsMaxStuckThreadTime = that.getMaxStuckThreadTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxStuckThreadTime", lhsMaxStuckThreadTime), LocatorUtils.property(thatLocator, "maxStuckThreadTime", rhsMaxStuckThreadTime), lhsMaxStuckThreadTime, rhsMaxStuckThreadTime)) {
                return false;
            }
        }
        {
            ActionOnStuckThreadType lhsActionOnStuckThread = this.getActionOnStuckThread();
            ActionOnStuckThreadType rhsActionOnStuckThread = that.getActionOnStuckThread();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "actionOnStuckThread", lhsActionOnStuckThread), LocatorUtils.property(thatLocator, "actionOnStuckThread", rhsActionOnStuckThread), lhsActionOnStuckThread, rhsActionOnStuckThread)) {
                return false;
            }
        }
        {
            Long lhsStuckThreadCheckPeriod = this.getStuckThreadCheckPeriod();
            Long rhsStuckThreadCheckPeriod = that.getStuckThreadCheckPeriod();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "stuckThreadCheckPeriod", lhsStuckThreadCheckPeriod), LocatorUtils.property(thatLocator, "stuckThreadCheckPeriod", rhsStuckThreadCheckPeriod), lhsStuckThreadCheckPeriod, rhsStuckThreadCheckPeriod)) {
                return false;
            }
        }
        {
            String lhsUserWarningClass = this.getUserWarningClass();
            String rhsUserWarningClass = that.getUserWarningClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userWarningClass", lhsUserWarningClass), LocatorUtils.property(thatLocator, "userWarningClass", rhsUserWarningClass), lhsUserWarningClass, rhsUserWarningClass)) {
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

    // Each set field goes through the strategy and is stored with its setter, and each unset field
    // is written as null directly, so the target ends up with the same null pattern as this
    // instance. Example: a source with only actionOnStuckThread set copies that value and leaves
    // the other three null in the target. A target that is not a StuckThreadHandlingType comes
    // back untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof StuckThreadHandlingType) {
            final StuckThreadHandlingType copy = ((StuckThreadHandlingType) draftCopy);
            if (this.isSetMaxStuckThreadTime()) {
                Long sourceMaxStuckThreadTime = this.getMaxStuckThreadTime();
                // The cast depends on the strategy returning an object of the same type as the
                // source value.
                Long copyMaxStuckThreadTime = ((Long) strategy.copy(LocatorUtils.property(locator, "maxStuckThreadTime", sourceMaxStuckThreadTime), sourceMaxStuckThreadTime));
                copy.setMaxStuckThreadTime(copyMaxStuckThreadTime);
            } else {
                copy.maxStuckThreadTime = null;
            }
            if (this.isSetActionOnStuckThread()) {
                ActionOnStuckThreadType sourceActionOnStuckThread = this.getActionOnStuckThread();
                ActionOnStuckThreadType copyActionOnStuckThread = ((ActionOnStuckThreadType) strategy.copy(LocatorUtils.property(locator, "actionOnStuckThread", sourceActionOnStuckThread), sourceActionOnStuckThread));
                copy.setActionOnStuckThread(copyActionOnStuckThread);
            } else {
                copy.actionOnStuckThread = null;
            }
            if (this.isSetStuckThreadCheckPeriod()) {
                Long sourceStuckThreadCheckPeriod = this.getStuckThreadCheckPeriod();
                Long copyStuckThreadCheckPeriod = ((Long) strategy.copy(LocatorUtils.property(locator, "stuckThreadCheckPeriod", sourceStuckThreadCheckPeriod), sourceStuckThreadCheckPeriod));
                copy.setStuckThreadCheckPeriod(copyStuckThreadCheckPeriod);
            } else {
                copy.stuckThreadCheckPeriod = null;
            }
            if (this.isSetUserWarningClass()) {
                String sourceUserWarningClass = this.getUserWarningClass();
                String copyUserWarningClass = ((String) strategy.copy(LocatorUtils.property(locator, "userWarningClass", sourceUserWarningClass), sourceUserWarningClass));
                copy.setUserWarningClass(copyUserWarningClass);
            } else {
                copy.userWarningClass = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new StuckThreadHandlingType();
    }

}
