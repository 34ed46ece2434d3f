/*
 * Performs JAAS-backed login for a server-side security domain on top of the client login service
 * it extends. doCreate takes the domain's callback handler from the login configuration entry
 * named after the domain. doLogin either force-logs a subject that passes the system-password
 * check, or, for a subject not yet cached, hands security info to that handler by reflection, runs
 * a LoginContext login and pushes the context onto a per-thread stack. doLogout pops that stack
 * and logs the popped context out before delegating to the parent class. doCheckPermission caches
 * successful authorization decisions under a composite key, so a login and its logout have to run
 * on the same thread to pair up.
 */
package jeus.security.impl.login;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.security.Permission;
import java.util.Map;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import jeus.security.base.Domain;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.SystemPassword;
import jeus.security.spi.AuthorizationService;
import jeus.security.util.SubjectActions;
import jeus.util.ArrayListStack;

public class JeusServerLoginModuleService extends
		jeus.security.impl.login.JeusClientLoginService {

	/**
	 * Active login contexts.
	 */
	private static ThreadLocal activeLoginContextStack = new ThreadLocal() {
		protected Object initialValue() {
			return new ArrayListStack();
		}
	};

	/**
	 * Mirrors the top of this thread's stack so peekLoginContext can read it without touching the
	 * stack; it is null once the stack is empty.
	 */
	private static ThreadLocal currentLoginContext = new ThreadLocal();

	/**
	 * A null context is ignored and neither pushed nor made current.
	 */
	private void pushLoginContext(LoginContext lc) {
		if (lc != null) {
			ArrayListStack stack = (ArrayListStack) activeLoginContextStack
					.get();
			stack.push(lc);
			currentLoginContext.set(lc);
		}
	}

	private LoginContext peekLoginContext() {
		return (LoginContext) currentLoginContext.get();
	}

	/**
	 * After a pop the current context becomes the new top, or null when none is left; an empty
	 * stack yields null, which doLogout treats as having nothing to log out.
	 */
	private LoginContext popLoginContext() {
		ArrayListStack stack = (ArrayListStack) activeLoginContextStack.get();
		if (!stack.isEmpty()) {
			LoginContext lc = (LoginContext) stack.pop();
			if (stack.isEmpty()) {
				currentLoginContext.set(null);
			} else {
				currentLoginContext.set(stack.peek());
			}
			return lc;
		} else {
			return null;
		}
	}

	/**
	 * Returns the context of the most recent unpopped login on the calling thread, or null if
	 * there is none.
	 */
	public LoginContext doGetCurrentLoginContext() {
		return peekLoginContext();
	}

	public Subject doGetCurrentSubject() {
		return super.doGetCurrentSubject();
	}

	/**
	 * If the login configuration has no entry under the domain's name, jaasCallbackHandler keeps
	 * whatever value it already had.
	 */
	protected void doCreate() throws ServiceException {
		Domain currentDomain = getDomain();
		Map appConfigs = currentDomain.getLoginConfig().getAppConfigs();
		LoginModuleInfo info = (LoginModuleInfo) appConfigs
				.get(currentDomain.getName());

		if (info != null) {
			jaasCallbackHandler = info.getAppCallbackHandler();
		}
	}

	protected void doDestroy() {
		super.doDestroy();
	}

	protected void doForceLogin(Subject subject) {
		super.doForceLogin(subject);
	}

	protected Subject doLogout() {
		// The pop happens before logout, so the stack shrinks even when logout fails; the
		// LoginException is only printed, so super.doLogout still runs.
		LoginContext lc = popLoginContext();
		try {
			if (lc != null)
				lc.logout();
		} catch (LoginException e) {
			e.printStackTrace();
		}
		return super.doLogout();
	}

	protected void doLogin(Subject subject, boolean trusted)
			throws ServiceException, jeus.security.base.SecurityException {
		try {
			// A subject passing the system-password check skips JAAS and the cache test entirely.
			if (SystemPassword.checkSystemPassword(subject)) {
				SystemPassword.setSystemPassword(subject);
				doForceLogin(subject);
				return;
			}

			// A subject already in the cache is treated as logged in, and nothing further happens.
			if (getCache().get(subject) == null) {
				// hand the domain name, subject and trust flag to the callback handler
				if (jaasCallbackHandler != null) {
					// The handler must expose a public setSecurityInfo(String, Subject, Boolean);
					// the boolean trusted is autoboxed to match the Boolean parameter.
					Class[] sig = new Class[] { String.class, Subject.class,
							Boolean.class };

					try {
						Method setSecurityInfo = jaasCallbackHandler.getClass()
								.getMethod("setSecurityInfo", sig);
						Object[] securityInfo = { getDomain().getName(),
								subject, trusted };
						setSecurityInfo.invoke(jaasCallbackHandler,
								securityInfo);
					} catch (Exception e) {
						String msg = "Failed to find setSecurityInfo(Princpal, Object) method in handler";
						throw new UndeclaredThrowableException(e, msg);
					}
				}
				LoginContext lc = SubjectActions.createLoginContext(
						getDomain().getName(), subject.toJAASSubject(),
						jaasCallbackHandler);
				lc.login();
				// The subject is replaced by the one the login modules filled in, so the force
				// login and the cache see the principals they added.
				subject = Subject.fromJAASSubject(lc.getSubject());
				pushLoginContext(lc);
				doForceLogin(subject);
			}
		} catch (Exception e) {
			// Any failure, including the UndeclaredThrowableException raised above, reaches the
			// caller as a ServiceException.
			throw new ServiceException(e.getMessage(), e);
		}
	}

	protected void doLogin(Subject subject, boolean trusted, String node)
			throws ServiceException, jeus.security.base.SecurityException {
		// The node argument is not used; this overload behaves exactly like the two-argument
		// login.
		doLogin(subject, trusted);
	}

	protected void doCheckPermission(String contextId, Permission permission)
			throws ServiceException, jeus.security.base.SecurityException {
		// The cache key joins context id, permission name and principal name, with the first two
		// each preceded by their length and ':', e.g. "3:app6:deployadmin".
		String contextPart = String.valueOf(contextId);
		// The length prefixes keep keys distinct: context "ab" with permission "c" gives
		// "2:ab1:c", while "a" with "bc" gives "1:a2:bc".
		String permissionPart = String.valueOf(permission.getName());
		String key = (new StringBuffer().append(contextPart.length())
				.append(':').append(contextPart)
				.append(permissionPart.length()).append(':')
				.append(permissionPart).append(
						getCurrentSubject().getPrincipal().getName()))
				.toString();
		// A hit means the same principal was already authorized for this context and permission;
		// the stored value only marks presence.
		if (getCache().get(key) != null)
			return;
		// If authorize throws, the put below is skipped, so only successful checks are cached.
		AuthorizationService.authorize(contextId, permission,
				getCurrentSubject());
		getCache().put(key, contextId);
	}

}
