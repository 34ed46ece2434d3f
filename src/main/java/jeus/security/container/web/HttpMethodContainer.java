/*
 * Holds a set of HTTP method names and converts it to and from comma-joined strings, merged sets
 * and a complement against the seven standard methods. Every name enters through addMethod, from
 * the constructors or from merge, and is stored as given. Equality, hashing and size all come from
 * the backing set, so duplicates collapse. No name is checked against the standard list unless
 * isLegitimate is called.
 */
package jeus.security.container.web;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public class HttpMethodContainer {
	private static final String GET_METHOD = "GET";

	private static final String POST_METHOD = "POST";

	private static final String PUT_METHOD = "PUT";

	private static final String DELETE_METHOD = "DELETE";

	private static final String HEAD_METHOD = "HEAD";

	private static final String OPTIONS_METHOD = "OPTIONS";

	private static final String TRACE_METHOD = "TRACE";

	/**
	 * The standard method names; its size fixes MAX_METHOD_SIZE at 7, the limit both inverse
	 * methods test against.
	 */
	public static final Set<String> ALL_METHODS = new HashSet<>(Arrays.asList(GET_METHOD,
			POST_METHOD, PUT_METHOD, DELETE_METHOD, HEAD_METHOD, OPTIONS_METHOD,
			TRACE_METHOD));

	public static final int MAX_METHOD_SIZE = ALL_METHODS.size();
	private final HashSet<String> methods = new HashSet<String>();

	public HttpMethodContainer() {
	}

	public HttpMethodContainer(Permission perm) {
		String methods = perm.getActions();
		if (methods == null) {
			return;
		}
		// Tokens are added as they appear, without trimming or upper-casing, so actions "GET,
		// POST" store "GET" and " POST".
		StringTokenizer st = new StringTokenizer(methods, ",");
		while (st.hasMoreTokens()) {
			addMethod(st.nextToken());
		}
	}

	public HttpMethodContainer(String method) {
		// Only this constructor upper-cases, so "get" is stored as "GET".
		addMethod(method.toUpperCase());
	}

	public HttpMethodContainer(HttpMethodContainer method) {
		merge(method);
	}

	public String getHTTPMethods() {
		// Null when empty; otherwise names are joined with commas in the set's iteration order,
		// which need not be the order they were added.
		if (methods.size() == 0) {
			return null;
		}
		StringBuilder buf = new StringBuilder();
		Iterator<String> iter = methods.iterator();
		String str = iter.next();
		buf.append(str);
		while (iter.hasNext()) {
			str = iter.next();
			buf.append(',');
			buf.append(str);
		}
		return buf.toString();
	}

	public HttpMethodContainer getInversedHttpMethodContainer() {
		// Returns null for an empty set or one holding at least seven names; for {GET, POST} the
		// result holds the other five standard methods.
		if (methods.isEmpty() || methods.size() >= MAX_METHOD_SIZE)
			return null;
		HttpMethodContainer inverseHTTPMethod = new HttpMethodContainer();
		for (String methodToCheck : ALL_METHODS) {
			if (!methods.contains(methodToCheck))
				inverseHTTPMethod.addMethod(methodToCheck);
		}
		if (inverseHTTPMethod.size() == 0)
			return null;
		else
			return inverseHTTPMethod;
	}

	public String getInverseHTTPMethods() {
		if (methods.isEmpty() || methods.size() >= MAX_METHOD_SIZE)
			return null;
		else {
			// The result is "!" followed by this container's own names, e.g. "!GET" for {GET},
			// with the same null cases as getInversedHttpMethodContainer.
			StringBuilder buf = new StringBuilder("!");
			Iterator iter = methods.iterator();
			buf.append((String) iter.next());
			while (iter.hasNext()) {
				String s = (String) iter.next();
				buf.append(',');
				buf.append(s);
			}
			return buf.toString();
		}
	}

	public void addMethod(String method) {
		methods.add(method);
	}

	public HttpMethodContainer merge(HttpMethodContainer otherHTTPMethod) {
		if (otherHTTPMethod == null)
			return this;
		for (Iterator iter = otherHTTPMethod.methods.iterator(); iter.hasNext();) {
			addMethod((String) iter.next());
		}

		return this;
	}

	@Override
    public boolean equals(Object anotherObject) {
		if (anotherObject == this)
			return true;
		if (anotherObject == null)
			return false;

		if (anotherObject instanceof HttpMethodContainer) {
			HttpMethodContainer method = (HttpMethodContainer) anotherObject;
			return methods.equals(method.methods);
		} else {
			return false;
		}
	}

	@Override
    public int hashCode() {
		return methods.hashCode();
	}

	public int size() {
		return methods.size();
	}

	@Override
    public String toString() {
		return methods.toString();
	}

	public static boolean isLegitimate(String methodName) {
		for (String methodToCheck : ALL_METHODS) {
			// Comparison is exact and case-sensitive, so "get" is rejected; a null name throws
			// NullPointerException.
			if (methodName.equals(methodToCheck))
				return true;
		}
		return false;
	}
}
