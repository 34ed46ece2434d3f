package jeus.management.j2ee;

/**
 * A managed object with a JSR-77 life cycle: STARTING, RUNNING, STOPPING, STOPPED or FAILED.
 */
public interface StateManageable {
	public static final int STARTING = 0;
	public static final int RUNNING = 1;
	public static final int STOPPING = 2;
	public static final int STOPPED = 3;
	public static final int FAILED = 4;

	public int getstate();

	public long getstartTime();

	public void start() throws Exception;

	public void startRecursive() throws Exception;

	public void stop() throws Exception;
}
