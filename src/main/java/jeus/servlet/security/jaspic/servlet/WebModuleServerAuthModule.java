/*
 * Authenticates web requests for the JASPIC pipeline by the method chosen in initialize. BASIC
 * reads the Authorization header, CLIENT-CERT logs in with the request's certificate, and FORM
 * runs the login page, the j_security_check post and the redirect back. validateRequest picks the
 * method, uses BASIC for any method not handled otherwise, and wraps every failure in an
 * AuthException. FORM keeps its state in the HTTP session: the URI to return to before login, and
 * the LoginInfo holding the logged-in subject after it.
 */
package jeus.servlet.security.jaspic.servlet;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.message.AuthException;
import javax.security.auth.message.AuthStatus;
import javax.security.auth.message.MessageInfo;
import javax.security.auth.message.MessagePolicy;
import javax.security.auth.message.module.ServerAuthModule;
import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jeus.security.base.SecurityCommonService;
import jeus.security.container.web.ServletSecurity;
import jeus.security.util.AuthMethod;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.filter.LoginFilter;
import jeus.servlet.filter.LoginInfo;
import jeus.servlet.security.WebModuleSecurityUtil;

/**
 * The container's own authentication module of web modules: BASIC, FORM and CLIENT-CERT login
 * against the module's security domain, as its login-config says (the options of the auth
 * context: security-domain, auth-method, realm-name, form-login-page, form-error-page).
 */
public class WebModuleServerAuthModule implements ServerAuthModule {
	/**
	 * Used two ways: as the URI suffix that marks the login form's post, and as the session
	 * attribute that holds the logged-in LoginInfo.
	 */
	private static final String LOGIN_INFO = "j_security_check";
	/**
	 * Session attribute holding the path and query the user asked for before being sent to the
	 * login page.
	 */
	private static final String SAVED_REQUEST_URI = "jeus.servlet.security.savedRequestURI";

	private String securityDomain;
	/**
	 * Stays BASIC when the options are null or hold no AuthMethod under "auth-method".
	 */
	private AuthMethod authMethod = AuthMethod.BASIC;
	private String realmName;
	private String loginPage;
	private String errorPage;

	/**
	 * @return the name and password of the request's BASIC Authorization header; both null without one
	 */
	public static LoginInfo getBasicLoginInfoFromRequestHeader(HttpServletRequest request) {
		return LoginFilter.getBasicLoginInfoFromRequestHeader(request);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void initialize(MessagePolicy requestPolicy, MessagePolicy responsePolicy, CallbackHandler handler, Map options)
			throws AuthException {
		// Null options leave every setting at its default: BASIC, with no domain, realm or pages.
		if (options == null) {
			return;
		}
		securityDomain = (String) options.get("security-domain");
		// A value of another type, such as a plain string, is ignored rather than failing the
		// cast.
		if (options.get("auth-method") instanceof AuthMethod) {
			authMethod = (AuthMethod) options.get("auth-method");
		}
		realmName = (String) options.get("realm-name");
		loginPage = (String) options.get("form-login-page");
		errorPage = (String) options.get("form-error-page");
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Class[] getSupportedMessageTypes() {
		return new Class[] { HttpServletRequest.class, HttpServletResponse.class };
	}

	@Override
	public AuthStatus validateRequest(MessageInfo messageInfo, Subject clientSubject, Subject serviceSubject)
			throws AuthException {
		HttpServletRequest request = (HttpServletRequest) messageInfo.getRequestMessage();
		HttpServletResponse response = (HttpServletResponse) messageInfo.getResponseMessage();
		try {
			switch (authMethod) {
			case FORM:
				return validateForm(request, response);
			case CLIENT_CERT:
				// Only the container's own request class can be logged in by certificate; any
				// other request, or a certificate login that returns false, gets 403.
				if (request instanceof HttpServletRequestImpl
						&& WebModuleSecurityUtil.loginCertificate(securityDomain, (HttpServletRequestImpl) request)) {
					return AuthStatus.SUCCESS;
				}
				response.sendError(HttpServletResponse.SC_FORBIDDEN);
				return AuthStatus.SEND_FAILURE;
			default:
				return validateBasic(request, response);
			}
		} catch (IOException e) {
			// Both catch arms wrap the exception the same way and keep it as the cause.
			AuthException authException = new AuthException(e.getMessage());
			authException.initCause(e);
			throw authException;
		} catch (Exception e) {
			AuthException authException = new AuthException(e.getMessage());
			authException.initCause(e);
			throw authException;
		}
	}

	private AuthStatus validateBasic(HttpServletRequest request, HttpServletResponse response) throws IOException {
		LoginInfo info = getBasicLoginInfoFromRequestHeader(request);
		// Without a header the username is null, so the request goes straight to the challenge.
		if (info.username != null && request instanceof HttpServletRequestImpl) {
			try {
				WebModuleSecurityUtil.loginBasic(securityDomain, (HttpServletRequestImpl) request, info.username, info.password);
				return AuthStatus.SUCCESS;
			} catch (Exception e) {
				// wrong credentials: the client is asked again
			}
		}
		// A realm of "shop" gives Basic realm="shop", and a null realm gives realm="".
		// SEND_CONTINUE tells the pipeline that the client is expected to retry with credentials.
		response.setHeader("WWW-Authenticate", "Basic realm=\"" + (realmName == null ? "" : realmName) + "\"");
		response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
		return AuthStatus.SEND_CONTINUE;
	}

	private AuthStatus validateForm(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The session is created even before login, because both the saved URI and the LoginInfo
		// are kept in it.
		HttpSession session = request.getSession(true);
		String uri = request.getRequestURI();

		// Matched as a suffix, so "/app/j_security_check" and any other path ending in it count as
		// the login post.
		if (uri != null && uri.endsWith(LOGIN_INFO)) {
			LoginInfo info = new LoginInfo(request.getParameter("j_username"), request.getParameter("j_password"));
			try {
				// Any exception from here to the redirect ends in the catch, which forwards to the
				// error page with SEND_FAILURE.
				ServletSecurity.loginServletCaller(securityDomain, info.username, info.password);
				info.subject = SecurityCommonService.getCurrentSubject();
				// The password is dropped before the LoginInfo goes into the session, so only the
				// subject is kept for later requests.
				info.password = null;
				// Attributes are copied out, the session is invalidated and a new one is filled
				// again. The logged-in session therefore gets a new id but keeps everything stored
				// before login, including the saved URI read below.
				Map<String, Object> attributes = new HashMap<String, Object>();
				for (Enumeration<?> names = session.getAttributeNames(); names.hasMoreElements();) {
					String name = (String) names.nextElement();
					attributes.put(name, session.getAttribute(name));
				}
				session.invalidate();
				session = request.getSession(true);
				for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
					session.setAttribute(attribute.getKey(), attribute.getValue());
				}
				session.setAttribute(LOGIN_INFO, info);
				String savedUri = (String) session.getAttribute(SAVED_REQUEST_URI);
				session.removeAttribute(SAVED_REQUEST_URI);
				// A saved "/app/cart?item=3" is redirected back to. Without a saved URI the client
				// goes to the context root, such as "/app/". encodeRedirectURL may add the session
				// id for clients without cookies.
				response.sendRedirect(response.encodeRedirectURL(savedUri != null ? savedUri : request.getContextPath() + "/"));
				return AuthStatus.SEND_CONTINUE;
			} catch (Exception e) {
				forward(request, response, errorPage);
				return AuthStatus.SEND_FAILURE;
			}
		}

		// A stored LoginInfo with a subject marks a completed login, and that subject is made the
		// caller of this request without checking the password again.
		LoginInfo info = (LoginInfo) session.getAttribute(LOGIN_INFO);
		if (info != null && info.subject != null) {
			ServletSecurity.loginServletCaller(info.subject);
			return AuthStatus.SUCCESS;
		}

		String query = request.getQueryString();
		// A request for "/app/cart" with the query "item=3" is saved as "/app/cart?item=3".
		session.setAttribute(SAVED_REQUEST_URI, (query == null) ? uri : uri + "?" + query);
		forward(request, response, loginPage);
		return AuthStatus.SEND_CONTINUE;
	}

	private static void forward(HttpServletRequest request, HttpServletResponse response, String page) throws Exception {
		// No page configured gives 403, and a path with no dispatcher gives 404.
		if (page == null) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		RequestDispatcher dispatcher = request.getRequestDispatcher(page);
		if (dispatcher == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		dispatcher.forward(request, response);
	}

	@Override
	public AuthStatus secureResponse(MessageInfo messageInfo, Subject serviceSubject) throws AuthException {
		return AuthStatus.SEND_SUCCESS;
	}

	@Override
	public void cleanSubject(MessageInfo messageInfo, Subject subject) throws AuthException {
		// A null subject is tolerated; only its principals are cleared.
		if (subject != null) {
			subject.getPrincipals().clear();
		}
	}
}
