package jeus.util;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map for many reads and few writes: reads use the current copy without locking, and each write
 * makes a new copy.
 */
public class CopyOnWriteMap<K, V> extends AbstractMap<K, V> {
	private volatile Map<K, V> map = Collections.emptyMap();

	public V get(Object key) {
		return map.get(key);
	}

	public boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	public int size() {
		return map.size();
	}

	public synchronized V put(K key, V value) {
		Map<K, V> copy = new HashMap<K, V>(map);
		V old = copy.put(key, value);
		map = copy;
		return old;
	}

	public synchronized V remove(Object key) {
		if (!map.containsKey(key))
			return null;
		Map<K, V> copy = new HashMap<K, V>(map);
		V old = copy.remove(key);
		map = copy;
		return old;
	}

	public synchronized void putAll(Map<? extends K, ? extends V> m) {
		Map<K, V> copy = new HashMap<K, V>(map);
		copy.putAll(m);
		map = copy;
	}

	public synchronized void clear() {
		map = Collections.emptyMap();
	}

	/**
	 * The entries of the current copy; it does not change with later writes.
	 */
	public Set<Map.Entry<K, V>> entrySet() {
		return Collections.unmodifiableMap(map).entrySet();
	}
}
