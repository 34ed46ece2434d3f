package jeus.persistence.container;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.PersistenceException;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceProviderResolverHolder;

/**
 * Finds the JPA provider of a persistence unit: the class persistence.xml names, loaded with the
 * application's loader, or else the first provider the application's class path offers.
 */
final class PersistenceProviders {
	private PersistenceProviders() {
	}

	static PersistenceProvider createPersistenceProvider(ClassLoader loader, String providerClassName) throws Exception {
		if (providerClassName != null && providerClassName.trim().length() > 0)
			return (PersistenceProvider) Class.forName(providerClassName.trim(), true, loader).newInstance();
		List<PersistenceProvider> providers = PersistenceProviderResolverHolder.getPersistenceProviderResolver()
				.getPersistenceProviders();
		if (providers.isEmpty())
			throw new PersistenceException("no persistence provider is available; name one in persistence.xml");
		return providers.get(0);
	}

	/**
	 * The properties every container entity manager factory gets besides those of the unit.
	 */
	static Map getDefaultPersistenceProperties() {
		return new HashMap();
	}
}
