/*
 * Converts the bound server configuration (a ServerType and its web-engine WebContainerType) into
 * the runtime descriptor objects the web container uses. convertJaxbToDescriptor is the entry
 * point. It first copies monitoring, access-log, session, stack-trace, encoding, cookie,
 * response-header, JSP and property settings onto a new WebContainerDescriptor. It then validates
 * every web connection as a group before turning each one into a ConnectionDescriptor, builds one
 * VirtualHostDescriptor per configured host plus a default host, and fills the blocked URL
 * patterns. Container-level encoding, cookie and stack-trace values must be set before the virtual
 * hosts are built, because hosts fall back to them. All methods are static, and the public make*
 * builders can also be called on their own.
 */
package jeus.servlet.engine.descriptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.descriptor.WebEngineDescriptorConstants;
import jeus.security.base.DecryptionException;
import jeus.security.util.EncryptionUtil;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.servlet.deployment.descriptor.DescriptorException;
import jeus.servlet.engine.WebContainer;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.property.ContainerProperties;
import jeus.util.HostInfo;
import jeus.util.XmlUtils;
import jeus.util.message.JeusMessageBundles;
import jeus.util.properties.JeusSslProperties;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.AccessLogType;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.BlockedUrlPatternsType;
import jeus.xml.binding.jeusDD.CompressionType;
import jeus.xml.binding.jeusDD.CustomHeaderType;
import jeus.xml.binding.jeusDD.EncodingSubType;
import jeus.xml.binding.jeusDD.EncodingType;
import jeus.xml.binding.jeusDD.HeaderFieldType;
import jeus.xml.binding.jeusDD.HttpCookiePolicyType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.JspEngineType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ListenersType;
import jeus.xml.binding.jeusDD.MonitoringType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.RequestEncodingType;
import jeus.xml.binding.jeusDD.ResponseHeaderType;
import jeus.xml.binding.jeusDD.ServerSslType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;
import jeus.xml.binding.jeusDD.ThreadStateNotifyType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebConnectionType;
import jeus.xml.binding.jeusDD.WebConnectionsType;
import jeus.xml.binding.jeusDD.WebContainerEncodingType;
import jeus.xml.binding.jeusDD.WebContainerType;
import jeus.xml.binding.jeusDD.WebtobBackupType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;
import jeus.xml.binding.jeusDD.WebtobDomainSocketAddressType;
import jeus.xml.binding.jeusDD.WebtobIpAddressType;
import jeus.xml.binding.jeusDD.WebtobSecureType;
import jeus.xml.binding.jeusDD.WebtobThreadPoolType;
import jeus.xml.binding.jeusDD.WriteValueOnHeaderPolicyType;

public class WebContainerJaxbHelper {
	/**
	 * Shared factory used to create a default AccessLogType for virtual hosts that configure none.
	 */
	private static final ObjectFactory jeusObjectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
	/**
	 * Output buffer size in bytes, used both as the lower bound and as the fallback in the two
	 * output-buffer helpers below.
	 */
	private static final int DEFAULT_OUTPUT_BUFFER_SIZE = 8192;

	/**
	 * Private constructor, because the class offers only static helpers.
	 */
	private WebContainerJaxbHelper() {
	}

	/**
	 * Builds a complete WebContainerDescriptor from serverType's web-engine element. That element
	 * is read without a null check, so it must be present. A DescriptorException from connection
	 * validation, a connector builder or a virtual-host check aborts the whole conversion, and no
	 * descriptor is returned in that case.
	 */
	public static WebContainerDescriptor convertJaxbToDescriptor(ServerType serverType) throws DescriptorException {
		WebContainerType webEngineType = serverType.getWebEngine();
		WebContainerDescriptor webContainerDescriptor = new WebContainerDescriptor();

		MonitoringType monitoringType = webEngineType.getMonitoring();
		// A monitor descriptor is always attached, even without a monitoring element. In that case
		// it keeps whatever values ContainerMonitorDescriptor starts with.
		ContainerMonitorDescriptor monDesc = new ContainerMonitorDescriptor();
		if (monitoringType != null) {
			monDesc.setThreadPoolCheckPeriod(monitoringType.getCheckThreadPool());
			monDesc.setContextReloadCheckPeriod(monitoringType.getCheckClassReload());
			monDesc.setSessionCheckPeriod(monitoringType.getCheckSession());
		}
		webContainerDescriptor.setContainerMonitorDescriptor(monDesc);
		webContainerDescriptor.setAccessLog(webEngineType.getAccessLog());
        webContainerDescriptor.setSessionDescType(webEngineType.getSessionConfig());
		// Copied only when set explicitly, so the descriptor's own default stays otherwise.
		// Virtual hosts that do not set the flag inherit the value found here.
		if (webEngineType.isSetAttachStacktraceOnError()) {
			webContainerDescriptor.setAttachStacktraceOnError(webEngineType.getAttachStacktraceOnError());
		}

		// Needs the whole serverType, not just the web engine, because listener references are
		// resolved against the server's listeners element for base-listener rules, read timeout,
		// NIO and SSL.
		processWebconnections(webEngineType, webContainerDescriptor, serverType);
		// Must run before processVirtualHostConfigurations, because a host without its own
		// encoding copies the container values set here.
		processEncoding(webEngineType, webContainerDescriptor);
		// The cookie value rule and charset are copied only when both the cookie-policy element
		// and its write-value-on-header child are set. Otherwise the descriptor keeps its
		// defaults, which virtual hosts then inherit.
		if (webEngineType.isSetCookiePolicy()) {
			HttpCookiePolicyType cookiePolicyType = webEngineType.getCookiePolicy();
			if (cookiePolicyType.isSetWriteValueOnHeaderPolicy()) {
				WriteValueOnHeaderPolicyType writeValueOnHeaderPolicyType =
						cookiePolicyType.getWriteValueOnHeaderPolicy();
				webContainerDescriptor.setCookieValueApplyEncodingRule(
						writeValueOnHeaderPolicyType.getApplyUrlEncodingRule());
				webContainerDescriptor.setCookieValueCharsetEncoding(
						writeValueOnHeaderPolicyType.getCharsetEncoding());
			}
		}
		// Both helpers do nothing when their element is absent, so the response-header descriptor
		// and the JSP config map may stay unset.
		getResponseHeader(webEngineType, webContainerDescriptor);
		getJspConfig(webEngineType, webContainerDescriptor);

		// The default error page is copied only when configured; otherwise the descriptor's own
		// default stays.
		if (webEngineType.isSetDefaultErrorPage()) {
			webContainerDescriptor.setDefaultErrorPage(webEngineType.getDefaultErrorPage());
		}

		// Wraps the engine's properties in a new ContainerProperties on every call.
		processWebEngineProperties(webEngineType, webContainerDescriptor);

		// Async-timeout minimum threads is copied only when set explicitly.
		if (webEngineType.isSetAsyncTimeoutMinThreads()) {
			webContainerDescriptor.setAsyncTimeoutMinThreads(webEngineType.getAsyncTimeoutMinThreads());
		}

		// Runs after the encoding, cookie and stack-trace values above are in place, since
		// makeVirtualHostDescriptor reads them as fallbacks.
		processVirtualHostConfigurations(webEngineType, webContainerDescriptor);
		// With a blocked-url-patterns element, each flag and list falls back to its default on its
		// own. Without the element, both deny flags are true and both default pattern lists are
		// added.
		if (webEngineType.isSetBlockedUrlPatterns()) {
			processBlockedUrlPatterns(webEngineType.getBlockedUrlPatterns(), webContainerDescriptor);
		} else {
			webContainerDescriptor.setDenyLastSpaceCharacterInUrlPattern(true);
			webContainerDescriptor.setDenyNullCharacterInUrlPattern(true);
			addDefaultBlockedEncodedUrlPatterns(webContainerDescriptor);
			addDefaultBlockedDecodedUrlPatterns(webContainerDescriptor);
		}

		return webContainerDescriptor;
	}

	/**
	 * Adds every entry of DEFAULT_BLOCKED_ENCODED_PATTERNS. Used when no encoded patterns are
	 * configured, either at all or within the element.
	 */
	private static void addDefaultBlockedEncodedUrlPatterns(WebContainerDescriptor webContainerDescriptor) {
		for(String pattern : WebEngineDescriptorConstants.DEFAULT_BLOCKED_ENCODED_PATTERNS) {
			webContainerDescriptor.addBlockedEncodedUrlPattern(pattern);
		}
	}

	/**
	 * Adds every entry of DEFAULT_BLOCKED_DECODED_PATTERNS, under the same fallback rule as the
	 * encoded list.
	 */
	private static void addDefaultBlockedDecodedUrlPatterns(WebContainerDescriptor webContainerDescriptor) {
		for(String pattern : WebEngineDescriptorConstants.DEFAULT_BLOCKED_DECODED_PATTERNS) {
			webContainerDescriptor.addBlockedDecodedUrlPattern(pattern);
		}
	}

	/**
	 * Copies the two deny flags, using the element's schema default for any flag left unset, and
	 * then the two pattern lists. A configured list replaces the default list instead of adding to
	 * it. Example: if one encoded pattern is given and no decoded pattern, the descriptor gets
	 * only that one encoded pattern plus all the default decoded patterns.
	 */
	private static void processBlockedUrlPatterns(BlockedUrlPatternsType blockedUrlPatternsType,
	                                              WebContainerDescriptor webContainerDescriptor) {
		if (blockedUrlPatternsType.isSetDenyLastSpaceCharacter()) {
			webContainerDescriptor.setDenyLastSpaceCharacterInUrlPattern(blockedUrlPatternsType.getDenyLastSpaceCharacter());
		} else {
			webContainerDescriptor.setDenyLastSpaceCharacterInUrlPattern(blockedUrlPatternsType.getDefaultDenyLastSpaceCharacter());
		}

		if (blockedUrlPatternsType.isSetDenyNullCharacter()) {
			webContainerDescriptor.setDenyNullCharacterInUrlPattern(blockedUrlPatternsType.getDenyNullCharacter());
		} else {
			webContainerDescriptor.setDenyNullCharacterInUrlPattern(blockedUrlPatternsType.getDefaultDenyNullCharacter());
		}

		if (blockedUrlPatternsType.isSetEncodedPattern()) {
			for(String encodedPattern : blockedUrlPatternsType.getEncodedPattern()) {
				webContainerDescriptor.addBlockedEncodedUrlPattern(encodedPattern);
			}
		} else {
			addDefaultBlockedEncodedUrlPatterns(webContainerDescriptor);
		}

		if (blockedUrlPatternsType.isSetDecodedPattern()) {
			for(String decodedPattern : blockedUrlPatternsType.getDecodedPattern()) {
				webContainerDescriptor.addBlockedDecodedUrlPattern(decodedPattern);
			}
		} else {
			addDefaultBlockedDecodedUrlPatterns(webContainerDescriptor);
		}
	}

	/**
	 * Initialises ContainerProperties from the web engine's properties element, or with null when
	 * no engine type is passed, and stores the result on desc.
	 */
	private static void processWebEngineProperties(WebContainerType webContainerType,
	                                               WebContainerDescriptor desc) {
		ContainerProperties containerProperties = new ContainerProperties();
		if (webContainerType != null) {
			containerProperties.init(webContainerType.getProperties());
		} else {
			containerProperties.init(null);
		}
		desc.setContainerProperties(containerProperties);
	}

	/**
	 * Records serverListenerRefName under listenerType in the shared map and throws
	 * DescriptorException if that type already used the same reference. Each per-type set is
	 * created on first use. Example: two HttpListener entries both referring to one server
	 * listener fail on the second. An HttpListener and an Ajp13Listener on the same reference pass
	 * this check; cross-type clashes are caught only for TCP listeners in validateWebConnections.
	 */
	public static void checkListenerRefConflict(final Map<String, Set<String>> serverListerRefCheckMap,
	                                            final String listenerType,
	                                            final String serverListenerRefName) throws DescriptorException {
		Set<String> serverListenerRefNames = serverListerRefCheckMap.get(listenerType);
		if (serverListenerRefNames == null) {
			serverListenerRefNames = new HashSet<String>();
			serverListerRefCheckMap.put(listenerType, serverListenerRefNames);
		}

		// The reference name is expected to be non-null.
		assert serverListenerRefName != null;
		if (serverListenerRefNames.contains(serverListenerRefName)) {
			throw new DescriptorException(JeusMessageBundles.getMessage(
					JeusMessage_WebContainer0._1014));
		}
		serverListenerRefNames.add(serverListenerRefName);
	}

	/**
	 * Validates <code>webConnections</code>.
	 *
	 * @param listeners collection of listeners
	 * @throws DescriptorException if there are some errors in configuration
	 */
	@SuppressWarnings("unchecked")
	public static void validateWebConnections(final List listeners,
	                                          final String baseServerListenerName) throws DescriptorException {
		// For each listener type, the server-listener references already seen. It catches two
		// listeners of the same type sharing one reference.
		final Map<String/*listenerType*/, Set<String>/*serverListenerRefNames*/> serverListerRefCheckMap =
				new HashMap<String, Set<String>>();
		// Every reference taken by an Ajp13 or HTTP listener, collected in the first pass so TCP
		// listeners can be checked against them in the second pass.
		final Set<String> serverListerRefExclusiveCheckSet = new HashSet<String>();
		assert baseServerListenerName != null;

		// The first pass applies the naming and base-listener rules to Ajp13, HTTP, Webtob and
		// Tmax entries. Only an HTTP listener may be named ADMIN-HTTP, and only that listener may
		// refer to the base listener or SSL_WEBADMIN. Entries of other types, including TCP
		// listeners, are skipped here.
		for (Object type : listeners) {
			if (type instanceof Ajp13ListenerType) {
				final Ajp13ListenerType listenerType = (Ajp13ListenerType) type;
				// The ADMIN-HTTP name belongs to the HTTP listener, so an Ajp13 listener using it
				// is rejected before its reference is looked at.
				if ("ADMIN-HTTP".equals(listenerType.getName())) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer0._1019, listenerType.getName()));
				}
				final String serverListenerRefName = listenerType.getServerListenerRef();
				// An Ajp13 listener may not use the base server listener or SSL_WEBADMIN.
				if (isReferingToBaseServerListener(baseServerListenerName, serverListenerRefName)) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer0._1015, listenerType.getName()));
				}
				checkListenerRefConflict(
						serverListerRefCheckMap,
						"Ajp13Listener", serverListenerRefName);
				// Records the reference so a TCP listener that reuses it fails in the second pass.
				serverListerRefExclusiveCheckSet.add(serverListenerRefName);
			} else if (type instanceof HttpListenerType) {
				final HttpListenerType listenerType = (HttpListenerType) type;
				final String serverListenerRefName = listenerType.getServerListenerRef();
				if ("ADMIN-HTTP".equals(listenerType.getName())) {
					// ADMIN-HTTP listener must refer to the base server listener or SSL_WEBADMIN.
					if (!isReferingToBaseServerListener(baseServerListenerName, serverListenerRefName)) {
						throw new DescriptorException(JeusMessageBundles.getMessage(
								JeusMessage_WebContainer0._1020, listenerType.getName()));
					}
				} else {
					// An ordinary HTTP listener that refers to the base listener or SSL_WEBADMIN
					// is rejected, because that reference is kept for ADMIN-HTTP.
					if (isReferingToBaseServerListener(baseServerListenerName, serverListenerRefName)) {
						throw new DescriptorException(JeusMessageBundles.getMessage(
								JeusMessage_WebContainer0._1021, listenerType.getName()));
					}
				}
				checkListenerRefConflict(
						serverListerRefCheckMap,
						"HttpListener", serverListenerRefName);
				serverListerRefExclusiveCheckSet.add(serverListenerRefName);
			} else if (type instanceof WebtobConnectorType) {
				final WebtobConnectorType connectorType = (WebtobConnectorType) type;
				if ("ADMIN-HTTP".equals(connectorType.getName())) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer0._1019, connectorType.getName()));
				}
			} else if (type instanceof TmaxConnectorType) {
				final TmaxConnectorType connectorType = (TmaxConnectorType) type;
				if ("ADMIN-HTTP".equals(connectorType.getName())) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer0._1019, connectorType.getName()));
				}
			}
		}

		// TcpListeners are validated lastly because they need to check confliction with
		// other listeners.
		for (Object type : listeners) {
			// The second pass runs after all Ajp13 and HTTP references have been collected, so the
			// order of elements in the list does not affect the TCP checks.
			if (type instanceof TcpListenerType) {
				final TcpListenerType listenerType = (TcpListenerType) type;
				if ("ADMIN-HTTP".equals(listenerType.getName())) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer0._1019, listenerType.getName()));
				}
				final String serverListenerRefName = listenerType.getServerListenerRef();
				// TCP listeners follow the same base-listener rule as Ajp13 listeners.
				if (isReferingToBaseServerListener(baseServerListenerName, serverListenerRefName)) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer0._1016, listenerType.getName()));
				}
				// Set.add returns false when the reference is already taken. Example: an HTTP
				// listener on "r1" followed by a TCP listener on "r1" fails here, and so does a
				// second TCP listener on "r2".
				if (!serverListerRefExclusiveCheckSet.add(serverListenerRefName)) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer0._1017, listenerType.getName()));
				}
			}
		}
	}

	/**
	 * @param baseServerListenerName name of base server listener
	 * @param serverListenerRefName  name of server listener that listener options
	 *                               refer to
	 * @return true if <code>serverListenerRefName</code> refers to
	 * base server listener, i.e. <code>baseServerListenerName</code>,
	 * false otherwise.
	 */
	private static boolean isReferingToBaseServerListener(final String baseServerListenerName,
	                                                      final String serverListenerRefName) {
		// baseServerListenerName must be non-null because equals is called on it.
		// serverListenerRefName must also be non-null when it differs from the base name, since
		// the SSL_WEBADMIN test calls equals on it.
		return baseServerListenerName.equals(serverListenerRefName) ||
				// SSL_WEBADMIN is always treated as a base server listener.
				serverListenerRefName.equals("SSL_WEBADMIN");
	}

	/**
	 * Validates the whole listener list before converting anything, so no descriptor is added if
	 * any entry breaks the rules. Each entry of a known type is then built and registered under
	 * its listener id; entries of any other type are skipped. The web-connections element is
	 * expected to be present.
	 */
	@SuppressWarnings("unchecked")
	private static void processWebconnections(WebContainerType webContainerType, WebContainerDescriptor webContainerDescriptor, ServerType serverType) throws DescriptorException {
		WebConnectionsType webConnectionsType = webContainerType.getWebConnections();

		assert (webConnectionsType != null);

		final List listeners = webConnectionsType.getWebtobConnectorOrTmaxConnectorOrAjp13Listener();
		// getBase() gives the base server listener name that the reference rules compare against.
		validateWebConnections(listeners, serverType.getListeners().getBase());
		for (Object o : listeners) {
			ConnectionDescriptor connectionDescriptor;
			if (o instanceof Ajp13ListenerType) {
				connectionDescriptor = makeAjpListenerDescriptor((Ajp13ListenerType) o, serverType.getListeners());
			} else if (o instanceof HttpListenerType) {
				connectionDescriptor = makeHttpListenerDescriptor((HttpListenerType) o, serverType.getListeners());
			} else if (o instanceof TcpListenerType) {
				connectionDescriptor = makeTcpListenerDescriptor((TcpListenerType) o, serverType.getListeners());
			} else if (o instanceof WebtobConnectorType) {
				connectionDescriptor = makeWebtoBConnectionDescriptor((WebtobConnectorType) o);
			} else if (o instanceof TmaxConnectorType) {
				connectionDescriptor = makeTmaxConnectorDescriptor((TmaxConnectorType) o);
			} else {
				continue;
			}

			// Registered under the listener id, which every builder sets from the element's name.
			webContainerDescriptor.addConnectionDescriptor(connectionDescriptor.getListenerId(), connectionDescriptor);
		}
	}

	/**
	 * Builds a ConnectionDescriptor for a TmaxConnectorType after filling schema defaults into
	 * connectorType in place. It copies addressing, size limits, timeouts and the thread pool,
	 * adds one backup descriptor when a usable backup address is given, and finally requires a
	 * dispatcher config class that the root class loader can load.
	 */
	public static ConnectionDescriptor makeTmaxConnectorDescriptor(TmaxConnectorType connectorType) throws DescriptorException {
		XmlUtils.fillDefault(connectorType);
		ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor();

		connectionDescriptor.setUseNIO(connectorType.getUseNio());
		connectionDescriptor.setSelectorCount(connectorType.getSelectorCount());
		connectionDescriptor.setListenerId(connectorType.getName());
		connectionDescriptor.setListenerType("TmaxConnector");
		connectionDescriptor.setOutputBufferSize(determineOutputBufferSize(connectorType.getOutputBufferSize()));
		connectionDescriptor.setPort(connectorType.getPort());
		// The read timeout overrides the descriptor default only when set explicitly; the
		// post-data timeout below is always copied.
		if (connectorType.isSetReadTimeout()) {
			connectionDescriptor.setReadTimeout(connectorType.getReadTimeout());
		}
		connectionDescriptor.setPostdataReadTimeout(connectorType.getPostdataReadTimeout());
		connectionDescriptor.setWebServerAddress(connectorType.getTmaxAddress());
		connectionDescriptor.setServerGroupName(connectorType.getServerGroupName());
		connectionDescriptor.setServerName(connectorType.getServerName());
		connectionDescriptor.setServerType(connectorType.getServerType());
		connectionDescriptor.setTmaxVersion(connectorType.getTmaxVersion());
		connectionDescriptor.setXAResourceClass(connectorType.getXaresourceClass());
		connectionDescriptor.setTmaxBackupAddress(connectorType.getTmaxBackupAddress());
		// The backup port is stored on the primary only when set; the backup built below reads it
		// back from there.
		if (connectorType.isSetTmaxBackupPort()) {
			connectionDescriptor.setTmaxBackupPort(connectorType.getTmaxBackupPort());
		}
		connectionDescriptor.setMaxPostSize(connectorType.getMaxPostSize());
		connectionDescriptor.setMaxParameterCount(connectorType.getMaxParameterCount());
		connectionDescriptor.setMaxHeaderCount(connectorType.getMaxHeaderCount());
		connectionDescriptor.setMaxHeaderSize(connectorType.getMaxHeaderSize());
		connectionDescriptor.setMaxQueryStringSize(connectorType.getMaxQuerystringSize());

		// A connection type is optional; when it is null, keep-alive stays at the descriptor
		// default.
		final WebConnectionType connectionType = connectorType.getConnectionType();
		if (connectionType != null) {
			setConnectionType(connectionType, connectionDescriptor);
		}

		if (connectorType.isSetReconnectCountForBackup()) {
			connectionDescriptor.setReconnectCountForBackup(connectorType.getReconnectCountForBackup());
		}
		if (connectorType.isSetReconnectInterval()) {
			connectionDescriptor.setReconnectInterval(connectorType.getReconnectInterval());
		}
		// A null or empty backup address means no backup, and so does the literal text "null".
		String backupAddress = connectorType.getTmaxBackupAddress();
		if (backupAddress != null && !backupAddress.equals("null") && !backupAddress.isEmpty()) {
			// The backup shares the primary's listener id and type, output buffer size, post-data
			// timeout, reconnect settings and server group and name, but uses its own address. It
			// gets no thread pool of its own.
			ConnectionDescriptor backupConnDesc = new ConnectionDescriptor();

			backupConnDesc.setListenerType("TmaxConnector");
			backupConnDesc.setListenerId(connectorType.getName());
			backupConnDesc.setWebServerAddress(backupAddress);
			if (connectorType.isSetTmaxBackupPort()) {
				// The port is copied from the primary's backup port, which was set from this same
				// element above. Without it, the backup keeps the ConnectionDescriptor default
				// port.
				backupConnDesc.setPort(connectionDescriptor.getTmaxBackupPort());
			}
			backupConnDesc.setOutputBufferSize(
					determineOutputBufferSize(connectorType.getOutputBufferSize()));
			backupConnDesc.setPostdataReadTimeout(connectorType.getPostdataReadTimeout());
			// Reading the values back from the primary means explicit settings and descriptor
			// defaults carry over alike.
			backupConnDesc.setReconnectCountForBackup(connectionDescriptor.getReconnectCountForBackup());
			backupConnDesc.setReconnectInterval(connectionDescriptor.getReconnectInterval());
			backupConnDesc.setServerGroupName(connectionDescriptor.getServerGroupName());
			backupConnDesc.setServerName(connectionDescriptor.getServerName());
			connectionDescriptor.addBackupServerDescriptor(backupConnDesc);
		}

		// The Tmax thread pool element must be present, because setThreadPoolDescription reads it
		// without a null check.
		ThreadPoolType tpool = connectorType.getThreadPool();
		setThreadPoolDescription(tpool, connectionDescriptor);

		String dispatcherConfigClass = connectorType.getDispatcherConfigClass();
		// A missing or empty dispatcher class name makes the whole connector fail.
		if (dispatcherConfigClass == null || dispatcherConfigClass.isEmpty())
			throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3388,
			                                                            connectorType.getName()));
		try {
			// The class is loaded only to prove it can be found; the loaded class is discarded and
			// only its name is stored.
			RootClassLoaderHelper.loader.loadClass(dispatcherConfigClass);
		} catch (ClassNotFoundException e) {
			throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3389,
			                                                            connectorType.getName(), dispatcherConfigClass));
		}
		connectionDescriptor.setDispatcherConfigClass(dispatcherConfigClass);
		return connectionDescriptor;
	}

	/**
	 * Builds a WebtoBConnectionDescriptor for a WebtobConnectorType after filling its schema
	 * defaults. It rejects a wjp version above 2, a registration id longer than 15 characters, a
	 * domain socket combined with NIO, and secure settings combined with a domain socket. The
	 * address comes from either the domain-socket element or the network-address element. The
	 * optional backup is appended last, once every primary value it copies has been set.
	 */
	public static ConnectionDescriptor makeWebtoBConnectionDescriptor(WebtobConnectorType webtobConnectorType)
			throws DescriptorException {
		XmlUtils.fillDefault(webtobConnectorType);
		WebtoBConnectionDescriptor connectionDescriptor = new WebtoBConnectionDescriptor();

		connectionDescriptor.setListenerId(webtobConnectorType.getName());
		connectionDescriptor.setListenerType("WebtobConnector");

		final int wjpVersion = webtobConnectorType.getWjpVersion();
		// Any version above 2, for example 3, throws; lower values are stored as given.
		if (wjpVersion > 2) {
			throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1048,
			                                                            webtobConnectorType.getName()));
		}
		connectionDescriptor.setWjpVersion(wjpVersion);

		connectionDescriptor.setOutputBufferSize(determineOutputBufferSize(
				webtobConnectorType.getOutputBufferSize()));

		if (webtobConnectorType.isSetReadTimeout()) {
			connectionDescriptor.setReadTimeout(webtobConnectorType.getReadTimeout());
		}

		connectionDescriptor.setPostdataReadTimeout(webtobConnectorType.getPostdataReadTimeout());

		final WebConnectionType connectionType = webtobConnectorType.getConnectionType();
		if (connectionType != null) {
			setConnectionType(connectionType, connectionDescriptor);
		}
		// useNio must be set before setThreadPoolDescription, which reads isUseNio() to decide
		// whether min and max may differ from the connection number.
		connectionDescriptor.setUseNIO(webtobConnectorType.getUseNio());
		WebtobThreadPoolType tpool = webtobConnectorType.getThreadPool();
		setThreadPoolDescription(tpool, connectionDescriptor);

		// A domain-socket address takes priority over the network address, and it cannot be used
		// together with NIO.
		if (webtobConnectorType.isSetDomainSocketAddress()) {
			if (webtobConnectorType.getUseNio()) {
				throw new DescriptorException(JeusMessageBundles.getMessage(
						JeusMessage_WebContainer0._1028,
						webtobConnectorType.getName()));
			}
			connectionDescriptor.setUseDomainSocket(true);
			final WebtobDomainSocketAddressType domainSocketAddressType =
					webtobConnectorType.getDomainSocketAddress();
			connectionDescriptor.setWebtobHome(domainSocketAddressType.getWebtobHome());
			if (domainSocketAddressType.isSetWebtobIpcbaseport()) {
				connectionDescriptor.setWebtobIpcbaseport(domainSocketAddressType.getWebtobIpcbaseport());
			}
		} else {
			// Without a domain socket, the network-address element is read directly and must
			// therefore be present.
			final WebtobIpAddressType networkAddressType = webtobConnectorType.getNetworkAddress();
			connectionDescriptor.setPort(networkAddressType.getPort());
			connectionDescriptor.setWebServerAddress(networkAddressType.getIpAddress());
		}


		// The hth count is copied as given, with no range check here.
		connectionDescriptor.setHthCount(webtobConnectorType.getHthCount());
		String webtobRegistrationId = webtobConnectorType.getRegistrationId();
		// length() is called on the id, so it must be non-null. Example: a 16-character id throws,
		// while a 15-character id is accepted.
		if (webtobRegistrationId.length() > 15) {
			throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1022,
			                                                            webtobConnectorType.getName()));
		}
		connectionDescriptor.setRegistrationId(webtobRegistrationId);
		// Request prefetch is held as text. It is trimmed, then Boolean.parseBoolean maps "true"
		// in any letter case to true and every other value to false. A null value leaves the
		// descriptor default.
		if (webtobConnectorType.getRequestPrefetch() != null) {
			connectionDescriptor.setRequestPrefetch(Boolean.parseBoolean(webtobConnectorType.getRequestPrefetch().trim()));
		}
		connectionDescriptor.setMaxPostSize(webtobConnectorType.getMaxPostSize());
		connectionDescriptor.setMaxParameterCount(webtobConnectorType.getMaxParameterCount());
		connectionDescriptor.setMaxHeaderCount(webtobConnectorType.getMaxHeaderCount());
		connectionDescriptor.setMaxHeaderSize(webtobConnectorType.getMaxHeaderSize());
		connectionDescriptor.setMaxQueryStringSize(webtobConnectorType.getMaxQuerystringSize());
		connectionDescriptor.setReconnectInterval(webtobConnectorType.getReconnectInterval());

		// Compression copies the MIME type list and the size limit for non-chunked compression, as
		// the HTTP listener does.
		if (webtobConnectorType.isSetCompression()) {
			CompressionType compressionType = webtobConnectorType.getCompression();
			connectionDescriptor.setCompressMimeTypeList(compressionType.getMimeType());
			connectionDescriptor.setMaxNonChunkedCompressSize(compressionType.getMaxNonchunkedCompressionSize());
		}

		// Secure mode needs a network address, so combining it with a domain-socket address is
		// rejected before any secure value is copied.
		if (webtobConnectorType.isSetSecure()) {
			if (webtobConnectorType.isSetDomainSocketAddress()) {
				throw new DescriptorException(JeusMessageBundles.getMessage(
						JeusMessage_WebContainer0._1355, webtobConnectorType.getName()));
			}
			configureSecureConfigurationOfWebtoB(connectionDescriptor, webtobConnectorType.getSecure(),
			                                     webtobConnectorType.getName());
		}

		// The socket send and receive buffer sizes override descriptor defaults only when set
		// explicitly.
		if (webtobConnectorType.isSetSendBufferSize()) {
			connectionDescriptor.setSocketSendBufferSize(webtobConnectorType.getSendBufferSize());
		}

		if (webtobConnectorType.isSetReceiveBufferSize()) {
			connectionDescriptor.setSocketReceiveBufferSize(webtobConnectorType.getReceiveBufferSize());
		}

		if (webtobConnectorType.isSetReconnectCountForBackup()) {
			connectionDescriptor.setReconnectCountForBackup(webtobConnectorType.getReconnectCountForBackup());
		}

		// Runs last because the backup copies the registration id, read timeout, reconnect count
		// and interval from the fully configured primary.
		makeWebtobBackupDescriptors(webtobConnectorType, connectionDescriptor);

		return connectionDescriptor;
	}

	/**
	 * Marks the descriptor secure and copies the trust store, the optional key store, the protocol
	 * and the key and trust manager algorithms. Each password is decrypted with
	 * EncryptionUtil.decryptPassword, and any decryption failure becomes a DescriptorException
	 * naming listenerId. Unset store types and protocol fall back to the element's schema
	 * defaults, and unset algorithm names fall back to JeusSslProperties values.
	 */
	private static void configureSecureConfigurationOfWebtoB(final WebtoBConnectionDescriptor connectionDescriptor,
	                                                     final WebtobSecureType webtobSecureType,
	                                                     final String listenerId)
			throws DescriptorException {
		connectionDescriptor.setSecure(true);

		// The trust store path and password are always read, whether or not a key store is
		// configured.
		connectionDescriptor.setTrustStoreFilePath(webtobSecureType.getTrustStoreFilePath());
		try {
			connectionDescriptor.setTrustStorePassword(
					EncryptionUtil.decryptPassword(webtobSecureType.getTrustStoreFilePassword()));
		} catch (DecryptionException e) {
			throw new DescriptorException(JeusMessageBundles.getMessage(
					JeusMessage_WebContainer0._1357, listenerId), e);
		}

		if (webtobSecureType.isSetTrustStoreFileType()) {
			connectionDescriptor.setTrustStoreFileType(webtobSecureType.getTrustStoreFileType());
		} else {
			connectionDescriptor.setTrustStoreFileType(webtobSecureType.getDefaultTrustStoreFileType());
		}

		// The key store is optional, but once its path is set a key store password becomes
		// mandatory.
		if (webtobSecureType.isSetKeyStoreFilePath()) {
			connectionDescriptor.setKeyStoreFilePath(webtobSecureType.getKeyStoreFilePath());
			if (!webtobSecureType.isSetKeyStoreFilePassword()) {
				throw new DescriptorException(JeusMessageBundles.getMessage(
						JeusMessage_WebContainer0._1356, listenerId));
			}
			try {
				connectionDescriptor.setKeyStorePassword(
						EncryptionUtil.decryptPassword(webtobSecureType.getKeyStoreFilePassword()));
			} catch (DecryptionException e) {
				throw new DescriptorException(JeusMessageBundles.getMessage(
						JeusMessage_WebContainer0._1357, listenerId), e);
			}

			if (webtobSecureType.isSetPrivateKeyPassword()) {
				try {
					connectionDescriptor.setPrivateKeyPassword(
							EncryptionUtil.decryptPassword(webtobSecureType.getPrivateKeyPassword()));
				} catch (DecryptionException e) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer0._1357, listenerId), e);
				}
			} else {
				// Without a separate private key password, the decrypted key store password is
				// reused for the private key.
				connectionDescriptor.setPrivateKeyPassword(connectionDescriptor.getKeyStorePassword());
			}


			if (webtobSecureType.isSetKeyStoreFileType()) {
				connectionDescriptor.setKeyStoreFileType(webtobSecureType.getKeyStoreFileType());
			} else {
				connectionDescriptor.setKeyStoreFileType(webtobSecureType.getDefaultKeyStoreFileType());
			}
		}

		// The secure protocol name falls back to the element's schema default when unset.
		if (webtobSecureType.isSetSecureProtocolName()) {
			connectionDescriptor.setSecureProtocol(webtobSecureType.getSecureProtocolName());
		} else {
			connectionDescriptor.setSecureProtocol(webtobSecureType.getDefaultSecureProtocolName());
		}

		if (webtobSecureType.isSetKeyManagerFactoryAlgorithmName()) {
			connectionDescriptor.setKeyManagerFactoryAlgorithm(
					webtobSecureType.getKeyManagerFactoryAlgorithmName());
		} else {
			connectionDescriptor.setKeyManagerFactoryAlgorithm(JeusSslProperties.SSL_KEY_MANAGEMENT_ALGO);
		}

		if (webtobSecureType.isSetTrustManagerFactoryAlgorithmName()) {
			connectionDescriptor.setTrustManagerFactoryAlgorithm(
					webtobSecureType.getTrustManagerFactoryAlgorithmName());
		} else {
			connectionDescriptor.setTrustManagerFactoryAlgorithm(JeusSslProperties.SSL_TRUST_MANAGEMENT_ALGO);
		}
	}

	/**
	 * Returns the read timeout of the first server listener whose name equals
	 * serverListenerRefName, using its explicit value or its schema default. Returns 0 when no
	 * listener matches. serverListenerRefName must be non-null.
	 */
	public static int getReadTimeoutOfServerListener(ListenersType serverListenersType,
	                                                 String serverListenerRefName) {
		int readTimeout = 0;
		for (ListenerType serverListenerType : serverListenersType.getListener()) {
			if (serverListenerRefName.equals(serverListenerType.getName())) {
				readTimeout = serverListenerType.isSetReadTimeout() ? serverListenerType.getReadTimeout().intValue() :
						serverListenerType.getDefaultReadTimeout().intValue();
				break;
			}
		}
		return readTimeout;
	}

	/**
	 * Returns the use-nio flag of the first matching server listener, or true when none matches.
	 */
	public static boolean getUseNioOfServerListener(ListenersType serverListenersType,
	                                                String serverListenerRefName) {
		boolean isNIO = true;
		for (ListenerType serverListenerType : serverListenersType.getListener()) {
			if (serverListenerRefName.equals(serverListenerType.getName())) {
				isNIO = serverListenerType.getUseNio();
				break;
			}
		}
		return isNIO;
	}

	/**
	 * Returns true only when the first matching server listener has an ssl element.
	 */
	public static boolean getUseSslOfServerListener(ListenersType serverListenersType,
	                                                String serverListenerRefName) {
		boolean isSecure = false;
		for (ListenerType serverListenerType : serverListenersType.getListener()) {
			if (serverListenerRefName.equals(serverListenerType.getName())) {
				isSecure = serverListenerType.isSetSsl();
				break;
			}
		}
		return isSecure;
	}

	/**
	 * Client auth is on when the matching listener has ssl and its client-auth text is non-null
	 * and not "false" in any letter case. Example: "FALSE" gives false, "true" gives true, and a
	 * missing value gives false.
	 */
	public static boolean getUseClientAuthOfServerListener(ListenersType serverListenersType,
	                                                       String serverListenerRefName) {
		boolean isClientAuth = false;
		for (ListenerType serverListenerType : serverListenersType.getListener()) {
			if (serverListenerRefName.equals(serverListenerType.getName())) {
				if (serverListenerType.isSetSsl()) {
					ServerSslType serverSslType = serverListenerType.getSsl();
					String clientAuth = serverSslType.getClientAuth();
					if (clientAuth != null) {
						clientAuth = clientAuth.toLowerCase();
						isClientAuth = !clientAuth.equals("false");
					}
				}
				break;
			}
		}
		return isClientAuth;
	}

	/**
	 * An explicit size is returned unchanged. Otherwise the container's socket send buffer size is
	 * used, raised to at least 8192: 4096 gives 8192, while 65536 gives 65536.
	 * WebContainer.getInstance() is reached only when no size is configured.
	 */
	public static int determineOutputBufferSize(Integer outputBufferSizeFromJaxb) {
		if (outputBufferSizeFromJaxb == null) {
			final WebContainer instance = WebContainer.getInstance();
			final int socketSendBufferSize = instance.getSocketSendBufferSize();
			if (socketSendBufferSize < DEFAULT_OUTPUT_BUFFER_SIZE) {
				return DEFAULT_OUTPUT_BUFFER_SIZE;
			} else {
				return socketSendBufferSize;
			}
		} else {
			return outputBufferSizeFromJaxb.intValue();
		}
	}

	/**
	 * Unlike determineOutputBufferSize, this ignores the socket send buffer: null gives 8192, and
	 * an explicit value is returned as is.
	 */
	public static int determineAjpOutputBufferSize(Integer outputBufferSizeFromJaxb) {
		if (outputBufferSizeFromJaxb == null) {
			return DEFAULT_OUTPUT_BUFFER_SIZE;
		} else {
			return outputBufferSizeFromJaxb.intValue();
		}
	}

	/**
	 * Builds a ConnectionDescriptor for an Ajp13 listener. NIO, read timeout, SSL and client auth
	 * are looked up on the referenced server listener. Access control, allowed servers, post-data
	 * timeout, size limits and thread pool come from the listener element after its defaults are
	 * filled. Unlike the HTTP and TCP builders, it applies no connection type and needs no
	 * dispatcher class.
	 */
	public static ConnectionDescriptor makeAjpListenerDescriptor(Ajp13ListenerType listenerType,
	                                                             ListenersType serverListenersType) {
		XmlUtils.fillDefault(listenerType);
		ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor();

		connectionDescriptor.setAccessControlEnabled(listenerType.getServerAccessControl());

		List<String> allowedServers = listenerType.getAllowedServer();
		// Allowed servers are added one at a time, in list order; a null list adds none.
		if (allowedServers != null) {
			for (String allowedServer : allowedServers) {
				connectionDescriptor.addAllowedServer(allowedServer);
			}
		}

		connectionDescriptor.setListenerId(listenerType.getName());

		final String serverListenerRefName = listenerType.getServerListenerRef();

		connectionDescriptor.setServerListenerRefName(serverListenerRefName);

		connectionDescriptor.setUseNIO(getUseNioOfServerListener(serverListenersType, serverListenerRefName));
		connectionDescriptor.setListenerType("Ajp13Listener");
		connectionDescriptor.setOutputBufferSize(determineAjpOutputBufferSize(listenerType.getOutputBufferSize()));
		// The read timeout always comes from the server listener, and is 0 when the reference
		// matches no listener.
		connectionDescriptor.setReadTimeout(getReadTimeoutOfServerListener(serverListenersType, serverListenerRefName));
		connectionDescriptor.setPostdataReadTimeout(listenerType.getPostdataReadTimeout());
		connectionDescriptor.setSecure(getUseSslOfServerListener(serverListenersType, serverListenerRefName));
		connectionDescriptor.setClientAuth(getUseClientAuthOfServerListener(serverListenersType, serverListenerRefName));

		connectionDescriptor.setMaxPostSize(listenerType.getMaxPostSize());
		connectionDescriptor.setMaxParameterCount(listenerType.getMaxParameterCount());
		connectionDescriptor.setMaxHeaderCount(listenerType.getMaxHeaderCount());
		connectionDescriptor.setMaxHeaderSize(listenerType.getMaxHeaderSize());
		connectionDescriptor.setMaxQueryStringSize(listenerType.getMaxQuerystringSize());

		ThreadPoolType tpool = listenerType.getThreadPool();
		setThreadPoolDescription(tpool, connectionDescriptor);

		return connectionDescriptor;
	}

	/**
	 * Builds a ConnectionDescriptor for a TCP listener. Server-listener-derived values are taken
	 * the same way as in the Ajp13 builder, but it uses the socket-aware output buffer rule,
	 * applies an optional keep-alive setting, and requires a dispatcher config class that can be
	 * loaded.
	 */
	public static ConnectionDescriptor makeTcpListenerDescriptor(TcpListenerType listenerType,
	                                                             ListenersType serverListenersType) throws DescriptorException {
		XmlUtils.fillDefault(listenerType);
		ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor();

		connectionDescriptor.setAccessControlEnabled(listenerType.getServerAccessControl());

		List<String> allowedServers = listenerType.getAllowedServer();
		if (allowedServers != null) {
			for (String allowedServer : allowedServers) {
				connectionDescriptor.addAllowedServer(allowedServer);
			}
		}

		connectionDescriptor.setListenerId(listenerType.getName());
		connectionDescriptor.setListenerType("TCPListener");
		final String serverListenerRefName = listenerType.getServerListenerRef();

		connectionDescriptor.setServerListenerRefName(serverListenerRefName);

		connectionDescriptor.setUseNIO(getUseNioOfServerListener(serverListenersType, serverListenerRefName));
		connectionDescriptor.setOutputBufferSize(determineOutputBufferSize(listenerType.getOutputBufferSize()));
		connectionDescriptor.setReadTimeout(getReadTimeoutOfServerListener(serverListenersType, serverListenerRefName));
		connectionDescriptor.setPostdataReadTimeout(listenerType.getPostdataReadTimeout());
		connectionDescriptor.setSecure(getUseSslOfServerListener(serverListenersType, serverListenerRefName));
		connectionDescriptor.setClientAuth(getUseClientAuthOfServerListener(serverListenersType, serverListenerRefName));

		connectionDescriptor.setMaxPostSize(listenerType.getMaxPostSize());
		connectionDescriptor.setMaxParameterCount(listenerType.getMaxParameterCount());
		connectionDescriptor.setMaxHeaderCount(listenerType.getMaxHeaderCount());
		connectionDescriptor.setMaxHeaderSize(listenerType.getMaxHeaderSize());
		connectionDescriptor.setMaxQueryStringSize(listenerType.getMaxQuerystringSize());

		WebConnectionType connectionType = listenerType.getConnectionType();
		if (connectionType != null) {
			setConnectionType(connectionType, connectionDescriptor);
		}

		ThreadPoolType tpool = listenerType.getThreadPool();
		setThreadPoolDescription(tpool, connectionDescriptor);


		String dispatcherConfigClass = listenerType.getDispatcherConfigClass();

		// Same dispatcher rule as for Tmax connectors: a name is required and the class must load
		// through the root class loader.
		if (dispatcherConfigClass == null || dispatcherConfigClass.isEmpty())
			throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3388,
			                                                            listenerType.getName()));
		try {
			RootClassLoaderHelper.loader.loadClass(dispatcherConfigClass);
		} catch (ClassNotFoundException e) {
			throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3389,
			                                                            listenerType.getName(), dispatcherConfigClass));
		}
		connectionDescriptor.setDispatcherConfigClass(dispatcherConfigClass);
		return connectionDescriptor;
	}

	/**
	 * KEEP_ALIVE maps to TRUE and CLOSE maps to FALSE. Any other value leaves keep-alive unset on
	 * the descriptor.
	 */
	private static void setConnectionType(final WebConnectionType connectionType,
	                                      final ConnectionDescriptor connectionDescriptor) {
		if (WebConnectionType.KEEP_ALIVE == connectionType) {
			connectionDescriptor.setKeepAlive(Boolean.TRUE);
		} else if (WebConnectionType.CLOSE == connectionType) {
			connectionDescriptor.setKeepAlive(Boolean.FALSE);
		}
	}

	/**
	 * Builds a ConnectionDescriptor for an HTTP listener. NIO, read timeout, SSL and client auth
	 * come from the referenced server listener, and the rest comes from the listener element after
	 * defaults are filled. A listener named ADMIN-HTTP is checked again against the base listener
	 * and SSL_WEBADMIN, then flagged as the admin listener.
	 */
	public static ConnectionDescriptor makeHttpListenerDescriptor(HttpListenerType listenerType,
	                                                              ListenersType serverListenersType) throws DescriptorException {
		XmlUtils.fillDefault(listenerType);
		ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor();

		connectionDescriptor.setAccessControlEnabled(listenerType.getServerAccessControl());

		List<String> allowedServers = listenerType.getAllowedServer();
		if (allowedServers != null) {
			for (String allowedServer : allowedServers) {
				connectionDescriptor.addAllowedServer(allowedServer);
			}
		}

		connectionDescriptor.setListenerId(listenerType.getName());
		connectionDescriptor.setListenerType("HttpListener");
		final String serverListenerRefName = listenerType.getServerListenerRef();
		connectionDescriptor.setServerListenerRefName(serverListenerRefName);
		boolean useNio = getUseNioOfServerListener(serverListenersType, serverListenerRefName);
		connectionDescriptor.setUseNIO(useNio);
		// Protocol upgrade support follows the NIO flag, so upgrades are enabled only on NIO
		// listeners.
		connectionDescriptor.setUpgradeSupported(useNio);
		connectionDescriptor.setOutputBufferSize(determineOutputBufferSize(listenerType.getOutputBufferSize()));
		connectionDescriptor.setReadTimeout(getReadTimeoutOfServerListener(serverListenersType, serverListenerRefName));
		connectionDescriptor.setPostdataReadTimeout(listenerType.getPostdataReadTimeout());
		connectionDescriptor.setSecure(getUseSslOfServerListener(serverListenersType, serverListenerRefName));
		connectionDescriptor.setClientAuth(getUseClientAuthOfServerListener(serverListenersType, serverListenerRefName));
		// The maximum keep-alive request count is copied only when set explicitly.
		if (listenerType.isSetMaxKeepAliveRequest()) {
			connectionDescriptor.setMaxKeepAliveRequests(listenerType.getMaxKeepAliveRequest());
		}
		connectionDescriptor.setMaxPostSize(listenerType.getMaxPostSize());
		connectionDescriptor.setMaxParameterCount(listenerType.getMaxParameterCount());
		connectionDescriptor.setMaxHeaderCount(listenerType.getMaxHeaderCount());
		connectionDescriptor.setMaxHeaderSize(listenerType.getMaxHeaderSize());
		connectionDescriptor.setMaxQueryStringSize(listenerType.getMaxQuerystringSize());

		if (listenerType.isSetCompression()) {
			final CompressionType compressionType = listenerType.getCompression();
			connectionDescriptor.setCompressMimeTypeList(compressionType.getMimeType());
			connectionDescriptor.setMaxNonChunkedCompressSize(compressionType.getMaxNonchunkedCompressionSize());
		}

		final WebConnectionType connectionType = listenerType.getConnectionType();
		if (connectionType != null) {
			setConnectionType(connectionType, connectionDescriptor);
		}

		final boolean isAdminHttp = "ADMIN-HTTP".equals(listenerType.getName());

		if (isAdminHttp) {
			// Uses the name BASE when the listeners element names no base. The reference must
			// equal that name or SSL_WEBADMIN, otherwise a DescriptorException is thrown.
			String baseListenerName = serverListenersType.getBase();
			if (baseListenerName == null) {
				baseListenerName = "BASE";
			}
			if (!serverListenerRefName.equals(baseListenerName) &&
					!serverListenerRefName.equals("SSL_WEBADMIN")) {
				throw new DescriptorException(JeusMessageBundles.getMessage(
						JeusMessage_WebContainer0._1042, baseListenerName, "SSL_WEBADMIN"));
			}
			connectionDescriptor.setAdminHttp(true);
		}
		setThreadPoolDescription(listenerType.getThreadPool(), connectionDescriptor);

		return connectionDescriptor;
	}

	/**
	 * Copies idle time, queue size and min and max thread counts into a new ThreadPoolDescriptor
	 * and attaches it to connectionDescriptor. threadPoolType must be non-null. A missing
	 * thread-state-notify element is replaced by an empty one so its defaults can be filled.
	 */
	private static void setThreadPoolDescription(ThreadPoolType threadPoolType,
	                                             ConnectionDescriptor connectionDescriptor) {
		ThreadPoolDescriptor tpoolDesc = new ThreadPoolDescriptor();
		tpoolDesc.setMaxIdleTime(threadPoolType.getMaxIdleTime());
		tpoolDesc.setMaxQueue(threadPoolType.getMaxQueue());
		tpoolDesc.setMaxThreadNum(threadPoolType.getMax());
		tpoolDesc.setMinThreadNum(threadPoolType.getMin());

		ThreadStateNotifyType threadStateNotifyType = threadPoolType.getThreadStateNotify();
		if (threadStateNotifyType == null) {
			threadStateNotifyType = new ThreadStateNotifyType();
		}

		ThreadStateNotifyDescriptor tsnDesc = makeThreadStateNotifyDescriptor(threadStateNotifyType);
		tpoolDesc.setThreadStateNotifyDescriptor(tsnDesc);
		connectionDescriptor.setThreadPoolDescriptor(tpoolDesc);
	}

	/**
	 * Fills schema defaults into threadStateNotifyType in place, then copies the active time, the
	 * notify and restart subjects and threshold ratios, the interrupt flag and the timeout
	 * notification setting.
	 */
	private static ThreadStateNotifyDescriptor makeThreadStateNotifyDescriptor(
			ThreadStateNotifyType threadStateNotifyType) {
		XmlUtils.fillDefault(threadStateNotifyType);
		ThreadStateNotifyDescriptor tsnDesc = new ThreadStateNotifyDescriptor();
		tsnDesc.setMaxThreadActiveTime(threadStateNotifyType.getMaxThreadActiveTime());
		tsnDesc.setNotifySubject(threadStateNotifyType.getNotifySubject());
		tsnDesc.setNotifyThreshold(threadStateNotifyType.getNotifyThresholdRatio());
		tsnDesc.setRestartSubject(threadStateNotifyType.getRestartSubject());
		tsnDesc.setRestartThreshold(threadStateNotifyType.getRestartThresholdRatio());
		tsnDesc.setInterruptThread(threadStateNotifyType.getInterruptThread());
		tsnDesc.setEmailNotification(threadStateNotifyType.getActiveTimeoutNotification());
		return tsnDesc;
	}

	/**
	 * Thread pool overload for Webtob connectors. The number element gives the connection count
	 * and, by default, both min and max threads. Only NIO descriptors may override min and max.
	 * Example: number 10, min 2, max 20 gives 2 to 20 threads with NIO, but 10 to 10 without.
	 * cDesc's NIO flag must therefore be set before this call.
	 */
	private static void setThreadPoolDescription(WebtobThreadPoolType threadPoolType,
	                                             ConnectionDescriptor cDesc) {
		ThreadPoolDescriptor threadPoolDescriptor = new ThreadPoolDescriptor();
		final int number = threadPoolType.getNumber();
		int min, max;
		min = max = number;
		if (cDesc.isUseNio()) {
			if (threadPoolType.isSetMin()) {
				min = threadPoolType.getMin();
			}
			if (threadPoolType.isSetMax()) {
				max = threadPoolType.getMax();
			}
		}
		threadPoolDescriptor.setWjpConnectionNum(number);
		threadPoolDescriptor.setMinThreadNum(min);
		threadPoolDescriptor.setMaxThreadNum(max);
		threadPoolDescriptor.setMaxQueue(threadPoolType.getMaxQueue());
		threadPoolDescriptor.setMaxIdleTime(threadPoolType.getMaxIdleTime());
		ThreadStateNotifyType threadStateNotifyType = threadPoolType.getThreadStateNotify();
		if (threadStateNotifyType == null) {
			// A missing notify element is created through the factory so that
			// makeThreadStateNotifyDescriptor can fill its defaults.
			threadStateNotifyType = ObjectFactoryHelper.getJeusDDObjectFactory().createThreadStateNotifyType();
		}

		ThreadStateNotifyDescriptor tsnDesc = makeThreadStateNotifyDescriptor(threadStateNotifyType);
		threadPoolDescriptor.setThreadStateNotifyDescriptor(tsnDesc);

		cDesc.setThreadPoolDescriptor(threadPoolDescriptor);
	}

	/**
	 * When a webtob-backup element exists, marks both the primary and the new backup as having a
	 * backup, then appends the backup to the primary. The backup copies id, type, NIO, buffer
	 * size, post-data timeout, wjp version, registration id, read timeout and reconnect settings
	 * from the primary. It reads its own hth count, address and optional thread pool from the
	 * backup element.
	 */
	private static void makeWebtobBackupDescriptors(final WebtobConnectorType webtobConnectorType,
	                                                final WebtoBConnectionDescriptor primaryWebtoBDescriptor)
			throws DescriptorException {
		final WebtobBackupType webtobBackupType = webtobConnectorType.getWebtobBackup();
		if (webtobBackupType != null) {
			primaryWebtoBDescriptor.setBackExist();
			WebtoBConnectionDescriptor backupDescriptor = new WebtoBConnectionDescriptor();
			backupDescriptor.setBackExist();

			backupDescriptor.setListenerId(primaryWebtoBDescriptor.getListenerId());
			backupDescriptor.setListenerType(primaryWebtoBDescriptor.getListenerType());
			backupDescriptor.setUseNIO(primaryWebtoBDescriptor.isUseNio());
			backupDescriptor.setOutputBufferSize(primaryWebtoBDescriptor.getOutputBufferSize());
			backupDescriptor.setPostdataReadTimeout(primaryWebtoBDescriptor.getPostdataReadTimeout());
			backupDescriptor.setWjpVersion(primaryWebtoBDescriptor.getWjpVersion());
			// Without its own thread-pool element, the backup gets no ThreadPoolDescriptor from
			// this method.
			if (webtobBackupType.isSetThreadPool()) {
				WebtobThreadPoolType tpool = webtobBackupType.getThreadPool();
				setThreadPoolDescription(tpool, backupDescriptor);
			}

			backupDescriptor.setHthCount(webtobBackupType.getHthCount());
			// The backup follows the primary's rule: a domain socket is rejected when the
			// connector uses NIO, and otherwise the network-address element is used.
			if (webtobBackupType.isSetDomainSocketAddress()) {
				if (webtobConnectorType.getUseNio()) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer0._1028,
							webtobConnectorType.getName()));
				}
				final WebtobDomainSocketAddressType domainSocketAddressType =
						webtobBackupType.getDomainSocketAddress();
				backupDescriptor.setUseDomainSocket(true);
				backupDescriptor.setWebtobHome(domainSocketAddressType.getWebtobHome());
				if (domainSocketAddressType.isSetWebtobIpcbaseport()) {
					backupDescriptor.setWebtobIpcbaseport(domainSocketAddressType.getWebtobIpcbaseport());
				}
			} else {
				final WebtobIpAddressType networkAddressType = webtobBackupType.getNetworkAddress();
				backupDescriptor.setPort(networkAddressType.getPort());
				backupDescriptor.setWebServerAddress(networkAddressType.getIpAddress());
			}
			backupDescriptor.setRegistrationId(primaryWebtoBDescriptor.getRegistrationId());
			backupDescriptor.setReadTimeout(primaryWebtoBDescriptor.getReadTimeout());
			backupDescriptor.setReconnectCountForBackup(primaryWebtoBDescriptor.getReconnectCountForBackup());
			backupDescriptor.setReconnectInterval(primaryWebtoBDescriptor.getReconnectInterval());

			primaryWebtoBDescriptor.addBackupServerDescriptor(backupDescriptor);
		}
	}

	/**
	 * Builds one descriptor per configured virtual host, in order, and flags the container when
	 * any host maps a port. A default host built from null is always added last.
	 */
	private static void processVirtualHostConfigurations(WebContainerType webContainerType,
	                                                     WebContainerDescriptor webContainerDescriptor)
			throws DescriptorException {
		for (VirtualHostType virtualHostType : webContainerType.getVirtualHost()) {
			VirtualHostDescriptor vhd = makeVirtualHostDescriptor(virtualHostType, webContainerDescriptor);
			webContainerDescriptor.addVirtualHostDescriptor(vhd);
			if (vhd.hasPortMapping())
				webContainerDescriptor.setHasVirtualHostHostNameAndPortMapping();
		}

		// The default host is named DEFAULT_HOST and takes every encoding, cookie and stack-trace
		// setting from the container descriptor.
		final VirtualHostDescriptor defaultVirtualHostDescriptor =
				makeVirtualHostDescriptor(null, webContainerDescriptor);
		webContainerDescriptor.setDefaultVirtualHostDescriptor(defaultVirtualHostDescriptor);
	}

	/**
	 * Builds a VirtualHostDescriptor; a null virtualHostType yields the default host. A configured
	 * host may not use the reserved name DEFAULT_HOST and must have a non-empty name. Encoding,
	 * cookie and stack-trace values come from the host when set and from webContainerDescriptor
	 * otherwise, so the container values must already be filled in.
	 */
	public static VirtualHostDescriptor makeVirtualHostDescriptor(VirtualHostType virtualHostType,
	                                                              WebContainerDescriptor webContainerDescriptor) throws DescriptorException {
		String virtualHostName;


		if (virtualHostType != null) {
			virtualHostName = virtualHostType.getVirtualHostName();
			if ("DEFAULT_HOST".equals(virtualHostName)) {
				throw new DescriptorException(JeusMessageBundles.getMessage(
						JeusMessage_WebContainer0._1012));
			}
			if (virtualHostName == null || virtualHostName.isEmpty()) {
				throw new DescriptorException(JeusMessage_WebContainer0._1340, virtualHostName);
			}
		} else {
			virtualHostName = "DEFAULT_HOST";
		}
		final VirtualHostDescriptor virtualHostDescriptor = new VirtualHostDescriptor(virtualHostName);

		if (virtualHostType != null) {
			AccessLogType accessLogType = virtualHostType.getAccessLog();

			// A host without an access log gets a default one. It is also written back into
			// virtualHostType, so the bound object changes.
			if (accessLogType == null) {
				accessLogType = jeusObjectFactory.createAccessLogType();
				XmlUtils.fillDefault(accessLogType);
				virtualHostType.setAccessLog(accessLogType);
			}
			virtualHostDescriptor.setAccessLogType(accessLogType);

			virtualHostDescriptor.setProperties(virtualHostType.getProperties());

			final List<String> hostNameAndPorts = virtualHostType.getHostName();
			for (String hostNameAndPort : hostNameAndPorts) {
				// Each entry is parsed with 0 as the default port. Any parsed port above 0 marks
				// the host as port-mapped, while an entry that yields 0 does not.
				final HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(hostNameAndPort, 0);
				if (hostInfo.getPort() > 0) {
					virtualHostDescriptor.setHasPortMapping();
				}
				// The original entry text is stored, not the parsed HostInfo.
				virtualHostDescriptor.addHostNameAndPort(hostNameAndPort);
			}
		}

		// Request and response encodings fall back to the container separately: a host that sets
		// only a request encoding still inherits the container's response encodings.
		if (virtualHostType != null && virtualHostType.isSetEncoding()) {
			WebContainerEncodingType encodingType = virtualHostType.getEncoding();
			RequestEncodingType requestEncodingType = encodingType.getRequestEncoding();
			if (requestEncodingType != null) {
				virtualHostDescriptor.setDefaultRequestEncoding(requestEncodingType.getDefault());
				virtualHostDescriptor.setClientOverrideRequestEncoding(requestEncodingType.getClientOverride());
				virtualHostDescriptor.setForcedRequestEncoding(requestEncodingType.getForced());
			} else {
				virtualHostDescriptor.setDefaultRequestEncoding(webContainerDescriptor.getDefaultRequestEncoding());
				virtualHostDescriptor.setClientOverrideRequestEncoding(
						webContainerDescriptor.getClientOverrideRequestEncoding());
				virtualHostDescriptor.setForcedRequestEncoding(webContainerDescriptor.getForcedRequestEncoding());
			}
			EncodingSubType response = encodingType.getResponseEncoding();
			if (response != null) {
				virtualHostDescriptor.setDefaultResponseEncoding(response.getDefault());
				virtualHostDescriptor.setForcedResponseEncoding(response.getForced());
			} else {
				virtualHostDescriptor.setDefaultResponseEncoding(
						webContainerDescriptor.getDefaultResponseEncoding());
				virtualHostDescriptor.setForcedResponseEncoding(
						webContainerDescriptor.getForcedResponseEncoding());
			}
		} else {
			virtualHostDescriptor.setDefaultRequestEncoding(webContainerDescriptor.getDefaultRequestEncoding());
			virtualHostDescriptor.setClientOverrideRequestEncoding(
					webContainerDescriptor.getClientOverrideRequestEncoding());
			virtualHostDescriptor.setForcedRequestEncoding(webContainerDescriptor.getForcedRequestEncoding());
			virtualHostDescriptor.setDefaultResponseEncoding(
					webContainerDescriptor.getDefaultResponseEncoding());
			virtualHostDescriptor.setForcedResponseEncoding(webContainerDescriptor.getForcedResponseEncoding());
		}

		// Cookie policy follows the same pattern: the host's values apply only when its
		// write-value-on-header element is set; otherwise the container's rule and charset are
		// used.
		if (virtualHostType != null && virtualHostType.isSetCookiePolicy()) {
			final HttpCookiePolicyType cookiePolicyType = virtualHostType.getCookiePolicy();
			if (cookiePolicyType.isSetWriteValueOnHeaderPolicy()) {
				final WriteValueOnHeaderPolicyType writeValueOnHeaderPolicyType =
						cookiePolicyType.getWriteValueOnHeaderPolicy();
				virtualHostDescriptor.setCookieValueApplyEncodingRule(
						writeValueOnHeaderPolicyType.getApplyUrlEncodingRule());
				virtualHostDescriptor.setCookieValueCharsetEncoding(
						writeValueOnHeaderPolicyType.getCharsetEncoding());
			} else {
				virtualHostDescriptor.setCookieValueApplyEncodingRule(
						webContainerDescriptor.getCookieValueApplyEncodingRule());
				virtualHostDescriptor.setCookieValueCharsetEncoding(
						webContainerDescriptor.getCookieValueCharsetEncoding());
			}
		} else {
			virtualHostDescriptor.setCookieValueApplyEncodingRule(
					webContainerDescriptor.getCookieValueApplyEncodingRule());
			virtualHostDescriptor.setCookieValueCharsetEncoding(
					webContainerDescriptor.getCookieValueCharsetEncoding());
		}

		// An explicit host value wins; otherwise the container's flag is used, which
		// convertJaxbToDescriptor copies before hosts are built.
		if (virtualHostType != null && virtualHostType.isSetAttachStacktraceOnError())
			virtualHostDescriptor.setAttachStacktraceOnError(virtualHostType.getAttachStacktraceOnError());
		else
			virtualHostDescriptor.setAttachStacktraceOnError(
					webContainerDescriptor.isAttachStacktraceOnError());

		return virtualHostDescriptor;
	}

	/**
	 * Copies request-URL, request and response encodings from the web engine's encoding element.
	 * Each absent sub-element leaves the corresponding descriptor defaults untouched.
	 */
	private static void processEncoding(WebContainerType webMain, WebContainerDescriptor desc) {
		EncodingType encodingType = webMain.getEncoding();
		if (encodingType != null) {
			EncodingSubType requestUrl = encodingType.getRequestUrlEncoding();
			if (requestUrl != null) {
				desc.setDefaultRequestUrlEncoding(requestUrl.getDefault());
				desc.setForcedRequestUrlEncoding(requestUrl.getForced());
			}
			RequestEncodingType requestEncodingType = encodingType.getRequestEncoding();
			if (requestEncodingType != null) {
				desc.setDefaultRequestEncoding(requestEncodingType.getDefault());
				desc.setClientOverrideRequestEncoding(requestEncodingType.getClientOverride());
				desc.setForcedRequestEncoding(requestEncodingType.getForced());
			}
			EncodingSubType response = encodingType.getResponseEncoding();
			if (response != null) {
				desc.setDefaultResponseEncoding(response.getDefault());
				desc.setForcedResponseEncoding(response.getForced());
			}
		}
	}

	/**
	 * Collects the JSP engine options that are set into a string map under fixed key names; for
	 * example, a set keep-generated flag becomes "KeepGenerated" with value "true" or "false".
	 * Absent strings and unset flags produce no entry. When there is no jsp-engine element, no map
	 * is stored at all.
	 */
	private static void getJspConfig(WebContainerType webMain, WebContainerDescriptor desc) {
		JspEngineType jspEngineType = webMain.getJspEngine();
		if (jspEngineType != null) {
			Map<String, String> t = new HashMap<String, String>();

			String value = jspEngineType.getCompileEncoding();
			if (value != null)
				t.put("CompileEncoding", value);
			value = jspEngineType.getCompileOption();
			if (value != null)
				t.put("CompileOption", value);
			value = jspEngineType.getCompileOutputDir();
			if (value != null)
				t.put("jeus.servlet.jsp.CompileOutputDir", value);
			value = jspEngineType.getJavaCompiler();
			if (value != null)
				t.put("JavaCompiler", value);
			value = jspEngineType.getJspWorkDir();
			if (value != null)
				t.put("jeus.servlet.jsp.JspWorkDir", value);
			if (jspEngineType.isSetKeepGenerated())
				t.put("KeepGenerated", String.valueOf(jspEngineType.getKeepGenerated()));
			if (jspEngineType.isSetCheckIncludedJspfile()) {
				t.put(
						"CheckIncludedJspFile",
						String.valueOf(jspEngineType.getCheckIncludedJspfile())
				);
			}

			if (jspEngineType.isSetUseInMemoryCompilation()) {
				t.put(
						"jeus.servlet.jsp.useInMemoryCompilation",
						String.valueOf(jspEngineType.getUseInMemoryCompilation())
				);
			}
			// The reload period is written only together with the graceful reloading flag, so a
			// period given without the flag produces no entry.
			if (jspEngineType.isSetGracefulJspReloading()) {
				t.put("GracefulJspReloading",
				      String.valueOf(jspEngineType.getGracefulJspReloading()));
				t.put("GracefulJspReloadingPeriod",
				      String.valueOf(jspEngineType.getGracefulJspReloadingPeriod()));
			}
			desc.setJspConfig(t);
		}
	}

	/**
	 * Creates a ResponseHeaderDescriptor only when a response-header element exists, and adds each
	 * custom header name and value in list order. The custom-header element and its field list may
	 * both be absent.
	 */
	private static void getResponseHeader(WebContainerType webMain, WebContainerDescriptor desc)
			throws DescriptorException {
		ResponseHeaderType rh = webMain.getResponseHeader();
		if (rh != null) {
			ResponseHeaderDescriptor d = new ResponseHeaderDescriptor();
			CustomHeaderType ch = rh.getCustomHeader();
			if (ch != null) {
				List l = ch.getHeaderField();
				if (l != null) {
					for (Iterator it = l.iterator(); it.hasNext();) {
						// The raw list is cast element by element, so it is expected to hold only
						// HeaderFieldType entries.
						HeaderFieldType hf = (HeaderFieldType) it.next();
						d.addCustomHeaderField(hf.getFieldName(), hf.getFieldValue());
					}
				}
			}
			desc.setResponseHeaderDescriptor(d);
		}
	}
}
