/*
 * Holds this server's naming tree and answers naming requests from two sides: remote connections
 * that the base transport server hands to onTransport, and direct calls to process from this JVM.
 * export must run before remote requests arrive, since it creates the pool that onTransport's
 * listener uses and registers that listener. Replies can leave in any order because each carries
 * its request's id. process never throws a NamingException or RuntimeException; it turns both into
 * a reply code, which DirService.wrapClientException maps back to the same exception type.
 */
package jeus.jndi.jns.server;

import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.RemoteObject;
import java.security.SecureRandom;
import java.util.logging.Level;

import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.LinkRef;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;

import jeus.jndi.jns.common.Environment;
import jeus.jndi.jns.common.JNSCode;
import jeus.jndi.jns.common.Message;
import jeus.jndi.jns.common.NamingTree;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.server.Server;
import jeus.transport.MessageTransportListener;
import jeus.transport.Request;
import jeus.transport.Transport;
import jeus.transport.TransportException;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.transport.unification.virtual.VirtualServerTransport;
import jeus.transport.unification.virtual.VirtualTransportListener;
import jeus.util.logging.JeusLogger;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;

/**
 * The naming server of this server: the tree of its bindings, served to remote clients
 * through the virtual listener "JNDI" of the base port and to the contexts of this JVM
 * through JNDILocalClient. A request arrives as {id, Message}, runs on the server's thread
 * pool and is answered with {id, reply}. Remote objects are kept as their stubs.
 */
public class JNSServer implements VirtualTransportListener {

	public static final String VIRTUAL_ID = "JNDI";

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jndi");
	private static final int DEFAULT_POOL_MAX = 20;

	private static JNSServer instance;

	private final JNDIServerDescriptor desc;
	private final NamingTree tree = new NamingTree();
	private final SecureRandom random = new SecureRandom();
	private volatile boolean exported;
	private volatile boolean ready;
	private volatile boolean clustering;
	private UnifiedTransportServer transportServer;
	private ManagedThreadPool threadPool;

	private JNSServer(JNDIServerDescriptor desc) {
		this.desc = desc;
	}

	/**
	 * @return the naming server of this JVM, made with desc on the first call
	 */
	public static synchronized JNSServer getJNSServer(JNDIServerDescriptor desc) {
		// desc counts only on the first call; if a caller that passes null, such as
		// JNDILocalClient or RemoteContextFactoryImpl, comes first, the server uses
		// DEFAULT_POOL_MAX.
		if (instance == null)
			instance = new JNSServer(desc);
		return instance;
	}

	public synchronized void export() throws IOException {
		// Repeated calls do nothing, so the pool and the registration are made once per export.
		if (exported)
			return;
		// For example, poolMax 50 gives 50 threads, while 0, a negative value or no descriptor
		// gives 20.
		int max = desc != null && desc.getPoolMax() > 0 ? desc.getPoolMax() : DEFAULT_POOL_MAX;
		threadPool = ManagedThreadPoolFactory.createManagedThreadPool("threadpool.JNSServer", max);
		transportServer = Server.getInstance().getBaseUnifiedTransportServer();
		transportServer.register(this);
		exported = true;
	}

	public synchronized void unexport() {
		if (!exported)
			return;
		exported = false;
		transportServer.unregister(this);
		transportServer = null;
		// Unexport drops every binding, so a later export starts from an empty tree.
		tree.clear();
	}

	/**
	 * The server has reached running state in its cluster.
	 */
	public void ready() {
		ready = true;
	}

	public void registerClusteringJNSListener() {
		clustering = true;
	}

	public void deregisterClusteringJNSListener() {
		clustering = false;
	}

	public ManagedThreadPool getJnsServerThreadPool() {
		return threadPool;
	}

	// ------------------------------------------------------------- VirtualTransportListener

	public String getId() {
		return VIRTUAL_ID;
	}

	public String[] getAliases() {
		return new String[0];
	}

	public String getExposeName() {
		return "naming server";
	}

	public boolean isActive() {
		return exported;
	}

	public void onTransport(final VirtualServerTransport transport) throws TransportException {
		transport.setTransportListener(new MessageTransportListener() {
			public void onMessage(Transport t, Object message) {
				final Object[] envelope = (Object[]) message;
				// Running the request on the pool keeps the transport's thread free to read
				// further messages.
				threadPool.execute(new Runnable() {
					public void run() {
						// envelope[0] is the client's request id, sent back unchanged so that the
						// client can match the reply.
						reply(transport, envelope[0], process((Message) envelope[1]));
					}
				});
			}

			public Object onRequest(Transport t, Request request) {
				return null;
			}

			public void onException(Transport t, Exception exception) {
				if (exception != null && logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "A naming client connection failed: " + t, exception);
			}
		});
		try {
			transport.start();
		} catch (Throwable e) {
			throw new TransportException("cannot serve " + transport, e);
		}
	}

	public void processException() {
	}

	private static void reply(VirtualServerTransport transport, Object id, Message reply) {
		try {
			try {
				transport.oneway(new Object[] { id, reply });
			} catch (java.io.NotSerializableException e) {
				Message error = new Message(JNSCode.NAMING_ERROR, null);
				error.put(0, "the result cannot be sent: " + e.getMessage());
				transport.oneway(new Object[] { id, error });
			}
		} catch (IOException e) {
			// Any other send failure is only logged; the client then waits until its read timeout
			// or a connection failure.
			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, "Replying to a naming client failed: " + transport, e);
		}
	}

	// ------------------------------------------------------------- requests

	/**
	 * Carries out one request.
	 * 
	 * @return the reply: OK with the result, or the failure code with its message in field 0
	 */
	public Message process(Message req) {
		try {
			String name = (String) req.get(0);
			Message res = new Message(JNSCode.OK, null);
			switch (req.getCode()) {
			case JNSCode.BIND:
			case JNSCode.REBIND:
				// stateToBind replaces an exported remote object with its stub, and the last
				// argument is true only for REBIND.
				tree.bind(name, stateToBind(req.get(1)), req.getEnvironment(), (Attributes) req.get(5),
						req.getCode() == JNSCode.REBIND);
				return res;
			case JNSCode.UNBIND:
				tree.unbind(name);
				return res;
			case JNSCode.LOOKUP:
				NamingTree.Binding binding = tree.lookup(name);
				Environment env = binding.getEnvironment();
				// A binding without an environment gets an empty one, so the client always finds
				// an Environment on the reply.
				res = new Message(JNSCode.OK, env != null ? env : new Environment(null));
				res.put(0, binding.getObject());
				if (binding.getObject() instanceof LinkRef) {
					String link = ((LinkRef) binding.getObject()).getLinkName();
					// A link to another naming system is returned as the LinkRef itself. Any other
					// link is resolved here in this tree and its target put in field 1, which the
					// client returns instead. If that second lookup fails, the whole lookup fails
					// with its error.
					if (!link.startsWith("java:") && !link.startsWith("corbaname:") && !link.startsWith("corbaloc:"))
						res.put(1, tree.lookup(link).getObject());
				}
				return res;
			case JNSCode.LIST:
				res.put(0, tree.list(name));
				return res;
			case JNSCode.RENAME:
				tree.rename(name, (String) req.get(1));
				return res;
			case JNSCode.GET_ATTRIBUTES:
				res.put(0, tree.getAttributes(name, (String[]) req.get(6)));
				return res;
			case JNSCode.MODIFY_ATTRIBUTES:
				tree.modifyAttributes(name, (ModificationItem[]) req.get(7));
				return res;
			case JNSCode.SEARCH:
				// Only attribute searches are served; any filter search is answered with
				// NOT_SUPPORTED.
				if (req.get(11) != null)
					throw new OperationNotSupportedException("search with a filter");
				res.put(0, tree.search(name, (Attributes) req.get(5), (String[]) req.get(6)));
				return res;
			case JNSCode.GET_SECURITY_SEED:
				// A random 64-bit value written as hex, so 255 would become "ff".
				res.put(0, Long.toHexString(random.nextLong()));
				return res;
			case JNSCode.AUTHENTICATE:
				authenticate(req.getSubject());
				return res;
			default:
				// Codes this server does not handle, such as the listener and schema requests, are
				// answered with NOT_SUPPORTED.
				throw new OperationNotSupportedException(JNSCode.getString(req.getCode()));
			}
		} catch (NamingException e) {
			Message error = new Message(errorCode(e), null);
			error.put(0, e.getMessage());
			return error;
		} catch (RuntimeException e) {
			// Unexpected failures are logged at WARNING and sent as NAMING_ERROR with the
			// exception's text, so the caller still gets a reply.
			logger.log(Level.WARNING, "The naming request " + req + " failed.", e);
			Message error = new Message(JNSCode.NAMING_ERROR, null);
			error.put(0, e.toString());
			return error;
		}
	}

	/**
	 * Logs the client's subject in and out with the security service, as the server's other
	 * logins do; a subject that does not log in is refused.
	 */
	private static void authenticate(byte[] subject) throws NoPermissionException {
		try {
			// The login only checks the subject, and the logout ends it at once.
			SecurityCommonService.loginDefault(Subject.deserialize(subject));
			SecurityCommonService.logout();
		} catch (jeus.security.base.SecurityException e) {
			throw new NoPermissionException(e.getMessage());
		} catch (ServiceException e) {
			throw new NoPermissionException(e.getMessage());
		}
	}

	private static int errorCode(NamingException e) {
		// DirService.wrapClientException turns each code here back into the same exception class;
		// anything else becomes NAMING_ERROR, which is a plain NamingException on the client.
		if (e instanceof NameNotFoundException)
			return JNSCode.NAME_NOT_FOUND;
		if (e instanceof NameAlreadyBoundException)
			return JNSCode.NAME_ALREADY_BOUND;
		if (e instanceof NotContextException)
			return JNSCode.NOT_CONTEXT;
		if (e instanceof ContextNotEmptyException)
			return JNSCode.CONTEXT_NOT_EMPTY;
		if (e instanceof InvalidNameException)
			return JNSCode.INVALID_NAME;
		if (e instanceof NoPermissionException)
			return JNSCode.NO_PERMISSION;
		if (e instanceof OperationNotSupportedException)
			return JNSCode.NOT_SUPPORTED;
		return JNSCode.NAMING_ERROR;
	}

	/**
	 * An exported remote object is kept as its stub, which can go to remote clients.
	 */
	private static Object stateToBind(Object obj) {
		if (obj instanceof Remote) {
			try {
				// toStub throws NoSuchObjectException for a Remote object that is not exported,
				// and such an object is then bound as it is.
				return RemoteObject.toStub((Remote) obj);
			} catch (NoSuchObjectException e) {
				// not exported: kept as it is
			}
		}
		return obj;
	}

	@Override
	public String toString() {
		return "JNSServer[exported=" + exported + ", ready=" + ready + ", clustering=" + clustering + "]";
	}
}
