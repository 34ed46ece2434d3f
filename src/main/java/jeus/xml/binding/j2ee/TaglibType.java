/*
 * Holds one taglib entry of a deployment descriptor as two required JAXB elements, taglib-uri
 * followed by taglib-location, in the order propOrder fixes for output. Each field is a plain
 * reference with a getter, a setter and an isSet test, and null means unset. equals and copyTo
 * walk the two fields in that same order and pass each pair to a jaxb2-commons strategy. The
 * one-argument equals, clone and copyTo(Object) only supply the default JAXB strategies and null
 * locators. String here is the package's own String type, which hides java.lang.String inside this
 * package.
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
 * <p>Java class for taglibType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "taglibType", propOrder = {
    "taglibUri",
    "taglibLocation"
})
public class TaglibType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "taglib-uri", required = true)
    protected String taglibUri;
    @XmlElement(name = "taglib-location", required = true)
    protected PathType taglibLocation;

    public String getTaglibUri() {
        return taglibUri;
    }

    public void setTaglibUri(String value) {
        this.taglibUri = value;
    }

    public boolean isSetTaglibUri() {
        return (this.taglibUri!= null);
    }

    public PathType getTaglibLocation() {
        return taglibLocation;
    }

    public void setTaglibLocation(PathType value) {
        this.taglibLocation = value;
    }

    public boolean isSetTaglibLocation() {
        return (this.taglibLocation!= null);
    }

    // Returns false for null as well as for other types, because instanceof is false for null and
    // is tested before identity. The URI is compared before the location, and the first mismatch
    // returns at once without looking at the second field.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TaglibType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TaglibType that = ((TaglibType) object);
        {
            String lhsTaglibUri = this.getTaglibUri();
            String rhsTaglibUri = that.getTaglibUri();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "taglibUri", lhsTaglibUri), LocatorUtils.property(thatLocator, "taglibUri", rhsTaglibUri), lhsTaglibUri, rhsTaglibUri)) {
                return false;
            }
        }
        {
            PathType lhsTaglibLocation = this.getTaglibLocation();
            PathType rhsTaglibLocation = that.getTaglibLocation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "taglibLocation", lhsTaglibLocation), LocatorUtils.property(thatLocator, "taglibLocation", rhsTaglibLocation), lhsTaglibLocation, rhsTaglibLocation)) {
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
        // createNewInstance is chosen by the runtime class, so a subclass that overrides it gets a
        // clone of its own type, filled by the default copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target means copying into a new TaglibType. A target of any other type is returned
    // with nothing written to it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TaglibType) {
            final TaglibType copy = ((TaglibType) draftCopy);
            if (this.isSetTaglibUri()) {
                String sourceTaglibUri = this.getTaglibUri();
                // The strategy decides how the value is copied, and the cast expects it to return
                // the same type it was given.
                String copyTaglibUri = ((String) strategy.copy(LocatorUtils.property(locator, "taglibUri", sourceTaglibUri), sourceTaglibUri));
                copy.setTaglibUri(copyTaglibUri);
            } else {
                // Writing null instead of skipping the field clears what a reused target held. For
                // example, copying an object with no URI onto one that has a URI leaves the target
                // without one.
                copy.taglibUri = null;
            }
            if (this.isSetTaglibLocation()) {
                PathType sourceTaglibLocation = this.getTaglibLocation();
                PathType copyTaglibLocation = ((PathType) strategy.copy(LocatorUtils.property(locator, "taglibLocation", sourceTaglibLocation), sourceTaglibLocation));
                copy.setTaglibLocation(copyTaglibLocation);
            } else {
                copy.taglibLocation = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TaglibType();
    }

}
