package jeus.sessionmanager.session;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionEvent;

import jeus.sessionmanager.Constants;
import jeus.sessionmanager.SessionAttributeListener;
import jeus.sessionmanager.SessionConfig;
import jeus.sessionmanager.SessionIdListener;
import jeus.sessionmanager.WebSessionConfig;
import jeus.sessionmanager.util.SerializedObjectTable;
import jeus.util.JeusProperties;

/**
 * Super class of HttpSession implementations.
 */
public abstract class AbstractWebSession extends AbstractSession implements WebSession, SessionAttributeListener {

	/* attributes for not serializable objects  */
	protected final transient SerializedObjectTable serAttributes;
	protected final Map attributes;
	protected ServletContext servletContext;
	
	/* wrapper */
	private final transient HttpSession wrapper;
	
	/* event */
	private final HttpSessionEvent httpSessionEvent;
    private transient SessionAttributeListener attributeListenerSupport;
    private transient SessionIdListener sessionIdListenerSupport;
	
	/**
	 * Creates a http session.
	 * @param config the session configuration
	 */
	public AbstractWebSession(final SessionConfig config) {
		super(config);
		attributes = new Hashtable();
		final HttpSessionWrapper wrapper = new HttpSessionWrapper(this);
		servletContext = wrapper.getServletContext();
		this.wrapper = wrapper;
		httpSessionEvent = new HttpSessionEvent(wrapper);
		serAttributes = SerializedObjectTable.getSerializedObjectTable(true);
	}

	/**
	 * Serializes the session attributes and removes the ones
	 * that could not be serialized.
	 */
	@Override
	public void backupSessions() {
		final List notSerializedNames;
		synchronized (attributes) {
			notSerializedNames = serAttributes.serialize(attributes);
		}

		final Iterator i = notSerializedNames.iterator();
		while (i.hasNext()) {
			removeAttribute((String) i.next());
		}

	}

	/**
	 * Checks if any attributes are not serializable.
	 */
	@Override
	public void checkAttributeSerialization() {
		synchronized (attributes) {
			serAttributes.checkSerializable(attributes);
		}
	}
	
	/*-----------------------------------------------------------*
	 * Methods for SessionAttributeListener interface   
	 *-----------------------------------------------------------*/
	
	/**
	 *{@inheritDoc}
	 */
	@Override
	public void notifyAttibuteAddition(final Object param) {
		if(attributeListenerSupport != null) {
			attributeListenerSupport.notifyAttibuteAddition(param);
		}
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	public void notifyAttibuteReplacement(final Object param) {
		if(attributeListenerSupport != null) {
			attributeListenerSupport.notifyAttibuteReplacement(param);
		}
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	public void notifyAttibuteRemoval(final Object param) {
		if(attributeListenerSupport != null) {
			attributeListenerSupport.notifyAttibuteRemoval(param);
		}	
	}
	
	/**
	 * Notifies the session id listener supporter of a session id change.
	 * @param param the event.
	 * @param previousId the previous session id.
	 */
	public void notifySessionIdChange(final Object param, String previousId) {
		if(sessionIdListenerSupport != null) {
			sessionIdListenerSupport.notifySessionIdChanged(param, previousId);
		}		
	}
	
	/*-----------------------------------------------------------*
	 * Method overrided from Sesion interface   
	 *-----------------------------------------------------------*/
	
	/**
	 * {@inheritDoc}.
	 * If this session is invalidated, throws {@link IllegalStateException}.
	 * @throws IllegalStateException if the session was invalided.
	 */
	@Override
	public long getCreationTime() {
		if (isExpired()) {
			throw new IllegalStateException("The session was invalidated.");
		}
		return super.getCreationTime();
	}
     
	/**
	 * {@inheritDoc}.
	 * If this session is invalidated, throws {@link IllegalStateException}.
	 * @throws IllegalStateException if the session was invalidated.
	 */
	@Override
	public long getLastAccessedTime() {
		if (isExpired()) {
			throw new IllegalStateException("The session was invalidated.");
		}
		return super.getLastAccessedTime();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMaxInactiveInterval(final int secondsInterval) {
		super.setMaxInactiveInterval(secondsInterval);
	}

	/**
     * {@inheritDoc}
     * If this session is invalidated, throws {@link IllegalStateException}.
     * @return <tt>true</tt> if the session is new.
     * @throws IllegalStateException if the session was invalidated.
     */
	@Override
	public boolean isNew() {     
	    if (isExpired()) {
	    	throw new IllegalStateException("The session was invalidated.");
	    }  
	    return super.isNew();
	}

    
	
	/*-----------------------------------------------------------*
	 * Method overrided from AbstractSession class  
	 *-----------------------------------------------------------*/
	
	/**
	 * {@inheritDoc}
	 * If this session was already invalidated, throws {@link IllegalStateException}
	 * only when CTS is enabled; otherwise returns silently.
	 */
	@Override
	public void destroy() {
		if (isExpired()) {
			// CTS only.
			if (!JeusProperties.CTS_ENABLED) {
				return;
			}
			throw new IllegalStateException("The session was invalidated.");
			
		}
	    final Enumeration attributeNames = getAttributeNames();
        while (attributeNames.hasMoreElements()) {
            final String name = (String) attributeNames.nextElement();
            removeAttribute(name);
        }
		synchronized (attributes) {
			attributes.clear();
		}
		attributeListenerSupport = null;

		super.destroy();
	}
	
	
	
	/*-----------------------------------------------------------*
	 * Methods for WebSession interface
	 *-----------------------------------------------------------*/
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public HttpSession getHttpWrapper() {
		return wrapper;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getAttributeInternal(final String name) {
		return getAttribute(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAttributeInternal(final String name, final Object value) {
		setAttribute(name, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public HttpSessionEvent getHttpSessionEvent() {
		return httpSessionEvent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WebSessionConfig getConfig() {
		if (config instanceof WebSessionConfig)
			return (WebSessionConfig) config;
		else
			return Constants.DUMMY_WEB_SESSION_CONFIG;
	}
	
	
	/*-----------------------------------------------------------*
	 * Methods for HttpSession interface
	 *-----------------------------------------------------------*/
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getAttribute(final String name) {
		if (isExpired()) {
			throw new IllegalStateException("The session was invalidated.");
		}
		if (name == null) {
			throw new IllegalArgumentException("The argument is null.");
		}
		synchronized (attributes) {
			Object o = attributes.get(name);
			if (o != null) {
				return o;
			}
			serAttributes.deserialize(attributes);
			return attributes.get(name);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Enumeration getAttributeNames() {
		if (isExpired()) {
			throw new IllegalStateException("The session was invalidated.");
		}
		synchronized (attributes) {
			serAttributes.deserialize(attributes);
			return ((Hashtable)attributes).keys();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getValueNames() {
		if (isExpired()) {
			throw new IllegalStateException("The session was invalidated.");
		}
		final Enumeration e = getAttributeNames();
		final Vector names = new Vector();
		while (e.hasMoreElements()) {
			names.addElement(e.nextElement());
		}
		String[] valueNames = new String[names.size()];
		names.copyInto(valueNames);
		return valueNames;
	}





	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAttribute(final String name, final Object value) {
		if (isExpired()) {
			throw new IllegalStateException("The session was invalidated.");
		}
		if (name == null) {
			throw new IllegalArgumentException("The argument is null.");
		}
		if (value == null) {
			removeAttribute(name);
			return;
		}

		Object prev = null;


		synchronized (attributes) {
			prev = attributes.put(name, value);
			if (prev == null) {
				prev = serAttributes.deserialize(name);
			}
		}

		notifyBindingListeners(name, prev, value);
		notifyAttributeListeners(name, prev, value);		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeAttribute(final String name) {
		if (isExpired()) {
			throw new IllegalStateException("The session was invalidated.");
		}
		if (name == null) {
			return;
		}
		Object o;
		synchronized (attributes) {
			o = attributes.remove(name);
			if (o == null) {
				o = serAttributes.deserialize(name);
			}
		}
		if (o != null) {
			notifyBindingListeners(name, o);
			notifyAttributeListeners(name, o);
			setNeedUpdate(true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void changeSessionId(final String newSessionId) {
		if (isExpired()) {
			throw new IllegalStateException("The session was invalidated.");
		}
		if (newSessionId == null) {
			return;
		}
		String previousId = getId();
		setId(newSessionId);
		setNeedUpdate(true);

		notifySessionIdListeners(previousId);
	}

	/*
	 * Getter, Setter, and Internals
	 */
	
	/**
	 * Gets the attribute listener supporter.
	 * @return the attribute listener supporter.
	 */
	@Override
	public SessionAttributeListener getAttributeListenerSupport() {
		return attributeListenerSupport;
	}

	/**
	 * Sets the attribute listener supporter.
	 * @param listenerSupport the attribute listener supporter.
	 */
	@Override
	public void setAttributeListenerSupport(final SessionAttributeListener listenerSupport) {
		attributeListenerSupport = listenerSupport;
	}
	
	/**
	 * Sets the session id listener supporter.
	 * @param listenerSupport the session id listener supporter.
	 */
	@Override
	public void setSessionIdListenerSupport(final SessionIdListener listenerSupport) {
		sessionIdListenerSupport = listenerSupport;
	}
	
	/**
	 * Notifies the session attribute binding.
	 * @param name the attribute name.
	 * @param oldValue the old value.
	 * @param newValue the new value.
	 */
	private void notifyBindingListeners(final String name, final Object oldValue, final Object newValue) {
		if (oldValue != null && oldValue instanceof HttpSessionBindingListener) {
			((HttpSessionBindingListener) oldValue).valueUnbound(new HttpSessionBindingEvent(
					wrapper, name, oldValue));
		}
		if (newValue instanceof HttpSessionBindingListener) {
			((HttpSessionBindingListener) newValue).valueBound(new HttpSessionBindingEvent(
					wrapper, name, newValue));
		}
	}
	
	/**
	 * Notifies the session attribute unbinding.
	 * @param name the attribute name.
	 * @param oldValue the old value.
	 */
	private void notifyBindingListeners(final String name, final Object oldValue) {
		if (oldValue != null && oldValue instanceof HttpSessionBindingListener) {
			((HttpSessionBindingListener) oldValue).valueUnbound(new HttpSessionBindingEvent(
					wrapper, name, oldValue));
		}
	}
	
	
	/**
	 * Notifies the session attribute changes.
	 * @param name the attribute name.
	 * @param oldValue the old value.
	 * @param newValue the new value.
	 */
	private void notifyAttributeListeners(final String name, final Object oldValue, final Object newValue) {
		final boolean replaced = oldValue != null;
		if (replaced) {
			HttpSessionBindingEvent hsbe = new HttpSessionBindingEvent(wrapper, name, oldValue);
			notifyAttibuteReplacement(hsbe);

		} else {
			HttpSessionBindingEvent hsbe = new HttpSessionBindingEvent(wrapper, name, newValue);
			notifyAttibuteAddition(hsbe);
		}
	}
	
	
	/**
	 * Notifies the session attribute changes.
	 * @param name the attribute name.
	 * @param oldValue the old value.
	 */
	private void notifyAttributeListeners(final String name, final Object oldValue) {
		if (oldValue != null) {
			HttpSessionBindingEvent hsbe = new HttpSessionBindingEvent(wrapper, name, oldValue);
			notifyAttibuteRemoval(hsbe);
		}
	}
	
	/**
	 * Notifies the session id changes.
	 * @param previousId the previous session id.
	 */
	private void notifySessionIdListeners(String previousId) {
		if(previousId != null) {
			notifySessionIdChange(new HttpSessionEvent(wrapper), previousId);
		}
	}

	/**
	 * Gets the servlet context.
	 * @return the servlet context.
	 */
	@Override
	public ServletContext getServletContext() {
		return servletContext;
	}

	@Override
	public SessionIdListener getSessionIdListenerSupport() {
		return sessionIdListenerSupport;
	}
}
