/*
 * Binds request-encoding settings for a web application: three optional whitespace-collapsed
 * strings (forced, client-override and default) plus a repeated list of url-mapping entries. JAXB
 * fills the fields directly in propOrder. The url-mapping list is created lazily by its getter,
 * and an empty list is treated like an absent one. The locator-based equals and copyTo walk the
 * four properties in the same order, while the plain equals, copyTo and clone supply the shared
 * JAXB strategies.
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
@XmlType(name = "webAppRequestEncodingType", propOrder = {
    "forced",
    "clientOverride",
    "_default",
    "urlMapping"
})
public class WebAppRequestEncodingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no @XmlElement, the element name defaults to the field name, forced; the adapter trims
    // and collapses whitespace, so " x  y " is stored as "x y".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String forced;
    @XmlElement(name = "client-override")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String clientOverride;
    // The element is named default, which cannot be a Java identifier, hence the underscore.
    // propOrder and the equals and copy locators use the field name _default, while the accessors
    // drop the underscore.
    @XmlElement(name = "default")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String _default;
    // Repeated url-mapping elements kept in document order; null until getUrlMapping or
    // setUrlMapping is called.
    @XmlElement(name = "url-mapping")
    protected List<RequestURLMappingEncodingType> urlMapping;

    public String getForced() {
        return forced;
    }

    public void setForced(String value) {
        this.forced = value;
    }

    // Tests only for null, so an empty string counts as set and is copied.
    public boolean isSetForced() {
        return (this.forced!= null);
    }

    public String getClientOverride() {
        return clientOverride;
    }

    public void setClientOverride(String value) {
        this.clientOverride = value;
    }

    public boolean isSetClientOverride() {
        return (this.clientOverride!= null);
    }

    public String getDefault() {
        return _default;
    }

    public void setDefault(String value) {
        this._default = value;
    }

    public boolean isSetDefault() {
        return (this._default!= null);
    }

    // Returns the live list and creates an empty ArrayList on the first call, so entries are added
    // through the returned reference. This makes the field non-null without making isSetUrlMapping
    // true.
    public List<RequestURLMappingEncodingType> getUrlMapping() {
        if (urlMapping == null) {
            urlMapping = new ArrayList<RequestURLMappingEncodingType>();
        }
        return this.urlMapping;
    }

    // An empty list reports false here, which is how equals and copyTo come to treat [] and null
    // alike.
    public boolean isSetUrlMapping() {
        return ((this.urlMapping!= null)&&(!this.urlMapping.isEmpty()));
    }

    public void unsetUrlMapping() {
        this.urlMapping = null;
    }

    // Keeps the caller's list reference without copying it; passing null resets the property just
    // as unsetUrlMapping does.
    public void setUrlMapping(List<RequestURLMappingEncodingType> value) {
        this.urlMapping = value;
    }

    // Stops at the first differing property. The strings are compared as stored, which after
    // unmarshalling means with whitespace already collapsed. The url-mapping lists count only when
    // set, so a list emptied by clear() still equals one that was never created.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebAppRequestEncodingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebAppRequestEncodingType that = ((WebAppRequestEncodingType) object);
        {
            String lhsForced = this.getForced();
            String rhsForced = that.getForced();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "forced", lhsForced), LocatorUtils.property(thatLocator, "forced", rhsForced), lhsForced, rhsForced)) {
                return false;
            }
        }
        {
            String lhsClientOverride = this.getClientOverride();
            String rhsClientOverride = that.getClientOverride();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clientOverride", lhsClientOverride), LocatorUtils.property(thatLocator, "clientOverride", rhsClientOverride), lhsClientOverride, rhsClientOverride)) {
                return false;
            }
        }
        {
            String lhsDefault = this.getDefault();
            String rhsDefault = that.getDefault();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "_default", lhsDefault), LocatorUtils.property(thatLocator, "_default", rhsDefault), lhsDefault, rhsDefault)) {
                return false;
            }
        }
        {
            List<RequestURLMappingEncodingType> lhsUrlMapping = (this.isSetUrlMapping()?this.getUrlMapping():null);
            List<RequestURLMappingEncodingType> rhsUrlMapping = (that.isSetUrlMapping()?that.getUrlMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "urlMapping", lhsUrlMapping), LocatorUtils.property(thatLocator, "urlMapping", rhsUrlMapping), lhsUrlMapping, rhsUrlMapping)) {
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

    // Every target field is overwritten: set source values pass through the strategy, unset
    // strings become null, and an unset list is removed with unsetUrlMapping. A target whose list
    // was non-empty therefore ends with a null list when this object's list is empty.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebAppRequestEncodingType) {
            final WebAppRequestEncodingType copy = ((WebAppRequestEncodingType) draftCopy);
            if (this.isSetForced()) {
                String sourceForced = this.getForced();
                String copyForced = ((String) strategy.copy(LocatorUtils.property(locator, "forced", sourceForced), sourceForced));
                copy.setForced(copyForced);
            } else {
                copy.forced = null;
            }
            if (this.isSetClientOverride()) {
                String sourceClientOverride = this.getClientOverride();
                String copyClientOverride = ((String) strategy.copy(LocatorUtils.property(locator, "clientOverride", sourceClientOverride), sourceClientOverride));
                copy.setClientOverride(copyClientOverride);
            } else {
                copy.clientOverride = null;
            }
            if (this.isSetDefault()) {
                String sourceDefault = this.getDefault();
                String copyDefault = ((String) strategy.copy(LocatorUtils.property(locator, "_default", sourceDefault), sourceDefault));
                copy.setDefault(copyDefault);
            } else {
                copy._default = null;
            }
            if (this.isSetUrlMapping()) {
                List<RequestURLMappingEncodingType> sourceUrlMapping = (this.isSetUrlMapping()?this.getUrlMapping():null);
                // The strategy returns Object, hence the unchecked cast; the resulting list is
                // installed by reference with setUrlMapping.
                List<RequestURLMappingEncodingType> copyUrlMapping = ((List<RequestURLMappingEncodingType>) strategy.copy(LocatorUtils.property(locator, "urlMapping", sourceUrlMapping), sourceUrlMapping));
                copy.setUrlMapping(copyUrlMapping);
            } else {
                copy.unsetUrlMapping();
            }
        }
        return draftCopy;
    }

    // Used by clone, and by copyTo when the target is null.
    public Object createNewInstance() {
        return new WebAppRequestEncodingType();
    }

}
