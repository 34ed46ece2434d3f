package jeus.management.snmp.core;

/**
 * Failure of an SNMP operation on one variable. The code is an SNMP error-status (2 noSuchName,
 * 5 genErr, 10 wrongValue, 14 commitFailed, 15 undoFailed, 17 notWritable, ...) or one of the
 * variable exceptions 20 (noSuchObject), 21 (noSuchInstance) and 22 (end of the MIB view).
 */
public class SnmpException extends Exception {
	private static final long serialVersionUID = -1150812512466738436L;

	private final int errorCode;

	public SnmpException(int errorCode) {
		super("SNMP error " + errorCode);
		this.errorCode = errorCode;
	}

	public SnmpException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
