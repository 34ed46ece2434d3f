/*
 * Holds a storage choice made of an optional db-storage element and an optional file-storage
 * element, which JAXB binds straight onto the two fields. Both are plain nullable references, and
 * nothing here requires exactly one of them to be present. equals compares the two fields in
 * schema order through an EqualsStrategy. copyTo fills a target field by field through a
 * CopyStrategy, while clone and the one-argument overloads supply the shared JAXB strategy
 * instances and null locators.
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
@XmlType(name = "storageType", propOrder = {
    "dbStorage",
    "fileStorage"
})
public class StorageType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null when the element is absent; with field access, JAXB writes here directly instead of
    // going through the setter.
    @XmlElement(name = "db-storage")
    protected DbStorageType dbStorage;
    @XmlElement(name = "file-storage")
    protected FileStorageType fileStorage;

    public DbStorageType getDbStorage() {
        return dbStorage;
    }

    public void setDbStorage(DbStorageType value) {
        this.dbStorage = value;
    }

    // Presence test used by copyTo; any non-null value counts as set, since this field has no
    // separate empty state.
    public boolean isSetDbStorage() {
        return (this.dbStorage!= null);
    }

    public FileStorageType getFileStorage() {
        return fileStorage;
    }

    public void setFileStorage(FileStorageType value) {
        this.fileStorage = value;
    }

    public boolean isSetFileStorage() {
        return (this.fileStorage!= null);
    }

    // Compares dbStorage first and then fileStorage, returning false at the first pair the
    // strategy rejects. Each pair is passed with a child locator named after its property, so a
    // mismatch can be traced to its field.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof StorageType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final StorageType that = ((StorageType) object);
        {
            DbStorageType lhsDbStorage = this.getDbStorage();
            DbStorageType rhsDbStorage = that.getDbStorage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dbStorage", lhsDbStorage), LocatorUtils.property(thatLocator, "dbStorage", rhsDbStorage), lhsDbStorage, rhsDbStorage)) {
                return false;
            }
        }
        {
            FileStorageType lhsFileStorage = this.getFileStorage();
            FileStorageType rhsFileStorage = that.getFileStorage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileStorage", lhsFileStorage), LocatorUtils.property(thatLocator, "fileStorage", rhsFileStorage), lhsFileStorage, rhsFileStorage)) {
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
        // Starts from createNewInstance rather than Object.clone, so cloning takes the same
        // strategy path as copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target yields a new StorageType, and a target of another class is returned with
    // nothing written. Example: a source with only dbStorage set gives a target whose dbStorage is
    // the strategy's copy and whose fileStorage is forced to null, even if the target had one
    // before.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof StorageType) {
            final StorageType copy = ((StorageType) draftCopy);
            if (this.isSetDbStorage()) {
                DbStorageType sourceDbStorage = this.getDbStorage();
                DbStorageType copyDbStorage = ((DbStorageType) strategy.copy(LocatorUtils.property(locator, "dbStorage", sourceDbStorage), sourceDbStorage));
                copy.setDbStorage(copyDbStorage);
            } else {
                // Cleared explicitly so a reused target does not keep a value it held before the
                // copy.
                copy.dbStorage = null;
            }
            if (this.isSetFileStorage()) {
                FileStorageType sourceFileStorage = this.getFileStorage();
                FileStorageType copyFileStorage = ((FileStorageType) strategy.copy(LocatorUtils.property(locator, "fileStorage", sourceFileStorage), sourceFileStorage));
                copy.setFileStorage(copyFileStorage);
            } else {
                copy.fileStorage = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new StorageType();
    }

}
