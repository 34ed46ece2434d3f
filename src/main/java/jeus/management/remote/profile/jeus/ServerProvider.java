/*
 * Gives the generic connector server a JEUS/PLAIN profile handler whose single exchange takes the
 * client's serialized credentials, authenticates them with JeusAuthenticatorImpl, and makes the
 * result the connection's subject. Each createProfile call yields a fresh handler with its own
 * subject and completion flag: initialize seeds the subject, consumeMessage may replace it and
 * ends the exchange, and activate hands it over.
 */
package jeus.management.remote.profile.jeus;

import java.util.Map;

import javax.management.remote.generic.MessageConnection;
import javax.management.remote.message.ProfileMessage;
import javax.security.auth.Subject;

import com.sun.jmx.remote.generic.ProfileProviderException;
import com.sun.jmx.remote.generic.ProfileServer;
import com.sun.jmx.remote.generic.ProfileServerProvider;

import jeus.management.JeusAuthenticatorImpl;

/**
 * Server side of the JEUS/PLAIN profile: authenticates the client's serialized subject with
 * JeusAuthenticatorImpl; the resulting subject is the connection's.
 */
public class ServerProvider implements ProfileServerProvider {

	public ProfileServer createProfile(String profile, Map environment) throws ProfileProviderException {
		return new ProfileServer() {
			private Subject subject;
			private boolean complete;

			public void initialize(MessageConnection connection, Subject existing) {
				// The connection's existing subject, kept as the result when authenticate returns
				// null.
				subject = existing;
			}

			public ProfileMessage produceMessage() {
				return new PlainProfileMessage(null);
			}

			public void consumeMessage(ProfileMessage message) {
				Subject authenticated = new JeusAuthenticatorImpl()
						.authenticate(((PlainProfileMessage) message).getCredentials());
				if (authenticated != null) {
					subject = authenticated;
				}
				// Set even when authentication yields nothing, so one client message always
				// finishes the exchange.
				complete = true;
			}

			public boolean isComplete() {
				return complete;
			}

			public Subject activate() {
				return subject;
			}

			public void terminate() {
			}

			public String getName() {
				return PlainProfileMessage.PROFILE_NAME;
			}
		};
	}
}
