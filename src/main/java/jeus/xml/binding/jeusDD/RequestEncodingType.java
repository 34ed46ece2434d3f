/*
 * Binds a request encoding setting made of three optional strings, read from the elements default,
 * client-override and forced, each whitespace-collapsed. equals compares them in that order
 * through an EqualsStrategy and stops at the first mismatch. copyTo carries each set string over
 * to the target and nulls each unset one there. The convenience equals, clone and one-argument
 * copyTo only add default strategies and a fresh instance.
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
@XmlType(name = "requestEncodingType", propOrder = {
    "_default",
    "clientOverride",
    "forced"
})
public class RequestEncodingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The field is named _default because default is a Java keyword. The XML element is still
    // default, while the locators use "_default".
    @XmlElement(name = "default")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String _default;
    @XmlElement(name = "client-override")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String clientOverride;
    // With no @XmlElement, JAXB takes the element name from the field name, so this binds from an
    // element named forced.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String forced;

    // The accessors drop the underscore, so the property is reached through getDefault and
    // setDefault.
    public String getDefault() {
        return _default;
    }

    public void setDefault(String value) {
        this._default = value;
    }

    // Only null counts as unset. An empty default element binds as an empty string and still reads
    // as set.
    public boolean isSetDefault() {
        return (this._default!= null);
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

    public String getForced() {
        return forced;
    }

    public void setForced(String value) {
        this.forced = value;
    }

    public boolean isSetForced() {
        return (this.forced!= null);
    }

    // Returns false for null or a different class before the identity check. Otherwise it returns
    // true only if all three strings pass the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RequestEncodingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RequestEncodingType that = ((RequestEncodingType) object);
        {
            String lhsDefault = this.getDefault();
            String rhsDefault = that.getDefault();
            // The locator records the Java field name _default rather than the XML element name,
            // and that is the name a strategy reporting differences would see.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "_default", lhsDefault), LocatorUtils.property(thatLocator, "_default", rhsDefault), lhsDefault, rhsDefault)) {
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
            String lhsForced = this.getForced();
            String rhsForced = that.getForced();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "forced", lhsForced), LocatorUtils.property(thatLocator, "forced", rhsForced), lhsForced, rhsForced)) {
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
        // Example: a source with default "UTF-8" and the other two null, copied onto a target that
        // holds a forced value, leaves the target with the strategy's copy of "UTF-8" and null
        // client-override and forced.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof RequestEncodingType) {
            final RequestEncodingType copy = ((RequestEncodingType) draftCopy);
            if (this.isSetDefault()) {
                String sourceDefault = this.getDefault();
                String copyDefault = ((String) strategy.copy(LocatorUtils.property(locator, "_default", sourceDefault), sourceDefault));
                copy.setDefault(copyDefault);
            } else {
                copy._default = null;
            }
            if (this.isSetClientOverride()) {
                String sourceClientOverride = this.getClientOverride();
                String copyClientOverride = ((String) strategy.copy(LocatorUtils.property(locator, "clientOverride", sourceClientOverride), sourceClientOverride));
                copy.setClientOverride(copyClientOverride);
            } else {
                copy.clientOverride = null;
            }
            if (this.isSetForced()) {
                String sourceForced = this.getForced();
                String copyForced = ((String) strategy.copy(LocatorUtils.property(locator, "forced", sourceForced), sourceForced));
                copy.setForced(copyForced);
            } else {
                copy.forced = null;
            }
        }
        return draftCopy;
    }

    // Used by clone, and by copyTo when the caller passes no target.
    public Object createNewInstance() {
        return new RequestEncodingType();
    }

}
