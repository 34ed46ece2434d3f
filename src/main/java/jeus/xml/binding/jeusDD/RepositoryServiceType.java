/*
 * Binds a repository service setting that can hold an XML file repository, a database repository
 * and a custom repository, each as a nested bound object under its own element. Equality and
 * copying go field by field through jaxb2-basics strategies. Each nested object is passed to the
 * strategy with a locator that names the property. Nothing in this class limits how many of the
 * three are set, so any mix, including none, is kept, compared and copied as is. clone and the
 * one-argument copyTo start from a fresh instance and the default copy strategy.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "repositoryServiceType", propOrder = {
    "xmlFileRepository",
    "databaseRepository",
    "customRepository"
})
public class RepositoryServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null when the xml-file-repository element is absent, which isSetXmlFileRepository treats as
    // not configured.
    @XmlElement(name = "xml-file-repository")
    protected XmlFileRepositoryType xmlFileRepository;
    @XmlElement(name = "database-repository")
    protected DatabaseRepositoryType databaseRepository;
    // The custom-repository element binds to SecurityServiceType rather than to a repository type
    // of its own. Any change to that class therefore changes what this element binds.
    @XmlElement(name = "custom-repository")
    protected SecurityServiceType customRepository;

    public XmlFileRepositoryType getXmlFileRepository() {
        return xmlFileRepository;
    }

    public void setXmlFileRepository(XmlFileRepositoryType value) {
        this.xmlFileRepository = value;
    }

    public boolean isSetXmlFileRepository() {
        return (this.xmlFileRepository!= null);
    }

    public DatabaseRepositoryType getDatabaseRepository() {
        return databaseRepository;
    }

    public void setDatabaseRepository(DatabaseRepositoryType value) {
        this.databaseRepository = value;
    }

    public boolean isSetDatabaseRepository() {
        return (this.databaseRepository!= null);
    }

    // Returns the nested object itself, so edits made through it change this object's content.
    public SecurityServiceType getCustomRepository() {
        return customRepository;
    }

    public void setCustomRepository(SecurityServiceType value) {
        this.customRepository = value;
    }

    public boolean isSetCustomRepository() {
        return (this.customRepository!= null);
    }

    // Nested objects are handed to the strategy rather than compared by reference here. The check
    // stops at the first differing property, in the order XML file, database, custom.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RepositoryServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RepositoryServiceType that = ((RepositoryServiceType) object);
        {
            // Getters are used directly, so a missing repository on either side reaches the
            // strategy as null.
            XmlFileRepositoryType lhsXmlFileRepository = this.getXmlFileRepository();
            XmlFileRepositoryType rhsXmlFileRepository = that.getXmlFileRepository();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xmlFileRepository", lhsXmlFileRepository), LocatorUtils.property(thatLocator, "xmlFileRepository", rhsXmlFileRepository), lhsXmlFileRepository, rhsXmlFileRepository)) {
                return false;
            }
        }
        {
            DatabaseRepositoryType lhsDatabaseRepository = this.getDatabaseRepository();
            DatabaseRepositoryType rhsDatabaseRepository = that.getDatabaseRepository();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "databaseRepository", lhsDatabaseRepository), LocatorUtils.property(thatLocator, "databaseRepository", rhsDatabaseRepository), lhsDatabaseRepository, rhsDatabaseRepository)) {
                return false;
            }
        }
        {
            SecurityServiceType lhsCustomRepository = this.getCustomRepository();
            SecurityServiceType rhsCustomRepository = that.getCustomRepository();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customRepository", lhsCustomRepository), LocatorUtils.property(thatLocator, "customRepository", rhsCustomRepository), lhsCustomRepository, rhsCustomRepository)) {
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

    // A null target gets a new instance. A target of another class is returned with nothing
    // written to it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof RepositoryServiceType) {
            final RepositoryServiceType copy = ((RepositoryServiceType) draftCopy);
            if (this.isSetXmlFileRepository()) {
                XmlFileRepositoryType sourceXmlFileRepository = this.getXmlFileRepository();
                // The cast expects the strategy to return an object of the class it was given. How
                // deep the copy goes is up to the strategy.
                XmlFileRepositoryType copyXmlFileRepository = ((XmlFileRepositoryType) strategy.copy(LocatorUtils.property(locator, "xmlFileRepository", sourceXmlFileRepository), sourceXmlFileRepository));
                copy.setXmlFileRepository(copyXmlFileRepository);
            } else {
                copy.xmlFileRepository = null;
            }
            if (this.isSetDatabaseRepository()) {
                DatabaseRepositoryType sourceDatabaseRepository = this.getDatabaseRepository();
                DatabaseRepositoryType copyDatabaseRepository = ((DatabaseRepositoryType) strategy.copy(LocatorUtils.property(locator, "databaseRepository", sourceDatabaseRepository), sourceDatabaseRepository));
                copy.setDatabaseRepository(copyDatabaseRepository);
            } else {
                copy.databaseRepository = null;
            }
            if (this.isSetCustomRepository()) {
                SecurityServiceType sourceCustomRepository = this.getCustomRepository();
                SecurityServiceType copyCustomRepository = ((SecurityServiceType) strategy.copy(LocatorUtils.property(locator, "customRepository", sourceCustomRepository), sourceCustomRepository));
                copy.setCustomRepository(copyCustomRepository);
            } else {
                // Each unset source field nulls the matching target field. Copying a source that
                // has only an XML file repository onto an object that has a database repository
                // leaves that object with just the XML file one.
                copy.customRepository = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RepositoryServiceType();
    }

}
