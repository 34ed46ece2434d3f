/*
 * Holds the repeated locale-encoding-mapping elements of locale-encoding-mapping-listType in one
 * lazily created list. Equality and copying both go through isSetLocaleEncodingMapping, which
 * treats a null list and an empty list the same way. As a result, the two states compare equal,
 * and an empty list comes out of a copy as null. The Object-level equals, clone and one-argument
 * copyTo fix the JAXB default strategies and null locators, then delegate to the locator-aware
 * versions.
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
 * <p>Java class for locale-encoding-mapping-listType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "locale-encoding-mapping-listType", propOrder = {
    "localeEncodingMapping"
})
public class LocaleEncodingMappingListType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Stays null until the getter creates it or a setter assigns one. The getter returns this same
    // list, so callers add mappings by changing it in place.
    @XmlElement(name = "locale-encoding-mapping")
    protected List<LocaleEncodingMappingType> localeEncodingMapping;

    public List<LocaleEncodingMappingType> getLocaleEncodingMapping() {
        if (localeEncodingMapping == null) {
            localeEncodingMapping = new ArrayList<LocaleEncodingMappingType>();
        }
        return this.localeEncodingMapping;
    }

    // Stores the caller's list by reference, so later changes made through either reference are
    // shared. Passing null puts the field back in its unset state.
    public void setLocaleEncodingMapping(List<LocaleEncodingMappingType> value) {
        this.localeEncodingMapping = value;
    }

    // An empty list counts as unset, so a list that the getter created but nobody filled gives
    // false here.
    public boolean isSetLocaleEncodingMapping() {
        return ((this.localeEncodingMapping!= null)&&(!this.localeEncodingMapping.isEmpty()));
    }

    public void unsetLocaleEncodingMapping() {
        this.localeEncodingMapping = null;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LocaleEncodingMappingListType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LocaleEncodingMappingListType that = ((LocaleEncodingMappingListType) object);
        {
            // Turning unset lists into null makes an empty list equal to a missing one. For
            // example, an instance whose getter was called and left empty equals a new instance,
            // because both sides reach the strategy as null.
            List<LocaleEncodingMappingType> lhsLocaleEncodingMapping = (this.isSetLocaleEncodingMapping()?this.getLocaleEncodingMapping():null);
            List<LocaleEncodingMappingType> rhsLocaleEncodingMapping = (that.isSetLocaleEncodingMapping()?that.getLocaleEncodingMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "localeEncodingMapping", lhsLocaleEncodingMapping), LocatorUtils.property(thatLocator, "localeEncodingMapping", rhsLocaleEncodingMapping), lhsLocaleEncodingMapping, rhsLocaleEncodingMapping)) {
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
        // Fills a new instance through copyTo with the JAXB copy strategy rather than using
        // Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of any other type is returned unchanged,
        // because the branch below is skipped.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LocaleEncodingMappingListType) {
            final LocaleEncodingMappingListType copy = ((LocaleEncodingMappingListType) draftCopy);
            if (this.isSetLocaleEncodingMapping()) {
                List<LocaleEncodingMappingType> sourceLocaleEncodingMapping = this.getLocaleEncodingMapping();
                // The copy receives whatever list object the strategy's copy returns for the
                // source list.
                List<LocaleEncodingMappingType> copyLocaleEncodingMapping = ((List<LocaleEncodingMappingType>) strategy.copy(LocatorUtils.property(locator, "localeEncodingMapping", sourceLocaleEncodingMapping), sourceLocaleEncodingMapping));
                copy.setLocaleEncodingMapping(copyLocaleEncodingMapping);
            } else {
                // An empty source list leaves the copy unset (null) rather than holding an empty
                // list of its own.
                copy.unsetLocaleEncodingMapping();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LocaleEncodingMappingListType();
    }

}
