package jeus.schedule;

/**
 * A scheduled task: onTime is called at each time of its schedule.
 */
public interface ScheduleListener {

	void onTime();
}
