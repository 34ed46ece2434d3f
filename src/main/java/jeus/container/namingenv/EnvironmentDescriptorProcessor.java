/*
 * Builds one EnvironmentEntry for each reference in the lists of a JndiEnvironmentRefsGroup, going
 * kind by kind and trimming each string value. It checks that each injection-target class and
 * callback class loads through the given loader, then adds the entries and the post-construct and
 * pre-destroy callbacks to the shared NamingEnvironment. A name declared twice with another kind
 * or type makes addEntry throw DuplicateEntryException, which process rethrows as
 * InvalidDescriptorException. Entries added before a failure are not removed from the environment.
 */
package jeus.container.namingenv;

import java.util.List;

import javax.persistence.PersistenceContextType;

import jeus.deploy.InvalidDescriptorException;
import jeus.xml.binding.j2ee.EjbLocalRefType;
import jeus.xml.binding.j2ee.EjbRefType;
import jeus.xml.binding.j2ee.EnvEntryType;
import jeus.xml.binding.j2ee.InjectionTargetType;
import jeus.xml.binding.j2ee.LifecycleCallbackType;
import jeus.xml.binding.j2ee.MessageDestinationRefType;
import jeus.xml.binding.j2ee.PersistenceContextRefType;
import jeus.xml.binding.j2ee.PersistenceUnitRefType;
import jeus.xml.binding.j2ee.PropertyType;
import jeus.xml.binding.j2ee.ResourceEnvRefType;
import jeus.xml.binding.j2ee.ResourceRefType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.j2ee.XsdStringType;

/**
 * Adds the environment declarations of a standard deployment descriptor to a naming environment:
 * the entries with their injection targets, and the lifecycle callbacks. Data source definitions
 * are not taken: the server's data sources are configured in the domain.
 */
public class EnvironmentDescriptorProcessor {
	/**
	 * Receives every entry and callback that process builds; it is shared with whoever passed it
	 * in.
	 */
	private final NamingEnvironment environment;
	/**
	 * When null, class names are not checked at all.
	 */
	private final ClassLoader loader;

	public EnvironmentDescriptorProcessor(NamingEnvironment environment, ClassLoader loader) {
		this.environment = environment;
		this.loader = loader;
	}

	/**
	 * Kinds are handled in a fixed order, and the callbacks come last. When a name is declared
	 * again with a compatible kind, the first entry stays and later ones only add targets and fill
	 * fields it left unset, so the order decides which values win. Each list left null is skipped.
	 */
	public void process(JndiEnvironmentRefsGroup refs) throws InvalidDescriptorException {
		try {
			if (refs.simpleEnvEntryList != null)
				for (EnvEntryType e : refs.simpleEnvEntryList) {
					EnvironmentEntry entry = entry(e.getEnvEntryName(), EnvironmentEntry.Kind.SIMPLE, e.getInjectionTarget());
					// Absent elements give null, not an empty string.
					entry.type = v(e.getEnvEntryType());
					entry.value = v(e.getEnvEntryValue());
					common(entry, e.getLookupName(), e.getMappedName());
				}
			if (refs.ejbRefList != null)
				for (EjbRefType e : refs.ejbRefList) {
					EnvironmentEntry entry = entry(e.getEjbRefName(), EnvironmentEntry.Kind.EJB, e.getInjectionTarget());
					entry.type = v(e.getHome());
					entry.link = v(e.getEjbLink());
					common(entry, e.getLookupName(), e.getMappedName());
				}
			if (refs.ejbLocalRefList != null)
				for (EjbLocalRefType e : refs.ejbLocalRefList) {
					EnvironmentEntry entry = entry(e.getEjbRefName(), EnvironmentEntry.Kind.EJB_LOCAL, e.getInjectionTarget());
					entry.type = v(e.getLocalHome());
					entry.link = v(e.getEjbLink());
					common(entry, e.getLookupName(), e.getMappedName());
				}
			if (refs.resourceRefList != null)
				for (ResourceRefType e : refs.resourceRefList) {
					EnvironmentEntry entry = entry(e.getResRefName(), EnvironmentEntry.Kind.RESOURCE, e.getInjectionTarget());
					entry.type = v(e.getResType());
					// Any res-auth other than "Application" in any letter case, including none,
					// means container sign-on: "application" gives false, while a missing value or
					// "Container" gives true.
					entry.containerAuth = !"Application".equalsIgnoreCase(v(e.getResAuth()));
					// Shareable unless the sharing scope is "Unshareable" in any case; an absent
					// scope gives true.
					entry.shareable = !"Unshareable".equalsIgnoreCase(v(e.getResSharingScope()));
					common(entry, e.getLookupName(), e.getMappedName());
				}
			if (refs.resourceEnvRefList != null)
				for (ResourceEnvRefType e : refs.resourceEnvRefList) {
					EnvironmentEntry entry = entry(e.getResourceEnvRefName(), EnvironmentEntry.Kind.RESOURCE_ENV,
							e.getInjectionTarget());
					entry.type = v(e.getResourceEnvRefType());
					common(entry, e.getLookupName(), e.getMappedName());
				}
			if (refs.messageDestinationRefList != null)
				for (MessageDestinationRefType e : refs.messageDestinationRefList) {
					EnvironmentEntry entry = entry(e.getMessageDestinationRefName(),
							EnvironmentEntry.Kind.MESSAGE_DESTINATION, e.getInjectionTarget());
					entry.type = v(e.getMessageDestinationType());
					entry.link = v(e.getMessageDestinationLink());
					common(entry, e.getLookupName(), e.getMappedName());
				}
			if (refs.serviceRefList != null)
				for (ServiceRefType e : refs.serviceRefList) {
					EnvironmentEntry entry = entry(e.getServiceRefName(), EnvironmentEntry.Kind.SERVICE, e.getInjectionTarget());
					entry.type = v(e.getServiceInterface());
					// The whole descriptor element is kept, so binding can read the rest of the
					// service-ref later.
					entry.serviceRef = e;
					common(entry, e.getLookupName(), e.getMappedName());
				}
			if (refs.persistenceUnitRefList != null)
				for (PersistenceUnitRefType e : refs.persistenceUnitRefList) {
					EnvironmentEntry entry = entry(e.getPersistenceUnitRefName(), EnvironmentEntry.Kind.PERSISTENCE_UNIT,
							e.getInjectionTarget());
					entry.unitName = v(e.getPersistenceUnitName());
					// Persistence references pass no lookup name, so their lookupName stays null.
					common(entry, null, e.getMappedName());
				}
			if (refs.persistenceContextRefList != null)
				for (PersistenceContextRefType e : refs.persistenceContextRefList) {
					EnvironmentEntry entry = entry(e.getPersistenceContextRefName(),
							EnvironmentEntry.Kind.PERSISTENCE_CONTEXT, e.getInjectionTarget());
					entry.unitName = v(e.getPersistenceUnitName());
					// Only "Extended" changes the type; any other or absent value keeps the
					// TRANSACTION default set in EnvironmentEntry.
					if ("Extended".equalsIgnoreCase(v(e.getPersistenceContextType())))
						entry.contextType = PersistenceContextType.EXTENDED;
					for (PropertyType p : e.getPersistenceProperty())
						entry.properties.put(v(p.getName()), v(p.getValue()));
					common(entry, null, e.getMappedName());
				}
			// Callbacks are registered after all entries; a second callback for the same class
			// replaces the first, since the environment keys them by class name.
			callbacks(refs.postConstructList, true);
			callbacks(refs.preDestroyList, false);
		} catch (DuplicateEntryException e) {
			throw new InvalidDescriptorException(e.getMessage(), e);
		}
	}

	/**
	 * A null or empty trimmed name is rejected; EnvironmentEntry's constructor strips a leading
	 * java:comp/env/. The same class and member given twice are stored once, because
	 * addInjectionTarget skips equal targets.
	 */
	private EnvironmentEntry entry(jeus.xml.binding.j2ee.String name, EnvironmentEntry.Kind kind,
			List<InjectionTargetType> targets) throws InvalidDescriptorException {
		String n = v(name);
		if (n == null || n.length() == 0)
			throw new InvalidDescriptorException("an environment reference has no name");
		EnvironmentEntry entry = new EnvironmentEntry(n, kind);
		for (InjectionTargetType t : targets) {
			String className = v(t.getInjectionTargetClass());
			String member = v(t.getInjectionTargetName());
			// Runs before the target is added, so a class that does not load fails the whole
			// descriptor.
			checkClass(className);
			entry.addInjectionTarget(new InjectionTarget(className, member));
		}
		return entry;
	}

	/**
	 * addEntry may merge this entry into one already present instead of storing this object, so
	 * changes to entry after this call may not reach the environment.
	 */
	private void common(EnvironmentEntry entry, XsdStringType lookupName, XsdStringType mappedName)
			throws DuplicateEntryException {
		entry.lookupName = v(lookupName);
		entry.mappedName = v(mappedName);
		environment.addEntry(entry);
	}

	/**
	 * A null list is ignored; the flag chooses between the post-construct and pre-destroy maps.
	 */
	private void callbacks(List<LifecycleCallbackType> callbacks, boolean postConstruct)
			throws InvalidDescriptorException {
		if (callbacks == null)
			return;
		for (LifecycleCallbackType c : callbacks) {
			String className = v(c.getLifecycleCallbackClass());
			String method = v(c.getLifecycleCallbackMethod());
			checkClass(className);
			if (postConstruct)
				environment.addPostConstruct(className, method);
			else
				environment.addPreDestroy(className, method);
		}
	}

	/**
	 * Loads with initialize set to false, so no static initializer runs; a null loader or null
	 * class name skips the check.
	 */
	private void checkClass(String className) throws InvalidDescriptorException {
		if (loader == null || className == null)
			return;
		try {
			Class.forName(className, false, loader);
		} catch (ClassNotFoundException e) {
			throw new InvalidDescriptorException("the class " + className + " of the environment is not found", e);
		}
	}

	/**
	 * Gives the trimmed value or null; a blank value such as "  " becomes "", which entry treats
	 * as a missing name.
	 */
	static String v(jeus.xml.binding.j2ee.String s) {
		return (s == null || s.getValue() == null) ? null : s.getValue().trim();
	}

	static String v(XsdStringType s) {
		return (s == null || s.getValue() == null) ? null : s.getValue().trim();
	}
}
