/*
 * Lists the names bound in one context of a node's naming server, one line per name, with the name
 * padded or cut to 40 characters before its class name. The static getInitialContext builds the
 * context from a fixed factory, a URL package prefix and the node name passed through
 * VirtualDNS.getRealNodeName, and JndiCommand reuses it.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import jeus.util.VirtualDNS;
import jeus.util.console.OptionalArgument;

/**
 * jndilist: the names bound in a context of the node's naming server.
 */
public class JndiListCommand extends JeusMBeanCommand {
	private final OptionalArgument contextArg;

	public JndiListCommand() {
		this(null, null);
	}

	public JndiListCommand(MBeanServerConnection utility, String nodeName) {
		super("jndilist", "list the names bound in the naming server of the node", utility);
		this.nodeName = nodeName;
		contextArg = new OptionalArgument("context", "the context to list", "the root context");
		registerArgument(contextArg);
	}

	public void run(PrintStream out) throws Exception {
		Context context = getInitialContext(nodeName);
		try {
			// An empty name lists the context itself, so an unset argument lists the root.
			NamingEnumeration<NameClassPair> names = context.list(contextArg.isSet() ? contextArg.getValue() : "");
			while (names.hasMore()) {
				NameClassPair pair = names.next();
				out.println(printFixSize(pair.getName(), 40) + pair.getClassName());
			}
		} finally {
			// Closing in finally releases the context even when listing throws, as it does for a
			// name that is not bound.
			context.close();
		}
	}

	/**
	 * A naming context on the naming server of the node.
	 */
	static Context getInitialContext(String node) throws NamingException {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
		env.put(Context.URL_PKG_PREFIXES, "jeus.jndi.jns.url");
		env.put(Context.PROVIDER_URL, VirtualDNS.getRealNodeName(node));
		return new InitialContext(env);
	}
}
