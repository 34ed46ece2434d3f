/*
 * Acts as a JNDI ObjectFactory: it reads the unit name from the Reference and finds the unit in
 * the ExecutionModule of the current thread. A reference without a contextType address yields a
 * managed entity manager factory. Otherwise it yields an entity manager built from the contextType
 * and synchronization addresses and every address whose type starts with "property.".
 */
package jeus.container.namingenv;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.persistence.PersistenceContextType;
import javax.persistence.SynchronizationType;

import jeus.container.ContainerExecutionContext;
import jeus.container.ExecutionModule;
import jeus.persistence.container.PersistenceUnit;

/**
 * Resolves a persistence-unit or persistence-context reference of a component when it is looked up:
 * the unit is found through the module the current thread runs in.
 */
public class PersistenceObjectFactory implements ObjectFactory {
	/**
	 * Address types of the Reference this factory reads.
	 */
	static final String UNIT_NAME = "unitName";
	static final String CONTEXT_TYPE = "contextType";
	static final String SYNCHRONIZATION = "synchronization";
	static final String PROPERTY_PREFIX = "property.";

	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment)
			throws Exception {
		Reference ref = (Reference) obj;
		RefAddr unitAddr = ref.get(UNIT_NAME);
		String unitName = unitAddr == null ? null : (String) unitAddr.getContent();
		ExecutionModule module = ContainerExecutionContext.getExecutionModule();
		// A null unit name is passed to the module lookup as it is.
		PersistenceUnit unit = module == null ? null : module.lookupPersistenceUnit(null, unitName);
		if (unit == null)
			throw new NameNotFoundException("no persistence unit " + (unitName == null ? "" : unitName)
					+ " in the current module");
		// The presence of a contextType address is what tells a context reference from a unit
		// reference.
		if (ref.get(CONTEXT_TYPE) == null)
			return unit.createManagedEntityManagerFactory();
		Map properties = new HashMap();
		for (Enumeration<RefAddr> e = ref.getAll(); e.hasMoreElements();) {
			RefAddr a = e.nextElement();
			// An address of type "property.a" becomes the property "a" with the address content as
			// its value.
			if (a.getType().startsWith(PROPERTY_PREFIX))
				properties.put(a.getType().substring(PROPERTY_PREFIX.length()), a.getContent());
		}
		// Both contents must be enum constant names such as "EXTENDED", or valueOf throws
		// IllegalArgumentException; a context reference must also carry a synchronization address.
		return unit.createManagedEntityManager(PersistenceContextType.valueOf((String) ref.get(CONTEXT_TYPE).getContent()),
				SynchronizationType.valueOf((String) ref.get(SYNCHRONIZATION).getContent()), properties);
	}
}
