package jeus.sessionmanager.session;

import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import jeus.sessionmanager.SessionAttributeListener;
import jeus.sessionmanager.SessionIdListener;
import jeus.sessionmanager.WebSessionConfig;

/**
 * WebSession provides useful methods for HTTP session.
 *
 */
public interface WebSession extends Session {
    HttpSession getHttpWrapper();
    
    /**
	 * Creates the HttpSessionEvent object which is used in the creation or
	 * destruction of HttpSession.
	 *
	 * @return the HttpSessionEvent.
	 */
	public HttpSessionEvent getHttpSessionEvent();

	/**
	 * Gets the SessionConfig object which holds the configuration data of session.
	*/
	public WebSessionConfig getConfig();

	/**
	 * Called by session wrapper.
	 * It is just returns the session attribute without any operations(checking
	 * listeners).
	 *
	 * @param name the name of the attribute that is searched.
	 *
	 * @return the java.lang.Object that is found.
	 */
	public Object getAttributeInternal(String name);

	/**
	 * Called by session wrapper.
	 * It is just set the session attribute without any operations(checking
	 * listeners).
	 *
	 * @param name the name of the attribute that will be set.
	 * @param value the value of the attribute that will be set.
	 *
	 */
	public void setAttributeInternal(String name, Object value);

	/**
	 * Called by session wrapper.
	 * It returns the session attribute and checks listeners.
	 *
	 * @param name the name of the attribute that is searched.
	 *
	 * @return the java.lang.Object that is found.
	 */
	public Object getAttribute(String name);

	/**
	 * Get attribute names of this session.
	 * @return a java.util.Enumeration of java.lang.String objects.
	 */
	public Enumeration getAttributeNames();

	/**
	 * Get names of attributes as String array.
	 * @return java.lang.String[] contain all attribute names.
	 */
	public String[] getValueNames();

	/**
	 * Register the java.lang.Object that has specified name as attribute name for
	 * this session.
	 *
	 * @param name the name of attribute that will added.
	 * @param value the Object that will be set as attribute of this session.
	 */
	public void setAttribute(String name, Object value);

	/**
	 * Removes the java.lang.Object indicate by attribute name.
	 *
	 * @param name the name of attribute to be removed.
	 */
	public void removeAttribute(String name);

	/**
	 * Gets session attribute listener manager.
	 */
	public SessionAttributeListener getAttributeListenerSupport();

	/**
	 * Sets session attribute listener manager.
	 */
	public void setAttributeListenerSupport(SessionAttributeListener attrListenerSupport);
	
	public ServletContext getServletContext();
	
	/**
	 * Setter and getter for the listener support used for session id events, paired like the
	 * attribute listener support above.
	 */
	public void setSessionIdListenerSupport(SessionIdListener sessionIdListenerSupport);
	public SessionIdListener getSessionIdListenerSupport();
}
