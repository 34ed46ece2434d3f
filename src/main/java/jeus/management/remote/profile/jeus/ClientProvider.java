/*
 * Builds the client side of the JEUS/PLAIN profile exchange. The returned profile client sends one
 * PlainProfileMessage carrying the serialized subject, or null when the environment has none, and
 * counts as complete as soon as any reply is consumed. initialize, activate and terminate do
 * nothing.
 */
package jeus.management.remote.profile.jeus;

import java.io.IOException;
import java.util.Map;

import javax.management.remote.generic.MessageConnection;
import javax.management.remote.message.ProfileMessage;

import com.sun.jmx.remote.generic.ProfileClient;
import com.sun.jmx.remote.generic.ProfileClientProvider;
import com.sun.jmx.remote.generic.ProfileProviderException;

import jeus.security.base.Subject;

/**
 * Client side of the JEUS/PLAIN profile: sends the JEUS subject of the environment entry
 * "jeus.subject", serialized, and waits for the server's acknowledgement.
 */
public class ClientProvider implements ProfileClientProvider {

	public ProfileClient createProfile(String profile, Map environment) throws ProfileProviderException {
		// Read once when the profile is created; a value that is not a Subject causes a
		// ClassCastException here.
		final Subject subject = environment == null ? null : (Subject) environment.get("jeus.subject");
		return new ProfileClient() {
			private boolean complete;

			public void initialize(MessageConnection connection) {
			}

			public ProfileMessage produceMessage() throws IOException {
				try {
					// Any failure of serialize reaches the caller as an IOException that keeps the
					// original cause.
					return new PlainProfileMessage(subject == null ? null : subject.serialize());
				} catch (Exception e) {
					throw new IOException("cannot send the subject: " + e.getMessage(), e);
				}
			}

			public void consumeMessage(ProfileMessage message) {
				// The reply's content is not checked; its arrival alone completes the exchange.
				complete = true;
			}

			public boolean isComplete() {
				return complete;
			}

			public void activate() {
			}

			public void terminate() {
			}

			public String getName() {
				return PlainProfileMessage.PROFILE_NAME;
			}
		};
	}
}
