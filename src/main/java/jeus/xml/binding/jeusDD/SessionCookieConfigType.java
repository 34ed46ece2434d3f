/*
 * Binds the sessionCookieConfigType schema type: cookie name, version, domain, path, max-age,
 * secure and http-only settings, each held in a nullable field whose presence the matching isSet
 * method reports. String values pass through CollapsedStringAdapter, which on unmarshalling trims
 * them and collapses internal whitespace runs. Integers are carried as XML strings through
 * Adapter3. Equality and copying walk the seven fields in propOrder sequence and delegate each
 * value to a jaxb2-commons strategy. The no-strategy overloads only supply JAXB defaults or a
 * fresh instance.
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
@XmlType(name = "sessionCookieConfigType", propOrder = {
    "cookieName",
    "version",
    "domain",
    "path",
    "maxAge",
    "secure",
    "httpOnly"
})
public class SessionCookieConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The element text is whitespace-collapsed on unmarshalling, so a value read as ' JSESSIONID '
    // becomes 'JSESSIONID'. The declared default is schema metadata only, and the field starts as
    // null.
    @XmlElement(name = "cookie-name", defaultValue = "JSESSIONID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String cookieName;
    // The element text is a string converted to Integer by Adapter3; the declared default is 0.
    @XmlElement(type = String.class, defaultValue = "0")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer version;
    // domain and path have no @XmlElement, so their element names come from the field names and
    // they declare no default.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String domain;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String path;
    // Converted like version; the declared default is -1.
    @XmlElement(name = "max-age", type = String.class, defaultValue = "-1")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxAge;
    @XmlElement(defaultValue = "false")
    protected Boolean secure;
    // The declared default is true, unlike secure's false. Both fields still start as null in a
    // new instance.
    @XmlElement(name = "http-only", defaultValue = "true")
    protected Boolean httpOnly;

    public String getCookieName() {
        return cookieName;
    }

    public void setCookieName(String value) {
        this.cookieName = value;
    }

    public boolean isSetCookieName() {
        return (this.cookieName!= null);
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer value) {
        this.version = value;
    }

    public boolean isSetVersion() {
        return (this.version!= null);
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public boolean isSetDomain() {
        return (this.domain!= null);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isSetPath() {
        return (this.path!= null);
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(Integer value) {
        this.maxAge = value;
    }

    public boolean isSetMaxAge() {
        return (this.maxAge!= null);
    }

    public Boolean getSecure() {
        return secure;
    }

    public void setSecure(Boolean value) {
        this.secure = value;
    }

    public boolean isSetSecure() {
        return (this.secure!= null);
    }

    public Boolean getHttpOnly() {
        return httpOnly;
    }

    public void setHttpOnly(Boolean value) {
        this.httpOnly = value;
    }

    public boolean isSetHttpOnly() {
        return (this.httpOnly!= null);
    }

    // The order is cookieName, version, domain, path, maxAge, secure, httpOnly. An object with
    // secure TRUE compared with one whose secure is null fails only after the five earlier fields
    // match. Null or a different class yields false before any field is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SessionCookieConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SessionCookieConfigType that = ((SessionCookieConfigType) object);
        {
            String lhsCookieName = this.getCookieName();
            String rhsCookieName = that.getCookieName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cookieName", lhsCookieName), LocatorUtils.property(thatLocator, "cookieName", rhsCookieName), lhsCookieName, rhsCookieName)) {
                return false;
            }
        }
        {
            Integer lhsVersion = this.getVersion();
            Integer rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        {
            String lhsDomain = this.getDomain();
            String rhsDomain = that.getDomain();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "domain", lhsDomain), LocatorUtils.property(thatLocator, "domain", rhsDomain), lhsDomain, rhsDomain)) {
                return false;
            }
        }
        {
            String lhsPath = this.getPath();
            String rhsPath = that.getPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "path", lhsPath), LocatorUtils.property(thatLocator, "path", rhsPath), lhsPath, rhsPath)) {
                return false;
            }
        }
        {
            Integer lhsMaxAge = this.getMaxAge();
            Integer rhsMaxAge = that.getMaxAge();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxAge", lhsMaxAge), LocatorUtils.property(thatLocator, "maxAge", rhsMaxAge), lhsMaxAge, rhsMaxAge)) {
                return false;
            }
        }
        {
            Boolean lhsSecure = this.getSecure();
            Boolean rhsSecure = that.getSecure();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "secure", lhsSecure), LocatorUtils.property(thatLocator, "secure", rhsSecure), lhsSecure, rhsSecure)) {
                return false;
            }
        }
        {
            Boolean lhsHttpOnly = this.getHttpOnly();
            Boolean rhsHttpOnly = that.getHttpOnly();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "httpOnly", lhsHttpOnly), LocatorUtils.property(thatLocator, "httpOnly", rhsHttpOnly), lhsHttpOnly, rhsHttpOnly)) {
                return false;
            }
        }
        return true;
    }

    // Supplies the shared JAXBEqualsStrategy and null locators to the four-argument form.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy through createNewInstance rather than Object.clone, then fills it with
    // copyTo.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Each of the seven fields is either copied by the strategy or nulled on the copy. For
    // example, reusing a target with domain set to copy a source without domain leaves the
    // target's domain null. A target of a non-matching class is returned untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SessionCookieConfigType) {
            final SessionCookieConfigType copy = ((SessionCookieConfigType) draftCopy);
            if (this.isSetCookieName()) {
                String sourceCookieName = this.getCookieName();
                String copyCookieName = ((String) strategy.copy(LocatorUtils.property(locator, "cookieName", sourceCookieName), sourceCookieName));
                copy.setCookieName(copyCookieName);
            } else {
                copy.cookieName = null;
            }
            if (this.isSetVersion()) {
                Integer sourceVersion = this.getVersion();
                Integer copyVersion = ((Integer) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                copy.version = null;
            }
            if (this.isSetDomain()) {
                String sourceDomain = this.getDomain();
                String copyDomain = ((String) strategy.copy(LocatorUtils.property(locator, "domain", sourceDomain), sourceDomain));
                copy.setDomain(copyDomain);
            } else {
                copy.domain = null;
            }
            if (this.isSetPath()) {
                String sourcePath = this.getPath();
                String copyPath = ((String) strategy.copy(LocatorUtils.property(locator, "path", sourcePath), sourcePath));
                copy.setPath(copyPath);
            } else {
                copy.path = null;
            }
            if (this.isSetMaxAge()) {
                Integer sourceMaxAge = this.getMaxAge();
                Integer copyMaxAge = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxAge", sourceMaxAge), sourceMaxAge));
                copy.setMaxAge(copyMaxAge);
            } else {
                copy.maxAge = null;
            }
            if (this.isSetSecure()) {
                Boolean sourceSecure = this.getSecure();
                Boolean copySecure = ((Boolean) strategy.copy(LocatorUtils.property(locator, "secure", sourceSecure), sourceSecure));
                copy.setSecure(copySecure);
            } else {
                copy.secure = null;
            }
            // httpOnly is handled last, matching propOrder. Each field needs a block here, a block
            // in equals and a propOrder entry, kept in the same order.
            if (this.isSetHttpOnly()) {
                Boolean sourceHttpOnly = this.getHttpOnly();
                Boolean copyHttpOnly = ((Boolean) strategy.copy(LocatorUtils.property(locator, "httpOnly", sourceHttpOnly), sourceHttpOnly));
                copy.setHttpOnly(copyHttpOnly);
            } else {
                copy.httpOnly = null;
            }
        }
        return draftCopy;
    }

    // Factory hook used by clone and by copyTo when it is given a null target.
    public Object createNewInstance() {
        return new SessionCookieConfigType();
    }

}
