package jeus.internal.message;

import jeus.util.message.JeusMessageBundles;

/**
 * Hands out the message bundles of the process: the text of a message id with its arguments put in.
 */
public class MessageBundlesFactory {
	private static final MessageBundlesFactory instance = new MessageBundlesFactory();

	public static MessageBundlesFactory getInstance() {
		return instance;
	}

	public String getMessageString(int msgId, Object... args) {
		return JeusMessageBundles.getMessage(msgId, args);
	}
}
