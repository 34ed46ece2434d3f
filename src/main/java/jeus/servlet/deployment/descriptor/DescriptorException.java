package jeus.servlet.deployment.descriptor;

import jeus.util.JeusException;

/**
 * Thrown when a web descriptor (web.xml, web-fragment.xml, jeus-web-dd.xml or the web engine
 * configuration) holds a wrong or conflicting value.
 */
public class DescriptorException extends JeusException {
	private static final long serialVersionUID = 1L;

	public DescriptorException() {
		super();
	}

	public DescriptorException(String message) {
		super(message);
	}

	public DescriptorException(String message, Throwable cause) {
		super(message, cause);
	}

	public DescriptorException(int msgId) {
		super(msgId);
	}

	public DescriptorException(int msgId, Object arg) {
		super(msgId, arg);
	}

	public DescriptorException(int msgId, Object[] args) {
		super(msgId, args);
	}
}
