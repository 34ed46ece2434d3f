package jeus.sessionmanager;

/**
 * A part of the session manager that is started and stopped.
 */
public interface LifeCycle {

	void start() throws Exception;

	void stop() throws Exception;
}
