/*
 * Keeps JASPIC provider registrations in an insertion-ordered map keyed by message layer and
 * application context, and answers each lookup with the most specific match. A listener attached
 * through getConfigProvider is stored on the registration it found, and is told when that
 * registration is replaced or removed. Listeners are called after the map's lock is released.
 * Nothing is stored outside memory, so registrations last only as long as this factory.
 */
package jeus.servlet.security.jaspic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.message.config.AuthConfigFactory;
import javax.security.auth.message.config.AuthConfigProvider;
import javax.security.auth.message.config.RegistrationListener;

/**
 * The JVM's JASPIC factory when no other is configured: the providers registered in this JVM by
 * message layer and application context, kept in memory. A lookup takes the registration for the
 * exact layer and context, else the one for the context and any layer, else the one for the layer
 * and any context, else the one for any layer and any context.
 */
public class JeusAuthConfigFactory extends AuthConfigFactory {
	/**
	 * Maps a key built by key() to its registration, and that key is also the registration ID
	 * handed out. Insertion order makes getRegistrationIDs list entries in the order they were
	 * first registered, because replacing a key keeps its place.
	 */
	private final Map<String, Registration> registrations = new LinkedHashMap<String, Registration>();

	private static final class Registration implements RegistrationContext {
		final AuthConfigProvider provider;
		final String layer;
		final String appContext;
		final String description;
		/**
		 * Filled by getConfigProvider. A replacing registration starts with an empty list.
		 */
		final List<RegistrationListener> listeners = new ArrayList<RegistrationListener>();

		Registration(AuthConfigProvider provider, String layer, String appContext, String description) {
			this.provider = provider;
			this.layer = layer;
			this.appContext = appContext;
			this.description = description;
		}

		public String getMessageLayer() {
			return layer;
		}

		public String getAppContext() {
			return appContext;
		}

		public String getDescription() {
			return description;
		}

		public boolean isPersistent() {
			return false;
		}
	}

	/**
	 * The L and C prefixes keep a literal "*" apart from the wildcard. key("*", null) gives "L*
	 * *", while key(null, null) gives "* *". key("HttpServlet", "app1") gives "LHttpServlet
	 * Capp1".
	 */
	private static String key(String layer, String appContext) {
		return (layer == null ? "*" : "L" + layer) + " " + (appContext == null ? "*" : "C" + appContext);
	}

	@Override
	public synchronized AuthConfigProvider getConfigProvider(String layer, String appContext, RegistrationListener listener) {
		Registration found = null;
		// Keys are tried from most to least specific. For ("HttpServlet", "app1"), an exact
		// registration wins over one for "app1" with any layer.
		for (String key : new String[] { key(layer, appContext), key(null, appContext), key(layer, null), key(null, null) }) {
			found = registrations.get(key);
			if (found != null) {
				break;
			}
		}
		if (found == null) {
			return null;
		}
		if (listener != null) {
			found.listeners.add(listener);
		}
		return found.provider;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public String registerConfigProvider(String className, Map properties, String layer, String appContext,
			String description) {
		AuthConfigProvider provider;
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			// The class is loaded and initialized through the calling thread's context class
			// loader and needs a public (Map, AuthConfigFactory) constructor. Any failure surfaces
			// as a SecurityException whose message is the class name.
			provider = (AuthConfigProvider) Class.forName(className, true, loader)
					.getConstructor(Map.class, AuthConfigFactory.class).newInstance(properties, null);
		} catch (Exception e) {
			throw (SecurityException) new SecurityException(className).initCause(e);
		}
		return registerConfigProvider(provider, layer, appContext, description);
	}

	@Override
	public String registerConfigProvider(AuthConfigProvider provider, String layer, String appContext, String description) {
		Registration previous;
		synchronized (this) {
			// Registering the same layer and context again replaces the entry, and the old
			// registration's listeners are notified below.
			previous = registrations.put(key(layer, appContext),
					new Registration(provider, layer, appContext, description));
		}
		notify(previous);
		return key(layer, appContext);
	}

	@Override
	public boolean removeRegistration(String registrationID) {
		Registration removed;
		synchronized (this) {
			removed = registrations.remove(registrationID);
		}
		notify(removed);
		return removed != null;
	}

	private static void notify(Registration replaced) {
		if (replaced != null) {
			for (RegistrationListener listener : replaced.listeners) {
				listener.notify(replaced.layer, replaced.appContext);
			}
		}
	}

	@Override
	public synchronized String[] detachListener(RegistrationListener listener, String layer, String appContext) {
		List<String> ids = new ArrayList<String>();
		for (Map.Entry<String, Registration> e : registrations.entrySet()) {
			Registration r = e.getValue();
			// A null layer or context matches every registration. The returned IDs are only those
			// the listener was actually removed from.
			if ((layer == null || layer.equals(r.layer)) && (appContext == null || appContext.equals(r.appContext))
					&& r.listeners.remove(listener)) {
				ids.add(e.getKey());
			}
		}
		return ids.toArray(new String[ids.size()]);
	}

	@Override
	public synchronized String[] getRegistrationIDs(AuthConfigProvider provider) {
		List<String> ids = new ArrayList<String>();
		for (Map.Entry<String, Registration> e : registrations.entrySet()) {
			// A null provider selects every registration.
			if (provider == null || provider.equals(e.getValue().provider)) {
				ids.add(e.getKey());
			}
		}
		return ids.toArray(new String[ids.size()]);
	}

	@Override
	public synchronized RegistrationContext getRegistrationContext(String registrationID) {
		return registrations.get(registrationID);
	}

	/**
	 * Nothing is kept outside memory, so only the registered providers are refreshed.
	 */
	@Override
	public void refresh() {
		List<Registration> current;
		synchronized (this) {
			// The providers are copied under the lock, so provider refresh code runs without
			// holding it.
			current = new ArrayList<Registration>(registrations.values());
		}
		for (Registration r : current) {
			r.provider.refresh();
		}
	}
}
