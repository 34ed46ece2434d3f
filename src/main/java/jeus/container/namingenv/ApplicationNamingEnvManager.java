/*
 * Holds an application's own naming environment, fixed at construction, beside a map of module
 * environments keyed by module name that callers fill and read under this object's lock.
 */
package jeus.container.namingenv;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The environments of one application: its own (java:app) and those of its modules by module name.
 */
public class ApplicationNamingEnvManager {
	private final NamingEnvironment applicationEnvironment;
	private final Map<String, NamingEnvironment> moduleEnvironments = new LinkedHashMap<String, NamingEnvironment>();

	public ApplicationNamingEnvManager(NamingEnvironment applicationEnvironment) {
		this.applicationEnvironment = applicationEnvironment;
	}

	public NamingEnvironment getApplicationNamingEnvironment() {
		return applicationEnvironment;
	}

	public synchronized void addModuleNamingEnvironment(String moduleName, NamingEnvironment environment) {
		// Adding a module name again replaces its environment but keeps that name's first position
		// in the map.
		moduleEnvironments.put(moduleName, environment);
	}

	public synchronized NamingEnvironment getModuleNamingEnvironment(String moduleName) {
		return moduleEnvironments.get(moduleName);
	}
}
