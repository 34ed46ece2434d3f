/*
 * Binds an XML type with four optional child elements, a data source, a mail source, a URL source
 * and an external source, to a bean that holds one nullable reference for each. Nothing in this
 * class limits how many of the four are set at once; each isSet method reports only that its
 * reference is non-null. equals and copyTo visit the four properties in the order propOrder
 * declares them. Each child object is handed to the strategy, so how deeply children are compared
 * or copied depends on the strategy and on the child types. equals(Object) and clone() only supply
 * the default JAXB strategies and null locators.
 */
package jeus.xml.binding.jeusDD;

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
 * Field access lets JAXB set these four references directly. propOrder fixes the order
 * data-source, mail-source, url-source, external-source when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourceType", propOrder = {
    "dataSource",
    "mailSource",
    "urlSource",
    "externalSource"
})
public class ResourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each field maps one child element; if the element is absent from the XML, the field stays
    // null.
    @XmlElement(name = "data-source")
    protected DataSourceType dataSource;
    @XmlElement(name = "mail-source")
    protected MailSourceType mailSource;
    @XmlElement(name = "url-source")
    protected UrlSourceType urlSource;
    @XmlElement(name = "external-source")
    protected ExternalSourceType externalSource;

    // Returns the stored child itself, so changes made through it change this object.
    public DataSourceType getDataSource() {
        return dataSource;
    }

    // Stores the reference without copying it; passing null makes isSetDataSource false.
    public void setDataSource(DataSourceType value) {
        this.dataSource = value;
    }

    // The four isSet methods each test only their own field, so several sources can report true
    // together.
    public boolean isSetDataSource() {
        return (this.dataSource!= null);
    }

    public MailSourceType getMailSource() {
        return mailSource;
    }

    public void setMailSource(MailSourceType value) {
        this.mailSource = value;
    }

    public boolean isSetMailSource() {
        return (this.mailSource!= null);
    }

    public UrlSourceType getUrlSource() {
        return urlSource;
    }

    public void setUrlSource(UrlSourceType value) {
        this.urlSource = value;
    }

    public boolean isSetUrlSource() {
        return (this.urlSource!= null);
    }

    public ExternalSourceType getExternalSource() {
        return externalSource;
    }

    public void setExternalSource(ExternalSourceType value) {
        this.externalSource = value;
    }

    public boolean isSetExternalSource() {
        return (this.externalSource!= null);
    }

    // Compares dataSource, mailSource, urlSource and externalSource in turn and returns false at
    // the first pair the strategy finds unequal. Both sides being null counts as a match only if
    // the strategy treats it so.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument or an object of another class fails here before the identity check.
        if (!(object instanceof ResourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Example: two beans with equal data sources where only one has a mail source pass the
        // dataSource check and return false at mailSource.
        final ResourceType that = ((ResourceType) object);
        {
            DataSourceType lhsDataSource = this.getDataSource();
            DataSourceType rhsDataSource = that.getDataSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSource", lhsDataSource), LocatorUtils.property(thatLocator, "dataSource", rhsDataSource), lhsDataSource, rhsDataSource)) {
                return false;
            }
        }
        {
            MailSourceType lhsMailSource = this.getMailSource();
            MailSourceType rhsMailSource = that.getMailSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mailSource", lhsMailSource), LocatorUtils.property(thatLocator, "mailSource", rhsMailSource), lhsMailSource, rhsMailSource)) {
                return false;
            }
        }
        {
            UrlSourceType lhsUrlSource = this.getUrlSource();
            UrlSourceType rhsUrlSource = that.getUrlSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "urlSource", lhsUrlSource), LocatorUtils.property(thatLocator, "urlSource", rhsUrlSource), lhsUrlSource, rhsUrlSource)) {
                return false;
            }
        }
        {
            ExternalSourceType lhsExternalSource = this.getExternalSource();
            ExternalSourceType rhsExternalSource = that.getExternalSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "externalSource", lhsExternalSource), LocatorUtils.property(thatLocator, "externalSource", rhsExternalSource), lhsExternalSource, rhsExternalSource)) {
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
        // A null target becomes a new ResourceType; a target of any other type is returned with
        // nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ResourceType) {
            final ResourceType copy = ((ResourceType) draftCopy);
            if (this.isSetDataSource()) {
                DataSourceType sourceDataSource = this.getDataSource();
                // The strategy's copy of the child is cast back to DataSourceType and stored
                // through the setter; the other three properties follow the same steps.
                DataSourceType copyDataSource = ((DataSourceType) strategy.copy(LocatorUtils.property(locator, "dataSource", sourceDataSource), sourceDataSource));
                copy.setDataSource(copyDataSource);
            } else {
                // Writing null directly clears any data source the target already held, so the
                // copy never keeps stale children.
                copy.dataSource = null;
            }
            if (this.isSetMailSource()) {
                MailSourceType sourceMailSource = this.getMailSource();
                MailSourceType copyMailSource = ((MailSourceType) strategy.copy(LocatorUtils.property(locator, "mailSource", sourceMailSource), sourceMailSource));
                copy.setMailSource(copyMailSource);
            } else {
                copy.mailSource = null;
            }
            if (this.isSetUrlSource()) {
                UrlSourceType sourceUrlSource = this.getUrlSource();
                UrlSourceType copyUrlSource = ((UrlSourceType) strategy.copy(LocatorUtils.property(locator, "urlSource", sourceUrlSource), sourceUrlSource));
                copy.setUrlSource(copyUrlSource);
            } else {
                // An unset urlSource likewise clears the target's value rather than leaving it
                // unchanged.
                copy.urlSource = null;
            }
            if (this.isSetExternalSource()) {
                ExternalSourceType sourceExternalSource = this.getExternalSource();
                ExternalSourceType copyExternalSource = ((ExternalSourceType) strategy.copy(LocatorUtils.property(locator, "externalSource", sourceExternalSource), sourceExternalSource));
                copy.setExternalSource(copyExternalSource);
            } else {
                // After this step all four target fields mirror the source's presence or absence.
                copy.externalSource = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank target that clone() and a null-target copyTo fill in.
    public Object createNewInstance() {
        return new ResourceType();
    }

}
