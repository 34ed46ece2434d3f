/*
 * Binds a container holding a repeatable list of jaxr-entry elements and nothing else. The list is
 * created on first access through its getter, and an empty list counts as unset. equals and copyTo
 * both fold empty into null, so absent and empty lists behave the same. clone and the one-argument
 * copyTo feed into the three-argument copyTo with the default copy strategy.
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
@XmlType(name = "jaxrSourceType", propOrder = {
    "jaxrEntry"
})
public class JaxrSourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each jaxr-entry element unmarshals to one JaxrEntryType, in document order.
    @XmlElement(name = "jaxr-entry")
    protected List<JaxrEntryType> jaxrEntry;

    // Returns the live list, creating it when null, so entries are added by changing the result.
    public List<JaxrEntryType> getJaxrEntry() {
        if (jaxrEntry == null) {
            jaxrEntry = new ArrayList<JaxrEntryType>();
        }
        return this.jaxrEntry;
    }

    public boolean isSetJaxrEntry() {
        // True only for a non-null, non-empty list; one entry makes it true, zero entries make it
        // false.
        return ((this.jaxrEntry!= null)&&(!this.jaxrEntry.isEmpty()));
    }

    public void unsetJaxrEntry() {
        // Dropping the reference leaves any list obtained earlier from the getter intact but no
        // longer attached.
        this.jaxrEntry = null;
    }

    public void setJaxrEntry(List<JaxrEntryType> value) {
        // Keeps the caller's list itself, so the caller and this object share it.
        this.jaxrEntry = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JaxrSourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JaxrSourceType that = ((JaxrSourceType) object);
        {
            // Unset and empty lists both become null here, so they compare equal.
            List<JaxrEntryType> lhsJaxrEntry = (this.isSetJaxrEntry()?this.getJaxrEntry():null);
            List<JaxrEntryType> rhsJaxrEntry = (that.isSetJaxrEntry()?that.getJaxrEntry():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jaxrEntry", lhsJaxrEntry), LocatorUtils.property(thatLocator, "jaxrEntry", rhsJaxrEntry), lhsJaxrEntry, rhsJaxrEntry)) {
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
        // A null target gets a new JaxrSourceType; a target of another type is returned as is.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JaxrSourceType) {
            final JaxrSourceType copy = ((JaxrSourceType) draftCopy);
            if (this.isSetJaxrEntry()) {
                List<JaxrEntryType> sourceJaxrEntry = (this.isSetJaxrEntry()?this.getJaxrEntry():null);
                // The strategy performs the copy; the cast to the list type is unchecked.
                List<JaxrEntryType> copyJaxrEntry = ((List<JaxrEntryType>) strategy.copy(LocatorUtils.property(locator, "jaxrEntry", sourceJaxrEntry), sourceJaxrEntry));
                copy.setJaxrEntry(copyJaxrEntry);
            } else {
                // An empty or missing source list leaves the target with a null list.
                copy.unsetJaxrEntry();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JaxrSourceType();
    }

}
