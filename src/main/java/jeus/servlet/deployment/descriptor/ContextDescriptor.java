/*
 * Holds the settings of one web context, filled in through setters and add methods and read back
 * through getters. Setters for the name, path and document base and addAliasing check their input
 * and throw DescriptorException on bad values. The allow-indexing list, deny-download map,
 * aliasing map and URL-to-encoding map are created only on the first add, so their getters return
 * null until then. Directory-like entries pass through correctDirFormat so they start and end with
 * "/". URL encodings added with addUrlMappingRequestEncoding show up in
 * getUrlMappingRequestEncodingMaps only after buildUrlMappingRequestEncodingMaps runs.
 */
package jeus.servlet.deployment.descriptor;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.servlet.deployment.WebModuleDeployer;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.util.FileUtil;
import jeus.util.message.JeusMessageBundles;
import jeus.xml.binding.jeusDD.AutoReloadType;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.EnvType;
import jeus.xml.binding.jeusDD.JeusWebservicesClientDdType;
import jeus.xml.binding.jeusDD.JndiRefType;
import jeus.xml.binding.jeusDD.PropertiesType;
import jeus.xml.binding.jeusDD.SessionConfigType;
import jeus.xml.binding.jeusDD.WebCommonLogType;

/**
 * This class describes the essential objects of a Context.
 */
public class ContextDescriptor implements Serializable {

	/**
	 * Fixed id for Java serialization; changing it makes instances serialized under the old id
	 * unreadable.
	 */
	private static final long serialVersionUID = 7L;

	/* context properties */
	private String contextName;
	/**
	 * Stays null when setContextPath gets null; otherwise it is trimmed and starts with "/".
	 */
	private String contextPath;

	// ${jeus.home}/applications/ear_20090916132233_541657740/__jeusapp100000_0_war ...
	private String documentBase;
	/**
	 * Read by isAutoReload, while getAutoReload reads autoReloadType instead; setAutoReload copies
	 * the flag into autoReloadType only if that object is already set at the time of the call.
	 */
	private boolean autoReload;
	private boolean isDDfileExist;
	private boolean checkOnDemand;
	private boolean useJvmHotSwap;
	/**
	 * Starts at 30000 until setReloadTimeOut is called; getReloadTimeOut returns it boxed as a
	 * Long.
	 */
	private long reloadTimeOut = 30000;

	/**
	 * JSP stays enabled unless setEnableJSP(false) is called.
	 */
	private boolean enableJsp = true;

	/**
	 * Created with the object, so it is never null; addAddedClassPath skips null entries and the
	 * getter returns this same list.
	 */
	private List<String> addedClassPath = new ArrayList<String>();
	/**
	 * Never null, like addedClassPath; addLibrary skips null entries and the getter returns this
	 * live list.
	 */
	private List<String> libraries = new ArrayList<String>();
	@Deprecated
	private int maxInstancePoolSize = -1;
	/**
	 * Null until the first non-null addAllowIndexing; each entry is normalized to "/dir/" form.
	 */
	private List<String> allowIndexing;
	/**
	 * Keyed by kind; "extension" values lose one leading dot and "directory" values are normalized
	 * to "/dir/".
	 */
	private Map<String, List<String>> denyDownload;
	/**
	 * Maps a normalized alias name to an absolute path that always ends with the platform
	 * separator.
	 */
	private Map<String, String> aliasing;
	private FileCachingDescriptor fileCaching;

	private boolean usingJeusLoginManager;

	private List<EnvType> envType;

	private JndiRefType ejbRefType;
	private JndiRefType resRefType;
	private JndiRefType resEnvRefType;

	private JndiRefType messageDestRefType;

	private JeusWebservicesClientDdType serviceRefType;

	private Map<String, String> jspConfig;

	private boolean webinfFirst;
	/**
	 * getWebinfFirstExcludedPackage reports an empty list as null, so callers see only null or a
	 * non-empty list.
	 */
	private List<String> webinfFirstExcludedPackage;
	private boolean isFastDeploy;
	private boolean isKeepGenerated;

	private String forcedRequestEncoding;
	private String clientOverrideRequestEncoding;
	private String defaultRequestEncoding;
	private String forcedResponseEncoding;
	private String defaultResponseEncoding;
	/**
	 * Built from urlMappingRequestEncoding by buildUrlMappingRequestEncodingMaps; null before that
	 * call.
	 */
	private UrlMappingRequestEncodingMaps urlMappingRequestEncodingMaps;
	/**
	 * Raw path-to-encoding pairs collected by addUrlMappingRequestEncoding; null until the first
	 * add.
	 */
	private Map<String, String> urlMappingRequestEncoding;

	private WebCommonLogType logging;

	private PropertiesType properties;

	private AutoReloadType autoReloadType;

	private boolean isAttachStacktrace;

	private ContextType jeusWebDDType;

	private SessionConfigType sessionDescType;

	private long asyncTimeoutMillis;
	private WebContainerManagedThreadPoolDescriptor asyncBackgroundThreadPoolDescriptor;
	private WebContainerManagedThreadPoolDescriptor asyncDispatchThreadPoolDescriptor;

	private String redirectStrategyRefClass;

	private boolean cookieValueApplyEncodingRule;
	private String cookieValueCharsetEncoding;

	/**
	 * Final and created here, so it is never null; the HashSet keeps each code only once.
	 */
	private final Set<Integer> keepAliveErrorResponseCodes = new HashSet<Integer>();

	private WebSocketDescriptor webSocketDescriptor;

	private long sendFileSizeThreshold;

	private String targetSessionClusterName;

	/**
	 * Returns the text "true" or "false", taken from autoReloadType when it is set and "false"
	 * otherwise, without looking at the autoReload field.
	 */
	public String getAutoReload() {
		if (autoReloadType != null) {
			return String.valueOf(autoReloadType.getEnableReload());
		}
		return String.valueOf(false);//default value
	}

	public void setAutoReloadType(AutoReloadType autoReloadType) {
		this.autoReloadType = autoReloadType;
	}

	@Override
	public String toString() {
		return contextName;
	}
	
	/* contextDescriptor properties setter/getter */
	public void setContextName(String name) throws DescriptorException {
		// Both null and "" are rejected, so a stored name is never empty.
		if (name == null || name.isEmpty()) {
			throw new DescriptorException(JeusMessage_WebContainer0._1256);
		}

		contextName = name;
	}

	public String getContextName() {
		return contextName;
	}

	public void setContextPath(String path) throws DescriptorException {
		if (path == null) {
			// A null path is ignored and the previous value is kept, unlike setDocumentBase, which
			// throws.
			return;
		}

		/* 00 check start with '/' */
		path = path.trim();
		if (!path.startsWith("/")) {
			throw new DescriptorException(JeusMessage_WebContainer0._1300, path);
		}

		contextPath = path;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setDocumentBase(String base) throws DescriptorException {
		// Three checks in order: null, blank after trimming, then not absolute; each one throws a
		// different message.
		if (base == null) {
			throw new DescriptorException(JeusMessage_WebContainer0._1200);
		}
		base = base.trim();
		if (base.isEmpty()) {
			throw new DescriptorException(JeusMessage_WebContainer0._1201);
		}
		if (!FileUtil.isAbsolutePath(base)) {
			throw new DescriptorException(JeusMessage_WebContainer0._1202, base);
		}
		// On a platform whose separator is '\\', forward slashes become backslashes, so
		// "C:/web/app" is stored as "C:\web\app"; elsewhere the value is kept as trimmed.
		if ((File.separatorChar == '\\') && base.contains("/")) {
			base = base.replace('/', File.separatorChar);
		}
		documentBase = base;
	}

	public String getDocumentBase() {
		return documentBase;
	}

	public void setAutoReload(boolean reloading) {
		autoReload = reloading;
		// Keeps the bound autoReloadType in step so getAutoReload reports the new value.
		if (autoReloadType != null) {
			autoReloadType.setEnableReload(autoReload);
		}
	}

	public void setCheckOnDemand(boolean ondemand) {
		checkOnDemand = ondemand;
	}

	public void setReloadTimeOut(long timeOut) {
		reloadTimeOut = timeOut;
	}

	public void setEnableJSP(boolean enable) {
		enableJsp = enable;
	}

	public void addAddedClassPath(String classPath) {
		if (classPath != null) {
			addedClassPath.add(classPath);
		}
	}

	public void addLibrary(String library) {
		if (library != null) {
			libraries.add(library);
		}
	}

	public void setMaxInstancePoolSize(int size) {
		maxInstancePoolSize = size;
	}

	public void addAllowIndexing(String dir) {
		if (dir != null) {
			// The list is created only when a non-null directory arrives.
			if (allowIndexing == null) {
				allowIndexing = new ArrayList<String>();
			}

			// For example "images" becomes "/images/".
			dir = correctDirFormat(dir);

			allowIndexing.add(dir);
		}
	}

	/**
	 * A null value is ignored, but key must not be null because key.equals is called on it. The
	 * list for a key is created before the value is normalized, so any key string gets an entry.
	 */
	public void addDenyDownload(String key, String value) {
		if (value != null) {
			if (denyDownload == null) {
				denyDownload = new HashMap<String, List<String>>();
			}
			List<String> list = denyDownload.get(key);
			if (list == null) {
				list = new ArrayList<String>();
				denyDownload.put(key, list);
			}
			/* delete "." of extension string */
			if (key.equals("extension") && value.startsWith(".")) {
				// Only one leading dot is removed: ".jsp" is stored as "jsp" and "..x" as ".x".
				value = value.substring(1);
			} else if (key.equals("directory")) {
				// For example "WEB-INF" is stored as "/WEB-INF/".
				value = correctDirFormat(value);
			}
			list.add(value);
		}
	}

	public Map<String, String> getAliasing() {
		return aliasing;
	}

	/**
	 * Both arguments must be non-null or the call does nothing. The path check runs before the map
	 * is created, so a rejected alias leaves earlier entries unchanged. A later alias with the
	 * same normalized name replaces the earlier one.
	 */
	public void addAliasing(String name, String path) throws DescriptorException {
		if (name != null && path != null) {
			name = correctDirFormat(name);
			File realpath = new File(path);
			// The path is resolved against the platform's rules, so "data/img" throws while
			// "/data/img" passes on a Unix-style system.
			if (!realpath.isAbsolute()) {
				throw new DescriptorException(JeusMessage_WebContainer0._1259, new String[] { name, path });
			}
			if (aliasing == null) {
				aliasing = new HashMap<String, String>();
			}
			if (!path.endsWith(File.separator)) {
				// For example "/data/img" becomes "/data/img/", so callers can append file names
				// directly.
				path = path + File.separator;
			}
			aliasing.put(name, path);
		}
	}

	/* contextDescriptor's others setters/getters */
	public void setFileCaching(FileCachingDescriptor fc) {
		fileCaching = fc;
	}

	public void setJspConfig(Map<String, String> jspConf) {
		jspConfig = jspConf;
	}

	public void setWebinfFirst(boolean value) {
		webinfFirst = value;
	}

	public void setWebinfFirstExcludedPackage(List<String> list) {
		webinfFirstExcludedPackage = list;
	}

	public List<String> getWebinfFirstExcludedPackage() {
		// Null and empty are both reported as null.
		if (webinfFirstExcludedPackage == null || webinfFirstExcludedPackage.isEmpty()) {
			return null;
		}

		return webinfFirstExcludedPackage;
	}

	public boolean isAutoReload() {
		return autoReload;
	}

	public Long getReloadTimeOut() {
		return reloadTimeOut;
	}

	public boolean isCheckOnDemand() {
		return checkOnDemand;
	}

	public boolean isJspEnable() {
		return enableJsp;
	}

	public List<String> getAddedClassPath() {
		return addedClassPath;
	}

	public List<String> getLibraries() {
		return libraries;
	}

	public int getMaxInstancePoolSize() {
		return maxInstancePoolSize;
	}

	public List<String> getAllowIndexing() {
		return allowIndexing;
	}

	public Map<String, List<String>> getDenyDownload() {
		return denyDownload;
	}

	public FileCachingDescriptor getFileCaching() {
		return fileCaching;
	}

	/**
	 * Adds a missing leading and trailing "/": "a/b" becomes "/a/b/", "/a/" stays as it is, and ""
	 * becomes "/". The argument must not be null; every caller checks for null first.
	 */
	private String correctDirFormat(String dir) {
		String fs = "/";
		if (!dir.startsWith(fs)) {
			dir = fs + dir;
		}
		if (!dir.endsWith(fs)) {
			dir = dir + fs;
		}
		return dir;
	}

	public Map<String, String> getJspConfig() {
		return jspConfig;
	}

	public boolean isWebinfFirst() {
		return webinfFirst;
	}

	/**
	 * Returns context information well formatted.
	 * 
	 * @return String
	 */
	public String printDescriptor(String targetVirtualHostName, WebAppDescriptor webAppDescriptor,
			WebModuleDeployer webModuleDeployer) {
		// Builds lines of the form "- label : value" from message-bundle labels. The spaces before
		// the colon differ from label to label to line up the values. Both webAppDescriptor and
		// webModuleDeployer are dereferenced, so they must not be null.
		StringBuilder buffer = new StringBuilder();

		buffer.append("- ").append(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1207)).append("    : ").append(targetVirtualHostName).append('\n');
		buffer.append("- ").append(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1208)).append("    : ").append(contextPath).append('\n');
		buffer.append("- ").append(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1209)).append("   : ").append(documentBase).append('\n');
		buffer.append("- ").append(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1206)).append("  : ");
		// Prints the effective servlet version as major.minor; for example 4 and 0 print "4.0".
		buffer.append(webAppDescriptor.getEffectiveMajorVersion()).append('.')
				.append(webAppDescriptor.getEffectiveMinorVersion()).append('\n');
		buffer.append("- ").append(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1205)).append("   : ");
		buffer.append(webModuleDeployer.getApplicationDeploymentDescription().getClassLoading()).append('\n');

		String sessionDescriptorTypeInfo = SessionDescriptor.getSessionDescriptorTypeInformation(sessionDescType);
		// Session details are appended only when SessionDescriptor returns text for the current
		// sessionDescType.
		if (sessionDescriptorTypeInfo != null) {
			buffer.append(sessionDescriptorTypeInfo);
		}
		return buffer.toString();
	}

	/**
	 * @return the logging
	 */
	public WebCommonLogType getLogging() {
		return logging;
	}

	/**
	 * @param logging the logging to set
	 */
	public void setLogging(WebCommonLogType logging) {
		this.logging = logging;
	}

	/**
	 * @return the isFastDeploy
	 */
	public boolean isFastDeploy() {
		return isFastDeploy;
	}

	/**
	 * @param isFastDeploy the isFastDeploy to set
	 */
	public void setFastDeploy(boolean isFastDeploy) {
		this.isFastDeploy = isFastDeploy;
	}

	/**
	 * @return the isKeepGenerated
	 */
	public boolean isKeepGenerated() {
		return isKeepGenerated;
	}

	/**
	 * @param isKeepGenerated the isKeepGenerated to set
	 */
	public void setKeepGenerated(boolean isKeepGenerated) {
		this.isKeepGenerated = isKeepGenerated;
	}

	public PropertiesType getProperties() {
		return properties;
	}

	public void setProperties(PropertiesType properties) {
		this.properties = properties;
	}

	public List<EnvType> getEnvType() {
		return envType;
	}

	public void setEnvType(List<EnvType> envType) {
		this.envType = envType;
	}

	public JndiRefType getEjbRefType() {
		return ejbRefType;
	}

	public void setEjbRefType(JndiRefType ejbRefType) {
		this.ejbRefType = ejbRefType;
	}

	public JndiRefType getResRefType() {
		return resRefType;
	}

	public void setResRefType(JndiRefType resRefType) {
		this.resRefType = resRefType;
	}

	public JndiRefType getResEnvRefType() {
		return resEnvRefType;
	}

	public void setResEnvRefType(JndiRefType resEnvRefType) {
		this.resEnvRefType = resEnvRefType;
	}

	public JndiRefType getMessageDestRefType() {
		return messageDestRefType;
	}

	public void setMessageDestRefType(JndiRefType messageDestRefType) {
		this.messageDestRefType = messageDestRefType;
	}

	public JeusWebservicesClientDdType getServiceRefType() {
		return serviceRefType;
	}

	public void setServiceRefType(JeusWebservicesClientDdType serviceRefType) {
		this.serviceRefType = serviceRefType;
	}

	/**
	 * @param attach the isAttachStacktrace to set
	 */
	public void setAttachStacktrace(boolean attach) {
		this.isAttachStacktrace = attach;
	}

	/**
	 * @return the isAttachStacktrace
	 */
	public boolean isAttachStacktrace() {
		return isAttachStacktrace;
	}

	public String getForcedRequestEncoding() {
		return forcedRequestEncoding;
	}

	public void setForcedRequestEncoding(String forcedRequestEncoding) {
		this.forcedRequestEncoding = forcedRequestEncoding;
	}

	public String getClientOverrideRequestEncoding() {
		return clientOverrideRequestEncoding;
	}

	public void setClientOverrideRequestEncoding(String clientOverrideRequestEncoding) {
		this.clientOverrideRequestEncoding = clientOverrideRequestEncoding;
	}

	public String getDefaultRequestEncoding() {
		return defaultRequestEncoding;
	}

	public void setDefaultRequestEncoding(String defaultRequestEncoding) {
		this.defaultRequestEncoding = defaultRequestEncoding;
	}

	public UrlMappingRequestEncodingMaps getUrlMappingRequestEncodingMaps() {
		return urlMappingRequestEncodingMaps;
	}

	/**
	 * Adding the same path again with the same encoding is accepted silently. Adding it with a
	 * different encoding throws.
	 */
	public void addUrlMappingRequestEncoding(String path, String encoding) throws DescriptorException {
		if (this.urlMappingRequestEncoding == null) {
			this.urlMappingRequestEncoding = new HashMap<String, String>();
		}

		// the same path must not be mapped to different encodings
		String encodingValue = this.urlMappingRequestEncoding.put(path, encoding);

		if (encodingValue != null && !encodingValue.equals(encoding)) {
			throw new DescriptorException(JeusMessage_WebContainer0._1230, path);
		}
	}

	/**
	 * Call after all addUrlMappingRequestEncoding calls. Each call creates a new maps object, and
	 * if nothing was added the maps stay null.
	 */
	public void buildUrlMappingRequestEncodingMaps() {
		if (urlMappingRequestEncoding != null) {
			urlMappingRequestEncodingMaps = new UrlMappingRequestEncodingMaps(urlMappingRequestEncoding);
		}
	}

	public String getForcedResponseEncoding() {
		return forcedResponseEncoding;
	}

	public void setForcedResponseEncoding(String forcedResponseEncoding) {
		this.forcedResponseEncoding = forcedResponseEncoding;
	}

	public String getDefaultResponseEncoding() {
		return defaultResponseEncoding;
	}

	public void setDefaultResponseEncoding(String defaultResponseEncoding) {
		this.defaultResponseEncoding = defaultResponseEncoding;
	}

	public void setSessionDescType(SessionConfigType sessionDescType) {
		this.sessionDescType = sessionDescType;
	}

	public SessionConfigType getSessionDescType() {
		return this.sessionDescType;
	}

	/**
	 * @return the jeusDD
	 */
	public ContextType getJeusWebDDJaxb() {
		return this.jeusWebDDType;
	}

	/**
	 * @param element the jeusDD to set
	 */
	public void setJeusWebDDJaxb(ContextType element) {
		this.jeusWebDDType = element;
	}

	/**
	 * @return the asyncTimeout
	 */
	public long getAsyncTimeoutMillis() {
		return this.asyncTimeoutMillis;
	}

	/**
	 * @param asyncTimeoutMillis the asyncTimeout to set
	 */
	public void setAsyncTimeoutMillis(long asyncTimeoutMillis) {
		this.asyncTimeoutMillis = asyncTimeoutMillis;
	}

	/**
	 * @param threadPoolDescriptor the asyncBackgroundThreadPoolDescriptor to set
	 */
	public void setAsyncBackgroundThreadPoolDescriptor(WebContainerManagedThreadPoolDescriptor threadPoolDescriptor) {
		this.asyncBackgroundThreadPoolDescriptor = threadPoolDescriptor;
	}

	public void setAsyncDispatchThreadPoolDescriptor(WebContainerManagedThreadPoolDescriptor threadPoolDescriptor) {
		this.asyncDispatchThreadPoolDescriptor = threadPoolDescriptor;
	}

	public WebContainerManagedThreadPoolDescriptor getAsyncBackgroundThreadPoolDescriptor() {
		return this.asyncBackgroundThreadPoolDescriptor;
	}

	public WebContainerManagedThreadPoolDescriptor getAsyncDispatchThreadPoolDescriptor() {
		return this.asyncDispatchThreadPoolDescriptor;
	}

	/**
	 * @param useJvmHotSwap the useJvmHotSwap to set
	 */
	public void setUseJvmHotSwap(boolean useJvmHotSwap) {
		this.useJvmHotSwap = useJvmHotSwap;
	}

	/**
	 * @return the useJvmHotSwap
	 */
	public boolean isUseJvmHotSwap() {
		return useJvmHotSwap;
	}

	/**
	 * @param redirectStrategyRefClass the redirectStrategyRefClass to set
	 */
	public void setRedirectStrategyRefClass(String redirectStrategyRefClass) {
		this.redirectStrategyRefClass = redirectStrategyRefClass;
	}

	/**
	 * @return the redirectStrategyRefClass
	 */
	public String getRedirectStrategyRefClass() {
		return redirectStrategyRefClass;
	}

	public void setCookieValueApplyEncodingRule(Boolean b) {
		// A null argument leaves the current value, which is false unless it was set earlier.
		if (b != null) {
			cookieValueApplyEncodingRule = b;
		}
	}

	public boolean getCookieValueApplyEncodingRule() {
		return cookieValueApplyEncodingRule;
	}

	/**
	 * @param cookieCharsetEncoding the cookieCharsetEncoding to set
	 */
	public void setCookieValueCharsetEncoding(String cookieCharsetEncoding) {
		this.cookieValueCharsetEncoding = cookieCharsetEncoding;
	}

	/**
	 * @return the cookieCharsetEncoding
	 */
	public String getCookieValueCharsetEncoding() {
		return cookieValueCharsetEncoding;
	}

	public void addKeepAliveErrorResponseCode(Integer errorCode) {
		keepAliveErrorResponseCodes.add(errorCode);
	}

	public Set<Integer> getKeepAliveErrorResponseCodes() {
		// Returns the live set, so changes by callers show up in this descriptor.
		return keepAliveErrorResponseCodes;
	}

	public boolean isWebddCreated() {
		// Always returns false, whatever has been set.
		return false;
	}

	public void setUsingJeusLoginManager(boolean using) {
		this.usingJeusLoginManager = using;
	}

	public boolean isUsingJeusLoginManager() {
		return usingJeusLoginManager;
	}

	public WebSocketDescriptor getWebSocketDescriptor() {
		return webSocketDescriptor;
	}

	public void setWebSocketDescriptor(WebSocketDescriptor webSocketDescriptor) {
		this.webSocketDescriptor = webSocketDescriptor;
	}

	public void setSendFileSizeThreshold(long sendFileSizeThreshold) {
		this.sendFileSizeThreshold = sendFileSizeThreshold;
	}

	public long getSendFileSizeThreshold() {
		return this.sendFileSizeThreshold;
	}

	public void setTargetSessionClusterName(String targetSessionCluster) {
		this.targetSessionClusterName = targetSessionCluster;
	}

	public String getTargetSessionClusterName() {
		return this.targetSessionClusterName;
	}

	public void setDDfileExist(boolean isDDfileExist) {
		this.isDDfileExist = isDDfileExist;
	}

	public boolean isDDfileExist() {
		return isDDfileExist;
	}
}
