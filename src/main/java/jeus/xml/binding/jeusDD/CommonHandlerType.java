/*
 * Binds the XML type commonHandlerType, a pair of an optional collapsed-whitespace name and an
 * optional LoggingLevelType level. Both are nullable fields that JAXB fills directly, and null
 * marks an absent element. equals compares name then level through an EqualsStrategy, and clone
 * and copyTo share one routine that copies set properties and nulls unset ones on the target.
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

/**
 * Field access means JAXB writes name and level directly, and the elements are ordered name then
 * level.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commonHandlerType", propOrder = {
    "name",
    "level"
})
public class CommonHandlerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshal, leading and trailing whitespace is trimmed and inner runs collapse, so " root
    // handler " becomes "root handler".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // With no XmlElement or adapter, the element is named level and the value maps straight onto
    // LoggingLevelType.
    protected LoggingLevelType level;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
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

    // Null or a foreign type fails the instanceof test first. The names are compared before the
    // levels, and a name mismatch returns false without looking at level.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CommonHandlerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CommonHandlerType that = ((CommonHandlerType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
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
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Built through copyTo on a fresh instance, not through Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance, and a target of another type is returned as is.
        // Otherwise both properties are written on the copy, with unset ones nulled so a reused
        // target loses its old value.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CommonHandlerType) {
            final CommonHandlerType copy = ((CommonHandlerType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetLevel()) {
                LoggingLevelType sourceLevel = this.getLevel();
                LoggingLevelType copyLevel = ((LoggingLevelType) strategy.copy(LocatorUtils.property(locator, "level", sourceLevel), sourceLevel));
                copy.setLevel(copyLevel);
            } else {
                copy.level = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new CommonHandlerType();
    }

}
