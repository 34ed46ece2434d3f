/*
 * Binds the mailEntryType XML type: an optional export-name string followed by a repeated
 * mail-property list, in that order. The getter creates the list lazily, and the isSet check, the
 * equals walk and copyTo all treat an empty list the same as an absent one. equals and copyTo
 * visit the export name first and then the property list, giving the strategy a locator for each.
 * The one-argument equals, clone and copyTo pass null locators and the shared JAXB default
 * strategies.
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
@XmlType(name = "mailEntryType", propOrder = {
    "exportName",
    "mailProperty"
})
public class MailEntryType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text and collapses runs of inner whitespace when
    // unmarshalling, so "  mail/a   b " is read as "mail/a b".
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    @XmlElement(name = "mail-property")
    protected List<MailPropertyType> mailProperty;

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    // Creates and stores an empty list on the first call, so callers add entries to the returned
    // live list. The call also makes the field non-null, but isSetMailProperty stays false until
    // an entry is added.
    public List<MailPropertyType> getMailProperty() {
        if (mailProperty == null) {
            mailProperty = new ArrayList<MailPropertyType>();
        }
        return this.mailProperty;
    }

    public boolean isSetMailProperty() {
        return ((this.mailProperty!= null)&&(!this.mailProperty.isEmpty()));
    }

    // Resets the field to null rather than clearing the list, so the next getMailProperty call
    // hands out a new list and any list fetched earlier is no longer attached.
    public void unsetMailProperty() {
        this.mailProperty = null;
    }

    public void setMailProperty(List<MailPropertyType> value) {
        this.mailProperty = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MailEntryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MailEntryType that = ((MailEntryType) object);
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            // Empty and null lists both become null here, so an entry with an empty list equals
            // one whose list was never created.
            List<MailPropertyType> lhsMailProperty = (this.isSetMailProperty()?this.getMailProperty():null);
            List<MailPropertyType> rhsMailProperty = (that.isSetMailProperty()?that.getMailProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mailProperty", lhsMailProperty), LocatorUtils.property(thatLocator, "mailProperty", rhsMailProperty), lhsMailProperty, rhsMailProperty)) {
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

    // Overwrites the target fields from this object. An empty or absent source list unsets the
    // target list, so copying an entry with no properties onto one with two leaves the target list
    // null, not empty.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MailEntryType) {
            final MailEntryType copy = ((MailEntryType) draftCopy);
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                copy.exportName = null;
            }
            if (this.isSetMailProperty()) {
                List<MailPropertyType> sourceMailProperty = (this.isSetMailProperty()?this.getMailProperty():null);
                List<MailPropertyType> copyMailProperty = ((List<MailPropertyType>) strategy.copy(LocatorUtils.property(locator, "mailProperty", sourceMailProperty), sourceMailProperty));
                copy.setMailProperty(copyMailProperty);
            } else {
                copy.unsetMailProperty();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MailEntryType();
    }

}
