/*
 * Turns each naming operation into a Message with fixed fields (0 name, 1 object or new name, 5
 * attributes, 6 attribute ids, 7 modifications, 8 search controls, 9 listener id, 10 type, 11
 * filter, 12 filter arguments, 13 scope). It hands that Message to the subclass's requestMessage
 * and unwraps field 0 of an OK reply. Every request passes through request, which throws before
 * any cache change, so a failed bind, rename or unbind leaves the DirService cache as it was. A
 * subclass must set dirService and running before the first call.
 */
package jeus.jndi.jns.local;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.naming.Binding;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.event.NamingListener;

import jeus.jndi.jns.common.Environment;
import jeus.jndi.jns.common.JNSCode;
import jeus.jndi.jns.common.Message;
import jeus.jndi.jns.common.NameEnumerationImpl;
import jeus.security.base.Subject;
import jeus.util.logging.JeusLogger;

/**
 * The request side of a naming client: each request becomes a Message for requestMessage, a
 * reply other than OK becomes the matching NamingException (DirService.wrapClientException).
 * The subjects authenticated on the client are kept by principal name; a subject with other
 * credentials under the same name is not taken as authenticated.
 */
public abstract class AbstractJNDIClient implements JNDIClient {

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jndi");

	/**
	 * Set by the subclass; lookup, bind, rename, unbind and every failure reply use it, so it must
	 * be non-null before the first request.
	 */
	protected DirService dirService;
	protected final AtomicBoolean running = new AtomicBoolean();
	/**
	 * Keyed by principal name, so adding a second subject for the same principal replaces the
	 * first.
	 */
	protected final Map<String, Subject> authenticatedTokenMap = new ConcurrentHashMap<String, Subject>();

	/**
	 * Sends a request to the server and returns its reply.
	 */
	public abstract Message requestMessage(Message req) throws NamingException;

	public Object lookup(String name) throws NamingException {
		// A cache hit never reaches the server; with caching disabled getCache returns null and
		// every call goes through.
		Object cached = dirService.getCache(name);
		if (cached != null)
			return cached;
		return requestLookup(name, null, false);
	}

	private Message request(Message req, String name, String name2) throws NamingException {
		Message res = requestMessage(req);
		// The failure code and field 0 become the typed exception, and the operation name comes
		// from the request code.
		if (res.getCode() != JNSCode.OK)
			throw dirService.wrapClientException(res, JNSCode.getString(req.getCode()), name, name2);
		return res;
	}

	public void requestBind(String name, Object obj, Environment env, Attributes attrs, String extraString)
			throws NamingException {
		bind(JNSCode.BIND, name, obj, env, attrs);
	}

	public void requestRebind(String name, Object obj, Environment env, Attributes attrs, String extraString)
			throws NamingException {
		bind(JNSCode.REBIND, name, obj, env, attrs);
	}

	private void bind(int code, String name, Object obj, Environment env, Attributes attrs) throws NamingException {
		Message req = new Message(code, env);
		req.put(0, name);
		req.put(1, obj);
		if (attrs != null)
			req.put(5, attrs);
		request(req, name, null);
		// This runs only after a successful reply: a cacheable bind stores the new object, and any
		// other bind drops a stale entry for the name.
		if (env != null && env.getCache())
			dirService.addCache(name, obj, env);
		else
			dirService.drop(name);
	}

	public Object requestLookup(String name, String extraString, boolean isUseAsinternalRequest)
			throws NamingException {
		Message req = new Message(JNSCode.LOOKUP, null);
		req.put(0, name);
		Message res = request(req, name, null);
		// The server sets field 1 when the binding is a LinkRef to a name in the same tree; the
		// link's target is then returned instead of the LinkRef in field 0.
		Object obj = res.get(1) != null ? res.get(1) : res.get(0);
		Environment env = res.getEnvironment();
		// Caches only when the server marks the binding cacheable, this client caches lookups and
		// the call is not internal; RemoteContextFactoryImpl, for example, passes true, so its
		// results are never cached.
		if (env != null && env.getCache() && dirService.isUseCacheForLookupObject() && !isUseAsinternalRequest)
			dirService.addCache(name, obj, env);
		return obj;
	}

	public void requestRename(String oldName, String newName, Environment env, String extraString)
			throws NamingException {
		Message req = new Message(JNSCode.RENAME, env);
		req.put(0, oldName);
		req.put(1, newName);
		request(req, oldName, newName);
		// Both names are dropped, because the old name is gone and the new one may have held a
		// cached object.
		dirService.drop(oldName);
		dirService.drop(newName);
	}

	public void requestUnbind(String name, Environment env, String extraString) throws NamingException {
		Message req = new Message(JNSCode.UNBIND, env);
		req.put(0, name);
		request(req, name, null);
		dirService.drop(name);
	}

	public NameEnumerationImpl requestList(String name, Map<String, Environment> envCache,
			Map<String, Object> bindingCache, String extraString) throws NamingException {
		Message req = new Message(JNSCode.LIST, null);
		req.put(0, name);
		return (NameEnumerationImpl) request(req, name, null).get(0);
	}

	public List requestSearch(String name, Attributes attrs, String[] attrsToReturn, String extraString)
			throws NamingException {
		Message req = new Message(JNSCode.SEARCH, null);
		req.put(0, name);
		req.put(5, attrs);
		req.put(6, attrsToReturn);
		return (List) request(req, name, null).get(0);
	}

	public List requestSearch(String name, String filter, Object[] filterArgs, SearchControls cons,
			String extraString) throws NamingException {
		Message req = new Message(JNSCode.SEARCH, null);
		req.put(0, name);
		// JNSServer refuses any SEARCH with field 11 set, so when it serves this overload the call
		// ends in OperationNotSupportedException.
		req.put(11, filter);
		req.put(12, filterArgs);
		req.put(8, cons);
		return (List) request(req, name, null).get(0);
	}

	public void requestAddNamingListener(Integer listenerID, String name, int type, int scope, String token)
			throws NamingException {
		Message req = new Message(JNSCode.ADD_NAMING_LISTENER, null);
		req.put(0, name);
		req.put(9, listenerID);
		req.put(10, type);
		req.put(13, scope);
		request(req, name, null);
	}

	public void requestAddNamingListener(Integer listenerID, String name, String filter, Object[] filterArg,
			SearchControls ctrl, String token) throws NamingException {
		Message req = new Message(JNSCode.ADD_NAMING_LISTENER, null);
		req.put(0, name);
		req.put(9, listenerID);
		req.put(11, filter);
		req.put(12, filterArg);
		req.put(8, ctrl);
		request(req, name, null);
	}

	public void requestRemoveNamingListener(Integer listenerID, NamingListener listener, String extraString)
			throws NamingException {
		Message req = new Message(JNSCode.REMOVE_NAMING_LISTENER, null);
		req.put(9, listenerID);
		// No name is sent; the listener's string form only labels a failure message.
		request(req, String.valueOf(listener), null);
	}

	public Attributes requestGetAttributes(String name, String[] attrIDs, String extraString) throws NamingException {
		Message req = new Message(JNSCode.GET_ATTRIBUTES, null);
		req.put(0, name);
		req.put(6, attrIDs);
		Attributes attrs = (Attributes) request(req, name, null).get(0);
		// An empty reply becomes an empty BasicAttributes, so callers never get null.
		return attrs == null ? new BasicAttributes() : attrs;
	}

	public DirContext requestGetSchema(String name, String extraString) throws NamingException {
		Message req = new Message(JNSCode.GET_SCHEMA, null);
		req.put(0, name);
		return (DirContext) request(req, name, null).get(0);
	}

	public DirContext requestGetSchemaClassDefinition(String name, String extraString) throws NamingException {
		Message req = new Message(JNSCode.GET_SCHEMA_CLASS_DEFINITION, null);
		req.put(0, name);
		return (DirContext) request(req, name, null).get(0);
	}

	public void requestModifyAttributes(String name, ModificationItem[] modificationItems, String extraString)
			throws NamingException {
		Message req = new Message(JNSCode.MODIFY_ATTRIBUTES, null);
		req.put(0, name);
		req.put(7, modificationItems);
		request(req, name, null);
	}

	public void requestGetSecuritySeed() throws NamingException {
		// Only a failure reply affects the caller; the seed is not returned.
		request(new Message(JNSCode.GET_SECURITY_SEED, null), null, null);
	}

	public void requestAuthenticate(Subject plainSubject, Subject hashingSubject) throws NamingException {
		throw new javax.naming.OperationNotSupportedException("authentication through the local naming client");
	}

	public void requestClientAuthorize(String name, Subject subject, String[] authorizations) throws NamingException {
		throw new javax.naming.OperationNotSupportedException("authorization through the local naming client");
	}

	public boolean isRunning() {
		return running.get();
	}

	public void close() {
		// A stopped client gets replaced, because JNDILocalClient.getInstance makes a new one when
		// isRunning is false.
		running.set(false);
	}

	public Map<String, String> registerClusterListener() throws NamingException {
		return null;
	}

	public List<Binding> requestLiveRef(String ejbName) throws NamingException {
		return null;
	}

	public void setServerJndiProtocolVersion(int serverJndiProtocolVersion) {
	}

	protected boolean isAuthenticatedToken(Subject subject) {
		// Looks the subject up by principal name and compares with equals; an unknown principal
		// gives null, which equals never matches.
		return subject.equals(authenticatedTokenMap.get(subject.getPrincipal().getName()));
	}

	protected void addSubject(Subject subject) {
		authenticatedTokenMap.put(subject.getPrincipal().getName(), subject);
	}
}
