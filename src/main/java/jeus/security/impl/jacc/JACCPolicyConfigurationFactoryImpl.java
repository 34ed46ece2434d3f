/*
 * Hands out one JACCPolicyConfigurationImpl per context ID from a static table and reports whether
 * a context's configuration is in service. When a security manager is installed, both public
 * methods first require SecurityPermission "setPolicy". The constructor publishes itself in
 * theFactory, which JACCPolicyWrapper uses for its in-service check.
 */
package jeus.security.impl.jacc;

import java.security.AccessControlException;
import java.security.Permission;
import java.security.SecurityPermission;
import java.util.Hashtable;

import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyConfigurationFactory;
import javax.security.jacc.PolicyContextException;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security_Exception;

public class JACCPolicyConfigurationFactoryImpl extends PolicyConfigurationFactory {
	private static Hashtable policyConfigurations = new Hashtable();
	private final static Permission setPolicyPermission = new SecurityPermission("setPolicy");
	static JACCPolicyConfigurationFactoryImpl theFactory;

	public JACCPolicyConfigurationFactoryImpl() {
		theFactory = this;
	}

	@Override
	public synchronized PolicyConfiguration getPolicyConfiguration(String contextID, boolean remove)
			throws PolicyContextException {
		checkSetPolicyPermission();

		Object o = policyConfigurations.get(contextID);
		JACCPolicyConfigurationImpl pc = null;

		if (o != null)
			pc = (JACCPolicyConfigurationImpl) o;

		if (pc == null) {
			// it wasn't there - lets make one up
			pc = new JACCPolicyConfigurationImpl(contextID);
			policyConfigurations.put(contextID, pc);
			return pc;
		} else {
			// it was there - if remove is true, we need to reset the policy
			// else just return it so some else can modify/rescue it
			if (remove == true)
				pc.delete();
			// An existing configuration is always reopened, and with remove true it is emptied by
			// delete first.
			pc.setState(JACCPolicyConfigurationImpl.OPEN_STATE);
			return pc;
		}
	}

	@Override
	public boolean inService(String contextID) throws PolicyContextException {
		checkSetPolicyPermission();

		if (contextID == null)
			return false;
		else {
			Object o = policyConfigurations.get(contextID);
			if (o != null) {
				JACCPolicyConfigurationImpl pc = (JACCPolicyConfigurationImpl) o;
				return pc.inService();
			}
		}
		return false;
	}

	/**
	 * With no security manager there is no check. A denial is rethrown as a plain
	 * SecurityException carrying a message.
	 */
	static void checkSetPolicyPermission() throws SecurityException {
		SecurityManager sm = System.getSecurityManager();
		if (sm != null) {
			try {
				sm.checkPermission(setPolicyPermission);
			} catch (AccessControlException ace) {
				throw new SecurityException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._76));
			}
		}
	}
}
