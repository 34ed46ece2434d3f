package jeus.ejb.interop.csi;

import java.util.ArrayList;

import jeus.security.base.Subject;

/**
 * The CSIv2 security contexts of the current thread: the server-side interceptor pushes a subject
 * when a request comes in, fills it from the request's security context and pops it when the reply
 * goes out; the client-side interceptor reads the current one.
 */
public final class EJBCSISecurityManager {
	private static final ThreadLocal<ArrayList<Subject>> contexts = new ThreadLocal<ArrayList<Subject>>() {
		protected ArrayList<Subject> initialValue() {
			return new ArrayList<Subject>();
		}
	};

	private EJBCSISecurityManager() {
	}

	public static void pushSecurityContext(Subject subject) {
		contexts.get().add(subject);
	}

	public static Subject popSecurityContext() {
		ArrayList<Subject> stack = contexts.get();
		return stack.isEmpty() ? null : stack.remove(stack.size() - 1);
	}

	/**
	 * The innermost subject of the thread, or null.
	 */
	public static Subject getSecurityContext() {
		ArrayList<Subject> stack = contexts.get();
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}
}
