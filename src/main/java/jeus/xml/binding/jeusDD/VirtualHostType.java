/*
 * Binds one virtual-host entry of the deployment descriptor as a JAXB bean whose annotated fields
 * map to XML elements in the propOrder sequence. Getters, setters and isSet checks give access to
 * those fields. The two string lists are created lazily on first read, and their isSet checks
 * treat an empty list the same as an absent one. The locator-based equals and copyTo walk all
 * eight properties in the same order. The no-argument equals, copyTo and clone delegate to them
 * with the shared JAXB equality and copy strategies.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * Field access means JAXB reads and writes the protected fields directly, bypassing the setters,
 * so logic added to a setter does not run during unmarshalling; propOrder fixes the order of child
 * elements on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "virtualHostType", propOrder = {
    "virtualHostName",
    "hostName",
    "accessLog",
    "properties",
    "encoding",
    "cookiePolicy",
    "attachStacktraceOnError",
    "hostList"
})
public class VirtualHostType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text and shrinks each inner run of whitespace to one space
    // when reading, so "  a   b " is stored as "a b".
    @XmlElement(name = "virtual-host-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String virtualHostName;
    // Repeated host-name elements, each collapsed separately by the adapter; null until
    // getHostName or setHostName is called.
    @XmlElement(name = "host-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> hostName;
    @XmlElement(name = "access-log")
    protected AccessLogType accessLog;
    // With no @XmlElement, the element name defaults to the field name, properties; the encoding
    // field below works the same way.
    protected PropertiesType properties;
    protected WebContainerEncodingType encoding;
    @XmlElement(name = "cookie-policy")
    protected HttpCookiePolicyType cookiePolicy;
    // Boxed so that an absent element stays null and isSetAttachStacktraceOnError can tell it
    // apart from an explicit false.
    @XmlElement(name = "attach-stacktrace-on-error")
    protected Boolean attachStacktraceOnError;
    // Handled like hostName: a lazily created list of whitespace-collapsed strings, written after
    // attach-stacktrace-on-error.
    @XmlElement(name = "host-list")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> hostList;

    public String getVirtualHostName() {
        return virtualHostName;
    }

    public void setVirtualHostName(String value) {
        this.virtualHostName = value;
    }

    // Only a null check, so an empty string still counts as set and is carried over by copyTo.
    public boolean isSetVirtualHostName() {
        return (this.virtualHostName!= null);
    }

    // Returns the live list and creates an empty ArrayList on the first call, so callers add
    // entries through the returned reference. Calling this alone makes the field non-null, but
    // isSetHostName stays false while the list is empty.
    public List<String> getHostName() {
        if (hostName == null) {
            hostName = new ArrayList<String>();
        }
        return this.hostName;
    }

    // An empty list counts as unset: after getHostName() with no adds this returns false, and
    // equals and copyTo rely on it to treat [] and null alike.
    public boolean isSetHostName() {
        return ((this.hostName!= null)&&(!this.hostName.isEmpty()));
    }

    // Drops the list back to null; a later getHostName creates a fresh empty one.
    public void unsetHostName() {
        this.hostName = null;
    }

    // Keeps the caller's list reference without copying, so later changes to that list show up
    // here; null behaves like unset.
    public void setHostName(List<String> value) {
        this.hostName = value;
    }

    public AccessLogType getAccessLog() {
        return accessLog;
    }

    public void setAccessLog(AccessLogType value) {
        this.accessLog = value;
    }

    public boolean isSetAccessLog() {
        return (this.accessLog!= null);
    }

    public PropertiesType getProperties() {
        return properties;
    }

    public void setProperties(PropertiesType value) {
        this.properties = value;
    }

    public boolean isSetProperties() {
        return (this.properties!= null);
    }

    public WebContainerEncodingType getEncoding() {
        return encoding;
    }

    public void setEncoding(WebContainerEncodingType value) {
        this.encoding = value;
    }

    public boolean isSetEncoding() {
        return (this.encoding!= null);
    }

    public HttpCookiePolicyType getCookiePolicy() {
        return cookiePolicy;
    }

    public void setCookiePolicy(HttpCookiePolicyType value) {
        this.cookiePolicy = value;
    }

    public boolean isSetCookiePolicy() {
        return (this.cookiePolicy!= null);
    }

    public Boolean getAttachStacktraceOnError() {
        return attachStacktraceOnError;
    }

    public void setAttachStacktraceOnError(Boolean value) {
        this.attachStacktraceOnError = value;
    }

    public boolean isSetAttachStacktraceOnError() {
        return (this.attachStacktraceOnError!= null);
    }

    public List<String> getHostList() {
        if (hostList == null) {
            hostList = new ArrayList<String>();
        }
        return this.hostList;
    }

    public boolean isSetHostList() {
        return ((this.hostList!= null)&&(!this.hostList.isEmpty()));
    }

    public void unsetHostList() {
        this.hostList = null;
    }

    public void setHostList(List<String> value) {
        this.hostList = value;
    }

    // A null or differently typed object fails the instanceof test before the identity shortcut.
    // Properties are then compared in propOrder, returning false at the first difference. Each
    // pair is wrapped in a locator named after the property, so the strategy can tell where a
    // mismatch lies.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof VirtualHostType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final VirtualHostType that = ((VirtualHostType) object);
        {
            String lhsVirtualHostName = this.getVirtualHostName();
            String rhsVirtualHostName = that.getVirtualHostName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "virtualHostName", lhsVirtualHostName), LocatorUtils.property(thatLocator, "virtualHostName", rhsVirtualHostName), lhsVirtualHostName, rhsVirtualHostName)) {
                return false;
            }
        }
        {
            // Lists pass through isSet first, so an empty list is compared as null: hostName = []
            // against null is equal, while ["a"] against null is not.
            List<String> lhsHostName = (this.isSetHostName()?this.getHostName():null);
            List<String> rhsHostName = (that.isSetHostName()?that.getHostName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "hostName", lhsHostName), LocatorUtils.property(thatLocator, "hostName", rhsHostName), lhsHostName, rhsHostName)) {
                return false;
            }
        }
        {
            AccessLogType lhsAccessLog = this.getAccessLog();
            AccessLogType rhsAccessLog = that.getAccessLog();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "accessLog", lhsAccessLog), LocatorUtils.property(thatLocator, "accessLog", rhsAccessLog), lhsAccessLog, rhsAccessLog)) {
                return false;
            }
        }
        {
            PropertiesType lhsProperties = this.getProperties();
            PropertiesType rhsProperties = that.getProperties();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "properties", lhsProperties), LocatorUtils.property(thatLocator, "properties", rhsProperties), lhsProperties, rhsProperties)) {
                return false;
            }
        }
        {
            WebContainerEncodingType lhsEncoding = this.getEncoding();
            WebContainerEncodingType rhsEncoding = that.getEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encoding", lhsEncoding), LocatorUtils.property(thatLocator, "encoding", rhsEncoding), lhsEncoding, rhsEncoding)) {
                return false;
            }
        }
        {
            HttpCookiePolicyType lhsCookiePolicy = this.getCookiePolicy();
            HttpCookiePolicyType rhsCookiePolicy = that.getCookiePolicy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cookiePolicy", lhsCookiePolicy), LocatorUtils.property(thatLocator, "cookiePolicy", rhsCookiePolicy), lhsCookiePolicy, rhsCookiePolicy)) {
                return false;
            }
        }
        {
            Boolean lhsAttachStacktraceOnError = this.getAttachStacktraceOnError();
            Boolean rhsAttachStacktraceOnError = that.getAttachStacktraceOnError();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "attachStacktraceOnError", lhsAttachStacktraceOnError), LocatorUtils.property(thatLocator, "attachStacktraceOnError", rhsAttachStacktraceOnError), lhsAttachStacktraceOnError, rhsAttachStacktraceOnError)) {
                return false;
            }
        }
        {
            List<String> lhsHostList = (this.isSetHostList()?this.getHostList():null);
            List<String> rhsHostList = (that.isSetHostList()?that.getHostList():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "hostList", lhsHostList), LocatorUtils.property(thatLocator, "hostList", rhsHostList), lhsHostList, rhsHostList)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Starts with null locators, so no property path is tracked above this object.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the copy by running copyTo onto a fresh instance from createNewInstance instead
        // of Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new instance, and a target of another type is returned
    // untouched. Otherwise every property of the target is overwritten: set ones are copied
    // through the strategy and unset ones are cleared, so copying onto a filled target does not
    // merge.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof VirtualHostType) {
            final VirtualHostType copy = ((VirtualHostType) draftCopy);
            if (this.isSetVirtualHostName()) {
                String sourceVirtualHostName = this.getVirtualHostName();
                String copyVirtualHostName = ((String) strategy.copy(LocatorUtils.property(locator, "virtualHostName", sourceVirtualHostName), sourceVirtualHostName));
                copy.setVirtualHostName(copyVirtualHostName);
            } else {
                // Clears the target field directly, since the source value is absent.
                copy.virtualHostName = null;
            }
            if (this.isSetHostName()) {
                List<String> sourceHostName = (this.isSetHostName()?this.getHostName():null);
                // The strategy returns Object, hence the unchecked cast; the copied list is
                // installed by reference through setHostName.
                List<String> copyHostName = ((List<String>) strategy.copy(LocatorUtils.property(locator, "hostName", sourceHostName), sourceHostName));
                copy.setHostName(copyHostName);
            } else {
                // An empty or null source list leaves the target's list null rather than empty.
                copy.unsetHostName();
            }
            if (this.isSetAccessLog()) {
                AccessLogType sourceAccessLog = this.getAccessLog();
                AccessLogType copyAccessLog = ((AccessLogType) strategy.copy(LocatorUtils.property(locator, "accessLog", sourceAccessLog), sourceAccessLog));
                copy.setAccessLog(copyAccessLog);
            } else {
                copy.accessLog = null;
            }
            if (this.isSetProperties()) {
                PropertiesType sourceProperties = this.getProperties();
                PropertiesType copyProperties = ((PropertiesType) strategy.copy(LocatorUtils.property(locator, "properties", sourceProperties), sourceProperties));
                copy.setProperties(copyProperties);
            } else {
                copy.properties = null;
            }
            if (this.isSetEncoding()) {
                WebContainerEncodingType sourceEncoding = this.getEncoding();
                WebContainerEncodingType copyEncoding = ((WebContainerEncodingType) strategy.copy(LocatorUtils.property(locator, "encoding", sourceEncoding), sourceEncoding));
                copy.setEncoding(copyEncoding);
            } else {
                copy.encoding = null;
            }
            if (this.isSetCookiePolicy()) {
                HttpCookiePolicyType sourceCookiePolicy = this.getCookiePolicy();
                HttpCookiePolicyType copyCookiePolicy = ((HttpCookiePolicyType) strategy.copy(LocatorUtils.property(locator, "cookiePolicy", sourceCookiePolicy), sourceCookiePolicy));
                copy.setCookiePolicy(copyCookiePolicy);
            } else {
                copy.cookiePolicy = null;
            }
            if (this.isSetAttachStacktraceOnError()) {
                Boolean sourceAttachStacktraceOnError = this.getAttachStacktraceOnError();
                Boolean copyAttachStacktraceOnError = ((Boolean) strategy.copy(LocatorUtils.property(locator, "attachStacktraceOnError", sourceAttachStacktraceOnError), sourceAttachStacktraceOnError));
                copy.setAttachStacktraceOnError(copyAttachStacktraceOnError);
            } else {
                copy.attachStacktraceOnError = null;
            }
            if (this.isSetHostList()) {
                List<String> sourceHostList = (this.isSetHostList()?this.getHostList():null);
                List<String> copyHostList = ((List<String>) strategy.copy(LocatorUtils.property(locator, "hostList", sourceHostList), sourceHostList));
                copy.setHostList(copyHostList);
            } else {
                copy.unsetHostList();
            }
        }
        return draftCopy;
    }

    // Used by clone, and by copyTo when no target is given; it returns this exact class, so copies
    // have this runtime type.
    public Object createNewInstance() {
        return new VirtualHostType();
    }

}
