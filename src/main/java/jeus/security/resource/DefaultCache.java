/*
 * Values are wrapped in Entry objects stamped with their last use and kept in an access-ordered
 * LinkedHashMap, so iteration runs from least to most recently used. create must run first because
 * it builds the map every other method uses; start then adds the timer, whose thread calls purge
 * under the same lock as the public methods. size, values and getValidKeys purge before answering,
 * so they count only entries that have not expired.
 */
package jeus.security.resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A cache of at most max entries. While it holds more than min entries, entries that have not
 * been used for timeout milliseconds expire: once started, a timer drops them every timeout
 * milliseconds, and get never answers an expired entry in between. The min entries used last are
 * kept however old they are.
 */
public class DefaultCache implements SecurityCache {
    private final int min;
    private final int max;
    private final long timeout;
    private LinkedHashMap<Object, Entry> map;
    private Timer timer;

    private static class Entry {
        final Object value;
        long lastUsed;

        Entry(Object value) {
            this.value = value;
            this.lastUsed = System.currentTimeMillis();
        }
    }

    public DefaultCache(int min, int max, long timeout) {
        this.min = min;
        this.max = max;
        this.timeout = timeout;
    }

    public synchronized void create() {
        // Access order plus removeEldestEntry: with max 3, a fourth put evicts the least recently
        // read or written key, and a max of zero or less leaves the map unbounded.
        map = new LinkedHashMap<Object, Entry>(Math.max(min, 16), 0.75f, true) {
            protected boolean removeEldestEntry(Map.Entry<Object, Entry> eldest) {
                return max > 0 && size() > max;
            }
        };
    }

    public synchronized void start() {
        if (timer != null || timeout <= 0)
            return;
        // A daemon thread, so the cleaner does not keep the process alive; start does nothing when
        // timeout is zero or less or a timer already exists.
        timer = new Timer("SecurityCacheCleaner", true);
        timer.schedule(new TimerTask() {
            public void run() {
                purge();
            }
        }, timeout, timeout);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized void destroy() {
        stop();
        if (map != null)
            map.clear();
    }

    private boolean expired(Entry e, long now) {
        // The size test makes purge stop at min: with min 2 and four entries all idle past
        // timeout, iteration drops the two least recently used, size becomes 2, and the rest stay.
        return timeout > 0 && now - e.lastUsed > timeout && map.size() > min;
    }

    /**
     * Drops expired entries, least recently used first, down to min entries.
     */
    private synchronized void purge() {
        long now = System.currentTimeMillis();
        for (Iterator<Entry> it = map.values().iterator(); it.hasNext();) {
            if (expired(it.next(), now))
                it.remove();
        }
    }

    public synchronized Object get(Object key) {
        purge();
        Entry e = map.get(key);
        if (e == null)
            return null;
        long now = System.currentTimeMillis();
        if (expired(e, now)) {
            map.remove(key);
            return null;
        }
        // Together with the access-ordered map.get above, refreshing the stamp moves the key to
        // the most recently used end.
        e.lastUsed = now;
        return e.value;
    }

    public synchronized void put(Object key, Object value) {
        // A new Entry replaces any old one, so putting an existing key also resets its idle time.
        map.put(key, new Entry(value));
    }

    public synchronized Object remove(Object key) {
        // No purge here, so an entry that has expired but not yet been dropped still has its value
        // returned.
        Entry e = map.remove(key);
        return e == null ? null : e.value;
    }

    public synchronized boolean containsKey(Object key) {
        // Goes through get, so asking counts as a use and refreshes the entry.
        return get(key) != null;
    }

    public synchronized int size() {
        purge();
        return map.size();
    }

    public synchronized Collection values() {
        purge();
        Collection<Object> result = new ArrayList<Object>();
        for (Entry e : map.values())
            result.add(e.value);
        return result;
    }

    public synchronized Set getValidKeys() {
        purge();
        return new HashSet<Object>(map.keySet());
    }
}
