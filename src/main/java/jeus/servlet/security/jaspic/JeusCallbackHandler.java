/*
 * Serves the callbacks a JASPIC auth module sends back to the container, in array order. A
 * password check goes to the servlet security login against the default security domain. Caller
 * and group names become principals of the subject that each callback carries.
 */
package jeus.servlet.security.jaspic;

import java.io.IOException;
import java.security.Principal;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.message.callback.CallerPrincipalCallback;
import javax.security.auth.message.callback.GroupPrincipalCallback;
import javax.security.auth.message.callback.PasswordValidationCallback;

import jeus.security.base.SecurityCommonService;
import jeus.security.container.web.ServletSecurity;
import jeus.security.spi.SecurityInstaller;

/**
 * The container's side of the JASPIC callbacks: it checks a password against the security
 * domain, and puts the caller and its groups into the client subject.
 */
public class JeusCallbackHandler implements CallbackHandler {

	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		for (Callback callback : callbacks) {
			if (callback instanceof PasswordValidationCallback) {
				PasswordValidationCallback validation = (PasswordValidationCallback) callback;
				try {
					// On success, the principal of the current security subject is copied into the
					// callback's subject. setResult(true) comes first, so if that copy throws, the
					// catch below turns the result to false. Any login failure likewise yields
					// false rather than an exception.
					ServletSecurity.loginServletCaller(SecurityInstaller.getEnvironment().defaultDomainName,
							validation.getUsername(), new String(validation.getPassword()));
					validation.setResult(true);
					addPrincipal(validation.getSubject(), SecurityCommonService.getCurrentSubject().getPrincipal());
				} catch (Exception e) {
					validation.setResult(false);
				}
			} else if (callback instanceof CallerPrincipalCallback) {
				CallerPrincipalCallback caller = (CallerPrincipalCallback) callback;
				Principal principal = caller.getPrincipal();
				// An explicit principal wins over the name. With neither a principal nor a name,
				// nothing is added.
				if (principal == null && caller.getName() != null) {
					principal = new NamePrincipal(caller.getName());
				}
				addPrincipal(caller.getSubject(), principal);
			} else if (callback instanceof GroupPrincipalCallback) {
				GroupPrincipalCallback groups = (GroupPrincipalCallback) callback;
				if (groups.getGroups() != null) {
					for (String group : groups.getGroups()) {
						addPrincipal(groups.getSubject(), new NamePrincipal(group));
					}
				}
			} else {
				// Callbacks earlier in the array have already been applied when this is thrown.
				throw new UnsupportedCallbackException(callback);
			}
		}
	}

	private static void addPrincipal(Subject subject, Principal principal) {
		if (subject != null && principal != null) {
			subject.getPrincipals().add(principal);
		}
	}

	/**
	 * A principal known by its name only.
	 */
	private static final class NamePrincipal implements Principal {
		private final String name;

		NamePrincipal(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean equals(Object o) {
			// Equality by name lets the subject's principal set hold one NamePrincipal per name,
			// so repeated caller or group callbacks with the same name do not add duplicates.
			return o instanceof NamePrincipal && ((NamePrincipal) o).name.equals(name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
