/*
 * JAXB binding for the web-resource-collection complex type: a required resource name, then lists
 * of descriptions, URL patterns, HTTP methods and HTTP method omissions, written in the propOrder
 * sequence. Every list follows the same lazy get, set, isSet and unset pattern, and isSet treats
 * an empty list as absent. equals and copyTo walk the five properties in that order through a
 * pluggable strategy. The no-argument forms and clone supply the default JAXB strategies and
 * createNewInstance.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

/**
 * <p>Java class for web-resource-collectionType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "web-resource-collectionType", propOrder = {
    "webResourceName",
    "description",
    "urlPattern",
    "httpMethod",
    "httpMethodOmission"
})
public class WebResourceCollectionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Required element, declared with the bare name String, unlike the java.lang.String used for
    // the method lists; Java resolves that bare name in this package before java.lang.
    @XmlElement(name = "web-resource-name", required = true)
    protected String webResourceName;
    // With no XmlElement annotation the element name defaults to the field name, description, and
    // any number of them may appear.
    protected List<DescriptionType> description;
    @XmlElement(name = "url-pattern")
    protected List<UrlPatternType> urlPattern;
    // Each method name is whitespace-collapsed on its own as it is read, so " GET " is stored as
    // "GET".
    @XmlElement(name = "http-method")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<java.lang.String> httpMethod;
    // Same per-entry collapsing as httpMethod, kept in its own list under the http-method-omission
    // element.
    @XmlElement(name = "http-method-omission")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<java.lang.String> httpMethodOmission;

    public String getWebResourceName() {
        return webResourceName;
    }

    public void setWebResourceName(String value) {
        this.webResourceName = value;
    }

    // Only null counts as unset here; an empty name is still set.
    public boolean isSetWebResourceName() {
        return (this.webResourceName!= null);
    }

    // Never returns null; the first call creates the list and later calls return the same live
    // list, so adding to it changes this object.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // True only for a non-null, non-empty list, so an empty list is copied and compared as if
    // absent.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public List<UrlPatternType> getUrlPattern() {
        if (urlPattern == null) {
            urlPattern = new ArrayList<UrlPatternType>();
        }
        return this.urlPattern;
    }

    // Keeps the caller's list itself, not a copy; later changes to it show through here.
    public void setUrlPattern(List<UrlPatternType> value) {
        this.urlPattern = value;
    }

    public boolean isSetUrlPattern() {
        return ((this.urlPattern!= null)&&(!this.urlPattern.isEmpty()));
    }

    public void unsetUrlPattern() {
        this.urlPattern = null;
    }

    public List<java.lang.String> getHttpMethod() {
        if (httpMethod == null) {
            httpMethod = new ArrayList<java.lang.String>();
        }
        return this.httpMethod;
    }

    public void setHttpMethod(List<java.lang.String> value) {
        this.httpMethod = value;
    }

    public boolean isSetHttpMethod() {
        return ((this.httpMethod!= null)&&(!this.httpMethod.isEmpty()));
    }

    // Drops the list entirely, so the next getHttpMethod call starts a new empty one.
    public void unsetHttpMethod() {
        this.httpMethod = null;
    }

    public List<java.lang.String> getHttpMethodOmission() {
        if (httpMethodOmission == null) {
            httpMethodOmission = new ArrayList<java.lang.String>();
        }
        return this.httpMethodOmission;
    }

    public void setHttpMethodOmission(List<java.lang.String> value) {
        this.httpMethodOmission = value;
    }

    public boolean isSetHttpMethodOmission() {
        return ((this.httpMethodOmission!= null)&&(!this.httpMethodOmission.isEmpty()));
    }

    public void unsetHttpMethodOmission() {
        this.httpMethodOmission = null;
    }

    // Checks the five properties in declaration order and returns false at the first mismatch;
    // null or another class yields false before the identity test.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebResourceCollectionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebResourceCollectionType that = ((WebResourceCollectionType) object);
        {
            // The name is compared as returned, without an isSet mapping.
            String lhsWebResourceName = this.getWebResourceName();
            String rhsWebResourceName = that.getWebResourceName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webResourceName", lhsWebResourceName), LocatorUtils.property(thatLocator, "webResourceName", rhsWebResourceName), lhsWebResourceName, rhsWebResourceName)) {
                return false;
            }
        }
        {
            // Unset lists become null on both sides, so an empty description list equals a missing
            // one: lhs [] and rhs null both turn into null and pass.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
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
            List<java.lang.String> lhsHttpMethod = (this.isSetHttpMethod()?this.getHttpMethod():null);
            List<java.lang.String> rhsHttpMethod = (that.isSetHttpMethod()?that.getHttpMethod():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "httpMethod", lhsHttpMethod), LocatorUtils.property(thatLocator, "httpMethod", rhsHttpMethod), lhsHttpMethod, rhsHttpMethod)) {
                return false;
            }
        }
        {
            List<java.lang.String> lhsHttpMethodOmission = (this.isSetHttpMethodOmission()?this.getHttpMethodOmission():null);
            List<java.lang.String> rhsHttpMethodOmission = (that.isSetHttpMethodOmission()?that.getHttpMethodOmission():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "httpMethodOmission", lhsHttpMethodOmission), LocatorUtils.property(thatLocator, "httpMethodOmission", rhsHttpMethodOmission), lhsHttpMethodOmission, rhsHttpMethodOmission)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with the default JAXB strategy and null locators, so this form and the
    // four-argument form always agree.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a fresh instance and copies every property into it with the default strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A target of another type is returned as is with nothing copied; for a
    // WebResourceCollectionType each property is either copied or cleared on it, so no earlier
    // value survives.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebResourceCollectionType) {
            final WebResourceCollectionType copy = ((WebResourceCollectionType) draftCopy);
            if (this.isSetWebResourceName()) {
                String sourceWebResourceName = this.getWebResourceName();
                // The strategy decides how the value is copied; the cast relies on it returning
                // the same type it was given.
                String copyWebResourceName = ((String) strategy.copy(LocatorUtils.property(locator, "webResourceName", sourceWebResourceName), sourceWebResourceName));
                copy.setWebResourceName(copyWebResourceName);
            } else {
                // No unset method exists for the name, so the field is cleared directly.
                copy.webResourceName = null;
            }
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetUrlPattern()) {
                List<UrlPatternType> sourceUrlPattern = this.getUrlPattern();
                List<UrlPatternType> copyUrlPattern = ((List<UrlPatternType>) strategy.copy(LocatorUtils.property(locator, "urlPattern", sourceUrlPattern), sourceUrlPattern));
                copy.setUrlPattern(copyUrlPattern);
            } else {
                copy.unsetUrlPattern();
            }
            if (this.isSetHttpMethod()) {
                List<java.lang.String> sourceHttpMethod = this.getHttpMethod();
                List<java.lang.String> copyHttpMethod = ((List<java.lang.String>) strategy.copy(LocatorUtils.property(locator, "httpMethod", sourceHttpMethod), sourceHttpMethod));
                copy.setHttpMethod(copyHttpMethod);
            } else {
                copy.unsetHttpMethod();
            }
            if (this.isSetHttpMethodOmission()) {
                List<java.lang.String> sourceHttpMethodOmission = this.getHttpMethodOmission();
                List<java.lang.String> copyHttpMethodOmission = ((List<java.lang.String>) strategy.copy(LocatorUtils.property(locator, "httpMethodOmission", sourceHttpMethodOmission), sourceHttpMethodOmission));
                copy.setHttpMethodOmission(copyHttpMethodOmission);
            } else {
                copy.unsetHttpMethodOmission();
            }
        }
        return draftCopy;
    }

    // Factory that clone and copyTo use when no target is given.
    public Object createNewInstance() {
        return new WebResourceCollectionType();
    }

}
