/*
 * Decides whether a web request must be authenticated, runs JASPIC authentication when it must,
 * and logs callers in by BASIC credentials or client certificate. A JASPIC factory with the
 * container's own provider is set up once when the class initializes; processLogin then finds a
 * provider for the request's app context and, when authentication is needed, calls validateRequest
 * and stores the message info and auth context on the response kept in the execution context.
 * isMandatory makes that call from two JACC checks, each building a permission from the request
 * URI minus the context path and passing it to the security service.
 */
package jeus.servlet.security;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.message.AuthException;
import javax.security.auth.message.AuthStatus;
import javax.security.auth.message.MessageInfo;
import javax.security.auth.message.config.AuthConfigFactory;
import javax.security.auth.message.config.AuthConfigProvider;
import javax.security.auth.message.config.ServerAuthConfig;
import javax.security.auth.message.config.ServerAuthContext;
import javax.security.jacc.WebResourcePermission;
import javax.security.jacc.WebUserDataPermission;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jeus.security.base.SecurityCommonService;
import jeus.security.base.ServiceException;
import jeus.security.container.shared.J2EESecurityUtil;
import jeus.security.container.web.ServletSecurity;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.AuthMethod;
import jeus.servlet.ServletLoggers;
import jeus.servlet.connection.SSLSupport;
import jeus.servlet.deployment.descriptor.FormLoginConfig;
import jeus.servlet.deployment.descriptor.LoginConfig;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.HttpServletResponseImpl;
import jeus.servlet.filter.LoginInfo;
import jeus.servlet.logger.message.JeusMessage_WebContainer10;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.security.jaspic.JeusAuthConfigFactory;
import jeus.servlet.security.jaspic.JeusCallbackHandler;
import jeus.servlet.security.jaspic.JeusServletMessageInfo;
import jeus.servlet.security.jaspic.servlet.WebModuleAuthConfigProvider;
import jeus.servlet.security.jaspic.servlet.WebModuleServerAuthModule;
import jeus.util.ExecutionContext;
import jeus.util.JeusRuntimeException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public final class WebModuleSecurityUtil {
    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.security");
    private static final String ctsServerName = "server";
    private static final String messageLayer = "HttpServlet";
    /**
     * Set up during class initialization, so the provider registration happens before any login is
     * processed.
     */
    private static final AuthConfigFactory authConfigFactory = installAuthConfigFactory();

    /**
     * The JVM's JASPIC factory (JeusAuthConfigFactory when none is configured), with the server's
     * own provider registered for the web modules of every app context; a provider registered for
     * a module's own app context comes first.
     */
    private static AuthConfigFactory installAuthConfigFactory() {
        AuthConfigFactory factory;
        // The check-then-set runs under the AuthConfigFactory class lock, so two threads that also
        // take this lock cannot both find no factory and install different ones.
        synchronized (AuthConfigFactory.class) {
            factory = AuthConfigFactory.getFactory();
            if (factory == null) {
                factory = new JeusAuthConfigFactory();
                AuthConfigFactory.setFactory(factory);
            }
        }
        try {
            factory.registerConfigProvider(new WebModuleAuthConfigProvider(), messageLayer, null, "web module login");
        } catch (SecurityException e) {
            if (logger.isLoggable(JeusMessage_WebContainer10._10506_LEVEL)) {
                logger.log(JeusMessage_WebContainer10._10506_LEVEL, JeusMessage_WebContainer10._10506,
                        WebModuleAuthConfigProvider.class.getName(), e);
            }
        }
        return factory;
    }

    public static boolean processLogin(HttpServletRequestImpl originalRequest, HttpServletResponse response, ExecutionWrapper wrapper, boolean fromServletAPI) throws AuthException {
        // The app context is "server", a space and the context path; a context path of "/shop"
        // gives "server /shop".
        StringBuilder configProviderId = new StringBuilder(ctsServerName);
        configProviderId.append(' ');
        configProviderId.append(originalRequest.getContextPath());
        String appContext = configProviderId.toString();
        if (J2EESecurityUtil.isJaspicTest) {
            // In JASPIC test mode this lookup path is appended, giving "server
            // /shop/AnotherMandatoryAuthen" for the example above.
            if (originalRequest.getLookupPath().equals("/AnotherMandatoryAuthen")) {
                appContext += originalRequest.getLookupPath();
            }
        }
        AuthConfigProvider provider = authConfigFactory.getConfigProvider(messageLayer, appContext, null);
        Subject clientSubject = new Subject();
        // With no provider, nothing is validated and true is returned, so the request goes on
        // unauthenticated.
        if (provider != null) {
            // request.authenticate() always asks for the caller
            boolean isMandatory = fromServletAPI || wrapper.isMandatory(originalRequest);
            if (J2EESecurityUtil.isJaspicTest || isMandatory) {
                // Only the Servlet API path fails on a committed response; the container path
                // proceeds regardless.
                if (fromServletAPI && response.isCommitted()) {
                    throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3453));
                }
                ServerAuthConfig authConfig = provider.getServerAuthConfig(messageLayer, appContext, new JeusCallbackHandler());
                MessageInfo messageInfo = new JeusServletMessageInfo(originalRequest, response, isMandatory);
                String id = authConfig.getAuthContextID(messageInfo);
                // getAuthConfig throws JeusRuntimeException when the wrapper has no security
                // policy ID, which ends the login before validation.
                Map<String, Object> options = getAuthConfig(wrapper);
                ServerAuthContext authContext = authConfig.getAuthContext(id, null, options);
                AuthStatus status = authContext.validateRequest(messageInfo, clientSubject, null);
                // Any status other than SUCCESS makes processLogin return false.
                if (status != AuthStatus.SUCCESS) {
                    return false;
                } else {
                    // The message info and auth context go on the response instance stored in the
                    // execution context, not on the response parameter; the cast requires that
                    // instance to be an HttpServletResponseImpl.
                    HttpServletResponseImpl originalResponse = (HttpServletResponseImpl) ExecutionContext.getFromContextStacks("jeus.servlet.engine.response_instance");
                    originalResponse.setMessageInfo(messageInfo);
                    originalResponse.setAuthContext(authContext);
                }
            }
        }
        return true;
    }

    private static Map<String, Object> getAuthConfig(ExecutionWrapper wrapper)  {
        // The options hold security-domain, security-policy-id and auth-method, plus form pages
        // and realm name when the login config supplies them.
        Map<String, Object> env = new HashMap<>();

		String securityDomain = wrapper.getSecurityDomain();
        // A module with no security domain gets the installer's default domain name.
        if (securityDomain == null) {
            env.put("security-domain", SecurityInstaller.getEnvironment().defaultDomainName);
        } else {
            env.put("security-domain", securityDomain);
        }

        String securityPolicyID = wrapper.getSecurityPolicyID();
        if (securityPolicyID == null) {
            throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_WebContainer10._10602));
        } else {
            env.put("security-policy-id", securityPolicyID);
        }

        LoginConfig loginConfig = wrapper.getLoginConfig();
        if (loginConfig != null) {
            String authMethodString = loginConfig.getAuthMethod();
            AuthMethod authMethod = AuthMethod.getAuthMethod(authMethodString);
            env.put("auth-method", authMethod);

            if (authMethod == AuthMethod.FORM) {
                FormLoginConfig formLoginConfig = loginConfig.getFormLoginConfig();

                // A FORM login config without form-login-config leaves both page keys out of the
                // map.
                if (formLoginConfig != null) {
					env.put("form-login-page", formLoginConfig.getLoginPage());
					env.put("form-error-page", formLoginConfig.getErrorPage());
                }
            }

            String realmName = loginConfig.getRealmName();
            // Realm name is added only when set, for any auth method.
            if (realmName != null) {
				env.put("realm-name", realmName);
            }
        } else {
			// A module without a login config is treated as BASIC.
			env.put("auth-method", AuthMethod.BASIC);
        }
        return env;
    }

    public static boolean isMandatory(String policyID, HttpServletRequest request) {
        // A FORM login submission to j_security_check is mandatory even for a context with
        // isNoSecurityLogin set, because this test runs first.
        if (((Context) request.getServletContext()).getWebAppDesc().getLoginConfig() != null &&
                ((Context) request.getServletContext()).getWebAppDesc().getLoginConfig().getAuthMethod().equals(HttpServletRequest.FORM_AUTH) &&
                request.getRequestURI().endsWith("j_security_check")) {
            return true;
        }
        if (((Context) request.getServletContext()).isNoSecurityLogin()) {
            return false;
        }
        // Authentication is mandatory when either check fails; the && skips the resource check
        // once the user data check has failed.
        return !(checkUserDataPermission(policyID, request) && checkResourcePermission(policyID, request));
    }

	/**
	 * Example: decoded URI "/shop/cart" with context "/shop" gives "/cart"; "/shop/" gives "/",
	 * which becomes "" for the context root.
	 */
	private static String getUriMinusContextPath(HttpServletRequestImpl originalRequest) {
		String uri;
		uri = originalRequest.getDecodedRequestURI();

		String contextPath = originalRequest.getContextPath();
		// A null context path counts as length 0, leaving the URI whole.
		int contextLength = contextPath == null ? 0 : contextPath.length();
		if (contextLength > 0) {
			uri = uri.substring(contextLength);
		}

		if (uri.equals("/")) {
			uri = "";
		}
		return uri;
	}

    public static boolean checkUserDataPermission(String policyID, HttpServletRequest request) {
        // The transport type is CONFIDENTIAL only for secure requests, so a plain HTTP request
        // fails any constraint demanding confidentiality.
        String transportType = (request.isSecure())
                ? "CONFIDENTIAL"
                : "NONE";

        WebUserDataPermission webUserDataPermission;
        if (request.getRequestURI() != null) {
            String urlPatternSpec;

            ExecutionContext executionContext = ExecutionContext.getExecutionContext();
            // The pattern comes from the request instance stored in the execution context, not
            // from the request parameter, whose method is still used.
            HttpServletRequestImpl originalRequest = (HttpServletRequestImpl) executionContext.get("jeus.servlet.engine.request_instance");

            urlPatternSpec = getUriMinusContextPath(originalRequest);
			// A colon separates qualifying patterns in a JACC URL pattern spec, so it is escaped;
			// "/a:b" becomes "/a&#58;b".
			urlPatternSpec = urlPatternSpec.replace(":", "&#58;");
			webUserDataPermission = new WebUserDataPermission(urlPatternSpec, new String[]{request.getMethod()}, transportType);
        } else {
            // With no request URI, path info is used as the pattern without stripping or escaping.
            webUserDataPermission =
                    new WebUserDataPermission(request.getPathInfo(), new String[]{request.getMethod()}, transportType);
        }

        try {
            SecurityCommonService.checkPermission(policyID, webUserDataPermission);
            return true;
        } catch (ServiceException se) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3454_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3454_LEVEL, JeusMessage_WebContainer2._3454, webUserDataPermission, se);
            }
        } catch (jeus.security.base.SecurityException se) {
            // A denial is logged only for a non-anonymous caller; both branches fall through to
            // return false.
            if (!ServletSecurity.isAnonymousSubject()) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3454_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3454_LEVEL, JeusMessage_WebContainer2._3454, webUserDataPermission, se);
                }
            }
        }
        return false;
    }

    /**
     * Same steps as checkUserDataPermission, but the permission carries no transport type.
     */
    public static boolean checkResourcePermission(String policyID, HttpServletRequest request) {
        WebResourcePermission webResourcePermission;
        if (request.getRequestURI() != null) {
            String urlPatternSpec;

            ExecutionContext executionContext = ExecutionContext.getExecutionContext();
            HttpServletRequestImpl originalRequest = (HttpServletRequestImpl) executionContext.get("jeus.servlet.engine.request_instance");

            urlPatternSpec = getUriMinusContextPath(originalRequest);
			urlPatternSpec = urlPatternSpec.replace(":", "&#58;");
			webResourcePermission = new WebResourcePermission(urlPatternSpec, new String[]{request.getMethod()});
        } else {
            webResourcePermission =
                    new WebResourcePermission(request.getPathInfo(), new String[]{request.getMethod()});
        }

        try {
            SecurityCommonService.checkPermission(policyID, webResourcePermission);
            return true;
        } catch (ServiceException se) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3454_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3454_LEVEL, JeusMessage_WebContainer2._3454, webResourcePermission, se);
            }
        } catch (jeus.security.base.SecurityException se) {
            if (!ServletSecurity.isAnonymousSubject()) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3454_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3454_LEVEL, JeusMessage_WebContainer2._3454, webResourcePermission, se);
                }
            }
        }
        return false;
    }

    public static void loginBasic(String securityDomainName, HttpServletRequestImpl request) throws ServiceException, jeus.security.base.SecurityException {
        // The username and password are read from the request's BASIC authorization header.
        LoginInfo loginInfo = WebModuleServerAuthModule.getBasicLoginInfoFromRequestHeader(request);
        loginBasic(securityDomainName, request, loginInfo.username, loginInfo.password);
    }

    public static void loginBasic(String securityDomainName, HttpServletRequestImpl request, String username, String password) throws ServiceException, jeus.security.base.SecurityException {
        // The login must come first, since the principal is read from the current subject it sets.
        ServletSecurity.loginServletCaller(securityDomainName, username, password);
        request.setUserPrincipal(SecurityCommonService.getCurrentSubject().getPrincipal());
        request.setAuthType(HttpServletRequest.BASIC_AUTH);
    }

    public static boolean loginCertificate(String securityDomainName, HttpServletRequestImpl request) {
        X509Certificate certs[] =
                (X509Certificate[]) request.getAttribute("javax.servlet.request.X509Certificate");

        // When the attribute holds no certificates, they are fetched from the connection's SSL
        // support and stored back in the attribute so later calls find them.
        if ((certs == null) || (certs.length < 1)) {
            SSLSupport sslSupport = request.getSslSupport();
            if (sslSupport != null) {
                try {
                    certs = sslSupport.getPeerCertificateChain(true);
                    if (certs != null) {
                        request.setAttribute("javax.servlet.request.X509Certificate", certs);
                    }
                } catch (IOException ioe) {
                    // An I/O failure ends in false; any other Throwable is printed and the method
                    // goes on to the empty check below.
                    return false;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        if ((certs == null) || (certs.length < 1))
            return false;

        try {
            ServletSecurity.loginServletCaller(securityDomainName, certs);
            request.setUserPrincipal(SecurityCommonService.getCurrentSubject().getPrincipal());
            request.setAuthType(HttpServletRequest.CLIENT_CERT_AUTH);
        } catch (Throwable t) {
            return false;
        }
        return true;
    }
}
