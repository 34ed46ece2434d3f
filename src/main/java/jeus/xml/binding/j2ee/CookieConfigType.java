/*
 * Holds the settings of a cookie-config element: four String values, two true/false flags and an
 * integer max-age, each optional and each null until set. Values arrive through JAXB reading the
 * fields directly or through the setters, and each isSet method reports non-null. equals and
 * copyTo walk the seven properties in the propOrder sequence. The single-argument equals, clone
 * and copyTo(Object) forward to the locator-based forms with the JAXB default strategies. Adding a
 * property therefore means updating the field, its accessors, and both the comparison and copy
 * blocks.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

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
 * <p>Java class for cookie-configType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cookie-configType", propOrder = {
    "name",
    "domain",
    "path",
    "comment",
    "httpOnly",
    "secure",
    "maxAge"
})
public class CookieConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // These four fields carry no XmlElement annotation, so JAXB maps each to an element named
    // after the field.
    protected String name;
    protected String domain;
    protected String path;
    protected String comment;
    // Maps the Java name httpOnly to the hyphenated element http-only; max-age below is mapped the
    // same way.
    @XmlElement(name = "http-only")
    protected TrueFalseType httpOnly;
    protected TrueFalseType secure;
    @XmlElement(name = "max-age")
    protected XsdIntegerType maxAge;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Only null counts as unset; unlike a list property, there is no empty state to fold in.
    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public boolean isSetDomain() {
        return (this.domain!= null);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isSetPath() {
        return (this.path!= null);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public boolean isSetComment() {
        return (this.comment!= null);
    }

    public TrueFalseType getHttpOnly() {
        return httpOnly;
    }

    public void setHttpOnly(TrueFalseType value) {
        this.httpOnly = value;
    }

    public boolean isSetHttpOnly() {
        return (this.httpOnly!= null);
    }

    public TrueFalseType getSecure() {
        return secure;
    }

    public void setSecure(TrueFalseType value) {
        this.secure = value;
    }

    public boolean isSetSecure() {
        return (this.secure!= null);
    }

    public XsdIntegerType getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(XsdIntegerType value) {
        this.maxAge = value;
    }

    public boolean isSetMaxAge() {
        return (this.maxAge!= null);
    }

    // Rejects null and non-CookieConfigType objects before the identity shortcut. It then compares
    // the seven properties in declaration order and returns false at the first pair the strategy
    // reports unequal. Two instances with every property null compare equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CookieConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The instanceof test above guarantees this cast succeeds.
        final CookieConfigType that = ((CookieConfigType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            // Each check labels both values with the property name through LocatorUtils.property
            // under the caller's locators, which are null when reached from equals(Object).
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsDomain = this.getDomain();
            String rhsDomain = that.getDomain();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "domain", lhsDomain), LocatorUtils.property(thatLocator, "domain", rhsDomain), lhsDomain, rhsDomain)) {
                return false;
            }
        }
        {
            String lhsPath = this.getPath();
            String rhsPath = that.getPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "path", lhsPath), LocatorUtils.property(thatLocator, "path", rhsPath), lhsPath, rhsPath)) {
                return false;
            }
        }
        {
            String lhsComment = this.getComment();
            String rhsComment = that.getComment();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "comment", lhsComment), LocatorUtils.property(thatLocator, "comment", rhsComment), lhsComment, rhsComment)) {
                return false;
            }
        }
        {
            TrueFalseType lhsHttpOnly = this.getHttpOnly();
            TrueFalseType rhsHttpOnly = that.getHttpOnly();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "httpOnly", lhsHttpOnly), LocatorUtils.property(thatLocator, "httpOnly", rhsHttpOnly), lhsHttpOnly, rhsHttpOnly)) {
                return false;
            }
        }
        {
            TrueFalseType lhsSecure = this.getSecure();
            TrueFalseType rhsSecure = that.getSecure();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "secure", lhsSecure), LocatorUtils.property(thatLocator, "secure", rhsSecure), lhsSecure, rhsSecure)) {
                return false;
            }
        }
        {
            XsdIntegerType lhsMaxAge = this.getMaxAge();
            XsdIntegerType rhsMaxAge = that.getMaxAge();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxAge", lhsMaxAge), LocatorUtils.property(thatLocator, "maxAge", rhsMaxAge), lhsMaxAge, rhsMaxAge)) {
                return false;
            }
        }
        return true;
    }

    // Uses JAXBEqualsStrategy.INSTANCE with null locators for both sides.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a fresh CookieConfigType and fills it through copyTo(Object), so the result is always
    // a CookieConfigType.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXBCopyStrategy with no root locator; a null target yields a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies into target, or into a new instance when target is null, and returns that object.
    // When target is some other type, nothing is written and it comes back as given. For example,
    // copying a source with only name and secure set onto an object whose domain is set leaves the
    // target with name and secure copied and domain null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CookieConfigType) {
            final CookieConfigType copy = ((CookieConfigType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Unset properties are cleared on the target rather than skipped, so the target
                // ends up matching the source field for field.
                copy.name = null;
            }
            if (this.isSetDomain()) {
                String sourceDomain = this.getDomain();
                String copyDomain = ((String) strategy.copy(LocatorUtils.property(locator, "domain", sourceDomain), sourceDomain));
                copy.setDomain(copyDomain);
            } else {
                copy.domain = null;
            }
            if (this.isSetPath()) {
                String sourcePath = this.getPath();
                String copyPath = ((String) strategy.copy(LocatorUtils.property(locator, "path", sourcePath), sourcePath));
                copy.setPath(copyPath);
            } else {
                copy.path = null;
            }
            if (this.isSetComment()) {
                String sourceComment = this.getComment();
                String copyComment = ((String) strategy.copy(LocatorUtils.property(locator, "comment", sourceComment), sourceComment));
                copy.setComment(copyComment);
            } else {
                copy.comment = null;
            }
            if (this.isSetHttpOnly()) {
                TrueFalseType sourceHttpOnly = this.getHttpOnly();
                TrueFalseType copyHttpOnly = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "httpOnly", sourceHttpOnly), sourceHttpOnly));
                copy.setHttpOnly(copyHttpOnly);
            } else {
                // An unset flag in the source leaves the target's flag null, which is distinct
                // from an explicit false value.
                copy.httpOnly = null;
            }
            if (this.isSetSecure()) {
                TrueFalseType sourceSecure = this.getSecure();
                TrueFalseType copySecure = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "secure", sourceSecure), sourceSecure));
                copy.setSecure(copySecure);
            } else {
                copy.secure = null;
            }
            if (this.isSetMaxAge()) {
                XsdIntegerType sourceMaxAge = this.getMaxAge();
                XsdIntegerType copyMaxAge = ((XsdIntegerType) strategy.copy(LocatorUtils.property(locator, "maxAge", sourceMaxAge), sourceMaxAge));
                copy.setMaxAge(copyMaxAge);
            } else {
                // This is the last property in the sequence; a new property needs both a copy
                // branch and a clearing branch like these.
                copy.maxAge = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank target used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new CookieConfigType();
    }

}
