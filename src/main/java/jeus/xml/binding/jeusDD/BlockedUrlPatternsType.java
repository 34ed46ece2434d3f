/*
 * Holds rules for blocking request URLs, bound from XML. There are two Boolean switches, one about
 * a trailing space and one about a null character, and two lists of pattern strings, one encoded
 * and one decoded. The switches are null when their elements are absent. The getters do not apply
 * the declared default of true; the getDefault methods ask for it separately. The lists are
 * created on first get, and an empty list counts as unset for isSet, equals and copyTo.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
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
 * Field access binds the protected fields. propOrder writes both switches first, then all
 * encoded-pattern elements, then all decoded-pattern elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "blockedUrlPatternsType", propOrder = {
    "denyLastSpaceCharacter",
    "denyNullCharacter",
    "encodedPattern",
    "decodedPattern"
})
public class BlockedUrlPatternsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A missing element leaves this field null, and getDenyLastSpaceCharacter does not substitute
    // the declared true. The same holds for denyNullCharacter.
    @XmlElement(name = "deny-last-space-character", defaultValue = "true")
    protected Boolean denyLastSpaceCharacter;
    @XmlElement(name = "deny-null-character", defaultValue = "true")
    protected Boolean denyNullCharacter;
    // Each encoded-pattern element adds one whitespace-collapsed string, in document order. The
    // field stays null until it is first read or set.
    @XmlElement(name = "encoded-pattern")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> encodedPattern;
    @XmlElement(name = "decoded-pattern")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> decodedPattern;

    public Boolean getDenyLastSpaceCharacter() {
        return denyLastSpaceCharacter;
    }

    public void setDenyLastSpaceCharacter(Boolean value) {
        this.denyLastSpaceCharacter = value;
    }

    // Only null counts as unset, so an explicit false is kept and copied.
    public boolean isSetDenyLastSpaceCharacter() {
        return (this.denyLastSpaceCharacter!= null);
    }

    public Boolean getDenyNullCharacter() {
        return denyNullCharacter;
    }

    public void setDenyNullCharacter(Boolean value) {
        this.denyNullCharacter = value;
    }

    public boolean isSetDenyNullCharacter() {
        return (this.denyNullCharacter!= null);
    }

    // Creates and keeps an empty list on the first call and returns the live list, so patterns are
    // added through the returned reference.
    public List<String> getEncodedPattern() {
        if (encodedPattern == null) {
            encodedPattern = new ArrayList<String>();
        }
        return this.encodedPattern;
    }

    // An empty list reports unset, just like null.
    public boolean isSetEncodedPattern() {
        return ((this.encodedPattern!= null)&&(!this.encodedPattern.isEmpty()));
    }

    public void unsetEncodedPattern() {
        this.encodedPattern = null;
    }

    // Keeps the caller's list reference. Passing null behaves like unsetEncodedPattern.
    public void setEncodedPattern(List<String> value) {
        this.encodedPattern = value;
    }

    public List<String> getDecodedPattern() {
        if (decodedPattern == null) {
            decodedPattern = new ArrayList<String>();
        }
        return this.decodedPattern;
    }

    public boolean isSetDecodedPattern() {
        return ((this.decodedPattern!= null)&&(!this.decodedPattern.isEmpty()));
    }

    public void unsetDecodedPattern() {
        this.decodedPattern = null;
    }

    public void setDecodedPattern(List<String> value) {
        this.decodedPattern = value;
    }

    // Asks XmlUtils for the declared default, passing this class, the field name as a string
    // literal and Boolean. Renaming the field means updating this literal too.
    public Boolean getDefaultDenyLastSpaceCharacter() {
        return XmlUtils.getDefaultValue(BlockedUrlPatternsType.class, "denyLastSpaceCharacter", Boolean.class);
    }

    public Boolean getDefaultDenyNullCharacter() {
        return XmlUtils.getDefaultValue(BlockedUrlPatternsType.class, "denyNullCharacter", Boolean.class);
    }

    // Compares the two switches, then both pattern lists, stopping at the first mismatch. The
    // lists pass through isSet first, so an empty list and a missing one compare equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof BlockedUrlPatternsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final BlockedUrlPatternsType that = ((BlockedUrlPatternsType) object);
        {
            Boolean lhsDenyLastSpaceCharacter = this.getDenyLastSpaceCharacter();
            Boolean rhsDenyLastSpaceCharacter = that.getDenyLastSpaceCharacter();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "denyLastSpaceCharacter", lhsDenyLastSpaceCharacter), LocatorUtils.property(thatLocator, "denyLastSpaceCharacter", rhsDenyLastSpaceCharacter), lhsDenyLastSpaceCharacter, rhsDenyLastSpaceCharacter)) {
                return false;
            }
        }
        {
            Boolean lhsDenyNullCharacter = this.getDenyNullCharacter();
            Boolean rhsDenyNullCharacter = that.getDenyNullCharacter();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "denyNullCharacter", lhsDenyNullCharacter), LocatorUtils.property(thatLocator, "denyNullCharacter", rhsDenyNullCharacter), lhsDenyNullCharacter, rhsDenyNullCharacter)) {
                return false;
            }
        }
        {
            // For example, if one side has an empty encodedPattern list and the other side never
            // touched it, both become null here and match.
            List<String> lhsEncodedPattern = (this.isSetEncodedPattern()?this.getEncodedPattern():null);
            List<String> rhsEncodedPattern = (that.isSetEncodedPattern()?that.getEncodedPattern():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encodedPattern", lhsEncodedPattern), LocatorUtils.property(thatLocator, "encodedPattern", rhsEncodedPattern), lhsEncodedPattern, rhsEncodedPattern)) {
                return false;
            }
        }
        {
            List<String> lhsDecodedPattern = (this.isSetDecodedPattern()?this.getDecodedPattern():null);
            List<String> rhsDecodedPattern = (that.isSetDecodedPattern()?that.getDecodedPattern():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "decodedPattern", lhsDecodedPattern), LocatorUtils.property(thatLocator, "decodedPattern", rhsDecodedPattern), lhsDecodedPattern, rhsDecodedPattern)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Plain equals runs the locator form with null locators and the shared JAXB strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The clone is a fresh instance filled by copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new instance. A target of another type is returned without
        // changes.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof BlockedUrlPatternsType) {
            final BlockedUrlPatternsType copy = ((BlockedUrlPatternsType) draftCopy);
            // The switches are copied when non-null and nulled otherwise, so a reused target loses
            // its old values.
            if (this.isSetDenyLastSpaceCharacter()) {
                Boolean sourceDenyLastSpaceCharacter = this.getDenyLastSpaceCharacter();
                Boolean copyDenyLastSpaceCharacter = ((Boolean) strategy.copy(LocatorUtils.property(locator, "denyLastSpaceCharacter", sourceDenyLastSpaceCharacter), sourceDenyLastSpaceCharacter));
                copy.setDenyLastSpaceCharacter(copyDenyLastSpaceCharacter);
            } else {
                copy.denyLastSpaceCharacter = null;
            }
            if (this.isSetDenyNullCharacter()) {
                Boolean sourceDenyNullCharacter = this.getDenyNullCharacter();
                Boolean copyDenyNullCharacter = ((Boolean) strategy.copy(LocatorUtils.property(locator, "denyNullCharacter", sourceDenyNullCharacter), sourceDenyNullCharacter));
                copy.setDenyNullCharacter(copyDenyNullCharacter);
            } else {
                copy.denyNullCharacter = null;
            }
            // An empty source list unsets the target list instead of copying an empty one. For
            // example, a source with no decoded patterns leaves the target's decodedPattern null,
            // even if the target held entries.
            if (this.isSetEncodedPattern()) {
                List<String> sourceEncodedPattern = (this.isSetEncodedPattern()?this.getEncodedPattern():null);
                List<String> copyEncodedPattern = ((List<String>) strategy.copy(LocatorUtils.property(locator, "encodedPattern", sourceEncodedPattern), sourceEncodedPattern));
                copy.setEncodedPattern(copyEncodedPattern);
            } else {
                copy.unsetEncodedPattern();
            }
            if (this.isSetDecodedPattern()) {
                List<String> sourceDecodedPattern = (this.isSetDecodedPattern()?this.getDecodedPattern():null);
                List<String> copyDecodedPattern = ((List<String>) strategy.copy(LocatorUtils.property(locator, "decodedPattern", sourceDecodedPattern), sourceDecodedPattern));
                copy.setDecodedPattern(copyDecodedPattern);
            } else {
                copy.unsetDecodedPattern();
            }
        }
        return draftCopy;
    }

    // Factory used by clone, and by copyTo when the target is null.
    public Object createNewInstance() {
        return new BlockedUrlPatternsType();
    }

}
