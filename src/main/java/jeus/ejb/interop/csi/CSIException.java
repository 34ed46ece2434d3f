package jeus.ejb.interop.csi;

import jeus.util.JeusException;

/**
 * A CSIv2 security context that cannot be accepted or understood.
 */
public class CSIException extends JeusException {
	public CSIException(int msgId) {
		super(msgId);
	}

	public CSIException(int msgId, Object arg) {
		super(msgId, arg);
	}
}
