/*
 * Declares every naming operation a context can send to a naming server, from bind and lookup
 * through listeners, attributes and schemas to authentication and cluster hooks.
 * AbstractJNDIClient implements all of them by building one Message per call. It turns a failed
 * reply into the NamingException subclass that matches the server's code.
 */
package jeus.jndi.jns.local;

import java.util.List;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.event.NamingListener;

import jeus.jndi.jns.common.Environment;
import jeus.jndi.jns.common.NameEnumerationImpl;
import jeus.security.base.Subject;

/**
 * A client of a naming server: each request goes to the server and its failure comes back as
 * a NamingException. extraString carries the authorization data of the request.
 */
public interface JNDIClient {

	/**
	 * Looks the name up, in the client's cache first.
	 */
	Object lookup(String name) throws NamingException;

	/**
	 * attrs may be null, and env decides whether the bound object is cached on success.
	 */
	void requestBind(String name, Object obj, Environment env, Attributes attrs, String extraString)
			throws NamingException;

	/**
	 * With isUseAsinternalRequest true the result stays out of the cache, even when the binding
	 * allows caching.
	 */
	Object requestLookup(String name, String extraString, boolean isUseAsinternalRequest) throws NamingException;

	void requestRebind(String name, Object obj, Environment env, Attributes attrs, String extraString)
			throws NamingException;

	/**
	 * On success neither name keeps a cached object in AbstractJNDIClient.
	 */
	void requestRename(String oldName, String newName, Environment env, String extraString) throws NamingException;

	void requestUnbind(String name, Environment env, String extraString) throws NamingException;

	NameEnumerationImpl requestList(String name, Map<String, Environment> envCache, Map<String, Object> bindingCache,
			String extraString) throws NamingException;

	List requestSearch(String name, Attributes attrs, String[] attrsToReturn, String extraString)
			throws NamingException;

	List requestSearch(String name, String filter, Object[] filterArgs, SearchControls cons, String extraString)
			throws NamingException;

	/**
	 * listenerID is the key that requestRemoveNamingListener later sends to remove this
	 * registration.
	 */
	void requestAddNamingListener(Integer listenerID, String name, int type, int scope, String token)
			throws NamingException;

	void requestAddNamingListener(Integer listenerID, String name, String filter, Object[] filterArg,
			SearchControls ctrl, String token) throws NamingException;

	void requestRemoveNamingListener(Integer listenerID, NamingListener listener, String extraString)
			throws NamingException;

	Attributes requestGetAttributes(String name, String[] attrIDs, String extraString) throws NamingException;

	DirContext requestGetSchema(String name, String extraString) throws NamingException;

	DirContext requestGetSchemaClassDefinition(String name, String extraString) throws NamingException;

	void requestModifyAttributes(String name, ModificationItem[] modificationItems, String extraString)
			throws NamingException;

	void requestGetSecuritySeed() throws NamingException;

	void requestAuthenticate(Subject plainSubject, Subject hashingSubject) throws NamingException;

	void requestClientAuthorize(String name, Subject subject, String[] authorizations) throws NamingException;

	/**
	 * After close, isRunning returns false in AbstractJNDIClient, and JNDILocalClient.getInstance
	 * then builds a fresh client.
	 */
	void close();

	boolean isRunning();

	/**
	 * AbstractJNDIClient returns null here, as it does for requestLiveRef.
	 */
	Map<String, String> registerClusterListener() throws NamingException;

	List<Binding> requestLiveRef(String ejbName) throws NamingException;

	void setServerJndiProtocolVersion(int serverJndiProtocolVersion);
}
