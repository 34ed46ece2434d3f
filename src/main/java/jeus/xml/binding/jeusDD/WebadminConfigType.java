/*
 * Binds webadminConfigType: an optional plain listener, an optional SSL listener, an optional
 * use-baseport flag and any number of allowed-server names, in that element order. The three
 * single values use null for absent, while the name list treats null and empty alike through
 * isSetAllowedServer, in equals and copyTo as well. fillDefault hands the whole object to
 * XmlUtils.fillDefault and lets any JAXBException reach the caller. equals compares the four
 * properties in order and stops at the first difference. copyTo passes each set property through
 * the copy strategy to the target and clears each unset one there.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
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
@XmlType(name = "webadminConfigType", propOrder = {
    "plainListener",
    "sslListener",
    "useBaseport",
    "allowedServer"
})
public class WebadminConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null means the plain-listener element was absent. The listener object is handed to the
    // strategy as a whole value in both equals and copyTo.
    @XmlElement(name = "plain-listener")
    protected PlainListenerType plainListener;
    @XmlElement(name = "ssl-listener")
    protected SslListenerType sslListener;
    // The field is a Boolean rather than a boolean, so it keeps three states: absent (null), true
    // and false. equals tells null apart from false.
    @XmlElement(name = "use-baseport")
    protected Boolean useBaseport;
    // Each name is whitespace-collapsed on read, so "  a   b " is stored as "a b".
    @XmlElement(name = "allowed-server")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> allowedServer;

    public PlainListenerType getPlainListener() {
        return plainListener;
    }

    public void setPlainListener(PlainListenerType value) {
        this.plainListener = value;
    }

    public boolean isSetPlainListener() {
        return (this.plainListener!= null);
    }

    public SslListenerType getSslListener() {
        return sslListener;
    }

    public void setSslListener(SslListenerType value) {
        this.sslListener = value;
    }

    public boolean isSetSslListener() {
        return (this.sslListener!= null);
    }

    // Returns null when the element was absent. Unboxing the result straight into a boolean would
    // then throw NullPointerException.
    public Boolean isUseBaseport() {
        return useBaseport;
    }

    public void setUseBaseport(Boolean value) {
        this.useBaseport = value;
    }

    public boolean isSetUseBaseport() {
        return (this.useBaseport!= null);
    }

    // Creates the list on first use and returns the live list. Adding to it changes this object,
    // but an empty list still counts as unset.
    public List<String> getAllowedServer() {
        if (allowedServer == null) {
            allowedServer = new ArrayList<String>();
        }
        return this.allowedServer;
    }

    public boolean isSetAllowedServer() {
        return ((this.allowedServer!= null)&&(!this.allowedServer.isEmpty()));
    }

    public void unsetAllowedServer() {
        this.allowedServer = null;
    }

    public void setAllowedServer(List<String> value) {
        this.allowedServer = value;
    }

    // Works on this object in place; what gets filled in is decided by XmlUtils.
    public void fillDefault() throws JAXBException {
        XmlUtils.fillDefault(this);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebadminConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebadminConfigType that = ((WebadminConfigType) object);
        {
            PlainListenerType lhsPlainListener = this.getPlainListener();
            PlainListenerType rhsPlainListener = that.getPlainListener();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "plainListener", lhsPlainListener), LocatorUtils.property(thatLocator, "plainListener", rhsPlainListener), lhsPlainListener, rhsPlainListener)) {
                return false;
            }
        }
        {
            SslListenerType lhsSslListener = this.getSslListener();
            SslListenerType rhsSslListener = that.getSslListener();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sslListener", lhsSslListener), LocatorUtils.property(thatLocator, "sslListener", rhsSslListener), lhsSslListener, rhsSslListener)) {
                return false;
            }
        }
        {
            Boolean lhsUseBaseport = this.isUseBaseport();
            Boolean rhsUseBaseport = that.isUseBaseport();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useBaseport", lhsUseBaseport), LocatorUtils.property(thatLocator, "useBaseport", rhsUseBaseport), lhsUseBaseport, rhsUseBaseport)) {
                return false;
            }
        }
        {
            // An unset list becomes null on both sides, so an empty list of names equals a missing
            // one.
            List<String> lhsAllowedServer = (this.isSetAllowedServer()?this.getAllowedServer():null);
            List<String> rhsAllowedServer = (that.isSetAllowedServer()?that.getAllowedServer():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "allowedServer", lhsAllowedServer), LocatorUtils.property(thatLocator, "allowedServer", rhsAllowedServer), lhsAllowedServer, rhsAllowedServer)) {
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
        if (draftCopy instanceof WebadminConfigType) {
            final WebadminConfigType copy = ((WebadminConfigType) draftCopy);
            if (this.isSetPlainListener()) {
                PlainListenerType sourcePlainListener = this.getPlainListener();
                PlainListenerType copyPlainListener = ((PlainListenerType) strategy.copy(LocatorUtils.property(locator, "plainListener", sourcePlainListener), sourcePlainListener));
                copy.setPlainListener(copyPlainListener);
            } else {
                copy.plainListener = null;
            }
            if (this.isSetSslListener()) {
                SslListenerType sourceSslListener = this.getSslListener();
                SslListenerType copySslListener = ((SslListenerType) strategy.copy(LocatorUtils.property(locator, "sslListener", sourceSslListener), sourceSslListener));
                copy.setSslListener(copySslListener);
            } else {
                copy.sslListener = null;
            }
            if (this.isSetUseBaseport()) {
                Boolean sourceUseBaseport = this.isUseBaseport();
                Boolean copyUseBaseport = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useBaseport", sourceUseBaseport), sourceUseBaseport));
                copy.setUseBaseport(copyUseBaseport);
            } else {
                copy.useBaseport = null;
            }
            // An empty source list takes the else branch, and the target's list is dropped.
            if (this.isSetAllowedServer()) {
                List<String> sourceAllowedServer = (this.isSetAllowedServer()?this.getAllowedServer():null);
                List<String> copyAllowedServer = ((List<String>) strategy.copy(LocatorUtils.property(locator, "allowedServer", sourceAllowedServer), sourceAllowedServer));
                copy.setAllowedServer(copyAllowedServer);
            } else {
                copy.unsetAllowedServer();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebadminConfigType();
    }

}
