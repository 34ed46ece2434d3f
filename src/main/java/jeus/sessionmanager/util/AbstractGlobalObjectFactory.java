package jeus.sessionmanager.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one object per scope, shared by everyone who asks for that scope. The object is made on
 * the first request and destroyed when the last user of the scope lets it go.
 */
public abstract class AbstractGlobalObjectFactory {

	private final Map<String, Entry> objects = new HashMap<String, Entry>();

	private static final class Entry {
		final Object object;
		int users;

		Entry(Object object) {
			this.object = object;
		}
	}

	/**
	 * The object of the scope, made from the parameters when the scope has none; null when it
	 * cannot be made.
	 */
	protected synchronized Object createObject(String scope, Object... params) {
		Entry entry = objects.get(scope);
		if (entry == null) {
			Object object = allocateObject(params);
			if (object == null) {
				return null;
			}
			entry = new Entry(object);
			objects.put(scope, entry);
		}
		entry.users++;
		return entry.object;
	}

	/**
	 * One user of the scope lets its object go; the last one destroys it.
	 */
	protected void destroyObject(String scope) {
		Object object;
		synchronized (this) {
			Entry entry = objects.get(scope);
			if (entry == null || --entry.users > 0) {
				return;
			}
			objects.remove(scope);
			object = entry.object;
		}
		destroyObject(object);
	}

	/**
	 * Destroys the objects of every scope.
	 */
	protected void destroyAll() {
		Object[] all;
		synchronized (this) {
			all = new Object[objects.size()];
			int i = 0;
			for (Entry entry : objects.values()) {
				all[i++] = entry.object;
			}
			objects.clear();
		}
		for (Object object : all) {
			destroyObject(object);
		}
	}

	protected abstract Object allocateObject(Object[] params);

	protected abstract void destroyObject(Object object);
}
