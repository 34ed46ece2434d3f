/*
 * Groups an optional local-file-db element and an optional remote-file-db element into one
 * JAXB-bound bean that is compared and copied through jaxb2-commons strategies. Both properties
 * are single objects, so a property is set exactly when it is non-null. equals(Object) and clone()
 * pick the default JAXB strategies with null locators and delegate to the locator-taking equals
 * and copyTo. Those walk the two properties in schema order, local first.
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
@XmlType(name = "fileDbInfoType", propOrder = {
    "localFileDb",
    "remoteFileDb"
})
public class FileDbInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "local-file-db")
    protected LocalFileDbType localFileDb;
    @XmlElement(name = "remote-file-db")
    protected RemoteFileDbType remoteFileDb;

    public LocalFileDbType getLocalFileDb() {
        return localFileDb;
    }

    public void setLocalFileDb(LocalFileDbType value) {
        this.localFileDb = value;
    }

    // Set means non-null; there is no separate unset method, so setLocalFileDb(null) clears it.
    public boolean isSetLocalFileDb() {
        return (this.localFileDb!= null);
    }

    public RemoteFileDbType getRemoteFileDb() {
        return remoteFileDb;
    }

    public void setRemoteFileDb(RemoteFileDbType value) {
        this.remoteFileDb = value;
    }

    public boolean isSetRemoteFileDb() {
        return (this.remoteFileDb!= null);
    }

    // The instanceof test also rejects null; identical objects return true before any property is
    // read. Then local-file-db and remote-file-db are compared in turn, and the first mismatch
    // returns false. Two beans with both properties null are equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FileDbInfoType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FileDbInfoType that = ((FileDbInfoType) object);
        {
            LocalFileDbType lhsLocalFileDb = this.getLocalFileDb();
            LocalFileDbType rhsLocalFileDb = that.getLocalFileDb();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "localFileDb", lhsLocalFileDb), LocatorUtils.property(thatLocator, "localFileDb", rhsLocalFileDb), lhsLocalFileDb, rhsLocalFileDb)) {
                return false;
            }
        }
        {
            RemoteFileDbType lhsRemoteFileDb = this.getRemoteFileDb();
            RemoteFileDbType rhsRemoteFileDb = that.getRemoteFileDb();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "remoteFileDb", lhsRemoteFileDb), LocatorUtils.property(thatLocator, "remoteFileDb", rhsRemoteFileDb), lhsRemoteFileDb, rhsRemoteFileDb)) {
                return false;
            }
        }
        return true;
    }

    // Value equality through JAXBEqualsStrategy with no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a new FileDbInfoType via copyTo instead of super.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned untouched. Each
    // nested bean is passed through the strategy's copy, and an absent property is cleared on the
    // target so it matches the source.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FileDbInfoType) {
            final FileDbInfoType copy = ((FileDbInfoType) draftCopy);
            if (this.isSetLocalFileDb()) {
                LocalFileDbType sourceLocalFileDb = this.getLocalFileDb();
                LocalFileDbType copyLocalFileDb = ((LocalFileDbType) strategy.copy(LocatorUtils.property(locator, "localFileDb", sourceLocalFileDb), sourceLocalFileDb));
                copy.setLocalFileDb(copyLocalFileDb);
            } else {
                // Field assigned directly since no unset method exists.
                copy.localFileDb = null;
            }
            if (this.isSetRemoteFileDb()) {
                RemoteFileDbType sourceRemoteFileDb = this.getRemoteFileDb();
                RemoteFileDbType copyRemoteFileDb = ((RemoteFileDbType) strategy.copy(LocatorUtils.property(locator, "remoteFileDb", sourceRemoteFileDb), sourceRemoteFileDb));
                copy.setRemoteFileDb(copyRemoteFileDb);
            } else {
                copy.remoteFileDb = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo with a null target.
    public Object createNewInstance() {
        return new FileDbInfoType();
    }

}
