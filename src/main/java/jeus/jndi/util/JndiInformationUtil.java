package jeus.jndi.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import jeus.jndi.jns.common.JeusNameClassPair;
import jeus.jndi.jns.common.NameEnumerationImpl;
import jeus.util.ExecutionContext;

/**
 * What the administration shows of the naming tree of this server.
 */
public final class JndiInformationUtil {

	private JndiInformationUtil() {
	}

	private static InitialContext context() throws NamingException {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(InitialContext.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
		return new InitialContext(env);
	}

	/**
	 * @return the entry of the name: its name, class name and, for a context, its reference
	 */
	public static Object getJndiInfo(String jndiName) throws NamingException {
		NameEnumerationImpl ne = (NameEnumerationImpl) context().list(jndiName);
		if (!ne.isContext())
			return ne.next();
		return new JeusNameClassPair(jndiName, "jeus.jndi.JNSContext", null);
	}

	/**
	 * @return the entries of the context of the name
	 */
	public static List<JeusNameClassPair> getJndiListInfo(String jndiName) throws NamingException {
		return toList(context().list(jndiName == null ? "" : jndiName));
	}

	/**
	 * @return the entries of java:jndiContextName as the named component of the application
	 *         sees them
	 */
	public static List<JeusNameClassPair> getJavaNamespaceJndiList(String applicationID, String jndiContextName,
			String applicationName, String moduleName, String componentName) throws NamingException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(ExecutionContext.APPLICATION_NAME, applicationName);
		map.put(ExecutionContext.MODULE_NAME, moduleName);
		map.put(ExecutionContext.COMPONENT_NAME, componentName);
		ExecutionContext.push(map);
		try {
			String name = jndiContextName.startsWith("java:") ? jndiContextName : "java:" + jndiContextName;
			return toList(context().list(name));
		} finally {
			ExecutionContext.pop();
		}
	}

	private static List<JeusNameClassPair> toList(NamingEnumeration ne) throws NamingException {
		List<JeusNameClassPair> list = new ArrayList<JeusNameClassPair>();
		while (ne.hasMore())
			list.add((JeusNameClassPair) ne.next());
		return list;
	}
}
