/*
 * Binds the mailSourceType XML type, a repeated mail-entry list of MailEntryType elements. The
 * getter creates the list on demand, and the isSet check counts an empty list as absent. equals
 * and copyTo both pass the list, or null when it is empty, to the strategy under a mailEntry
 * locator. clone and the short forms of equals and copyTo use the shared JAXB default strategies
 * with null locators.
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
@XmlType(name = "mailSourceType", propOrder = {
    "mailEntry"
})
public class MailSourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "mail-entry")
    protected List<MailEntryType> mailEntry;

    // Installs an empty list on first use and returns the stored list itself, so entries added to
    // it become part of this object.
    public List<MailEntryType> getMailEntry() {
        if (mailEntry == null) {
            mailEntry = new ArrayList<MailEntryType>();
        }
        return this.mailEntry;
    }

    // False for both a null list and an empty one, so a list that was fetched but is still empty
    // counts as unset.
    public boolean isSetMailEntry() {
        return ((this.mailEntry!= null)&&(!this.mailEntry.isEmpty()));
    }

    public void unsetMailEntry() {
        this.mailEntry = null;
    }

    public void setMailEntry(List<MailEntryType> value) {
        this.mailEntry = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MailSourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MailSourceType that = ((MailSourceType) object);
        {
            // Null and empty lists both map to null, so a source whose getter was called but never
            // filled equals one whose list was never touched.
            List<MailEntryType> lhsMailEntry = (this.isSetMailEntry()?this.getMailEntry():null);
            List<MailEntryType> rhsMailEntry = (that.isSetMailEntry()?that.getMailEntry():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mailEntry", lhsMailEntry), LocatorUtils.property(thatLocator, "mailEntry", rhsMailEntry), lhsMailEntry, rhsMailEntry)) {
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

    // When the source has no entries, unsetMailEntry nulls the target's list. Otherwise the list
    // produced by strategy.copy replaces it, so entries the target held before are dropped, not
    // merged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MailSourceType) {
            final MailSourceType copy = ((MailSourceType) draftCopy);
            if (this.isSetMailEntry()) {
                List<MailEntryType> sourceMailEntry = (this.isSetMailEntry()?this.getMailEntry():null);
                List<MailEntryType> copyMailEntry = ((List<MailEntryType>) strategy.copy(LocatorUtils.property(locator, "mailEntry", sourceMailEntry), sourceMailEntry));
                copy.setMailEntry(copyMailEntry);
            } else {
                copy.unsetMailEntry();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MailSourceType();
    }

}
