/*
 * Holds six optional logging settings bound to the systemLoggingType XML type: two nested binding
 * objects, a Boolean and three whitespace-collapsed strings. Each field stays null until set, and
 * the isSet methods report that. Equality and copying walk the six properties in propOrder order.
 * Equality uses an equals strategy and stops at the first mismatch, while copying uses a copy
 * strategy and overwrites or nulls every field of the target. The one-argument equals, the
 * one-argument copyTo and clone only plug in the default JAXB strategies.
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
@XmlType(name = "systemLoggingType", propOrder = {
    "handler",
    "level",
    "useParentHandlers",
    "filterClass",
    "formatterClass",
    "name"
})
public class SystemLoggingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Without @XmlElement, field access binds these two fields to elements named after the fields,
    // handler and level, unlike the hyphenated names given explicitly below.
    protected HandlerType handler;
    protected LoggingLevelType level;
    @XmlElement(name = "use-parent-handlers")
    protected Boolean useParentHandlers;
    // The class-name text is collapsed on unmarshal, so surrounding and repeated whitespace is
    // normalised before it is stored.
    @XmlElement(name = "filter-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String filterClass;
    @XmlElement(name = "formatter-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String formatterClass;
    // Also bound to an element with the default name, here name, with the same whitespace
    // collapsing.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;

    public HandlerType getHandler() {
        return handler;
    }

    public void setHandler(HandlerType value) {
        this.handler = value;
    }

    // Only null counts as unset; a nested object whose own fields are all null still counts as
    // set.
    public boolean isSetHandler() {
        return (this.handler!= null);
    }

    public LoggingLevelType getLevel() {
        return level;
    }

    public void setLevel(LoggingLevelType value) {
        this.level = value;
    }

    public boolean isSetLevel() {
        return (this.level!= null);
    }

    public Boolean getUseParentHandlers() {
        return useParentHandlers;
    }

    public void setUseParentHandlers(Boolean value) {
        this.useParentHandlers = value;
    }

    public boolean isSetUseParentHandlers() {
        return (this.useParentHandlers!= null);
    }

    public String getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(String value) {
        this.filterClass = value;
    }

    public boolean isSetFilterClass() {
        return (this.filterClass!= null);
    }

    public String getFormatterClass() {
        return formatterClass;
    }

    public void setFormatterClass(String value) {
        this.formatterClass = value;
    }

    public boolean isSetFormatterClass() {
        return (this.formatterClass!= null);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    // Compares the six properties in propOrder order and returns false at the first pair the
    // strategy rejects; the nested handler and level values are judged by what the strategy does
    // with those types, not by a reference test here.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and objects of other types are rejected before any property is read.
        if (!(object instanceof SystemLoggingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SystemLoggingType that = ((SystemLoggingType) object);
        {
            HandlerType lhsHandler = this.getHandler();
            HandlerType rhsHandler = that.getHandler();
            // If the handlers differ, level and the four properties after it are never examined.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handler", lhsHandler), LocatorUtils.property(thatLocator, "handler", rhsHandler), lhsHandler, rhsHandler)) {
                return false;
            }
        }
        {
            LoggingLevelType lhsLevel = this.getLevel();
            LoggingLevelType rhsLevel = that.getLevel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "level", lhsLevel), LocatorUtils.property(thatLocator, "level", rhsLevel), lhsLevel, rhsLevel)) {
                return false;
            }
        }
        {
            Boolean lhsUseParentHandlers = this.getUseParentHandlers();
            Boolean rhsUseParentHandlers = that.getUseParentHandlers();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useParentHandlers", lhsUseParentHandlers), LocatorUtils.property(thatLocator, "useParentHandlers", rhsUseParentHandlers), lhsUseParentHandlers, rhsUseParentHandlers)) {
                return false;
            }
        }
        {
            String lhsFilterClass = this.getFilterClass();
            String rhsFilterClass = that.getFilterClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "filterClass", lhsFilterClass), LocatorUtils.property(thatLocator, "filterClass", rhsFilterClass), lhsFilterClass, rhsFilterClass)) {
                return false;
            }
        }
        {
            String lhsFormatterClass = this.getFormatterClass();
            String rhsFormatterClass = that.getFormatterClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "formatterClass", lhsFormatterClass), LocatorUtils.property(thatLocator, "formatterClass", rhsFormatterClass), lhsFormatterClass, rhsFormatterClass)) {
                return false;
            }
        }
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        // Reached only when all six properties matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the clone from createNewInstance and copyTo rather than Object.clone, so the
        // nested handler and level go through the copy strategy rather than a shallow field copy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; a target of another type skips the block below and
        // comes back untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SystemLoggingType) {
            final SystemLoggingType copy = ((SystemLoggingType) draftCopy);
            // Each set property is copied through the strategy and set on the target, and each
            // unset one is nulled, so a reused target ends up mirroring this object. Example: a
            // source with only name set, copied onto a target that had a level, leaves the target
            // with that name and a null level.
            if (this.isSetHandler()) {
                HandlerType sourceHandler = this.getHandler();
                // The strategy result is cast back to HandlerType, so the cast relies on the
                // strategy returning an object of the same type.
                HandlerType copyHandler = ((HandlerType) strategy.copy(LocatorUtils.property(locator, "handler", sourceHandler), sourceHandler));
                copy.setHandler(copyHandler);
            } else {
                copy.handler = null;
            }
            if (this.isSetLevel()) {
                LoggingLevelType sourceLevel = this.getLevel();
                LoggingLevelType copyLevel = ((LoggingLevelType) strategy.copy(LocatorUtils.property(locator, "level", sourceLevel), sourceLevel));
                copy.setLevel(copyLevel);
            } else {
                copy.level = null;
            }
            if (this.isSetUseParentHandlers()) {
                Boolean sourceUseParentHandlers = this.getUseParentHandlers();
                Boolean copyUseParentHandlers = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useParentHandlers", sourceUseParentHandlers), sourceUseParentHandlers));
                copy.setUseParentHandlers(copyUseParentHandlers);
            } else {
                copy.useParentHandlers = null;
            }
            if (this.isSetFilterClass()) {
                String sourceFilterClass = this.getFilterClass();
                String copyFilterClass = ((String) strategy.copy(LocatorUtils.property(locator, "filterClass", sourceFilterClass), sourceFilterClass));
                copy.setFilterClass(copyFilterClass);
            } else {
                copy.filterClass = null;
            }
            if (this.isSetFormatterClass()) {
                String sourceFormatterClass = this.getFormatterClass();
                String copyFormatterClass = ((String) strategy.copy(LocatorUtils.property(locator, "formatterClass", sourceFormatterClass), sourceFormatterClass));
                copy.setFormatterClass(copyFormatterClass);
            } else {
                copy.formatterClass = null;
            }
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
        }
        // Returns the filled target, or a target of another type unchanged.
        return draftCopy;
    }

    // Supplies the blank object for clone and for copyTo with a null target.
    public Object createNewInstance() {
        return new SystemLoggingType();
    }

}
