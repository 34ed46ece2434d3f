package jeus.jndi.jns.common;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Helpers of the naming service.
 */
public final class JNDIUtil {

	/** The class name of the references that stand for contexts of the naming service. */
	public static final String JNS_CONTEXT_CLASS = "jeus.jndi.JNSContext";
	/** The factory that turns such a reference into a context. */
	public static final String JNS_CONTEXT_FACTORY = "jeus.jndi.JNSContextFactory";
	/** The address type under which such a reference holds the full name of its context. */
	public static final String CONTEXT_NAME = "jns-context";

	private JNDIUtil() {
	}

	/**
	 * Wraps e in a NamingException; a NamingException is returned as it is.
	 */
	public static NamingException makeNamingException(Exception e) {
		if (e instanceof NamingException)
			return (NamingException) e;
		NamingException ne = new NamingException(e.toString());
		ne.setRootCause(e);
		return ne;
	}

	/**
	 * @return the reference that stands for the context of the full name
	 */
	public static Reference makeContextReference(String fullName) {
		return new Reference(JNS_CONTEXT_CLASS, new StringRefAddr(CONTEXT_NAME, fullName), JNS_CONTEXT_FACTORY, null);
	}

	public static boolean isJNSContext(Reference ref) {
		return JNS_CONTEXT_CLASS.equals(ref.getClassName()) && ref.get(CONTEXT_NAME) != null;
	}

	/**
	 * @return the full name of the context a context reference stands for
	 */
	public static String getContextName(Reference ref) {
		return (String) ref.get(CONTEXT_NAME).getContent();
	}
}
