/*
 * Collects the web engine configuration through setters and add methods and returns it through
 * getters. Listeners and virtual hosts sit in insertion-ordered maps keyed by listener id and host
 * name, with the default host held in its own field. Setters taking a boxed flag or count ignore
 * null, so field defaults survive an absent setting. The default error page is read from disk as
 * soon as its path is set, and blocked URL patterns are lower-cased and sorted into three lists as
 * they are added. getDescriptorAsString and getSessionConfigAsString render this state as text.
 */
package jeus.servlet.engine.descriptor;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.servlet.ServletLoggers;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.servlet.property.ContainerProperties;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.AccessLogType;
import jeus.xml.binding.jeusDD.SessionConfigType;

/**
 * Configuration of the web engine of a server: its listeners, virtual hosts, encodings, monitoring
 * periods and the request URL patterns it refuses.
 */
public class WebContainerDescriptor implements Serializable {
	private static final long serialVersionUID = 70L;

	/**
	 * Used only to report an error page file that cannot be read.
	 */
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine");

	/**
	 * Insertion order is configuration order; putting a listener id again replaces its descriptor
	 * but keeps its first position.
	 */
	private final Map<String, ConnectionDescriptor> connectionDescriptors = new LinkedHashMap<String, ConnectionDescriptor>();
	/**
	 * Keyed by VirtualHostDescriptor.getName(), with the same replace-in-place rule; the default
	 * host is kept in the next field instead.
	 */
	private final Map<String, VirtualHostDescriptor> virtualHostDescriptors = new LinkedHashMap<String, VirtualHostDescriptor>();
	/**
	 * Null until set; the text listing shows it before the named hosts only when present.
	 */
	private VirtualHostDescriptor defaultVirtualHostDescriptor;
	/**
	 * Can only be turned on; no method clears it.
	 */
	private boolean hasVirtualHostHostNameAndPortMapping;

	/**
	 * Start as fresh instances so that getDescriptorAsString can call their getters; only the
	 * setters can replace them.
	 */
	private ContainerMonitorDescriptor containerMonitorDescriptor = new ContainerMonitorDescriptor();
	private ResponseHeaderDescriptor responseHeaderDescriptor = new ResponseHeaderDescriptor();
	/**
	 * These four stay null until set; the text listings skip properties, JSP options and session
	 * details while null.
	 */
	private ContainerProperties containerProperties;
	private AccessLogType accessLogType;
	private SessionConfigType sessionDescType;
	private Map<String, String> jspConfig;

	/**
	 * attachStacktraceOnError and asyncTimeoutMinThreads are false and 0 unless set.
	 */
	private boolean attachStacktraceOnError;
	/**
	 * Kept as configured even when reading the file fails, so the listing still shows the path.
	 */
	private String defaultErrorPagePath;
	/**
	 * File content; null when no path is set or the last read failed.
	 */
	private byte[] defaultErrorPage;
	private int asyncTimeoutMinThreads;

	/**
	 * Seven encoding names stored as given and null when not configured; this class neither checks
	 * nor applies them.
	 */
	private String defaultRequestUrlEncoding;
	private String forcedRequestUrlEncoding;
	private String defaultRequestEncoding;
	private String clientOverrideRequestEncoding;
	private String forcedRequestEncoding;
	private String defaultResponseEncoding;
	private String forcedResponseEncoding;

	/**
	 * Boxed so that null stays distinct from an explicit false.
	 */
	private Boolean cookieValueApplyEncodingRule;
	private String cookieValueCharsetEncoding;

	/**
	 * Both start true; a null argument to their setters keeps the current value.
	 */
	private boolean denyLastSpaceCharacterInUrlPattern = true;
	private boolean denyNullCharacterInUrlPattern = true;
	/** patterns with a '%', only looked for in URIs that have one */
	private final List<String> blockedEncodedUrlPatternsForUrlEncoding = new ArrayList<String>();
	/**
	 * Lower-cased patterns without a '%'.
	 */
	private final List<String> blockedEncodedUrlPatternsForOthers = new ArrayList<String>();
	private final List<String> blockedDecodedUrlPatterns = new ArrayList<String>();

	public void addConnectionDescriptor(String listenerId, ConnectionDescriptor connectionDescriptor) {
		connectionDescriptors.put(listenerId, connectionDescriptor);
	}

	/**
	 * @return the listener descriptors by listener id, in configuration order
	 */
	public Map<String, ConnectionDescriptor> getConnectionDescriptor() {
		// Returns the map itself, not a copy, so changes by the caller change this descriptor.
		return connectionDescriptors;
	}

	public void addVirtualHostDescriptor(VirtualHostDescriptor virtualHostDescriptor) {
		// The descriptor must be non-null; a host whose name is already present replaces the
		// earlier one.
		virtualHostDescriptors.put(virtualHostDescriptor.getName(), virtualHostDescriptor);
	}

	/**
	 * @return the configured virtual hosts by name, without the default host
	 */
	public Map<String, VirtualHostDescriptor> getVirtualHostDescriptors() {
		return virtualHostDescriptors;
	}

	public VirtualHostDescriptor getDefaultVirtualHostDescriptor() {
		return defaultVirtualHostDescriptor;
	}

	public void setDefaultVirtualHostDescriptor(VirtualHostDescriptor defaultVirtualHostDescriptor) {
		this.defaultVirtualHostDescriptor = defaultVirtualHostDescriptor;
	}

	public void setHasVirtualHostHostNameAndPortMapping() {
		hasVirtualHostHostNameAndPortMapping = true;
	}

	public boolean hasVirtualHostHostNameAndPortMapping() {
		return hasVirtualHostHostNameAndPortMapping;
	}

	public ContainerMonitorDescriptor getContainerMonitorDescriptor() {
		return containerMonitorDescriptor;
	}

	public void setContainerMonitorDescriptor(ContainerMonitorDescriptor containerMonitorDescriptor) {
		this.containerMonitorDescriptor = containerMonitorDescriptor;
	}

	public ResponseHeaderDescriptor getResponseHeaderDescriptor() {
		return responseHeaderDescriptor;
	}

	public void setResponseHeaderDescriptor(ResponseHeaderDescriptor responseHeaderDescriptor) {
		this.responseHeaderDescriptor = responseHeaderDescriptor;
	}

	public ContainerProperties getContainerProperties() {
		return containerProperties;
	}

	public void setContainerProperties(ContainerProperties containerProperties) {
		this.containerProperties = containerProperties;
	}

	public AccessLogType getAccessLogType() {
		return accessLogType;
	}

	public void setAccessLog(AccessLogType accessLogType) {
		this.accessLogType = accessLogType;
	}

	public SessionConfigType getSessionDescType() {
		return sessionDescType;
	}

	public void setSessionDescType(SessionConfigType sessionDescType) {
		this.sessionDescType = sessionDescType;
	}

	/**
	 * @return the JSP engine options, or null when the configuration has none
	 */
	public Map<String, String> getJspConfig() {
		return jspConfig;
	}

	public void setJspConfig(Map<String, String> jspConfig) {
		this.jspConfig = jspConfig;
	}

	public boolean isAttachStacktraceOnError() {
		return attachStacktraceOnError;
	}

	/**
	 * A null argument keeps the current value, false unless set earlier.
	 */
	public void setAttachStacktraceOnError(Boolean attachStacktraceOnError) {
		if (attachStacktraceOnError != null) {
			this.attachStacktraceOnError = attachStacktraceOnError.booleanValue();
		}
	}

	/**
	 * Reads the page file at once. A file that cannot be read leaves the generated error pages in
	 * use.
	 *
	 * @param path the HTML file sent as the body of every error response
	 */
	public void setDefaultErrorPage(String path) {
		this.defaultErrorPagePath = path;
		// Clearing the old content first means a null path or a failed read leaves null, not the
		// bytes of a page set earlier.
		this.defaultErrorPage = null;
		if (path == null) {
			return;
		}

		try {
			// The whole file is read into memory in one call.
			this.defaultErrorPage = Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			// The IOException is logged, when that level is enabled, and not rethrown, so the
			// caller only sees null from getDefaultErrorPage.
			if (logger.isLoggable(JeusMessage_WebContainer4._4100_LEVEL)) {
				logger.log(JeusMessage_WebContainer4._4100_LEVEL, JeusMessage_WebContainer4._4100, path, e);
			}
		}
	}

	/**
	 * @return the content of the default error page, or null when none is configured
	 */
	public byte[] getDefaultErrorPage() {
		// Returns the array itself, not a copy.
		return defaultErrorPage;
	}

	public int getAsyncTimeoutMinThreads() {
		return asyncTimeoutMinThreads;
	}

	/**
	 * A null count keeps the current value, 0 unless set earlier.
	 */
	public void setAsyncTimeoutMinThreads(Integer asyncTimeoutMinThreads) {
		if (asyncTimeoutMinThreads != null) {
			this.asyncTimeoutMinThreads = asyncTimeoutMinThreads.intValue();
		}
	}

	public String getDefaultRequestUrlEncoding() {
		return defaultRequestUrlEncoding;
	}

	public void setDefaultRequestUrlEncoding(String defaultRequestUrlEncoding) {
		this.defaultRequestUrlEncoding = defaultRequestUrlEncoding;
	}

	public String getForcedRequestUrlEncoding() {
		return forcedRequestUrlEncoding;
	}

	public void setForcedRequestUrlEncoding(String forcedRequestUrlEncoding) {
		this.forcedRequestUrlEncoding = forcedRequestUrlEncoding;
	}

	public String getDefaultRequestEncoding() {
		return defaultRequestEncoding;
	}

	public void setDefaultRequestEncoding(String defaultRequestEncoding) {
		this.defaultRequestEncoding = defaultRequestEncoding;
	}

	public String getClientOverrideRequestEncoding() {
		return clientOverrideRequestEncoding;
	}

	public void setClientOverrideRequestEncoding(String clientOverrideRequestEncoding) {
		this.clientOverrideRequestEncoding = clientOverrideRequestEncoding;
	}

	public String getForcedRequestEncoding() {
		return forcedRequestEncoding;
	}

	public void setForcedRequestEncoding(String forcedRequestEncoding) {
		this.forcedRequestEncoding = forcedRequestEncoding;
	}

	public String getDefaultResponseEncoding() {
		return defaultResponseEncoding;
	}

	public void setDefaultResponseEncoding(String defaultResponseEncoding) {
		this.defaultResponseEncoding = defaultResponseEncoding;
	}

	public String getForcedResponseEncoding() {
		return forcedResponseEncoding;
	}

	public void setForcedResponseEncoding(String forcedResponseEncoding) {
		this.forcedResponseEncoding = forcedResponseEncoding;
	}

	public Boolean getCookieValueApplyEncodingRule() {
		return cookieValueApplyEncodingRule;
	}

	public void setCookieValueApplyEncodingRule(Boolean cookieValueApplyEncodingRule) {
		this.cookieValueApplyEncodingRule = cookieValueApplyEncodingRule;
	}

	public String getCookieValueCharsetEncoding() {
		return cookieValueCharsetEncoding;
	}

	public void setCookieValueCharsetEncoding(String cookieValueCharsetEncoding) {
		this.cookieValueCharsetEncoding = cookieValueCharsetEncoding;
	}

	public boolean isDenyLastSpaceCharacterInUrlPattern() {
		return denyLastSpaceCharacterInUrlPattern;
	}

	public void setDenyLastSpaceCharacterInUrlPattern(Boolean deny) {
		if (deny != null) {
			this.denyLastSpaceCharacterInUrlPattern = deny.booleanValue();
		}
	}

	public boolean isDenyNullCharacterInUrlPattern() {
		return denyNullCharacterInUrlPattern;
	}

	public void setDenyNullCharacterInUrlPattern(Boolean deny) {
		if (deny != null) {
			this.denyNullCharacterInUrlPattern = deny.booleanValue();
		}
	}

	/**
	 * Patterns are matched against the lower-cased request URI, so they are kept in lower case.
	 */
	public void addBlockedEncodedUrlPattern(String pattern) {
		// Null and empty patterns are dropped silently.
		if (pattern == null || pattern.isEmpty()) {
			return;
		}

		// Lower-casing first puts, for example, "/Admin" into the others list as "/admin", and
		// "/A%2E" into the URL-encoding list as "/a%2e".
		pattern = StringUtil.toLowerCase(pattern);
		// A '%' anywhere in the pattern decides the list; "/a/b" goes to the others list.
		if (pattern.indexOf('%') >= 0) {
			blockedEncodedUrlPatternsForUrlEncoding.add(pattern);
		} else {
			blockedEncodedUrlPatternsForOthers.add(pattern);
		}
	}

	public void addBlockedDecodedUrlPattern(String pattern) {
		if (pattern == null || pattern.isEmpty()) {
			return;
		}

		// Decoded patterns are not split by '%'; each goes to one list.
		blockedDecodedUrlPatterns.add(StringUtil.toLowerCase(pattern));
	}

	/**
	 * These three getters return the live lists, in the order the patterns were added.
	 */
	public Collection<String> getBlockedEncodedUrlPatternsForUrlEncoding() {
		return blockedEncodedUrlPatternsForUrlEncoding;
	}

	public Collection<String> getBlockedEncodedUrlPatternsForOthers() {
		return blockedEncodedUrlPatternsForOthers;
	}

	public Collection<String> getBlockedDecodedUrlPatterns() {
		return blockedDecodedUrlPatterns;
	}

	/**
	 * @return a readable listing of this configuration, for the management view
	 */
	public String getDescriptorAsString() {
		// Each entry ends with StringUtil.lineSeparator; unset string values print as the text
		// null.
		String lineSeparator = StringUtil.lineSeparator;
		StringBuilder builder = new StringBuilder();

		builder.append("[web engine]").append(lineSeparator);
		builder.append("  attach-stacktrace-on-error : ").append(attachStacktraceOnError).append(lineSeparator);
		builder.append("  default-error-page : ").append(defaultErrorPagePath).append(lineSeparator);
		builder.append("  async-timeout-min-threads : ").append(asyncTimeoutMinThreads).append(lineSeparator);
		// Unset encodings appear as default=null or forced=null.
		builder.append("  request-url-encoding : default=").append(defaultRequestUrlEncoding)
				.append(", forced=").append(forcedRequestUrlEncoding).append(lineSeparator);
		builder.append("  request-encoding : default=").append(defaultRequestEncoding)
				.append(", client-override=").append(clientOverrideRequestEncoding)
				.append(", forced=").append(forcedRequestEncoding).append(lineSeparator);
		builder.append("  response-encoding : default=").append(defaultResponseEncoding)
				.append(", forced=").append(forcedResponseEncoding).append(lineSeparator);
		// Relies on the monitor and response header descriptors being non-null, which holds unless
		// a setter was given null.
		builder.append("  monitoring : thread-pool=").append(containerMonitorDescriptor.getThreadPoolCheckPeriod())
				.append(", class-reload=").append(containerMonitorDescriptor.getServletReloadCheckPeriod())
				.append(", session=").append(containerMonitorDescriptor.getSessionCheckPeriod()).append(lineSeparator);
		builder.append("  custom response headers : ").append(responseHeaderDescriptor.getCustomHeaders()).append(lineSeparator);
		// Optional sections are left out rather than printed as null.
		if (jspConfig != null) {
			builder.append("  jsp-engine : ").append(jspConfig).append(lineSeparator);
		}
		if (containerProperties != null) {
			builder.append("  properties : ").append(containerProperties).append(lineSeparator);
		}

		builder.append("[web listeners]").append(lineSeparator);
		// Listeners and named hosts appear in the order they were added, the default host first.
		for (ConnectionDescriptor connectionDescriptor : connectionDescriptors.values()) {
			builder.append("  ").append(connectionDescriptor).append(lineSeparator);
		}

		// The section heading is printed even when no host is configured; the same holds for
		// listeners.
		builder.append("[virtual hosts]").append(lineSeparator);
		if (defaultVirtualHostDescriptor != null) {
			builder.append("  ").append(defaultVirtualHostDescriptor).append(lineSeparator);
		}
		for (VirtualHostDescriptor virtualHostDescriptor : virtualHostDescriptors.values()) {
			builder.append("  ").append(virtualHostDescriptor).append(lineSeparator);
		}

		return builder.toString();
	}

	/**
	 * @return a readable listing of the engine-wide session configuration
	 */
	public String getSessionConfigAsString() {
		String lineSeparator = StringUtil.lineSeparator;
		StringBuilder builder = new StringBuilder();
		builder.append("[session config]").append(lineSeparator);
		// Without a session configuration only the heading line is returned.
		if (sessionDescType != null) {
			builder.append("  timeout : ").append(sessionDescType.getTimeout()).append(lineSeparator);
			builder.append("  max-session-count : ").append(sessionDescType.getMaxSessionCount()).append(lineSeparator);
			builder.append("  shared : ").append(sessionDescType.getShared()).append(lineSeparator);
			builder.append("  persistent : ").append(sessionDescType.getPersistent()).append(lineSeparator);
			builder.append("  reload-persistent : ").append(sessionDescType.getReloadPersistent()).append(lineSeparator);
		}
		return builder.toString();
	}
}
