package jeus.util.message;

import jeus.util.ErrorMsgManager;

/**
 * Gives the text of a catalogue message with its arguments put in.
 */
public class JeusMessageBundles {

	public static String getMessage(int msgId, Object... args) {
		return ErrorMsgManager.getErrorStringMessage(msgId, args);
	}
}
