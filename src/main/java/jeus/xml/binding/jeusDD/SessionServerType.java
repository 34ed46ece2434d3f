/*
 * Binds the XML schema type sessionServerType: a server name, a backup server name, and connect
 * and read timeouts. The names are whitespace-collapsed strings; the timeouts are read as text and
 * converted through Adapter3 into Integers. Every field is nullable, and null means the element
 * was absent, which the isSet methods test for. Equality and copying visit the four fields in
 * propOrder through jaxb2-commons strategies, and clone is built on copyTo.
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

/**
 * Element order on output is server-name, backup-server-name, connect-timeout, read-timeout. A
 * non-empty propOrder must list every mapped field, so a new field goes here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionServerType", propOrder = {
    "serverName",
    "backupServerName",
    "connectTimeout",
    "readTimeout"
})
public class SessionServerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Mapped to the element server-name; whitespace is collapsed, so "  node  a " becomes "node
    // a".
    @XmlElement(name = "server-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverName;
    @XmlElement(name = "backup-server-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String backupServerName;
    // connect-timeout is handled as text and converted by Adapter3; read-timeout below is bound
    // the same way.
    @XmlElement(name = "connect-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer connectTimeout;
    @XmlElement(name = "read-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer readTimeout;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String value) {
        this.serverName = value;
    }

    // Any non-null value counts as set; copyTo relies on this to decide whether to copy or clear.
    public boolean isSetServerName() {
        return (this.serverName!= null);
    }

    public String getBackupServerName() {
        return backupServerName;
    }

    public void setBackupServerName(String value) {
        this.backupServerName = value;
    }

    public boolean isSetBackupServerName() {
        return (this.backupServerName!= null);
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(Integer value) {
        this.connectTimeout = value;
    }

    public boolean isSetConnectTimeout() {
        return (this.connectTimeout!= null);
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(Integer value) {
        this.readTimeout = value;
    }

    public boolean isSetReadTimeout() {
        return (this.readTimeout!= null);
    }

    // Checks serverName, backupServerName, connectTimeout and readTimeout in that order and stops
    // at the first mismatch the strategy reports. A null or foreign-typed argument fails the
    // instanceof test before the identity shortcut and yields false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SessionServerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SessionServerType that = ((SessionServerType) object);
        {
            String lhsServerName = this.getServerName();
            String rhsServerName = that.getServerName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverName", lhsServerName), LocatorUtils.property(thatLocator, "serverName", rhsServerName), lhsServerName, rhsServerName)) {
                return false;
            }
        }
        {
            String lhsBackupServerName = this.getBackupServerName();
            String rhsBackupServerName = that.getBackupServerName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backupServerName", lhsBackupServerName), LocatorUtils.property(thatLocator, "backupServerName", rhsBackupServerName), lhsBackupServerName, rhsBackupServerName)) {
                return false;
            }
        }
        {
            Integer lhsConnectTimeout = this.getConnectTimeout();
            Integer rhsConnectTimeout = that.getConnectTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectTimeout", lhsConnectTimeout), LocatorUtils.property(thatLocator, "connectTimeout", rhsConnectTimeout), lhsConnectTimeout, rhsConnectTimeout)) {
                return false;
            }
        }
        {
            Integer lhsReadTimeout = this.getReadTimeout();
            Integer rhsReadTimeout = that.getReadTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "readTimeout", lhsReadTimeout), LocatorUtils.property(thatLocator, "readTimeout", rhsReadTimeout), lhsReadTimeout, rhsReadTimeout)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with null locators and the shared JAXBEqualsStrategy, so all four fields take
    // part.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy through createNewInstance and copyTo rather than Object.clone, so no fields
    // are shared by a shallow memberwise copy made here.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance; a target of another type comes back untouched. Each of
    // the four fields becomes the strategy's copy or null, so copying a source with no readTimeout
    // onto a target with readTimeout 5000 leaves the target's readTimeout null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SessionServerType) {
            final SessionServerType copy = ((SessionServerType) draftCopy);
            if (this.isSetServerName()) {
                String sourceServerName = this.getServerName();
                String copyServerName = ((String) strategy.copy(LocatorUtils.property(locator, "serverName", sourceServerName), sourceServerName));
                copy.setServerName(copyServerName);
            } else {
                // Assigned directly so that a reused target drops its previous serverName; the
                // other else branches clear their fields the same way.
                copy.serverName = null;
            }
            if (this.isSetBackupServerName()) {
                String sourceBackupServerName = this.getBackupServerName();
                String copyBackupServerName = ((String) strategy.copy(LocatorUtils.property(locator, "backupServerName", sourceBackupServerName), sourceBackupServerName));
                copy.setBackupServerName(copyBackupServerName);
            } else {
                copy.backupServerName = null;
            }
            if (this.isSetConnectTimeout()) {
                Integer sourceConnectTimeout = this.getConnectTimeout();
                Integer copyConnectTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "connectTimeout", sourceConnectTimeout), sourceConnectTimeout));
                copy.setConnectTimeout(copyConnectTimeout);
            } else {
                copy.connectTimeout = null;
            }
            if (this.isSetReadTimeout()) {
                Integer sourceReadTimeout = this.getReadTimeout();
                Integer copyReadTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "readTimeout", sourceReadTimeout), sourceReadTimeout));
                copy.setReadTimeout(copyReadTimeout);
            } else {
                copy.readTimeout = null;
            }
        }
        // The target is returned whether or not its type allowed any copying.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new SessionServerType();
    }

}
