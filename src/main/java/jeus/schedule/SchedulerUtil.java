/*
 * Turns the job entries of a JobDescriptor into fixed-rate schedules on a given scheduler. The
 * descriptor holds parallel lists, and entry i of each list describes the same job. Every list
 * must therefore have at least as many elements as the class-name list.
 */
package jeus.schedule;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import jeus.descriptor.jeusserver.JobDescriptor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Scheduler;

public class SchedulerUtil {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus");

	public static void registerSchedule(JEUSScheduler scheduler,
			JobDescriptor desc) throws RemoteException {

		Vector classNameList, beginTimeList, endTimeList,
				intervalList, countList;
		classNameList = desc.getClassNameList();
		beginTimeList = desc.getBeginTimeList();
		endTimeList = desc.getEndTimeList();
		intervalList = desc.getIntervalList();
		countList = desc.getCountList();

		for (int i = 0; i < classNameList.size(); i++) {
			String className = (String) classNameList.get(i);
			long period = ((Long) intervalList.get(i)).longValue();

			// A begin time is turned into a Date and passed with the period through
			// getTimeAfterNow, and the result becomes the first run time. Without a begin time,
			// the job uses the overload that takes a 0L long start value.
			Calendar beginTime = (Calendar) beginTimeList.get(i);
			Date first = null;
			if (beginTime != null) {
				first = beginTime.getTime();
				first = scheduler.getTimeAfterNow(first, period);
			}

			Calendar endTime = (Calendar) endTimeList.get(i);
			Date end = null;
			if (endTime != null) {
				end = new Date(endTime.getTimeInMillis());
			}

			long maxcount = ((Long) countList.get(i)).longValue();
			// Any negative count, such as -5, is turned into -1 before registration; zero and
			// positive counts pass through unchanged.
			if (maxcount < 0) {
				maxcount = -1;
			}

			if (first != null) {
				scheduler.registerScheduleAtFixedRate(className, first, period,
						end, maxcount, false);
			} else {
				scheduler.registerScheduleAtFixedRate(className, 0L, period, end,
						maxcount, false);
			}
			if (logger.isLoggable(JeusMessage_Scheduler._16_LEVEL)) {
				logger.log(JeusMessage_Scheduler._16_LEVEL, JeusMessage_Scheduler._16, classNameList.get(i));
			}
		}
	}
}
