package jeus.ejb.ejbserver;

import jeus.ejb.container.ContainerException;

/**
 * A call reached a container while the engine is going down.
 */
public class EJBServerAlreadyDownException extends ContainerException {
	public EJBServerAlreadyDownException(int msgId) {
		super(msgId);
	}
}
