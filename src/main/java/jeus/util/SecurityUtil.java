package jeus.util;

import java.util.Iterator;

import jeus.security.base.Environment;
import jeus.security.base.Subject;
import jeus.security.resource.Password;
import jeus.security.spi.SecurityInstaller;

/**
 * Security helpers for clients of a node.
 */
public class SecurityUtil {
	/**
	 * Installs client-side security that authenticates through the security server of the node,
	 * unless security is installed already. The port is the one the node name carries, else the
	 * base port.
	 */
	public static void installClientSecurity(String nodeName) throws Exception {
		if (SecurityInstaller.isSecurityInstalled())
			return;
		Object[] nodePort = EnvironmentCall.getSecurityNodeAndPort(nodeName);
		Environment env = Environment.getBasicLocalAuthClientConfiguration();
		env.hostNames[0] = (String) nodePort[0];
		int port = nodePort[1] == null ? JeusPort.JeusBase : ((Integer) nodePort[1]).intValue();
		env.remoteBaseSecurityPorts = new int[] { port };
		SecurityInstaller.installSecurity(env);
	}

	/**
	 * The plain password among the subject's private credentials, or null.
	 */
	public static String getPlainPassword(Subject subject) {
		if (subject == null)
			return null;
		for (Iterator<?> it = subject.getPrivateCredentials(Password.class).iterator(); it.hasNext();) {
			Object credential = it.next();
			if (credential instanceof Password) {
				String plain = ((Password) credential).getPlainPassword();
				if (plain != null)
					return plain;
			}
		}
		return null;
	}
}
