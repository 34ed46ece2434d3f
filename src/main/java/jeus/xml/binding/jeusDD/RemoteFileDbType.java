/*
 * Binds a remote file database setting: a primary location string, a backup location string and a
 * connection pool size, read from the elements remote-primary-file-db, remote-backup-file-db and
 * conn-pool-size. Both location strings are whitespace-collapsed. The pool size is an Integer that
 * JAXB converts through Adapter3, with a String as its XML form. equals walks the three fields in
 * propOrder sequence and returns false at the first one the strategy rejects. copyTo walks them in
 * the same order and nulls each target field that is unset here. The convenience equals, clone and
 * copyTo overloads only supply default strategies and a fresh instance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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
@XmlType(name = "remoteFileDbType", propOrder = {
    "remotePrimaryFileDb",
    "remoteBackupFileDb",
    "connPoolSize"
})
public class RemoteFileDbType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null when the element is absent, which isSetRemotePrimaryFileDb reports as unset.
    @XmlElement(name = "remote-primary-file-db")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String remotePrimaryFileDb;
    @XmlElement(name = "remote-backup-file-db")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String remoteBackupFileDb;
    // The type attribute tells JAXB that the XML side is a String, so Adapter3 sits between that
    // text and the Integer held here. Null means the element was absent.
    @XmlElement(name = "conn-pool-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer connPoolSize;

    public String getRemotePrimaryFileDb() {
        return remotePrimaryFileDb;
    }

    public void setRemotePrimaryFileDb(String value) {
        this.remotePrimaryFileDb = value;
    }

    // An empty element binds as an empty string and still reads as set here, since only null
    // counts as absent.
    public boolean isSetRemotePrimaryFileDb() {
        return (this.remotePrimaryFileDb!= null);
    }

    public String getRemoteBackupFileDb() {
        return remoteBackupFileDb;
    }

    public void setRemoteBackupFileDb(String value) {
        this.remoteBackupFileDb = value;
    }

    public boolean isSetRemoteBackupFileDb() {
        return (this.remoteBackupFileDb!= null);
    }

    // Returns the boxed value as held. Callers that unbox it must handle null when the element was
    // missing.
    public Integer getConnPoolSize() {
        return connPoolSize;
    }

    public void setConnPoolSize(Integer value) {
        this.connPoolSize = value;
    }

    public boolean isSetConnPoolSize() {
        return (this.connPoolSize!= null);
    }

    // Field order matters only for where the check stops. With equal primaries but different
    // backups, the pool sizes are never compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RemoteFileDbType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RemoteFileDbType that = ((RemoteFileDbType) object);
        {
            String lhsRemotePrimaryFileDb = this.getRemotePrimaryFileDb();
            String rhsRemotePrimaryFileDb = that.getRemotePrimaryFileDb();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "remotePrimaryFileDb", lhsRemotePrimaryFileDb), LocatorUtils.property(thatLocator, "remotePrimaryFileDb", rhsRemotePrimaryFileDb), lhsRemotePrimaryFileDb, rhsRemotePrimaryFileDb)) {
                return false;
            }
        }
        {
            String lhsRemoteBackupFileDb = this.getRemoteBackupFileDb();
            String rhsRemoteBackupFileDb = that.getRemoteBackupFileDb();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "remoteBackupFileDb", lhsRemoteBackupFileDb), LocatorUtils.property(thatLocator, "remoteBackupFileDb", rhsRemoteBackupFileDb), lhsRemoteBackupFileDb, rhsRemoteBackupFileDb)) {
                return false;
            }
        }
        {
            Integer lhsConnPoolSize = this.getConnPoolSize();
            Integer rhsConnPoolSize = that.getConnPoolSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connPoolSize", lhsConnPoolSize), LocatorUtils.property(thatLocator, "connPoolSize", rhsConnPoolSize), lhsConnPoolSize, rhsConnPoolSize)) {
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
        // A null target yields a new instance. A target of another class comes back unchanged,
        // with none of these fields written.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof RemoteFileDbType) {
            final RemoteFileDbType copy = ((RemoteFileDbType) draftCopy);
            if (this.isSetRemotePrimaryFileDb()) {
                String sourceRemotePrimaryFileDb = this.getRemotePrimaryFileDb();
                String copyRemotePrimaryFileDb = ((String) strategy.copy(LocatorUtils.property(locator, "remotePrimaryFileDb", sourceRemotePrimaryFileDb), sourceRemotePrimaryFileDb));
                copy.setRemotePrimaryFileDb(copyRemotePrimaryFileDb);
            } else {
                copy.remotePrimaryFileDb = null;
            }
            if (this.isSetRemoteBackupFileDb()) {
                String sourceRemoteBackupFileDb = this.getRemoteBackupFileDb();
                String copyRemoteBackupFileDb = ((String) strategy.copy(LocatorUtils.property(locator, "remoteBackupFileDb", sourceRemoteBackupFileDb), sourceRemoteBackupFileDb));
                copy.setRemoteBackupFileDb(copyRemoteBackupFileDb);
            } else {
                copy.remoteBackupFileDb = null;
            }
            // A pool size of 10, for example, is passed through the strategy and set on the copy.
            // A null size sets the copy's field to null, so an old value on a reused target does
            // not survive.
            if (this.isSetConnPoolSize()) {
                Integer sourceConnPoolSize = this.getConnPoolSize();
                Integer copyConnPoolSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "connPoolSize", sourceConnPoolSize), sourceConnPoolSize));
                copy.setConnPoolSize(copyConnPoolSize);
            } else {
                copy.connPoolSize = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RemoteFileDbType();
    }

}
