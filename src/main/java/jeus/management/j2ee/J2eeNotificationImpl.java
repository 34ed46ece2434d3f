package jeus.management.j2ee;

import javax.management.Notification;

/**
 * Notification sent by managed objects for their events; the type is one of the event strings
 * the emitting MBean declares (for example "jeus.deploy.predeploy").
 */
public class J2eeNotificationImpl extends Notification {
	public static final String NOTIFICIATION_CLASS_NAME = J2eeNotificationImpl.class.getName();

	public J2eeNotificationImpl(String type, Object source, long sequenceNumber, String message, Object userData) {
		super(type, source, sequenceNumber, System.currentTimeMillis(), message);
		setUserData(userData);
	}
}
