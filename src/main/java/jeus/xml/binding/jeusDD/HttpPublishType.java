/*
 * Holds the three URL strings of the httpPublishType XML type, each whitespace-collapsed on
 * unmarshalling and null when absent. equals compares them in schema order through a strategy.
 * hashCode is also overridden and is built from the same three fields. clone and copyTo follow the
 * createNewInstance-then-copy path with the default JAXB copy strategy.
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
@XmlType(name = "httpPublishType", propOrder = {
    "secureServerUrl",
    "serverUrl",
    "wsdlUrl"
})
public class HttpPublishType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null means the secure-server-url element was absent; an empty string still counts as set.
    @XmlElement(name = "secure-server-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String secureServerUrl;
    // Collapsed like the other URLs; null means the server-url element was absent.
    @XmlElement(name = "server-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverUrl;
    // Null means the wsdl-url element was absent.
    @XmlElement(name = "wsdl-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String wsdlUrl;

    public String getSecureServerUrl() {
        return secureServerUrl;
    }

    public void setSecureServerUrl(String value) {
        this.secureServerUrl = value;
    }

    public boolean isSetSecureServerUrl() {
        return (this.secureServerUrl!= null);
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String value) {
        this.serverUrl = value;
    }

    public boolean isSetServerUrl() {
        return (this.serverUrl!= null);
    }

    public String getWsdlUrl() {
        return wsdlUrl;
    }

    public void setWsdlUrl(String value) {
        this.wsdlUrl = value;
    }

    public boolean isSetWsdlUrl() {
        return (this.wsdlUrl!= null);
    }

    // The type test comes first, so null or another class is false, and identity is a shortcut.
    // The three URLs are then compared in propOrder order, with false returned at the first
    // mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof HttpPublishType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final HttpPublishType that = ((HttpPublishType) object);
        {
            String lhsSecureServerUrl = this.getSecureServerUrl();
            String rhsSecureServerUrl = that.getSecureServerUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "secureServerUrl", lhsSecureServerUrl), LocatorUtils.property(thatLocator, "secureServerUrl", rhsSecureServerUrl), lhsSecureServerUrl, rhsSecureServerUrl)) {
                return false;
            }
        }
        {
            String lhsServerUrl = this.getServerUrl();
            String rhsServerUrl = that.getServerUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverUrl", lhsServerUrl), LocatorUtils.property(thatLocator, "serverUrl", rhsServerUrl), lhsServerUrl, rhsServerUrl)) {
                return false;
            }
        }
        {
            String lhsWsdlUrl = this.getWsdlUrl();
            String rhsWsdlUrl = that.getWsdlUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlUrl", lhsWsdlUrl), LocatorUtils.property(thatLocator, "wsdlUrl", rhsWsdlUrl), lhsWsdlUrl, rhsWsdlUrl)) {
                return false;
            }
        }
        return true;
    }

    // Plain Java equality through the default JAXB strategy with null locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds the three strings in field order with the usual multiplier 31, where null contributes
    // 0. An instance with all three null hashes to ((1*31+0)*31+0)*31+0 = 29791. The fields are
    // read directly, which matches the getters because they return the fields unchanged.
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((secureServerUrl == null) ? 0 : secureServerUrl.hashCode());
        result = 31 * result + ((serverUrl == null) ? 0 : serverUrl.hashCode());
        result = 31 * result + ((wsdlUrl == null) ? 0 : wsdlUrl.hashCode());
        return result;
    }

    // Builds a fresh instance and fills it through copyTo, so the clone goes through the same
    // strategy-driven copy as any supplied target.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy with no locator; a null target makes copyTo create a new
    // instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance, and a target of another class is returned unchanged.
    // For a matching target, each URL is either copied through the strategy or set to null when
    // unset here, so the target ends up mirroring all three fields of this object.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof HttpPublishType) {
            final HttpPublishType copy = ((HttpPublishType) draftCopy);
            if (this.isSetSecureServerUrl()) {
                String sourceSecureServerUrl = this.getSecureServerUrl();
                String copySecureServerUrl = ((String) strategy.copy(LocatorUtils.property(locator, "secureServerUrl", sourceSecureServerUrl), sourceSecureServerUrl));
                copy.setSecureServerUrl(copySecureServerUrl);
            } else {
                copy.secureServerUrl = null;
            }
            if (this.isSetServerUrl()) {
                String sourceServerUrl = this.getServerUrl();
                String copyServerUrl = ((String) strategy.copy(LocatorUtils.property(locator, "serverUrl", sourceServerUrl), sourceServerUrl));
                copy.setServerUrl(copyServerUrl);
            } else {
                copy.serverUrl = null;
            }
            if (this.isSetWsdlUrl()) {
                String sourceWsdlUrl = this.getWsdlUrl();
                String copyWsdlUrl = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlUrl", sourceWsdlUrl), sourceWsdlUrl));
                copy.setWsdlUrl(copyWsdlUrl);
            } else {
                copy.wsdlUrl = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new HttpPublishType();
    }

}
