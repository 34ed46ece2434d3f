package jeus.management.j2ee;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.resource.spi.ResourceAdapter;

/**
 * The resource adapters of the deployed resource adapter modules, by module name, for the
 * message-driven beans bound to them, and the connection references recovered for each module,
 * which its connection factories replay when they are deployed.
 */
public class ResourceAdapterModule {
	private static final Map<String, ResourceAdapter> adapters = new ConcurrentHashMap<String, ResourceAdapter>();
	private static final Map<String, Vector> recoveredReferences = new ConcurrentHashMap<String, Vector>();

	public static void putResourceAdapter(String moduleName, ResourceAdapter adapter) {
		adapters.put(moduleName, adapter);
	}

	public static ResourceAdapter getResourceAdapter(String moduleName) {
		return adapters.get(moduleName);
	}

	public static void removeResourceAdapter(String moduleName) {
		adapters.remove(moduleName);
	}

	/**
	 * The references recovered for the module; the caller removes those it has replayed.
	 */
	public static Vector getRecoveredReference(String moduleName) {
		return recoveredReferences.computeIfAbsent(moduleName, name -> new Vector());
	}
}
