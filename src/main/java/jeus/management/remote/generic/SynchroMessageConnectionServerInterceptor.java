package jeus.management.remote.generic;

/**
 * Runs before the connection server stops.
 */
public interface SynchroMessageConnectionServerInterceptor {
	public void preStop();
}
