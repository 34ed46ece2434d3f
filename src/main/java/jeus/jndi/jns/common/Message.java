package jeus.jndi.jns.common;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One request or reply of the naming protocol: a code (JNSCode), the environment of a
 * binding, numbered fields (0 name or result, 1 object or second name, 5 attributes, 6
 * attribute ids, 7 modifications, 8 search controls, 9 listener id, 10 event type, 11 filter,
 * 12 filter arguments, 13 scope, 14 authorization data) and, for authentication, a
 * serialized subject with the permissions asked for.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = -6157618716338318219L;

	private final int code;
	private final Environment env;
	private final byte[] subject;
	private final String[] authorizations;
	private final HashMap<Integer, Object> fields = new HashMap<Integer, Object>();

	public Message(int code, Environment env) {
		this(code, env, null, null);
	}

	public Message(int code, Environment env, byte[] subject, String[] authorizations) {
		this.code = code;
		this.env = env;
		this.subject = subject;
		this.authorizations = authorizations;
	}

	public int getCode() {
		return code;
	}

	public Environment getEnvironment() {
		return env;
	}

	public byte[] getSubject() {
		return subject;
	}

	public String[] getAuthorizations() {
		return authorizations;
	}

	public void put(int field, Object value) {
		fields.put(field, value);
	}

	public Object get(int field) {
		return fields.get(field);
	}

	@Override
	public String toString() {
		return "Message[" + JNSCode.getString(code) + ", " + fields.get(0) + "]";
	}
}
