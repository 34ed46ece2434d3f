package jeus.ejb.schema;

import jeus.util.JeusException;

/**
 * The persistence schema of a container-managed entity bean cannot be worked out from its classes
 * and descriptors.
 */
public class EJBSQLGeneratorException extends JeusException {
	public EJBSQLGeneratorException(String message) {
		super(message);
	}

	public EJBSQLGeneratorException(int msgId, Object arg, Throwable cause) {
		super(msgId, arg, cause);
	}
}
