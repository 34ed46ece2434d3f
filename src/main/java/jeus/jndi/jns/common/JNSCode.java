/*
 * Maps the numeric codes of the naming protocol to readable names for messages and logs. Request
 * codes and reply codes each form one unbroken range whose order must match a name table.
 */
package jeus.jndi.jns.common;

/**
 * The codes of the naming protocol: requests 201-216, the reply 401 for success and the
 * replies 402-409 for the kinds of failure.
 */
public final class JNSCode {

	public static final int BIND = 201;
	public static final int REBIND = 202;
	public static final int UNBIND = 203;
	public static final int LOOKUP = 204;
	public static final int LIST = 205;
	public static final int RENAME = 206;
	public static final int CLIENT_AUTHORIZE = 207;
	public static final int GET_ATTRIBUTES = 208;
	public static final int MODIFY_ATTRIBUTES = 209;
	public static final int SEARCH = 210;
	public static final int GET_SCHEMA = 211;
	public static final int GET_SCHEMA_CLASS_DEFINITION = 212;
	public static final int ADD_NAMING_LISTENER = 213;
	public static final int REMOVE_NAMING_LISTENER = 214;
	public static final int AUTHENTICATE = 215;
	public static final int GET_SECURITY_SEED = 216;

	public static final int OK = 401;
	public static final int NAME_NOT_FOUND = 402;
	public static final int NAME_ALREADY_BOUND = 403;
	public static final int NOT_CONTEXT = 404;
	public static final int CONTEXT_NOT_EMPTY = 405;
	public static final int INVALID_NAME = 406;
	public static final int NO_PERMISSION = 407;
	public static final int NOT_SUPPORTED = 408;
	public static final int NAMING_ERROR = 409;

	/**
	 * Names of the requests, in the order of the codes 201 to 216. getString indexes this table by
	 * code minus BIND, so a new request code needs its name at the matching place.
	 */
	private static final String[] REQUESTS = { "bind", "rebind", "unbind", "lookup", "list", "rename",
			"authorize", "getAttributes", "modifyAttributes", "search", "getSchema", "getSchemaClassDefinition",
			"addNamingListener", "removeNamingListener", "authenticate", "getSecuritySeed" };

	/**
	 * Names of the replies 401 to 409, indexed by code minus OK, so they must follow the order of
	 * the constants.
	 */
	private static final String[] REPLIES = { "ok", "name not found", "name already bound", "not a context",
			"context not empty", "invalid name", "no permission", "operation not supported", "naming error" };

	private JNSCode() {
	}

	/**
	 * For example, 204 gives REQUESTS[3] (lookup) and 405 gives REPLIES[4] (context not empty). A
	 * code in neither range, such as 300, gives code 300.
	 */
	public static String getString(int code) {
		if (code >= BIND && code <= GET_SECURITY_SEED)
			return REQUESTS[code - BIND];
		if (code >= OK && code <= NAMING_ERROR)
			return REPLIES[code - OK];
		return "code " + code;
	}
}
