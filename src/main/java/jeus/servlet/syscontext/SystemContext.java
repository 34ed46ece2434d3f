/*
 * Builds and runs a private web container that serves the WebAdmin system web application over a
 * plain listener, an SSL listener or both. The constructor takes the admin configuration and fills
 * in defaults for any missing listener section. startup then builds the whole descriptor tree in
 * initDescriptor and hands it to a new WebContainerManager. shutdown and getController work on
 * that manager, which stays null unless startup ran with at least one listener enabled, so calls
 * must follow construction, then startup.
 */
package jeus.servlet.syscontext;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.bind.JAXBException;

import jeus.security.base.DecryptionException;
import jeus.security.util.EncryptionUtil;
import jeus.security.util.JeusMessage_Security;
import jeus.security.util.LoggerUtil;
import jeus.servlet.common.WebContainerControl;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.SSLSupport;
import jeus.servlet.deployment.ConfigUtil;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.descriptor.ConnectionDescriptor;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.deployment.descriptor.ContextGroupDescriptor;
import jeus.servlet.deployment.descriptor.DescriptorException;
import jeus.servlet.deployment.descriptor.ListenerDescriptor;
import jeus.servlet.deployment.descriptor.ResponseHeaderDescriptor;
import jeus.servlet.deployment.descriptor.ServletDescriptor;
import jeus.servlet.deployment.descriptor.ThreadPoolDescriptor;
import jeus.servlet.deployment.descriptor.WebAppDescriptor;
import jeus.servlet.deployment.descriptor.WebContainerDescriptor;
import jeus.servlet.deployment.descriptor.bind.ContextDescriptorJB;
import jeus.servlet.deployment.descriptor.bind.WebMainDescriptorJB;
import jeus.servlet.filter.FilterDef;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusPort;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer0;
import jeus.util.message.JeusMessage_WebContainer1;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.xml.binding.jeusDD.PlainListenerType;
import jeus.xml.binding.jeusDD.SslListenerType;
import jeus.xml.binding.jeusDD.WebadminConfigType;

/**
 * Holds the listener settings and enable flags taken from the admin configuration at construction
 * time, so that startup can build descriptors from them later.
 */
public class SystemContext {
	private static final JeusLogger logger = (JeusLogger)JeusLogger
			.getLogger("jeus.servlet.deployment");

	/**
	 * Ends with a separator, so document bases are made by appending a directory name, e.g.
	 * WEBHOME_DIR + "admin_home".
	 */
	public static final String WEBHOME_DIR = JeusBootstrapProperties.JEUS_HOME
			+ File.separator + "webhome" + File.separator;

	private static final String contextGroupName = "JeusSystemContextGroup";

	/**
	 * Thread counts and timeouts are kept as strings because the descriptor setters below take
	 * strings.
	 */
	private static final String MIN_THREAD_NUM = "5";

	private static final String MAX_THREAD_NUM = "10";

	private static final String DEFAULT_READ_TIMEOUT = "30000";

	private static final String DEFAULT_POST_READ_TIMEOUT = "30000";

	private static final int MAX_KEEPALIVE_REQUEST_COUNT = 100;

	/**
	 * Keep-alive is turned off on both listeners, even though a maximum keep-alive request count
	 * is still set on each.
	 */
	private static final boolean enableKeepAlive = false;

	private String engineName = null;

	private WebContainerDescriptor webContainerDesc = null;

	/**
	 * Only consulted when the plain listener has no explicit port.
	 */
	private boolean oneport = false;

	/**
	 * Defaults to true, so the plain listener runs unless the configuration explicitly disables
	 * it; SSL is off unless explicitly enabled.
	 */
	private boolean enableWebAdmin = true;

	private boolean enableWebAdminSSL = false;

	/**
	 * Neither listener field is null after the constructor, because a missing section is replaced
	 * by a defaulted one.
	 */
	private PlainListenerType plt = null;

	private SslListenerType slt = null;

	private WebContainerManager containerManager = null;

	/**
	 * When non-empty, it turns on access control for every enabled listener, and the same Vector
	 * instance is handed to both connection descriptors.
	 */
	private Vector allowedServer = new Vector();

	/**
	 * A null config is replaced by a defaulted one, and a JAXBException from fillDefault is
	 * rethrown unchecked. Only flags that are explicitly set override the field defaults.
	 */
	public SystemContext(String engineName, WebadminConfigType wact) {
		this.engineName = engineName;
		if (wact == null) {
			wact = new WebadminConfigType();
			try {
				wact.fillDefault();
			} catch (JAXBException e) {
				throw new RuntimeException(e);
			}
		}

		if (wact.isSetPlainListener()) {
			plt = wact.getPlainListener();
		} else {
			plt = new PlainListenerType();
			try {
				plt.fillDefault();
			} catch (JAXBException e) {
				throw new RuntimeException(e);
			}
		}
		if (wact.isSetSslListener()) {
			slt = wact.getSslListener();
		} else {
			slt = new SslListenerType();
			try {
				slt.fillDefault();
			} catch (JAXBException e) {
				throw new RuntimeException(e);
			}
		}
		if (plt.isSetEnabled()) {
			enableWebAdmin = plt.isEnabled();
		}

		if (slt.isSetEnabled()) {
			enableWebAdminSSL = slt.isEnabled();
		}
		if (wact.isSetUseBaseport()) {
			oneport = wact.isUseBaseport();
		}
		if (wact.isSetAllowedServer()) {
			allowedServer.addAll(wact.getAllowedServer());
		}
	}

	/**
	 * Does nothing when both listeners are disabled, so containerManager stays null. The
	 * descriptor must be fully built before it is passed to the manager and the container is
	 * started, and any descriptor failure surfaces as a StartingException.
	 */
	public void startup() throws StartingException {
		if (enableWebAdmin || enableWebAdminSSL) {
			try {
				initDescriptor();
			} catch (DescriptorException de) {
				throw new StartingException(
						JeusMessage_WebContainer1._2400, de);
			}
			containerManager = new WebContainerManager();
			containerManager.initConstants(engineName, false, true);
			containerManager.setConfigByXML(false);
			containerManager.setWebContainerDescriptor(webContainerDesc);
			containerManager.startContainer();
		}
	}

	/**
	 * Does nothing when startup never created a manager.
	 */
	public void shutdown() {
		if (containerManager != null) {
			containerManager.shutdown();
		}
	}

	/**
	 * Builds one context group holding the WebAdmin context, plus an optional second admin
	 * context, adds one connection descriptor per enabled listener, and registers the group in a
	 * new main descriptor. The guard repeats startup's check, so the method never builds a
	 * container with no listener.
	 */
	private void initDescriptor() throws DescriptorException {

		if (!enableWebAdmin && !enableWebAdminSSL) {
			throw new DescriptorException(
					"webadmin configured not to use");
		}
		webContainerDesc = new WebMainDescriptorJB();

		ContextGroupDescriptor grpDesc = new ContextGroupDescriptor();

		ContextDescriptor waCtxDesc = new ContextDescriptor();

		WebAppDescriptor waWebAppDesc = new WebAppDescriptor();

		ResponseHeaderDescriptor rhDesc = new ResponseHeaderDescriptor();

		JeusLogger servletLogger = (JeusLogger)JeusLogger
				.getLogger("jeus.servlet");

		// The value is trimmed and lower-cased. The first five levels match by prefix, so "Warning
		// " gives WARNING. fine, finer and finest need an exact match because "fine" is a prefix
		// of the other two, so "finely" falls through to SEVERE. A missing or blank value also
		// gives SEVERE.
		String logLevel = System.getProperty("jeus.webadmin.logLevel");
		if (logLevel != null && (logLevel = logLevel.trim()).length() > 0) {
			logLevel = logLevel.toLowerCase();
			if (logLevel.startsWith("all")) {
				servletLogger.setLevel(Level.ALL);
			} else if (logLevel.startsWith("severe")) {
				servletLogger.setLevel(Level.SEVERE);
			} else if (logLevel.startsWith("warning")) {
				servletLogger.setLevel(Level.WARNING);
			} else if (logLevel.startsWith("info")) {
				servletLogger.setLevel(Level.INFO);
			} else if (logLevel.startsWith("config")) {
				servletLogger.setLevel(Level.CONFIG);
			} else if (logLevel.equals("fine")) {
				servletLogger.setLevel(Level.FINE);
			} else if (logLevel.equals("finer")) {
				servletLogger.setLevel(Level.FINER);
			} else if (logLevel.equals("finest")) {
				servletLogger.setLevel(Level.FINEST);
			} else {
				servletLogger.setLevel(Level.SEVERE);
			}
		} else {
			servletLogger.setLevel(Level.SEVERE);
		}

		grpDesc.setGroupName(contextGroupName);

		grpDesc.setResponseHeaderDescriptor(rhDesc);

		// UTF-8 is forced for URL decoding, request bodies and responses alike.
		grpDesc.setForcedRequestUrlEncoding("UTF-8");
		grpDesc.setForcedRequestEncoding("UTF-8");
		grpDesc.setForcedResponseEncoding("UTF-8");

		// JSP work files and compiled output share one directory,
		// JEUS_HOME/workspace/<engineName>/.
		Hashtable jspconfig = new Hashtable();
		String workdir = JeusBootstrapProperties.JEUS_HOME
				+ File.separator + "workspace" + File.separator
				+ engineName + File.separator;
		jspconfig.put("JspWorkDir", workdir);
		jspconfig.put("CompileOutputDir", workdir);
		grpDesc.setJspConfig(jspconfig);

		waCtxDesc.setContextName("WebAdmin");
		waCtxDesc.setContextPath("/webadmin");
		waCtxDesc.setDocBase(WEBHOME_DIR + "admin_home");
		waCtxDesc.setEnableJSP("true");
		waCtxDesc.setAutoReload("false");
		waCtxDesc.setWebinfFitst("true");

		ListenerDescriptor ctxLsnrDesc = new ListenerDescriptor();
		ctxLsnrDesc
				.setListenerClass("jeus.tool.webadmin.util.ApplicationInitializer");
		waWebAppDesc.addListenerDescriptor(ctxLsnrDesc);

		ServletDescriptor servletDesc = new ServletDescriptor("webadmin",
				"org.apache.tapestry.ApplicationServlet", "1");
		// The forced language init parameter is added only when the property is set and not blank.
		String lang = System.getProperty("jeus.tool.webadmin.locale.language");
		if (lang != null && !lang.trim().equals(""))
			servletDesc.addInitParam("jeus.tool.webadmin.locale.language", lang,
					"Forced Language");
		waWebAppDesc.addServletDescriptor("webadmin", servletDesc);
		waWebAppDesc.addServletMapping("webadmin", "/app");
		// Accepted locales come from the XSD files whose names start with "jeus-system", taking
		// the text between the last '_' and the last '.'. For example, jeus-system_en.xsd and
		// jeus-system_ko.xsd give "en,ko", in listing order. Files without '_' are skipped.
		// listFiles returns null for a missing directory, and then the parameter is not added at
		// all.
		File xsdDir = new File(WEBHOME_DIR
				+ "admin_home/WEB-INF/classes/jeus/tool/webadmin/resource/xsd");
		File[] systemXsdFiles = xsdDir.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				return pathname.getName().startsWith("jeus-system");
			}
		});
		if (systemXsdFiles != null) {
			StringBuffer langs = new StringBuffer();
			for (int i = 0, length = systemXsdFiles.length; i < length; i++) {
				String name = systemXsdFiles[i].getName();
				if (name.lastIndexOf('_') == -1) {
					continue;
				}

				String language = name.substring(name.lastIndexOf('_') + 1, name
						.lastIndexOf('.'));
				// The comma goes before every entry except the first, so skipped files never leave
				// a stray separator.
				if (langs.length() > 0) {
					langs.append(",");
				}
				langs.append(language);
			}

			servletDesc.addInitParam("org.apache.tapestry.accepted-locales",
					langs.toString(), "accepted-locales");
		}
		// Every subdirectory name of online-help is listed, e.g. directories en and ko give
		// "en,ko"; the i + 1 < length test keeps a trailing comma out.
		File onlineHelpDir = new File(WEBHOME_DIR + "admin_home/"
				+ "online-help");
		File[] helpDirs = onlineHelpDir.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				return pathname.isDirectory();
			}
		});
		if (helpDirs != null) {
			StringBuffer supportedHelp = new StringBuffer();
			for (int i = 0, length = helpDirs.length; i < length; i++) {
				supportedHelp.append(helpDirs[i].getName());
				if (i + 1 < length) {
					supportedHelp.append(",");
				}
			}

			servletDesc.addInitParam(
					"jeus.tool.webadmin.supported-help-locales", supportedHelp
							.toString(), "supported-help-locales");
		}

		FilterDef filter = new FilterDef();
		filter.setFilterName("redirect");
		filter.setFilterClass("org.apache.tapestry.RedirectFilter");
		waWebAppDesc.addFilterDef("redirect", filter);
		// The redirect filter is mapped to every path of the context.
		waWebAppDesc.addFilterMapping("redirect", "/*", true, null);

		ServletDescriptor servletDesc2 = new ServletDescriptor("login",
				"jeus.tool.webadmin.WebAdminLoginServlet", "1");
		waWebAppDesc.addServletDescriptor("login", servletDesc2);
		waWebAppDesc.addServletMapping("login", "/login");

		ServletDescriptor servletDesc3 = new ServletDescriptor("Monitoring",
				"org.jfree.chart.servlet.DisplayChart", "1");
		waWebAppDesc.addServletDescriptor("Monitoring", servletDesc3);
		waWebAppDesc.addServletMapping("Monitoring", "/monitoring");

		// The system property overrides the session timeout, and "30" is used when it is absent.
		waWebAppDesc.setSessionTimeout(System.getProperty(
				"jeus.webadmin.session_timeout", "30"));

		waWebAppDesc.setMimeMappings("txt", "text/plain");
		waWebAppDesc.setMimeMappings("htm", "text/html");
		waWebAppDesc.setMimeMappings("html", "text/html");
		waWebAppDesc.setMimeMappings("css", "text/css");
		waWebAppDesc.setMimeMappings("js", "text/plain");
		waWebAppDesc.setMimeMappings("gif", "image/gif");
		waWebAppDesc.setMimeMappings("jpg", "image/jpeg");
		waWebAppDesc.setMimeMappings("png", "image/png");
		waWebAppDesc.setMimeMappings("jnlp", "application/x-java-jnlp-file");

		// The WebAdmin app is marked as a system application before it is attached to its context,
		// just as the optional second app is below.
		waWebAppDesc.setSystemApp(true);
		waCtxDesc.setWebAppDescriptor(waWebAppDesc);

		grpDesc.addContextDescriptorToDefaultVHostDesc(waCtxDesc);

		// Boolean.valueOf gives true only for "true" in any case, and false when the property is
		// absent.
		boolean enabledWTB = Boolean.valueOf(System
				.getProperty("jeus.webtob.admin.enable"));
		if (enabledWTB) {
			try {
				String wtbDocBase = WEBHOME_DIR + "wtbadmin_home";
				// The second admin context is read from WEB-INF/jeus-web-dd.xml under
				// wtbadmin_home. The stream is closed in finally even when parsing throws.
				FileInputStream wtbDdIn = new FileInputStream(
						new File(wtbDocBase, "/WEB-INF/jeus-web-dd.xml"));
				ContextDescriptor wtbCtxDesc;
				try {
					wtbCtxDesc = ContextDescriptorJB
							.getContextDescriptor("WTBAdmin", wtbDdIn);
				} finally {
					wtbDdIn.close();
				}

				wtbCtxDesc.setDocBase(wtbDocBase);

				WebAppDescriptor wtbAppDesc = ConfigUtil.readWebAppDescriptor(
						wtbDocBase, false);
				wtbAppDesc.setSystemApp(true);

				wtbCtxDesc.setWebAppDescriptor(wtbAppDesc);

				grpDesc.addContextDescriptorToDefaultVHostDesc(wtbCtxDesc);
			} catch (Exception e) {
				servletLogger.info(
						"fail to initialize the WebToB WEBAdmin", e);
			}
		}

		// One pool descriptor is shared by both listeners.
		ThreadPoolDescriptor tpool = new ThreadPoolDescriptor();
		tpool.setMinThreadNum(MIN_THREAD_NUM);
		tpool.setMaxThreadNum(MAX_THREAD_NUM);

		if (enableWebAdmin) {
			ConnectionDescriptor connectionDesc = new ConnectionDescriptor();

			String connectionPort = null;
			// Port choice: an explicit plain port gives an HTTPListener on that port. Otherwise
			// the one-port setting gives a OnePortListener on the base port, and failing that an
			// HTTPListener on JeusPort.SystemEngine is used.
			if (plt.isSetPort()) {
				connectionDesc.setListenerType("HTTPListener");
				connectionPort = String.valueOf(plt.getPort());
			} else {
				if (oneport) {
					connectionDesc
							.setListenerType("OnePortListener");
					connectionPort = String.valueOf(JeusManagerPropertyValues
							.getBasePort());

				} else {
					connectionDesc.setListenerType("HTTPListener");
					connectionPort = String
							.valueOf(JeusPort.SystemEngine);

				}
			}
			connectionDesc.setPort(connectionPort);
			connectionDesc.setListenerId("webadmin-http-listener");

			if (allowedServer.size() > 0) {
				connectionDesc.setAccessControl("true");
				connectionDesc.setAllowedServer(allowedServer);
			}
			connectionDesc.setThreadPoolDescriptor(tpool);
			connectionDesc.setReadTimeout(DEFAULT_READ_TIMEOUT);
			connectionDesc.setPostdataReadTimeout(DEFAULT_POST_READ_TIMEOUT);
			connectionDesc.setMaxKeepAliveRequests(MAX_KEEPALIVE_REQUEST_COUNT);
			connectionDesc.setIsKeepAlive(enableKeepAlive);

			// Connections are keyed by web server address plus ":" plus port.
			grpDesc.addConnectionDescriptor(connectionDesc.getWebServerAddress()
					+ ":" + connectionPort, connectionDesc);
			// These tell the web app which port and scheme it is served on. When SSL is also
			// enabled, the SSL block below adds its own values for the same names after these.
			waWebAppDesc.addContextParam("connectionPort", connectionPort, null);
			waWebAppDesc.addContextParam("useSSL", "false", null);
		}

		if (enableWebAdminSSL) {
			ConnectionDescriptor sslConnectionDesc = new ConnectionDescriptor();
			// The SSL listener is always an HTTPListener made secure with the https scheme; its
			// port is either explicit or JeusPort.SystemEngine_SSL.
			sslConnectionDesc.setListenerType("HTTPListener");
			String connectionPort = null;
			if (slt.isSetPort()) {
				connectionPort = String.valueOf(slt.getPort());
			} else {
				connectionPort = String.valueOf(JeusPort.SystemEngine_SSL);
			}
			sslConnectionDesc.setPort(connectionPort);
			sslConnectionDesc.setListenerId("webadmin-https-listener");

			if (allowedServer.size() > 0) {
				sslConnectionDesc.setAccessControl("true");
				sslConnectionDesc.setAllowedServer(allowedServer);
			}
			sslConnectionDesc.setThreadPoolDescriptor(tpool);
			sslConnectionDesc.setReadTimeout(DEFAULT_READ_TIMEOUT);
			sslConnectionDesc.setPostdataReadTimeout(DEFAULT_POST_READ_TIMEOUT);
			sslConnectionDesc.setMaxKeepAliveRequests(MAX_KEEPALIVE_REQUEST_COUNT);
			sslConnectionDesc.setIsKeepAlive(enableKeepAlive);

			sslConnectionDesc.setEnableSecure(true);
			sslConnectionDesc.setScheme("https");
			// Optional SSL settings are copied only when set, leaving the descriptor defaults
			// otherwise.
			if (slt.isSetClientAuth()) {
				sslConnectionDesc.setClientAuth(slt.getClientAuth());
			}
			if (slt.isSetKeyAlias()) {
				sslConnectionDesc.setKeyAlias(slt.getKeyAlias());
			}
			if (slt.isSetSslProtocol()) {
				sslConnectionDesc.setSslProtocol(slt.getSslProtocol());
			}
			if (slt.isSetCipherSuite()) {
				sslConnectionDesc.setCipherSuites(slt.getCipherSuite());
			}

			// Each keystore and truststore value goes to SSLSupport.getSSLConfigValue along with
			// the configured value (or null), a JEUS property name, a standard javax.net.ssl or
			// security property name, and an integer selector. Configured passwords are decrypted
			// first.
			try {
				String keyStorePassword = null;
				if (slt.isSetKeystorePass()) {
					keyStorePassword = EncryptionUtil
							.decryptPassword(slt.getKeystorePass());
				}

				sslConnectionDesc.setKeyStoreFile(SSLSupport
						.getSSLConfigValue(slt.isSetKeystoreFile() ? slt
								.getKeystoreFile() : null,
								"jeus.ssl.keystore",
								"javax.net.ssl.keyStore",
								1));
				sslConnectionDesc.setKeyStorePass(SSLSupport
						.getSSLConfigValue(
								keyStorePassword,
								"jeus.ssl.keypass",
								"javax.net.ssl.keyStorePassword",
								2));
				sslConnectionDesc.setKeyStoreType(SSLSupport
						.getSSLConfigValue(
								slt.isSetKeystoreType() ? slt.getKeystoreType()
										: null, null,
								"javax.net.ssl.keyStoreType",
								3));
				sslConnectionDesc.setKeyManagementAlgorithm(SSLSupport
						.getSSLConfigValue(slt.isSetKeyManagementAlgorithm() ? slt
								.getKeyManagementAlgorithm()
								: null, null,
								"ssl.KeyManagerFactory.algorithm",
								4));
				// The key password uses the same names and selector as the keystore password, and
				// falls back to the decrypted keystore password when no separate key password is
				// configured.
				sslConnectionDesc.setKeypassword(SSLSupport
						.getSSLConfigValue(
								slt.isSetKeystoreKeypassword() ? EncryptionUtil
										.decryptPassword(slt
												.getKeystoreKeypassword())
										: keyStorePassword,
								"jeus.ssl.keypass",
								"javax.net.ssl.keyStorePassword",
								2));

				sslConnectionDesc.setTrustStoreFile(SSLSupport
						.getSSLConfigValue(slt.isSetTruststoreFile() ? slt
								.getTruststoreFile() : null,
								"jeus.ssl.truststore",
								"javax.net.ssl.trustStore",
								5));
				sslConnectionDesc.setTrustStorePass(SSLSupport
						.getSSLConfigValue(
								slt.isSetTruststorePass() ? EncryptionUtil
										.decryptPassword(slt
												.getTruststorePass()) : null,
								"jeus.ssl.trustpass",
								"javax.net.ssl.trustStorePassword",
								6));
				sslConnectionDesc.setTrustStoreType(SSLSupport
						.getSSLConfigValue(
								slt.isSetTruststoreType() ? slt
										.getTruststoreType() : null, null,
								"javax.net.ssl.trustStoreType",
								7));
				sslConnectionDesc.setTrustManagementAlgorithm(SSLSupport
						.getSSLConfigValue(
								slt.isSetTrustManagementAlgorithm() ? slt
										.getTrustManagementAlgorithm() : null,
								null,
								"ssl.TrustManagerFactory.algorithm",
								8));
			} catch (DecryptionException e) {
				if (LoggerUtil.logger
						.isLoggable(JeusMessage_Security._73_LEVEL)) {
					LoggerUtil.logger.log(JeusMessage_Security._73_LEVEL,
							JeusMessage_Security._73, e);
				}

				throw new DescriptorException(
						"cannot decrypt configured password");
			}

			grpDesc.addConnectionDescriptor(sslConnectionDesc
					.getWebServerAddress()
					+ ":" + connectionPort, sslConnectionDesc);
			waWebAppDesc.addContextParam("connectionPort", connectionPort, null);
			waWebAppDesc.addContextParam("useSSL", "true", null);
		}

		// A failure to register the group is only logged, and the settings below are still
		// applied.
		try {
			webContainerDesc.addContextGroupDescriptor(contextGroupName, grpDesc);
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer0._1010_LEVEL)) {
				logger.log(JeusMessage_WebContainer0._1010_LEVEL,
						JeusMessage_WebContainer0._1010, contextGroupName, e);
			}
		}

		// Standard output and error are not redirected, the security switch is on, and the
		// shutdown timeout is "0".
		webContainerDesc.setRedirectStdOut("false");
		webContainerDesc.setRedirectStdErr("false");
		webContainerDesc.setSecuritySwitch(true);
		webContainerDesc.setShutdownTimeout("0");
	}

	/**
	 * Relies on containerManager, which is only created by startup when at least one listener is
	 * enabled.
	 */
	public WebContainerControl getController() {
		return containerManager.getController();
	}
}
