/*
 * Binds the content of a webservices document: lists of descriptions, display names and
 * webservice-description entries, plus a required numeric version attribute. The three lists are
 * created lazily by their getters and count as absent when null or empty; version is a plain
 * nullable BigDecimal. The four-argument equals and copyTo handle each of the four values in turn
 * through jaxb2-basics strategies, while equals(Object), clone() and copyTo(Object) just supply
 * defaults. Both build and test through the overridable createNewInstance and instanceof, which
 * lets the Webservices root subclass reuse them.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * <p>Java class for webservicesType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webservicesType", propOrder = {
    "description",
    "displayName",
    "webserviceDescription"
})
public class WebservicesType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Without @XmlElement, this list binds under the field's own name. Like the other two lists,
    // it stays null until its getter runs or a list is set.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    @XmlElement(name = "webservice-description")
    protected List<WebserviceDescriptionType> webserviceDescription;
    // Read from and written to the version attribute as a decimal number. The schema requires it,
    // yet nothing here rejects null.
    @XmlAttribute(name = "version", required = true)
    protected BigDecimal version;

    // Lazily creates an empty list and keeps it, returning the live list so that callers add
    // entries directly. The getters for display names and webservice descriptions work the same
    // way.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Keeps the caller's list itself; passing null has the same effect as unsetDescription.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Example: a fresh object on which getDescription() was called holds an empty list, and this
    // still returns false because emptiness counts as unset.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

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

    public List<WebserviceDescriptionType> getWebserviceDescription() {
        if (webserviceDescription == null) {
            webserviceDescription = new ArrayList<WebserviceDescriptionType>();
        }
        return this.webserviceDescription;
    }

    public void setWebserviceDescription(List<WebserviceDescriptionType> value) {
        this.webserviceDescription = value;
    }

    public boolean isSetWebserviceDescription() {
        return ((this.webserviceDescription!= null)&&(!this.webserviceDescription.isEmpty()));
    }

    public void unsetWebserviceDescription() {
        this.webserviceDescription = null;
    }

    public BigDecimal getVersion() {
        return version;
    }

    public void setVersion(BigDecimal value) {
        this.version = value;
    }

    public boolean isSetVersion() {
        return (this.version!= null);
    }

    // Tests instanceof first, so null and foreign types give false. The first unequal value,
    // checked in propOrder and then version, ends the comparison.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebservicesType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebservicesType that = ((WebservicesType) object);
        {
            // Unset lists, null or empty, are passed as null so that null and empty match. The
            // getter is never called on an unset list, which would otherwise create one.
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
            List<WebserviceDescriptionType> lhsWebserviceDescription = (this.isSetWebserviceDescription()?this.getWebserviceDescription():null);
            List<WebserviceDescriptionType> rhsWebserviceDescription = (that.isSetWebserviceDescription()?that.getWebserviceDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webserviceDescription", lhsWebserviceDescription), LocatorUtils.property(thatLocator, "webserviceDescription", rhsWebserviceDescription), lhsWebserviceDescription, rhsWebserviceDescription)) {
                return false;
            }
        }
        {
            BigDecimal lhsVersion = this.getVersion();
            BigDecimal rhsVersion = that.getVersion();
            // Versions go to the strategy unchanged; no numeric normalisation is done here.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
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
        // A null target gets a new instance from createNewInstance, which returns the subclass
        // when a subclass overrides it. A target that is not a WebservicesType comes back with no
        // field touched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebservicesType) {
            final WebservicesType copy = ((WebservicesType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Clears the target's list so a reused target does not keep entries the source
                // lacks. As a result, an empty source list also ends up as null in the copy.
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetWebserviceDescription()) {
                List<WebserviceDescriptionType> sourceWebserviceDescription = this.getWebserviceDescription();
                List<WebserviceDescriptionType> copyWebserviceDescription = ((List<WebserviceDescriptionType>) strategy.copy(LocatorUtils.property(locator, "webserviceDescription", sourceWebserviceDescription), sourceWebserviceDescription));
                copy.setWebserviceDescription(copyWebserviceDescription);
            } else {
                copy.unsetWebserviceDescription();
            }
            if (this.isSetVersion()) {
                BigDecimal sourceVersion = this.getVersion();
                BigDecimal copyVersion = ((BigDecimal) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                // Assigns directly, since the attribute has no unset method.
                copy.version = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebservicesType();
    }

}
