/*
 * Keeps one map per reference kind, from the environment name (with any java:comp/env/ prefix
 * removed) to the value the server descriptor gives. The setters fill these maps, and getSimpleEnv
 * and getExportName read them. Each setter replaces the earlier contents of its map, and a
 * repeated ref-name overwrites the earlier one.
 */
package jeus.container.namingenv;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.xml.binding.jeusDD.EnvType;
import jeus.xml.binding.jeusDD.JeusWebservicesClientDdType;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.JndiRefType;

/**
 * What the server's own deployment descriptor maps the environment names of a component to: the
 * values of simple entries, and the JNDI names the references are bound to in the server.
 */
public class JndiEnvironmentMappingGroup {
	/**
	 * Keys are normalized as EnvironmentEntry names are, so an entry's getName() finds its
	 * mapping.
	 */
	private final Map<String, EnvType> simpleEnv = new HashMap<String, EnvType>();
	private final Map<String, String> ejbRefs = new HashMap<String, String>();
	private final Map<String, String> resRefs = new HashMap<String, String>();
	private final Map<String, String> resEnvRefs = new HashMap<String, String>();
	private final Map<String, String> messageDestinationRefs = new HashMap<String, String>();
	/**
	 * Held as given; it is not split by name like the other mappings.
	 */
	private JeusWebservicesClientDdType serviceRefMapping;

	public void setSimpleEnvMapping(List<EnvType> envs) {
		simpleEnv.clear();
		if (envs != null)
			for (EnvType env : envs)
				simpleEnv.put(EnvironmentEntry.normalize(env.getName()), env);
	}

	public void setEjbRefMapping(JndiRefType refs) {
		fill(ejbRefs, refs);
	}

	public void setResRefMapping(JndiRefType refs) {
		fill(resRefs, refs);
	}

	public void setResEnvMapping(JndiRefType refs) {
		fill(resEnvRefs, refs);
	}

	public void setMessageDistinationRefMapping(JndiRefType refs) {
		fill(messageDestinationRefs, refs);
	}

	public void setServiceRefMapping(JeusWebservicesClientDdType serviceRefs) {
		this.serviceRefMapping = serviceRefs;
	}

	/**
	 * Clears first, so passing null empties the map instead of keeping old mappings.
	 */
	private static void fill(Map<String, String> map, JndiRefType refs) {
		map.clear();
		if (refs == null)
			return;
		for (JndiInfoType info : refs.getJndiInfo())
			map.put(EnvironmentEntry.normalize(info.getRefName()), info.getExportName());
	}

	EnvType getSimpleEnv(String name) {
		return simpleEnv.get(name);
	}

	/**
	 * The JNDI name the reference of the kind is mapped to, or null.
	 */
	String getExportName(EnvironmentEntry.Kind kind, String name) {
		switch (kind) {
		case EJB:
		case EJB_LOCAL:
			return ejbRefs.get(name);
		case RESOURCE:
			return resRefs.get(name);
		case RESOURCE_ENV:
			return resEnvRefs.get(name);
		// A message destination with no mapping of its own falls back to the resource-env mapping
		// of the same name.
		case MESSAGE_DESTINATION:
			String export = messageDestinationRefs.get(name);
			return export != null ? export : resEnvRefs.get(name);
		// Simple, persistence and service entries never have an export name here.
		default:
			return null;
		}
	}

	JeusWebservicesClientDdType getServiceRefMapping() {
		return serviceRefMapping;
	}
}
