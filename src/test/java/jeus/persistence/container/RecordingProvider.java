/*
 * Serves tests as a persistence provider: the container factory call stores the unit info it gets
 * and returns a dynamic proxy. Every proxy it or its entity managers hand out appends
 * "name.method" to one shared list, so a test can read back the order of calls across the factory
 * and its managers.
 */
package jeus.persistence.container;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.persistence.spi.ProviderUtil;

/**
 * A persistence provider for the tests: it keeps the unit info it is given, and its entity
 * managers (em1, em2, ...) write each call into {@link #calls} as "emN.method".
 */
public class RecordingProvider implements PersistenceProvider {
	/**
	 * Holds the last unit info passed to the container factory call; it is shared by every
	 * instance.
	 */
	public static volatile PersistenceUnitInfo info;
	public static final List<String> calls = new CopyOnWriteArrayList<String>();
	/**
	 * Static counter behind em1, em2 and so on, so the numbering carries on across factories and
	 * tests.
	 */
	private static int managers;

	public EntityManagerFactory createContainerEntityManagerFactory(PersistenceUnitInfo unitInfo, Map map) {
		info = unitInfo;
		return (EntityManagerFactory) proxy(EntityManagerFactory.class, "emf");
	}

	static synchronized Object proxy(Class type, final String name) {
		return Proxy.newProxyInstance(RecordingProvider.class.getClassLoader(), new Class[] { type },
				new InvocationHandler() {
					// Each proxy keeps its own open flag: close clears it and isOpen reports it.
					private boolean open = true;

					public Object invoke(Object proxy, Method method, Object[] args) {
						String m = method.getName();
						// isOpen, toString, hashCode and equals answer before the recording step,
						// so they never appear in calls.
						if (m.equals("isOpen"))
							return open;
						if (m.equals("toString"))
							return name;
						if (m.equals("hashCode"))
							return System.identityHashCode(proxy);
						if (m.equals("equals"))
							return proxy == args[0];
						if (m.equals("close"))
							open = false;
						// Only an enum first argument is appended; for example,
						// setFlushMode(COMMIT) on em1 records "em1.setFlushMode(COMMIT)". Other
						// arguments are left out.
						calls.add(name + "." + m + (args != null && args.length > 0 && args[0] != null
								&& args[0].getClass().isEnum() ? "(" + args[0] + ")" : ""));
						if (m.equals("createEntityManager"))
							return proxy(EntityManager.class, "em" + (++managers));
						return null;
					}
				});
	}

	public EntityManagerFactory createEntityManagerFactory(String emName, Map map) {
		return null;
	}

	public void generateSchema(PersistenceUnitInfo unitInfo, Map map) {
	}

	public boolean generateSchema(String persistenceUnitName, Map map) {
		return false;
	}

	public ProviderUtil getProviderUtil() {
		return null;
	}
}
