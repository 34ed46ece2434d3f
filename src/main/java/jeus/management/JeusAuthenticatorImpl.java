package jeus.management;

import javax.management.remote.JMXAuthenticator;
import javax.security.auth.Subject;

import jeus.security.base.CodeSubject;
import jeus.security.base.SecurityCommonService;
import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessage_JMX;

/**
 * The JeusAuthenticatorImpl class performs authentication based on the
 * credentials provided from the client.
 */
public class JeusAuthenticatorImpl implements JMXAuthenticator {
	/**
	 * Performs authentication with the credentials provided from the client.
	 * 
	 * @param credentials
	 *            The credentials provided from the client at JMX connection.
	 * @see javax.management.remote.JMXAuthenticator#authenticate(java.lang.Object)
	 */
	public Subject authenticate(Object credentials) {
		try {
			if (credentials == null) {
				// anonymous
				return null;
			}
			
			final byte[] bytes = (byte[]) credentials;

			jeus.security.base.Subject jeusSubject = jeus.security.base.Subject.deserialize(bytes);

			SecurityCommonService.loginDefault(jeusSubject);
			SecurityCommonService.logout();
			
			if((!(jeusSubject instanceof CodeSubject)) && jeusSubject.getPrincipal().getName().equals(CodeSubject.CODE_PRINCIPAL_NAME)) {
				throw new JeusRuntimeException("The principal name should not be the same with the name of code subject principal : " + CodeSubject.CODE_PRINCIPAL_NAME);
			}

			return jeusSubject.toJAASSubject();
		} catch (jeus.security.base.SecurityException e) {
			throw new JeusRuntimeException(JeusMessage_JMX.JMX_45, e.getMessage());
		} catch (Throwable e) {
			throw new JeusRuntimeException("Exception occurred", e);
		}
	}
}
