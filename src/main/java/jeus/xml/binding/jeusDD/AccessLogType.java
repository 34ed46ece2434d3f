/*
 * Holds the settings of an accessLogType element bound by JAXB through field access: three Boolean
 * flags, three whitespace-collapsed strings and a handler element, none of them marked required.
 * Each property has a getter, a setter and an isSet method that only tests for null. The
 * strategy-based equals compares the seven properties in propOrder order and stops at the first
 * difference, while copyTo copies set values through a strategy and clears unset ones on the
 * target. equals(Object), clone and copyTo(Object) supply the default JAXB strategies and null
 * root locators.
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
@XmlType(name = "accessLogType", propOrder = {
    "enable",
    "format",
    "excludeExt",
    "useParentHandlers",
    "enableHostNameLookup",
    "level",
    "handler"
})
public class AccessLogType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Boolean rather than boolean so an absent element stays null and can be told apart from an
    // explicit false.
    protected Boolean enable;
    // CollapsedStringAdapter trims the text and turns inner whitespace runs into single spaces
    // when unmarshalling, so "  a   b " is stored as "a b".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String format;
    // Bound to exclude-ext and collapsed the same way as format, so surrounding and repeated
    // whitespace do not reach the stored value.
    @XmlElement(name = "exclude-ext")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String excludeExt;
    // Null means the element was absent, distinct from false.
    @XmlElement(name = "use-parent-handlers")
    protected Boolean useParentHandlers;
    @XmlElement(name = "enable-host-name-lookup")
    protected Boolean enableHostNameLookup;
    // Whitespace-collapsed like format; no check here limits which level names are accepted.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String level;
    protected HandlerType handler;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean value) {
        this.enable = value;
    }

    // A false value still counts as set; only null counts as unset, and copyTo relies on that
    // distinction.
    public boolean isSetEnable() {
        return (this.enable!= null);
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    public boolean isSetFormat() {
        return (this.format!= null);
    }

    public String getExcludeExt() {
        return excludeExt;
    }

    public void setExcludeExt(String value) {
        this.excludeExt = value;
    }

    public boolean isSetExcludeExt() {
        return (this.excludeExt!= null);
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

    public Boolean getEnableHostNameLookup() {
        return enableHostNameLookup;
    }

    public void setEnableHostNameLookup(Boolean value) {
        this.enableHostNameLookup = value;
    }

    public boolean isSetEnableHostNameLookup() {
        return (this.enableHostNameLookup!= null);
    }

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

    // Null or any object that is not an AccessLogType yields false before the identity shortcut,
    // and subclass instances pass the type test. Properties are then compared in propOrder order,
    // each under a child locator named after the property, and the first mismatch returns false
    // without examining the rest.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AccessLogType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AccessLogType that = ((AccessLogType) object);
        {
            Boolean lhsEnable = this.getEnable();
            Boolean rhsEnable = that.getEnable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enable", lhsEnable), LocatorUtils.property(thatLocator, "enable", rhsEnable), lhsEnable, rhsEnable)) {
                return false;
            }
        }
        {
            String lhsFormat = this.getFormat();
            String rhsFormat = that.getFormat();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "format", lhsFormat), LocatorUtils.property(thatLocator, "format", rhsFormat), lhsFormat, rhsFormat)) {
                return false;
            }
        }
        {
            String lhsExcludeExt = this.getExcludeExt();
            String rhsExcludeExt = that.getExcludeExt();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "excludeExt", lhsExcludeExt), LocatorUtils.property(thatLocator, "excludeExt", rhsExcludeExt), lhsExcludeExt, rhsExcludeExt)) {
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
            Boolean lhsEnableHostNameLookup = this.getEnableHostNameLookup();
            Boolean rhsEnableHostNameLookup = that.getEnableHostNameLookup();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableHostNameLookup", lhsEnableHostNameLookup), LocatorUtils.property(thatLocator, "enableHostNameLookup", rhsEnableHostNameLookup), lhsEnableHostNameLookup, rhsEnableHostNameLookup)) {
                return false;
            }
        }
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
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handler", lhsHandler), LocatorUtils.property(thatLocator, "handler", rhsHandler), lhsHandler, rhsHandler)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators start each property path at the root, and the default JAXB equals strategy
        // judges every pair.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a fresh object from createNewInstance, so the clone's type follows that factory.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies into target, or into a new instance when target is null, and returns it; a target
    // that is not an AccessLogType is returned unchanged. Each set property is copied through the
    // strategy with its own locator, and each unset one is nulled on the target, so reusing a
    // target cannot leave, for example, an old level in place when this object has none.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AccessLogType) {
            final AccessLogType copy = ((AccessLogType) draftCopy);
            if (this.isSetEnable()) {
                Boolean sourceEnable = this.getEnable();
                Boolean copyEnable = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enable", sourceEnable), sourceEnable));
                copy.setEnable(copyEnable);
            } else {
                copy.enable = null;
            }
            if (this.isSetFormat()) {
                String sourceFormat = this.getFormat();
                String copyFormat = ((String) strategy.copy(LocatorUtils.property(locator, "format", sourceFormat), sourceFormat));
                copy.setFormat(copyFormat);
            } else {
                copy.format = null;
            }
            if (this.isSetExcludeExt()) {
                String sourceExcludeExt = this.getExcludeExt();
                String copyExcludeExt = ((String) strategy.copy(LocatorUtils.property(locator, "excludeExt", sourceExcludeExt), sourceExcludeExt));
                copy.setExcludeExt(copyExcludeExt);
            } else {
                copy.excludeExt = null;
            }
            if (this.isSetUseParentHandlers()) {
                Boolean sourceUseParentHandlers = this.getUseParentHandlers();
                Boolean copyUseParentHandlers = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useParentHandlers", sourceUseParentHandlers), sourceUseParentHandlers));
                copy.setUseParentHandlers(copyUseParentHandlers);
            } else {
                copy.useParentHandlers = null;
            }
            if (this.isSetEnableHostNameLookup()) {
                Boolean sourceEnableHostNameLookup = this.getEnableHostNameLookup();
                Boolean copyEnableHostNameLookup = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableHostNameLookup", sourceEnableHostNameLookup), sourceEnableHostNameLookup));
                copy.setEnableHostNameLookup(copyEnableHostNameLookup);
            } else {
                copy.enableHostNameLookup = null;
            }
            if (this.isSetLevel()) {
                String sourceLevel = this.getLevel();
                String copyLevel = ((String) strategy.copy(LocatorUtils.property(locator, "level", sourceLevel), sourceLevel));
                copy.setLevel(copyLevel);
            } else {
                copy.level = null;
            }
            if (this.isSetHandler()) {
                HandlerType sourceHandler = this.getHandler();
                HandlerType copyHandler = ((HandlerType) strategy.copy(LocatorUtils.property(locator, "handler", sourceHandler), sourceHandler));
                copy.setHandler(copyHandler);
            } else {
                copy.handler = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; overriding it lets copies keep
    // a subclass type.
    public Object createNewInstance() {
        return new AccessLogType();
    }

}
