/*
 * A java.security.Policy that sends checks to JACC policies when the thread has a policy context
 * ID, and otherwise delegates to the policy that was installed when it was constructed. The
 * constructor publishes itself in theWrapper, whose policyContainer receives committed
 * configurations. Permission collections and refresh always go to the captured default policy.
 */
package jeus.security.impl.jacc;

import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.Principal;
import java.security.ProtectionDomain;

import javax.security.jacc.PolicyContext;

import jeus.security.util.LoggerUtil;
import jeus.security.util.PolicyContainer;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Security;
import jeus.util.message.JeusMessage_Security_Exception;

public class JACCPolicyWrapper extends Policy {
	private Policy defaultPolicy;
	PolicyContainer policyContainer;
	static JACCPolicyWrapper theWrapper;

	public JACCPolicyWrapper() {
		theWrapper = this;
		// Captured before this object is installed anywhere, so later calls reach the previous
		// policy rather than this wrapper.
		defaultPolicy = Policy.getPolicy();
		policyContainer = new PolicyContainer();

		if (defaultPolicy == null)
			System.err.println(JeusMessageBundles.getMessage(JeusMessage_Security_Exception._209));
	}

	@Override
	public PermissionCollection getPermissions(CodeSource codeSource) {
		// Returns null when no default policy was captured.
		if (defaultPolicy != null) {
			return defaultPolicy.getPermissions(codeSource);
		}

		return null;
	}

	@Override
	public PermissionCollection getPermissions(ProtectionDomain domain) {
		if (defaultPolicy != null) {
			return defaultPolicy.getPermissions(domain);
		}

		return null;
	}

	@Override
	public boolean implies(ProtectionDomain domain, Permission permission) {
		String policyContextId = PolicyContext.getContextID();
		if (policyContextId != null) {
			try {
				// first check to see if this PC is IN_SERVICE
				if (JACCPolicyConfigurationFactoryImpl.theFactory.inService(policyContextId) == false)
					return false;

				Principal princes[] = domain.getPrincipals();

				return PolicyContainer.authorize(policyContextId, policyContainer.getPolicy(policyContextId),
						permission, princes, defaultPolicy, domain);
			} catch (Exception e) {
				// Any failure during authorization is logged and treated as a denial.
				if (LoggerUtil.logger.isLoggable(JeusMessage_Security._20_LEVEL))
					LoggerUtil.logger.log(JeusMessage_Security._20_LEVEL, JeusMessage_Security._20, e);
				return false;
			}
		} else if (defaultPolicy != null) {
			return defaultPolicy.implies(domain, permission);
		}

		return false;
	}

	@Override
	public void refresh() {
		if (defaultPolicy != null) {
			defaultPolicy.refresh();
		}
	}
}
