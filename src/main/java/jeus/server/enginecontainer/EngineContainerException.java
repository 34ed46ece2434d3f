package jeus.server.enginecontainer;

import jeus.util.JeusException;

/**
 * A failure of an engine container's start, its engines or its configuration. Made with a
 * message id, its text is that message with the arguments put in.
 */
public class EngineContainerException extends JeusException {
	public EngineContainerException(String message) {
		super(message);
	}

	public EngineContainerException(String message, Throwable cause) {
		super(message, cause);
	}

	public EngineContainerException(int msgId) {
		super(msgId);
	}

	public EngineContainerException(int msgId, Object arg) {
		super(msgId, arg);
	}

	public EngineContainerException(int msgId, Throwable cause) {
		super(msgId, cause);
	}

	public EngineContainerException(int msgId, Object arg, Throwable cause) {
		super(msgId, arg, cause);
	}
}
