package jeus.container;

import jeus.persistence.container.PersistenceUnit;

/**
 * A deployed module as the code running in it sees it: here, the persistence units it can use.
 */
public interface ExecutionModule {
	/**
	 * The persistence unit of the name, declared in the persistence descriptor at the URI (or,
	 * with a null URI, anywhere the module sees), or null.
	 */
	PersistenceUnit lookupPersistenceUnit(String puUri, String unitName);
}
