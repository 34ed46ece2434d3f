/*
 * Binds namingServerType, grouping three optional nested sections written in the order pooling,
 * server, local. Each is held as a reference that is null when its element is absent, and each
 * isSet method tests for non-null. equals compares the three nested objects in order through the
 * EqualsStrategy. copyTo passes each set section through the CopyStrategy to a new or supplied
 * target and nulls the ones the source lacks. clone and the one-argument overloads fall back to
 * the default JAXB strategies.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "namingServerType", propOrder = {
    "pooling",
    "server",
    "local"
})
public class NamingServerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // These fields have no @XmlElement, so JAXB names their elements after the fields: pooling,
    // server and local. propOrder fixes that output order.
    protected ThreadPoolingType pooling;
    protected JnsServerType server;
    protected LocalType local;

    public ThreadPoolingType getPooling() {
        return pooling;
    }

    public void setPooling(ThreadPoolingType value) {
        this.pooling = value;
    }

    // A section counts as present whenever the reference is non-null, regardless of its own
    // content.
    public boolean isSetPooling() {
        return (this.pooling!= null);
    }

    public JnsServerType getServer() {
        return server;
    }

    public void setServer(JnsServerType value) {
        this.server = value;
    }

    public boolean isSetServer() {
        return (this.server!= null);
    }

    public LocalType getLocal() {
        return local;
    }

    public void setLocal(LocalType value) {
        this.local = value;
    }

    public boolean isSetLocal() {
        return (this.local!= null);
    }

    // Nested sections are compared in order pooling, server, local, and the first one the strategy
    // reports as different ends the check with false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof NamingServerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final NamingServerType that = ((NamingServerType) object);
        {
            ThreadPoolingType lhsPooling = this.getPooling();
            ThreadPoolingType rhsPooling = that.getPooling();
            // Each section is handed to the strategy whole, and the locators label it with its
            // property name so the strategy can report where a difference lies.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pooling", lhsPooling), LocatorUtils.property(thatLocator, "pooling", rhsPooling), lhsPooling, rhsPooling)) {
                return false;
            }
        }
        {
            JnsServerType lhsServer = this.getServer();
            JnsServerType rhsServer = that.getServer();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "server", lhsServer), LocatorUtils.property(thatLocator, "server", rhsServer), lhsServer, rhsServer)) {
                return false;
            }
        }
        {
            LocalType lhsLocal = this.getLocal();
            LocalType rhsLocal = that.getLocal();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "local", lhsLocal), LocatorUtils.property(thatLocator, "local", rhsLocal), lhsLocal, rhsLocal)) {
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
        // The cast guards the field writes; a target of any other class is returned without
        // change.
        if (draftCopy instanceof NamingServerType) {
            final NamingServerType copy = ((NamingServerType) draftCopy);
            if (this.isSetPooling()) {
                ThreadPoolingType sourcePooling = this.getPooling();
                // The section stored on the target is whatever strategy.copy returns, cast back to
                // ThreadPoolingType.
                ThreadPoolingType copyPooling = ((ThreadPoolingType) strategy.copy(LocatorUtils.property(locator, "pooling", sourcePooling), sourcePooling));
                copy.setPooling(copyPooling);
            } else {
                // A missing pooling section on the source is written to the target as null,
                // clearing a section the target had before; server and local follow the same rule.
                copy.pooling = null;
            }
            if (this.isSetServer()) {
                JnsServerType sourceServer = this.getServer();
                JnsServerType copyServer = ((JnsServerType) strategy.copy(LocatorUtils.property(locator, "server", sourceServer), sourceServer));
                copy.setServer(copyServer);
            } else {
                copy.server = null;
            }
            if (this.isSetLocal()) {
                LocalType sourceLocal = this.getLocal();
                LocalType copyLocal = ((LocalType) strategy.copy(LocatorUtils.property(locator, "local", sourceLocal), sourceLocal));
                copy.setLocal(copyLocal);
            } else {
                copy.local = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new NamingServerType();
    }

}
