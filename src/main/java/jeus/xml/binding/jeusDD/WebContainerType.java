/*
 * Holds the web container settings that JAXB reads from XML and writes back, with one field for
 * each child element in the order the propOrder list gives. Most settings are single optional
 * values, where null means the element is absent. Virtual hosts and context groups are repeatable
 * lists that are created lazily the first time they are read. Equality checks every field in turn
 * through a pluggable strategy and treats an empty list the same as a missing one. Copying walks
 * the same fields: it passes each set value through a copy strategy and clears each unset one on
 * the target, so a reused target ends up matching this object.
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
 * Field access means JAXB reads and writes the protected fields directly instead of calling the
 * getters and setters. The propOrder fixes the order of child elements when marshalling, and JAXB
 * expects every mapped field to be listed here, so a new field needs its name added as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webContainerType", propOrder = {
    "virtualHost",
    "monitoring",
    "accessLog",
    "sessionConfig",
    "attachStacktraceOnError",
    "cookiePolicy",
    "defaultErrorPage",
    "asyncTimeoutMinThreads",
    "blockedUrlPatterns",
    "properties",
    "webConnections",
    "encoding",
    "jspEngine",
    "responseHeader",
    "contextGroup",
    "redirectStdout",
    "redirectStderr",
    "shutdownTimeout",
    "sessionCluster"
})
public class WebContainerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Repeated virtual-host elements. The field stays null until the getter or JAXB fills it, so
    // code that cares about absence should use isSetVirtualHost rather than test the field.
    @XmlElement(name = "virtual-host")
    protected List<VirtualHostType> virtualHost;
    // This field has no @XmlElement, so with field access JAXB binds it to an element named after
    // the field, "monitoring". The properties and encoding fields follow the same rule.
    protected MonitoringType monitoring;
    @XmlElement(name = "access-log")
    protected AccessLogType accessLog;
    @XmlElement(name = "session-config")
    protected SessionConfigType sessionConfig;
    // A Boolean wrapper rather than a primitive, so null can mean the element was absent, which is
    // distinct from an explicit false. The same holds for redirectStdout and redirectStderr.
    @XmlElement(name = "attach-stacktrace-on-error")
    protected Boolean attachStacktraceOnError;
    @XmlElement(name = "cookie-policy")
    protected HttpCookiePolicyType cookiePolicy;
    // CollapsedStringAdapter trims leading and trailing whitespace and folds inner whitespace runs
    // to a single space on unmarshal. For example, "  /error.jsp  " is stored as "/error.jsp".
    @XmlElement(name = "default-error-page")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String defaultErrorPage;
    // The element text is handled as a String and converted to and from the Integer by Adapter3. A
    // null field means the element is absent.
    @XmlElement(name = "async-timeout-min-threads", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer asyncTimeoutMinThreads;
    @XmlElement(name = "blocked-url-patterns")
    protected BlockedUrlPatternsType blockedUrlPatterns;
    protected PropertiesType properties;
    @XmlElement(name = "web-connections")
    protected WebConnectionsType webConnections;
    protected EncodingType encoding;
    @XmlElement(name = "jsp-engine")
    protected JspEngineType jspEngine;
    @XmlElement(name = "response-header")
    protected ResponseHeaderType responseHeader;
    // Repeated context-group elements, under the same lazy-creation and empty-means-unset rules as
    // virtualHost.
    @XmlElement(name = "context-group")
    protected List<ContextGroupType> contextGroup;
    @XmlElement(name = "redirect-stdout")
    protected Boolean redirectStdout;
    @XmlElement(name = "redirect-stderr")
    protected Boolean redirectStderr;
    // Same pattern as asyncTimeoutMinThreads, with Adapter1 converting between the element text
    // and a Long.
    @XmlElement(name = "shutdown-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long shutdownTimeout;
    @XmlElement(name = "session-cluster")
    protected SessionClusterType sessionCluster;

    // Returns the stored list itself, not a copy, and creates an empty ArrayList on the first
    // call. Callers add or remove hosts by changing the result, and the field is never null after
    // this call.
    public List<VirtualHostType> getVirtualHost() {
        if (virtualHost == null) {
            virtualHost = new ArrayList<VirtualHostType>();
        }
        return this.virtualHost;
    }

    // An empty list counts as unset, so merely calling getVirtualHost does not make this return
    // true. Both equals and copyTo rely on this to treat null and empty alike.
    public boolean isSetVirtualHost() {
        return ((this.virtualHost!= null)&&(!this.virtualHost.isEmpty()));
    }

    // Resets the field to null. A later getVirtualHost call will create a fresh empty list.
    public void unsetVirtualHost() {
        this.virtualHost = null;
    }

    // Stores the caller's list itself, so the caller's later changes to it show up here. Passing
    // null has the same effect as unsetVirtualHost.
    public void setVirtualHost(List<VirtualHostType> value) {
        this.virtualHost = value;
    }

    public MonitoringType getMonitoring() {
        return monitoring;
    }

    public void setMonitoring(MonitoringType value) {
        this.monitoring = value;
    }

    // Any non-null value counts as set, and the other single-valued fields follow the same rule.
    public boolean isSetMonitoring() {
        return (this.monitoring!= null);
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

    public SessionConfigType getSessionConfig() {
        return sessionConfig;
    }

    public void setSessionConfig(SessionConfigType value) {
        this.sessionConfig = value;
    }

    public boolean isSetSessionConfig() {
        return (this.sessionConfig!= null);
    }

    public Boolean getAttachStacktraceOnError() {
        return attachStacktraceOnError;
    }

    public void setAttachStacktraceOnError(Boolean value) {
        this.attachStacktraceOnError = value;
    }

    // Boolean.FALSE counts as set; only null means the element is absent.
    public boolean isSetAttachStacktraceOnError() {
        return (this.attachStacktraceOnError!= null);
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

    public String getDefaultErrorPage() {
        return defaultErrorPage;
    }

    public void setDefaultErrorPage(String value) {
        this.defaultErrorPage = value;
    }

    // An empty string counts as set, since only null is treated as absent.
    public boolean isSetDefaultErrorPage() {
        return (this.defaultErrorPage!= null);
    }

    public Integer getAsyncTimeoutMinThreads() {
        return asyncTimeoutMinThreads;
    }

    public void setAsyncTimeoutMinThreads(Integer value) {
        this.asyncTimeoutMinThreads = value;
    }

    // A value of 0 still counts as set; only null is unset.
    public boolean isSetAsyncTimeoutMinThreads() {
        return (this.asyncTimeoutMinThreads!= null);
    }

    public BlockedUrlPatternsType getBlockedUrlPatterns() {
        return blockedUrlPatterns;
    }

    public void setBlockedUrlPatterns(BlockedUrlPatternsType value) {
        this.blockedUrlPatterns = value;
    }

    public boolean isSetBlockedUrlPatterns() {
        return (this.blockedUrlPatterns!= null);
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

    public WebConnectionsType getWebConnections() {
        return webConnections;
    }

    public void setWebConnections(WebConnectionsType value) {
        this.webConnections = value;
    }

    public boolean isSetWebConnections() {
        return (this.webConnections!= null);
    }

    public EncodingType getEncoding() {
        return encoding;
    }

    public void setEncoding(EncodingType value) {
        this.encoding = value;
    }

    public boolean isSetEncoding() {
        return (this.encoding!= null);
    }

    public JspEngineType getJspEngine() {
        return jspEngine;
    }

    public void setJspEngine(JspEngineType value) {
        this.jspEngine = value;
    }

    public boolean isSetJspEngine() {
        return (this.jspEngine!= null);
    }

    public ResponseHeaderType getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(ResponseHeaderType value) {
        this.responseHeader = value;
    }

    public boolean isSetResponseHeader() {
        return (this.responseHeader!= null);
    }

    // Lazy like getVirtualHost: it returns the stored list, never null, and creates an empty one
    // on the first call.
    public List<ContextGroupType> getContextGroup() {
        if (contextGroup == null) {
            contextGroup = new ArrayList<ContextGroupType>();
        }
        return this.contextGroup;
    }

    // An empty list counts as unset, which keeps context-group comparison and copying consistent
    // with virtual hosts.
    public boolean isSetContextGroup() {
        return ((this.contextGroup!= null)&&(!this.contextGroup.isEmpty()));
    }

    public void unsetContextGroup() {
        this.contextGroup = null;
    }

    public void setContextGroup(List<ContextGroupType> value) {
        this.contextGroup = value;
    }

    public Boolean getRedirectStdout() {
        return redirectStdout;
    }

    public void setRedirectStdout(Boolean value) {
        this.redirectStdout = value;
    }

    public boolean isSetRedirectStdout() {
        return (this.redirectStdout!= null);
    }

    public Boolean getRedirectStderr() {
        return redirectStderr;
    }

    public void setRedirectStderr(Boolean value) {
        this.redirectStderr = value;
    }

    public boolean isSetRedirectStderr() {
        return (this.redirectStderr!= null);
    }

    public Long getShutdownTimeout() {
        return shutdownTimeout;
    }

    public void setShutdownTimeout(Long value) {
        this.shutdownTimeout = value;
    }

    public boolean isSetShutdownTimeout() {
        return (this.shutdownTimeout!= null);
    }

    public SessionClusterType getSessionCluster() {
        return sessionCluster;
    }

    public void setSessionCluster(SessionClusterType value) {
        this.sessionCluster = value;
    }

    public boolean isSetSessionCluster() {
        return (this.sessionCluster!= null);
    }

    // Compares the fields in propOrder order and returns false at the first field the strategy
    // reports unequal. The instanceof test runs first, so a null argument or another type returns
    // false before the identity check. Each comparison gets a locator named after the property so
    // the strategy can tell where a mismatch lies. The locators start as null when called from
    // equals(Object).
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebContainerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebContainerType that = ((WebContainerType) object);
        {
            // Unset lists are replaced by null before comparing. So an instance whose list was
            // never touched (null) equals one whose list was created empty by getVirtualHost; only
            // non-empty lists reach the strategy as lists.
            List<VirtualHostType> lhsVirtualHost = (this.isSetVirtualHost()?this.getVirtualHost():null);
            List<VirtualHostType> rhsVirtualHost = (that.isSetVirtualHost()?that.getVirtualHost():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "virtualHost", lhsVirtualHost), LocatorUtils.property(thatLocator, "virtualHost", rhsVirtualHost), lhsVirtualHost, rhsVirtualHost)) {
                return false;
            }
        }
        {
            // Single values are handed to the strategy as they are, nulls included. How a null on
            // one side compares against a value on the other is up to the strategy.
            MonitoringType lhsMonitoring = this.getMonitoring();
            MonitoringType rhsMonitoring = that.getMonitoring();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "monitoring", lhsMonitoring), LocatorUtils.property(thatLocator, "monitoring", rhsMonitoring), lhsMonitoring, rhsMonitoring)) {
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
            SessionConfigType lhsSessionConfig = this.getSessionConfig();
            SessionConfigType rhsSessionConfig = that.getSessionConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionConfig", lhsSessionConfig), LocatorUtils.property(thatLocator, "sessionConfig", rhsSessionConfig), lhsSessionConfig, rhsSessionConfig)) {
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
            HttpCookiePolicyType lhsCookiePolicy = this.getCookiePolicy();
            HttpCookiePolicyType rhsCookiePolicy = that.getCookiePolicy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cookiePolicy", lhsCookiePolicy), LocatorUtils.property(thatLocator, "cookiePolicy", rhsCookiePolicy), lhsCookiePolicy, rhsCookiePolicy)) {
                return false;
            }
        }
        {
            String lhsDefaultErrorPage = this.getDefaultErrorPage();
            String rhsDefaultErrorPage = that.getDefaultErrorPage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultErrorPage", lhsDefaultErrorPage), LocatorUtils.property(thatLocator, "defaultErrorPage", rhsDefaultErrorPage), lhsDefaultErrorPage, rhsDefaultErrorPage)) {
                return false;
            }
        }
        {
            Integer lhsAsyncTimeoutMinThreads = this.getAsyncTimeoutMinThreads();
            Integer rhsAsyncTimeoutMinThreads = that.getAsyncTimeoutMinThreads();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "asyncTimeoutMinThreads", lhsAsyncTimeoutMinThreads), LocatorUtils.property(thatLocator, "asyncTimeoutMinThreads", rhsAsyncTimeoutMinThreads), lhsAsyncTimeoutMinThreads, rhsAsyncTimeoutMinThreads)) {
                return false;
            }
        }
        {
            BlockedUrlPatternsType lhsBlockedUrlPatterns = this.getBlockedUrlPatterns();
            BlockedUrlPatternsType rhsBlockedUrlPatterns = that.getBlockedUrlPatterns();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "blockedUrlPatterns", lhsBlockedUrlPatterns), LocatorUtils.property(thatLocator, "blockedUrlPatterns", rhsBlockedUrlPatterns), lhsBlockedUrlPatterns, rhsBlockedUrlPatterns)) {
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
            WebConnectionsType lhsWebConnections = this.getWebConnections();
            WebConnectionsType rhsWebConnections = that.getWebConnections();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webConnections", lhsWebConnections), LocatorUtils.property(thatLocator, "webConnections", rhsWebConnections), lhsWebConnections, rhsWebConnections)) {
                return false;
            }
        }
        {
            EncodingType lhsEncoding = this.getEncoding();
            EncodingType rhsEncoding = that.getEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encoding", lhsEncoding), LocatorUtils.property(thatLocator, "encoding", rhsEncoding), lhsEncoding, rhsEncoding)) {
                return false;
            }
        }
        {
            JspEngineType lhsJspEngine = this.getJspEngine();
            JspEngineType rhsJspEngine = that.getJspEngine();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jspEngine", lhsJspEngine), LocatorUtils.property(thatLocator, "jspEngine", rhsJspEngine), lhsJspEngine, rhsJspEngine)) {
                return false;
            }
        }
        {
            ResponseHeaderType lhsResponseHeader = this.getResponseHeader();
            ResponseHeaderType rhsResponseHeader = that.getResponseHeader();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "responseHeader", lhsResponseHeader), LocatorUtils.property(thatLocator, "responseHeader", rhsResponseHeader), lhsResponseHeader, rhsResponseHeader)) {
                return false;
            }
        }
        {
            // Same normalisation as virtualHost: an empty context-group list and a missing one
            // compare equal.
            List<ContextGroupType> lhsContextGroup = (this.isSetContextGroup()?this.getContextGroup():null);
            List<ContextGroupType> rhsContextGroup = (that.isSetContextGroup()?that.getContextGroup():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contextGroup", lhsContextGroup), LocatorUtils.property(thatLocator, "contextGroup", rhsContextGroup), lhsContextGroup, rhsContextGroup)) {
                return false;
            }
        }
        {
            Boolean lhsRedirectStdout = this.getRedirectStdout();
            Boolean rhsRedirectStdout = that.getRedirectStdout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "redirectStdout", lhsRedirectStdout), LocatorUtils.property(thatLocator, "redirectStdout", rhsRedirectStdout), lhsRedirectStdout, rhsRedirectStdout)) {
                return false;
            }
        }
        {
            Boolean lhsRedirectStderr = this.getRedirectStderr();
            Boolean rhsRedirectStderr = that.getRedirectStderr();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "redirectStderr", lhsRedirectStderr), LocatorUtils.property(thatLocator, "redirectStderr", rhsRedirectStderr), lhsRedirectStderr, rhsRedirectStderr)) {
                return false;
            }
        }
        {
            Long lhsShutdownTimeout = this.getShutdownTimeout();
            Long rhsShutdownTimeout = that.getShutdownTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "shutdownTimeout", lhsShutdownTimeout), LocatorUtils.property(thatLocator, "shutdownTimeout", rhsShutdownTimeout), lhsShutdownTimeout, rhsShutdownTimeout)) {
                return false;
            }
        }
        {
            SessionClusterType lhsSessionCluster = this.getSessionCluster();
            SessionClusterType rhsSessionCluster = that.getSessionCluster();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionCluster", lhsSessionCluster), LocatorUtils.property(thatLocator, "sessionCluster", rhsSessionCluster), lhsSessionCluster, rhsSessionCluster)) {
                return false;
            }
        }
        // Reached only when every field has compared equal.
        return true;
    }

    // Delegates to the locator form with null locators and the shared JAXBEqualsStrategy instance.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Creates a fresh instance and fills it through copyTo. The clone gets each set field passed
    // through JAXBCopyStrategy, and every unset field stays null.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXB copy strategy with no locator. A null target leads the locator form to
    // create a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new instance. A target of any other type is returned
    // unchanged, with no field copied. Each set field goes through strategy.copy and is stored on
    // the copy, and each unset field is cleared there, so copying into a reused target overwrites
    // old values. For example, if this object's monitoring is null and the target already holds
    // one, the target's monitoring becomes null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebContainerType) {
            final WebContainerType copy = ((WebContainerType) draftCopy);
            // Uses isSet rather than a null test, so an empty source list leaves the copy's list
            // null rather than empty.
            if (this.isSetVirtualHost()) {
                List<VirtualHostType> sourceVirtualHost = (this.isSetVirtualHost()?this.getVirtualHost():null);
                // The strategy's result is cast back to the list type unchecked, and the copy
                // stores whatever list the strategy returned.
                List<VirtualHostType> copyVirtualHost = ((List<VirtualHostType>) strategy.copy(LocatorUtils.property(locator, "virtualHost", sourceVirtualHost), sourceVirtualHost));
                copy.setVirtualHost(copyVirtualHost);
            } else {
                copy.unsetVirtualHost();
            }
            if (this.isSetMonitoring()) {
                MonitoringType sourceMonitoring = this.getMonitoring();
                MonitoringType copyMonitoring = ((MonitoringType) strategy.copy(LocatorUtils.property(locator, "monitoring", sourceMonitoring), sourceMonitoring));
                copy.setMonitoring(copyMonitoring);
            } else {
                // Assigns the field directly instead of calling a setter. Either way, any value
                // the target already held is cleared.
                copy.monitoring = null;
            }
            if (this.isSetAccessLog()) {
                AccessLogType sourceAccessLog = this.getAccessLog();
                AccessLogType copyAccessLog = ((AccessLogType) strategy.copy(LocatorUtils.property(locator, "accessLog", sourceAccessLog), sourceAccessLog));
                copy.setAccessLog(copyAccessLog);
            } else {
                copy.accessLog = null;
            }
            if (this.isSetSessionConfig()) {
                SessionConfigType sourceSessionConfig = this.getSessionConfig();
                SessionConfigType copySessionConfig = ((SessionConfigType) strategy.copy(LocatorUtils.property(locator, "sessionConfig", sourceSessionConfig), sourceSessionConfig));
                copy.setSessionConfig(copySessionConfig);
            } else {
                copy.sessionConfig = null;
            }
            if (this.isSetAttachStacktraceOnError()) {
                Boolean sourceAttachStacktraceOnError = this.getAttachStacktraceOnError();
                Boolean copyAttachStacktraceOnError = ((Boolean) strategy.copy(LocatorUtils.property(locator, "attachStacktraceOnError", sourceAttachStacktraceOnError), sourceAttachStacktraceOnError));
                copy.setAttachStacktraceOnError(copyAttachStacktraceOnError);
            } else {
                copy.attachStacktraceOnError = null;
            }
            if (this.isSetCookiePolicy()) {
                HttpCookiePolicyType sourceCookiePolicy = this.getCookiePolicy();
                HttpCookiePolicyType copyCookiePolicy = ((HttpCookiePolicyType) strategy.copy(LocatorUtils.property(locator, "cookiePolicy", sourceCookiePolicy), sourceCookiePolicy));
                copy.setCookiePolicy(copyCookiePolicy);
            } else {
                copy.cookiePolicy = null;
            }
            if (this.isSetDefaultErrorPage()) {
                String sourceDefaultErrorPage = this.getDefaultErrorPage();
                String copyDefaultErrorPage = ((String) strategy.copy(LocatorUtils.property(locator, "defaultErrorPage", sourceDefaultErrorPage), sourceDefaultErrorPage));
                copy.setDefaultErrorPage(copyDefaultErrorPage);
            } else {
                copy.defaultErrorPage = null;
            }
            if (this.isSetAsyncTimeoutMinThreads()) {
                Integer sourceAsyncTimeoutMinThreads = this.getAsyncTimeoutMinThreads();
                Integer copyAsyncTimeoutMinThreads = ((Integer) strategy.copy(LocatorUtils.property(locator, "asyncTimeoutMinThreads", sourceAsyncTimeoutMinThreads), sourceAsyncTimeoutMinThreads));
                copy.setAsyncTimeoutMinThreads(copyAsyncTimeoutMinThreads);
            } else {
                copy.asyncTimeoutMinThreads = null;
            }
            if (this.isSetBlockedUrlPatterns()) {
                BlockedUrlPatternsType sourceBlockedUrlPatterns = this.getBlockedUrlPatterns();
                BlockedUrlPatternsType copyBlockedUrlPatterns = ((BlockedUrlPatternsType) strategy.copy(LocatorUtils.property(locator, "blockedUrlPatterns", sourceBlockedUrlPatterns), sourceBlockedUrlPatterns));
                copy.setBlockedUrlPatterns(copyBlockedUrlPatterns);
            } else {
                copy.blockedUrlPatterns = null;
            }
            if (this.isSetProperties()) {
                PropertiesType sourceProperties = this.getProperties();
                PropertiesType copyProperties = ((PropertiesType) strategy.copy(LocatorUtils.property(locator, "properties", sourceProperties), sourceProperties));
                copy.setProperties(copyProperties);
            } else {
                copy.properties = null;
            }
            if (this.isSetWebConnections()) {
                WebConnectionsType sourceWebConnections = this.getWebConnections();
                WebConnectionsType copyWebConnections = ((WebConnectionsType) strategy.copy(LocatorUtils.property(locator, "webConnections", sourceWebConnections), sourceWebConnections));
                copy.setWebConnections(copyWebConnections);
            } else {
                copy.webConnections = null;
            }
            if (this.isSetEncoding()) {
                EncodingType sourceEncoding = this.getEncoding();
                EncodingType copyEncoding = ((EncodingType) strategy.copy(LocatorUtils.property(locator, "encoding", sourceEncoding), sourceEncoding));
                copy.setEncoding(copyEncoding);
            } else {
                copy.encoding = null;
            }
            if (this.isSetJspEngine()) {
                JspEngineType sourceJspEngine = this.getJspEngine();
                JspEngineType copyJspEngine = ((JspEngineType) strategy.copy(LocatorUtils.property(locator, "jspEngine", sourceJspEngine), sourceJspEngine));
                copy.setJspEngine(copyJspEngine);
            } else {
                copy.jspEngine = null;
            }
            if (this.isSetResponseHeader()) {
                ResponseHeaderType sourceResponseHeader = this.getResponseHeader();
                ResponseHeaderType copyResponseHeader = ((ResponseHeaderType) strategy.copy(LocatorUtils.property(locator, "responseHeader", sourceResponseHeader), sourceResponseHeader));
                copy.setResponseHeader(copyResponseHeader);
            } else {
                copy.responseHeader = null;
            }
            // Context groups follow the virtual-host rule: an empty or missing source list leaves
            // the copy's list null via unsetContextGroup.
            if (this.isSetContextGroup()) {
                List<ContextGroupType> sourceContextGroup = (this.isSetContextGroup()?this.getContextGroup():null);
                List<ContextGroupType> copyContextGroup = ((List<ContextGroupType>) strategy.copy(LocatorUtils.property(locator, "contextGroup", sourceContextGroup), sourceContextGroup));
                copy.setContextGroup(copyContextGroup);
            } else {
                copy.unsetContextGroup();
            }
            if (this.isSetRedirectStdout()) {
                Boolean sourceRedirectStdout = this.getRedirectStdout();
                Boolean copyRedirectStdout = ((Boolean) strategy.copy(LocatorUtils.property(locator, "redirectStdout", sourceRedirectStdout), sourceRedirectStdout));
                copy.setRedirectStdout(copyRedirectStdout);
            } else {
                copy.redirectStdout = null;
            }
            if (this.isSetRedirectStderr()) {
                Boolean sourceRedirectStderr = this.getRedirectStderr();
                Boolean copyRedirectStderr = ((Boolean) strategy.copy(LocatorUtils.property(locator, "redirectStderr", sourceRedirectStderr), sourceRedirectStderr));
                copy.setRedirectStderr(copyRedirectStderr);
            } else {
                copy.redirectStderr = null;
            }
            if (this.isSetShutdownTimeout()) {
                Long sourceShutdownTimeout = this.getShutdownTimeout();
                Long copyShutdownTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "shutdownTimeout", sourceShutdownTimeout), sourceShutdownTimeout));
                copy.setShutdownTimeout(copyShutdownTimeout);
            } else {
                copy.shutdownTimeout = null;
            }
            if (this.isSetSessionCluster()) {
                SessionClusterType sourceSessionCluster = this.getSessionCluster();
                SessionClusterType copySessionCluster = ((SessionClusterType) strategy.copy(LocatorUtils.property(locator, "sessionCluster", sourceSessionCluster), sourceSessionCluster));
                copy.setSessionCluster(copySessionCluster);
            } else {
                copy.sessionCluster = null;
            }
        }
        // Returns the target, or the newly created instance, whether or not any fields were copied
        // into it.
        return draftCopy;
    }

    // The factory used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new WebContainerType();
    }

}
