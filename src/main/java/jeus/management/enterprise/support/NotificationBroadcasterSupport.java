/*
 * Keeps a copy-on-write list of listener registrations and delivers each notification to them in
 * order. Adding and removing copy the list under the instance lock and publish the new copy;
 * sending reads the current reference under the same lock, then delivers outside it, so a listener
 * added or removed during delivery affects only later sends.
 */
package jeus.management.enterprise.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.Notification;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JMX;

/**
 * Notification emitter that calls its listeners in registration order on the sending thread.
 * listenerList is replaced, never changed in place, so a sender can walk the list it read without
 * holding the lock.
 */
public class NotificationBroadcasterSupport implements NotificationEmitter {

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.management");

	/**
	 * Holds ListenerInfo entries; it starts as the shared empty list, which is never changed
	 * because every change copies it first.
	 */
	protected List listenerList = Collections.EMPTY_LIST;

	private final MBeanNotificationInfo[] notificationInfo;

	public NotificationBroadcasterSupport() {
		this(null);
	}

	public NotificationBroadcasterSupport(MBeanNotificationInfo[] info) {
		// Copied so later changes to the caller's array do not alter what this emitter reports;
		// null becomes an empty array.
		this.notificationInfo = info == null ? new MBeanNotificationInfo[0] : info.clone();
	}

	public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
		if (listener == null) {
			throw new IllegalArgumentException("Listener can't be null");
		}
		synchronized (this) {
			List newList = new ArrayList(listenerList);
			newList.add(new ListenerInfo(listener, filter, handback));
			listenerList = newList;
		}
	}

	public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
		// Removes every registration of the listener, whatever filter and handback it was added
		// with.
		remove(listener, null, null, true);
	}

	public void removeNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback)
			throws ListenerNotFoundException {
		remove(listener, filter, handback, false);
	}

	private synchronized void remove(NotificationListener listener, NotificationFilter filter, Object handback,
			boolean all) throws ListenerNotFoundException {
		List newList = new ArrayList(listenerList);
		boolean removed = false;
		// Walks from the end so removing by index does not shift entries still to visit; with all
		// false only the last added match goes. Example: entries A, B, A with the same filter and
		// handback, removing A, leave A, B.
		for (int i = newList.size() - 1; i >= 0; i--) {
			ListenerInfo li = (ListenerInfo) newList.get(i);
			if (li.matches(listener, filter, handback, all)) {
				newList.remove(i);
				removed = true;
				if (!all) {
					break;
				}
			}
		}
		// With no match the old list stays in place unchanged.
		if (!removed) {
			throw new ListenerNotFoundException("Listener not registered");
		}
		listenerList = newList;
	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		// A copy, so callers cannot alter the stored descriptions.
		return notificationInfo.clone();
	}

	/**
	 * Sends a notification to the registered listeners in the order they were added. A failing
	 * listener is logged and the others still get the notification.
	 */
	public void sendNotification(Notification notification) {
		if (notification == null) {
			return;
		}
		List currentList;
		synchronized (this) {
			currentList = listenerList;
		}
		for (int i = 0; i < currentList.size(); i++) {
			ListenerInfo li = (ListenerInfo) currentList.get(i);
			if (li.filter == null || li.filter.isNotificationEnabled(notification)) {
				try {
					handleNotification(li.listener, notification, li.handback);
				} catch (Exception e) {
					// The failure is logged only when that level is enabled; delivery goes on with
					// the next listener.
					if (logger.isLoggable(JeusMessage_JMX.JMX_10_LEVEL)) {
						logger.log(JeusMessage_JMX.JMX_10_LEVEL, JeusMessage_JMX.JMX_10, e);
					}
				}
			}
		}
	}

	/**
	 * Subclasses can override this to change how one listener is called; the default calls it on
	 * the sending thread.
	 */
	protected void handleNotification(NotificationListener listener, Notification notification, Object handback) {
		listener.handleNotification(notification, handback);
	}
}
