/*
 * Every operation follows one path. fullName turns the argument into a full name and records the
 * environment in currentContextEnvironment, isLocal picks either the JVM's local tree from Service
 * or the naming server, and client() connects to the server lazily and caches the client. Lookups
 * pass through lookupLink and then resolve, which turns links and references into objects. The
 * environment copy, the base name and the cached client are the state shared by all calls, and
 * only client() is synchronized.
 */
package jeus.jndi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.InvalidNameException;
import javax.naming.LinkRef;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.spi.NamingManager;

import jeus.jndi.jns.common.Environment;
import jeus.jndi.jns.common.JNDIUtil;
import jeus.jndi.jns.common.NameEnumerationImpl;
import jeus.jndi.jns.common.NamingServerException;
import jeus.jndi.jns.common.NamingTree;
import jeus.jndi.jns.local.JNDIClient;
import jeus.jndi.jns.local.JNDIClientFactory;
import jeus.jndi.jns.local.JNDIRemoteClient;
import jeus.jndi.jns.local.Service;
import jeus.jndi.jns.server.JNSServer;
import jeus.net.impl.NodeInfo;
import jeus.security.base.Subject;
import jeus.util.ExecutionContext;
import jeus.util.JeusPort;

/**
 * A context of the naming service. Names are '/'-separated and relative to the context. The
 * bindings local to this JVM (Service) are looked at first; the names of the java: namespace
 * and, with jeus.jndi.jns.localbindings, all names stay local. Other names go to the naming
 * server: the one at java.naming.provider.url ("host[:port]", several separated by commas,
 * tried in turn), else the server of this JVM, else the one at localhost. java:comp/env is
 * the JNDI_PREFIX of the current execution context when one is set. With
 * java.naming.security.principal (and .credentials) the user is authenticated at a remote
 * naming server before the context uses it; without a principal the context is anonymous.
 */
public class JNSContext implements DirContext {

	/**
	 * The environment of the context whose operation runs on the current thread.
	 */
	public static final ThreadLocal<Hashtable> currentContextEnvironment = new ThreadLocal<Hashtable>();

	/**
	 * This prefix is rewritten by fullName when the execution context carries a JNDI_PREFIX.
	 */
	private static final String COMP_ENV = "java:comp/env";

	/**
	 * Plain CompositeName parsing, shared by every context whatever name it is asked for.
	 */
	private static final NameParser parser = new NameParser() {
		public Name parse(String name) throws NamingException {
			return new CompositeName(name);
		}
	};

	/**
	 * A private copy of the caller's environment; addToEnvironment and removeFromEnvironment
	 * change it for later calls.
	 */
	private final Hashtable env;
	/**
	 * The full name of this context, empty for the root, and the prefix for every relative name.
	 */
	private final String base;
	/**
	 * The cached naming server client, replaced by client() once it stops running.
	 */
	private JNDIClient client;

	JNSContext(Hashtable<?, ?> environment, String base) {
		// Cloned so later changes to the caller's table do not reach this context; null gives an
		// empty one.
		this.env = environment == null ? new Hashtable() : (Hashtable) environment.clone();
		this.base = base;
	}

	private boolean isLocalOnly() {
		Object v = env.get(Environment.LOCAL_BINDINGS);
		// Any value whose text is true, in any case, turns local-only mode on, Boolean.TRUE
		// included.
		return v != null && "true".equalsIgnoreCase(v.toString());
	}

	private String fullName(String name) {
		// Set on every name resolution and never cleared here, so the thread keeps the environment
		// of its last operation.
		currentContextEnvironment.set(env);
		if (name.startsWith("java:")) {
			Object prefix = ExecutionContext.getFromContextStacks("JNDI_PREFIX");
			// Only java:comp/env itself or names below it are rewritten. With prefix p,
			// java:comp/env/jdbc/ds becomes p/jdbc/ds, while java:comp/envx is left alone.
			if (prefix != null && (name.equals(COMP_ENV) || name.startsWith(COMP_ENV + "/")))
				return prefix + name.substring(COMP_ENV.length());
			// Other java: names are absolute and ignore the base.
			return name;
		}
		if (base.length() == 0)
			return name;
		// With base a/b, name c gives a/b/c and the empty name gives a/b itself.
		return name.length() == 0 ? base : base + "/" + name;
	}

	private boolean isLocal(String fullName) {
		// This check chooses the side for every operation; a false result sends the name to the
		// naming server.
		return isLocalOnly() || fullName.startsWith("java:") || (base.startsWith("java:") && fullName.startsWith(base));
	}

	private static NamingTree local() {
		return Service.getLocalBindings();
	}

	private synchronized JNDIClient client() throws NamingException {
		// Synchronized so concurrent callers share one connection; a stopped client is replaced on
		// the next call.
		if (client != null && client.isRunning())
			return client;
		Object url = env.get(Context.PROVIDER_URL);
		// Without a provider URL, the JVM's own running client is used, and only failing that,
		// localhost.
		if (url == null) {
			JNDIClient own = JNDIClientFactory.getJNDIClient();
			if (own != null && own.isRunning())
				return client = own;
			url = "localhost";
		}
		// For example, "h1:9736, h2" tries h1 on port 9736, then h2 on the default port; the third
		// argument is true whenever several URLs were given.
		String[] urls = url.toString().split(",");
		NamingException failure = null;
		for (String u : urls) {
			try {
				JNDIClient remote = JNDIRemoteClient.getJNDIClient(nodeOf(u.trim()), env, urls.length > 1);
				Object user = env.get(Context.SECURITY_PRINCIPAL);
				if (user != null) {
					Subject subject = Subject.makeSubject(user.toString(), (String) env.get(Context.SECURITY_CREDENTIALS));
					// Runs before the client is cached, so a NamingException from authentication
					// moves on to the next URL.
					remote.requestAuthenticate(subject, subject);
				}
				return client = remote;
			} catch (NamingException e) {
				failure = e;
			}
		}
		// Only the last URL's failure is reported and earlier ones are dropped; split always
		// yields at least one element, so failure is set here.
		throw failure;
	}

	private static NodeInfo nodeOf(String url) throws NamingException {
		// The last colon splits host and port: host:9736 gives port 9736, a bare host gets
		// JeusPort.JeusBase, and a non-numeric port is a NamingServerException.
		int colon = url.lastIndexOf(':');
		if (colon < 0)
			return new NodeInfo(url, JeusPort.JeusBase, JNSServer.VIRTUAL_ID);
		try {
			return new NodeInfo(url.substring(0, colon), Integer.parseInt(url.substring(colon + 1)), JNSServer.VIRTUAL_ID);
		} catch (NumberFormatException e) {
			throw new NamingServerException("invalid provider URL: " + url);
		}
	}

	// ------------------------------------------------------------------ lookup

	public Object lookup(String name) throws NamingException {
		// lookupLink finds the stored object, and resolve then follows links and references.
		return resolve(lookupLink(name), fullName(name));
	}

	public Object lookup(Name name) throws NamingException {
		return lookup(name.toString());
	}

	public Object lookupLink(String name) throws NamingException {
		String full = fullName(name);
		// Only the empty name on the root context is empty here, and it yields a fresh context
		// over the same environment.
		if (full.length() == 0)
			return new JNSContext(env, base);
		try {
			// The local tree is tried first for every name. Not-found and not-a-context fall
			// through to the server only for names that are not local, and other naming errors
			// propagate at once.
			return local().lookup(full).getObject();
		} catch (NameNotFoundException e) {
			if (isLocal(full))
				throw e;
		} catch (NotContextException e) {
			if (isLocal(full))
				throw e;
		}
		return client().lookup(full);
	}

	public Object lookupLink(Name name) throws NamingException {
		return lookupLink(name.toString());
	}

	private Object resolve(Object obj, String full) throws NamingException {
		if (obj instanceof LinkRef)
			return new InitialContext(env).lookup(((LinkRef) obj).getLinkName());
		if (obj instanceof Reference || obj instanceof Referenceable) {
			try {
				// References are turned into objects with this context and environment; non-naming
				// failures are converted by JNDIUtil.
				return NamingManager.getObjectInstance(obj, new CompositeName(full), this, env);
			} catch (NamingException e) {
				throw e;
			} catch (Exception e) {
				throw JNDIUtil.makeNamingException(e);
			}
		}
		return obj;
	}

	// ------------------------------------------------------------------ binding

	private void bind(String name, Object obj, Attributes attrs, boolean rebind) throws NamingException {
		String full = fullName(name);
		if (full.length() == 0)
			throw new InvalidNameException("cannot bind the empty name");
		Environment bindEnv = new Environment(env);
		if (isLocal(full)) {
			// Local bindings store the object as given. Remote ones store the state returned by
			// NamingManager, with a Referenceable reduced to its Reference.
			local().bind(full, obj, bindEnv, attrs, rebind);
			return;
		}
		Object state = NamingManager.getStateToBind(obj, new CompositeName(full), this, env);
		if (state instanceof Referenceable)
			state = ((Referenceable) state).getReference();
		if (rebind)
			client().requestRebind(full, state, bindEnv, attrs, null);
		else
			client().requestBind(full, state, bindEnv, attrs, null);
	}

	public void bind(String name, Object obj) throws NamingException {
		bind(name, obj, null, false);
	}

	public void bind(Name name, Object obj) throws NamingException {
		bind(name.toString(), obj, null, false);
	}

	public void bind(String name, Object obj, Attributes attrs) throws NamingException {
		bind(name, obj, attrs, false);
	}

	public void bind(Name name, Object obj, Attributes attrs) throws NamingException {
		bind(name.toString(), obj, attrs, false);
	}

	public void rebind(String name, Object obj) throws NamingException {
		bind(name, obj, null, true);
	}

	public void rebind(Name name, Object obj) throws NamingException {
		bind(name.toString(), obj, null, true);
	}

	public void rebind(String name, Object obj, Attributes attrs) throws NamingException {
		bind(name, obj, attrs, true);
	}

	public void rebind(Name name, Object obj, Attributes attrs) throws NamingException {
		bind(name.toString(), obj, attrs, true);
	}

	public void unbind(String name) throws NamingException {
		String full = fullName(name);
		if (isLocal(full))
			local().unbind(full);
		else
			client().requestUnbind(full, new Environment(env), null);
	}

	public void unbind(Name name) throws NamingException {
		unbind(name.toString());
	}

	public void rename(String oldName, String newName) throws NamingException {
		String oldFull = fullName(oldName);
		String newFull = fullName(newName);
		// The old name alone decides the side, so the new name goes to that same side.
		if (isLocal(oldFull))
			local().rename(oldFull, newFull);
		else
			client().requestRename(oldFull, newFull, new Environment(env), null);
	}

	public void rename(Name oldName, Name newName) throws NamingException {
		rename(oldName.toString(), newName.toString());
	}

	// ------------------------------------------------------------------ listing

	public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
		String full = fullName(name);
		if (isLocal(full))
			return local().list(full);
		return client().requestList(full, null, null, null);
	}

	public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
		return list(name.toString());
	}

	public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
		// The cast relies on both the local tree and the client returning a NameEnumerationImpl.
		NameEnumerationImpl pairs = (NameEnumerationImpl) list(name);
		List<Binding> bindings = new ArrayList<Binding>();
		while (pairs.hasMore()) {
			NameClassPair pair = (NameClassPair) pairs.next();
			// For a context, each child is looked up by its own path, so jms and q1 give jms/q1;
			// otherwise every entry is looked up by name itself.
			String entry = pairs.isContext() ? (name.length() == 0 ? pair.getName() : name + "/" + pair.getName()) : name;
			bindings.add(new Binding(pair.getName(), pair.getClassName(), lookup(entry)));
		}
		return new NameEnumerationImpl(bindings, pairs.isContext());
	}

	public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
		return listBindings(name.toString());
	}

	// ------------------------------------------------------------------ subcontexts

	public Context createSubcontext(String name) throws NamingException {
		return createSubcontext(name, null);
	}

	public Context createSubcontext(Name name) throws NamingException {
		return createSubcontext(name.toString(), null);
	}

	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException {
		String full = fullName(name);
		// The relative name is passed, since bind recomputes the full name; the returned context
		// uses the full name as its base.
		bind(name, JNDIUtil.makeContextReference(full), attrs, false);
		return new JNSContext(env, full);
	}

	public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException {
		return createSubcontext(name.toString(), attrs);
	}

	public void destroySubcontext(String name) throws NamingException {
		// Same as unbind; nothing here checks that the name is a context.
		unbind(name);
	}

	public void destroySubcontext(Name name) throws NamingException {
		unbind(name.toString());
	}

	// ------------------------------------------------------------------ names and environment

	public NameParser getNameParser(String name) {
		return parser;
	}

	public NameParser getNameParser(Name name) {
		return parser;
	}

	public Name composeName(Name name, Name prefix) throws NamingException {
		// The prefix is cloned so the caller's Name is not changed: a/b with c gives a/b/c.
		return ((Name) prefix.clone()).addAll(name);
	}

	public String composeName(String name, String prefix) {
		// Empty parts are dropped, so no leading or doubled slash appears.
		return prefix.length() == 0 ? name : name.length() == 0 ? prefix : prefix + "/" + name;
	}

	public Object addToEnvironment(String propName, Object propVal) {
		// Affects later operations; a client already connected keeps being used while it runs.
		return env.put(propName, propVal);
	}

	public Object removeFromEnvironment(String propName) {
		return env.remove(propName);
	}

	public Hashtable<?, ?> getEnvironment() {
		// A copy, so callers cannot change this context's environment through it.
		return (Hashtable) env.clone();
	}

	/**
	 * Nothing is released here, and the cached client stays as it is.
	 */
	public void close() {
	}

	public String getNameInNamespace() {
		return base;
	}

	// ------------------------------------------------------------------ attributes

	public Attributes getAttributes(String name) throws NamingException {
		return getAttributes(name, null);
	}

	public Attributes getAttributes(Name name) throws NamingException {
		return getAttributes(name.toString(), null);
	}

	public Attributes getAttributes(String name, String[] attrIds) throws NamingException {
		String full = fullName(name);
		if (isLocal(full))
			return local().getAttributes(full, attrIds);
		return client().requestGetAttributes(full, attrIds, null);
	}

	public Attributes getAttributes(Name name, String[] attrIds) throws NamingException {
		return getAttributes(name.toString(), attrIds);
	}

	public void modifyAttributes(String name, int modOp, Attributes attrs) throws NamingException {
		// Each attribute becomes a ModificationItem with the same operation, then the array form
		// decides the side.
		List<ModificationItem> mods = new ArrayList<ModificationItem>();
		for (NamingEnumeration<? extends javax.naming.directory.Attribute> e = attrs.getAll(); e.hasMore();)
			mods.add(new ModificationItem(modOp, e.next()));
		modifyAttributes(name, mods.toArray(new ModificationItem[mods.size()]));
	}

	public void modifyAttributes(Name name, int modOp, Attributes attrs) throws NamingException {
		modifyAttributes(name.toString(), modOp, attrs);
	}

	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {
		String full = fullName(name);
		if (isLocal(full))
			local().modifyAttributes(full, mods);
		else
			client().requestModifyAttributes(full, mods, null);
	}

	public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException {
		modifyAttributes(name.toString(), mods);
	}

	public DirContext getSchema(String name) throws NamingException {
		throw new OperationNotSupportedException("getSchema");
	}

	public DirContext getSchema(Name name) throws NamingException {
		throw new OperationNotSupportedException("getSchema");
	}

	public DirContext getSchemaClassDefinition(String name) throws NamingException {
		throw new OperationNotSupportedException("getSchemaClassDefinition");
	}

	public DirContext getSchemaClassDefinition(Name name) throws NamingException {
		throw new OperationNotSupportedException("getSchemaClassDefinition");
	}

	// ------------------------------------------------------------------ search

	public NamingEnumeration<SearchResult> search(String name, Attributes matchingAttributes,
			String[] attributesToReturn) throws NamingException {
		String full = fullName(name);
		// Attribute search works on both sides, and the results are wrapped with the context flag
		// set.
		List results = isLocal(full) ? local().search(full, matchingAttributes, attributesToReturn)
				: client().requestSearch(full, matchingAttributes, attributesToReturn, null);
		return new NameEnumerationImpl(results, true);
	}

	public NamingEnumeration<SearchResult> search(Name name, Attributes matchingAttributes,
			String[] attributesToReturn) throws NamingException {
		return search(name.toString(), matchingAttributes, attributesToReturn);
	}

	public NamingEnumeration<SearchResult> search(String name, Attributes matchingAttributes) throws NamingException {
		return search(name, matchingAttributes, null);
	}

	public NamingEnumeration<SearchResult> search(Name name, Attributes matchingAttributes) throws NamingException {
		return search(name.toString(), matchingAttributes, null);
	}

	public NamingEnumeration<SearchResult> search(String name, String filterExpr, Object[] filterArgs,
			SearchControls cons) throws NamingException {
		String full = fullName(name);
		// Filter search is served only by the naming server.
		if (isLocal(full))
			throw new OperationNotSupportedException("search with a filter");
		return new NameEnumerationImpl(client().requestSearch(full, filterExpr, filterArgs, cons, null), true);
	}

	public NamingEnumeration<SearchResult> search(Name name, String filterExpr, Object[] filterArgs,
			SearchControls cons) throws NamingException {
		return search(name.toString(), filterExpr, filterArgs, cons);
	}

	public NamingEnumeration<SearchResult> search(String name, String filter, SearchControls cons)
			throws NamingException {
		return search(name, filter, null, cons);
	}

	public NamingEnumeration<SearchResult> search(Name name, String filter, SearchControls cons)
			throws NamingException {
		return search(name.toString(), filter, null, cons);
	}

	@Override
	public String toString() {
		return "JNSContext[" + base + "]";
	}
}
