/*
 * Binds a default password validator element made of five optional on/off switches and two
 * optional length bounds. Each field is a nullable wrapper, so an absent element stays null and is
 * not confused with false or zero. The strategy-based equals walks all seven properties in
 * propOrder order and returns false at the first mismatch. The strategy-based copyTo walks them in
 * the same order, copying each value that is set and clearing each one that is not. The plain
 * equals, copyTo and clone overloads supply the JAXB default strategies, null locators and, for
 * clone, a new instance.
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
 * propOrder fixes the XML child sequence of the five switches followed by min-length and
 * max-length. equals and copyTo visit the properties in this same sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defaultPasswordValidatorType", propOrder = {
    "forceSpecialCharacter",
    "forceCapitalLetter",
    "forceSmallLetter",
    "forceDigit",
    "denyUsername",
    "minLength",
    "maxLength"
})
public class DefaultPasswordValidatorType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A Boolean wrapper gives three states: true, false, and null when the element is missing. The
    // same holds for the other four switches.
    @XmlElement(name = "force-special-character")
    protected Boolean forceSpecialCharacter;
    @XmlElement(name = "force-capital-letter")
    protected Boolean forceCapitalLetter;
    @XmlElement(name = "force-small-letter")
    protected Boolean forceSmallLetter;
    @XmlElement(name = "force-digit")
    protected Boolean forceDigit;
    @XmlElement(name = "deny-username")
    protected Boolean denyUsername;
    // The element is bound as text of type String, and Adapter3 converts between that text and the
    // Integer stored here. A missing min-length leaves the field null rather than zero.
    @XmlElement(name = "min-length", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer minLength;
    // Bound the same way as minLength. The setters store whatever Integer they are given, null
    // included, with no range check.
    @XmlElement(name = "max-length", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxLength;

    public Boolean getForceSpecialCharacter() {
        return forceSpecialCharacter;
    }

    public void setForceSpecialCharacter(Boolean value) {
        this.forceSpecialCharacter = value;
    }

    // Each isSet method is a null test. A value of false still counts as set, so an explicit false
    // element is distinguished from an absent one.
    public boolean isSetForceSpecialCharacter() {
        return (this.forceSpecialCharacter!= null);
    }

    public Boolean getForceCapitalLetter() {
        return forceCapitalLetter;
    }

    public void setForceCapitalLetter(Boolean value) {
        this.forceCapitalLetter = value;
    }

    public boolean isSetForceCapitalLetter() {
        return (this.forceCapitalLetter!= null);
    }

    public Boolean getForceSmallLetter() {
        return forceSmallLetter;
    }

    public void setForceSmallLetter(Boolean value) {
        this.forceSmallLetter = value;
    }

    public boolean isSetForceSmallLetter() {
        return (this.forceSmallLetter!= null);
    }

    public Boolean getForceDigit() {
        return forceDigit;
    }

    public void setForceDigit(Boolean value) {
        this.forceDigit = value;
    }

    public boolean isSetForceDigit() {
        return (this.forceDigit!= null);
    }

    public Boolean getDenyUsername() {
        return denyUsername;
    }

    public void setDenyUsername(Boolean value) {
        this.denyUsername = value;
    }

    public boolean isSetDenyUsername() {
        return (this.denyUsername!= null);
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer value) {
        this.minLength = value;
    }

    public boolean isSetMinLength() {
        return (this.minLength!= null);
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer value) {
        this.maxLength = value;
    }

    public boolean isSetMaxLength() {
        return (this.maxLength!= null);
    }

    // Returns false for null or another type, and true for the same instance. Otherwise it checks
    // the seven properties in order. For example, two validators that differ only in maxLength, 8
    // against 16, pass six checks and return false at the seventh.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DefaultPasswordValidatorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DefaultPasswordValidatorType that = ((DefaultPasswordValidatorType) object);
        {
            Boolean lhsForceSpecialCharacter = this.getForceSpecialCharacter();
            Boolean rhsForceSpecialCharacter = that.getForceSpecialCharacter();
            // Each block builds one locator per side named after the property, so a strategy that
            // reports mismatches can tell which property differed.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "forceSpecialCharacter", lhsForceSpecialCharacter), LocatorUtils.property(thatLocator, "forceSpecialCharacter", rhsForceSpecialCharacter), lhsForceSpecialCharacter, rhsForceSpecialCharacter)) {
                return false;
            }
        }
        {
            Boolean lhsForceCapitalLetter = this.getForceCapitalLetter();
            Boolean rhsForceCapitalLetter = that.getForceCapitalLetter();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "forceCapitalLetter", lhsForceCapitalLetter), LocatorUtils.property(thatLocator, "forceCapitalLetter", rhsForceCapitalLetter), lhsForceCapitalLetter, rhsForceCapitalLetter)) {
                return false;
            }
        }
        {
            Boolean lhsForceSmallLetter = this.getForceSmallLetter();
            Boolean rhsForceSmallLetter = that.getForceSmallLetter();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "forceSmallLetter", lhsForceSmallLetter), LocatorUtils.property(thatLocator, "forceSmallLetter", rhsForceSmallLetter), lhsForceSmallLetter, rhsForceSmallLetter)) {
                return false;
            }
        }
        {
            Boolean lhsForceDigit = this.getForceDigit();
            Boolean rhsForceDigit = that.getForceDigit();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "forceDigit", lhsForceDigit), LocatorUtils.property(thatLocator, "forceDigit", rhsForceDigit), lhsForceDigit, rhsForceDigit)) {
                return false;
            }
        }
        {
            Boolean lhsDenyUsername = this.getDenyUsername();
            Boolean rhsDenyUsername = that.getDenyUsername();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "denyUsername", lhsDenyUsername), LocatorUtils.property(thatLocator, "denyUsername", rhsDenyUsername), lhsDenyUsername, rhsDenyUsername)) {
                return false;
            }
        }
        {
            // The length bounds are compared as Integer objects through the strategy, so a null
            // bound on one side and a number on the other are judged by the strategy.
            Integer lhsMinLength = this.getMinLength();
            Integer rhsMinLength = that.getMinLength();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minLength", lhsMinLength), LocatorUtils.property(thatLocator, "minLength", rhsMinLength), lhsMinLength, rhsMinLength)) {
                return false;
            }
        }
        {
            Integer lhsMaxLength = this.getMaxLength();
            Integer rhsMaxLength = that.getMaxLength();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxLength", lhsMaxLength), LocatorUtils.property(thatLocator, "maxLength", rhsMaxLength), lhsMaxLength, rhsMaxLength)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Passes the shared JAXB strategy and null locators, so a plain equals call checks exactly
        // the same seven properties.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The clone is produced by copyTo filling a new instance from createNewInstance, not by
        // Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target a fresh instance is filled. A target of another type skips every copy
        // step and is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DefaultPasswordValidatorType) {
            final DefaultPasswordValidatorType copy = ((DefaultPasswordValidatorType) draftCopy);
            // Every property block follows one pattern: copy the value through the strategy when
            // it is set, otherwise null the target's field.
            if (this.isSetForceSpecialCharacter()) {
                Boolean sourceForceSpecialCharacter = this.getForceSpecialCharacter();
                Boolean copyForceSpecialCharacter = ((Boolean) strategy.copy(LocatorUtils.property(locator, "forceSpecialCharacter", sourceForceSpecialCharacter), sourceForceSpecialCharacter));
                copy.setForceSpecialCharacter(copyForceSpecialCharacter);
            } else {
                // The field is cleared directly so that an existing target that had this switch
                // set ends up unset, exactly like the source.
                copy.forceSpecialCharacter = null;
            }
            if (this.isSetForceCapitalLetter()) {
                Boolean sourceForceCapitalLetter = this.getForceCapitalLetter();
                Boolean copyForceCapitalLetter = ((Boolean) strategy.copy(LocatorUtils.property(locator, "forceCapitalLetter", sourceForceCapitalLetter), sourceForceCapitalLetter));
                copy.setForceCapitalLetter(copyForceCapitalLetter);
            } else {
                copy.forceCapitalLetter = null;
            }
            if (this.isSetForceSmallLetter()) {
                Boolean sourceForceSmallLetter = this.getForceSmallLetter();
                Boolean copyForceSmallLetter = ((Boolean) strategy.copy(LocatorUtils.property(locator, "forceSmallLetter", sourceForceSmallLetter), sourceForceSmallLetter));
                copy.setForceSmallLetter(copyForceSmallLetter);
            } else {
                copy.forceSmallLetter = null;
            }
            if (this.isSetForceDigit()) {
                Boolean sourceForceDigit = this.getForceDigit();
                Boolean copyForceDigit = ((Boolean) strategy.copy(LocatorUtils.property(locator, "forceDigit", sourceForceDigit), sourceForceDigit));
                copy.setForceDigit(copyForceDigit);
            } else {
                copy.forceDigit = null;
            }
            if (this.isSetDenyUsername()) {
                Boolean sourceDenyUsername = this.getDenyUsername();
                Boolean copyDenyUsername = ((Boolean) strategy.copy(LocatorUtils.property(locator, "denyUsername", sourceDenyUsername), sourceDenyUsername));
                copy.setDenyUsername(copyDenyUsername);
            } else {
                copy.denyUsername = null;
            }
            // The length bounds pass through the strategy and are cast back to Integer, the type
            // the strategy received.
            if (this.isSetMinLength()) {
                Integer sourceMinLength = this.getMinLength();
                Integer copyMinLength = ((Integer) strategy.copy(LocatorUtils.property(locator, "minLength", sourceMinLength), sourceMinLength));
                copy.setMinLength(copyMinLength);
            } else {
                copy.minLength = null;
            }
            if (this.isSetMaxLength()) {
                Integer sourceMaxLength = this.getMaxLength();
                Integer copyMaxLength = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxLength", sourceMaxLength), sourceMaxLength));
                copy.setMaxLength(copyMaxLength);
            } else {
                // This is the last of the seven clears; it leaves a target's old maxLength unset
                // when the source has none.
                copy.maxLength = null;
            }
        }
        // Returns the filled instance typed as Object, so callers such as clone need a cast to use
        // it as this type.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DefaultPasswordValidatorType();
    }

}
