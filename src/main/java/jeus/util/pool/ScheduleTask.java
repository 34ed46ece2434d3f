package jeus.util.pool;

/**
 * The scheduled task under the name the security and file monitors use; it is
 * {@link jeus.util.ScheduleTask}.
 */
public abstract class ScheduleTask extends jeus.util.ScheduleTask {
}
