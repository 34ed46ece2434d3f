package jeus.management.j2ee;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.resource.spi.ResourceAdapter;

/**
 * The resource adapters of the deployed resource adapter modules, by module name, for the
 * message-driven beans bound to them.
 */
public class ResourceAdapterModule {
	private static final Map<String, ResourceAdapter> adapters = new ConcurrentHashMap<String, ResourceAdapter>();

	public static void putResourceAdapter(String moduleName, ResourceAdapter adapter) {
		adapters.put(moduleName, adapter);
	}

	public static ResourceAdapter getResourceAdapter(String moduleName) {
		return adapters.get(moduleName);
	}
}
