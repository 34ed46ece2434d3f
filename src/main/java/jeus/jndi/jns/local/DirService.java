package jeus.jndi.jns.local;

import java.util.concurrent.ConcurrentHashMap;

import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;

import jeus.jndi.jns.common.Environment;
import jeus.jndi.jns.common.JNSCode;
import jeus.jndi.jns.common.Message;

/**
 * The client side of a naming client: the cache of looked-up objects (when enabled) and the
 * turning of failure replies into exceptions.
 */
public class DirService {

	private final AbstractJNDIClient client;
	private final boolean enableCache;
	private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

	public DirService(AbstractJNDIClient client, boolean enableCache) {
		this.client = client;
		this.enableCache = enableCache;
	}

	public boolean isUseCacheForLookupObject() {
		return enableCache;
	}

	public void addCache(String name, Object obj, Environment env) {
		if (enableCache && obj != null && env != null && env.getCache())
			cache.put(name, obj);
	}

	public Object getCache(String name) {
		return enableCache ? cache.get(name) : null;
	}

	public void drop(String name) {
		cache.remove(name);
	}

	public void destroy() {
		cache.clear();
	}

	/**
	 * @param res   the failure reply; field 0 holds the server's message
	 * @param op    the request, by name
	 * @param name  the name it was about
	 * @param name2 the second name of a rename, or null
	 */
	public NamingException wrapClientException(Message res, String op, String name, String name2) {
		String text = op + " " + name + (name2 == null ? "" : " to " + name2)
				+ (res.get(0) == null ? "" : ": " + res.get(0)) + " (" + client + ")";
		NamingException ne;
		switch (res.getCode()) {
		case JNSCode.NAME_NOT_FOUND:
			ne = new NameNotFoundException(text);
			break;
		case JNSCode.NAME_ALREADY_BOUND:
			ne = new NameAlreadyBoundException(text);
			break;
		case JNSCode.NOT_CONTEXT:
			ne = new NotContextException(text);
			break;
		case JNSCode.CONTEXT_NOT_EMPTY:
			ne = new ContextNotEmptyException(text);
			break;
		case JNSCode.INVALID_NAME:
			ne = new InvalidNameException(text);
			break;
		case JNSCode.NO_PERMISSION:
			ne = new NoPermissionException(text);
			break;
		case JNSCode.NOT_SUPPORTED:
			ne = new OperationNotSupportedException(text);
			break;
		default:
			ne = new NamingException(text);
		}
		if (res.get(1) instanceof Throwable)
			ne.setRootCause((Throwable) res.get(1));
		return ne;
	}
}
