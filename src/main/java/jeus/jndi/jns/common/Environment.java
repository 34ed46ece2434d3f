package jeus.jndi.jns.common;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The naming options a binding is made with and kept under: whether clients may cache the
 * object, and whether the bind replaces what is bound.
 */
public class Environment implements Serializable {

	private static final long serialVersionUID = 4818720733129618016L;

	public static final String ENABLE_CACHE = "jeus.jndi.enable.cache";
	public static final String FORCED_BINDINGS = "jeus.jndi.jns.forcedbindings";
	public static final String LOCAL_BINDINGS = "jeus.jndi.jns.localbindings";

	private final boolean cache;
	private final boolean forced;

	public Environment(Hashtable env) {
		cache = !isFalse(env, ENABLE_CACHE);
		forced = isTrue(env, FORCED_BINDINGS);
	}

	static boolean isTrue(Hashtable env, String key) {
		Object v = env == null ? null : env.get(key);
		return v != null && "true".equalsIgnoreCase(v.toString());
	}

	static boolean isFalse(Hashtable env, String key) {
		Object v = env == null ? null : env.get(key);
		return v != null && "false".equalsIgnoreCase(v.toString());
	}

	public boolean getCache() {
		return cache;
	}

	public boolean isForced() {
		return forced;
	}

	@Override
	public String toString() {
		return "Environment[cache=" + cache + ", forced=" + forced + "]";
	}
}
