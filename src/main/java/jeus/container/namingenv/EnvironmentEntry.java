package jeus.container.namingenv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.PersistenceContextType;
import javax.persistence.SynchronizationType;

/**
 * One name of the environment of a component (java:comp/env), as a deployment descriptor or an
 * annotation declares it: what kind of thing it names, what it is linked to, and where it is
 * injected.
 */
public class EnvironmentEntry {
	public enum Kind {
		SIMPLE, EJB, EJB_LOCAL, RESOURCE, RESOURCE_ENV, MESSAGE_DESTINATION, PERSISTENCE_UNIT, PERSISTENCE_CONTEXT, SERVICE
	}

	private final String name;
	private final Kind kind;
	/** The declared type, a class name. */
	String type;
	/** The value of a simple entry. */
	String value;
	String lookupName;
	String mappedName;
	/** ejb-link, or message-destination-link. */
	String link;
	/** The service-ref of the descriptor that declares a service entry. */
	jeus.xml.binding.j2ee.ServiceRefType serviceRef;
	/** The persistence unit of a persistence reference. */
	String unitName;
	PersistenceContextType contextType = PersistenceContextType.TRANSACTION;
	SynchronizationType synchronizationType = SynchronizationType.SYNCHRONIZED;
	final Map<String, String> properties = new HashMap<String, String>();
	boolean shareable = true;
	boolean containerAuth = true;
	private final List<InjectionTarget> targets = new ArrayList<InjectionTarget>();

	public EnvironmentEntry(String name, Kind kind) {
		this.name = normalize(name);
		this.kind = kind;
	}

	/**
	 * The name relative to java:comp/env; a name in another java: namespace stays as it is.
	 */
	static String normalize(String name) {
		name = name.trim();
		if (name.startsWith("java:comp/env/"))
			return name.substring("java:comp/env/".length());
		return name;
	}

	public String getName() {
		return name;
	}

	public Kind getKind() {
		return kind;
	}

	public String getType() {
		return type;
	}

	public List<InjectionTarget> getInjectionTargets() {
		return targets;
	}

	void addInjectionTarget(InjectionTarget target) {
		if (!targets.contains(target))
			targets.add(target);
	}

	/**
	 * Whether the other declaration may stand for the same name: the same kind and, when both
	 * name one, the same type.
	 */
	boolean isCompatible(EnvironmentEntry other) {
		return kind == other.kind && (type == null || other.type == null || type.equals(other.type));
	}

	/**
	 * Takes what the other declaration adds: its injection targets, and what this one leaves
	 * unset.
	 */
	void merge(EnvironmentEntry other) {
		for (InjectionTarget t : other.targets)
			addInjectionTarget(t);
		if (type == null)
			type = other.type;
		if (value == null)
			value = other.value;
		if (lookupName == null)
			lookupName = other.lookupName;
		if (mappedName == null)
			mappedName = other.mappedName;
		if (link == null)
			link = other.link;
		if (unitName == null)
			unitName = other.unitName;
		if (serviceRef == null)
			serviceRef = other.serviceRef;
		if (contextType == PersistenceContextType.TRANSACTION)
			contextType = other.contextType;
		if (synchronizationType == SynchronizationType.SYNCHRONIZED)
			synchronizationType = other.synchronizationType;
		for (Map.Entry<String, String> e : other.properties.entrySet())
			if (!properties.containsKey(e.getKey()))
				properties.put(e.getKey(), e.getValue());
	}

	public String toString() {
		return kind + " " + name;
	}
}
