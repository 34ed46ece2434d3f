/*
 * Holds one JSP property group that JAXB reads from or writes to XML. Repeatable elements such as
 * descriptions, URL patterns and include paths are kept as lists, and single settings as
 * TrueFalseType or String values. Each list getter creates its list lazily. A list counts as set
 * only when it is non-null and non-empty, so null and empty lists act the same in equality and
 * copying. equals(Object) and clone pass the JAXB default strategies to the locator-based equals
 * and copyTo, and copyTo calls createNewInstance when it gets no target.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for jsp-property-groupType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jsp-property-groupType", propOrder = {
    "description",
    "displayName",
    "urlPattern",
    "elIgnored",
    "pageEncoding",
    "scriptingInvalid",
    "isXml",
    "includePrelude",
    "includeCoda",
    "deferredSyntaxAllowedAsLiteral",
    "trimDirectiveWhitespaces",
    "defaultContentType",
    "buffer",
    "errorOnUndeclaredNamespace"
})
public class JspPropertyGroupType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // FIELD access makes JAXB read and write these fields directly, bypassing the getters, and
    // elements are marshalled in propOrder sequence. description and buffer have no XmlElement
    // name, so their element names come from the field names.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    @XmlElement(name = "url-pattern")
    protected List<UrlPatternType> urlPattern;
    // Each TrueFalseType and String field stays null until it is set or unmarshalled. A null value
    // is what isSet and copyTo treat as an absent element.
    @XmlElement(name = "el-ignored")
    protected TrueFalseType elIgnored;
    @XmlElement(name = "page-encoding")
    protected String pageEncoding;
    @XmlElement(name = "scripting-invalid")
    protected TrueFalseType scriptingInvalid;
    @XmlElement(name = "is-xml")
    protected TrueFalseType isXml;
    @XmlElement(name = "include-prelude")
    protected List<PathType> includePrelude;
    @XmlElement(name = "include-coda")
    protected List<PathType> includeCoda;
    @XmlElement(name = "deferred-syntax-allowed-as-literal")
    protected TrueFalseType deferredSyntaxAllowedAsLiteral;
    @XmlElement(name = "trim-directive-whitespaces")
    protected TrueFalseType trimDirectiveWhitespaces;
    @XmlElement(name = "default-content-type")
    protected String defaultContentType;
    protected String buffer;
    @XmlElement(name = "error-on-undeclared-namespace")
    protected TrueFalseType errorOnUndeclaredNamespace;

    // Returns the live list and creates an empty ArrayList on the first call, so callers add
    // descriptions through the returned list. Calling it alone still leaves isSetDescription
    // false, because the new list is empty.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the given reference as it is, null included. A later getDescription call on null
    // creates a fresh empty list.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // False for both null and empty. So an empty list stored here is skipped by equals and cleared
    // from the target by copyTo, exactly as null would be.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    // Drops the list reference, so the next getDescription call allocates a new empty list rather
    // than returning the old one.
    public void unsetDescription() {
        this.description = null;
    }

    // Follows the same lazy-creation rule as getDescription. The returned list is the stored one,
    // so changes to it change this object.
    public List<DisplayNameType> getDisplayName() {
        if (displayName == null) {
            displayName = new ArrayList<DisplayNameType>();
        }
        return this.displayName;
    }

    public void setDisplayName(List<DisplayNameType> value) {
        this.displayName = value;
    }

    public boolean isSetDisplayName() {
        return ((this.displayName!= null)&&(!this.displayName.isEmpty()));
    }

    public void unsetDisplayName() {
        this.displayName = null;
    }

    // Lazily creates and returns the live URL pattern list. isSetUrlPattern stays false until the
    // list holds at least one entry.
    public List<UrlPatternType> getUrlPattern() {
        if (urlPattern == null) {
            urlPattern = new ArrayList<UrlPatternType>();
        }
        return this.urlPattern;
    }

    public void setUrlPattern(List<UrlPatternType> value) {
        this.urlPattern = value;
    }

    public boolean isSetUrlPattern() {
        return ((this.urlPattern!= null)&&(!this.urlPattern.isEmpty()));
    }

    public void unsetUrlPattern() {
        this.urlPattern = null;
    }

    // Plain accessor with no lazy default. null means the el-ignored element was absent.
    public TrueFalseType getElIgnored() {
        return elIgnored;
    }

    public void setElIgnored(TrueFalseType value) {
        this.elIgnored = value;
    }

    // Tests only for null. Unlike the list checks, there is no emptiness test.
    public boolean isSetElIgnored() {
        return (this.elIgnored!= null);
    }

    public String getPageEncoding() {
        return pageEncoding;
    }

    public void setPageEncoding(String value) {
        this.pageEncoding = value;
    }

    // Tests only for null, so any non-null encoding counts as set and is copied.
    public boolean isSetPageEncoding() {
        return (this.pageEncoding!= null);
    }

    public TrueFalseType getScriptingInvalid() {
        return scriptingInvalid;
    }

    public void setScriptingInvalid(TrueFalseType value) {
        this.scriptingInvalid = value;
    }

    public boolean isSetScriptingInvalid() {
        return (this.scriptingInvalid!= null);
    }

    public TrueFalseType getIsXml() {
        return isXml;
    }

    public void setIsXml(TrueFalseType value) {
        this.isXml = value;
    }

    public boolean isSetIsXml() {
        return (this.isXml!= null);
    }

    // Lazily creates and returns the live include-prelude list. Entries added through it count as
    // set as soon as the list is non-empty.
    public List<PathType> getIncludePrelude() {
        if (includePrelude == null) {
            includePrelude = new ArrayList<PathType>();
        }
        return this.includePrelude;
    }

    public void setIncludePrelude(List<PathType> value) {
        this.includePrelude = value;
    }

    public boolean isSetIncludePrelude() {
        return ((this.includePrelude!= null)&&(!this.includePrelude.isEmpty()));
    }

    public void unsetIncludePrelude() {
        this.includePrelude = null;
    }

    // Lazily creates and returns the live include-coda list, following the same rules as
    // getIncludePrelude.
    public List<PathType> getIncludeCoda() {
        if (includeCoda == null) {
            includeCoda = new ArrayList<PathType>();
        }
        return this.includeCoda;
    }

    public void setIncludeCoda(List<PathType> value) {
        this.includeCoda = value;
    }

    public boolean isSetIncludeCoda() {
        return ((this.includeCoda!= null)&&(!this.includeCoda.isEmpty()));
    }

    public void unsetIncludeCoda() {
        this.includeCoda = null;
    }

    // Plain accessor. A null value is compared and copied as absent.
    public TrueFalseType getDeferredSyntaxAllowedAsLiteral() {
        return deferredSyntaxAllowedAsLiteral;
    }

    public void setDeferredSyntaxAllowedAsLiteral(TrueFalseType value) {
        this.deferredSyntaxAllowedAsLiteral = value;
    }

    public boolean isSetDeferredSyntaxAllowedAsLiteral() {
        return (this.deferredSyntaxAllowedAsLiteral!= null);
    }

    public TrueFalseType getTrimDirectiveWhitespaces() {
        return trimDirectiveWhitespaces;
    }

    public void setTrimDirectiveWhitespaces(TrueFalseType value) {
        this.trimDirectiveWhitespaces = value;
    }

    public boolean isSetTrimDirectiveWhitespaces() {
        return (this.trimDirectiveWhitespaces!= null);
    }

    public String getDefaultContentType() {
        return defaultContentType;
    }

    public void setDefaultContentType(String value) {
        this.defaultContentType = value;
    }

    public boolean isSetDefaultContentType() {
        return (this.defaultContentType!= null);
    }

    public String getBuffer() {
        return buffer;
    }

    public void setBuffer(String value) {
        this.buffer = value;
    }

    // Tests only for null, like the other String properties.
    public boolean isSetBuffer() {
        return (this.buffer!= null);
    }

    public TrueFalseType getErrorOnUndeclaredNamespace() {
        return errorOnUndeclaredNamespace;
    }

    public void setErrorOnUndeclaredNamespace(TrueFalseType value) {
        this.errorOnUndeclaredNamespace = value;
    }

    public boolean isSetErrorOnUndeclaredNamespace() {
        return (this.errorOnUndeclaredNamespace!= null);
    }

    // Compares the properties one by one in propOrder sequence and returns false at the first
    // mismatch. The strategy decides how each pair is compared. LocatorUtils.property tags each
    // pair with its property name, so the strategy can tell which property it is handling.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test runs before the identity test, so a null argument returns false
        // straight away.
        if (!(object instanceof JspPropertyGroupType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JspPropertyGroupType that = ((JspPropertyGroupType) object);
        {
            // Unset lists become null before the comparison. Example: this group has an empty
            // description list and the other has null; isSetDescription is false for both, so the
            // strategy compares null with null and they match. Checking isSet first also stops
            // getDescription from allocating an empty list on either object during a comparison.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            List<DisplayNameType> lhsDisplayName = (this.isSetDisplayName()?this.getDisplayName():null);
            List<DisplayNameType> rhsDisplayName = (that.isSetDisplayName()?that.getDisplayName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "displayName", lhsDisplayName), LocatorUtils.property(thatLocator, "displayName", rhsDisplayName), lhsDisplayName, rhsDisplayName)) {
                return false;
            }
        }
        {
            List<UrlPatternType> lhsUrlPattern = (this.isSetUrlPattern()?this.getUrlPattern():null);
            List<UrlPatternType> rhsUrlPattern = (that.isSetUrlPattern()?that.getUrlPattern():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "urlPattern", lhsUrlPattern), LocatorUtils.property(thatLocator, "urlPattern", rhsUrlPattern), lhsUrlPattern, rhsUrlPattern)) {
                return false;
            }
        }
        {
            // Single values come straight from their getters, null included. The strategy is
            // handed null on either side without any prior mapping.
            TrueFalseType lhsElIgnored = this.getElIgnored();
            TrueFalseType rhsElIgnored = that.getElIgnored();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "elIgnored", lhsElIgnored), LocatorUtils.property(thatLocator, "elIgnored", rhsElIgnored), lhsElIgnored, rhsElIgnored)) {
                return false;
            }
        }
        {
            String lhsPageEncoding = this.getPageEncoding();
            String rhsPageEncoding = that.getPageEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pageEncoding", lhsPageEncoding), LocatorUtils.property(thatLocator, "pageEncoding", rhsPageEncoding), lhsPageEncoding, rhsPageEncoding)) {
                return false;
            }
        }
        {
            TrueFalseType lhsScriptingInvalid = this.getScriptingInvalid();
            TrueFalseType rhsScriptingInvalid = that.getScriptingInvalid();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "scriptingInvalid", lhsScriptingInvalid), LocatorUtils.property(thatLocator, "scriptingInvalid", rhsScriptingInvalid), lhsScriptingInvalid, rhsScriptingInvalid)) {
                return false;
            }
        }
        {
            TrueFalseType lhsIsXml = this.getIsXml();
            TrueFalseType rhsIsXml = that.getIsXml();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "isXml", lhsIsXml), LocatorUtils.property(thatLocator, "isXml", rhsIsXml), lhsIsXml, rhsIsXml)) {
                return false;
            }
        }
        {
            // Include paths follow the same null-for-unset rule as description, so an empty
            // prelude list and a missing one compare equal.
            List<PathType> lhsIncludePrelude = (this.isSetIncludePrelude()?this.getIncludePrelude():null);
            List<PathType> rhsIncludePrelude = (that.isSetIncludePrelude()?that.getIncludePrelude():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "includePrelude", lhsIncludePrelude), LocatorUtils.property(thatLocator, "includePrelude", rhsIncludePrelude), lhsIncludePrelude, rhsIncludePrelude)) {
                return false;
            }
        }
        {
            List<PathType> lhsIncludeCoda = (this.isSetIncludeCoda()?this.getIncludeCoda():null);
            List<PathType> rhsIncludeCoda = (that.isSetIncludeCoda()?that.getIncludeCoda():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "includeCoda", lhsIncludeCoda), LocatorUtils.property(thatLocator, "includeCoda", rhsIncludeCoda), lhsIncludeCoda, rhsIncludeCoda)) {
                return false;
            }
        }
        {
            TrueFalseType lhsDeferredSyntaxAllowedAsLiteral = this.getDeferredSyntaxAllowedAsLiteral();
            TrueFalseType rhsDeferredSyntaxAllowedAsLiteral = that.getDeferredSyntaxAllowedAsLiteral();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deferredSyntaxAllowedAsLiteral", lhsDeferredSyntaxAllowedAsLiteral), LocatorUtils.property(thatLocator, "deferredSyntaxAllowedAsLiteral", rhsDeferredSyntaxAllowedAsLiteral), lhsDeferredSyntaxAllowedAsLiteral, rhsDeferredSyntaxAllowedAsLiteral)) {
                return false;
            }
        }
        {
            TrueFalseType lhsTrimDirectiveWhitespaces = this.getTrimDirectiveWhitespaces();
            TrueFalseType rhsTrimDirectiveWhitespaces = that.getTrimDirectiveWhitespaces();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trimDirectiveWhitespaces", lhsTrimDirectiveWhitespaces), LocatorUtils.property(thatLocator, "trimDirectiveWhitespaces", rhsTrimDirectiveWhitespaces), lhsTrimDirectiveWhitespaces, rhsTrimDirectiveWhitespaces)) {
                return false;
            }
        }
        {
            String lhsDefaultContentType = this.getDefaultContentType();
            String rhsDefaultContentType = that.getDefaultContentType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultContentType", lhsDefaultContentType), LocatorUtils.property(thatLocator, "defaultContentType", rhsDefaultContentType), lhsDefaultContentType, rhsDefaultContentType)) {
                return false;
            }
        }
        {
            String lhsBuffer = this.getBuffer();
            String rhsBuffer = that.getBuffer();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "buffer", lhsBuffer), LocatorUtils.property(thatLocator, "buffer", rhsBuffer), lhsBuffer, rhsBuffer)) {
                return false;
            }
        }
        {
            TrueFalseType lhsErrorOnUndeclaredNamespace = this.getErrorOnUndeclaredNamespace();
            TrueFalseType rhsErrorOnUndeclaredNamespace = that.getErrorOnUndeclaredNamespace();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "errorOnUndeclaredNamespace", lhsErrorOnUndeclaredNamespace), LocatorUtils.property(thatLocator, "errorOnUndeclaredNamespace", rhsErrorOnUndeclaredNamespace), lhsErrorOnUndeclaredNamespace, rhsErrorOnUndeclaredNamespace)) {
                return false;
            }
        }
        // Reached only when all fourteen properties compared equal.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB equals strategy with null locators. Plain equality therefore
        // follows the set rules above, where null and empty lists match.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the clone by copying into a new instance from createNewInstance with the default
        // JAXB copy strategy, not through Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // A null target makes the three-argument copyTo create one through createNewInstance.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Writes all fourteen properties of the target. Set properties receive a copy made by the
    // strategy, and unset ones are cleared, so old values in a reused target are not kept. Returns
    // the target, or the new instance when the target is null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of an unrelated type is returned unchanged and nothing is copied into it.
        if (draftCopy instanceof JspPropertyGroupType) {
            final JspPropertyGroupType copy = ((JspPropertyGroupType) draftCopy);
            // Example: a source whose description is null or empty leaves the copy's description
            // null, even if the target already had entries.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // The unchecked cast assumes the strategy returns a list when given a list.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetUrlPattern()) {
                List<UrlPatternType> sourceUrlPattern = this.getUrlPattern();
                List<UrlPatternType> copyUrlPattern = ((List<UrlPatternType>) strategy.copy(LocatorUtils.property(locator, "urlPattern", sourceUrlPattern), sourceUrlPattern));
                copy.setUrlPattern(copyUrlPattern);
            } else {
                copy.unsetUrlPattern();
            }
            // Single-valued fields have no unset method, so the else branches assign null
            // directly; this has the same effect as calling the setter with null.
            if (this.isSetElIgnored()) {
                TrueFalseType sourceElIgnored = this.getElIgnored();
                TrueFalseType copyElIgnored = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "elIgnored", sourceElIgnored), sourceElIgnored));
                copy.setElIgnored(copyElIgnored);
            } else {
                copy.elIgnored = null;
            }
            if (this.isSetPageEncoding()) {
                String sourcePageEncoding = this.getPageEncoding();
                String copyPageEncoding = ((String) strategy.copy(LocatorUtils.property(locator, "pageEncoding", sourcePageEncoding), sourcePageEncoding));
                copy.setPageEncoding(copyPageEncoding);
            } else {
                copy.pageEncoding = null;
            }
            if (this.isSetScriptingInvalid()) {
                TrueFalseType sourceScriptingInvalid = this.getScriptingInvalid();
                TrueFalseType copyScriptingInvalid = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "scriptingInvalid", sourceScriptingInvalid), sourceScriptingInvalid));
                copy.setScriptingInvalid(copyScriptingInvalid);
            } else {
                copy.scriptingInvalid = null;
            }
            if (this.isSetIsXml()) {
                TrueFalseType sourceIsXml = this.getIsXml();
                TrueFalseType copyIsXml = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "isXml", sourceIsXml), sourceIsXml));
                copy.setIsXml(copyIsXml);
            } else {
                copy.isXml = null;
            }
            // Prelude and coda lists are copied the same way as description, with an empty source
            // list clearing the target's list.
            if (this.isSetIncludePrelude()) {
                List<PathType> sourceIncludePrelude = this.getIncludePrelude();
                List<PathType> copyIncludePrelude = ((List<PathType>) strategy.copy(LocatorUtils.property(locator, "includePrelude", sourceIncludePrelude), sourceIncludePrelude));
                copy.setIncludePrelude(copyIncludePrelude);
            } else {
                copy.unsetIncludePrelude();
            }
            if (this.isSetIncludeCoda()) {
                List<PathType> sourceIncludeCoda = this.getIncludeCoda();
                List<PathType> copyIncludeCoda = ((List<PathType>) strategy.copy(LocatorUtils.property(locator, "includeCoda", sourceIncludeCoda), sourceIncludeCoda));
                copy.setIncludeCoda(copyIncludeCoda);
            } else {
                copy.unsetIncludeCoda();
            }
            if (this.isSetDeferredSyntaxAllowedAsLiteral()) {
                TrueFalseType sourceDeferredSyntaxAllowedAsLiteral = this.getDeferredSyntaxAllowedAsLiteral();
                TrueFalseType copyDeferredSyntaxAllowedAsLiteral = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "deferredSyntaxAllowedAsLiteral", sourceDeferredSyntaxAllowedAsLiteral), sourceDeferredSyntaxAllowedAsLiteral));
                copy.setDeferredSyntaxAllowedAsLiteral(copyDeferredSyntaxAllowedAsLiteral);
            } else {
                copy.deferredSyntaxAllowedAsLiteral = null;
            }
            if (this.isSetTrimDirectiveWhitespaces()) {
                TrueFalseType sourceTrimDirectiveWhitespaces = this.getTrimDirectiveWhitespaces();
                TrueFalseType copyTrimDirectiveWhitespaces = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "trimDirectiveWhitespaces", sourceTrimDirectiveWhitespaces), sourceTrimDirectiveWhitespaces));
                copy.setTrimDirectiveWhitespaces(copyTrimDirectiveWhitespaces);
            } else {
                copy.trimDirectiveWhitespaces = null;
            }
            if (this.isSetDefaultContentType()) {
                String sourceDefaultContentType = this.getDefaultContentType();
                String copyDefaultContentType = ((String) strategy.copy(LocatorUtils.property(locator, "defaultContentType", sourceDefaultContentType), sourceDefaultContentType));
                copy.setDefaultContentType(copyDefaultContentType);
            } else {
                copy.defaultContentType = null;
            }
            // buffer is a String like pageEncoding and defaultContentType, and is copied or
            // cleared by the same null test.
            if (this.isSetBuffer()) {
                String sourceBuffer = this.getBuffer();
                String copyBuffer = ((String) strategy.copy(LocatorUtils.property(locator, "buffer", sourceBuffer), sourceBuffer));
                copy.setBuffer(copyBuffer);
            } else {
                copy.buffer = null;
            }
            if (this.isSetErrorOnUndeclaredNamespace()) {
                TrueFalseType sourceErrorOnUndeclaredNamespace = this.getErrorOnUndeclaredNamespace();
                TrueFalseType copyErrorOnUndeclaredNamespace = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "errorOnUndeclaredNamespace", sourceErrorOnUndeclaredNamespace), sourceErrorOnUndeclaredNamespace));
                copy.setErrorOnUndeclaredNamespace(copyErrorOnUndeclaredNamespace);
            } else {
                copy.errorOnUndeclaredNamespace = null;
            }
        }
        // Returns the object passed in, or the fresh instance, so callers can chain on the result.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is supplied.
    public Object createNewInstance() {
        return new JspPropertyGroupType();
    }

}
