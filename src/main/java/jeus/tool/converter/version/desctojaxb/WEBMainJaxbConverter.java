/*
 * Converts a parsed web-container XML tree into a tree of JAXB deployment objects, and builds
 * every object through one ObjectFactory. constructJAXBObject is the entry point. It checks the
 * root element, then descends into monitoring, each context group and the session cluster. Each
 * fill method reads the children of one element, copies the values it finds into a new JAXB object
 * and hands that object back to its caller. Scalars come either from
 * ValidString.getProperTypeFromString, whose result is cast to Boolean, Integer or Long to match
 * the code passed, or from XMLUtil lookups filtered by ValidString.notEmptyString. No method
 * catches anything, so an XMLConverterException for a missing listener id or thread pool aborts
 * the whole conversion.
 */
package jeus.tool.converter.version.desctojaxb;

import java.io.IOException;
import java.util.Enumeration;

import javax.xml.bind.JAXBException;

import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.common.ValidString;
import jeus.util.message.JeusMessage_Converter;
import jeus.xml.binding.jeusDD.AccessLogType;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.ConsoleHandlerType;
import jeus.xml.binding.jeusDD.ContextGroupType;
import jeus.xml.binding.jeusDD.CustomHeaderType;
import jeus.xml.binding.jeusDD.EncodingSubType;
import jeus.xml.binding.jeusDD.EncodingType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.HeaderFieldType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.JspEngineType;
import jeus.xml.binding.jeusDD.LoggingType;
import jeus.xml.binding.jeusDD.MonitoringType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResponseHeaderType;
import jeus.xml.binding.jeusDD.SessionClusterType;
import jeus.xml.binding.jeusDD.SessionConfigType;
import jeus.xml.binding.jeusDD.SessionIdCookieType;
import jeus.xml.binding.jeusDD.SessionServerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;
import jeus.xml.binding.jeusDD.ThreadStateNotifyType;
import jeus.xml.binding.jeusDD.TmaxListenerType;
import jeus.xml.binding.jeusDD.UdpListenerType;
import jeus.xml.binding.jeusDD.UserLogType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainer;
import jeus.xml.binding.jeusDD.WebserverConnectionType;
import jeus.xml.binding.jeusDD.WebtobBackupType;
import jeus.xml.binding.jeusDD.WebtobListenerType;

/**
 * Supplies the XMLConverter hooks for one document type. The only field is the factory, and every
 * call of constructJAXBObject builds new objects, so nothing from one converted tree carries into
 * the next.
 */
public class WEBMainJaxbConverter extends XMLConverter {

	/**
	 * Name that the root element must have. constructJAXBObject returns null without reading
	 * anything for a tree with any other name, and for a null tree.
	 */
	public static final String WEB_MAIN_CONFIG = "web-container";

	public static final String SECURITY_SWITCH = "security-switch";

	public static final String MONITORING = "monitoring";

	public static final String REDIRECT_STDOUT = "redirect-stdout";

	public static final String REDIRECT_STDERR = "redirect-stderr";

	public static final String SHUTDOWN_TIMEOUT = "shutdown-timeout";

	public static final String THREAD_POOL_CHECK = "check-thread-pool";

	public static final String SERVLET_RELOAD_CHECK = "check-class-reload";

	public static final String SESSION_CHECK = "check-session";

	public static final String DB_POOL_CHECK = "check-db-connection-pool";

	public static final String CONTEXT_GROUP = "context-group";

	public static final String GROUP_NAME = "group-name";

	/**
	 * Read under session-config only, as the plain timeout element, and stored as an Integer
	 * through setTimeout.
	 */
	public static final String SESSION_TIMEOUT = "timeout";

	public static final String SERVLET_HOME = "servlet-home";

	/**
	 * SHARED_SESSION and SHARED hold the same text. fillSessionConfig reads the first, and
	 * fillSessionCluster reads the second from its own element, so each value is independent.
	 */
	public static final String SHARED_SESSION = "shared";

	public static final String PRINT_ERROR_TO_BROWSER = "print-error-to-browser";

	public static final String PERSISTENT_SESSION = "persistent";

	public static final String NOT_SERIALIZABLE_SESSION = "allow-not-serializable";

	public static final String ENCODING = "encoding";

	public static final String REQUEST_ENCODING = "request-encoding";

	public static final String RESPONSE_ENCODING = "response-encoding";

	public static final String POSTDATA_ENCODING = "postdata-encoding";

	/**
	 * DEFAULT and FORCED are the two children that setEncoding reads under each of
	 * request-encoding, response-encoding and postdata-encoding.
	 */
	public static final String DEFAULT = "default";

	public static final String FORCED = "forced";

	public static final String JSP_ENGINE = "jsp-engine";

	public static final String KEEP_GENERATED = "keep-generated";

	public static final String JAVA_COMPILER = "java-compiler";

	public static final String JSPWORK_DIR = "jsp-work-dir";

	public static final String COMPILE_OUTPUT_DIR = "compile-output-dir";

	public static final String COMPILE_OPTION = "compile-option";

	public static final String COMPILE_ENCODING = "compile-encoding";

	public static final String LOGGING = "logging";

	public static final String USER_LOG = "user-log";

	public static final String ACCESS_LOG = "access-log";

	/**
	 * The target value chooses the log handlers in subFillAccessLog and subFillUserLog. It is
	 * compared ignoring case against STD_OUT, FILE, BOTH and the literal spellings default:stdout,
	 * file:stdout and none.
	 */
	public static final String TARGET = "target";

	public static final String LOG_FORMAT = "log-format";

	public static final String BUFFER_SIZE = "buffer-size";

	public static final String FILE_NAME = "file-name";

	public static final String VALID_DAY = "valid-day";

	public static final String FILE_PER_DAY = "file-per-day";

	public static final String VIRTUAL_HOST = "virtual-host";

	public static final String VIRTUAL_HOST_NAME = "virtual-host-name";

	public static final String HOST_LIST = "host-list";

	public static final String CONTEXT = "context";

	public static final String CONTEXT_NAME = "context-name";

	public static final String CONTEXT_PATH = "context-path";

	public static final String WEBSERVER_CONNECTION = "webserver-connection";

	public static final String WEBTOB_LISTENER = "webtob-listener";

	public static final String HTTP_LISTENER = "http-listener";

	public static final String TCP_LISTENER = "tcp-listener";

	public static final String UDP_LISTENER = "udp-listener";

	public static final String AJP13_LISTENER = "ajp13-listener";

	public static final String TMAX_LISTENER = "tmax-listener";

	public static final String LISTENER_ID = "listener-id";

	public static final String PORT = "port";

	public static final String INPUT_BUFFER_SIZE = "input-buffer-size";

	public static final String OUTPUT_BUFFER_SIZE = "output-buffer-size";

	public static final String POSTDATA_READ_TIMEOUT = "postdata-read-timeout";

	public static final String SCHEME = "scheme";

	public static final String HTH_COUNT = "hth-count";

	public static final String ADMIN_CHANNEL = "admin-channel";

	public static final String DISABLE_PIPE = "disable-pipe";

	public static final String READ_TIMEOUT = "read-timeout";

	public static final String RECONNECT_TIMEOUT = "reconnect-timeout";

	public static final String REQUEST_QUEUEING = "request-queueing";

	public static final String REGISTRATION_ID = "registration-id";

	public static final String WEBTOB_HOME = "webtob-home";

	public static final String WEBTOB_BACKUP_SERVER = "webtob-backup";

	public static final String WEBTOB_ADDRESS = "webtob-address";

	public static final String BACK_LOG = "back-log";

	public static final String BUSY_NOTIFY_PAGE = "busy-notify-page";

	public static final String ACCESS_CONTROL = "server-access-control";

	public static final String ALLOWED_SERVER = "allowed-server";
	
	public static final String DISPATCHER_CONFIG_CLASS = "dispatcher-config-class";
	
	public static final String CONNECTION_HANDSHAKER_CLASS = "connection-handshaker-class";
	
	public static final String TMAX_ADDRESS = "tmax-address";

	public static final String TMAX_SERVER_GROUP_NAME = "server-group-name";

	/**
	 * TMAX_SERVER_NAME and SERVER_NAME share the text server-name. The first is looked up inside a
	 * tmax listener, the second inside session-server.
	 */
	public static final String TMAX_SERVER_NAME = "server-name";

	public static final String TMAX_BACKUP_ADDRESS = "tmax-backup-address";

	public static final String TMAX_BACKUP_PORT = "tmax-backup-port";

	public static final String TMAX_BACKUP_SERVER_GROUP_NAME = "backup-server-group-name";

	public static final String TMAX_SERVER_TYPE = "server-type";

	public static final String TMAX_VERSION = "tmax-version";

	public static final String XARESOURCE_CLASS = "xaresource-class";

	public static final String SESSION_CLUSTERING = "session-cluster";

	public static final String SESSION_ROUTING = "session-routing";

	public static final String SHARED = "shared";

	public static final String SESSION_SERVER = "session-server";

	/**
	 * Looked up only inside session-server and kept only when it is not empty. The same text under
	 * a tmax listener is read through TMAX_SERVER_NAME, which has a null check only.
	 */
	public static final String SERVER_NAME = "server-name";

	public static final String BACKUP_SERVER_NAME = "backup-server-name";

	public static final String GET_CONNECTION_TIMEOUT = "get-connection-timeout";

	public static final String CONNECT_TIMEOUT = "connect-timeout";

	public static final String RESPONSE_HEADER = "response-header";

	public static final String SESSION_ID_COOKIE = "session-id-cookie";

	public static final String VERSION = "version";

	public static final String DOMAIN = "domain";

	public static final String MAX_AGE = "max-age";

	public static final String PATH = "path";

	public static final String SECURE = "secure";

	public static final String CUSTOM_HEADER = "custom-header";

	public static final String HEADER_FIELD = "header-field";

	public static final String FIELD_NAME = "field-name";

	public static final String FIELD_VALUE = "field-value";

	public static final String EMAIL_NOTIFY = "email-notify";

	public static final String NOTIFIER_ID = "notifier-id";

	public static final String NOTIFY_LOG_LEVEL = "level";

	public static final String SMTP_ADDRESS = "smtp-address";

	public static final String FROM_ADDRESS = "from-address";

	public static final String TO_ADDRESS = "to-address";

	public static final String CC_ADDRESS = "cc-address";

	public static final String BCC_ADDRESS = "bcc-address";

	public static final String SESSION_CONFIG = "session-config";

	public static final String THREAD_POOL = "thread-pool";

	/**
	 * MIN_THREAD, MAX_THREAD and CHANGE_RATE are children of thread-pool read by
	 * commonFillThreadPool. CHANGE_RATE fills the step property.
	 */
	public static final String MIN_THREAD = "min";

	public static final String MAX_THREAD = "max";

	public static final String CHANGE_RATE = "step";

	public static final String MAX_IDLE = "max-idle-time";

	public static final String MAX_WAIT_QUEUE = "max-wait-queue";

	public static final String MAX_QUEUE = "max-queue";

	public static final String THREAD_STATE_NOTIFY = "thread-state-notify";

	public static final String AUTO_RESTART = "auto-restart";

	public static final String THREAD_STATE = "thread-state";

	public static final String MAX_THREAD_ACTIVE_TIME = "max-thread-active-time";

	public static final String MAX_BLOCKED_THREADS = "max-blocked-thread";

	public static final String MAX_BLOCKED_THREAD_RATE = "max-blocked-thread-rate";

	public static final String NOTIFY_THRESHOLD = "notify-threshold";

	public static final String RESTART_THRESHOLD = "restart-threshold";

	public static final String NOTIFY_SUBJECT = "notify-subject";

	public static final String RESTART_SUBJECT = "restart-subject";

	/**
	 * Passed as the fallback to getSubtreeValueDefault when a log target is read. A log element
	 * with no target element therefore gets a single console handler.
	 */
	public static final String STD_OUT = "stdout";

	public static final String FILE = "file";

	/**
	 * Matched ignoring case to attach a console handler followed by a file handler. The reversed
	 * spelling is matched separately, as FILE + ":" + STD_OUT.
	 */
	public static final String BOTH = "stdout:file";

	/**
	 * Kept as text because getProperTypeFromString takes its default as a string.
	 * commonFillFileHandler passes it for buffer-size.
	 */
	public static final String DEFAULT_BUFFER_SIZE = "4096";

	/**
	 * Default text for file-per-day. commonFillFileHandler stores the parsed value through
	 * setValidHour.
	 */
	public static final String DEFAULT_FILE_PER_DAY = "1";

	/**
	 * Shared by every fill method to create JAXB instances. It is an instance field, so each
	 * converter has its own factory.
	 */
	private ObjectFactory webMainFactory = new ObjectFactory();

	/**
	 * Builds the root WebContainer in a fixed order: monitoring, redirect-stdout, redirect-stderr,
	 * shutdown-timeout, every context-group, then session-cluster. Each optional part is set only
	 * when its element or value is present. Any XMLConverterException thrown deeper, for example
	 * by a listener without a listener-id, propagates out, and no partial container is returned.
	 */
	public Object constructJAXBObject(XMLTree xmlTree) throws JAXBException,
			IOException {
		// A null tree or a root with another name gives null rather than an exception, so callers
		// must check the result before casting it.
		if (xmlTree == null || !xmlTree.getName().equals(WEB_MAIN_CONFIG))
			return null;
		
		WebContainer webContainer = webMainFactory.createWebContainer();
		
		// 1. monitoring
		XMLTree monitoringTree = xmlTree.getFirstElement(MONITORING);
		if (monitoringTree != null) {
			webContainer.setMonitoring(superFillMonitoring(monitoringTree));
		}
		// 2. redirect-stdout
		Boolean redirectStdout = (Boolean) ValidString
				.getProperTypeFromString(xmlTree, REDIRECT_STDOUT,
						2, false, "false");
		// Code 2 is used with every Boolean cast in this file, and the string after false is the
		// default text. When ValidString returns null, the setter is skipped and the JAXB property
		// stays unset.
		if (redirectStdout != null) {
			webContainer.setRedirectStdout(redirectStdout);
		}
		// 3. redirect-stderr
		Boolean redirectStderr = (Boolean) ValidString
				.getProperTypeFromString(xmlTree, REDIRECT_STDERR,
						2, false, "false");
		if (redirectStderr != null) {
			webContainer.setRedirectStderr(redirectStderr);
		}
		// 4. shutdown-timeout
		Long shutdownTimeout = (Long) ValidString.getProperTypeFromString(
				xmlTree, SHUTDOWN_TIMEOUT, 3, false, "-1");
		// The only Long value in the file. It is read with code 3, and the cast must change if the
		// code ever does.
		if (shutdownTimeout != null) {
			webContainer.setShutdownTimeout(shutdownTimeout);
		}
		// 5. context-group
		Enumeration ctxGrps = xmlTree.elements(CONTEXT_GROUP);
		// Every context-group child is converted and appended in document order. With no such
		// children the list stays empty and no error is raised.
		while (ctxGrps.hasMoreElements()) {
			XMLTree ctxGrp = (XMLTree) ctxGrps.nextElement();
			webContainer.getContextGroup().add(superFillContextGroup(ctxGrp));
		}
		// 6. session-cluster
		XMLTree sessionClusterTree = xmlTree.getFirstElement(SESSION_CLUSTERING);
		// The same fillSessionCluster is used here at container level and again inside each
		// context group, so both levels accept identical content.
		if (sessionClusterTree != null) {
			webContainer.setSessionCluster(fillSessionCluster(sessionClusterTree));
		}
		
		// Holds only the properties the loop above could set. Reading values back from the JAXB
		// object may therefore give null for missing elements.
		return webContainer;
	}

	/**
	 * getType, getSystemID and getPublicID all pass the same 4. Changing one without the others
	 * would pair this converter with another type's document identifiers.
	 */
	public int getType() {
		return 4;
	}

	/**
	 * The system identifier comes from WIOParameters for the same type number that getType
	 * returns.
	 */
	public String getSystemID() {
		return WIOParameters.getSystemID(4);
	}

	public String getPublicID() {
		return WIOParameters.getPublicID(4);
	}

	/**
	 * Both reverse-direction hooks return null, so this converter only turns XML into JAXB
	 * objects.
	 */
	public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
		return null;
	}

	public XMLTree constructXMLTree(Object object) {
		return null;
	}

	/**
	 * Reads three monitoring intervals as Integers. Each is read with code 0 and default text
	 * 300000, and any value that comes back null is left unset.
	 */
	private MonitoringType superFillMonitoring(XMLTree monitoringTree)
			throws JAXBException, XMLConverterException {
		MonitoringType monitoring = webMainFactory.createMonitoringType();
		
		// 1. check-thread-pool
		Integer checkThreadPool = (Integer) ValidString
				.getProperTypeFromString(monitoringTree, THREAD_POOL_CHECK,
						0, false, "300000");
		// The setter is skipped on null, so a missing interval leaves the property unset.
		if (checkThreadPool != null) {
			monitoring.setCheckThreadPool(checkThreadPool);
		}
		// 2. check-class-reload
		Integer ceckClassReload = (Integer) ValidString
				.getProperTypeFromString(monitoringTree, SERVLET_RELOAD_CHECK,
						0, false, "300000");
		if (ceckClassReload != null) {
			monitoring.setCheckClassReload(ceckClassReload);
		}
		// 3. check-session
		Integer checkSession = (Integer) ValidString.getProperTypeFromString(
				monitoringTree, SESSION_CHECK, 0, false,
				"300000");
		if (checkSession != null) {
			monitoring.setCheckSession(checkSession);
		}

		return monitoring;
	}

	/**
	 * Builds one ContextGroupType and visits ten parts in order. Only the virtual-host loop can
	 * add more than one entry; the other parts take the first matching child and ignore later
	 * duplicates.
	 */
	private ContextGroupType superFillContextGroup(XMLTree ctxGrp)
			throws XMLConverterException, JAXBException {
		ContextGroupType contextGroup = webMainFactory.createContextGroupType();
		
		// 1. group-name
		String groupName = XMLUtil.getSubtreeValue(ctxGrp, GROUP_NAME);
		// An empty group-name is dropped rather than stored, so the group name stays null.
		if (ValidString.notEmptyString(groupName)) {
			contextGroup.setGroupName(groupName);
		}

		// 2. encoding
		XMLTree encodingTree = ctxGrp.getFirstElement(ENCODING);
		// Only the first encoding child is read. A second encoding element is silently ignored.
		if (encodingTree != null) {
			contextGroup.setEncoding(fillEncoding(encodingTree));
		}

		// 3. print-error-to-browser
		Boolean printErrorToBrowser = (Boolean) ValidString
				.getProperTypeFromString(ctxGrp, PRINT_ERROR_TO_BROWSER,
						2, false, "false");
		if (printErrorToBrowser != null) {
			contextGroup.setPrintErrorToBrowser(printErrorToBrowser);
		}

		// 4. session-config
		XMLTree sessionConfigTree = ctxGrp.getFirstElement(SESSION_CONFIG);
		if (sessionConfigTree != null) {
			contextGroup.setSessionConfig(fillSessionConfig(sessionConfigTree));
		}

		// 5. jsp-engine
		XMLTree jspEngineTree = ctxGrp.getFirstElement(JSP_ENGINE);
		if (jspEngineTree != null) {
			contextGroup.setJspEngine(fillJspEngine(jspEngineTree));
		}

		// 6. logging
		XMLTree loggingTree = ctxGrp.getFirstElement(LOGGING);
		if (loggingTree != null) {
			contextGroup.setLogging(fillLogging(loggingTree));
		}

		// 7. virtual-host
		Enumeration virtualList = ctxGrp.elements(VIRTUAL_HOST);
		// Each virtual host must carry a name. One host without a name throws from fillVirtualHost
		// and aborts the whole group.
		while (virtualList.hasMoreElements()) {
			XMLTree virtualTree = (XMLTree) virtualList.nextElement();
			contextGroup.getVirtualHost().add(fillVirtualHost(virtualTree));
		}

		// 8. webserver-connection
		XMLTree webserverConnectionTree = ctxGrp.getFirstElement(WEBSERVER_CONNECTION);
		// Every listener kind lives under one webserver-connection element. Only the first such
		// element is read.
		if (webserverConnectionTree != null) {
			contextGroup.setWebserverConnection(fillWebServerConnection(webserverConnectionTree));
		}

		// 9. session-cluster
		XMLTree sessionClusterTree = ctxGrp.getFirstElement(SESSION_CLUSTERING);
		if (sessionClusterTree != null) {
			contextGroup.setSessionCluster(fillSessionCluster(sessionClusterTree));
		}

		// 10. response-header
		XMLTree responceHeaderTree = ctxGrp.getFirstElement(RESPONSE_HEADER);
		if (responceHeaderTree != null) {
			contextGroup.setResponseHeader(fillResponseHeader(responceHeaderTree));
		}

		return contextGroup;
	}

	/**
	 * Fills one mixed listener list, grouped by kind rather than by document position. For
	 * example, XML holding http, webtob, http in that order yields webtob, http, http, because
	 * every webtob-listener is added before any http-listener.
	 */
	private WebserverConnectionType fillWebServerConnection(
			XMLTree webserverConnectionTree) throws JAXBException,
			XMLConverterException {
		WebserverConnectionType webserverConnection = webMainFactory
				.createWebserverConnectionType();
		
		// 1. webtob-listener
		Enumeration webtobEnum = webserverConnectionTree
				.elements(WEBTOB_LISTENER);
		// Each listener fill method throws when listener-id or thread-pool is missing, so one bad
		// listener aborts the connection element.
		while (webtobEnum.hasMoreElements()) {
			XMLTree webtobTree = (XMLTree) webtobEnum.nextElement();
			webserverConnection.getWebtobListenerOrHttpListenerOrTcpListener()
					.add(fillWebToBListener(webtobTree));
		}

		// 2. http-listener
		Enumeration httpEnum = webserverConnectionTree.elements(HTTP_LISTENER);
		while (httpEnum.hasMoreElements()) {
			XMLTree httpTree = (XMLTree) httpEnum.nextElement();
			webserverConnection.getWebtobListenerOrHttpListenerOrTcpListener()
					.add(fillHttpListener(httpTree));
		}

		// 3. tcp-listener
		Enumeration tcpEnum = webserverConnectionTree.elements(TCP_LISTENER);
		while (tcpEnum.hasMoreElements()) {
			XMLTree tcpTree = (XMLTree) tcpEnum.nextElement();
			webserverConnection.getWebtobListenerOrHttpListenerOrTcpListener()
					.add(fillTCPListener(tcpTree));
		}

		// 4. udp-listener
		Enumeration udpEnum = webserverConnectionTree.elements(UDP_LISTENER);
		while (udpEnum.hasMoreElements()) {
			XMLTree udpTree = (XMLTree) udpEnum.nextElement();
			webserverConnection.getWebtobListenerOrHttpListenerOrTcpListener()
					.add(fillUDPListener(udpTree));
		}

		// 5. ajp13-listener
		Enumeration ajpEnum = webserverConnectionTree.elements(AJP13_LISTENER);
		while (ajpEnum.hasMoreElements()) {
			XMLTree ajpTree = (XMLTree) ajpEnum.nextElement();
			webserverConnection.getWebtobListenerOrHttpListenerOrTcpListener()
					.add(fillAjp13Listener(ajpTree));
		}

		// 6. tmax-listener
		Enumeration tmaxEnum = webserverConnectionTree.elements(TMAX_LISTENER);
		while (tmaxEnum.hasMoreElements()) {
			XMLTree tmaxTree = (XMLTree) tmaxEnum.nextElement();
			// Tmax listeners are appended last, after every other kind.
			webserverConnection.getWebtobListenerOrHttpListenerOrTcpListener()
					.add(fillTmaxListener(tmaxTree));
		}

		return webserverConnection;
	}

	/**
	 * Requires a non-empty virtual-host-name and collects the host names from every host-list
	 * child.
	 */
	private VirtualHostType fillVirtualHost(XMLTree virtualTree)
			throws JAXBException, XMLConverterException {
		VirtualHostType virtualHost = webMainFactory.createVirtualHostType();
		
		// virtual-host-name
		String vhName = XMLUtil.getSubtreeValue(virtualTree, VIRTUAL_HOST_NAME);
		if (ValidString.notEmptyString(vhName)) {
			virtualHost.setVirtualHostName(vhName);
		} else {
			// The exception carries the element path as text, for example
			// virtual-host/virtual-host-name, alongside message key _6001.
			throw new XMLConverterException(JeusMessage_Converter._6001, VIRTUAL_HOST + "/" + VIRTUAL_HOST_NAME);
		}

		// host-list
		Enumeration hostListEnum = virtualTree.elements(HOST_LIST);
		while (hostListEnum.hasMoreElements()) {
			XMLTree hostTree = (XMLTree) hostListEnum.nextElement();
			String hostName = hostTree.getValue();
			// Empty host-list entries are skipped, so a host list of "a", "" and "b" stores just a
			// and b.
			if (ValidString.notEmptyString(hostName)) {
				virtualHost.getHostList().add(hostName);
			}
		}

		return virtualHost;
	}

	/**
	 * Copies the JSP engine settings. The Boolean keep-generated has default text true, and the
	 * string settings are stored only when they are not empty.
	 */
	private JspEngineType fillJspEngine(XMLTree jspEngineTree)
			throws JAXBException, XMLConverterException {
		JspEngineType jspEngine = webMainFactory.createJspEngineType();
		
		// keep-generated
		Boolean keepJenerated = (Boolean) ValidString.getProperTypeFromString(
				jspEngineTree, KEEP_GENERATED, 2, false,
				"true");
		// keep-generated is the one Boolean in this file read with default text "true", while most
		// of the others use "false".
		if (keepJenerated != null) {
			jspEngine.setKeepGenerated(keepJenerated);
		}
		// compile-encoding
		String compileEncoding = XMLUtil.getSubtreeValue(jspEngineTree, COMPILE_ENCODING);
		if (ValidString.notEmptyString(compileEncoding)) {
			jspEngine.setCompileEncoding(compileEncoding);
		}
		// java-compiler
		String javaCompiler = XMLUtil.getSubtreeValue(jspEngineTree, JAVA_COMPILER);
		if (ValidString.notEmptyString(javaCompiler)) {
			jspEngine.setJavaCompiler(javaCompiler);
		}
		// jsp-work-dir
		String jspWorkDir = XMLUtil.getSubtreeValue(jspEngineTree, JSPWORK_DIR);
		if (ValidString.notEmptyString(jspWorkDir)) {
			jspEngine.setJspWorkDir(jspWorkDir);
		}
		// compile-output-dir
		String compileOutputDir = XMLUtil.getSubtreeValue(jspEngineTree, COMPILE_OUTPUT_DIR);
		if (ValidString.notEmptyString(compileOutputDir)) {
			jspEngine.setCompileOutputDir(compileOutputDir);
		}
		// compile-option
		String compileOption = XMLUtil.getSubtreeValue(jspEngineTree, COMPILE_OPTION);
		if (ValidString.notEmptyString(compileOption)) {
			jspEngine.setCompileOption(compileOption);
		}
		// check-included-jspfile
		Boolean checkIncludedJspfile = (Boolean) ValidString
				.getProperTypeFromString(jspEngineTree, WEBDDJaxbConverter.CHECK_INCLUDED_JSPFILE,
						2, false, null);
		// The element name comes from WEBDDJaxbConverter, and no default text is passed. The
		// property is set only when a value is produced.
		if (checkIncludedJspfile != null) {
			jspEngine.setCheckIncludedJspfile(checkIncludedJspfile);
		}

		return jspEngine;
	}

	/**
	 * Each of user-log and access-log is optional. Only the first of each is read, and a logging
	 * element with neither yields an empty LoggingType.
	 */
	private LoggingType fillLogging(XMLTree loggingTree) throws JAXBException,
			XMLConverterException {
		LoggingType logging = webMainFactory.createLoggingType();
		
		// user-log
		XMLTree userLogTree = loggingTree.getFirstElement(USER_LOG);
		if (userLogTree != null) {
			logging.setUserLog(subFillUserLog(userLogTree));
		}

		// access-log
		XMLTree accessLogTree = loggingTree.getFirstElement(ACCESS_LOG);
		if (accessLogTree != null) {
			logging.setAccessLog(subFillAccessLog(accessLogTree));
		}

		return logging;
	}

	/**
	 * Delegates each of the three directions to setEncoding, so request, response and postdata
	 * encodings share one format: a forced value and a default value.
	 */
	private EncodingType fillEncoding(XMLTree encodingTree)
			throws JAXBException {
		EncodingType encoding = webMainFactory.createEncodingType();
		
		// 1. request-encoding
		XMLTree requestEncodingTree = encodingTree.getFirstElement(REQUEST_ENCODING);
		if (requestEncodingTree != null) {
			encoding.setRequestEncoding(setEncoding(requestEncodingTree));
		}

		// 2. response-encoding
		XMLTree responseEncodingTree = encodingTree.getFirstElement(RESPONSE_ENCODING);
		if (responseEncodingTree != null) {
			encoding.setResponseEncoding(setEncoding(responseEncodingTree));
		}

		// 3. postdata-encoding
		XMLTree postdataEncodingTree = encodingTree.getFirstElement(POSTDATA_ENCODING);
		if (postdataEncodingTree != null) {
			encoding.setPostdataEncoding(setEncoding(postdataEncodingTree));
		}

		return encoding;
	}

	/**
	 * Reads shared, timeout and persistent. timeout is an Integer with default text 30, and both
	 * flags have default text false.
	 */
	private SessionConfigType fillSessionConfig(XMLTree sessionConfigTree)
			throws JAXBException, XMLConverterException {
		SessionConfigType sessionConfig = webMainFactory
				.createSessionConfigType();
		
		// shared
		Boolean shared = (Boolean) ValidString.getProperTypeFromString(
				sessionConfigTree, SHARED_SESSION, 2,
				false, "false");
		if (shared != null) {
			sessionConfig.setShared(shared);
		}

		// timeout
		Integer timeout = (Integer) ValidString.getProperTypeFromString(
				sessionConfigTree, SESSION_TIMEOUT, 0,
				false, "30");
		if (timeout != null) {
			sessionConfig.setTimeout(timeout);
		}

		// persistent
		Boolean persistent = (Boolean) ValidString
				.getProperTypeFromString(sessionConfigTree, PERSISTENT_SESSION,
						2, false, "false");
		if (persistent != null) {
			sessionConfig.setPersistent(persistent);
		}

		return sessionConfig;
	}

	/**
	 * Creates an EncodingSubType from the forced and default children of any encoding element
	 * passed in, despite the parameter name. Empty values are left unset.
	 */
	private EncodingSubType setEncoding(XMLTree requestEncodingTree)
			throws JAXBException {
		EncodingSubType requestEncoding = webMainFactory
				.createEncodingSubType();
		
		// forced
		String forced = XMLUtil.getSubtreeValue(requestEncodingTree, FORCED);
		if (ValidString.notEmptyString(forced)) {
			requestEncoding.setForced(forced);
		}
		// default
		String defaultEnc = XMLUtil.getSubtreeValue(requestEncodingTree, DEFAULT);
		if (ValidString.notEmptyString(defaultEnc)) {
			requestEncoding.setDefault(defaultEnc);
		}
		
		return requestEncoding;
	}

	/**
	 * Fills Webtob Listener
	 * 
	 * @param webtobTree
	 * @return Webtob Listener JAXB Object
	 */
	private WebtobListenerType fillWebToBListener(XMLTree webtobTree)
			throws JAXBException, XMLConverterException {
		// Checks listener-id first and thread-pool only after the scalar fields. A listener
		// missing both therefore reports webtob-listener/listener-id.
		Integer port;
		WebtobListenerType webtobListener = webMainFactory
				.createWebserverConnectionTypeWebtobListener();
		
		// 1. listener-id.
		String listenerID = XMLUtil.getSubtreeValue(webtobTree, LISTENER_ID);
		if (ValidString.notEmptyString(listenerID)) {
			webtobListener.setListenerId(listenerID);
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, WEBTOB_LISTENER+"/"+LISTENER_ID);
		}

		// 2. port.
		port = (Integer) ValidString.getProperTypeFromString(webtobTree, PORT,
				0, true, null);
		// port is read with the flag true and no default text, unlike the other numeric fields
		// here, which pass false and a default.
		if (port != null) {
			webtobListener.setPort(port);
		}

		// 3. output-buffer-size.
		Integer outputBufferSize = (Integer) ValidString
				.getProperTypeFromString(webtobTree, OUTPUT_BUFFER_SIZE,
						0, false, "8192");
		if (outputBufferSize != null) {
			webtobListener.setOutputBufferSize(outputBufferSize);
		}

		// 3. postdata-read-timeout.
		Integer postdataReadTimeout = (Integer) ValidString
				.getProperTypeFromString(webtobTree, POSTDATA_READ_TIMEOUT,
						0, false, "30000");
		if (postdataReadTimeout != null) {
			webtobListener.setPostdataReadTimeout(postdataReadTimeout);
		}

		// 4. scheme.
		String scheme = XMLUtil.getSubtreeValueDefault(webtobTree, SCHEME, "http");
		if (ValidString.notEmptyString(scheme)) {
			webtobListener.setScheme(scheme);
		}

		// 5. hth-count.
		Integer hthCount = (Integer) ValidString.getProperTypeFromString(
				webtobTree, HTH_COUNT, 0, false, "1");
		if (hthCount != null) {
			webtobListener.setHthCount(hthCount);
		}

		// 6. disable-pipe.
		Boolean disablePipe = (Boolean) ValidString.getProperTypeFromString(
				webtobTree, DISABLE_PIPE, 2, false,
				"false");
		if (disablePipe != null) {
			webtobListener.setDisablePipe(disablePipe);
		}

		// 7. read-timeout.
		Integer readTimeout = (Integer) ValidString.getProperTypeFromString(
				webtobTree, READ_TIMEOUT, 0, false, "0");
		// read-timeout has default text 0, while the reconnect-timeout below has default text -1.
		if (readTimeout != null) {
			webtobListener.setReadTimeout(readTimeout);
		}

		// 8. thread-pool.
		XMLTree pool = webtobTree.getFirstElement(THREAD_POOL);
		// A missing thread-pool is an error for every listener kind and for webtob backups. Here
		// it throws with the path webtob-listener/thread-pool.
		if (pool != null) {
			webtobListener.setThreadPool(commonFillThreadPool(pool));
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, WEBTOB_LISTENER+"/"+THREAD_POOL);
		}
		
		// 9. webtob-address.
		String webtobAddress = XMLUtil.getSubtreeValue(webtobTree, WEBTOB_ADDRESS);
		if (ValidString.notEmptyString(webtobAddress)) {
			webtobListener.setWebtobAddress(webtobAddress);
		}

		// 10. registration-id.
		String registrationId = XMLUtil.getSubtreeValue(webtobTree, REGISTRATION_ID);
		if (ValidString.notEmptyString(registrationId)) {
			webtobListener.setRegistrationId(registrationId);
		}

		// 11. webtob-home
		String webtobHome = XMLUtil.getSubtreeValue(webtobTree, WEBTOB_HOME);
		if (ValidString.notEmptyString(webtobHome)) {
			webtobListener.setWebtobHome(webtobHome);
		}

		// 12. reconnect-timeout.
		Integer reconnectTimeout = (Integer) ValidString
				.getProperTypeFromString(webtobTree, RECONNECT_TIMEOUT,
						0, false, "-1");
		if (reconnectTimeout != null) {
			webtobListener.setReconnectTimeout(reconnectTimeout);
		}

		// 13. request-queueing.
		Boolean requestQueueing = (Boolean) ValidString
				.getProperTypeFromString(webtobTree, REQUEST_QUEUEING,
						2, false, "true");
		// The request-queueing value is stored through setRequestPrefetch, which is the property
		// to look for when reading the result.
		if (requestQueueing != null) {
			webtobListener.setRequestPrefetch(requestQueueing);
		}

		// 14. webtob-backup.
		Enumeration descs = webtobTree.elements(WEBTOB_BACKUP_SERVER);
		// Backups are appended in document order. Each backup needs its own thread-pool, or
		// fillWebTobBackup throws.
		while (descs.hasMoreElements()) {
			XMLTree backup = (XMLTree) descs.nextElement();
			webtobListener.getWebtobBackup().add(fillWebTobBackup(backup));
		}

		return webtobListener;
	}
	
	/**
	 * Unlike the other listeners, most string fields here are tested only for null. An empty
	 * element such as an empty server-type is therefore stored as an empty string.
	 */
	private TmaxListenerType fillTmaxListener(XMLTree tmaxTree)
	throws JAXBException, XMLConverterException {
		Integer port;
		TmaxListenerType tmaxListener = webMainFactory
		.createWebserverConnectionTypeTmaxListener();
		
		// 1. listener-id.
		String listenerID = XMLUtil.getSubtreeValue(tmaxTree, LISTENER_ID);
		if (ValidString.notEmptyString(listenerID)) {
			tmaxListener.setListenerId(listenerID);
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, TMAX_LISTENER+"/"+LISTENER_ID);
		}
		
		// 2. port.
		port = (Integer) ValidString.getProperTypeFromString(tmaxTree, PORT, 0, true, null);
		if (port != null) {
			tmaxListener.setPort(port);
		}
		
		// 3. output-buffer-size.
		Integer outputBufferSize = (Integer) ValidString
		.getProperTypeFromString(tmaxTree, OUTPUT_BUFFER_SIZE,
				0, false, "8192");
		if (outputBufferSize != null) {
			tmaxListener.setOutputBufferSize(outputBufferSize);
		}
		
		// 3. postdata-read-timeout.
		Integer postdataReadTimeout = (Integer) ValidString
		.getProperTypeFromString(tmaxTree, POSTDATA_READ_TIMEOUT,
				0, false, "30000");
		if (postdataReadTimeout != null) {
			tmaxListener.setPostdataReadTimeout(postdataReadTimeout);
		}

		// reconnect-timeout uses the same default text -1 as the webtob listener.
		Integer reconnectTimeout = (Integer) ValidString
		.getProperTypeFromString(tmaxTree, RECONNECT_TIMEOUT,
				0, false, "-1");
		if (reconnectTimeout != null) {
			tmaxListener.setReconnectTimeout(reconnectTimeout);
		}

		// Both addresses pass a fixed default text to getSubtreeValueDefault. The null checks
		// around them only matter if that lookup can still return null.
		String webserverAddress = XMLUtil.getSubtreeValueDefault(tmaxTree, TMAX_ADDRESS, "127.0.0.1");
		if (webserverAddress != null) {
			tmaxListener.setTmaxAddress(webserverAddress);
		}	
		
		String serverGroupName = XMLUtil.getSubtreeValue(tmaxTree, TMAX_SERVER_GROUP_NAME);
		if (serverGroupName != null) {
			tmaxListener.setServerGroupName(serverGroupName);
		}				
		
		String serverType = XMLUtil.getSubtreeValue(tmaxTree, TMAX_SERVER_TYPE);
		if (serverType != null) {
			tmaxListener.setServerType(serverType);
		}	
		
		String tmaxVersion = XMLUtil.getSubtreeValue(tmaxTree, TMAX_VERSION);
		if (tmaxVersion != null) {
			tmaxListener.setTmaxVersion(tmaxVersion);
		}				
		
		String XAResourceClass = XMLUtil.getSubtreeValue(tmaxTree, XARESOURCE_CLASS);
		if (XAResourceClass != null) {
			tmaxListener.setXaresourceClass(XAResourceClass);
		}				
		
		String serverName = XMLUtil.getSubtreeValue(tmaxTree, TMAX_SERVER_NAME);
		if (serverName != null) {
			tmaxListener.setServerName(serverName);
		}				
		
		String backupAddress = XMLUtil.getSubtreeValueDefault(tmaxTree, TMAX_BACKUP_ADDRESS, "127.0.0.1");
		if (backupAddress != null) {
			tmaxListener.setTmaxBackupAddress(backupAddress);
		}
		
		// No default text is passed, so the backup port is set only when the element yields a
		// value.
		Integer backupPort = (Integer) ValidString.getProperTypeFromString(tmaxTree, TMAX_BACKUP_PORT, 0, false, null);
		if (backupPort != null) {
			tmaxListener.setTmaxBackupPort(backupPort);
		}
			
		String backupServerGroupName = XMLUtil.getSubtreeValue(tmaxTree, TMAX_BACKUP_SERVER_GROUP_NAME);
		if (backupServerGroupName != null) {
			tmaxListener.setBackupServerGroupName(backupServerGroupName);
		}				
		
		// thread-pool is checked last here. Every earlier value is read before a missing pool
		// throws with the path tmax-listener/thread-pool.
		XMLTree pool = tmaxTree.getFirstElement(THREAD_POOL);
		if (pool != null) {
			tmaxListener.setThreadPool(commonFillThreadPool(pool));
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, TMAX_LISTENER+"/"+THREAD_POOL);
		}
		
		return tmaxListener;
	}

	/**
	 * Fills Http Listener
	 * 
	 * @param httpTree
	 * @return Http Listener JAXB Object
	 */
	private HttpListenerType fillHttpListener(XMLTree httpTree)
			throws JAXBException, XMLConverterException {
		// Reads the common listener fields, then back-log, server-access-control and
		// allowed-server. back-log has no default text and stays unset when it is absent.
		Integer port;
		HttpListenerType httpListener = webMainFactory
				.createWebserverConnectionTypeHttpListener();
		
		// 1. listener-id
		String listenerID = XMLUtil.getSubtreeValue(httpTree, LISTENER_ID);
		if (ValidString.notEmptyString(listenerID)) {
			httpListener.setListenerId(listenerID);
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, HTTP_LISTENER+"/"+LISTENER_ID);
		}

		// 2. port
		port = (Integer) ValidString.getProperTypeFromString(httpTree, PORT,
				0, true, null);
		if (port != null) {
			httpListener.setPort(port);
		}

		// 3. output-buffer-size
		Integer outputBufferSize = (Integer) ValidString
				.getProperTypeFromString(httpTree, OUTPUT_BUFFER_SIZE,
						0, false, "8192");
		if (outputBufferSize != null) {
			httpListener.setOutputBufferSize(outputBufferSize);
		}

		// 4. postdata-read-timeout
		Integer postdataReadTimeout = (Integer) ValidString
				.getProperTypeFromString(httpTree, POSTDATA_READ_TIMEOUT,
						0, false, "30000");
		if (postdataReadTimeout != null) {
			httpListener.setPostdataReadTimeout(postdataReadTimeout);
		}

		// 5. scheme
		String scheme = XMLUtil.getSubtreeValueDefault(httpTree, SCHEME, "http");
		if (ValidString.notEmptyString(scheme)) {
			httpListener.setScheme(scheme);
		}

		// 6. thread-pool
		XMLTree pool = httpTree.getFirstElement(THREAD_POOL);
		if (pool != null) {
			httpListener.setThreadPool(commonFillThreadPool(pool));
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, HTTP_LISTENER+"/"+THREAD_POOL);
		}

		// 7. backlog
		Integer backLog = (Integer) ValidString.getProperTypeFromString(
				httpTree, BACK_LOG, 0, false, null);
		if (backLog != null) {
			httpListener.setBackLog(backLog);
		}

		// 8. server-access-control
		Boolean serverAccessControl = (Boolean) ValidString
				.getProperTypeFromString(httpTree, ACCESS_CONTROL,
						2, false, "false");
		if (serverAccessControl != null) {
			httpListener.setServerAccessControl(serverAccessControl);
		}

		// 8. allowed-server
		Enumeration servers = httpTree.getElements(ALLOWED_SERVER).elements();
		while (servers.hasMoreElements()) {
			XMLTree server = (XMLTree) servers.nextElement();
			httpListener.getAllowedServer().add(server.getValue());
		}

		return httpListener;
	}

	/**
	 * Fills TCP Listener
	 * 
	 * @param tcpTree
	 * @return TCP Listener JAXB Object
	 */
	private TcpListenerType fillTCPListener(XMLTree tcpTree)
			throws JAXBException, XMLConverterException {
		// Takes the same fields as the HTTP listener and adds dispatcher-config-class and
		// connection-handshaker-class. Both are stored only when they are not empty.
		Integer port;
		TcpListenerType tcpListener = webMainFactory
				.createWebserverConnectionTypeTcpListener();
		
		// 1. listener-id
		String listenerID = XMLUtil.getSubtreeValue(tcpTree, LISTENER_ID);
		if (ValidString.notEmptyString(listenerID)) {
			tcpListener.setListenerId(listenerID);
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, TCP_LISTENER+"/"+LISTENER_ID);
		}
		
		// 2. port
		port = (Integer) ValidString.getProperTypeFromString(tcpTree, PORT,
				0, true, null);
		if (port != null) {
			tcpListener.setPort(port);
		}

		// 3. output-buffer-size
		Integer outputBufferSize = (Integer) ValidString
				.getProperTypeFromString(tcpTree, OUTPUT_BUFFER_SIZE,
						0, false, "8192");
		if (outputBufferSize != null) {
			tcpListener.setOutputBufferSize(outputBufferSize);
		}

		// 4. postdata-read-timeout
		Integer postdataReadTimeout = (Integer) ValidString
				.getProperTypeFromString(tcpTree, POSTDATA_READ_TIMEOUT,
						0, false, "30000");
		if (postdataReadTimeout != null) {
			tcpListener.setPostdataReadTimeout(postdataReadTimeout);
		}

		// 5. scheme
		String scheme = XMLUtil.getSubtreeValueDefault(tcpTree, SCHEME, "http");
		if (ValidString.notEmptyString(scheme)) {
			tcpListener.setScheme(scheme);
		}

		// 6. thread-pool
		XMLTree pool = tcpTree.getFirstElement(THREAD_POOL);
		if (pool != null) {
			tcpListener.setThreadPool(commonFillThreadPool(pool));
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, TCP_LISTENER+"/"+THREAD_POOL);
		}

		// 7. backlog
		Integer backLog = (Integer) ValidString.getProperTypeFromString(
				tcpTree, BACK_LOG, 0, false, null);
		if (backLog != null) {
			tcpListener.setBackLog(backLog);
		}

		// 8. server-access-control
		Boolean serverAccessControl = (Boolean) ValidString
				.getProperTypeFromString(tcpTree, ACCESS_CONTROL,
						2, false, "false");
		if (serverAccessControl != null) {
			tcpListener.setServerAccessControl(serverAccessControl);
		}

		// 9. allowed-server
		Enumeration servers = tcpTree.getElements(ALLOWED_SERVER).elements();
		while (servers.hasMoreElements()) {
			XMLTree server = (XMLTree) servers.nextElement();
			tcpListener.getAllowedServer().add(server.getValue());
		}
		
		// 10. dispatcher-config-class
		String dispatcher = XMLUtil.getSubtreeValue(tcpTree, DISPATCHER_CONFIG_CLASS);
		if (ValidString.notEmptyString(dispatcher)) {
			tcpListener.setDispatcherConfigClass(dispatcher);
		}
		
		// 11. connection-handshaker-class
		String handshaker = XMLUtil.getSubtreeValue(tcpTree, CONNECTION_HANDSHAKER_CLASS);
		if (ValidString.notEmptyString(handshaker)) {
			tcpListener.setConnectionHandshakerClass(handshaker);
		}

		return tcpListener;
	}

	/**
	 * Fills UDP Listener
	 * 
	 * @param udpTree
	 * @return UDP Listener JAXB Object
	 */
	private UdpListenerType fillUDPListener(XMLTree udpTree)
			throws JAXBException, XMLConverterException {
		// Differs from the TCP listener by also reading input-buffer-size, with default text 8192,
		// and by not reading a connection handshaker class.
		Integer port;
		UdpListenerType udpListener = webMainFactory
				.createWebserverConnectionTypeUdpListener();
		
		// 1. listener-id
		String listenerID = XMLUtil.getSubtreeValue(udpTree, LISTENER_ID);
		if (ValidString.notEmptyString(listenerID)) {
			udpListener.setListenerId(listenerID);
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, UDP_LISTENER+"/"+LISTENER_ID);
		}

		// 2. port
		port = (Integer) ValidString.getProperTypeFromString(udpTree, PORT,
				0, true, null);
		if (port != null) {
			udpListener.setPort(port);
		}

		// 2. input-buffer-size
		Integer inputBufferSize = (Integer) ValidString
				.getProperTypeFromString(udpTree, INPUT_BUFFER_SIZE,
						0, false, "8192");
		if (inputBufferSize != null) {
			udpListener.setInputBufferSize(inputBufferSize);
		}

		// 3. output-buffer-size
		Integer outputBufferSize = (Integer) ValidString
				.getProperTypeFromString(udpTree, OUTPUT_BUFFER_SIZE,
						0, false, "8192");
		if (outputBufferSize != null) {
			udpListener.setOutputBufferSize(outputBufferSize);
		}

		// 4. postdata-read-timeout
		Integer postdataReadTimeout = (Integer) ValidString
				.getProperTypeFromString(udpTree, POSTDATA_READ_TIMEOUT,
						0, false, "30000");
		if (postdataReadTimeout != null) {
			udpListener.setPostdataReadTimeout(postdataReadTimeout);
		}

		// 5. scheme
		String scheme = XMLUtil.getSubtreeValueDefault(udpTree, SCHEME, "http");
		if (ValidString.notEmptyString(scheme)) {
			udpListener.setScheme(scheme);
		}

		// 6. thread-pool
		XMLTree pool = udpTree.getFirstElement(THREAD_POOL);
		if (pool != null) {
			udpListener.setThreadPool(commonFillThreadPool(pool));
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, UDP_LISTENER+"/"+THREAD_POOL);
		}

		// 7. backlog
		Integer backLog = (Integer) ValidString.getProperTypeFromString(
				udpTree, BACK_LOG, 0, false, null);
		if (backLog != null) {
			udpListener.setBackLog(backLog);
		}

		// 8. server-access-control
		Boolean serverAccessControl = (Boolean) ValidString
				.getProperTypeFromString(udpTree, ACCESS_CONTROL,
						2, false, "false");
		if (serverAccessControl != null) {
			udpListener.setServerAccessControl(serverAccessControl);
		}

		// 9. allowed-server
		Enumeration servers = udpTree.getElements(ALLOWED_SERVER).elements();
		while (servers.hasMoreElements()) {
			XMLTree server = (XMLTree) servers.nextElement();
			udpListener.getAllowedServer().add(server.getValue());
		}
		
		// 10. dispatcher-config-class
		String dispatcher = XMLUtil.getSubtreeValue(udpTree, DISPATCHER_CONFIG_CLASS);
		if (ValidString.notEmptyString(dispatcher)) {
			udpListener.setDispatcherConfigClass(dispatcher);
		}

		return udpListener;
	}

	/**
	 * Fills AJP13 Listener
	 * 
	 * @param ajpTree
	 * @return AJP13Listener JAXB Object
	 */
	private Ajp13ListenerType fillAjp13Listener(XMLTree ajpTree)
			throws JAXBException, XMLConverterException {
		// Reads the general listener fields first, then the AJP13-only busy-notify-page, then the
		// access-control fields. The error paths name ajp13-listener.
		Integer port;
		Ajp13ListenerType ajp13Listener = webMainFactory
				.createWebserverConnectionTypeAjp13Listener();
		
		// The ones for configuring as the listener in general.
		// 1. listener-id
		String listenerID = XMLUtil.getSubtreeValue(ajpTree, LISTENER_ID);
		if (ValidString.notEmptyString(listenerID)) {
			ajp13Listener.setListenerId(listenerID);
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, AJP13_LISTENER+"/"+LISTENER_ID);
		}

		// 2. port
		port = (Integer) ValidString.getProperTypeFromString(ajpTree, PORT,
				0, true, null);
		if (port != null) {
			ajp13Listener.setPort(port);
		}

		// 3. output-buffer-size
		Integer outputBufferSize = (Integer) ValidString
				.getProperTypeFromString(ajpTree, OUTPUT_BUFFER_SIZE,
						0, false, "8192");
		if (outputBufferSize != null) {
			ajp13Listener.setOutputBufferSize(outputBufferSize);
		}

		// 4. postdata-read-timeout
		Integer postdataReadTimeout = (Integer) ValidString
				.getProperTypeFromString(ajpTree, POSTDATA_READ_TIMEOUT,
						0, false, "30000");
		if (postdataReadTimeout != null) {
			ajp13Listener.setPostdataReadTimeout(postdataReadTimeout);
		}

		// 5. scheme
		String scheme = XMLUtil.getSubtreeValueDefault(ajpTree, SCHEME, "http");
		if (ValidString.notEmptyString(scheme)) {
			ajp13Listener.setScheme(scheme);
		}

		// 6. thread-pool
		XMLTree pool = ajpTree.getFirstElement(THREAD_POOL);
		if (pool != null) {
			ajp13Listener.setThreadPool(commonFillThreadPool(pool));
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, AJP13_LISTENER+"/"+THREAD_POOL);
		}

		// 7. backlog
		Integer backLog = (Integer) ValidString.getProperTypeFromString(
				ajpTree, BACK_LOG, 0, false, null);
		if (backLog != null) {
			ajp13Listener.setBackLog(backLog);
		}

		// The ones specific to AJP13 Listener
		// 8. busy-notify-page
		String busyNotifyPage = XMLUtil.getSubtreeValue(ajpTree, BUSY_NOTIFY_PAGE);
		if (ValidString.notEmptyString(busyNotifyPage)) {
			ajp13Listener.setBusyNotifyPage(busyNotifyPage);
		}

		// 9. server-access-control
		Boolean serverAccessControl = (Boolean) ValidString
				.getProperTypeFromString(ajpTree, ACCESS_CONTROL,
						2, false, "false");
		if (serverAccessControl != null) {
			ajp13Listener.setServerAccessControl(serverAccessControl);
		}

		// 10. allowed-server
		Enumeration servers = ajpTree.getElements(ALLOWED_SERVER).elements();
		while (servers.hasMoreElements()) {
			XMLTree server = (XMLTree) servers.nextElement();
			ajp13Listener.getAllowedServer().add(server.getValue());
		}

		return ajp13Listener;
	}

	/**
	 * session-routing has default text true and shared has default text false. session-server is
	 * optional, and only the first one is converted.
	 */
	private SessionClusterType fillSessionCluster(XMLTree sessionClusterTree)
			throws JAXBException, XMLConverterException {
		SessionClusterType sessionCluster = webMainFactory
				.createSessionClusterType();
		
		// session-routing
		Boolean routing = (Boolean) ValidString.getProperTypeFromString(
				sessionClusterTree, SESSION_ROUTING, 2,
				false, "true");
		if (routing != null) {
			sessionCluster.setSessionRouting(routing);
		}

		// shared
		Boolean shared = (Boolean) ValidString.getProperTypeFromString(
				sessionClusterTree, SHARED, 2, false,
				"false");
		if (shared != null) {
			sessionCluster.setShared(shared);
		}

		// session-server
		XMLTree sessionServerTree = sessionClusterTree
				.getFirstElement(SESSION_SERVER);
		if (sessionServerTree != null) {
			sessionCluster.setSessionServer(fillSessionServer(sessionServerTree));
		}

		return sessionCluster;
	}

	/**
	 * Fills Response Header
	 * 
	 * @param responceHeaderTree
	 * @return Response Header JAXB Object
	 */
	private ResponseHeaderType fillResponseHeader(XMLTree responceHeaderTree)
			throws JAXBException, XMLConverterException {
		// Each of session-id-cookie and custom-header is optional and contributes only when
		// present. A response-header with neither gives an empty ResponseHeaderType.
		ResponseHeaderType responseHeader = webMainFactory
				.createResponseHeaderType();
		
		// session-id-cookie
		XMLTree cookieInfo = responceHeaderTree
				.getFirstElement(SESSION_ID_COOKIE);
		if (cookieInfo != null) {
			XMLTree info = null;
			SessionIdCookieType sessionIdCookie = webMainFactory
					.createSessionIdCookieType();
			// version
			info = cookieInfo.getFirstElement(VERSION);
			// version, path and domain are copied as raw element values with no emptiness check,
			// so an empty element stores an empty string.
			if (info != null) {
				sessionIdCookie.setVersion(info.getValue());
			}

			// path
			info = cookieInfo.getFirstElement(PATH);
			if (info != null) {
				sessionIdCookie.setPath(info.getValue());
			}

			// max-age
			Integer maxAge = (Integer) ValidString.getProperTypeFromString(
					cookieInfo, MAX_AGE, 0, false, null);
			// max-age goes through ValidString as an Integer with no default text, and is set only
			// when a value is produced.
			if (maxAge != null) {
				sessionIdCookie.setMaxAge(maxAge);
			}

			// domain
			info = cookieInfo.getFirstElement(DOMAIN);
			if (info != null) {
				sessionIdCookie.setDomain(info.getValue());
			}

			// secure
			Boolean secure = (Boolean) ValidString.getProperTypeFromString(
					cookieInfo, SECURE, 2, false,
					"false");
			if (secure != null) {
				sessionIdCookie.setSecure(secure);
			}
			// The cookie object is attached even if none of its children were present.
			responseHeader.setSessionIdCookie(sessionIdCookie);
		}
		
		// custom-header
		XMLTree customHeaderInfo = responceHeaderTree
				.getFirstElement(CUSTOM_HEADER);
		// A CustomHeaderType is attached whenever the custom-header element exists. With no
		// header-field children its list is simply empty.
		if (customHeaderInfo != null) {
			Enumeration enum1 = customHeaderInfo.elements(HEADER_FIELD);
			CustomHeaderType customHeader = webMainFactory
					.createCustomHeaderType();
			while (enum1.hasMoreElements()) {
				XMLTree hfTree = (XMLTree) enum1.nextElement();
				HeaderFieldType headerField = webMainFactory.createHeaderFieldType();
				// field-name
				String hfName = XMLUtil.getSubtreeValue(hfTree, FIELD_NAME);
				// Name and value are tested for null only.
				if (hfName != null) {
					headerField.setFieldName(hfName);
				}
				// field-value
				String hfValue = XMLUtil.getSubtreeValue(hfTree, FIELD_VALUE);
				if (hfValue != null) {
					headerField.setFieldValue(hfValue);
				}
				// A header field is appended even when both name and value are absent, so the list
				// length always equals the number of header-field elements.
				customHeader.getHeaderField().add(headerField);
			}
			responseHeader.setCustomHeader(customHeader);
		}
		return responseHeader;
	}

	/**
	 * Both names are optional strings. The two timeouts are Integers with default texts 60000 for
	 * connect and 120000 for read.
	 */
	private SessionServerType fillSessionServer(XMLTree sessionServerTree)
			throws XMLConverterException, JAXBException {
		SessionServerType sessionServer = webMainFactory.createSessionServerType();
		
		// server-name
		String serverName = XMLUtil.getSubtreeValue(sessionServerTree, SERVER_NAME);
		if (ValidString.notEmptyString(serverName)) {
			sessionServer.setServerName(serverName);
		}

		// backup-server-name
		String backupServerName = XMLUtil.getSubtreeValue(sessionServerTree, BACKUP_SERVER_NAME);
		if (ValidString.notEmptyString(backupServerName)) {
			sessionServer.setBackupServerName(backupServerName);
		}

		// 3. connect-timeout.
		Integer connectTimeout = (Integer) ValidString
				.getProperTypeFromString(sessionServerTree, CONNECT_TIMEOUT,
						0, false, "60000");
		if (connectTimeout != null) {
			sessionServer.setConnectTimeout(connectTimeout);
		}

		// 4. read-timeout.
		Integer readTimeout = (Integer) ValidString.getProperTypeFromString(
				sessionServerTree, READ_TIMEOUT, 0,
				false, "120000");
		if (readTimeout != null) {
			sessionServer.setReadTimeout(readTimeout);
		}

		return sessionServer;
	}

	/**
	 * Fills webtob backup
	 * 
	 * @param backup
	 * @return WebtobBackup JAXB Object
	 */
	private WebtobBackupType fillWebTobBackup(XMLTree backup)
			throws JAXBException, XMLConverterException {
		// Reads the same settings as a webtob listener but no listener-id. The error path text is
		// the literal webtob-backup, which equals the WEBTOB_BACKUP_SERVER constant.
		Integer port;
		WebtobBackupType webtobBackup = webMainFactory.createWebtobBackupType();
		
		// 1. port.
		port = (Integer) ValidString.getProperTypeFromString(backup, PORT,
				0, true, null);
		if (port != null) {
			webtobBackup.setPort(port);
		}

		// 3. output-buffer-size.
		Integer outputBufferSize = (Integer) ValidString
				.getProperTypeFromString(backup, OUTPUT_BUFFER_SIZE,
						0, false, "8192");
		if (outputBufferSize != null) {
			webtobBackup.setOutputBufferSize(outputBufferSize);
		}

		// 4. postdata-read-timeout.
		Integer postdataReadTimeout = (Integer) ValidString
				.getProperTypeFromString(backup, POSTDATA_READ_TIMEOUT,
						0, false, "30000");
		if (postdataReadTimeout != null) {
			webtobBackup.setPostdataReadTimeout(postdataReadTimeout);
		}

		// 5. scheme.
		String scheme = XMLUtil.getSubtreeValueDefault(backup, SCHEME, "http");
		if (ValidString.notEmptyString(scheme)) {
			webtobBackup.setScheme(scheme);
		}

		// 6. hth-count.
		Integer hthCount = (Integer) ValidString.getProperTypeFromString(
				backup, HTH_COUNT, 0, false, "1");
		if (hthCount != null) {
			webtobBackup.setHthCount(hthCount);
		}

		// 7. disable-pipe.
		Boolean disablePipe = (Boolean) ValidString.getProperTypeFromString(
				backup, DISABLE_PIPE, 2, false, "false");
		if (disablePipe != null) {
			webtobBackup.setDisablePipe(disablePipe);
		}

		// 8. read-timeout.
		Integer readTimeout = (Integer) ValidString.getProperTypeFromString(
				backup, READ_TIMEOUT, 0, false, "0");
		if (readTimeout != null) {
			webtobBackup.setReadTimeout(readTimeout);
		}

		// 9. thread-pool.
		XMLTree pool = backup.getFirstElement(THREAD_POOL);
		if (pool != null) {
			webtobBackup.setThreadPool(commonFillThreadPool(pool));
		} else {
			throw new XMLConverterException(JeusMessage_Converter._6001, "webtob-backup"+"/"+THREAD_POOL);
		}

		// 10. webtob-address.
		String webtobAddress = XMLUtil.getSubtreeValue(backup, WEBTOB_ADDRESS);
		if (ValidString.notEmptyString(webtobAddress)) {
			webtobBackup.setWebtobAddress(webtobAddress);
		}

		// 11. registration-id.
		String registrationId = XMLUtil.getSubtreeValue(backup, REGISTRATION_ID);
		if (ValidString.notEmptyString(registrationId)) {
			webtobBackup.setRegistrationId(registrationId);
		}

		// 12. webtob-home.
		String webtobHome = XMLUtil.getSubtreeValue(backup, WEBTOB_HOME);
		if (ValidString.notEmptyString(webtobHome)) {
			webtobBackup.setWebtobHome(webtobHome);
		}

		// 13. reconnect-timeout.
		Integer reconnectTimeout = (Integer) ValidString
				.getProperTypeFromString(backup, RECONNECT_TIMEOUT,
						0, false, "-1");
		if (reconnectTimeout != null) {
			webtobBackup.setReconnectTimeout(reconnectTimeout);
		}

		return webtobBackup;
	}

	private AccessLogType subFillAccessLog(XMLTree accessLogTree)
			throws JAXBException, XMLConverterException {
		AccessLogType accessLog = webMainFactory.createAccessLogType();
		HandlerType handler;
		ConsoleHandlerType consoleHandler;
		FileHandlerType fileHandler;
		
		// The target is dereferenced without a null check, so this code relies on the
		// default-returning lookup to supply STD_OUT.
		String target = XMLUtil.getSubtreeValueDefault(accessLogTree, TARGET, STD_OUT);
		// Only none disables the access log. It then gets no handler, because the chain below
		// skips none without throwing.
		if (target.equalsIgnoreCase("none")) {
			accessLog.setEnable(false);
		}
		// The level is fixed at INFO regardless of the XML and is set again after the handler
		// choice.
		accessLog.setLevel("INFO");

		handler = webMainFactory.createHandlerType();
		if (target.equalsIgnoreCase(STD_OUT)) {
			consoleHandler = commonFillConsoleHandler();
			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(consoleHandler);
			accessLog.setHandler(handler);
		}
		else if (target.equalsIgnoreCase(FILE)) {
			fileHandler = commonFillFileHandler(accessLogTree);
			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(fileHandler);
			accessLog.setHandler(handler);
		}
		else if(target.equalsIgnoreCase(BOTH) || target.equalsIgnoreCase("default:stdout") || target.equalsIgnoreCase(BOTH) || target.equalsIgnoreCase(FILE + ":" + STD_OUT)) {
            handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsoleHandler());
            handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(accessLogTree));
            accessLog.setHandler(handler);
        } else if(!target.equalsIgnoreCase("none")) {
			// Any other target, such as syslog, throws with message key _6002, the name target and
			// the allowed text stdout|file.
			throw new XMLConverterException(JeusMessage_Converter._6002, new String[] {"target", STD_OUT+"|"+FILE});
        }
		
		accessLog.setLevel("INFO");

		// log-format is copied whenever it is not null, including an empty value.
		String format = XMLUtil.getSubtreeValue(accessLogTree, LOG_FORMAT);
		if (format != null) {
			accessLog.setFormat(format);
		}
		return accessLog;
	}

	/**
	 * Uses the same target rules as the access log, except that none only leaves the handler
	 * unset. There is no enable flag on the user log, and the level is always INFO.
	 */
	private UserLogType subFillUserLog(XMLTree userLogTree)
			throws JAXBException, XMLConverterException {
		UserLogType userLog = webMainFactory.createUserLogType();
		HandlerType handler;
		ConsoleHandlerType consoleHandler;
		FileHandlerType fileHandler;
		
		userLog.setLevel("INFO");
		handler = webMainFactory.createHandlerType();
		String target = XMLUtil.getSubtreeValueDefault(userLogTree, TARGET, STD_OUT);
		if (target.equalsIgnoreCase(STD_OUT)) {
			consoleHandler = commonFillConsoleHandler();
			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(consoleHandler);
			userLog.setHandler(handler);
		}
		else if (target.equalsIgnoreCase(FILE)) {
			fileHandler = commonFillFileHandler(userLogTree);
			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(fileHandler);
			userLog.setHandler(handler);
		}
		else if(target.equalsIgnoreCase(BOTH) || target.equalsIgnoreCase("default:stdout") || target.equalsIgnoreCase(BOTH) || target.equalsIgnoreCase(FILE + ":" + STD_OUT)) {
            handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsoleHandler());
            handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(userLogTree));
            userLog.setHandler(handler);
		} else if(!target.equalsIgnoreCase("none")) {
			throw new XMLConverterException(JeusMessage_Converter._6002, new String[] {"target", STD_OUT+"|"+FILE});
        }

		return userLog;
	}

	/**
	 * Serves both user-log and access-log elements despite the parameter name. It reads file-name,
	 * buffer-size, valid-day and file-per-day from whichever element is passed.
	 */
	private FileHandlerType commonFillFileHandler(XMLTree userLogTree)
			throws JAXBException, XMLConverterException {
		FileHandlerType fileHandler = webMainFactory.createHandlerTypeFileHandler();
		// The handler name is always the FILE text, and the console handler is always named
		// console, so each handler list holds at most one of each.
		fileHandler.setName(FILE);
		// file-name
		String fileName = XMLUtil.getSubtreeValue(userLogTree, FILE_NAME);
		if (fileName != null) {
			fileHandler.setFileName(fileName);
		}
		// buffer-size
		Integer buffersize = (Integer) ValidString.getProperTypeFromString(
				userLogTree, BUFFER_SIZE, 0, false,
				DEFAULT_BUFFER_SIZE);
		if (buffersize != null) {
			fileHandler.setBufferSize(buffersize);
		}
		// valid-day
		Integer validDay = (Integer) ValidString.getProperTypeFromString(
				userLogTree, VALID_DAY, 0, false, "-1");
		if (validDay != null) {
			fileHandler.setValidDay(validDay);
		}
		// file-per-day
		Integer validHour = (Integer) ValidString.getProperTypeFromString(
				userLogTree, FILE_PER_DAY, 0, false,
				DEFAULT_FILE_PER_DAY);
		// The parsed file-per-day value is stored through setValidHour.
		if (validHour != null) {
			fileHandler.setValidHour(validHour);
		}

		return fileHandler;
	}

	/**
	 * Carries no settings from the XML, only the fixed name. Each call creates a new instance, so
	 * the combined targets get their own console handler.
	 */
	private ConsoleHandlerType commonFillConsoleHandler() throws JAXBException {
		ConsoleHandlerType consoleHandler = webMainFactory.createHandlerTypeConsoleHandler();
		consoleHandler.setName("console");
		return consoleHandler;
	}

	/**
	 * Builds the pool shared in shape by every listener and backup. min is read with the flag true
	 * and no default text; max has no default text either; step, max-idle-time, max-wait-queue and
	 * max-queue pass 1, 30000, 4 and -1.
	 */
	private ThreadPoolType commonFillThreadPool(XMLTree pool)
			throws XMLConverterException, JAXBException {
		ThreadPoolType threadPool = webMainFactory.createThreadPoolType();
		
		// min
		Integer min = (Integer) ValidString.getProperTypeFromString(pool,
				MIN_THREAD, 0, true, null);
		// min is the only pool field read with the flag set to true, the same way port is read in
		// the listeners.
		if (min != null) {
			threadPool.setMin(min);
		}

		// max
		Integer max = (Integer) ValidString.getProperTypeFromString(pool,
				MAX_THREAD, 0, false, null);
		if (max != null) {
			threadPool.setMax(max);
		}

		// step
		Integer step = (Integer) ValidString.getProperTypeFromString(pool,
				CHANGE_RATE, 0, false, "1");
		if (step != null) {
			threadPool.setStep(step);
		}

		// max-idle-time
		Integer maxIdle = (Integer) ValidString.getProperTypeFromString(pool,
				MAX_IDLE, 0, false, "30000");
		if (maxIdle != null) {
			threadPool.setMaxIdleTime(maxIdle);
		}

		// max-wait-queue
		Integer maxWait = (Integer) ValidString.getProperTypeFromString(pool,
				MAX_WAIT_QUEUE, 0, false, "4");
		if (maxWait != null) {
			threadPool.setMaxWaitQueue(maxWait);
		}

		// max-queue
		Integer maxQueue = (Integer) ValidString.getProperTypeFromString(pool,
				MAX_QUEUE, 0, false, "-1");
		if (maxQueue != null) {
			threadPool.setMaxQueue(maxQueue);
		}

		// thread-state-notify
		XMLTree tnTree = pool.getFirstElement(THREAD_STATE_NOTIFY);
		// thread-state-notify is optional. When present, all six of its values are read, and any
		// that are missing or empty are left unset.
		if (tnTree != null) {
			ThreadStateNotifyType threadStateNotify = webMainFactory
					.createThreadStateNotifyType();
			
			Integer activeTime = (Integer) ValidString.getProperTypeFromString(tnTree,
					MAX_THREAD_ACTIVE_TIME, 0, false, null);
			if (activeTime != null) {
				threadStateNotify.setMaxThreadActiveTime(activeTime);
			}

			Integer notifyThreshold = (Integer) ValidString
					.getProperTypeFromString(tnTree, NOTIFY_THRESHOLD,
							0, false, null);
			if (notifyThreshold != null) {
				threadStateNotify.setNotifyThreshold(notifyThreshold);
			}

			Integer restartThreshold = (Integer) ValidString
					.getProperTypeFromString(tnTree, RESTART_THRESHOLD,
							0, false, null);
			if (restartThreshold != null) {
				threadStateNotify.setRestartThreshold(restartThreshold);
			}

			String notifierId = XMLUtil.getSubtreeValue(tnTree, NOTIFIER_ID);
			// The three text fields are kept only when not empty, unlike the tmax and header
			// fields, which accept empty text.
			if (ValidString.notEmptyString(notifierId)) {
				threadStateNotify.setNotifierId(notifierId);
			}

			String notifySubject = XMLUtil.getSubtreeValue(tnTree, NOTIFY_SUBJECT);
			if (ValidString.notEmptyString(notifySubject)) {
				threadStateNotify.setNotifySubject(notifySubject);
			}

			String restartSubject = XMLUtil.getSubtreeValue(tnTree, RESTART_SUBJECT);
			if (ValidString.notEmptyString(restartSubject)) {
				threadStateNotify.setRestartSubject(restartSubject);
			}

			// The notify object is attached even when none of its children were found, so its
			// presence marks only that the element existed.
			threadPool.setThreadStateNotify(threadStateNotify);
		}

		return threadPool;
	}

}
