/*
 * Acts as the client side of a naming service, turning each JNDI operation into a Message sent
 * over one connection per server node and reading back the reply. A static table holds at most one
 * client per node: getJNDIClient creates, registers and starts a client, and close or down remove
 * it again. Each request method builds a Message with an operation code and numbered slots,
 * attaches an authorization string when the server reports protocol version 2, and sends it
 * through requestMessage. On an OK reply it returns slot 0 or updates the DirService cache; any
 * other code is turned into an exception by wrapClientException. Authentication serializes
 * subjects and caches the bytes in a static map keyed by user name and password.
 */
package jeus.jndi.jns.local;

import java.rmi.Remote;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Binding;
import javax.naming.InitialContext;
import javax.naming.LinkRef;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.event.NamingListener;

import jeus.jndi.JNSContext;
import jeus.jndi.jns.common.ClusterManager;
import jeus.jndi.jns.common.Environment;
import jeus.jndi.jns.common.JNDIUtil;
import jeus.jndi.jns.common.JNSCode;
import jeus.jndi.jns.common.Message;
import jeus.jndi.jns.common.NameEnumerationImpl;
import jeus.jndi.jns.common.NamingServerException;
import jeus.jndi.jns.util.RMIStubWrapper;
import jeus.net.impl.NodeInfo;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.Subject;
import jeus.util.ErrorMsgManager;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_JNDI;
import jeus.util.message.JeusMessage_JNDIRemoteClient;

public class JNDIRemoteClient extends AbstractJNDIClient {
    /**
     * Protocol version this client speaks; addDataForAuthorization compares the server's reported
     * version against it before adding slot 14.
     */
    public static final int JNDI_PROTOCOL_VERSION = 2;

	/**
	 * Shared across threads and holds one client per server node. Entries are added only in
	 * getJNDIClient and removed when a client closes or fails to start.
	 */
	private static final ConcurrentHashMap<NodeInfo, JNDIRemoteClient> jndiRemoteClientTable =
			new ConcurrentHashMap<NodeInfo, JNDIRemoteClient>();

	private NodeInfo serverID;
	private JNDIClientConnection jndiClientConnection;
	private String serverName;
	private int connectTimeout;
	private int socketReadTimeout;
	/**
	 * Static cache of serialized subjects: the outer key is the user name, the inner key the
	 * password, the value the bytes from Subject.serialize. Every client shares it, and any
	 * client's close clears all of it.
	 */
	private static final ConcurrentHashMap<String, ConcurrentHashMap<String, byte[]>> serializedSubjectMap =
			new ConcurrentHashMap<String, ConcurrentHashMap<String, byte[]>>();

	/**
	 * Seed from the last OK reply to GET_SECURITY_SEED; close resets it to null.
	 */
	private String seed;

	/**
	 * Stays -1 until setServerJndiProtocolVersion is called, and while it is not 2 no request
	 * carries slot 14.
	 */
	private int serverJndiProtocolVersion = -1;

	/**
	 * Creation time and thread, used only by toString.
	 */
	private String debugTime;
	private String debugThread;

	/**
	 * Reads cache, timeout, provider URL and connection settings from jndiEnv, then builds the
	 * DirService and, unless jndiEnv supplied one, a default connection. Nothing is opened here;
	 * getJNDIClient calls startup afterwards. With a null jndiEnv the cache stays on, both
	 * timeouts stay 0 and the default connection is used.
	 */
	private JNDIRemoteClient(NodeInfo serverID, Hashtable jndiEnv) throws NamingServerException {
		assert serverID != null;
		this.serverID = serverID;
		boolean enableCache = true;
		if (jndiEnv != null) {
			// The environment value can only switch the cache off; otherwise the system property
			// of the same name decides. Example: env "TRUE" with property "false" still disables
			// the cache, because the else-branch checks the property.
			String value = (String) jndiEnv.get("jeus.jndi.enable.cache");
			if ("false".equalsIgnoreCase(value)) {
				enableCache = false;
			} else if ("false".equalsIgnoreCase(System.getProperty("jeus.jndi.enable.cache"))) {
				enableCache = false;
			}
			// Each timeout is 0 when neither the environment nor a system property sets it.
			this.connectTimeout = getTimeout(jndiEnv, "jeus.jndi.jns.connecttimeout");
			this.socketReadTimeout = getTimeout(jndiEnv, "jeus.jndi.jns.connectionduration");
			this.serverName = (String) jndiEnv.get("java.naming.provider.url");

			// A connection object placed in the environment under this key replaces the default
			// one; it is cast directly, so any other type fails with ClassCastException.
			Object conn = jndiEnv.get("jeus.jndi.jns.localconnection.impl");
			if (conn != null) {
				jndiClientConnection = (JNDIClientConnection)conn;
			}
		}
		dirService = new DirService(this, enableCache);
		if (jndiClientConnection == null) {
			// The default connection gets this client, both timeouts and the target node.
			this.jndiClientConnection = new JNDIClientConnectionImpl(this, connectTimeout, socketReadTimeout, this.serverID);
		}
		debugTime = new Date(System.currentTimeMillis()).toString();
		debugThread = Thread.currentThread().getName();
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._40_LEVEL)) {
			logger.log(JeusMessage_JNDIRemoteClient._40_LEVEL, JeusMessage_JNDIRemoteClient._40);
		}
	}

	/**
	 * Looks the key up in jndiEnv first, then in the system properties, and returns 0 when both
	 * lack it. Example: "3000" gives 3000, "-5" is rejected as negative, and "abc" fails parsing
	 * and becomes a NamingServerException carrying the value and the key.
	 */
	private int getTimeout(Hashtable jndiEnv, String envKey) throws NamingServerException {

		String timeoutString = (String) jndiEnv.get(envKey);
		if (timeoutString == null) {
			timeoutString = System.getProperty(envKey);
			if (timeoutString == null) {
				return 0;
			}
		}
		try {
			//It is checked the value put in timeoutString is number;
			int timeout =  Integer.parseInt(timeoutString);
			if (timeout < 0) {
				throw new NamingServerException( envKey + " cannot be negative." );
			} else {
			    return timeout;
			}
		} catch (NumberFormatException nfe) {
			throw new NamingServerException(ErrorMsgManager.getErrorStringMessage(JeusMessage_JNDI._531, new Object[]{ timeoutString, envKey}));
		}
	}

	/**
	 * This method is used to get JNDIClient instance. If the serverID is not in the existing JNDIClient list(jndiRemoteClientTable)
	 * , the application registers the new JNDIClient instance to the jndiRemoteClientTable and then starts up the instance.
	 * @param serverID the instance of naming server
	 * @param jndiEnv InitialContext Environment
	 * @param useFailList whether a server in the fail list is rejected
	 * @return the instance of JNDIClient to make JNDI request to the NamingService on the serverID.
	 */
	public static JNDIClient getJNDIClient(NodeInfo serverID, Hashtable jndiEnv, boolean useFailList) throws NamingServerException {

		// Lock-free fast path: an already registered client is returned without building anything.
		JNDIRemoteClient _jndiClient = jndiRemoteClientTable.get(serverID);
		if (_jndiClient == null) {
			// Checking the fail list before construction avoids building a client for a node that
			// will be refused.
			if(useFailList && ClusterManager.isServerInFailList(serverID.getHost(), serverID.getBasePort())) {
				throw new NamingServerException("The target JNDI Server ["+serverID.getHost()+":"+serverID.getBasePort()+"] is in the fail list");
			}

			// Racing threads may each build a client here; only the one whose putIfAbsent wins is
			// ever started, and the others are dropped unstarted.
			_jndiClient = new JNDIRemoteClient(serverID, jndiEnv);

			// synchronized blocks to put or replace the new JNDIClient instance to jndiRemoteClientTable
			synchronized (_jndiClient) {
				// The caller's new client is locked before it is published, so other threads that
				// find it in the table block at the final synchronized block until startup
				// returns.
				JNDIRemoteClient notifiedObj = jndiRemoteClientTable.putIfAbsent(serverID, _jndiClient);

				if (notifiedObj == null) {
					// The fail list is checked again after publishing, and remove(key, value)
					// takes out only this caller's instance, never a client another thread
					// registered.
					if(useFailList && ClusterManager.isServerInFailList(serverID.getHost(), serverID.getBasePort())) {
						jndiRemoteClientTable.remove(serverID, _jndiClient);
						throw new NamingServerException("The target JNDI Server ["+serverID.getHost()+":"+serverID.getBasePort()+"] is in the fail list");
					}

					// If startup fails it calls close, which removes the entry from the table, and
					// the exception goes to the caller.
					_jndiClient.startup();
					if (logger.isLoggable(JeusMessage_JNDIRemoteClient._146_LEVEL)) {
						logger.log(JeusMessage_JNDIRemoteClient._146_LEVEL, JeusMessage_JNDIRemoteClient._146, serverID);
					}
				} else {
					// Taking the winner's monitor waits until its creator has finished startup.
					synchronized(notifiedObj) {
						_jndiClient = notifiedObj;
					}
				}
			}
		}

		// Holding the monitor makes any caller wait while the returned client is still inside its
		// startup block.
		synchronized (_jndiClient){
			return _jndiClient;
		}
	}

	/**
	 * running is set before the connection opens so that, on failure, close passes its
	 * compareAndSet and does the full cleanup.
	 */
	protected void startup() throws NamingServerException {
		running.set(true);
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._4_LEVEL)) {
			logger.log(JeusMessage_JNDIRemoteClient._4_LEVEL, JeusMessage_JNDIRemoteClient._4, serverID);
		}
		try {
			jndiClientConnection.openConnection();

			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._5_LEVEL)) {
				logger.log(JeusMessage_JNDIRemoteClient._5_LEVEL, JeusMessage_JNDIRemoteClient._5, this, jndiClientConnection);
			}
		} catch (Exception e) {
			close();
			throw new NamingServerException(JeusMessageBundles.getMessage(JeusMessage_JNDIRemoteClient._18), e);
		}
	}

	/**
	 * Every request method sends through here, so connection handling for all operations lives in
	 * the connection object.
	 */
	public Message requestMessage(Message req) throws NamingException {
		return jndiClientConnection.sendMessage(req);
	}

	@Override
	public void requestBind(String name, Object obj, Environment env,
			Attributes attrs, String extraString) throws NamingException {
		// The unwrapped object is kept for the local cache, while a Remote object is wrapped in
		// RMIStubWrapper for the message; a wrapping failure becomes a NamingException.
		Object tempObj = obj;
		if (obj instanceof Remote) {
			try {
				obj = new RMIStubWrapper(obj);
			} catch (Exception e) {
				throw JNDIUtil.makeNamingException(e);
			}
		}

		// Slot 0 carries the name, slot 1 the object, and slot 5 the attributes only when they are
		// given.
		Message req = new Message(JNSCode.BIND, env);
		req.put(0, name);
		req.put(1, obj);

		if (attrs != null) {
			req.put(5, attrs);
		}

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);

		// Every request method here treats JNSCode.OK in the response as success. Any other code is
		// turned into an exception by wrapClientException.
		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._85_LEVEL)) {
				logger.logp(JeusMessage_JNDIRemoteClient._85_LEVEL, "DirService", "bind", JeusMessage_JNDIRemoteClient._85);
			}
			// The cache is updated only after the server answers OK, and only when the caller's
			// Environment enables caching.
			if (env.getCache()) {
				dirService.addCache(name, tempObj, env);
			}
		} else {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._86_LEVEL)) {
				logger.logp(JeusMessage_JNDIRemoteClient._86_LEVEL, "DirService", "bind", JeusMessage_JNDIRemoteClient._86);
			}
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.BIND), name, null);
		}
	}

	@Override
	public Object requestLookup(String name, String extraString, boolean isUseAsinternalRequest) throws NamingException {
		// No environment is sent; the one used for caching comes back in the reply.
		Message req = new Message(JNSCode.LOOKUP, null);
		req.put(0, name);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);

		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._112_LEVEL)) {
				logger.log(JeusMessage_JNDIRemoteClient._112_LEVEL, JeusMessage_JNDIRemoteClient._112, jndiClientConnection, name);
			}

			Object obj = res.get(0);
			Environment env = res.getEnvironment();
			// Caching needs three things: DirService allows lookup caching, the reply's
			// Environment enables it, and the call is not an internal request.
			boolean cacheObject = this.dirService.isUseCacheForLookupObject() && env.getCache() && !isUseAsinternalRequest;
			if (cacheObject) {
				// The object from slot 0, including a LinkRef itself, is cached under the
				// looked-up name.
				dirService.addCache(name, obj, env);
			}
			// Link names starting with corbaname:, corbaloc:, java:app, java:module or java:comp
			// are resolved by a new InitialContext built from
			// JNSContext.currentContextEnvironment. Any other link uses the object the server put
			// in slot 1, cached under the link name; for example, a link to "jdbc/ds" returns slot
			// 1 and may cache it under "jdbc/ds".
			if (obj instanceof LinkRef) {
				String url = ((LinkRef) obj).getLinkName();
				if (url.startsWith("corbaname:") || url.startsWith("corbaloc:")) {
					InitialContext ctx = new InitialContext( JNSContext.currentContextEnvironment.get());
					return  ctx.lookup(url);
				}
				else if (url.startsWith("java:app")) {
					InitialContext ctx = new InitialContext( JNSContext.currentContextEnvironment.get());
					return  ctx.lookup(url);
				} else if (url.startsWith("java:module")) {
					InitialContext ctx = new InitialContext( JNSContext.currentContextEnvironment.get());
					return  ctx.lookup(url);
				} else if (url.startsWith("java:comp")) {
					InitialContext ctx = new InitialContext( JNSContext.currentContextEnvironment.get());
					return  ctx.lookup(url);
				} else {
					obj = res.get(1);
					if (cacheObject) {
						dirService.addCache(url, obj, env);
					}
				}
			}
			return obj;
		}
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._113_LEVEL)) {
			logger.logp(JeusMessage_JNDIRemoteClient._113_LEVEL, "DirService", "lookup", JeusMessage_JNDIRemoteClient._113, jndiClientConnection, name);
		}
		throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.LOOKUP), name, null);
	}

	@Override
	public void requestRebind(String name, Object obj, Environment env,
			Attributes attrs, String extraString) throws NamingException {
		// Same wrapping as bind: the cache keeps the original object, the message carries the
		// RMIStubWrapper.
		Object tempObj = obj;
		if (obj instanceof Remote) {
			try {
				obj = new RMIStubWrapper(obj);
			} catch (Exception e) {
				throw JNDIUtil.makeNamingException(e);
			}
		}

		Message req = new Message(JNSCode.REBIND, env);
		req.put(0, name);
		req.put(1, obj);

		if (attrs != null) {
			req.put(5, attrs);
		}

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);
		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._90_LEVEL)) {
				logger.log(JeusMessage_JNDIRemoteClient._90_LEVEL, JeusMessage_JNDIRemoteClient._90, new Object[] {name, obj});
			}
			// On success the cached entry for the name is replaced with the new object when the
			// Environment enables caching.
			if (env.getCache()) {
				dirService.addCache(name, tempObj, env);
			}
		} else {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._91_LEVEL)) {
				logger.log(JeusMessage_JNDIRemoteClient._91_LEVEL, JeusMessage_JNDIRemoteClient._91, new Object[] {name, obj});
			}
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.REBIND), name, null);
		}

	}

	@Override
	public void requestRename(String oldName, String newName, Environment env, String extraString) throws NamingException {
		Message req = new Message(JNSCode.RENAME, env);
		req.put(0, oldName);
		req.put(1, newName);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);

		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._100_LEVEL)) {
				logger.log(JeusMessage_JNDIRemoteClient._100_LEVEL, JeusMessage_JNDIRemoteClient._100, new Object[] { oldName, newName });
			}
			// Both names are dropped from the cache, so the first lookup of either goes to the
			// server.
			dirService.drop(oldName);
			dirService.drop(newName);
		} else {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._101_LEVEL)) {
				logger.log(JeusMessage_JNDIRemoteClient._101_LEVEL, JeusMessage_JNDIRemoteClient._101, new Object[] { oldName, newName });
			}
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.RENAME), oldName, newName);
		}

	}

	@Override
	public void requestUnbind(String name, Environment env, String extraString) throws NamingException {
		// Unbind removes the cache entry only after the server confirms; a failed unbind throws
		// before the cache is touched.
		Message req = new Message(JNSCode.UNBIND, env);
		req.put(0, name);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);
		if (res.getCode() != JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._96_LEVEL)) {
				logger.logp(JeusMessage_JNDIRemoteClient._96_LEVEL, "DirService", "unbind", JeusMessage_JNDIRemoteClient._96,  name);
			}
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.UNBIND), name, null);
		}
		dirService.drop(name);
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._95_LEVEL)) {
			logger.logp(JeusMessage_JNDIRemoteClient._95_LEVEL, "DirService", "unbind", JeusMessage_JNDIRemoteClient._95 , name);
		}
	}

	@Override
	public NameEnumerationImpl requestList(String name,
			Map<String, Environment> envCache, Map<String, Object> bindingCache, String extraString)
			throws NamingException {
		// The reply's list is wrapped in a new NameEnumerationImpl; if slot 0 holds anything else,
		// including null, the method returns null instead of throwing.
		Message req = new Message(JNSCode.LIST, null);
		req.put(0, name);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);

		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._103_LEVEL)) {
				logger.logp(JeusMessage_JNDIRemoteClient._103_LEVEL, "DirService", "list", JeusMessage_JNDIRemoteClient._103, name);
			}
			Object obj = res.get(0);
			if (obj instanceof NameEnumerationImpl) {
				NameEnumerationImpl enumeration = (NameEnumerationImpl) obj;
				List list = enumeration.getList();
				return new NameEnumerationImpl(list, true);
			}else
				return null;
		}
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._104_LEVEL)) {
			logger.log(JeusMessage_JNDIRemoteClient._104_LEVEL, JeusMessage_JNDIRemoteClient._104, name);
		}
		throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.LIST), name, null);

	}

	@Override
	public List requestSearch(String name, Attributes attrs,
				String[] attrsToReturn, String extraString) throws NamingException {
		// Attribute search sends the matching attributes in slot 5 and the IDs to return in slot
		// 6, then returns slot 0 cast to List.
		Message req = new Message(JNSCode.SEARCH, null);
		req.put(0, name);
		req.put(5, attrs);
		req.put(6, attrsToReturn);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);
		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._121_LEVEL)) {
				logger.logp(JeusMessage_JNDIRemoteClient._121_LEVEL, "DirService", "search", JeusMessage_JNDIRemoteClient._121);
			}
			return (List) res.get(0);
		}
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._122_LEVEL)) {
			logger.logp(JeusMessage_JNDIRemoteClient._122_LEVEL, "DirService", "search", JeusMessage_JNDIRemoteClient._122);
		}
		throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.SEARCH), name, null);
	}

	@Override
	public List requestSearch(String name, String filter, Object[] filterArgs,
				SearchControls cons, String extraString) throws NamingException {
		// Filter search uses slot 11 for the filter, 12 for its arguments and 8 for the
		// SearchControls.
		Message req = new Message(JNSCode.SEARCH, null);
		req.put(0, name);
		req.put(11, filter);
		req.put(12, filterArgs);
		req.put(8, cons);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);

		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._124_LEVEL)) {
				logger.logp(JeusMessage_JNDIRemoteClient._124_LEVEL, "DirService", "search", JeusMessage_JNDIRemoteClient._124);
			}
			return (List) res.get(0);
		}
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._125_LEVEL)) {
			logger.logp(JeusMessage_JNDIRemoteClient._125_LEVEL, "DirService", "search", JeusMessage_JNDIRemoteClient._125);
		}
		throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.SEARCH), name, null);
	}


	@Override
	public void requestAddNamingListener(Integer listenerID, String name, int type, int scope, String token) throws NamingException {
		// Slot 9 carries the listener ID the caller chose, slot 10 the event type and slot 13 the
		// scope; the token goes through the same authorization step as the other requests.
		Message req = new Message(JNSCode.ADD_NAMING_LISTENER, null);
		req.put(0, name);
		req.put(9, listenerID);
		req.put(10, type);
		req.put(13, scope);

		addDataForAuthorization(req, token);

		Message res = requestMessage(req);

		if (res.getCode() != JNSCode.OK) {
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.ADD_NAMING_LISTENER), name, null);
		}
	}


	@Override
	public void requestAddNamingListener(Integer listenerID, String name, String filter, Object[] filterArg, SearchControls ctrl, String token) throws NamingException {
		Message req = new Message(JNSCode.ADD_NAMING_LISTENER, null);
		req.put(0, name);
		req.put(9, listenerID);
		req.put(11, filter);

		// Unlike the filter search, slot 12 is left empty when there are no filter arguments.
		if(filterArg != null)
			req.put(12, filterArg);
		req.put(8, ctrl);

		addDataForAuthorization(req, token);

		Message res = requestMessage(req);

		if (res.getCode() != JNSCode.OK) {
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.ADD_NAMING_LISTENER), name, null);
		}
	}

	@Override
	public void requestRemoveNamingListener(Integer listenerID, NamingListener listener, String extraString) throws NamingException {
		// Only the listener ID is sent; the listener object is dereferenced only to name the
		// failure in the exception.
		Message req = new Message(JNSCode.REMOVE_NAMING_LISTENER, null);
		req.put(9,listenerID);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);

		if (res.getCode() != JNSCode.OK) {
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.REMOVE_NAMING_LISTENER), listener.toString(), null);
		}
	}

	@Override
	public Attributes requestGetAttributes(String name, String[] attrIDs, String extraString) throws NamingException {
		Message req = new Message(JNSCode.GET_ATTRIBUTES, null);
		req.put(0, name);
		req.put(6, attrIDs);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);

		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._115_LEVEL)) {
				logger.log(JeusMessage_JNDIRemoteClient._115_LEVEL, JeusMessage_JNDIRemoteClient._115);
			}
			// A null attribute set from the server becomes an empty BasicAttributes, so a
			// successful call never returns null.
			Attributes ret = (Attributes) res.get(0);
			if (ret == null) {
				ret = new BasicAttributes();
			}
			return ret;
		}
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._116_LEVEL)) {
			logger.log(JeusMessage_JNDIRemoteClient._116_LEVEL, JeusMessage_JNDIRemoteClient._116);
		}
		throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.GET_ATTRIBUTES), name, null);
	}

	@Override
	public DirContext requestGetSchema(String name, String extraString) throws NamingException {
		Message req = new Message(JNSCode.GET_SCHEMA, null);
		req.put(0, name);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);
		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._127_LEVEL)) {
				logger.logp(JeusMessage_JNDIRemoteClient._127_LEVEL, "DirService", "getSchema", JeusMessage_JNDIRemoteClient._127, name);
			}
			return (DirContext) res.get(0);
		}
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._128_LEVEL)) {
			logger.logp(JeusMessage_JNDIRemoteClient._128_LEVEL, "DirService", "getSchema", JeusMessage_JNDIRemoteClient._128, name);
		}
		throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.GET_SCHEMA), name, null);
	}

	@Override
	public DirContext requestGetSchemaClassDefinition(String name, String extraString) throws NamingException {
		Message req = new Message(JNSCode.GET_SCHEMA_CLASS_DEFINITION, null);
		req.put(0, name);

		addDataForAuthorization(req, extraString);

		// The class definition returned is whatever DirContext the server placed in slot 0.
		Message res = requestMessage(req);
		if (res.getCode() == JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._130_LEVEL)) {
				logger.logp(JeusMessage_JNDIRemoteClient._130_LEVEL, "DirService", "getSchemaClassDefinition", JeusMessage_JNDIRemoteClient._130);
			}
			return  (DirContext) res.get(0);
		}
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._131_LEVEL)) {
		    logger.logp(JeusMessage_JNDIRemoteClient._131_LEVEL, "DirService", "getSchemaClassDefinition", JeusMessage_JNDIRemoteClient._131);
		}
		throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.GET_SCHEMA_CLASS_DEFINITION), name, null);
	}


	@Override
	public void requestModifyAttributes(String name, ModificationItem[] modificationItems, String extraString) throws NamingException {
		// Slot 7 carries the modification items; nothing is cached for attributes, so the cache is
		// left alone.
		Message req = new Message(JNSCode.MODIFY_ATTRIBUTES, null);
		req.put(0, name);
		req.put(7, modificationItems);

		addDataForAuthorization(req, extraString);

		Message res = requestMessage(req);
		if (res.getCode() != JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._118_LEVEL)) {
				logger.logp(JeusMessage_JNDIRemoteClient._118_LEVEL, "DirService", "modifyAttributes", JeusMessage_JNDIRemoteClient._118);
			}
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.MODIFY_ATTRIBUTES), name, null);
		}
	}

	@Override
	public void requestGetSecuritySeed() throws NamingException {
		Message msg = null;
		Message res = null;

		// Any failure while sending is rethrown as a NamingException with the original as root
		// cause; on OK the seed from slot 0 replaces the stored one.
		try {
			msg = new Message(JNSCode.GET_SECURITY_SEED, null);
			res = requestMessage(msg);
		} catch (Exception ex) {
			NamingException nex = new NamingException(ex.toString());
			nex.setRootCause(ex);
			throw nex;
		}

		if (res.getCode() == JNSCode.OK) {
			seed = (String) res.get(0);
		} else {
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.GET_SECURITY_SEED), jndiClientConnection.toString(), null);
		}
	}

	@Override
	public void requestAuthenticate(Subject plainSubject, Subject hashingSubject) throws NamingException {
		if (logger.isLoggable(JeusMessage_JNDIRemoteClient._150_LEVEL)) {
			logger.log(JeusMessage_JNDIRemoteClient._150_LEVEL, JeusMessage_JNDIRemoteClient._150);
		}

		// Nothing happens unless both subjects are given. The network call is skipped when
		// isAuthenticatedToken reports plainSubject as already authenticated.
		if (plainSubject != null && hashingSubject != null) {
			boolean isAuthenticatedToken = isAuthenticatedToken(plainSubject);
			if (isAuthenticatedToken) {
				return;
			}
			isAuthenticatedToken = isAuthenticatedToken(plainSubject);
			if (isAuthenticatedToken) {
				return;
			}
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._151_LEVEL)) {
				logger.log(JeusMessage_JNDIRemoteClient._151_LEVEL, JeusMessage_JNDIRemoteClient._151);
			}

			byte[] subjectbytes = null;
			Message msg;
            Message res;
            try {
				// The hashing subject's bytes come from the shared cache, and a serialization
				// failure becomes a NamingException with the security error as root cause.
				subjectbytes = getSerializedSubject(hashingSubject);
				msg = null;
	            res = null;
            } catch (jeus.security.base.SecurityException e) {
				NamingException ne = new NamingException(e.getMessage());
				ne.setRootCause(e);
				throw ne;
            }

            try {
                msg = new Message(JNSCode.AUTHENTICATE, null, subjectbytes, null);
                res = requestMessage(msg);
			} catch (Exception ex) {
				NamingException nex = new NamingException(ex.toString());
				nex.setRootCause(ex);
				throw nex;
			}

			// Only after OK is the plain subject recorded through addSubject, which later
			// isAuthenticatedToken checks can find.
			if (res.getCode() == JNSCode.OK) {
				addSubject(plainSubject);
			} else {
				if (logger.isLoggable(JeusMessage_JNDIRemoteClient._140_LEVEL)) {
					logger.log(JeusMessage_JNDIRemoteClient._140_LEVEL, JeusMessage_JNDIRemoteClient._140);
				}
				// The failure is reported under the hashing subject's principal name.
				throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.AUTHENTICATE), hashingSubject.getPrincipal().getName() , null);
			}
		}

	}

	/*
	 * Serialized subjects are cached per user name and password.
	 * A subject without a usable password is sent as the anonymous subject.
	 */
	private byte[] getSerializedSubject(Subject subject) throws jeus.security.base.SecurityException {
		// The password comes from getPassword and falls back to getPlainPassword when that is null
		// or "no_pass". If both are unusable the anonymous subject is serialized and nothing is
		// cached. Bytes are keyed only by user name and password, so two subjects sharing both get
		// the same array.
		String userName = subject.getPrincipal().getName();
		String password = subject.getPassword();
		if (password == null || password.equals("no_pass")) {
			password = subject.getPlainPassword();
			if(password == null || password.equals("no_pass"))
				return AnonymousSubject.singleton.serialize();
		}

		ConcurrentHashMap<String, byte[]> passwordKeyBytesValuesMap =
			serializedSubjectMap.get(userName);
		ConcurrentHashMap<String, byte[]> oldPasswordKeyBytesValuesMap = null;
		byte[] subjectbytes = null;
		byte[] oldSubjectbytes = null;
		// putIfAbsent on both levels lets concurrent callers converge on one inner map and one
		// byte array. Example: two threads serializing user "u" with password "p" both end up
		// returning whichever array was stored first.
		if (passwordKeyBytesValuesMap == null) {
			passwordKeyBytesValuesMap = new ConcurrentHashMap<String, byte[]>();
			oldPasswordKeyBytesValuesMap =
				serializedSubjectMap.putIfAbsent(userName , passwordKeyBytesValuesMap);
			if (oldPasswordKeyBytesValuesMap != null) {
				passwordKeyBytesValuesMap = oldPasswordKeyBytesValuesMap;
			}
		}
		subjectbytes = passwordKeyBytesValuesMap.get(password);
		if (subjectbytes == null) {
			try {
				subjectbytes = subject.serialize();
			} catch (jeus.security.base.SecurityException se) {
				// A subject that fails to serialize is not cached. The error is passed to the
				// caller.
				throw se;
			}
			oldSubjectbytes = passwordKeyBytesValuesMap.putIfAbsent(password, subjectbytes);
			if (oldSubjectbytes != null) {
				subjectbytes = oldSubjectbytes;
			}
		}

		return subjectbytes;
	}

	@Override
	public void requestClientAuthorize(String name, Subject subject, String[] authorizations) throws NamingException {
		Message msg;
		Message res;
		try {
            byte[] subjectBytes = getSerializedSubject(subject);
            msg = new Message(JNSCode.CLIENT_AUTHORIZE, null, subjectBytes, authorizations);
			res = requestMessage(msg);
		} catch (Exception ex) {
			NamingException nex = new NamingException(ex.toString());
			nex.setRootCause(ex);
			throw nex;
		}

		// The failure is reported under the looked-up name, not the subject.
		if (res.getCode() != JNSCode.OK) {
			if (logger.isLoggable(JeusMessage_JNDIRemoteClient._147_LEVEL)) {
				logger.log(JeusMessage_JNDIRemoteClient._147_LEVEL, JeusMessage_JNDIRemoteClient._147);
			}
			throw dirService.wrapClientException(res, JNSCode.getString(JNSCode.CLIENT_AUTHORIZE), name, null);
		}
	}

	/**
	 * Slot 14 is added only when the server's version is 2 and that equals JNDI_PROTOCOL_VERSION.
	 * Before setServerJndiProtocolVersion is called the value is -1, so messages go out without
	 * the extra string.
	 */
	private void addDataForAuthorization(Message msg, String extra) {
		if ((serverJndiProtocolVersion == 2)
			&& (serverJndiProtocolVersion == JNDIRemoteClient.JNDI_PROTOCOL_VERSION)) {
			msg.put(14, extra);
		}
	}

	public static void down() {
		// The values are copied to an array first, so the loop works on a fixed set while each
		// close removes its own entry from the table.
		JNDIRemoteClient[] jndiRemoteClients =
		    jndiRemoteClientTable.values().toArray(new JNDIRemoteClient[0]);
		for (JNDIRemoteClient jndiRemoteClient : jndiRemoteClients) {

			if (logger.isLoggable(JeusMessage_JNDI._74_LEVEL)) {
				String logString = "all JNSLocal down has been requested.";
				logger.log(JeusMessage_JNDI._74_LEVEL, JeusMessage_JNDI._74, new Object[] {logString});
			}
		    jndiRemoteClient.close();
		}
	}

	@Override
	public void close() {
	    synchronized( this ){
	        if (running.compareAndSet(true, false)) {
	            if (logger.isLoggable(JeusMessage_JNDIRemoteClient._9_LEVEL)) {
	                logger.log(JeusMessage_JNDIRemoteClient._9_LEVEL, JeusMessage_JNDIRemoteClient._9, serverID);
	            }
	            try {
	                jndiClientConnection.closeConnection();

	                if (logger.isLoggable(JeusMessage_JNDIRemoteClient._10_LEVEL)) {
	                    logger.log(JeusMessage_JNDIRemoteClient._10_LEVEL, JeusMessage_JNDIRemoteClient._10, this, jndiClientConnection);
	                }
	                dirService.destroy();
	            } catch (Exception e) {
	                logger.log(JeusMessage_JNDIRemoteClient._11_LEVEL, JeusMessage_JNDIRemoteClient._11, e);
	            } finally {
	                seed = null;
	                authenticatedTokenMap.clear();
	                serializedSubjectMap.clear();
	                jndiRemoteClientTable.remove(serverID);
	                if (logger.isLoggable(JeusMessage_JNDIRemoteClient._12_LEVEL)){
	                    logger.log(JeusMessage_JNDIRemoteClient._12_LEVEL, JeusMessage_JNDIRemoteClient._12, serverID);
	                }
	            }
	        }
	    }
	}

	@Override
	public boolean isRunning() {
		// A client counts as running only if the base flag is set and its connection exists and is
		// not closed.
		return super.isRunning() && jndiClientConnection != null && !jndiClientConnection.isConnectionClosed();
	}


	@Override
    public Map<String, String> registerClusterListener() throws NamingException {
	    return null;
    }

	@Override
	public List<Binding> requestLiveRef(String ejbName) throws NamingException {
		return null;
	}

	public static JeusLogger getLogger() {
		return logger;
	}

	public String getSeed() {
		return seed;
	}

	/**
	 * Returns -1 until the server's version has been set.
	 */
	public int getServerJndiProtocolVersion() {
		return serverJndiProtocolVersion;
	}

	@Override
	public void setServerJndiProtocolVersion(int serverJndiProtocolVersion) {
		this.serverJndiProtocolVersion = serverJndiProtocolVersion;
	}

	@Override
	public String toString() {
        // Because isRunning queries the connection, this string reflects the connection's current
        // state as well as creation time and thread.
        return "jndiClient=" + super.toString()
		        + ", creationTime=" + debugTime
		        + ", creationThread=" + debugThread
                + ", jndiClientConnection=" + jndiClientConnection.toString()
                + ", isRunning=" + isRunning();
    }

}
