/*
 * Binds a urlSourceType XML element holding a sequence of url-entry children, each unmarshalled
 * into a UrlEntryType. The list is created lazily by getUrlEntry and counts as set only when
 * non-empty. equals and copyTo both build on that test, so a null list and an empty list behave
 * alike. Comparing and copying the list and its entries is left to the strategy passed in.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "urlSourceType", propOrder = {
    "urlEntry"
})
public class UrlSourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null until JAXB fills it from the XML, setUrlEntry assigns it, or getUrlEntry creates it.
    // Entries keep document order.
    @XmlElement(name = "url-entry")
    protected List<UrlEntryType> urlEntry;

    // Returns the live list, so callers add entries to the result. A returned empty list does not
    // make isSetUrlEntry true.
    public List<UrlEntryType> getUrlEntry() {
        if (urlEntry == null) {
            urlEntry = new ArrayList<UrlEntryType>();
        }
        return this.urlEntry;
    }

    public boolean isSetUrlEntry() {
        return ((this.urlEntry!= null)&&(!this.urlEntry.isEmpty()));
    }

    public void unsetUrlEntry() {
        this.urlEntry = null;
    }

    // Keeps the caller's reference without copying. Passing null has the same effect as
    // unsetUrlEntry.
    public void setUrlEntry(List<UrlEntryType> value) {
        this.urlEntry = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof UrlSourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final UrlSourceType that = ((UrlSourceType) object);
        {
            // An empty list becomes null on both sides, so an instance holding an empty list
            // equals one whose list was never created.
            List<UrlEntryType> lhsUrlEntry = (this.isSetUrlEntry()?this.getUrlEntry():null);
            List<UrlEntryType> rhsUrlEntry = (that.isSetUrlEntry()?that.getUrlEntry():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "urlEntry", lhsUrlEntry), LocatorUtils.property(thatLocator, "urlEntry", rhsUrlEntry), lhsUrlEntry, rhsUrlEntry)) {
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
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof UrlSourceType) {
            final UrlSourceType copy = ((UrlSourceType) draftCopy);
            // An empty or null source leaves the target list null through unsetUrlEntry instead of
            // copying an empty list. A non-empty list is copied by the strategy and stored by
            // reference.
            if (this.isSetUrlEntry()) {
                List<UrlEntryType> sourceUrlEntry = (this.isSetUrlEntry()?this.getUrlEntry():null);
                List<UrlEntryType> copyUrlEntry = ((List<UrlEntryType>) strategy.copy(LocatorUtils.property(locator, "urlEntry", sourceUrlEntry), sourceUrlEntry));
                copy.setUrlEntry(copyUrlEntry);
            } else {
                copy.unsetUrlEntry();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new UrlSourceType();
    }

}
