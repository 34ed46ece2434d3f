package jeus.schedule;

/**
 * A task that gives its own times. After each run (and once before the first) the scheduler
 * asks for the next time; a time of 0 or less ends the schedule.
 */
public interface Schedule extends ScheduleListener {

	/**
	 * @return the next run time in milliseconds since the epoch, or 0 or less to stop
	 */
	long getNextTime();
}
