/*
 * Periodically works out which stored notifications are due and reschedules itself. On its first
 * successful run it loads the notification table from the JDBC data store inside a transaction and
 * keeps it in static state, which getNotificationTable also exposes. Each run compares every
 * notification's last update with now minus its interval. Due notifications go to a NotifyTask
 * started three seconds later. The shortest wait until any notification is next due becomes the
 * delay for the next SelectTask, scheduled through RegistryEngine.
 */
package jeus.uddi.judy.task;

import com.renmeno.axis.types.Duration;
import com.renmeno.juddi.datastore.DataStoreFactory;
import com.renmeno.juddi.datastore.jdbc.JeusJDBCDataStore;
import com.renmeno.juddi.registry.RegistryEngine;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jeus.uddi.judy.datatype.Notification;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_UDDI;

public class SelectTask extends TimerTask {
	public void run() {
		if (logger.isLoggable(JeusMessage_UDDI._0001_LEVEL)) {
			logger.log(JeusMessage_UDDI._0001_LEVEL,
					JeusMessage_UDDI._0001, "Run " + this.getClass().getName());
		}

		// isInitialized is set only after getNotifications returns, so a failed load leaves it
		// false and the next run tries again.
		if (!isInitialized) {
			// Read notifications from DB
			JeusJDBCDataStore dataStore = (JeusJDBCDataStore) DataStoreFactory.getDataStore();
			try {
				dataStore.beginTrans();
				notificationTable = dataStore.getNotifications();
				isInitialized = true;
				dataStore.commit();
			} catch (Exception ex) {
				try {
					dataStore.rollback();
				} catch (Exception e) {
				} // ignore
				ex.printStackTrace();
			} finally {
				if (dataStore != null)
					dataStore.release();
			}
		}

		// find minimum time to notify
		long minDuration = -1;

		// With a null or empty table this run schedules no further SelectTask.
		if (notificationTable != null && !notificationTable.isEmpty()) {

			Vector notificationList = new Vector();
			Enumeration elements = notificationTable.elements();
			while (elements.hasMoreElements()) {
				Notification notification = (Notification) elements.nextElement();
				Calendar lastUpdate = notification.getLastUpdate();				
				Duration duration = new Duration(notification.getNotificationInterval());
				Calendar notifyTime = getNotificationTime(duration);

				// notifyTime is now minus the interval, so a last update before it means a full
				// interval has passed.
				if (lastUpdate.before(notifyTime)) { // notify immediately.
					notificationList.add(notification);

					// And schedule next timer
					long nextDuration = getTimeInMillis(duration);
					if (minDuration > nextDuration || minDuration < 0) {
						minDuration = nextDuration;
					}
				} else { // notify after (lastUpdate - notifyTime).
					// This is the time left until the notification is due. With a one-hour
					// interval and a last update 20 minutes ago, (now - 20m) - (now - 60m) = 40
					// minutes.
					long diff = lastUpdate.getTimeInMillis() - notifyTime.getTimeInMillis();
					if (minDuration > diff || minDuration < 0) {
						minDuration = diff;
					}
				}
			}
			
			// schedule next Select task
			scheduleNextSelect(minDuration);
			// and start immediate notify 
			if (! notificationList.isEmpty()) {
				TimerTask notifyTask = new NotifyTask(notificationList);
				Timer timer = RegistryEngine.getTaskTimer();
				timer.schedule(notifyTask, 3*SEC);
			}
		}
	}

	private void scheduleNextSelect(long time) {
		RegistryEngine.cancelSelectTask();
		TimerTask task = RegistryEngine.getSelectTask();
		Timer timer = RegistryEngine.getTaskTimer();
		timer.schedule(task, time); // change scheduling time.
	}

	public static Hashtable getNotificationTable() {
		return notificationTable;
	}

	/**
	 * Gives the interval's length in milliseconds, measured back from the current time, so a
	 * one-month interval depends on the length of the current month.
	 */
	private long getTimeInMillis(Duration duration) {
		Calendar now = Calendar.getInstance();
		Calendar preCal = getAdvancedTime(duration, now);

		return (now.getTimeInMillis() - preCal.getTimeInMillis());
	}

	private Calendar getNotificationTime(Duration duration) {
		return getAdvancedTime(duration, Calendar.getInstance());
	}

	/**
	 * Subtracts each positive field of the duration from a copy of now. Zero fields are skipped,
	 * and fractional seconds are dropped by the int cast.
	 */
	private Calendar getAdvancedTime(Duration duration, Calendar now) {
		int year = duration.getYears();
		int month = duration.getMonths();
		int day = duration.getDays();
		int hours = duration.getHours();
		int minutes = duration.getMinutes();
		int seconds = (int) duration.getSeconds();

		Calendar preCal = (Calendar) now.clone();
		if (year > 0)
			preCal.add(Calendar.YEAR, -year);
		if (month > 0)
			preCal.add(Calendar.MONTH, -month);
		if (day > 0)
			preCal.add(Calendar.DATE, -day);
		if (hours > 0)
			preCal.add(Calendar.HOUR_OF_DAY, -hours);
		if (minutes > 0)
			preCal.add(Calendar.MINUTE, -minutes);
		if (seconds > 0)
			preCal.add(Calendar.SECOND, -seconds);

		return preCal;
	}

	private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.judy.task");
	private static boolean isInitialized = false;
	private static Hashtable notificationTable;
	private final static long SEC = 1000;
}
