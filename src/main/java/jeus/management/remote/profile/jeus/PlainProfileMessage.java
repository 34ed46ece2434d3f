package jeus.management.remote.profile.jeus;

import javax.management.remote.message.ProfileMessage;

/**
 * Message of the JEUS/PLAIN profile: the client's serialized JEUS subject (null for an anonymous
 * client), or the server's empty acknowledgement.
 */
public class PlainProfileMessage implements ProfileMessage {
	private static final long serialVersionUID = 1530317305346112573L;

	public static final String PROFILE_NAME = "JEUS/PLAIN";

	private final byte[] credentials;

	public PlainProfileMessage(byte[] credentials) {
		this.credentials = credentials;
	}

	public byte[] getCredentials() {
		return credentials;
	}

	public String getProfileName() {
		return PROFILE_NAME;
	}
}
