/*
 * Supplies only the server side. Each getAuthContext call gets a fresh WebModuleServerAuthModule,
 * initialized with the given properties and the caller's callback handler, and wrapped in a
 * context that adds a final check. That check runs only after the module returns SUCCESS. It then
 * asks WebModuleSecurityUtil about the policy named by the "security-policy-id" property, and when
 * the answer is true, it answers the request with 403 instead.
 */
package jeus.servlet.security.jaspic.servlet;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.message.AuthException;
import javax.security.auth.message.AuthStatus;
import javax.security.auth.message.MessageInfo;
import javax.security.auth.message.config.AuthConfigProvider;
import javax.security.auth.message.config.ClientAuthConfig;
import javax.security.auth.message.config.ServerAuthConfig;
import javax.security.auth.message.config.ServerAuthContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jeus.servlet.ServletLoggers;
import jeus.servlet.logger.message.JeusMessage_WebContainer10;
import jeus.servlet.security.WebModuleSecurityUtil;
import jeus.util.logging.JeusLogger;

/**
 * The server's own JASPIC provider of web modules (message layer "HttpServlet"): its server auth
 * context runs the built-in WebModuleServerAuthModule with the options of the module's login
 * config, then checks the constraint for the caller it logged in: a caller the module's policy
 * still refuses gets 403. No client side.
 */
public class WebModuleAuthConfigProvider implements AuthConfigProvider {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.security");

	@Override
	public ClientAuthConfig getClientAuthConfig(String layer, String appContext, CallbackHandler handler) {
		// This provider has no client auth config, so callers get null.
		return null;
	}

	@Override
	public ServerAuthConfig getServerAuthConfig(final String layer, final String appContext, final CallbackHandler handler) {
		return new ServerAuthConfig() {
			public String getMessageLayer() {
				return layer;
			}

			public String getAppContext() {
				return appContext;
			}

			public String getAuthContextID(MessageInfo messageInfo) {
				// Every message maps to the same ID: the application context.
				return appContext;
			}

			public void refresh() {
			}

			public boolean isProtected() {
				return false;
			}

			@SuppressWarnings("rawtypes")
			public ServerAuthContext getAuthContext(String authContextID, Subject serviceSubject, Map properties)
					throws AuthException {
				// properties must be non-null, because the policy ID is read from it. No request
				// or response policies are passed to initialize.
				WebModuleServerAuthModule module = new WebModuleServerAuthModule();
				module.initialize(null, null, handler, properties);
				return new WebModuleServerAuthContext(module, (String) properties.get("security-policy-id"));
			}
		};
	}

	@Override
	public void refresh() {
	}

	/**
	 * Holds the policy ID read when it was created. Each getAuthContext call makes a new instance.
	 */
	private static final class WebModuleServerAuthContext implements ServerAuthContext {
		private final WebModuleServerAuthModule module;
		private final String policyId;

		WebModuleServerAuthContext(WebModuleServerAuthModule module, String policyId) {
			this.module = module;
			this.policyId = policyId;
		}

		public AuthStatus validateRequest(MessageInfo messageInfo, Subject clientSubject, Subject serviceSubject)
				throws AuthException {
			AuthStatus status = module.validateRequest(messageInfo, clientSubject, serviceSubject);
			HttpServletRequest request = (HttpServletRequest) messageInfo.getRequestMessage();
			// A status other than SUCCESS, or a false answer from isMandatory, is returned
			// unchanged.
			if (status != AuthStatus.SUCCESS || !WebModuleSecurityUtil.isMandatory(policyId, request)) {
				return status;
			}
			if (logger.isLoggable(JeusMessage_WebContainer10._10505_LEVEL)) {
				logger.log(JeusMessage_WebContainer10._10505_LEVEL, JeusMessage_WebContainer10._10505,
						request.getRemoteUser(), request.getRequestURI());
			}
			try {
				((HttpServletResponse) messageInfo.getResponseMessage()).sendError(HttpServletResponse.SC_FORBIDDEN);
			} catch (IOException e) {
				throw (AuthException) new AuthException(e.getMessage()).initCause(e);
			}
			return AuthStatus.SEND_FAILURE;
		}

		public AuthStatus secureResponse(MessageInfo messageInfo, Subject serviceSubject) throws AuthException {
			// Response securing and subject cleaning go straight to the module, without the extra
			// check.
			return module.secureResponse(messageInfo, serviceSubject);
		}

		public void cleanSubject(MessageInfo messageInfo, Subject subject) throws AuthException {
			module.cleanSubject(messageInfo, subject);
		}
	}
}
