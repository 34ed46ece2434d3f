package jeus.server.enginecontainer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import jeus.descriptor.jeusserver.EngineContainerDescriptor;
import jeus.management.j2ee.J2EEServer;
import jeus.server.JeusEngine;
import jeus.server.Server;
import jeus.server.identity.JeusEngineType;
import jeus.server.util.EngineSync;
import jeus.util.logging.JeusLogger;

/**
 * Starts one engine of the container: the server creates and starts the engine of the type the
 * option names (Server.createEngine), and the sync hears whether it started.
 */
public class StartThread extends Thread {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.server");

	/**
	 * The engines started, by name, for DownThread.
	 */
	static final Map<String, JeusEngine> engines = new ConcurrentHashMap<String, JeusEngine>();

	private final String engineName;
	private final String engineOption;
	private final EngineSync sync;

	public StartThread(String engineName, String engineOption, EngineSync sync, EngineContainerDescriptor desc,
			J2EEServer serverMBean) {
		super("Engine Starter " + engineName);
		this.engineName = engineName;
		this.engineOption = engineOption;
		this.sync = sync;
	}

	public void run() {
		try {
			JeusEngine engine = Server.getInstance().createEngine(JeusEngineType.valueOf(engineOption));
			engine.startEngine();
			engines.put(engineName, engine);
			sync.add(engineName);
		} catch (Throwable t) {
			logger.log(Level.SEVERE, "The engine " + engineName + " failed to start", t);
			sync.fail();
		}
	}
}
