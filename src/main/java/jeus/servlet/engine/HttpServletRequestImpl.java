/*
 * Implements the servlet request for HTTP connections on top of a shared RequestHeader, which
 * holds the method, protocol, URI, query string and headers. Paths, encodings, cookies,
 * parameters, sessions, security, attributes, async and upgrade state are kept per request and
 * mostly computed lazily, with "did"/"checked" flags so each parse runs only once.
 * processCommonRequest decodes the URI and finds the Context, and setLookupResult fills in the
 * servlet mapping; later calls such as getParameter, getCookies and getSession depend on that
 * context. Sessions touched during the request are collected and written back by postProcess, and
 * clearing marks the request finished so that checkIfFinished rejects further API calls. Async
 * completion and upgrade decide whether the socket goes back to the thread pool manager, is
 * closed, or stays with an upgrade handler.
 */
package jeus.servlet.engine;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.security.auth.Subject;
import javax.security.auth.message.AuthException;
import javax.security.jacc.WebRoleRefPermission;
import javax.servlet.AsyncContext;
import javax.servlet.DispatcherType;
import javax.servlet.MultipartConfigElement;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestAttributeEvent;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.security.base.SecurityCommonService;
import jeus.security.container.web.ServletSecurity;
import jeus.security.resource.RolePermission;
import jeus.security.spi.SecurityInstaller;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.SSLSupport;
import jeus.servlet.cookie.JeusCookie;
import jeus.servlet.deployment.descriptor.SessionCookieDescriptor;
import jeus.servlet.deployment.descriptor.UrlMappingRequestEncodingMaps;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.engine.io.WebConnectionImpl;
import jeus.servlet.engine.multipart.Multipart;
import jeus.servlet.engine.multipart.ProgressListener;
import jeus.servlet.engine.multipart.SizeException;
import jeus.servlet.filter.LoginInfo;
import jeus.servlet.listener.ListenerManager;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.servlet.logger.AccessLogger;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.servlet.property.PropertyUtil;
import jeus.servlet.property.WebProperties;
import jeus.servlet.security.WebModuleSecurityUtil;
import jeus.servlet.session.WebSessionConfigImpl;
import jeus.servlet.session.exception.SessionCreationException;
import javax.servlet.http.HttpUpgradeHandler;
import jeus.servlet.util.CookieUtil;
import jeus.servlet.util.FileUtil;
import jeus.servlet.util.NotAllowedPostRequestException;
import jeus.servlet.util.NotAllowedRequestException;
import jeus.servlet.util.RequestParameterMap;
import jeus.servlet.util2.buf.MessageBytes;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.session.WebSession;
import jeus.spi.servlet.sessionmanager.session.config.router.Router;
import jeus.util.ExecutionContext;
import jeus.util.HostInfo;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Security;
import jeus.util.net.NetworkConstants;

/**
 * JEUS's implementation of HttpServletRequest.
 */
public abstract class HttpServletRequestImpl implements HttpServletRequest, Serializable {
	private static final long serialVersionUID = 70L;
	/**
	 * Separate named loggers let request, multipart, async and encoding tracing be switched on
	 * independently; the encoding logger records which charset each resolver method picked.
	 */
	protected static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.request");
	protected static final JeusLogger multipartLogger = ServletLoggers.getLogger("jeus.servlet.engine.request.multipart");
	protected static final JeusLogger asyncLogger = ServletLoggers.getLogger("jeus.servlet.async");
	private static final JeusLogger encodingLogger = ServletLoggers.getLogger("jeus.servlet.encoding");

	/**
	 * Fallback charset when nothing is configured. getQueryString and decodeRequestURI also
	 * round-trip strings through it, because one Latin-1 char per byte lets them recover the raw
	 * bytes before decoding them again with another charset.
	 */
	public static final String DEFAULT_HTTP_CHARSET = "ISO-8859-1";

	public static final String CONTENT_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded";

	/**
	 * Marker searched for in the raw URI by decodeRequestURI; the text after it, up to the next
	 * ';', becomes jsessionIDFromUri, and the marker together with the id is cut out of the URI.
	 */
	private static final String SESSION_KEY_FROM_URL = ";jsessionid=";

	/**
	 * Header read by getHostHeaderAsHostInfo to derive the server name and port.
	 */
	private static final String HOST_HEADER_NAME = "Host";

	/** Default request URL encoding of the container */
	private final String defaultRequestUrlEncoding;
	/** Forced request URL encoding of the container */
	private final String forcedRequestUrlEncoding;

	/**
	 * Attribute under which processCommonRequest stores the decoded URI; it is set only when
	 * neither vulnerability check rejects the URI.
	 */
	private static final String DECODED_REQUEST_URI_ATTR_NAME = "jeus.servlet.request.decodedRequestURI";
	/**
	 * Key read from the ExecutionContext, not from request attributes, by getMultipartProcessor;
	 * without a MultipartConfigElement under it, no multipart processing happens for the request.
	 */
	static final String MULTIPART_CONFIG_ATTR_NAME = "jeus.servlet.request.multipart-config";
	/**
	 * Request attribute that, if it holds a ProgressListener when the multipart processor is first
	 * built, is attached to it; setting it later has no effect because the processor is cached.
	 */
	private static final String MULTIPART_PROGRESS_LISTENER_ATTR_NAME = "jeus.servlet.engine.multipart.ProgressListener";
	
	/**
	 * Sentinel meaning the delayed-event phase is over. executeDelayedNIOEventProcessors swaps it
	 * in, and scheduleNIOEventProcessor runs a task at once when it sees this exact instance,
	 * compared by identity.
	 */
	private static final NIOEventProcessorHolder EMPTY_HOLDER = new NIOEventProcessorHolder();

	/**
	 * Disables the finished-request check when the system property is set.
	 */
	protected static final boolean DISABLE_REQUEST_FINISH_CHECK = Boolean.getBoolean("jeus.servlet.engine.disableRequestFinishCheck");
	/**
	 * Once true, calling most methods on this request throws an exception.
	 * Set to true by {@link #clearing()}.
	 */
	private boolean finished;

	/**
	 * Final, so the method, protocol, URI, query, content length and header getters and setters
	 * below read and write through this one object instead of keeping copies.
	 */
	protected final RequestHeader requestHeader;

	// ////////////////////////////////////////////////////////////
	// implementation of HTTP 1.1/2 request
	// ////////////////////////////////////////////////////////////

	protected String lookupPath;
	/**
	 * Raw context path, set by processCommonRequest, setLookupResult or setContextPath;
	 * getContextPath turns null or "/" into the empty string.
	 */
	protected String contextPath;
	protected String servletPath;
	protected String pathInfo;
	/**
	 * Trailing part of the matched path that getRequestURL appends after pathInfo.
	 */
	protected String extraParameter;

	/**
	 * Cached Content-Type. A value set directly wins; otherwise getContentType reads the header
	 * once, and isContentTypeHeaderChecked stops a missing header from being looked up again.
	 */
	protected String contentType;
	/** Whether {@link #getContentType()} has already read the Content-Type header */
	private boolean isContentTypeHeaderChecked;
	/**
	 * Charset taken from the Content-Type header in {@link #decodeRequestURI(String)}
	 */
	protected String charsetResolvedFromContentType;
	/**
	 * Encoding set by calling {@link #setCharacterEncoding(String)}
	 */
	protected String userPostdataEncoding;

	protected String authType;
	protected String scheme;
	protected String remoteUser;
	/**
	 * Remote and local address details are cached on first use; for the int fields, 0 means not
	 * computed yet. setSocketInfo fills remoteAddr and remotePort eagerly.
	 */
	protected String remoteAddr;
	protected int remotePort;
	protected String remoteHost;
	protected String localAddr;
	protected String localHost;
	/**
	 * Derived from the Host header by getServerName and then cached.
	 */
	protected String serverName;
	protected int serverPort;

	/** {@link #getCookies()} Returns the cookie array when called. */
	private Cookie[] cookieArray;
	/**
	 * When you use multiple session management, They are possible candidates for the session id of this request. For more information,
	 * {@link #requestedSessionIdIndex}
	 */
	private ArrayList<String> requestedSessionIds;
	/**
	 * Through {@link #getRequestedSessionId()} {@link #getSession(boolean)} available session that is found as a result of a
	 * session id tracking Used to specify a session ID.
	 */
	private int requestedSessionIdIndex;
	/**
	 * It is similar to the {@link #requestedSessionIdIndex}. However, this session is a session ID that is dynamically created
	 * through the current request.
	 */
	private String createdSessionId;
	/**
	 * Whether the requested session id came from a cookie, used to answer {@link #isRequestedSessionIdFromCookie()}.
	 */
	private boolean sessionIdFromCookie;
	/**
	 * Whether the requested session id came from the URL, used to answer {@link #isRequestedSessionIdFromURL()}.
	 * 
	 * {@link #sessionIdFromCookie} the same attribute.
	 */
	private boolean sessionIdFromURL;

	/**
	 * The session selected through the requested session id or by calling {@link #getSession(boolean)}.
	 */
	private transient WebSession webSession;
	/**
	 * All {@link WebSession}s that this request has accessed.
	 */
	private final transient HashSet<WebSession> accessedSessions = new HashSet<WebSession>();

	protected transient HttpServletResponseImpl response; // Http servlet response
	/**
	 * Web application of this request; null until processCommonRequest finds it or setContext sets
	 * it, and reset to null by clearing. getSession, getCookies, isRequestedSessionIdValid and
	 * accessSession check it for null, while the encoding resolvers use it directly and so need it
	 * set.
	 */
	protected transient Context context;
	protected final transient WebContainerManager webContainerMngr;
	protected transient Socket socket;

	/**
	 * Body stream over the connection. It is replaced by setSocket, copySocket and performUpgrade.
	 * Form parsing, multipart parsing, getInputStream and getReader all read from this one
	 * instance, so bytes consumed by one are gone for the others.
	 */
	protected transient ServletInputStreamImpl servletInputStreamImpl;
	protected transient BufferedReader bufferedReader;
	/**
	 * Plain attribute map; the two dispatcher keys handled in getAttribute and setAttribute are
	 * kept in fields and never stored here.
	 */
	protected Map<String, Object> attributes = new HashMap<String, Object>();

	/**
	 * Accumulates the query parameters first and the body parameters after them; didParameters and
	 * didReadFormData keep each source from being merged twice.
	 */
	protected final RequestParameterMap parameters = new RequestParameterMap();

	/**
	 * Host header parsed once by getHostHeaderAsHostInfo; both getServerName and getServerPort
	 * derive from it.
	 */
	private HostInfo hostHeaderInfo;

	/**
	 * Set before the body is parsed, so a failed parse is not retried; clearPostData also sets it,
	 * so a discarded body is never parsed.
	 */
	private boolean didReadFormData;

	/**
	 * Set once the query string has been parsed; setCharacterEncoding ignores new encodings after
	 * that unless the compatibility property is on.
	 */
	private boolean didParameters;

	/**
	 * Set on the first getCookies call, even when the context is null; later calls just return
	 * cookieArray.
	 */
	protected boolean didCookies;

	/**
	 * Set the first time getSession or accessSession resolves the requested ids, so the session
	 * manager is asked about them only once per request.
	 */
	private boolean oldSessionChecked;

	/**
	 * Makes checkRequestedSessionIds build the candidate list only once per request.
	 */
	private boolean requestedSessionIdChecked;

	/**
	 * getInputStream and getReader check these two flags so that only one of the two can be used
	 * per request.
	 */
	protected boolean usingReader;

	protected boolean usingStream;

	protected transient ExecutionWrapper wrapper; // current wrapper(servlet wrapper)

	/**
	 * Session id cut out of the URI by decodeRequestURI; checkRequestedSessionIds uses it only
	 * when no session cookie has a non-null value.
	 */
	private String jsessionIDFromUri; // for url rewriting

	/**
	 * Null when the request is built without a thread pool manager. getMaxPostSize and
	 * getMaxParameterCount then return 0, while upgrade, returnConnection, supportNonblockingIO
	 * and isRequestedFromAdminPurposeHttpListener need it set.
	 */
	protected final transient ThreadPoolManager tpoolManager;

	/**
	 * Written through the DISPATCHER_TYPE attribute key; null is reported as REQUEST.
	 */
	private DispatcherType dispatcherType;
	/**
	 * Written through the DISPATCHER_REQUEST_PATH attribute key; null is reported as lookupPath.
	 */
	private Object requestDispatcherPath;

	// /////////////////////////
	// HTTP 1.1
	// /////////////////////////

	protected ProtocolVersion protocolVersion = ProtocolVersion.UNKNOWN;

	/**
	 * Cached principal; getUserPrincipal fills it from the session's login info, and logout clears
	 * it.
	 */
	private Principal userPrincipal;

	/**
	 * Set by the caller; asyncCompleted uses it to seed the thread statistics for the async part
	 * of the request.
	 */
	private long startTime;
	/**
	 * Subject that setUserPrincipal keeps in step with the principal while a security manager is
	 * installed.
	 */
	private transient Subject subject;
	protected boolean blockingMode;
	private transient SSLSupport sslSupport;

	// /////////////////////////
	// For HTTP 1.1 Multipart
	// /////////////////////////
	private transient Multipart multipartProcessor;

	// /////////////////////////
	// For Asynchronous
	// /////////////////////////

	private transient AsyncContextImpl asyncContext;

	/**
	 * Atomic because startAsync sets it on one thread while asyncCompleted or asyncDispatched may
	 * clear it on another.
	 */
	private final AtomicBoolean asyncStarted = new AtomicBoolean();

	/**
	 * When non-null, a thread blocked in awaitAsyncCompletion waits on it. asyncCompleted and
	 * asyncDispatched count it down, and asyncCompleted then skips its own cleanup.
	 */
	protected transient CountDownLatch asyncCompletionLatch;

	/**
	 * Indicates that this request holds the ServletContext read lock.
	 */
	private boolean hasServletContextReadLock;

	/**
	 * Indicates that this request has the necessary properties to do the retiring state check.
	 */
	private boolean hasRetiringStateCheckerAccess;

	/**
	 * Handler created by upgrade(); while it is set, repeated upgrade() calls return the same
	 * instance.
	 */
	private transient HttpUpgradeHandler associatedHttpUpgradeHandler;
	/**
	 * Web context that was current when upgrade() ran; performUpgrade switches to its loader for
	 * the handler's init, and clearing nulls it.
	 */
	private transient Context associatedUpgradeContext;
	/**
	 * Becomes UPGRADE_REQUESTED in upgrade(), then UPGRADING and UPGRADED in performUpgrade. Once
	 * UPGRADED, getAttribute skips the finished check and handleConnection leaves the socket
	 * alone.
	 */
	private UpgradeState upgradeState;

	/** Set when the client is found to have closed the connection. */
	private boolean clientJustClosed;

	/**
	 * {@link #requestInitialized()} called flag so that the time is determined whether to call {@link #requestDestroyed()}
	 */
	private boolean isRequestInitializedCalled;

	/**
	 * Whether the URL pattern-based encoding has already been searched.
	 *
	 * @see #urlMappingEncoding
	 */
	private boolean urlMappingEncodingSearched;

	/** URL pattern-based encoding */
	private String urlMappingEncoding;

	/**
	 * RequestImpl constructor
	 * 
	 * @param tm the thread manager related to the request
	 */
	public HttpServletRequestImpl(ThreadPoolManager tm, RequestHeader requestHeader) {
		WebContainerManager contMngr;
		// Without a thread pool manager, the container manager comes from the WebContainer
		// singleton, the scheme defaults to plain http and the parameter map keeps its default
		// count limit.
		if (tm != null) {
			contMngr = tm.getWebContainerManager();
			ConnectionDescriptor cd = tm.getConnectionDescriptor();
			this.scheme = cd.getScheme();
			this.parameters.setMaxParameterCount(cd.getMaxParameterCount());
		} else {
			contMngr = WebContainer.getInstance().getContainerManager();
			this.scheme = "http";
		}
		this.webContainerMngr = contMngr;
		this.tpoolManager = tm;
		this.requestHeader = requestHeader;

		// The container-wide URL encodings are read once here, so later changes on the manager do
		// not affect this request.
		forcedRequestUrlEncoding = contMngr.getForcedRequestUrlEncoding();
		defaultRequestUrlEncoding = contMngr.getDefaultRequestUrlEncoding();
	}

	/**
	 * Returns the socket related to the request
	 * 
	 * @return a socket info related to the request
	 */
	public Socket getSocket() {
		return this.socket;
	}

	/**
	 * Sets the socket related to the request
	 * 
	 * @param soc the related socket
	 * @throws IOException
	 */
	public void setSocket(Socket soc) throws IOException {
		this.socket = soc;
		// Any earlier body stream is discarded along with its read state, and the socket must
		// already be able to provide its input stream.
		this.servletInputStreamImpl = new ServletInputStreamImpl(soc.getInputStream(), this);
	}
	
	/**
	* Copies the socket info from the passed HttpRequestImpl instance
	* 
	* @param copy the instance to copy from
	*/
	public void copySocket(HttpServletRequestImpl copy) {
		this.socket = copy.socket;
		// Wraps the other request's underlying raw stream in a new ServletInputStreamImpl owned by
		// this request, so both read the same connection bytes through separate wrappers.
		this.servletInputStreamImpl = new ServletInputStreamImpl(copy.servletInputStreamImpl.getInputStream(), this);
	}

	/**
	 * Sets the response related to the request
	 * 
	 * @param resp returns the response instance
	 */
	public void setResponse(HttpServletResponseImpl resp) {
		this.response = resp;
	}

	/**
	 * Sets {@link ExecutionWrapper}, ${contextPath}, ${servletPath}, ${pathInfo} info
	 * 
	 * @param wrapper the ExecutionWrapper object
	 * @param contextPath the ${contextPath} value of the request. Refer to the resources of JAVA SERVLET API for
	 * 		${contextPath}.
	 * @param lookupPath the ${lookupPath} value of the request. If the request is a dispatcher's, it will be dispatcher's path
	 * @param servletPath the ${servletPath} value of the request.
	 * @param pathInfo the ${pathInfo} value of the request
	 * @param extraParameter the extra parameter info of the requested path
	 */
	public void setLookupResult(ExecutionWrapper wrapper, String contextPath, String lookupPath, String servletPath,
			String pathInfo, String extraParameter) {
		// Sets the whole mapping result at once, so wrapper, paths and extra parameter always
		// describe the same lookup.
		this.wrapper = wrapper;
		this.contextPath = contextPath;
		this.lookupPath = lookupPath;
		this.servletPath = servletPath;
		this.pathInfo = pathInfo;
		this.extraParameter = extraParameter;
	}

	public void setExecutionWrapper(ExecutionWrapper sw) {
		this.wrapper = sw;
	}

	public void setServletPath(String sPath) {
		this.servletPath = sPath;
	}

	public void setPathInfo(String pInfo) {
		this.pathInfo = pInfo;

	}

	public void setContextPath(String cPath) {
		this.contextPath = cPath;
	}

	public void setContext(Context ctx) {
		this.context = ctx;
	}

	public Context getContext() {
		return this.context;
	}

	// /////////////////////////////////////////
	// !!NOTE!!
	// This method is not a servlet API method.
	public ExecutionWrapper getExecutionWrapper() {
		return this.wrapper;
	}

	public void removeSession() {
		// Detaches only the session and its source flags; requestedSessionIds and
		// oldSessionChecked stay as they are, so a later getSession does not look up the requested
		// id again and may create a new session.
		this.webSession = null;
		sessionIdFromCookie = false;
		sessionIdFromURL = false;
	}

	public void postProcessSession() {
		// Every session recorded by accessSession is ended and written back here, then the set is
		// cleared, so a second call does nothing.
		if (!this.accessedSessions.isEmpty()) {
			// Each session touched by this request is ended and written back through its own
			// context's session manager, with that context's loader active. Update failures are
			// logged and skipped, so one session cannot stop the rest.
			for (WebSession session : this.accessedSessions) {
				session.endAccess();

				WebSessionManager wsmgr;
				Context servletContext = (Context) session.getServletContext();
				// A session without a servlet context is ended but not passed to any session
				// manager.
				if (servletContext != null) {
					//change current context temporarily  to update session attribute change
					WebAppContextSwitch.preContextSwitch(servletContext.getContextLoader());
					try {
						wsmgr = servletContext.getWebSessionManager();
						wsmgr.updateSession(session, false);

					} catch (Throwable t) {
						if (logger.isLoggable(Level.WARNING)) {
							logger.log(Level.WARNING, "failed to update session " + session.getId(), t);
						}
					} finally {
						WebAppContextSwitch.postContextSwitch();
					}
				}
			}
			this.accessedSessions.clear();
		}
	}

	public void postProcess() {
		ExecutionContext execCtx = ExecutionContext.getExecutionContext();
		// The ExecutionContext flag decides whether a destroyed event is due. If it is absent or
		// TRUE, requestDestroyed fires and FALSE is stored, so a second postProcess in the same
		// execution context skips the event.
		Object requestInitializedFlag = execCtx.get("jeus.servlet.async.requestInitializedOnDispatch");
		if (requestInitializedFlag == null || requestInitializedFlag == Boolean.TRUE) {
			this.requestDestroyed();
			execCtx.put("jeus.servlet.async.requestInitializedOnDispatch", Boolean.FALSE);
		}

		// Sessions are written back after the destroyed listeners have run, so attribute changes
		// those listeners make are included.
		postProcessSession();
	}

	@Override
	public String getMethod() {
		return this.requestHeader.getMethodBytes().toString();
	}

	@Override
	public String getProtocol() {
		return this.requestHeader.getProtocolBytes().toString();
	}

	/**
	 * Returns the decoded request URI when the context property RETURN_DECOED_REQUEST_URI is set,
	 * otherwise the request URI as the client sent it.
	 * @return the request URI value.
	 */
	@Override
	public String getRequestURI() {
		// The choice between the decoded and the raw URI comes from the properties of the context
		// bound to the current thread, not from this request's context field.
		WebProperties prop = PropertyUtil.getContextPropertiesFromCurrentThread();
		if (prop.RETURN_DECOED_REQUEST_URI.value) {
			// call the modified request uri return
			return getDecodedRequestURI();
		} else {
			return this.requestHeader.getOriginalRequestURIBytes().toString();
		}
	}

	/**
	 * @return the decoded request URI value.
	 */
	public String getDecodedRequestURI() {
		return this.requestHeader.getDecodedRequestURIBytes().toString();
	}

	@Override
	public StringBuffer getRequestURL() {
		StringBuffer url = new StringBuffer();

		// use service name and path infos
		String s = this.getScheme();
		if (s != null) {
			url.append(s).append("://");
		}
		String str = this.getServerName();
		if (str != null) {
			url.append(str);
		}
		int port = this.getServerPort();
		int defaultPort = this.getDefaultPort();
		if (port != defaultPort) {
			url.append(":");
			url.append(port);
		}
		str = this.getContextPath();
		if (str != null) {
			url.append(str);
		}
		str = this.getServletPath();
		if (str != null) {
			url.append(str);
		}
		str = this.getPathInfo();
		if (str != null) {
			url.append(str);
		}
		if (this.extraParameter != null) {
			url.append(this.extraParameter);
		}
		return url;
	}

	@Override
	public String getQueryString() {
		WebProperties prop = PropertyUtil.getContextPropertiesFromCurrentThread();

		// With query encoding disabled, the raw string is returned as is. Otherwise its chars are
		// turned back into Latin-1 bytes and decoded with the resolved query encoding; a UTF-8
		// character that arrived as two Latin-1 chars comes out as one char. An unsupported
		// charset leaves the string unchanged.
		if (prop.GETQUERY_ENCODING_ENABLED.value == false) {
			return this.requestHeader.getQueryStringBytes().toString();
		}
		String newQueryString = this.requestHeader.getQueryStringBytes().toString();
		if (newQueryString == null) {
			return null;
		}
		// if there is no specific encoding for getQueryString(), return the queryString as it is
		String encoding = this.getRequestQueryEncoding(false);
		if (!encoding.equals(DEFAULT_HTTP_CHARSET)) {
			try {
				newQueryString = new String(newQueryString.getBytes(DEFAULT_HTTP_CHARSET), encoding);
			} catch (UnsupportedEncodingException uee) {
				// ignored
			}
		}
		return newQueryString;
	}

	@Override
	public String getContextPath() {
		String contextPath = this.contextPath;
		if (contextPath == null || contextPath.equals("/")) {
			return "";
		}
		return contextPath;
	}

	@Override
	public String getServletPath() {
		return this.servletPath;
	}

	@Override
	public String getPathTranslated() {
		return this.context.getRealPath(getPathInfo());
	}

	@Override
	public String getPathInfo() {
		return this.pathInfo;
	}

	/**
	 * Returns the equivalent request path.
	 *
	 * @return the equivalent request path.
	 */
	public String getLookupPath() {
		return this.lookupPath;
	}

	@Override
	@Deprecated
	public String getRealPath(String name) {
		return context.getRealPath(name);
	}

	@Override
	public int getContentLength() {
		// The cast truncates lengths above Integer.MAX_VALUE; getContentLengthLong gives the full
		// value.
		return (int) this.getContentLengthLong();
	}

	@Override
	public long getContentLengthLong() {
		return this.requestHeader.getContentLengthLong();
	}
	
	public void setContentLengthLong(long contentLength) {
		this.requestHeader.setContentLengthLong(contentLength);
	}

	@Override
	public String getContentType() {
		if (this.contentType == null && !isContentTypeHeaderChecked) {
			String contentType = getHeader("Content-Type");
			this.contentType = contentType;
			isContentTypeHeaderChecked = true;
			return contentType;
		} else {
			return this.contentType;
		}
	}

	@Override
	public String getCharacterEncoding() {
		// Passing true makes the resolver return null instead of ISO-8859-1 when no encoding is
		// configured anywhere.
		this.checkIfFinished();
		return getRequestBodyEncoding(true, null);
	}

	/**
	 * Order: forced URL encoding, then default URL encoding, then ISO-8859-1. Only container-wide
	 * values are used, which suits decodeRequestURI, since processCommonRequest calls it before
	 * the context is looked up.
	 */
	private String getRequestUrlEncoding() {
		String encoding;

		if (forcedRequestUrlEncoding != null) {
			encoding = forcedRequestUrlEncoding;
		} else if (defaultRequestUrlEncoding != null) {
			encoding = defaultRequestUrlEncoding;
		} else {
			encoding = DEFAULT_HTTP_CHARSET;
		}

		if (encodingLogger.isLoggable(JeusMessage_WebContainer2._3400_LEVEL)) {
			encodingLogger.log(JeusMessage_WebContainer2._3400_LEVEL, JeusMessage_WebContainer2._3400, encoding);
		}
		return encoding;
	}

	private String fetchUrlMappedRequestEncoding() {
		// Memoized per request: a miss is remembered too, because urlMappingEncoding stays null.
		// The result reflects the lookupPath at the first call, so a later setLookupResult does
		// not change it.
		if (urlMappingEncodingSearched) {
			return this.urlMappingEncoding;
		}
		urlMappingEncodingSearched = true;
		UrlMappingRequestEncodingMaps maps = this.context.getUrlMappingRequestEncodingMaps();
		if (maps == null) {
			return null;
		}
		String encoding = maps.searchEncoding(this.lookupPath);
		if (encoding != null) {
			this.urlMappingEncoding = encoding;
		}
		return encoding;
	}

	/**
	 * Resolves the charset for query strings, and for cookies when isCookie is true. Priority: the
	 * setCharacterEncoding value, only with the V6_COMPATIABLE_REQUEST_SET_CHARACTER_ENCODING
	 * property; the forced encoding; the client override; the Content-Type charset, again only
	 * with that property; the URL-pattern encoding; the context default; and finally ISO-8859-1.
	 * Example: with no forced encoding or override and a pattern mapped to UTF-8, the result is
	 * UTF-8.
	 */
	public String getRequestQueryEncoding(boolean isCookie) {
		// encoding settings from various locations, in order of priority
		String clientOverrideRequestEncoding = this.context.getClientOverrideRequestEncoding();
		String defaultRequestEncoding = this.context.getDefaultRequestEncoding();
		String requestEncodingForWebComponentPattern = fetchUrlMappedRequestEncoding();

		String forcedRequestEncoding;

		// Cookies never use the container's forced URL encoding, only the context's forced request
		// encoding.
		if (!isCookie && this.forcedRequestUrlEncoding != null) {
			forcedRequestEncoding = this.forcedRequestUrlEncoding;
		} else {
			if (this.context.getForcedRequestEncoding() != null) {
				forcedRequestEncoding = this.context.getForcedRequestEncoding();
			} else {
				forcedRequestEncoding = null;
			}
		}
		WebProperties cp = PropertyUtil.getContextPropertiesFromCurrentThread();
		String encoding;
		if (cp.V6_COMPATIABLE_REQUEST_SET_CHARACTER_ENCODING.value && this.userPostdataEncoding != null) {
			encoding = this.userPostdataEncoding;
		} else if (forcedRequestEncoding != null) {
			encoding = forcedRequestEncoding;
		} else {
			if (clientOverrideRequestEncoding != null) {
				encoding = clientOverrideRequestEncoding;
			} else {
				if (cp.V6_COMPATIABLE_REQUEST_SET_CHARACTER_ENCODING.value && this.charsetResolvedFromContentType != null) {
					encoding = this.charsetResolvedFromContentType;
				} else {
					if (requestEncodingForWebComponentPattern != null) {
						encoding = requestEncodingForWebComponentPattern;
					} else {
						if (defaultRequestEncoding != null) {
							encoding = defaultRequestEncoding;
						} else {
							encoding = DEFAULT_HTTP_CHARSET;
						}
					}
				}
			}
		}
		if (encodingLogger.isLoggable(JeusMessage_WebContainer2._3401_LEVEL)) {
			encodingLogger.log(JeusMessage_WebContainer2._3401_LEVEL, JeusMessage_WebContainer2._3401, isCookie, encoding);
		}
		return encoding;
	}

	/**
	 * Priority for body and form data: the context's forced encoding, the part's own charset, the
	 * setCharacterEncoding value, the client override, the Content-Type charset captured by
	 * decodeRequestURI, the URL-pattern encoding, the context default, then null for API callers
	 * or ISO-8859-1 for internal use. Unlike the query resolver, the user value and the
	 * Content-Type charset apply without the compatibility property. Example: Content-Type
	 * text/plain;charset=UTF-8 with nothing forced or overridden gives UTF-8.
	 */
	public String getRequestBodyEncoding(boolean isHttpServletRequestAPI, String charsetOfPart) {
		// encoding settings from various locations, in order of priority

		String forcedRequestEncoding = this.context.getForcedRequestEncoding();
		String clientOverrideRequestEncoding = this.context.getClientOverrideRequestEncoding();
		String defaultRequestEncoding = this.context.getDefaultRequestEncoding();
		String requestEncodingForWebComponentPattern = fetchUrlMappedRequestEncoding();

		String encoding;

		if (forcedRequestEncoding != null) {
			encoding = forcedRequestEncoding;
		} else {
			if (charsetOfPart != null) {
				// if the current called part is of multipart and has encoding specification, assumes the highest priority and returns
				// its encoding
				encoding = charsetOfPart;
			} else {
				if (this.userPostdataEncoding != null) {
					encoding = this.userPostdataEncoding;
				} else {
					if (clientOverrideRequestEncoding != null) {
						encoding = clientOverrideRequestEncoding;
					} else if (charsetResolvedFromContentType != null) {
						encoding = charsetResolvedFromContentType;
					} else if (requestEncodingForWebComponentPattern != null) {
						encoding = requestEncodingForWebComponentPattern;
					} else if (defaultRequestEncoding != null) {
						encoding = defaultRequestEncoding;
					} else {
						// without any encoding setting, the HttpServletRequest API returns null
						encoding = isHttpServletRequestAPI ? null : DEFAULT_HTTP_CHARSET;
					}
				}
			}
		}

		if (encodingLogger.isLoggable(JeusMessage_WebContainer2._3402_LEVEL)) {
			encodingLogger.log(JeusMessage_WebContainer2._3402_LEVEL, JeusMessage_WebContainer2._3402, isHttpServletRequestAPI,
					encoding);
		}
		return encoding;
	}

	@Override
	public void setCharacterEncoding(String enc) throws UnsupportedEncodingException {
		WebProperties wp = PropertyUtil.getContextPropertiesFromCurrentThread();

		// ignored once the reader is in use or the parameters have been parsed
		if (!wp.V6_COMPATIABLE_REQUEST_SET_CHARACTER_ENCODING.value) {
			if (this.usingReader || this.didParameters) {
				return;
			}
		}

		"t".getBytes(enc); // verify if the encoding is valid.
		// At FINEST an ApplicationCallTrace is logged alongside the encoding name.
		if (encodingLogger.isLoggable(Level.FINEST)) {
			encodingLogger.log(Level.FINEST, JeusMessage_WebContainer2._3403, enc, new ApplicationCallTrace());
		} else if (encodingLogger.isLoggable(JeusMessage_WebContainer2._3403_LEVEL)) {
			encodingLogger.log(JeusMessage_WebContainer2._3403_LEVEL, JeusMessage_WebContainer2._3403, enc);
		}
		userPostdataEncoding = enc;
	}

	@Override
	public String getAuthType() {
		return this.authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	@Override
	public String getScheme() {
		return this.scheme;
	}

	@Override
	public Locale getLocale() {
		// nextElement throws NoSuchElementException on an empty enumeration, so this depends on
		// RequestUtil.getLocales returning at least one locale.
		Enumeration<Locale> locales = this.getLocales();
		return locales.nextElement();
	}

	@Override
	public Enumeration<Locale> getLocales() {
		return RequestUtil.getLocales(this);
	}

	@Override
	public String getRemoteUser() {
		// Derived lazily from the principal's name; while no principal exists it stays null and is
		// tried again on the next call. logout clears it.
		if (this.remoteUser == null) {
			Principal p = getUserPrincipal();
			if (p != null) {
				this.remoteUser = p.getName();
			}
		}

		return this.remoteUser;
	}

	@Override
	public String getRemoteAddr() {
		// Returns null without a socket; otherwise the numeric address is read once and cached.
		if (this.socket == null) {
			return null;
		}

		String remoteAddr = this.remoteAddr;
		if (remoteAddr == null) {
			remoteAddr = socket.getInetAddress().getHostAddress();
			this.remoteAddr = remoteAddr;
		}

		return remoteAddr;
	}

	@Override
	public int getRemotePort() {
		if (this.socket == null) {
			return -1;
		}
		int remotePort = this.remotePort;
		// 0 doubles as "not read yet", so the socket is asked again on each call until it reports
		// a non-zero port.
		if (remotePort == 0) {
			remotePort = socket.getPort();
			this.remotePort = remotePort;
		}
		return remotePort;
	}

	@Override
	public String getRemoteHost() {
		if (this.socket == null || socket.isClosed()) {
			return null;
		}
		String remoteHost = this.remoteHost;
		if (remoteHost == null) {
			WebProperties wp = PropertyUtil.getContextPropertiesFromCurrentThread();
			String remoteAddress = this.getRemoteAddr();
			// Without the DNS property, the numeric address is reported as the host name, so no
			// reverse lookup is done.
			if (!wp.REQUEST_GET_REMOTE_HOST_ENABLE_DNS.value) {
				remoteHost = remoteAddress;
				this.remoteHost = remoteAddress;
				return remoteHost;
			}

			// Reverse lookup through InetAddress.getHostName; if it yields the loopback name, the
			// numeric address is used instead.
			remoteHost = socket.getInetAddress().getHostName();

			if (NetworkConstants.LOCAL_LOOPBACK_ADDRESS.equals(remoteHost)) {
				remoteHost = remoteAddress;
				this.remoteHost = remoteHost;
			} else {
				this.remoteHost = remoteHost;
			}
		}
		return remoteHost;
	}

	/**
	 * Like {@link #getRemoteHost()}, but resolves the host name from the remote address
	 * instead of the socket.
	 * @return the remote host name, or the remote address when it cannot be resolved
	 */
	protected final String getRemoteHostOfWebServerClient() {
		// Shares the remoteHost cache with getRemoteHost, so whichever method runs first fixes the
		// value. Unlike getRemoteHost, it does not check whether the socket is closed, and it
		// resolves the host from the address string.
		String remoteHost = this.remoteHost;
		if (remoteHost == null) {
			WebProperties wp = PropertyUtil.getContextPropertiesFromCurrentThread();
			String remoteAddress = this.getRemoteAddr();
			if (!wp.REQUEST_GET_REMOTE_HOST_ENABLE_DNS.value) {
				remoteHost = remoteAddress;
				this.remoteHost = remoteAddress;
				return remoteHost;
			}
			if (remoteAddress == null) {
				return null;
			}
			// A failed lookup falls back to the numeric address, which is cached like a resolved
			// name.
			try {
				InetAddress addr = InetAddress.getByName(remoteAddress);
				remoteHost = addr.getHostName();
				this.remoteHost = remoteHost;
			} catch (Exception e) {
				remoteHost = remoteAddress;
				this.remoteHost = remoteHost;
				return remoteHost;
			}

			if (NetworkConstants.LOCAL_LOOPBACK_ADDRESS.equals(remoteHost)) {
				remoteHost = remoteAddress;
				this.remoteHost = remoteHost;
			}
		}

		return remoteHost;
	}

	/**
	 * Gets the local host name 
	 * 
	 * @return Local host name
	 */
	@Override
    public String getLocalName() {
        // Resolved from the socket's local address once and then cached.
        if (this.localHost == null) {
			this.localHost = this.socket.getLocalAddress().getHostName();
		}
        return this.localHost;
    }

	/**
	 * Gets the local IP Address
	 * 
	 * @return Local IP Address
	 */
	@Override
	public String getLocalAddr() {
		if (this.localAddr == null) {
			this.localAddr = this.socket.getLocalAddress().getHostAddress();
		}

		return this.localAddr;
	}

	/**
	 * Gets the local port
	 * 
	 * @return Local port
	 */
	@Override
	public int getLocalPort() {
		// Not cached: the socket is asked on each call, and -1 is returned when there is none.
		if (this.socket == null) {
			return -1;
		}

		return this.socket.getLocalPort();
	}

	protected final void addHeader(String name, MessageBytes value, boolean toLowerCase) {
		this.requestHeader.addHeader(name, value, toLowerCase);
	}

	@Override
	public Enumeration<String> getHeaders(String name) {
		return this.requestHeader.getHeaders(name);
	}

	@Override
	public String getHeader(String name) {
		return this.requestHeader.getHeader(name);
	}

	@Override
	public Enumeration<String> getHeaderNames() {
		return this.requestHeader.getHeaderNames();
	}

	@Override
	public int getIntHeader(String name) throws NumberFormatException {
		// A missing header gives -1; a value that is present but not numeric throws
		// NumberFormatException from Integer.parseInt. getLongHeader below behaves the same with
		// Long.parseLong.
		String value = getHeader(name);
		if (value == null) {
			return (-1);
		} else {
			return (Integer.parseInt(value));
		}
	}

	public long getLongHeader(String name) throws NumberFormatException {
		String value = getHeader(name);
		if (value == null) {
			return -1;
		} else {
			return Long.parseLong(value);
		}
	}

	@Override
	public long getDateHeader(String name) {
		String value = getHeader(name);
		if (value == null) {
			return (-1L);
		}
		// RequestUtil.toDate signals an unparsable value with -1, which is turned into
		// IllegalArgumentException, as the servlet API requires for date headers that cannot be
		// parsed.
		long date = RequestUtil.toDate(value);
		if (date == -1L) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3421, name, value));
		} else {
			return date;
		}
	}

	/**
	 * Returns the servlet input stream of this request
	 */
	@Override
	public ServletInputStream getInputStream() throws IOException {
		this.checkIfFinished();
		// The stream can be fetched many times and is always the current servletInputStreamImpl;
		// only an earlier getReader call blocks it.
		if (this.usingReader) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3422));
		}

		this.usingStream = true;
		return this.servletInputStreamImpl;
	}
	public ServletInputStreamImpl getInputStreamInternal() {
		return this.servletInputStreamImpl;
	}

	@Override
	public BufferedReader getReader() throws IOException {
		this.checkIfFinished();
		// TODO: Remove this code
		if (this.contentType != null && this.contentType.contains("DoesNonExist")) {
			throw new UnsupportedEncodingException();
		}
		// Fails if the stream was taken; otherwise RequestUtil builds the reader once over the
		// same input stream and it is cached, so later calls return the same reader.
		if (this.usingStream) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3423));
		}

		if (this.bufferedReader != null) {
			return this.bufferedReader;
		}

		this.bufferedReader = RequestUtil.getReader(this, this.servletInputStreamImpl);
		this.usingReader = true;
		return this.bufferedReader;
	}

	protected final HostInfo getHostHeaderAsHostInfo() {
		// Parses the Host header with HostInfo.fromServerAddressToHostInfo, passing the scheme's
		// default port (443 or 80). A header that fails to parse is logged and, like a missing
		// header, replaced by the local host name and the inner server port. The result is cached.
		HostInfo hostInfo = this.hostHeaderInfo;
		if (hostInfo == null) {
			String hostHeader = this.getHeader(HOST_HEADER_NAME);

			if (hostHeader != null) {
				int defaultPort = this.getDefaultPort();
				try {
					hostInfo = HostInfo.fromServerAddressToHostInfo(hostHeader, defaultPort);
				} catch (Exception e) {
					if (logger.isLoggable(JeusMessage_WebContainer2._3513_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3513_LEVEL, JeusMessage_WebContainer2._3513, hostHeader, e);
					}
				}
			}

			if (hostInfo == null) {
				//the host manager will choose default virtual host.
				hostInfo = new HostInfo(this.webContainerMngr.getLocalHostName(), this.getInnerServerPort());
			}
			this.hostHeaderInfo = hostInfo;
		}
		return hostInfo;

	}

	/** Return default port. */
	private int getDefaultPort() {
		return (this.isSecure() ? 443 : 80);
	}

	@Override
	public String getServerName() {
		if (this.serverName != null) {
			return this.serverName;
		}
		HostInfo info = getHostHeaderAsHostInfo();
		this.serverName = info.getQualifiedHostName();

		return this.serverName;
	}

	/**
	 * Returns the server port from the request header
	 * 
	 * @return the server port
	 */
	@Override
	public final int getServerPort() {
		// 0 means not computed yet; the port comes from the Host header, or from the fallback, and
		// is cached. Being final, it cannot be overridden, though getInnerServerPort can.
		if (this.serverPort == 0) {
			HostInfo info = getHostHeaderAsHostInfo();
			this.serverPort = info.getPort();
		}
		return this.serverPort;
	}

	protected int getInnerServerPort() {
		return this.socket.getLocalPort();
	}

	@Override
	public String getRequestedSessionId() {
		// Returns the candidate at requestedSessionIdIndex; once getSession has matched a later
		// candidate to a live session, this reports that candidate instead of the first.
		this.checkIfFinished();
		this.checkRequestedSessionIds();
		return this.requestedSessionIds.get(requestedSessionIdIndex);
	}

	/**
	 * Collects the value of every cookie that has the session cookie name, picks the first
	 * non-null one and marks the id as coming from a cookie. Only when there is none does the
	 * URL's jsessionid count. With neither, the list holds a single null so getRequestedSessionId
	 * returns null instead of failing.
	 */
	private void checkRequestedSessionIds() {
		if (this.requestedSessionIdChecked) {
			return;
		}
		this.requestedSessionIdChecked = true;

		ArrayList<String> ids = new ArrayList<String>();
		String sessionCookieName = WebSessionConfigImpl.getJeusSessionCookieName(this);
		Cookie[] cookies = getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				String cookieName = cookie.getName();
				if (cookieName.equals(sessionCookieName)) {
					ids.add(cookie.getValue());
				}
			}
		}

		for (int i = 0; i < ids.size(); i++) {
			String id = ids.get(i);
			// TODO: check the validity of the id
			if (id != null) {
				this.requestedSessionIds = ids;
				this.requestedSessionIdIndex = i;
				this.sessionIdFromCookie = true;
				return;
			}
		}

		// no session id in the cookies, fall back to the one taken from the URI
		if (this.jsessionIDFromUri != null) {
			ids.add(jsessionIDFromUri);
			this.requestedSessionIds = ids;
			this.requestedSessionIdIndex = 0;
			this.sessionIdFromURL = true;
			return;
		}

		if (ids.isEmpty()) {
			ids.add(null);
			this.requestedSessionIds = ids;
			this.requestedSessionIdIndex = 0;
		}
	}

	@Override
	public boolean isRequestedSessionIdValid() {
		// Unlike getSession, a missing context throws here. A null or empty id is invalid;
		// otherwise the manager must still hold a session for the id and that session must
		// validate.
		Context ctx = this.context;
		if (ctx == null) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3137));
		}
		String requestedSessionId = getRequestedSessionId();
		if (requestedSessionId == null || requestedSessionId.isEmpty()) {
			return false;
		}
		WebSessionManager wsmgr = ctx.getWebSessionManager();
		WebSession session = wsmgr.getSession(requestedSessionId);
		return (session != null && session.validate());
	}

	@Override
	public boolean isRequestedSessionIdFromCookie() {
		this.checkRequestedSessionIds();
		return this.sessionIdFromCookie;
	}

	@Override
	public boolean isRequestedSessionIdFromURL() {
		this.checkRequestedSessionIds();
		return this.sessionIdFromURL;
	}

	public boolean forceURLRewriting() {
		return context.isEnabledSessionTrackingByUrlRewriting();
	}

	@Override
	@Deprecated
	public boolean isRequestedSessionIdFromUrl() {
		return this.isRequestedSessionIdFromURL();
	}

	@Override
	public Cookie[] getCookies() {
		this.checkIfFinished();
		if (!this.didCookies) {
			this.didCookies = true;
			Context con = this.context;
			// With no context, null is returned, and because didCookies is already set, later
			// calls return the still-null cookieArray.
			if (con == null) {
				return null;
			}

			// Cookie values are decoded with the query encoding chain in cookie mode, as adjusted
			// by the context descriptor, and URL decoding of values follows the descriptor's rule.
			String cookieCharsetEncoding = CookieUtil.getCookieCharsetEncoding(con.getContextDescriptor(), this.getRequestQueryEncoding(true));
			boolean cookieUrlDecode = con.getContextDescriptor().getCookieValueApplyEncodingRule();
			List<JeusCookie> cookies = new ArrayList<JeusCookie>();
			RequestUtil.processCookies(this, cookies, cookieCharsetEncoding, cookieUrlDecode);
			if (cookies.isEmpty()) {
				WebProperties wp = PropertyUtil.getContextPropertiesFromCurrentThread();
				// A context property decides whether a request without cookies yields an empty
				// array or null; either way later calls return the same result through
				// cookieArray.
				if (wp.RETURN_EMPTY_COOKIE_ARRAY.value) {
					this.cookieArray = new Cookie[0];
					return this.cookieArray;
				} else {
					// Empty cookies -- return null
					return (null);
				}
			}

			@SuppressWarnings("SuspiciousToArrayCall")
			JeusCookie[] cookieArray = cookies.toArray(new JeusCookie[cookies.size()]);
			this.cookieArray = cookieArray;
		}
		return (this.cookieArray);
	}

	@Override
	public HttpSession getSession(boolean create) {
		// On the first call, the requested ids are resolved through
		// getSessionFromRequestedSessionId and any session found is kept. On later calls the
		// cached session is returned unless it has expired, in which case it and createdSessionId
		// are dropped. When nothing usable is left and create is true, the session count limit is
		// checked and a new session is made.
		Context ctx = this.context;
		if (ctx == null) {
			// Without a context, asking to create a session is an error, while a plain lookup just
			// returns null.
			if (create) {
				throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3137));
			} else {
				return null;
			}
		}

		WebSessionManager webSessionManager = ctx.getWebSessionManager();
		assert webSessionManager != null;

		WebSession session = this.webSession;
		if (this.oldSessionChecked) {
			if (session != null) {
				if (session.isExpired()) {
					session = this.webSession = null;
					this.createdSessionId = null;
				} else {
					return session.getHttpWrapper();
				}
			}
		} else {
			this.oldSessionChecked = true;
			session = getSessionFromRequestedSessionId(webSessionManager);
			if (session != null) {
				this.webSession = session;
				return session.getHttpWrapper();
			}
		}

		if (create) {
			checkSessionCount(webSessionManager, ctx);
			return createNewSession(webSessionManager, ctx).getHttpWrapper();
		} else {
			return null;
		}
	}

	protected void checkSessionCount(WebSessionManager webSessionManager, Context ctx) {
		// A limit below 0 disables the check. Example: a limit of 100 with 100 active sessions
		// throws SessionCreationException, and with 99 active the check passes.
		int limitSessionCount = ctx.getMaximumSessionCount();
		int activeSessionCount = webSessionManager.getActiveSessionCount();
		if (limitSessionCount > -1 && activeSessionCount >= limitSessionCount) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3530_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3530_LEVEL, JeusMessage_WebContainer2._3530, limitSessionCount);
			}
			throw new SessionCreationException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3530, limitSessionCount));
		}
	}

	private WebSession createNewSession(WebSessionManager webSessionManager, Context ctx) {
		// An indexed id is used when the context maps an application index, and shared-session
		// contexts attach their own session config. The timeout is set from minutes to seconds (30
		// becomes 1800), and the session is marked accessed and recorded for postProcessSession.
		String mappedIndex = ctx.getMappedApplicationIndex();
		WebSession session;

		if (mappedIndex != null) {
			session = webSessionManager.createIndexedSession(ctx.getIndexOfSessionId(), mappedIndex);
		} else {
			session = webSessionManager.createSession();
		}

		assert session != null;

		if (ctx.isSessionShared()) {
			session.initServletContext(ctx.getContextSessionConfig());
		}

		this.webSession = session;
		this.createdSessionId = session.getId();

		session.setMaxInactiveInterval(ctx.getSessionTimeoutMin() * 60);

		accessSession(session, true);
		return session;
	}

	/**
	 * Several session ids may be requested at the same time, so this returns the {@link WebSession}
	 * of the first requested session id that has one and remembers its index.
	 * @param webSessionManager {@link WebSessionManager}
	 * @return {@link WebSession}
	 */
	private WebSession getSessionFromRequestedSessionId(WebSessionManager webSessionManager) {
		// Calling getRequestedSessionId first also makes sure the candidate list has been built.
		if (this.getRequestedSessionId() != null) {
			for (int i = 0; i < this.requestedSessionIds.size(); i++) {
				String id = this.requestedSessionIds.get(i);
				WebSession session = webSessionManager.getSession(id);

				//only apply assigned context session config
				if (session != null) {
					// Recording the index makes getRequestedSessionId report this candidate from
					// now on.
					this.requestedSessionIdIndex = i;
					// load balancing
					checkSessionRerouting(webSessionManager);
					if (this.context.isSessionShared()) {
						session.initServletContext(this.context.getContextSessionConfig());
					}
					return session;
				} else if (context.isSessionShared()) {
					//remove cookie
					String cookieName = WebSessionConfigImpl.getJeusSessionCookieName(this);
					Cookie removeCookie = new Cookie(cookieName, id);
					removeCookie.setPath(this.contextPath);
					removeCookie.setMaxAge(0);
					response.addCookie(removeCookie);
				}
			}
		}
		return null;
	}

	/**
	 * Call the session that corresponds to the current session identifier.
	 * same logic as {@link #getSession(boolean)}
	 */
	void accessSession() {
		// Same lookup as getSession(false), but it never creates a session; a found session is
		// marked accessed and registered for write-back. Without a context it does nothing, and a
		// null session is ignored by the overload.
		if (context == null) {
			return;
		}

		WebSession session = this.webSession;
		if (this.oldSessionChecked) {
			if (session != null && session.isExpired()) {
				session = this.webSession = null;
				this.createdSessionId = null;
			}
		} else {
			WebSessionManager webSessionManager = context.getWebSessionManager();
			this.oldSessionChecked = true;

			session = getSessionFromRequestedSessionId(webSessionManager);
			if (session != null) {
				this.webSession = session;
			}
		}

		accessSession(session, true);
	}

	/**
	 * Call a particular instance of session.
	 * 
	 * @param session
	 * @param isFirst specifies whether to mark the session as accessed
	 */
	void accessSession(WebSession session, boolean isFirst) {
		// With isFirst false, the session is only registered for postProcessSession without
		// calling access(); the set keeps each session once, so each is ended and updated once.
		if (session == null) {
			return;
		}

		if (isFirst) {
			session.access();
		}

		if (!this.accessedSessions.contains(session)) {
			this.accessedSessions.add(session);
		}
	}

	/**
	 * Load balances the session using the cookie.
	 *
	 * @param webSessionManager
	 */
	private void checkSessionRerouting(WebSessionManager webSessionManager) {
		// Only ids that came from a cookie are rerouted. When the router returns a new id, each
		// request cookie whose name matches the session cookie name (ignoring case) and whose
		// value is the old id is changed in place to the new id. It then gets the descriptor's
		// path, domain, version, max-age and flags and is added to the response; later getCookies
		// calls see the new value.
		String newSessionId = null;
		String requestedSessionId = this.getRequestedSessionId();
		if (this.isRequestedSessionIdFromCookie()) {
			Router router = webSessionManager.getSessionConfig().getRouter();
			newSessionId = router.rerouteCookie(requestedSessionId);
		}

		if (newSessionId != null) {
			Cookie[] cookies = this.getCookies();
			SessionCookieDescriptor cookieDescriptor;
			if (context != null) {
				cookieDescriptor = context.getSessionCookieDescriptor();
			} else {
				// Without a context, a default SessionCookieDescriptor supplies the cookie name
				// and attributes.
				cookieDescriptor = new SessionCookieDescriptor();
			}
			for (Cookie cookie : cookies) {
				if (cookie.getName().equalsIgnoreCase(cookieDescriptor.getCookieName())
						&& cookie.getValue().equals(requestedSessionId)) {
					cookie.setValue(newSessionId);

					String path = cookieDescriptor.getPath();
					if (path != null && path.length() > 0) {
						cookie.setPath(cookieDescriptor.getPath());
					}
					String domain = cookieDescriptor.getDomain();
					if (domain != null && domain.length() > 0) {
						cookie.setDomain(cookieDescriptor.getDomain());
					}

					cookie.setVersion(cookieDescriptor.getVersion());
					cookie.setMaxAge(cookieDescriptor.getMaxAge());
					cookie.setSecure(cookieDescriptor.isSecure());
					cookie.setHttpOnly(cookieDescriptor.isHttpOnly());
					this.response.addCookie(cookie);
				}
			}
		}
	}

	/**
	 * Returns the session ID newly created during the request process.
	 * 
	 * @return session ID created
	 */
	public String getCreatedSessionId() {
		return this.createdSessionId;
	}

	/**
	 * Gives the request's session a new id; the response carries the new id like the id of a
	 * session created by this request.
	 */
	@Override
	public String changeSessionId() {
		this.checkIfFinished();
		// getSession(false) both resolves the requested session and drops an expired one, so
		// webSession is used only when it is live. The new id is stored as createdSessionId, just
		// like the id of a session created by this request.
		WebSession session = (getSession(false) != null) ? this.webSession : null;
		if (session == null) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4118));
		}
		String newSessionId = context.getWebSessionManager().changeSessionId(session);
		this.createdSessionId = newSessionId;
		return newSessionId;
	}

	@Override
	public HttpSession getSession() {
		return this.getSession(true);
	}
	
	public HttpSession getUsedSession() {
		// Unlike getSession(false), it never looks up requested ids; it returns only a session
		// already attached to this request that has not expired.
		HttpSession httpSession = null;
		if (this.webSession != null && !this.webSession.isExpired()) {
			httpSession = this.webSession.getHttpWrapper();
		}
		return httpSession;
	}

	@Override
	public boolean isSecure() {
		// Based only on the scheme string, which comes from the connection descriptor or defaults
		// to http.
		return this.scheme.equals("https");
	}

	@Override
	public Principal getUserPrincipal() {
		this.checkIfFinished();
		// A cached principal wins. Otherwise the LoginInfo stored under j_security_check in an
		// existing session supplies it. Without a session, setUserPrincipal(null) runs, and under
		// a security manager that also removes the old principal from the subject.
		if (this.userPrincipal != null) {
			return this.userPrincipal;
		}

		HttpSession session = this.getSession(false);
		if (session == null) {
			this.setUserPrincipal(null);
		} else if (this.userPrincipal == null) {
			LoginInfo info = (LoginInfo) session.getAttribute("j_security_check");
			if (info != null && info.subject != null) {
				this.setUserPrincipal(info.subject.getPrincipal());
			}

		}
		return this.userPrincipal;
	}

	/**
	 * Checks the role against the user stored in the session.
	 */
	@Override
	public boolean isUserInRole(String role) {
		// Temporarily logs in the subject from the session and sets the security context for the
		// context's policy. It checks the role as a RolePermission and, if that fails, as a
		// WebRoleRefPermission for the current servlet, then always clears the context and logs
		// out if it logged in. Context and wrapper come from the current thread, not from this
		// request's fields.
		this.checkIfFinished();
		Context context = WebAppContextSwitch.getCurrentWebContext();
		ExecutionWrapper wrapper = WebAppContextSwitch.getCurrentExecutionWrapper();
		String servletName = wrapper.getName();
		boolean isLogin = loginFromSession(context.getContextName(), servletName);
		ServletSecurity.setServletSecurityContext(context.getPolicyID(), this);
		boolean ret = false;
		try {
			ret = isUserInRole(new RolePermission(role), context.getContextName(), wrapper);
			if (!ret && servletName != null) {
				ret = isUserInRole(new WebRoleRefPermission(servletName, role), context.getContextName(), wrapper);
			}
			return ret;
		} finally {
			ServletSecurity.clearServletSecurityContext();
			if (isLogin) {
				// A failing logout is ignored so that the role result is still returned.
				try {
					ServletSecurity.logoutServletCaller();
				} catch (Throwable th) {

				}
			}
		}
	}

	/**
	 * Returns true only when a session with a login subject exists and the login succeeds; the
	 * caller uses the result to know whether a logout is owed.
	 */
	private boolean loginFromSession(String contextName, String servletName) {
		HttpSession session = getSession(false);
		if (session == null) {
			return false;
		}
		LoginInfo info = (LoginInfo) session.getAttribute("j_security_check");
		if (info == null || info.subject == null) {
			return false;
		}

		try {
			ServletSecurity.loginServletCaller(info.subject);
		} catch (Throwable th) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3600_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3600_LEVEL, JeusMessage_WebContainer2._3600, contextName, servletName, th);
			}
			return false;
		}

		return true;
	}

	private boolean isUserInRole(Permission permission, String contextName, ExecutionWrapper wrapper) {
		// A servlet with a run-as role is checked with the run-as variant. A check passes when it
		// returns without throwing; any Throwable is logged and counts as false.
		boolean runas = false;
		if (wrapper instanceof ServletWrapper) {
			ServletWrapper servletWrapper = (ServletWrapper) wrapper;
			runas = (servletWrapper.getRunAsRole() != null);
		}
		boolean isUserInRole = false;
		try {
			if (runas) {
				ServletSecurity.checkServletRunasUserInRole(permission);
			} else {
				ServletSecurity.checkServletUserInRole(permission);
			}
			isUserInRole = true;
		} catch (Throwable th) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3600_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3600_LEVEL, JeusMessage_WebContainer2._3600, contextName, wrapper.getName(),
						th);
			}
		}

		return isUserInRole;
	}

	@Override
	public String getParameter(String name) {
		this.checkIfFinished();
		// Query parameters are parsed first and answer the lookup if they contain the name, so the
		// body is read only for names missing from the query string.
		this.handleQueryString();

		String result = parameters.getFirstValue(name);
		if (result != null) {
			return result;
		}

		this.handlePostData();
		return parameters.getFirstValue(name);
	}

	@Override
	public String[] getParameterValues(String name) {
		// Both query and body parameters are parsed before the values are returned.
		this.handleParameters();
		return parameters.getValues(name);
	}

	@Override
	public Enumeration<String> getParameterNames() {
		this.handleParameters();
		return Collections.enumeration(parameters.keySet());
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		this.handleParameters();
		// A cloned map is returned, so callers cannot change the request's own parameters through
		// it.
		return parameters.clonedMap();
	}

	protected String decodeRequestURI(String uri) {
		// Extract the session ID given as ;jsessionid= in the URI
		int semicolon = uri.indexOf(SESSION_KEY_FROM_URL);
		if (semicolon >= 0) {
			String rest = uri.substring(semicolon + SESSION_KEY_FROM_URL.length());
			// jump over the semicolon
			int pos = rest.indexOf(';');
			if (pos >= 0) {
				jsessionIDFromUri = rest.substring(0, pos);
				rest = rest.substring(pos);
			} else {
				jsessionIDFromUri = rest;
				rest = "";
			}
			uri = uri.substring(0, semicolon) + rest;
		}

		// The URI decoding
		uri = RequestUtil.simpleDecodeUrl(uri, false);

		// The body charset from Content-Type is captured here as a side effect, so
		// getRequestBodyEncoding only sees it after URI processing has run.
		charsetResolvedFromContentType = RequestUtil.getCharsetFromContentType(this.getContentType());

		// re-decode with the request URL encoding
		String encoding = this.getRequestUrlEncoding();
		if (logger.isLoggable(JeusMessage_WebContainer2._3602_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3602_LEVEL, JeusMessage_WebContainer2._3602, encoding);
		}
		// Percent-decoding produced one char per byte; turning those chars back into Latin-1 bytes
		// and reading them with, for example, UTF-8 rebuilds multi-byte characters. An empty
		// result keeps the earlier form, and an unsupported charset is logged and ignored.
		if (encoding != null && !encoding.equalsIgnoreCase(DEFAULT_HTTP_CHARSET)) {
			try {
				String tempUri = new String(uri.getBytes(DEFAULT_HTTP_CHARSET), encoding);

				if (tempUri.length() != 0) {
					uri = tempUri;
				}
			} catch (UnsupportedEncodingException uee) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3434_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3434_LEVEL, JeusMessage_WebContainer2._3434, encoding);
				}
			}
		}
		// Canonicalize the URI of the input URI Normalization
		String path = RequestUtil.canonicalPath(uri);
		// Path based on the normalization of the URI normalization
		return RequestUtil.removeDotDotInURI(path, true);
	}

	public void setSocketInfo(Socket socket) throws IOException {
		// A null socket does nothing and an unconnected one throws. Unlike setSocket, it caches
		// the remote address and port but does not create a body stream.
		if (socket != null) {
			if (!socket.isConnected()) {
				throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3140, socket));
			}	
			this.socket = socket;
			this.remoteAddr = socket.getInetAddress().getHostAddress();	
			this.remotePort = socket.getPort();
		}
	}

	private void handleParameters() {
		this.checkIfFinished();
		// Query first and then body, the same order getParameter uses, so query values come first
		// in each name's list.
		this.handleQueryString();
		this.handlePostData();
	}

	private void handleQueryString() {
		// The flag is set before any work, so a null query or a parse failure is not retried.
		if (this.didParameters) {
			return;
		}
		this.didParameters = true;

		String requestQueryEncoding = getRequestQueryEncoding(false);
		String query = this.requestHeader.getQueryStringBytes().toString();
		if (query == null) {
			return;
		}

		byte[] queryBytes;
		try {
			// Latin-1 turns each char back into exactly one byte, so RequestUtil can decode the
			// percent escapes with the resolved query encoding.
			queryBytes = query.getBytes(DEFAULT_HTTP_CHARSET);
		} catch (UnsupportedEncodingException e) {
			queryBytes = query.getBytes();
		}
		if (logger.isLoggable(JeusMessage_WebContainer2._3762_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3762_LEVEL, JeusMessage_WebContainer2._3762, query, DEFAULT_HTTP_CHARSET,
					requestQueryEncoding);
		}
		RequestUtil.processQueryString(queryBytes, requestQueryEncoding, parameters);
	}

	private void handlePostData() {
		if (this.didReadFormData) {
			return;
		}
		// The flag is set before parsing, so an exception thrown from the multipart step still
		// keeps later getParameter calls from parsing again.
		this.didReadFormData = true;

		String requestBodyEncoding = this.getRequestBodyEncoding(false, null);

		if (logger.isLoggable(JeusMessage_WebContainer2._3603_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3603_LEVEL, JeusMessage_WebContainer2._3603, requestBodyEncoding);
		}

		RequestParameterMap postParameters = null;
		try {
			// URL-encoded form data is read through RequestUtil.readFormData with the internal
			// body encoding; IO errors are only logged, leaving just the query parameters.
			postParameters = RequestUtil.readFormData(this, this.servletInputStreamImpl, requestBodyEncoding, false);
		} catch (IOException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3612_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3612_LEVEL, JeusMessage_WebContainer2._3612, e.toString());
			}
		}

		if (postParameters != null) {
			parameters.combine(postParameters);
		}

		Multipart mp = null;
		try {
			mp = this.getMultipartProcessor();
		} catch (IOException e) {
			if (multipartLogger.isLoggable(JeusMessage_WebContainer2._3614_LEVEL)) {
				multipartLogger.log(JeusMessage_WebContainer2._3614_LEVEL, JeusMessage_WebContainer2._3614, e);
			}
		}
		// When a multipart config applies, all parts are parsed and their parameters merged.
		// ServletException and size violations become NotAllowedPostRequestException; other
		// failures are logged.
		if (mp != null && mp.isMultipart()) {
			try {
				//parsing is occur to process parameters for multipart
				mp.getParts();
				parameters.combine(mp.getParameterMap());
			} catch (NotAllowedPostRequestException nape) {
				throw nape;
			} catch (Throwable th) {
				if (th instanceof ServletException || th.getCause() instanceof SizeException) {
					//the reason to throw NotAllowedPostRequestException, is to inform failure of post size limitation to retrieve
					//parameters return from ServletRequest.getParameter like methods.
					//spec comments : If the parameter data in the POST request could not be parsed, null must
					//					be returned from this method, unless the servlet has already called getInputStream or getReader in
					//					which case an empty Map is returned.
					throw new NotAllowedPostRequestException(th);
				}
				if (multipartLogger.isLoggable(JeusMessage_WebContainer2._3611_LEVEL)) {
					multipartLogger.log(JeusMessage_WebContainer2._3611_LEVEL, JeusMessage_WebContainer2._3611, this.getRequestURI(), th);
				}
			}
		}

	}

	protected void clearPostData() throws IOException {
		// Marking the form data as read stops later parameter calls from trying to parse a body
		// that has been discarded.
		this.didReadFormData = true;
		this.servletInputStreamImpl.clearPostData();
	}

	final long getRemainedLength() {
		return this.servletInputStreamImpl.getRemainedLength();
	}

	// attribute accessor
	@Override
	public Object getAttribute(String name) {
		// After an upgrade has completed, attributes stay readable even if clearing has marked the
		// request finished; clearing still empties the map.
		if (!this.isUpgraded()) {
			this.checkIfFinished();
		}

		boolean isOurAttribute = name.startsWith("jeus.");
		if (isOurAttribute) {
			// The two dispatcher keys are built from fields: the type defaults to REQUEST and the
			// path to lookupPath.
			if (name.equals("jeus.servlet.filter.DISPATCHER_TYPE")) {
				return (this.dispatcherType == null) ? DispatcherType.REQUEST : dispatcherType;
			}
			if (name.equals("jeus.servlet.filter.DISPATCHER_REQUEST_PATH")) {
				return (this.requestDispatcherPath == null) ? this.lookupPath : requestDispatcherPath.toString();
			}
		}

		return this.attributes.get(name);
	}

	@Override
	public void setAttribute(String name, Object value) {
		this.checkIfFinished();
		// A null name is ignored and a null value means removal. The dispatcher keys only set
		// fields, skip the map and fire no events.
		if (name == null) {
			return;
		}
		if (value == null) {
			this.removeAttribute(name);
			return;
		}

		boolean isOurAttribute = name.startsWith("jeus.");
		if (isOurAttribute) {
			if (name.equals("jeus.servlet.filter.DISPATCHER_TYPE")) {
				this.dispatcherType = (DispatcherType) value;
				return;
			}
			if (name.equals("jeus.servlet.filter.DISPATCHER_REQUEST_PATH")) {
				this.requestDispatcherPath = value;
				return;
			}
		}

		// put returns the previous value, which decides between a replaced and an added event; a
		// value equal to the old one still counts as replaced.
		Object prevAttribute = this.attributes.put(name, value);

		Context ctx = this.context;
		// Listener events fire only for names outside the container prefix checked above, and
		// listener exceptions are logged so setAttribute itself does not fail.
		if (!isOurAttribute && ctx != null) {
			ListenerManager listenerManager = ctx.getListenerManager();
			if (listenerManager != null) {
				ServletRequestAttributeEvent srae;
				if (prevAttribute != null) {
					try {
						srae = new ServletRequestAttributeEvent(ctx, this, name, prevAttribute);
						listenerManager.fireRequestAttributeReplacedEvent(srae);
					} catch (Exception e) {
						if (logger.isLoggable(JeusMessage_WebContainer2._3605_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3605_LEVEL, JeusMessage_WebContainer2._3605, e);
						}
					}
				} else {
					try {
						srae = new ServletRequestAttributeEvent(ctx, this, name, value);
						listenerManager.fireRequestAttributeAddedEvent(srae);
					} catch (Exception e) {
						if (logger.isLoggable(JeusMessage_WebContainer2._3606_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3606_LEVEL, JeusMessage_WebContainer2._3606, e);
						}
					}
				}
			}
		}
	}

	@Override
	public void removeAttribute(String name) {
		this.checkIfFinished();
		if (name == null) {
			return;
		}
		// A removed event fires for any name that had a value, including names with the container
		// prefix; removing a dispatcher key does not reset its field.
		Object removedObj = this.attributes.remove(name);

		Context ctx = this.context;
		if (removedObj != null && ctx != null) {
			ListenerManager listenerManager = ctx.getListenerManager();
			if (listenerManager != null) {
				try {
					ServletRequestAttributeEvent srae = new ServletRequestAttributeEvent(ctx, this, name, removedObj);
					listenerManager.fireRequestAttributeRemovedEvent(srae);
				} catch (Exception e) {
					if (logger.isLoggable(JeusMessage_WebContainer2._3604_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3604_LEVEL, JeusMessage_WebContainer2._3604, e);
					}
				}
			}
		}
	}

	final void requestInitialized() {
		// Only a request with a context fires the event. The flag is set before firing, so
		// requestDestroyed still fires if an initialized listener throws.
		if (this.context != null) {
			isRequestInitializedCalled = true;

			ListenerManager listenerManager = this.context.getListenerManager();
			if (listenerManager != null) {
				try {
					ServletRequestEvent sre = new ServletRequestEvent(this.context, this);
					listenerManager.fireRequestInitializedEvent(sre);

				} catch (Throwable th) {
					if (logger.isLoggable(JeusMessage_WebContainer2._3607_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3607_LEVEL, JeusMessage_WebContainer2._3607, th);
					}
				}
			}
		}
	}

	/**
	 * Called from {@link #postProcess()}.
	 */
	final void requestDestroyed() {
		if (isRequestInitializedCalled) {
			// Resetting the flag first makes the event fire at most once per requestInitialized.
			isRequestInitializedCalled = false;

			ListenerManager listenerManager = this.context.getListenerManager();
			if (listenerManager != null) {
				try {
					ServletRequestEvent sre = new ServletRequestEvent(this.getContext(), this);
					listenerManager.fireRequestDestroyedEvent(sre);

				} catch (Throwable th) {
					if (logger.isLoggable(JeusMessage_WebContainer2._3608_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3608_LEVEL, JeusMessage_WebContainer2._3608, th);
					}
				}
			}
		}
	}

	@Override
	public Enumeration<String> getAttributeNames() {
		this.checkIfFinished();
		return Collections.enumeration(this.attributes.keySet());
	}

	@Override
	public RequestDispatcher getRequestDispatcher(String path) {
		this.checkIfFinished();
		if (path == null) {
			return null;
		}

		// Relative paths are resolved against lookupPath, and a null result from FileUtil.catPath
		// gives a null dispatcher.
		if (!path.startsWith("/")) {
			path = FileUtil.catPath(this.lookupPath, path);
			if (path == null) {
				return null;
			}
		}

		String ctxPathAttr = (String) getAttribute("javax.servlet.include.context_path");
		// During an include from another context, the include context path attribute sends the
		// lookup to that context; an unknown context gives null.
		if (ctxPathAttr != null && !ctxPathAttr.equals(this.contextPath)) {
			ServletContext servletContext = this.context.getContext(ctxPathAttr);
			if (servletContext == null) {
				return null;
			}

			return servletContext.getRequestDispatcher(path);
		}

		return this.context.getRequestDispatcher(path);
	}

	/**
	 * Reads the request according to the HTTP protocol and sets the request values.
	 * @throws IOException in case of IO error occurred while reading the http request.
	 */
	public abstract int readRequest(int connectionTimeout, int keepAliveTimeout) throws IOException, AbnormalRequestException,
			NotAllowedRequestException;

	/**
	 * Releases the context, the wrapper and the attributes of this request
	 * and marks it as finished.
	 * 
	 * @see #finish()
	 */
	public void clearing() {
		// Drops the context, wrappers and attributes and sets finished, so API calls guarded by
		// checkIfFinished throw IllegalStateException unless the system property disables that
		// check.
		this.context = null;
		this.associatedUpgradeContext = null;
		this.wrapper = null;
		this.attributes.clear();
		finished = true;
	}

	/**
	 * Deletes the multipart parts and clears the remaining post data.
	 */
	public void finish() throws IOException, ServletException {
		// Deletes stored parts and discards the unread body; the stream limit is reset to -1 in
		// finally, so it is restored even when deleting a part throws.
		try {
			this.deleteParts();
			this.clearPostData();
		} finally {
			this.servletInputStreamImpl.setLimit(-1);
		}
	}

	private void deleteParts() throws IOException, ServletException {
		Multipart mp = this.getMultipartProcessor();
		if (mp != null && mp.isMultipart()) {
			// Parts are deleted only when the multipart body was already processed, so cleanup
			// never parses an unread body just to delete it.
			if (!mp.isProcessed()) {
				return;
			}

			Collection<Part> parts = mp.getParts();

			if (parts != null && !parts.isEmpty()) {
				if (multipartLogger.isLoggable(JeusMessage_WebContainer2._3617_LEVEL)) {
					multipartLogger.log(JeusMessage_WebContainer2._3617_LEVEL, JeusMessage_WebContainer2._3617, parts);
				}

				for (Part p : parts) {
					p.delete(); // will throw IOException
				}
				parts = null;
			}
		}
	}

	public void performUpgrade() {
		// Second half of upgrade: replaces the body stream with a new wrapper that carries the old
		// one's non-blocking references, builds the WebConnection over it and the response output
		// stream, and runs the handler's init with the upgrade context's loader. UPGRADED is set
		// only after init returns, so an exception from init leaves the state at UPGRADING.
		this.upgradeState = UpgradeState.UPGRADING;
		if(logger.isLoggable(JeusMessage_WebContainer2._3616_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3616_LEVEL, JeusMessage_WebContainer2._3616,
					getRequestURI(), associatedHttpUpgradeHandler.getClass());
		}

		ServletInputStreamImpl newInputStreamForUpgrade = new ServletInputStreamImpl(this.servletInputStreamImpl.getInputStream(), this);
		newInputStreamForUpgrade.copyReferencesForNonBlockingIO(this.servletInputStreamImpl);
		this.servletInputStreamImpl = newInputStreamForUpgrade;

		WebConnectionImpl webConnection = new WebConnectionImpl(newInputStreamForUpgrade, this.response.getOutputStream(), this);

		assert associatedUpgradeContext !=null;
		//change current context temporarily to call HttpUpgradeHandler#init in web context
		WebAppContextSwitch.preContextSwitch(associatedUpgradeContext.getContextLoader());
		try {
			this.associatedHttpUpgradeHandler.init(webConnection);
		} finally {
			//restore to previous context. 
			WebAppContextSwitch.postContextSwitch();
		}
		this.upgradeState = UpgradeState.UPGRADED;
	}

	/**
	 * Synchronized, and it parses the body parameters first so the parameter map written by
	 * defaultWriteObject includes POST data; transient fields such as the socket, context and
	 * response are not written.
	 */
	private synchronized void writeObject(ObjectOutputStream s) throws IOException {
		// read the posted parameters so that they are serialized too
		handlePostData();
		// save the original serializable field
		s.defaultWriteObject();
	}

	/**
	 * For the common request method processing at the connection request or dispatch request
	 * <p>
	 * Decodes the request URI, stores it as the decoded request URI unless the URI is found vulnerable,
	 * and then looks up the {@link Context} for it and sets {@link #contextPath}.
	 * 
	 * @param originalRequestURIBytes
	 */
	public void processCommonRequest(MessageBytes originalRequestURIBytes) {
		processCommonRequest(originalRequestURIBytes.toString());
	}

	public void processCommonRequest(String encodedRequestURI) {
		// Each step can stop silently: a null URI, an encoded URI flagged by the manager, a null
		// decode result, or a decoded URI flagged after it was already stored in the header. Only
		// a URI that passes both checks is stored as an attribute and used with the Host header to
		// find the Context. If none is found, context and contextPath keep their earlier values.
		if (encodedRequestURI == null) {
			return;
		}

		if (this.webContainerMngr.isEncodedUriVulnerable(encodedRequestURI)) {
			return;
		}

		String decodedRequestURI = this.decodeRequestURI(encodedRequestURI);
		if (decodedRequestURI == null) {
			return;
		}

		// Stored before the second check, so getDecodedRequestURI returns the decoded form even
		// when the check then rejects it.
		this.requestHeader.getDecodedRequestURIBytes().setString(decodedRequestURI);

		if (this.webContainerMngr.isDecodedUriVulnerable(decodedRequestURI)) {
			return;
		}

		attributes.put(DECODED_REQUEST_URI_ATTR_NAME, decodedRequestURI);

		Context ctx = this.webContainerMngr.getContextByPath(this.getHostHeaderAsHostInfo(), decodedRequestURI, this);

		if (ctx != null) {
			this.context = ctx;
			this.contextPath = ctx.getContextPath();
		}
	}
	
	/**
	 * Get protocol version for http request line
	 */
	public ProtocolVersion getProtocolVersion() {
		return this.protocolVersion;
	}

	/**
	 * Sets protocol version for http request line
	 */
	public void setProtocolVersion(ProtocolVersion proto) {
		this.protocolVersion = proto;
	}

	public Set<String> getConnectionHeaders() {
		return this.requestHeader.getConnectionHeaders();
	}

	public void addConnectionHeader(String value) {
		this.requestHeader.addConnectionHeader(value);
	}

	void clearConnectionHeaders() {
		this.requestHeader.clearConnectionHeaders();
	}

	//// **************** external modules APIs **********************
	
	public void setMethod(String method) {
		this.requestHeader.getMethodBytes().setString(method);
	} 
	
	public void setProtocol(String protocol) {
		this.requestHeader.getProtocolBytes().setString(protocol);
	} 
	
	public HttpServletResponseImpl getResponse() {
		return response;
	}

	public String getRequestInfo() {
		// Diagnostic text; the address part reads "null" and the port -1 when there is no socket.
		String servletName = "unknown";
		if (wrapper != null) {
			servletName = wrapper.getClassName();
		}
		return "request from " + getRemoteAddr() + ":" + getRemotePort() + ". servlet = " + servletName + ", contentlen = "
				+ this.getContentLength();
	}

	public void setUserPrincipal(Principal userPrincipal) {
		// Under a security manager, the principal is mirrored into a Subject kept in the session
		// attribute javax.security.auth.subject. Null removes the old principal from the subject;
		// a new principal is added to the existing subject, or a new Subject is made when the
		// session has none stored yet. Without a security manager, only the field is set.
		if (System.getSecurityManager() != null) {
			if (userPrincipal == null) {
				if (this.userPrincipal != null && subject != null && this.subject.getPrincipals().contains(this.userPrincipal)) {
					subject.getPrincipals().remove(this.userPrincipal);
				}
			} else {
				HttpSession session = getSession(false);

				if (subject != null && !subject.getPrincipals().contains(userPrincipal)) {
					subject.getPrincipals().add(userPrincipal);
				} else if (session != null && session.getAttribute("javax.security.auth.subject") == null) {
					subject = new Subject();
					subject.getPrincipals().add(userPrincipal);
				}

				if (session != null) {
					session.setAttribute("javax.security.auth.subject", subject);
				}
			}
		}

		this.userPrincipal = userPrincipal;
	}

	public WebContainerManager getWebContainerManager() {
		return this.webContainerMngr;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setBlockingMode(boolean blockingMode) {
		this.blockingMode = blockingMode;
	}

	public boolean isBlockingMode() {
		return this.blockingMode;
	}

	public SSLSupport getSslSupport() {
		return sslSupport;
	}

	public void setSslSupport(SSLSupport sslSupport) {
		this.sslSupport = sslSupport;
	}

	public String getJsessionIDFromUri() {
		return jsessionIDFromUri;
	}


	private Multipart getMultipartProcessor() throws IOException {
		// Built once and cached. When the current execution has no multipart config, null is
		// returned and nothing is cached, so later calls check again; the ProgressListener
		// attribute is read only when the processor is created.
		if (this.multipartProcessor != null) {
			return this.multipartProcessor;
		}

		// use the multipart mechanism only if a multipart config is set for the current execution

		ExecutionContext execCtx = ExecutionContext.getExecutionContext();
		assert execCtx != null;
		MultipartConfigElement multipartConfig = (MultipartConfigElement) execCtx.get(MULTIPART_CONFIG_ATTR_NAME);
		if (multipartConfig != null) {
			multipartProcessor = new Multipart(this, multipartConfig);
			Object o = this.attributes.get(MULTIPART_PROGRESS_LISTENER_ATTR_NAME);
			// check if multiparts progress listener instance is set
			if (o != null && o instanceof ProgressListener) {
				multipartProcessor.setProgressListener((ProgressListener) o);
			}
		}
		return multipartProcessor;
	}

	@Override
	public Collection<Part> getParts() throws IOException, ServletException {
		// Without a multipart config this gives an empty list, while getPart below gives null.
		this.checkIfFinished();
		Multipart mp = getMultipartProcessor();
		if (mp == null) {
			return Collections.emptyList();
		}
		return mp.getParts();
	}

	@Override
	public Part getPart(String name) throws IOException, ServletException {
		this.checkIfFinished();
		Multipart mp = this.getMultipartProcessor();
		if (mp == null) {
			return null;
		}
		return mp.getPart(name);
	}

	/**
	 * Executes the scheduled NonblockingIOEventProcessor instances that have not been executed yet.
	 */
	public void executeDelayedNIOEventProcessors() {
		// A null reference means no queuing is in use. Otherwise EMPTY_HOLDER is swapped in
		// atomically and every task queued before the swap runs; after that,
		// scheduleNIOEventProcessor sees the sentinel and runs new tasks at once.
		AtomicReference<NIOEventProcessorHolder> holderRef = this.servletInputStreamImpl.getNioEventProcessorHolderRef();
		if (holderRef == null) {
			return;
		}

		NIOEventProcessorHolder eventProcessorHolder = holderRef.getAndSet(EMPTY_HOLDER);
		for (NonblockingIOEventProcessor eventProcessor : eventProcessorHolder.processors) {
			eventProcessor.executeItself();
		}
	}

	@Override
	public DispatcherType getDispatcherType() {
		return (this.dispatcherType != null) ? dispatcherType : DispatcherType.REQUEST;
	}

	@Override
	public boolean authenticate(HttpServletResponse response) throws IOException, ServletException {
		this.checkIfFinished();
		try {
			ExecutionWrapper wrapper = WebAppContextSwitch.getCurrentExecutionWrapper();
			// Delegates to WebModuleSecurityUtil.processLogin with the current thread's execution
			// wrapper; an AuthException is wrapped in a ServletException.
			return WebModuleSecurityUtil.processLogin(this, response, wrapper, true);
		} catch (AuthException e) {
			throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3142), e);
		}

	}

	@Override
	public void login(String username, String password) throws ServletException {
		this.checkIfFinished();
		// Null credentials are rejected even when security is off; with security off, the call
		// then returns without authenticating.
		if ((username == null) || (password == null)) {
			throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3974, username));
		}

		Context context = WebAppContextSwitch.getCurrentWebContext();

		if (SecurityInstaller.isSecurityOff()) {
			return;
		}

		try {
			// After a successful basic login, any form-login info is removed from the session; any
			// failure, including runtime errors, becomes a ServletException.
			WebModuleSecurityUtil.loginBasic(context.getSecurityDomain(), this, username, password);
			removeLoginInfoFromSession();
		} catch (Throwable e) {
			throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_Security._13, username), e);
		}
	}

	@Override
	public void logout() throws ServletException {
		this.checkIfFinished();

		// If the security service logout fails, the exception propagates before the session login
		// info and the cached user fields are cleared.
		try {
			SecurityCommonService.logoutWithRuntimeException();
		} catch (Exception e) {
			throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3143), e);
		}
		removeLoginInfoFromSession();
		this.remoteUser = null;
		this.userPrincipal = null;
		this.authType = null;
	}

	@Override
	public ServletContext getServletContext() {
		return this.context;
	}

	@Override
	public AsyncContext getAsyncContext() {
		if (asyncContext == null) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3144));
		}
		return asyncContext;
	}

	@Override
	public AsyncContext startAsync() throws IllegalStateException {
		return startAsync(this, this.response);
	}

	@Override
	public AsyncContext startAsync(ServletRequest servletRequest, ServletResponse servletResponse) throws IllegalStateException {
		// Preconditions, checked in order: not finished, non-null arguments, async allowed,
		// response not finished, and for a repeated start a previous context that is
		// reinitializable.
		this.checkIfFinished();

		if (servletRequest == null || servletResponse == null) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3145));
		}
		if (!this.isAsyncSupported()) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3146));
		}

		if(this.response.isFinished()) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3147));
		}

		AsyncContextImpl newAsyncContext;
		boolean isAsyncContextChanged;
		if (asyncContext != null) {
			if (!asyncContext.isReinitializable()) {
				throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3148));
			}

			// A repeated start copies the old listeners into the new context, fires START to them,
			// then clears them from the new context.
			List<AsyncContextImpl.AsyncListenerWrapper> oldAsyncListenerList = asyncContext.getAsyncListenerList();
			newAsyncContext = new AsyncContextImpl(this, servletRequest, this.response, servletResponse);
			newAsyncContext.addAsyncListeners(oldAsyncListenerList);
			isAsyncContextChanged = true;
		} else {
			newAsyncContext = new AsyncContextImpl(this, servletRequest, this.response, servletResponse);
			isAsyncContextChanged = false;
		}

		// asyncStarted is set and the protocol hook runs before the new context is published in
		// asyncContext and registered with the web context.
		this.asyncStarted.set(true);
		prepareProtocolAction();

		this.asyncContext = newAsyncContext;
		if (isAsyncContextChanged) {
			newAsyncContext.callAsyncListener(AsyncContextImpl.AsyncEventType.START, null);
			newAsyncContext.clearAsyncListeners();
		}

		context.addAsyncContextList(newAsyncContext);

		return newAsyncContext;
	}

	protected void prepareProtocolAction() {
		// subclass can override this. e.g.disabling a read timer.   
	}

	@Override
	public boolean isAsyncSupported() {
		// every context on the execution context stack must allow async
		List<Object> values = ExecutionContext.getValuesInContextStacks("jeus.servlet.async.supported");
		// No stack level carrying the flag means async is not supported; a null value at a level
		// is not treated as false.
		if (values.isEmpty()) {
			return false;
		}
		for (Object onoff : values) {
			if (onoff != null && ((Boolean) onoff) == false) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean isAsyncStarted() {
		return asyncStarted.get();
	}

	/**
	 * Execute 'asynchronous processing' at condition of asynchronous
	 * @return true: meaning executed.
	 */
	public boolean checkAsyncContext() {
		// False when startAsync was never called; otherwise the async context decides and reports
		// whether a job ran.
		return this.asyncContext != null && this.asyncContext.checkAndDoAsynchronousJob();
	}

	public void awaitAsyncCompletion() {
		// With no latch it returns immediately; otherwise it blocks until asyncCompleted or
		// asyncDispatched counts down, and an interrupt ends the wait and is logged.
		if (this.asyncCompletionLatch != null) {
			if (asyncLogger.isLoggable(JeusMessage_WebContainer4._4006_LEVEL)) {
				asyncLogger.log(JeusMessage_WebContainer4._4006_LEVEL, JeusMessage_WebContainer4._4006,
						Thread.currentThread().getName(), this.getRequestURI(), this.asyncContext.getTimeout());
			}
			try {
				asyncCompletionLatch.await();
			} catch (InterruptedException e) {
				if (asyncLogger.isLoggable(JeusMessage_WebContainer4._4007_LEVEL)) {
					asyncLogger.log(JeusMessage_WebContainer4._4007_LEVEL, JeusMessage_WebContainer4._4007, Thread.currentThread().getName(),
							this.getRequestURI(), e);
				}
			}
		}
	}

	/**
	 * Called when asynchronous processing completes: cleans up the request and then
	 * returns or closes the connection.
	 */
	public void asyncCompleted() {
		// first. completion flag clear
		this.asyncStarted.set(false);

		// The async context is unregistered from the web context before either branch below.
		context.removeAsyncContextList(this.asyncContext);

		// When a thread waits on the latch, this only counts down and returns, skipping the
		// cleanup below.
		if (this.asyncCompletionLatch != null) {
			this.asyncCompletionLatch.countDown();
			return;
		}

		WebThreadStatistic threadStatistic;
		String threadName;

		Thread currentThread = Thread.currentThread();
		// A WebThread's own statistic is reset to the request's start time; any other thread gets
		// a new statistic object.
		if (currentThread instanceof WebThread) {
			WebThread webthread = (WebThread) currentThread;
			threadStatistic = webthread.getStatistic();
			threadName = webthread.getWebThreadName();
			threadStatistic.setStartTime(this.getStartTime());
			threadStatistic.initializeProcessingTime();
		} else {
			threadName = currentThread.getName();
			threadStatistic = new WebThreadStatistic(threadName, this.getStartTime());
		}
		if (asyncLogger.isLoggable(JeusMessage_WebContainer2._3173_LEVEL)) {
			asyncLogger.log(JeusMessage_WebContainer2._3173_LEVEL, JeusMessage_WebContainer2._3173, threadName, this);
		}

		RequestCleanupResult cleanupStatus = RequestProcessor.cleanupRequest(threadStatistic, this, this.response,
					true, true, true, this.webContainerMngr.getContainerProperties().COLLECT_STATISTICS.value);

		boolean errorOccurred = false;
		// IO_EXCEPTION and SYSTEM_ERROR both make the connection close; for an IO error on an
		// already closed socket, a separate message with only the error's text is logged.
		switch (cleanupStatus.getValue()) {
			case IO_EXCEPTION:
				if (asyncLogger.isLoggable(JeusMessage_WebContainer4._4009_LEVEL)) {
					if (this.socket.isClosed()) {
						asyncLogger.log(JeusMessage_WebContainer4._4014_LEVEL, JeusMessage_WebContainer4._4014, threadName,
								this.socket.toString(), cleanupStatus.getError().toString());
					} else {
						asyncLogger.log(JeusMessage_WebContainer4._4009_LEVEL, JeusMessage_WebContainer4._4009, threadName,
								this.socket.toString(), cleanupStatus.getError());
					}
				}
				errorOccurred = true;
				break;
			case SYSTEM_ERROR:
				if (asyncLogger.isLoggable(JeusMessage_WebContainer4._4010_LEVEL)) {
					asyncLogger.log(JeusMessage_WebContainer4._4010_LEVEL, JeusMessage_WebContainer4._4010, threadName,
							this.socket.toString(), cleanupStatus.getError());
				}
				errorOccurred = true;
				break;
			default:
				break;
		}

		// Unless cleanup asked to leave the connection alone, it is closed or returned based on
		// the error flag.
		if (cleanupStatus.getValue() != RequestCleanupResultValues.OKAY_BUT_DO_NOT_HANDLE_CONNECTION) {
			this.handleConnection(errorOccurred);
		}

		RequestProcessor.cleanupThread(true);

		if (asyncLogger.isLoggable(JeusMessage_WebContainer2._3174_LEVEL)) {
			asyncLogger.log(JeusMessage_WebContainer2._3174_LEVEL, JeusMessage_WebContainer2._3174, threadName, this);
		}
	}

	/**
	 * Decides whether to do {@link #returnConnection()} or {@link #closeConnection()}.
	 */
	public void handleConnection(boolean errorOccurred) {
		// Upgraded connections are neither closed nor returned. Otherwise an error, a response
		// marked close-on-exit, a non-persistent connection, or a subclass request to close closes
		// the socket; else it goes back to the thread pool manager.
		if (this.isUpgraded()) {
			return;
		}

		if (errorOccurred || response.isCloseOnExit() || !response.hasPersistentConnection() || this.needToCloseConnection()) {
			this.closeConnection();
		} else {
			this.returnConnection();
		}
	}

	private void removeLoginInfoFromSession() {
		HttpSession session = getSession(false);
		if (session != null) {
			// Failures, such as IllegalStateException from an invalidated session, are ignored so
			// login and logout can finish.
			try {
				session.removeAttribute("j_security_check");
			} catch (Exception ex) {
				// ignored
			}

		}
	}

	/**
	 * Returns the connection to {@link #tpoolManager} for reuse.
	 */
	protected void returnConnection() {
		// Hands the socket back to the thread pool manager with true, so it needs a non-null
		// tpoolManager.
		this.tpoolManager.free(this.socket, true);
	}

	/**
	 * Closes the socket of the connection.
	 */
	protected void closeConnection() {
		try {
			// Errors while closing are ignored.
			this.socket.close();
		} catch (IOException ex) {
			// swallow OP
		}
	}

	/**
	 * Subclasses return true when the connection must be closed.
	 */
	protected boolean needToCloseConnection() {
		return false;
	}

	void asyncDispatched() {
		// Clears asyncStarted and releases a waiting thread; unlike asyncCompleted, it leaves the
		// async context registered with the web context.
		this.asyncStarted.set(false);
		if (asyncCompletionLatch != null) {
			this.asyncCompletionLatch.countDown();
		}
	}

	public AsyncContextImpl getAsyncContextImpl() {
		return asyncContext;
	}

	public void setHasServletContextReadLock() {
		// Only ever set to true here; nothing in this class clears it.
		hasServletContextReadLock = true;
	}

	public boolean hasServletContextReadLock() {
		return hasServletContextReadLock;
	}

	public void setHasRetiringStateCheckerAccess(boolean b) {
		hasRetiringStateCheckerAccess = b;
	}

	public boolean hasRetiringStateCheckerAccess() {
		return hasRetiringStateCheckerAccess;
	}

	public boolean isRequestedFromAdminPurposeHttpListener() {
		return this.tpoolManager.getConnectionDescriptor().isAdminHttp();
	}

	public AccessLogger getAccessLogger() {
		if (context != null) {
			// Uses the context's virtual host logger when a context is known, otherwise the
			// container-wide access logger.
			return context.getVirtualHost().getAccessLogger(true);
		} else {
			return webContainerMngr.getAccessLogger();
		}
	}

	public long getMaxPostSize() {
		// 0 means no limit information when there is no thread pool manager.
		if (this.tpoolManager != null) { // tpoolManager may be null
			return this.tpoolManager.getConnectionDescriptor().getMaxPostSize();
		}
		return 0l;
	}

	public int getMaxParameterCount() {
		if (this.tpoolManager != null) { // tpoolManager may be null
			return this.tpoolManager.getConnectionDescriptor().getMaxParameterCount();
		}
		return 0;
	}

	final X509Certificate[] makeX509CertificateFromByteArray(byte[] bytes, int offset, int length) {
		// Reads consecutive X.509 certificates from bytes[offset, offset+length) until the stream
		// is empty, growing the array by one per certificate. Returns null for an empty range or
		// when the first certificate fails; a later failure is logged and the certificates read
		// before it are returned.
		X509Certificate[] jsseCerts = null;

		ByteArrayInputStream bais = new ByteArrayInputStream(bytes, offset, length);
		CertificateFactory cf;
		try {
			X509Certificate cert;
			cf = CertificateFactory.getInstance("X.509");

			while (bais.available() > 0) {
				cert = (X509Certificate) cf.generateCertificate(bais);
				if (jsseCerts == null) {
					jsseCerts = new X509Certificate[1];
					jsseCerts[0] = cert;
				} else {
					X509Certificate[] temp = new X509Certificate[jsseCerts.length + 1];
					System.arraycopy(jsseCerts, 0, temp, 0, jsseCerts.length);
					temp[jsseCerts.length] = cert;
					jsseCerts = temp;
				}
			}
		} catch (CertificateException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3828_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3828_LEVEL, JeusMessage_WebContainer2._3828, contextPath, e);
			}
		}
		return jsseCerts;
	}
	
	public final String getCharsetResolvedFromContentType() {
		return this.charsetResolvedFromContentType;
	}
	
	protected void setClientJustClosed(boolean clientClosed) {
		this.clientJustClosed = clientClosed;
	}
	public boolean isClientJustClosed() {
		return this.clientJustClosed;
	}
	
	protected final void checkIfFinished() {
		// Guard used by most API methods; does nothing when the system property disabled the check
		// at class load.
		if (!DISABLE_REQUEST_FINISH_CHECK && this.finished) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3070));
		}
	}

	/**
	 * {@link ProtocolVersion} must be same index with below array
	 */
	public static final String[] PROTOCOL_ARRAY = { "", "HTTP/0.9", "HTTP/1.0", "HTTP/1.1", "HTTP/2"};

	@Override
	public <T extends HttpUpgradeHandler> T upgrade(Class<T> httpUpgradeHandlerClass) throws IOException, ServletException {
		checkIfFinished();
		// Repeated calls return the first handler. The connection descriptor must allow upgrades,
		// and the upgrade state set below is all that this call changes in the connection's life.
		if (this.associatedHttpUpgradeHandler != null) {
			return (T) this.associatedHttpUpgradeHandler;
		}
		if (!this.tpoolManager.getConnectionDescriptor().isUpgradeSupported()) {
			throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3181));
		}

		// Claims the input stream, so a later getReader call throws IllegalStateException.
		this.getInputStream(); 

		ExecutionContext.getExecutionContext().put("jeus.servlet.response.checkWriterAndOutputStream", Boolean.TRUE);
		
		this.response.getOutputStream(); // initialize response object to be able to write and read data 
		
		Context currentWebContext = WebAppContextSwitch.getCurrentWebContext();
		T h;
		try {
			// The handler comes from this request's context, while associatedUpgradeContext is the
			// thread's current web context; performUpgrade later uses the latter.
			h = (T) this.context.getManagedInstance(httpUpgradeHandlerClass);
		} catch (Throwable t) {
			throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3177, httpUpgradeHandlerClass), t);
		}

		this.servletInputStreamImpl.setReferencesForNonBlockingIO(true);

		// only flag the upgrade here; HttpUpgradeHandler.init() is called later in performUpgrade()
		this.associatedHttpUpgradeHandler = h;
		this.associatedUpgradeContext = currentWebContext;

		this.upgradeState = UpgradeState.UPGRADE_REQUESTED;

		return h;
	}

	/**
	 * Queues the event processor, or executes it right away when nothing is pending.
	 */
	public void scheduleNIOEventProcessor(NonblockingIOEventProcessor eventTask) {
		// A null reference means no queuing is in use, so the task runs at once. Otherwise this is
		// a lock-free append: the current list plus the new task is copied into a private holder,
		// which is installed with compareAndSet and retried on contention; newHolder is reused
		// across retries and its list rebuilt each time.
		AtomicReference<NIOEventProcessorHolder> holderRef = this.servletInputStreamImpl.getNioEventProcessorHolderRef();
		if (holderRef == null) {
			eventTask.executeItself();
		} else {
			NIOEventProcessorHolder newHolder = null;
			for (;;) {
				NIOEventProcessorHolder eventProcessorHolder = holderRef.get();
				if (eventProcessorHolder == EMPTY_HOLDER) {
					eventTask.executeItself();
					break;
				} else {
					if (newHolder == null) {
						newHolder = new NIOEventProcessorHolder();
					}

					List<NonblockingIOEventProcessor> newProcessors = newHolder.processors;
					newProcessors.clear();
					newProcessors.addAll(eventProcessorHolder.processors);
					newProcessors.add(eventTask);

					if (holderRef.compareAndSet(eventProcessorHolder, newHolder)) {
						break;
					}
				}
			}
		}
	}

	public ThreadPoolManager getThreadPoolManager() {
		return this.tpoolManager;
	}

	//Override point for protocol support.
	public boolean isUpgradeRequested() {
		// Each query compares against one state; a request that never called upgrade() has a null
		// state, and all three return false.
		return this.upgradeState == UpgradeState.UPGRADE_REQUESTED;
	}
	public boolean isUpgrading() {
		return this.upgradeState == UpgradeState.UPGRADING;
	}
	public boolean isUpgraded() {
		return this.upgradeState == UpgradeState.UPGRADED;
	}
	public HttpUpgradeHandler getHttpUpgradeHandler() {
		return this.associatedHttpUpgradeHandler;
	}
	
	/**
	 * rather than Tomcat's definition of non-blocking API, this means "it uses (non-blocking mode) NIO channel".
	 * So this states: from Sevlet , 'ReadListener', 'WriteListener' may be used.
	 * @return whether the connection uses NIO
	 * overriden by protocol.
	 */
	public boolean supportNonblockingIO() {
		// Reads the connection descriptor's NIO setting, so it needs a thread pool manager.
		return this.tpoolManager.getConnectionDescriptor().isUseNio();
	}
	
	/**
	 * for using 'BIO-type Servlet' on top of NIO.
	 * @param nonBlockingModeStreamHandler
	 */
	public void prepareEmulatedBlockingRead(NIOStreamHandler nonBlockingModeStreamHandler) {
		// Delegated to the body stream, so it applies to whichever ServletInputStreamImpl is
		// current.
		this.servletInputStreamImpl.prepareEmulatedBlockingRead(nonBlockingModeStreamHandler);
	}
	
	public boolean isUsingReader() {
		return this.usingReader;
	}
	
	/**
	 * Whether the request has an "Expect: 100-continue" header.
	 */
	boolean hasExpect100ContinueHeader() {
		return this.requestHeader.hasExpect100ContinueHeader();
	}
	
	/**
	 * subclass can override
	 */
	public boolean supportMessageStyleBody() {
		// Default for request types without message-style bodies.
		return false;
	}

	public final RequestHeader getRequestHeader() {
		return this.requestHeader;
	}
}
