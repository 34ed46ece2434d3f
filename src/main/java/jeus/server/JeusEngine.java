package jeus.server;

import java.util.List;

/**
 * An engine the server creates by class name (web, EJB, JMS). The server validates or creates it
 * at boot, starts it when the applications are up, and on shutdown notifies, blocks, stops and
 * destroys its engines in reverse order of creation.
 */
public interface JeusEngine {
	/**
	 * Checks the engine's configuration without creating it.
	 */
	void validateEngine() throws Exception;

	/**
	 * The first argument is "[server name]_[engine type]"; the web engine gets the name of the
	 * base listener as the second.
	 */
	void createEngine(List<String> arguments) throws Exception;

	void startEngine() throws Exception;

	boolean isRunning() throws Exception;

	void notifyServerShutdown();

	void blockNewRequests();

	/**
	 * @return the part of the timeout left when the engine has stopped
	 */
	long stopEngine(long timeout);

	void destroyEngine();
}
