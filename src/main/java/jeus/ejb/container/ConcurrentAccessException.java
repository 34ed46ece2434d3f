package jeus.ejb.container;

/**
 * A second call reached a stateful bean instance that is still serving a call.
 */
public class ConcurrentAccessException extends ContainerException {
	public ConcurrentAccessException(int msgId) {
		super(msgId);
	}
}
