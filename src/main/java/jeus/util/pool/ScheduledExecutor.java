package jeus.util.pool;

/**
 * The process's scheduler under the name the server uses; getInstance() gives the one of
 * {@link jeus.util.ScheduledExecutor}.
 */
public class ScheduledExecutor extends jeus.util.ScheduledExecutor {
	private ScheduledExecutor() {
	}
}
