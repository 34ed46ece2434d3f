package jeus.management.enterprise.support;

import java.util.List;

import javax.management.Notification;

import jeus.util.message.JeusMessage_JMX;

public class OrderNotificationBroadcasterSupport extends NotificationBroadcasterSupport {

	
	/**
	 * Sends a notification to the registered listeners, starting with the
	 * most recently registered one.
	 *
	 * @param tobesent The notification to be sent.
	 */
	public void sendNotificationByLIFO(Notification tobesent){
		// A null notification is dropped without notifying anyone.
		if (tobesent == null) {
			return;
		}

		List currentList;
		synchronized (this) {
			currentList = listenerList;
		}

		int size = currentList.size();
		// Walks from the last index down to zero, so the most recently registered listener is
		// called first.
		for (int i = size - 1; i >= 0; i--) {
			ListenerInfo li = (ListenerInfo) currentList.get(i);
			if (li.filter == null || li.filter.isNotificationEnabled(tobesent)) {
				// A failing listener is only logged, and the remaining listeners still receive the
				// notification.
				try {
					handleNotification(li.listener, tobesent, li.handback);
				} catch (Exception e) {
					if (logger.isLoggable(JeusMessage_JMX.JMX_10_LEVEL)) {
						logger.log(JeusMessage_JMX.JMX_10_LEVEL, JeusMessage_JMX.JMX_10, e);
					}
				}
			}
		}
	}
}
