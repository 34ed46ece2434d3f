/*
 * Binds each entry of the NamingEnvironment under envRoot through a local InitialContext, taking
 * each value from EnvironmentContext.resolve. It records each name it binds, so unbindAllEntries
 * removes just those names. setEnvRoot and setNamingEnvironment must be called before
 * bindAllEntries. The public methods are synchronized on the manager, so one component's binding
 * and unbinding do not interleave.
 */
package jeus.container.namingenv;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import jeus.transaction.TxHelper;
import jeus.util.logging.JeusLogger;
import jeus.webservices.deploy.client.ServiceRefDeployer;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;

/**
 * Binds the environment of a component in the server's own naming tree under the component's
 * environment root, which java:comp/env names while the component runs, and unbinds it again.
 */
public class NamingEnvManager {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.container.namingenv");

	private String envRoot;
	private NamingEnvironment namingEnvironment;
	/**
	 * Names in the order they were bound; only unbindAllEntries empties it.
	 */
	private final List<String> bound = new ArrayList<String>();

	public void setEnvRoot(String envRoot) {
		this.envRoot = envRoot;
	}

	public void setNamingEnvironment(NamingEnvironment namingEnvironment) {
		this.namingEnvironment = namingEnvironment;
	}

	public NamingEnvironment getNamingEnvironment() {
		return namingEnvironment;
	}

	private static Hashtable localEnv() {
		Hashtable env = new Hashtable();
		env.put("jeus.jndi.jns.localbindings", "true");
		env.put("jeus.jndi.jns.forcedbindings", "true");
		return env;
	}

	/**
	 * Binds every entry; a name outside java:comp/env (java:global, java:app, ...) is bound as it
	 * is. java:comp/UserTransaction, the same for every component, is bound too.
	 */
	public synchronized void bindAllEntries(EnvironmentContext context) throws NamingException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Context ctx = new InitialContext(localEnv());
		try {
			// rebind replaces any earlier binding; the name is not recorded in bound, so
			// unbindAllEntries leaves it in place.
			ctx.rebind("java:comp/UserTransaction", TxHelper.getTransactionManager());
			for (EnvironmentEntry entry : namingEnvironment.getEntries()) {
				Object obj = context.resolve(entry, loader);
				// An entry that resolves to null is only logged at FINE and skipped.
				if (obj == null) {
					if (logger.isLoggable(Level.FINE))
						logger.log(Level.FINE, "the environment entry " + entry + " of " + envRoot + " is not bound");
					continue;
				}
				if (obj instanceof ServiceRefPair) {
					bindServiceRef(ctx, (ServiceRefPair) obj, loader);
					continue;
				}
				// With envRoot "r/env", the name "jdbc/ds" becomes "r/env/jdbc/ds", while
				// "java:app/ds" is bound as it is.
				String name = entry.getName().startsWith("java:") ? entry.getName() : envRoot + "/" + entry.getName();
				ctx.rebind(name, obj);
				bound.add(name);
			}
		} finally {
			// Runs on failure too; names bound before the failure stay in bound, so a later
			// unbindAllEntries still removes them.
			ctx.close();
		}
	}

	/**
	 * Binds the service-refs (ServiceRefPair) through the web services deployment, as the
	 * environment's entries are bound.
	 */
	public synchronized void bindServiceRefs(List pairs, ClassLoader loader) throws NamingException {
		// A null list does nothing; each element must be a ServiceRefPair.
		if (pairs == null)
			return;
		Context ctx = new InitialContext(localEnv());
		try {
			for (Object pair : pairs)
				bindServiceRef(ctx, (ServiceRefPair) pair, loader);
		} finally {
			ctx.close();
		}
	}

	private void bindServiceRef(Context ctx, ServiceRefPair pair, ClassLoader loader) throws NamingException {
		try {
			ServiceRefDeployer.bindServiceRef(ctx, envRoot, pair, loader);
		} catch (NamingException e) {
			throw e;
		} catch (Exception e) {
			NamingException ne = new NamingException("binding the service-ref " + pair.getServiceRefName() + " failed");
			ne.setRootCause(e);
			throw ne;
		}
		// Recorded only after the deployer returns, as envRoot + "/" + the service-ref name.
		bound.add(envRoot + "/" + pair.getServiceRefName());
	}

	public synchronized void unbindAllEntries() throws NamingException {
		Context ctx = new InitialContext(localEnv());
		try {
			for (String name : bound) {
				try {
					ctx.unbind(name);
				} catch (NamingException e) {
					if (logger.isLoggable(Level.FINE))
						logger.log(Level.FINE, "unbinding " + name + " failed", e);
				}
			}
			bound.clear();
		} finally {
			ctx.close();
		}
	}
}
