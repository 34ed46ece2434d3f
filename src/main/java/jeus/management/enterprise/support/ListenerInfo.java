package jeus.management.enterprise.support;

import javax.management.NotificationFilter;
import javax.management.NotificationListener;

/**
 * One registration of a notification listener: the listener, its filter (may be null) and the
 * handback object given back with every notification.
 */
public class ListenerInfo {
	public final NotificationListener listener;
	public final NotificationFilter filter;
	public final Object handback;

	public ListenerInfo(NotificationListener listener, NotificationFilter filter, Object handback) {
		this.listener = listener;
		this.filter = filter;
		this.handback = handback;
	}

	/**
	 * Matches a removal request. A null filter and handback in the request with matchAll set
	 * match every registration of the listener.
	 */
	boolean matches(NotificationListener l, NotificationFilter f, Object hb, boolean matchAll) {
		if (listener != l) {
			return false;
		}
		return matchAll || (filter == f && handback == hb);
	}
}
