package jeus.uddi.judy.datatype;

import com.renmeno.juddi.datatype.RegistryObject;

import java.util.Calendar;

/**
 * A subscription whose results are sent to its subscriber: the subscription, how often its
 * results are due (an XML Schema duration such as "P1D"), and when they were last sent.
 */
public class Notification implements RegistryObject {
	private String subscriptionKey;
	private String notificationInterval;
	private Calendar lastUpdate;

	public Notification() {
	}

	public Notification(String subscriptionKey, String notificationInterval, Calendar lastUpdate) {
		this.subscriptionKey = subscriptionKey;
		this.notificationInterval = notificationInterval;
		this.lastUpdate = lastUpdate;
	}

	public String getSubscriptionKey() {
		return subscriptionKey;
	}

	public void setSubscriptionKey(String subscriptionKey) {
		this.subscriptionKey = subscriptionKey;
	}

	public String getNotificationInterval() {
		return notificationInterval;
	}

	public void setNotificationInterval(String notificationInterval) {
		this.notificationInterval = notificationInterval;
	}

	public Calendar getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Calendar lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
