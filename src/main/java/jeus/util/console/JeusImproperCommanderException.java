package jeus.util.console;

import jeus.util.JeusRuntimeException;

/**
 * A command or console argument that is missing, unknown or malformed. The consoles print its
 * message together with the usage of the command.
 */
public class JeusImproperCommanderException extends JeusRuntimeException {

	public JeusImproperCommanderException(String message) {
		super(message);
	}

	public JeusImproperCommanderException(int msgId) {
		super(msgId);
	}

	public JeusImproperCommanderException(int msgId, Object arg, Throwable cause) {
		super(msgId, arg, cause);
	}

	public JeusImproperCommanderException(Throwable cause) {
		super(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
	}
}
