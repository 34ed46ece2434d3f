/*
 * Binds the XML type "userLogType": a whitespace-collapsed level string followed by a nested
 * HandlerType element. Equality compares level and then handler through the given EqualsStrategy,
 * and copying copies both through a CopyStrategy. Either way, an absent property on one side is
 * handled as null. How deeply the handler is compared or duplicated is left to the strategy, not
 * decided here.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "userLogType", propOrder = {
    "level",
    "handler"
})
public class UserLogType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no XmlElement annotation, the element name defaults to the field name "level". Like the
    // other strings in these types, it is collapsed on binding.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String level;
    // Being a complex type, the handler takes no string adapter and binds as the element
    // "handler".
    protected HandlerType handler;

    public String getLevel() {
        return level;
    }

    public void setLevel(String value) {
        this.level = value;
    }

    public boolean isSetLevel() {
        return (this.level!= null);
    }

    public HandlerType getHandler() {
        return handler;
    }

    public void setHandler(HandlerType value) {
        this.handler = value;
    }

    public boolean isSetHandler() {
        return (this.handler!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof UserLogType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final UserLogType that = ((UserLogType) object);
        {
            String lhsLevel = this.getLevel();
            String rhsLevel = that.getLevel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "level", lhsLevel), LocatorUtils.property(thatLocator, "level", rhsLevel), lhsLevel, rhsLevel)) {
                return false;
            }
        }
        {
            HandlerType lhsHandler = this.getHandler();
            HandlerType rhsHandler = that.getHandler();
            // The HandlerType values are handed whole to the strategy, so how nested handler
            // fields are compared depends on that strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handler", lhsHandler), LocatorUtils.property(thatLocator, "handler", rhsHandler), lhsHandler, rhsHandler)) {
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
        if (draftCopy instanceof UserLogType) {
            final UserLogType copy = ((UserLogType) draftCopy);
            // Worked case: copying a source with level "INFO" and no handler onto a target that
            // already has a handler leaves the target with level "INFO" and handler null.
            if (this.isSetLevel()) {
                String sourceLevel = this.getLevel();
                String copyLevel = ((String) strategy.copy(LocatorUtils.property(locator, "level", sourceLevel), sourceLevel));
                copy.setLevel(copyLevel);
            } else {
                copy.level = null;
            }
            if (this.isSetHandler()) {
                HandlerType sourceHandler = this.getHandler();
                // The cast relies on the strategy returning a HandlerType for a HandlerType input.
                // Whether the copy shares the source's handler object is the strategy's choice.
                HandlerType copyHandler = ((HandlerType) strategy.copy(LocatorUtils.property(locator, "handler", sourceHandler), sourceHandler));
                copy.setHandler(copyHandler);
            } else {
                copy.handler = null;
            }
        }
        return draftCopy;
    }

    // Every clone and null-target copy starts from this no-argument instance, which has both
    // fields null.
    public Object createNewInstance() {
        return new UserLogType();
    }

}
