/*
 * Holds the server-url, secure-server-url and publish-path settings of a filePublishType XML
 * element as JAXB-bound fields. Each value is a whitespace-collapsed string, and null means the
 * element is absent. JAXB reads and writes the fields directly rather than going through the
 * accessors. Structural equality and copying go through jaxb2-commons strategies: the
 * four-argument equals and the three-argument copyTo do the per-property work. The shorter equals,
 * copyTo and clone overloads only supply default strategies and a fresh instance.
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
 * propOrder fixes the order of the marshalled child elements as server-url, secure-server-url,
 * publish-path; reordering this list changes the XML written out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filePublishType", propOrder = {
    "serverUrl",
    "secureServerUrl",
    "publishPath"
})
public class FilePublishType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "server-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverUrl;
    @XmlElement(name = "secure-server-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String secureServerUrl;
    @XmlElement(name = "publish-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String publishPath;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String value) {
        this.serverUrl = value;
    }

    // Only null counts as unset; an empty string is still reported as set and is copied like any
    // other value.
    public boolean isSetServerUrl() {
        return (this.serverUrl!= null);
    }

    public String getSecureServerUrl() {
        return secureServerUrl;
    }

    public void setSecureServerUrl(String value) {
        this.secureServerUrl = value;
    }

    public boolean isSetSecureServerUrl() {
        return (this.secureServerUrl!= null);
    }

    public String getPublishPath() {
        return publishPath;
    }

    public void setPublishPath(String value) {
        this.publishPath = value;
    }

    public boolean isSetPublishPath() {
        return (this.publishPath!= null);
    }

    // The instanceof test comes first, so a null or foreign-type argument yields false before the
    // identity shortcut. The three properties are then compared in propOrder, stopping at the
    // first mismatch. Each value is paired with a locator naming its property so the strategy can
    // tell where a difference lies.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FilePublishType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FilePublishType that = ((FilePublishType) object);
        {
            String lhsServerUrl = this.getServerUrl();
            String rhsServerUrl = that.getServerUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverUrl", lhsServerUrl), LocatorUtils.property(thatLocator, "serverUrl", rhsServerUrl), lhsServerUrl, rhsServerUrl)) {
                return false;
            }
        }
        {
            String lhsSecureServerUrl = this.getSecureServerUrl();
            String rhsSecureServerUrl = that.getSecureServerUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "secureServerUrl", lhsSecureServerUrl), LocatorUtils.property(thatLocator, "secureServerUrl", rhsSecureServerUrl), lhsSecureServerUrl, rhsSecureServerUrl)) {
                return false;
            }
        }
        {
            String lhsPublishPath = this.getPublishPath();
            String rhsPublishPath = that.getPublishPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "publishPath", lhsPublishPath), LocatorUtils.property(thatLocator, "publishPath", rhsPublishPath), lhsPublishPath, rhsPublishPath)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators start the comparison at the root with no parent path.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the copy through createNewInstance and copyTo rather than Object.clone, so no
        // CloneNotSupportedException can arise.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of another type is returned untouched,
        // because the instanceof branch below is then skipped.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FilePublishType) {
            final FilePublishType copy = ((FilePublishType) draftCopy);
            if (this.isSetServerUrl()) {
                String sourceServerUrl = this.getServerUrl();
                String copyServerUrl = ((String) strategy.copy(LocatorUtils.property(locator, "serverUrl", sourceServerUrl), sourceServerUrl));
                copy.setServerUrl(copyServerUrl);
            } else {
                // Assigning null directly clears any value a reused target held, so after copying,
                // the target mirrors this object field for field instead of keeping stale
                // settings.
                copy.serverUrl = null;
            }
            if (this.isSetSecureServerUrl()) {
                String sourceSecureServerUrl = this.getSecureServerUrl();
                String copySecureServerUrl = ((String) strategy.copy(LocatorUtils.property(locator, "secureServerUrl", sourceSecureServerUrl), sourceSecureServerUrl));
                copy.setSecureServerUrl(copySecureServerUrl);
            } else {
                copy.secureServerUrl = null;
            }
            if (this.isSetPublishPath()) {
                String sourcePublishPath = this.getPublishPath();
                String copyPublishPath = ((String) strategy.copy(LocatorUtils.property(locator, "publishPath", sourcePublishPath), sourcePublishPath));
                copy.setPublishPath(copyPublishPath);
            } else {
                copy.publishPath = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when the target is null; the new object has every field null.
    public Object createNewInstance() {
        return new FilePublishType();
    }

}
