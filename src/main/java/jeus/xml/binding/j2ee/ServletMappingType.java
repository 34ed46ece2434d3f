/*
 * Pairs one servlet name with its URL patterns as an object that JAXB binds, accessing the fields
 * directly. The name is a single reference where null means absent. The patterns are a lazily
 * created list that counts as unset when empty. The locator-based equals compares the name and
 * then the patterns through a strategy, and the locator-based copyTo writes both onto a target.
 * The no-argument forms and clone supply null locators and the shared JAXB strategies.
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
 * <p>Java class for servlet-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "servlet-mappingType", propOrder = {
    "servletName",
    "urlPattern"
})
public class ServletMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required in the schema mapping, but this class itself accepts and copies a null name.
    @XmlElement(name = "servlet-name", required = true)
    protected ServletNameType servletName;
    @XmlElement(name = "url-pattern")
    protected List<UrlPatternType> urlPattern;

    public ServletNameType getServletName() {
        return servletName;
    }

    public void setServletName(ServletNameType value) {
        this.servletName = value;
    }

    public boolean isSetServletName() {
        return (this.servletName!= null);
    }

    // Creates the list on first use and returns the stored list itself, so patterns are added
    // through this getter.
    public List<UrlPatternType> getUrlPattern() {
        if (urlPattern == null) {
            urlPattern = new ArrayList<UrlPatternType>();
        }
        return this.urlPattern;
    }

    // Stores the caller's list reference as is; null makes the patterns absent again.
    public void setUrlPattern(List<UrlPatternType> value) {
        this.urlPattern = value;
    }

    // Returns false for both a null and an empty list.
    public boolean isSetUrlPattern() {
        return ((this.urlPattern!= null)&&(!this.urlPattern.isEmpty()));
    }

    public void unsetUrlPattern() {
        this.urlPattern = null;
    }

    // Stops at the first differing property. A null or foreign-typed argument fails the instanceof
    // test before the identity shortcut.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServletMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServletMappingType that = ((ServletMappingType) object);
        {
            ServletNameType lhsServletName = this.getServletName();
            ServletNameType rhsServletName = that.getServletName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "servletName", lhsServletName), LocatorUtils.property(thatLocator, "servletName", rhsServletName), lhsServletName, rhsServletName)) {
                return false;
            }
        }
        {
            // Unset lists become null on both sides, so an empty pattern list equals a missing
            // one. No list is created on either object during the comparison.
            List<UrlPatternType> lhsUrlPattern = (this.isSetUrlPattern()?this.getUrlPattern():null);
            List<UrlPatternType> rhsUrlPattern = (that.isSetUrlPattern()?that.getUrlPattern():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "urlPattern", lhsUrlPattern), LocatorUtils.property(thatLocator, "urlPattern", rhsUrlPattern), lhsUrlPattern, rhsUrlPattern)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Equality entry point: it uses null locators and the shared JAXBEqualsStrategy instance.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The clone is built through copyTo onto a new instance, so values pass through
        // JAXBCopyStrategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target means a new ServletMappingType is created. A target of another type is
    // returned with nothing written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServletMappingType) {
            final ServletMappingType copy = ((ServletMappingType) draftCopy);
            if (this.isSetServletName()) {
                ServletNameType sourceServletName = this.getServletName();
                ServletNameType copyServletName = ((ServletNameType) strategy.copy(LocatorUtils.property(locator, "servletName", sourceServletName), sourceServletName));
                copy.setServletName(copyServletName);
            } else {
                // Cleared directly because the name has no unset method; this stops a reused
                // target from keeping its old name.
                copy.servletName = null;
            }
            if (this.isSetUrlPattern()) {
                List<UrlPatternType> sourceUrlPattern = this.getUrlPattern();
                List<UrlPatternType> copyUrlPattern = ((List<UrlPatternType>) strategy.copy(LocatorUtils.property(locator, "urlPattern", sourceUrlPattern), sourceUrlPattern));
                copy.setUrlPattern(copyUrlPattern);
            } else {
                // An empty source list clears the target's list rather than copying an empty one.
                copy.unsetUrlPattern();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ServletMappingType();
    }

}
