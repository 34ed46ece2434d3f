/*
 * Models a web application context element with thirty-five properties: collapsed strings, Boolean
 * flags, one Integer, nested setting objects, and two lazily created lists for library references
 * and environment entries. Empty lists count as unset. equals(Object) and clone() supply default
 * JAXB strategies and forward to the locator-based equals and copyTo, which walk every property in
 * propOrder order. hashCode mixes only three of the string properties. Two extra getters ask
 * XmlUtils for declared defaults of enableJsp and maxInstancePoolSize, because the fields
 * themselves stay null when their elements are absent.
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

/**
 * Field access binds each annotated field directly. propOrder lists all 35 fields and sets the
 * marshalled order, from target-session-cluster first to url-rewriting last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contextType", propOrder = {
    "targetSessionCluster",
    "contextPath",
    "userLog",
    "enableJsp",
    "autoReload",
    "webinfFirst",
    "maxInstancePoolSize",
    "addedClasspath",
    "libraryRef",
    "useJeusLoginManager",
    "allowIndexing",
    "denyDownload",
    "aliasing",
    "fileCaching",
    "resourceServlet",
    "env",
    "ejbRef",
    "resRef",
    "resEnvRef",
    "messageDestinationRef",
    "serviceRef",
    "keepGenerated",
    "fastDeploy",
    "properties",
    "encoding",
    "cookiePolicy",
    "jspEngine",
    "attachStacktraceOnError",
    "keepAliveErrorResponseCodes",
    "sessionConfig",
    "asyncConfig",
    "webSecurity",
    "websocket",
    "roleMapping",
    "urlRewriting"
})
public class ContextType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Whitespace is collapsed on unmarshal, so a value with surrounding line breaks in the XML is
    // stored trimmed.
    @XmlElement(name = "target-session-cluster")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String targetSessionCluster;
    // The same collapsing applies here: "  /app  " in the XML becomes "/app" in the field.
    @XmlElement(name = "context-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String contextPath;
    @XmlElement(name = "user-log")
    protected WebCommonLogType userLog;
    // The declared default of true is annotation metadata. The field has no initializer, so it
    // stays null when the element is absent.
    @XmlElement(name = "enable-jsp", defaultValue = "true")
    protected Boolean enableJsp;
    @XmlElement(name = "auto-reload")
    protected AutoReloadType autoReload;
    @XmlElement(name = "webinf-first")
    protected WebinfFirstType webinfFirst;
    // The XML value is typed as a String, and Adapter3 converts it to and from this Integer. The
    // declared default of -1 is likewise not assigned to the field, which stays null until set.
    @XmlElement(name = "max-instance-pool-size", type = String.class, defaultValue = "-1")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxInstancePoolSize;
    @XmlElement(name = "added-classpath")
    protected AddedClasspathType addedClasspath;
    // Each library-ref element becomes one list entry, kept in document order.
    @XmlElement(name = "library-ref")
    protected List<LibraryRefType> libraryRef;
    // Null means the flag was not given; true and false are stored as read.
    @XmlElement(name = "use-jeus-login-manager")
    protected Boolean useJeusLoginManager;
    @XmlElement(name = "allow-indexing")
    protected AllowIndexingType allowIndexing;
    @XmlElement(name = "deny-download")
    protected DenyDownloadType denyDownload;
    // No element name is given, so JAXB uses the field name aliasing. The fields env, properties,
    // encoding and websocket below bind the same way.
    protected AliasingType aliasing;
    @XmlElement(name = "file-caching")
    protected FileCachingType fileCaching;
    @XmlElement(name = "resource-servlet")
    protected ResourceServletType resourceServlet;
    // Repeated env elements gather here. Outside unmarshalling, the list is created only by
    // getEnv().
    protected List<EnvType> env;
    // The four reference properties that follow share JndiRefType but are separate elements, and
    // each holds a single value rather than a list.
    @XmlElement(name = "ejb-ref")
    protected JndiRefType ejbRef;
    @XmlElement(name = "res-ref")
    protected JndiRefType resRef;
    @XmlElement(name = "res-env-ref")
    protected JndiRefType resEnvRef;
    @XmlElement(name = "message-destination-ref")
    protected JndiRefType messageDestinationRef;
    // The service-ref element binds to a JeusWebservicesClientDdType rather than to the
    // JndiRefType used by the other references.
    @XmlElement(name = "service-ref")
    protected JeusWebservicesClientDdType serviceRef;
    @XmlElement(name = "keep-generated")
    protected Boolean keepGenerated;
    @XmlElement(name = "fast-deploy")
    protected Boolean fastDeploy;
    protected PropertiesType properties;
    // This encoding is a WebAppEncodingType, a different type from the EncodingType that
    // ContextGroupType holds under the same element name.
    protected WebAppEncodingType encoding;
    @XmlElement(name = "cookie-policy")
    protected HttpCookiePolicyType cookiePolicy;
    @XmlElement(name = "jsp-engine")
    protected JspEngineType jspEngine;
    @XmlElement(name = "attach-stacktrace-on-error")
    protected Boolean attachStacktraceOnError;
    // Held as one collapsed string; this class does not split or parse the codes it contains.
    @XmlElement(name = "keep-alive-error-response-codes")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keepAliveErrorResponseCodes;
    @XmlElement(name = "session-config")
    protected SessionConfigType sessionConfig;
    @XmlElement(name = "async-config")
    protected AsyncConfigType asyncConfig;
    @XmlElement(name = "web-security")
    protected WebSecurityType webSecurity;
    protected WebSocketType websocket;
    @XmlElement(name = "role-mapping")
    protected RoleMappingType roleMapping;
    // Like the other Boolean wrappers, null marks the element as missing.
    @XmlElement(name = "url-rewriting")
    protected Boolean urlRewriting;

    public String getTargetSessionCluster() {
        return targetSessionCluster;
    }

    public void setTargetSessionCluster(String value) {
        this.targetSessionCluster = value;
    }

    public boolean isSetTargetSessionCluster() {
        return (this.targetSessionCluster!= null);
    }

    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String value) {
        this.contextPath = value;
    }

    public boolean isSetContextPath() {
        return (this.contextPath!= null);
    }

    public WebCommonLogType getUserLog() {
        return userLog;
    }

    public void setUserLog(WebCommonLogType value) {
        this.userLog = value;
    }

    public boolean isSetUserLog() {
        return (this.userLog!= null);
    }

    // No fallback is applied here. Callers that need a value for an absent element must check for
    // null themselves.
    public Boolean getEnableJsp() {
        return enableJsp;
    }

    public void setEnableJsp(Boolean value) {
        this.enableJsp = value;
    }

    // True once any Boolean is stored, including false. Only null reads as unset.
    public boolean isSetEnableJsp() {
        return (this.enableJsp!= null);
    }

    public AutoReloadType getAutoReload() {
        return autoReload;
    }

    public void setAutoReload(AutoReloadType value) {
        this.autoReload = value;
    }

    public boolean isSetAutoReload() {
        return (this.autoReload!= null);
    }

    public WebinfFirstType getWebinfFirst() {
        return webinfFirst;
    }

    public void setWebinfFirst(WebinfFirstType value) {
        this.webinfFirst = value;
    }

    public boolean isSetWebinfFirst() {
        return (this.webinfFirst!= null);
    }

    // Returns only the stored value, which is null when the element was absent.
    // getDefaultMaxInstancePoolSize() is the separate default lookup.
    public Integer getMaxInstancePoolSize() {
        return maxInstancePoolSize;
    }

    public void setMaxInstancePoolSize(Integer value) {
        this.maxInstancePoolSize = value;
    }

    // A stored -1 still counts as set, since only null is treated as absent.
    public boolean isSetMaxInstancePoolSize() {
        return (this.maxInstancePoolSize!= null);
    }

    public AddedClasspathType getAddedClasspath() {
        return addedClasspath;
    }

    public void setAddedClasspath(AddedClasspathType value) {
        this.addedClasspath = value;
    }

    public boolean isSetAddedClasspath() {
        return (this.addedClasspath!= null);
    }

    // Allocates an empty list on the first call and returns it live. Library references are added
    // by changing this list.
    public List<LibraryRefType> getLibraryRef() {
        if (libraryRef == null) {
            libraryRef = new ArrayList<LibraryRefType>();
        }
        return this.libraryRef;
    }

    // False for both null and an empty list, so calling getLibraryRef() alone does not make the
    // property count as set.
    public boolean isSetLibraryRef() {
        return ((this.libraryRef!= null)&&(!this.libraryRef.isEmpty()));
    }

    // Nulls the reference. Lists handed out earlier stay with their holders and are no longer tied
    // to this context.
    public void unsetLibraryRef() {
        this.libraryRef = null;
    }

    // Stores the caller's list object itself, so later edits to it appear here. Passing null has
    // the same effect as unsetting.
    public void setLibraryRef(List<LibraryRefType> value) {
        this.libraryRef = value;
    }

    public Boolean getUseJeusLoginManager() {
        return useJeusLoginManager;
    }

    public void setUseJeusLoginManager(Boolean value) {
        this.useJeusLoginManager = value;
    }

    public boolean isSetUseJeusLoginManager() {
        return (this.useJeusLoginManager!= null);
    }

    public AllowIndexingType getAllowIndexing() {
        return allowIndexing;
    }

    public void setAllowIndexing(AllowIndexingType value) {
        this.allowIndexing = value;
    }

    public boolean isSetAllowIndexing() {
        return (this.allowIndexing!= null);
    }

    public DenyDownloadType getDenyDownload() {
        return denyDownload;
    }

    public void setDenyDownload(DenyDownloadType value) {
        this.denyDownload = value;
    }

    public boolean isSetDenyDownload() {
        return (this.denyDownload!= null);
    }

    public AliasingType getAliasing() {
        return aliasing;
    }

    public void setAliasing(AliasingType value) {
        this.aliasing = value;
    }

    public boolean isSetAliasing() {
        return (this.aliasing!= null);
    }

    public FileCachingType getFileCaching() {
        return fileCaching;
    }

    public void setFileCaching(FileCachingType value) {
        this.fileCaching = value;
    }

    public boolean isSetFileCaching() {
        return (this.fileCaching!= null);
    }

    public ResourceServletType getResourceServlet() {
        return resourceServlet;
    }

    public void setResourceServlet(ResourceServletType value) {
        this.resourceServlet = value;
    }

    public boolean isSetResourceServlet() {
        return (this.resourceServlet!= null);
    }

    // Same lazy pattern as getLibraryRef: the first call creates the list that later calls return.
    public List<EnvType> getEnv() {
        if (env == null) {
            env = new ArrayList<EnvType>();
        }
        return this.env;
    }

    // A list of two entries reports true; after both are removed it reports false again.
    public boolean isSetEnv() {
        return ((this.env!= null)&&(!this.env.isEmpty()));
    }

    // After this, getEnv() creates a fresh empty list instead of returning the old one.
    public void unsetEnv() {
        this.env = null;
    }

    public void setEnv(List<EnvType> value) {
        this.env = value;
    }

    public JndiRefType getEjbRef() {
        return ejbRef;
    }

    public void setEjbRef(JndiRefType value) {
        this.ejbRef = value;
    }

    public boolean isSetEjbRef() {
        return (this.ejbRef!= null);
    }

    public JndiRefType getResRef() {
        return resRef;
    }

    public void setResRef(JndiRefType value) {
        this.resRef = value;
    }

    public boolean isSetResRef() {
        return (this.resRef!= null);
    }

    public JndiRefType getResEnvRef() {
        return resEnvRef;
    }

    public void setResEnvRef(JndiRefType value) {
        this.resEnvRef = value;
    }

    public boolean isSetResEnvRef() {
        return (this.resEnvRef!= null);
    }

    public JndiRefType getMessageDestinationRef() {
        return messageDestinationRef;
    }

    public void setMessageDestinationRef(JndiRefType value) {
        this.messageDestinationRef = value;
    }

    public boolean isSetMessageDestinationRef() {
        return (this.messageDestinationRef!= null);
    }

    public JeusWebservicesClientDdType getServiceRef() {
        return serviceRef;
    }

    public void setServiceRef(JeusWebservicesClientDdType value) {
        this.serviceRef = value;
    }

    public boolean isSetServiceRef() {
        return (this.serviceRef!= null);
    }

    public Boolean getKeepGenerated() {
        return keepGenerated;
    }

    public void setKeepGenerated(Boolean value) {
        this.keepGenerated = value;
    }

    public boolean isSetKeepGenerated() {
        return (this.keepGenerated!= null);
    }

    public Boolean getFastDeploy() {
        return fastDeploy;
    }

    public void setFastDeploy(Boolean value) {
        this.fastDeploy = value;
    }

    public boolean isSetFastDeploy() {
        return (this.fastDeploy!= null);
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

    // Returns the web-app-specific encoding object, or null when none was given.
    public WebAppEncodingType getEncoding() {
        return encoding;
    }

    public void setEncoding(WebAppEncodingType value) {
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

    public JspEngineType getJspEngine() {
        return jspEngine;
    }

    public void setJspEngine(JspEngineType value) {
        this.jspEngine = value;
    }

    public boolean isSetJspEngine() {
        return (this.jspEngine!= null);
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

    public String getKeepAliveErrorResponseCodes() {
        return keepAliveErrorResponseCodes;
    }

    public void setKeepAliveErrorResponseCodes(String value) {
        this.keepAliveErrorResponseCodes = value;
    }

    public boolean isSetKeepAliveErrorResponseCodes() {
        return (this.keepAliveErrorResponseCodes!= null);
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

    public AsyncConfigType getAsyncConfig() {
        return asyncConfig;
    }

    public void setAsyncConfig(AsyncConfigType value) {
        this.asyncConfig = value;
    }

    public boolean isSetAsyncConfig() {
        return (this.asyncConfig!= null);
    }

    public WebSecurityType getWebSecurity() {
        return webSecurity;
    }

    public void setWebSecurity(WebSecurityType value) {
        this.webSecurity = value;
    }

    public boolean isSetWebSecurity() {
        return (this.webSecurity!= null);
    }

    public WebSocketType getWebsocket() {
        return websocket;
    }

    public void setWebsocket(WebSocketType value) {
        this.websocket = value;
    }

    public boolean isSetWebsocket() {
        return (this.websocket!= null);
    }

    public RoleMappingType getRoleMapping() {
        return roleMapping;
    }

    public void setRoleMapping(RoleMappingType value) {
        this.roleMapping = value;
    }

    public boolean isSetRoleMapping() {
        return (this.roleMapping!= null);
    }

    public Boolean getUrlRewriting() {
        return urlRewriting;
    }

    public void setUrlRewriting(Boolean value) {
        this.urlRewriting = value;
    }

    public boolean isSetUrlRewriting() {
        return (this.urlRewriting!= null);
    }

    // The lookup key passed is the Java field name enableJsp, not the XML name enable-jsp. The
    // field's annotation declares true as its default value.
    public Boolean getDefaultEnableJsp() {
        return XmlUtils.getDefaultValue(ContextType.class, "enableJsp", Boolean.class);
    }

    // Same lookup for maxInstancePoolSize, requested as an Integer although the field's XML form
    // is a String. The field's annotation declares -1.
    public Integer getDefaultMaxInstancePoolSize() {
        return XmlUtils.getDefaultValue(ContextType.class, "maxInstancePoolSize", Integer.class);
    }

    // Compares all 35 properties in propOrder order and returns false at the first mismatch. A
    // difference in an early property such as contextPath therefore ends the walk before any
    // nested settings are compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ContextType)) {
            return false;
        }
        // Identity comes after the type test, so null still returns false through instanceof.
        if (this == object) {
            return true;
        }
        final ContextType that = ((ContextType) object);
        {
            String lhsTargetSessionCluster = this.getTargetSessionCluster();
            String rhsTargetSessionCluster = that.getTargetSessionCluster();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetSessionCluster", lhsTargetSessionCluster), LocatorUtils.property(thatLocator, "targetSessionCluster", rhsTargetSessionCluster), lhsTargetSessionCluster, rhsTargetSessionCluster)) {
                return false;
            }
        }
        {
            // Strings go to the strategy as stored. Collapsing happens only on unmarshal, so a
            // value set through setContextPath keeps any spaces it was given.
            String lhsContextPath = this.getContextPath();
            String rhsContextPath = that.getContextPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contextPath", lhsContextPath), LocatorUtils.property(thatLocator, "contextPath", rhsContextPath), lhsContextPath, rhsContextPath)) {
                return false;
            }
        }
        {
            WebCommonLogType lhsUserLog = this.getUserLog();
            WebCommonLogType rhsUserLog = that.getUserLog();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userLog", lhsUserLog), LocatorUtils.property(thatLocator, "userLog", rhsUserLog), lhsUserLog, rhsUserLog)) {
                return false;
            }
        }
        {
            // Raw Booleans are compared, so an unset enableJsp is passed as null and is not
            // replaced by its declared default of true.
            Boolean lhsEnableJsp = this.getEnableJsp();
            Boolean rhsEnableJsp = that.getEnableJsp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableJsp", lhsEnableJsp), LocatorUtils.property(thatLocator, "enableJsp", rhsEnableJsp), lhsEnableJsp, rhsEnableJsp)) {
                return false;
            }
        }
        {
            AutoReloadType lhsAutoReload = this.getAutoReload();
            AutoReloadType rhsAutoReload = that.getAutoReload();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "autoReload", lhsAutoReload), LocatorUtils.property(thatLocator, "autoReload", rhsAutoReload), lhsAutoReload, rhsAutoReload)) {
                return false;
            }
        }
        {
            WebinfFirstType lhsWebinfFirst = this.getWebinfFirst();
            WebinfFirstType rhsWebinfFirst = that.getWebinfFirst();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webinfFirst", lhsWebinfFirst), LocatorUtils.property(thatLocator, "webinfFirst", rhsWebinfFirst), lhsWebinfFirst, rhsWebinfFirst)) {
                return false;
            }
        }
        {
            // Also compared raw: a null pool size is not treated as -1.
            Integer lhsMaxInstancePoolSize = this.getMaxInstancePoolSize();
            Integer rhsMaxInstancePoolSize = that.getMaxInstancePoolSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxInstancePoolSize", lhsMaxInstancePoolSize), LocatorUtils.property(thatLocator, "maxInstancePoolSize", rhsMaxInstancePoolSize), lhsMaxInstancePoolSize, rhsMaxInstancePoolSize)) {
                return false;
            }
        }
        {
            AddedClasspathType lhsAddedClasspath = this.getAddedClasspath();
            AddedClasspathType rhsAddedClasspath = that.getAddedClasspath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "addedClasspath", lhsAddedClasspath), LocatorUtils.property(thatLocator, "addedClasspath", rhsAddedClasspath), lhsAddedClasspath, rhsAddedClasspath)) {
                return false;
            }
        }
        {
            // Unset lists become null on both sides, so an empty library list and a missing one
            // look alike to the strategy.
            List<LibraryRefType> lhsLibraryRef = (this.isSetLibraryRef()?this.getLibraryRef():null);
            List<LibraryRefType> rhsLibraryRef = (that.isSetLibraryRef()?that.getLibraryRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryRef", lhsLibraryRef), LocatorUtils.property(thatLocator, "libraryRef", rhsLibraryRef), lhsLibraryRef, rhsLibraryRef)) {
                return false;
            }
        }
        {
            Boolean lhsUseJeusLoginManager = this.getUseJeusLoginManager();
            Boolean rhsUseJeusLoginManager = that.getUseJeusLoginManager();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useJeusLoginManager", lhsUseJeusLoginManager), LocatorUtils.property(thatLocator, "useJeusLoginManager", rhsUseJeusLoginManager), lhsUseJeusLoginManager, rhsUseJeusLoginManager)) {
                return false;
            }
        }
        {
            AllowIndexingType lhsAllowIndexing = this.getAllowIndexing();
            AllowIndexingType rhsAllowIndexing = that.getAllowIndexing();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "allowIndexing", lhsAllowIndexing), LocatorUtils.property(thatLocator, "allowIndexing", rhsAllowIndexing), lhsAllowIndexing, rhsAllowIndexing)) {
                return false;
            }
        }
        {
            DenyDownloadType lhsDenyDownload = this.getDenyDownload();
            DenyDownloadType rhsDenyDownload = that.getDenyDownload();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "denyDownload", lhsDenyDownload), LocatorUtils.property(thatLocator, "denyDownload", rhsDenyDownload), lhsDenyDownload, rhsDenyDownload)) {
                return false;
            }
        }
        {
            AliasingType lhsAliasing = this.getAliasing();
            AliasingType rhsAliasing = that.getAliasing();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "aliasing", lhsAliasing), LocatorUtils.property(thatLocator, "aliasing", rhsAliasing), lhsAliasing, rhsAliasing)) {
                return false;
            }
        }
        {
            FileCachingType lhsFileCaching = this.getFileCaching();
            FileCachingType rhsFileCaching = that.getFileCaching();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileCaching", lhsFileCaching), LocatorUtils.property(thatLocator, "fileCaching", rhsFileCaching), lhsFileCaching, rhsFileCaching)) {
                return false;
            }
        }
        {
            ResourceServletType lhsResourceServlet = this.getResourceServlet();
            ResourceServletType rhsResourceServlet = that.getResourceServlet();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resourceServlet", lhsResourceServlet), LocatorUtils.property(thatLocator, "resourceServlet", rhsResourceServlet), lhsResourceServlet, rhsResourceServlet)) {
                return false;
            }
        }
        {
            // Env lists get the same null mapping, so only non-empty lists reach the strategy as
            // lists.
            List<EnvType> lhsEnv = (this.isSetEnv()?this.getEnv():null);
            List<EnvType> rhsEnv = (that.isSetEnv()?that.getEnv():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "env", lhsEnv), LocatorUtils.property(thatLocator, "env", rhsEnv), lhsEnv, rhsEnv)) {
                return false;
            }
        }
        {
            // ejbRef, resRef, resEnvRef and messageDestinationRef are compared as four separate
            // properties even though they share a type. Equal values stored under different
            // properties do not match.
            JndiRefType lhsEjbRef = this.getEjbRef();
            JndiRefType rhsEjbRef = that.getEjbRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRef", lhsEjbRef), LocatorUtils.property(thatLocator, "ejbRef", rhsEjbRef), lhsEjbRef, rhsEjbRef)) {
                return false;
            }
        }
        {
            JndiRefType lhsResRef = this.getResRef();
            JndiRefType rhsResRef = that.getResRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resRef", lhsResRef), LocatorUtils.property(thatLocator, "resRef", rhsResRef), lhsResRef, rhsResRef)) {
                return false;
            }
        }
        {
            JndiRefType lhsResEnvRef = this.getResEnvRef();
            JndiRefType rhsResEnvRef = that.getResEnvRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resEnvRef", lhsResEnvRef), LocatorUtils.property(thatLocator, "resEnvRef", rhsResEnvRef), lhsResEnvRef, rhsResEnvRef)) {
                return false;
            }
        }
        {
            JndiRefType lhsMessageDestinationRef = this.getMessageDestinationRef();
            JndiRefType rhsMessageDestinationRef = that.getMessageDestinationRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestinationRef", lhsMessageDestinationRef), LocatorUtils.property(thatLocator, "messageDestinationRef", rhsMessageDestinationRef), lhsMessageDestinationRef, rhsMessageDestinationRef)) {
                return false;
            }
        }
        {
            JeusWebservicesClientDdType lhsServiceRef = this.getServiceRef();
            JeusWebservicesClientDdType rhsServiceRef = that.getServiceRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceRef", lhsServiceRef), LocatorUtils.property(thatLocator, "serviceRef", rhsServiceRef), lhsServiceRef, rhsServiceRef)) {
                return false;
            }
        }
        {
            Boolean lhsKeepGenerated = this.getKeepGenerated();
            Boolean rhsKeepGenerated = that.getKeepGenerated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keepGenerated", lhsKeepGenerated), LocatorUtils.property(thatLocator, "keepGenerated", rhsKeepGenerated), lhsKeepGenerated, rhsKeepGenerated)) {
                return false;
            }
        }
        {
            Boolean lhsFastDeploy = this.getFastDeploy();
            Boolean rhsFastDeploy = that.getFastDeploy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fastDeploy", lhsFastDeploy), LocatorUtils.property(thatLocator, "fastDeploy", rhsFastDeploy), lhsFastDeploy, rhsFastDeploy)) {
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
            // Compared as a WebAppEncodingType. The property name encoding comes from the field,
            // since no element name is declared.
            WebAppEncodingType lhsEncoding = this.getEncoding();
            WebAppEncodingType rhsEncoding = that.getEncoding();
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
            JspEngineType lhsJspEngine = this.getJspEngine();
            JspEngineType rhsJspEngine = that.getJspEngine();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jspEngine", lhsJspEngine), LocatorUtils.property(thatLocator, "jspEngine", rhsJspEngine), lhsJspEngine, rhsJspEngine)) {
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
            String lhsKeepAliveErrorResponseCodes = this.getKeepAliveErrorResponseCodes();
            String rhsKeepAliveErrorResponseCodes = that.getKeepAliveErrorResponseCodes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keepAliveErrorResponseCodes", lhsKeepAliveErrorResponseCodes), LocatorUtils.property(thatLocator, "keepAliveErrorResponseCodes", rhsKeepAliveErrorResponseCodes), lhsKeepAliveErrorResponseCodes, rhsKeepAliveErrorResponseCodes)) {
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
            AsyncConfigType lhsAsyncConfig = this.getAsyncConfig();
            AsyncConfigType rhsAsyncConfig = that.getAsyncConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "asyncConfig", lhsAsyncConfig), LocatorUtils.property(thatLocator, "asyncConfig", rhsAsyncConfig), lhsAsyncConfig, rhsAsyncConfig)) {
                return false;
            }
        }
        {
            WebSecurityType lhsWebSecurity = this.getWebSecurity();
            WebSecurityType rhsWebSecurity = that.getWebSecurity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webSecurity", lhsWebSecurity), LocatorUtils.property(thatLocator, "webSecurity", rhsWebSecurity), lhsWebSecurity, rhsWebSecurity)) {
                return false;
            }
        }
        {
            // websocket has no explicit element name, so the compared property and the XML element
            // both use the field name.
            WebSocketType lhsWebsocket = this.getWebsocket();
            WebSocketType rhsWebsocket = that.getWebsocket();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "websocket", lhsWebsocket), LocatorUtils.property(thatLocator, "websocket", rhsWebsocket), lhsWebsocket, rhsWebsocket)) {
                return false;
            }
        }
        {
            RoleMappingType lhsRoleMapping = this.getRoleMapping();
            RoleMappingType rhsRoleMapping = that.getRoleMapping();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "roleMapping", lhsRoleMapping), LocatorUtils.property(thatLocator, "roleMapping", rhsRoleMapping), lhsRoleMapping, rhsRoleMapping)) {
                return false;
            }
        }
        {
            Boolean lhsUrlRewriting = this.getUrlRewriting();
            Boolean rhsUrlRewriting = that.getUrlRewriting();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "urlRewriting", lhsUrlRewriting), LocatorUtils.property(thatLocator, "urlRewriting", rhsUrlRewriting), lhsUrlRewriting, rhsUrlRewriting)) {
                return false;
            }
        }
        // Reached only when every property matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators start the comparison without a parent path.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // Mixes only targetSessionCluster, contextPath and keepAliveErrorResponseCodes, counting
        // null as 0. With all three null, the value goes 1, then 31, 961 and 29791. Two contexts
        // that differ only in other properties therefore share a hash.
        int hash = 1;
        // Each step multiplies the running value by 31 before adding, so the order in which the
        // three strings are mixed affects the result.
        hash = 31 * hash + ((targetSessionCluster == null) ? 0 : targetSessionCluster.hashCode());
        hash = 31 * hash + ((contextPath == null) ? 0 : contextPath.hashCode());
        hash = 31 * hash + ((keepAliveErrorResponseCodes == null) ? 0 : keepAliveErrorResponseCodes.hashCode());
        return hash;
    }

    @Override
    public Object clone() {
        // The target comes from createNewInstance(), so the result is a new ContextType that
        // copyTo fills using JAXBCopyStrategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // No locator is given because copying starts at the root object.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new ContextType. A non-null target is filled in place and
        // is also the return value.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another class skips all copying and is returned as passed in.
        if (draftCopy instanceof ContextType) {
            final ContextType copy = ((ContextType) draftCopy);
            // Every property follows the same two-way rule. If it is set here, the value passes
            // through strategy.copy and goes to the target's setter. If it is unset, the target's
            // field is nulled. Copying onto a reused target is therefore a full overwrite.
            if (this.isSetTargetSessionCluster()) {
                String sourceTargetSessionCluster = this.getTargetSessionCluster();
                String copyTargetSessionCluster = ((String) strategy.copy(LocatorUtils.property(locator, "targetSessionCluster", sourceTargetSessionCluster), sourceTargetSessionCluster));
                copy.setTargetSessionCluster(copyTargetSessionCluster);
            } else {
                // Direct field access works because copy is a ContextType. It clears any cluster
                // target left from earlier use.
                copy.targetSessionCluster = null;
            }
            if (this.isSetContextPath()) {
                String sourceContextPath = this.getContextPath();
                String copyContextPath = ((String) strategy.copy(LocatorUtils.property(locator, "contextPath", sourceContextPath), sourceContextPath));
                copy.setContextPath(copyContextPath);
            } else {
                copy.contextPath = null;
            }
            if (this.isSetUserLog()) {
                WebCommonLogType sourceUserLog = this.getUserLog();
                WebCommonLogType copyUserLog = ((WebCommonLogType) strategy.copy(LocatorUtils.property(locator, "userLog", sourceUserLog), sourceUserLog));
                copy.setUserLog(copyUserLog);
            } else {
                copy.userLog = null;
            }
            // Only a non-null enableJsp is copied. A null stays null on the target, and no default
            // is filled in.
            if (this.isSetEnableJsp()) {
                Boolean sourceEnableJsp = this.getEnableJsp();
                // Boolean values go through strategy.copy like any other object and are cast back
                // to Boolean.
                Boolean copyEnableJsp = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableJsp", sourceEnableJsp), sourceEnableJsp));
                copy.setEnableJsp(copyEnableJsp);
            } else {
                copy.enableJsp = null;
            }
            if (this.isSetAutoReload()) {
                AutoReloadType sourceAutoReload = this.getAutoReload();
                AutoReloadType copyAutoReload = ((AutoReloadType) strategy.copy(LocatorUtils.property(locator, "autoReload", sourceAutoReload), sourceAutoReload));
                copy.setAutoReload(copyAutoReload);
            } else {
                copy.autoReload = null;
            }
            if (this.isSetWebinfFirst()) {
                WebinfFirstType sourceWebinfFirst = this.getWebinfFirst();
                WebinfFirstType copyWebinfFirst = ((WebinfFirstType) strategy.copy(LocatorUtils.property(locator, "webinfFirst", sourceWebinfFirst), sourceWebinfFirst));
                copy.setWebinfFirst(copyWebinfFirst);
            } else {
                copy.webinfFirst = null;
            }
            if (this.isSetMaxInstancePoolSize()) {
                Integer sourceMaxInstancePoolSize = this.getMaxInstancePoolSize();
                // The strategy result is cast back to Integer. A null pool size never reaches this
                // line because of the isSet test.
                Integer copyMaxInstancePoolSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxInstancePoolSize", sourceMaxInstancePoolSize), sourceMaxInstancePoolSize));
                copy.setMaxInstancePoolSize(copyMaxInstancePoolSize);
            } else {
                copy.maxInstancePoolSize = null;
            }
            if (this.isSetAddedClasspath()) {
                AddedClasspathType sourceAddedClasspath = this.getAddedClasspath();
                AddedClasspathType copyAddedClasspath = ((AddedClasspathType) strategy.copy(LocatorUtils.property(locator, "addedClasspath", sourceAddedClasspath), sourceAddedClasspath));
                copy.setAddedClasspath(copyAddedClasspath);
            } else {
                copy.addedClasspath = null;
            }
            // Only a non-empty list is copied. A context with two library references gives the
            // target the list returned by strategy.copy, while an empty one leaves the target's
            // list null.
            if (this.isSetLibraryRef()) {
                // Inside this branch the isSet test has already passed, so this expression always
                // yields the live list.
                List<LibraryRefType> sourceLibraryRef = (this.isSetLibraryRef()?this.getLibraryRef():null);
                // The cast from Object to List is unchecked; it assumes the strategy returns a
                // list for a list input.
                List<LibraryRefType> copyLibraryRef = ((List<LibraryRefType>) strategy.copy(LocatorUtils.property(locator, "libraryRef", sourceLibraryRef), sourceLibraryRef));
                copy.setLibraryRef(copyLibraryRef);
            } else {
                // unsetLibraryRef nulls the target's list rather than clearing it, so a list the
                // target handed out earlier keeps its entries.
                copy.unsetLibraryRef();
            }
            if (this.isSetUseJeusLoginManager()) {
                Boolean sourceUseJeusLoginManager = this.getUseJeusLoginManager();
                Boolean copyUseJeusLoginManager = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useJeusLoginManager", sourceUseJeusLoginManager), sourceUseJeusLoginManager));
                copy.setUseJeusLoginManager(copyUseJeusLoginManager);
            } else {
                copy.useJeusLoginManager = null;
            }
            if (this.isSetAllowIndexing()) {
                AllowIndexingType sourceAllowIndexing = this.getAllowIndexing();
                AllowIndexingType copyAllowIndexing = ((AllowIndexingType) strategy.copy(LocatorUtils.property(locator, "allowIndexing", sourceAllowIndexing), sourceAllowIndexing));
                copy.setAllowIndexing(copyAllowIndexing);
            } else {
                copy.allowIndexing = null;
            }
            if (this.isSetDenyDownload()) {
                DenyDownloadType sourceDenyDownload = this.getDenyDownload();
                DenyDownloadType copyDenyDownload = ((DenyDownloadType) strategy.copy(LocatorUtils.property(locator, "denyDownload", sourceDenyDownload), sourceDenyDownload));
                copy.setDenyDownload(copyDenyDownload);
            } else {
                copy.denyDownload = null;
            }
            if (this.isSetAliasing()) {
                AliasingType sourceAliasing = this.getAliasing();
                AliasingType copyAliasing = ((AliasingType) strategy.copy(LocatorUtils.property(locator, "aliasing", sourceAliasing), sourceAliasing));
                copy.setAliasing(copyAliasing);
            } else {
                copy.aliasing = null;
            }
            if (this.isSetFileCaching()) {
                FileCachingType sourceFileCaching = this.getFileCaching();
                FileCachingType copyFileCaching = ((FileCachingType) strategy.copy(LocatorUtils.property(locator, "fileCaching", sourceFileCaching), sourceFileCaching));
                copy.setFileCaching(copyFileCaching);
            } else {
                copy.fileCaching = null;
            }
            if (this.isSetResourceServlet()) {
                ResourceServletType sourceResourceServlet = this.getResourceServlet();
                ResourceServletType copyResourceServlet = ((ResourceServletType) strategy.copy(LocatorUtils.property(locator, "resourceServlet", sourceResourceServlet), sourceResourceServlet));
                copy.setResourceServlet(copyResourceServlet);
            } else {
                copy.resourceServlet = null;
            }
            if (this.isSetEnv()) {
                List<EnvType> sourceEnv = (this.isSetEnv()?this.getEnv():null);
                // Env entries go through the strategy as a whole list, in the same way as the
                // library references.
                List<EnvType> copyEnv = ((List<EnvType>) strategy.copy(LocatorUtils.property(locator, "env", sourceEnv), sourceEnv));
                copy.setEnv(copyEnv);
            } else {
                // An empty or missing env list on the source leaves the target with a null list.
                copy.unsetEnv();
            }
            // Each of the four JndiRefType references is copied on its own. Setting one on the
            // source does not affect the others on the target.
            if (this.isSetEjbRef()) {
                JndiRefType sourceEjbRef = this.getEjbRef();
                JndiRefType copyEjbRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "ejbRef", sourceEjbRef), sourceEjbRef));
                copy.setEjbRef(copyEjbRef);
            } else {
                copy.ejbRef = null;
            }
            if (this.isSetResRef()) {
                JndiRefType sourceResRef = this.getResRef();
                JndiRefType copyResRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "resRef", sourceResRef), sourceResRef));
                copy.setResRef(copyResRef);
            } else {
                copy.resRef = null;
            }
            if (this.isSetResEnvRef()) {
                JndiRefType sourceResEnvRef = this.getResEnvRef();
                JndiRefType copyResEnvRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "resEnvRef", sourceResEnvRef), sourceResEnvRef));
                copy.setResEnvRef(copyResEnvRef);
            } else {
                copy.resEnvRef = null;
            }
            if (this.isSetMessageDestinationRef()) {
                JndiRefType sourceMessageDestinationRef = this.getMessageDestinationRef();
                JndiRefType copyMessageDestinationRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "messageDestinationRef", sourceMessageDestinationRef), sourceMessageDestinationRef));
                copy.setMessageDestinationRef(copyMessageDestinationRef);
            } else {
                copy.messageDestinationRef = null;
            }
            if (this.isSetServiceRef()) {
                JeusWebservicesClientDdType sourceServiceRef = this.getServiceRef();
                JeusWebservicesClientDdType copyServiceRef = ((JeusWebservicesClientDdType) strategy.copy(LocatorUtils.property(locator, "serviceRef", sourceServiceRef), sourceServiceRef));
                copy.setServiceRef(copyServiceRef);
            } else {
                copy.serviceRef = null;
            }
            if (this.isSetKeepGenerated()) {
                Boolean sourceKeepGenerated = this.getKeepGenerated();
                Boolean copyKeepGenerated = ((Boolean) strategy.copy(LocatorUtils.property(locator, "keepGenerated", sourceKeepGenerated), sourceKeepGenerated));
                copy.setKeepGenerated(copyKeepGenerated);
            } else {
                copy.keepGenerated = null;
            }
            if (this.isSetFastDeploy()) {
                Boolean sourceFastDeploy = this.getFastDeploy();
                Boolean copyFastDeploy = ((Boolean) strategy.copy(LocatorUtils.property(locator, "fastDeploy", sourceFastDeploy), sourceFastDeploy));
                copy.setFastDeploy(copyFastDeploy);
            } else {
                copy.fastDeploy = null;
            }
            if (this.isSetProperties()) {
                PropertiesType sourceProperties = this.getProperties();
                PropertiesType copyProperties = ((PropertiesType) strategy.copy(LocatorUtils.property(locator, "properties", sourceProperties), sourceProperties));
                copy.setProperties(copyProperties);
            } else {
                copy.properties = null;
            }
            // encoding is copied with the same set-or-null rule as the nested setting objects.
            if (this.isSetEncoding()) {
                WebAppEncodingType sourceEncoding = this.getEncoding();
                WebAppEncodingType copyEncoding = ((WebAppEncodingType) strategy.copy(LocatorUtils.property(locator, "encoding", sourceEncoding), sourceEncoding));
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
            if (this.isSetJspEngine()) {
                JspEngineType sourceJspEngine = this.getJspEngine();
                JspEngineType copyJspEngine = ((JspEngineType) strategy.copy(LocatorUtils.property(locator, "jspEngine", sourceJspEngine), sourceJspEngine));
                copy.setJspEngine(copyJspEngine);
            } else {
                copy.jspEngine = null;
            }
            if (this.isSetAttachStacktraceOnError()) {
                Boolean sourceAttachStacktraceOnError = this.getAttachStacktraceOnError();
                Boolean copyAttachStacktraceOnError = ((Boolean) strategy.copy(LocatorUtils.property(locator, "attachStacktraceOnError", sourceAttachStacktraceOnError), sourceAttachStacktraceOnError));
                copy.setAttachStacktraceOnError(copyAttachStacktraceOnError);
            } else {
                copy.attachStacktraceOnError = null;
            }
            // The codes string is copied as one value without parsing.
            if (this.isSetKeepAliveErrorResponseCodes()) {
                String sourceKeepAliveErrorResponseCodes = this.getKeepAliveErrorResponseCodes();
                String copyKeepAliveErrorResponseCodes = ((String) strategy.copy(LocatorUtils.property(locator, "keepAliveErrorResponseCodes", sourceKeepAliveErrorResponseCodes), sourceKeepAliveErrorResponseCodes));
                copy.setKeepAliveErrorResponseCodes(copyKeepAliveErrorResponseCodes);
            } else {
                copy.keepAliveErrorResponseCodes = null;
            }
            if (this.isSetSessionConfig()) {
                SessionConfigType sourceSessionConfig = this.getSessionConfig();
                SessionConfigType copySessionConfig = ((SessionConfigType) strategy.copy(LocatorUtils.property(locator, "sessionConfig", sourceSessionConfig), sourceSessionConfig));
                copy.setSessionConfig(copySessionConfig);
            } else {
                copy.sessionConfig = null;
            }
            if (this.isSetAsyncConfig()) {
                AsyncConfigType sourceAsyncConfig = this.getAsyncConfig();
                AsyncConfigType copyAsyncConfig = ((AsyncConfigType) strategy.copy(LocatorUtils.property(locator, "asyncConfig", sourceAsyncConfig), sourceAsyncConfig));
                copy.setAsyncConfig(copyAsyncConfig);
            } else {
                copy.asyncConfig = null;
            }
            if (this.isSetWebSecurity()) {
                WebSecurityType sourceWebSecurity = this.getWebSecurity();
                WebSecurityType copyWebSecurity = ((WebSecurityType) strategy.copy(LocatorUtils.property(locator, "webSecurity", sourceWebSecurity), sourceWebSecurity));
                copy.setWebSecurity(copyWebSecurity);
            } else {
                copy.webSecurity = null;
            }
            if (this.isSetWebsocket()) {
                WebSocketType sourceWebsocket = this.getWebsocket();
                WebSocketType copyWebsocket = ((WebSocketType) strategy.copy(LocatorUtils.property(locator, "websocket", sourceWebsocket), sourceWebsocket));
                copy.setWebsocket(copyWebsocket);
            } else {
                copy.websocket = null;
            }
            if (this.isSetRoleMapping()) {
                RoleMappingType sourceRoleMapping = this.getRoleMapping();
                RoleMappingType copyRoleMapping = ((RoleMappingType) strategy.copy(LocatorUtils.property(locator, "roleMapping", sourceRoleMapping), sourceRoleMapping));
                copy.setRoleMapping(copyRoleMapping);
            } else {
                copy.roleMapping = null;
            }
            // Last property in propOrder. A field added to this class needs a matching block here,
            // in equals and in propOrder; otherwise copies and comparisons leave it out.
            if (this.isSetUrlRewriting()) {
                Boolean sourceUrlRewriting = this.getUrlRewriting();
                Boolean copyUrlRewriting = ((Boolean) strategy.copy(LocatorUtils.property(locator, "urlRewriting", sourceUrlRewriting), sourceUrlRewriting));
                copy.setUrlRewriting(copyUrlRewriting);
            } else {
                copy.urlRewriting = null;
            }
        }
        // Returned whether or not anything was copied.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Supplies the blank target for clone() and for copyTo when no target is given.
        return new ContextType();
    }

}
